/*
 * Only infoPlayerBaseData is a single object; the transfer, honour and injury fields are lists
 * that make up one row each.
 */
package com.mivaro.data.entity;

import java.util.List;

/**
 * One row of the player's info tab: only one of the fields is set, and it picks the row's delegate.
 */
public class InfoPlayerDataObjectResult {

    public InfoPlayerBaseData infoPlayerBaseData;
    public List<InfoPlayerTransferListData> infoplayertransferlistdata;
    public List<InfoPlayerHonorListData> infoPlayerHonorList;
    public List<InfoPlayerInjuryListData> infoplayerinjurylistdata;
}
