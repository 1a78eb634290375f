/*
 * Builds the player data list by registering header, transfer, honor and injury delegates on a
 * MultiItemAdapter over InfoPlayerDataObjectResult items.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiItemAdapter;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.view.PlayerHeaderDelegate;
import com.mivaro.data.view.PlayerHonorDelegate;
import com.mivaro.data.view.PlayerInjuryDelegate;
import com.mivaro.data.view.PlayerTransferDelegate;

import java.util.List;

public class PlayerDataAdapter extends MultiItemAdapter<InfoPlayerDataObjectResult> {


    public PlayerDataAdapter(Context context, List<InfoPlayerDataObjectResult> mDatas,String playerId) {
        super(context, mDatas);
        addItemViewDelegate(new PlayerHeaderDelegate());
        // playerId goes only to the transfer delegate. The header delegate takes no arguments, and
        // the other two get the inherited mContext.
        addItemViewDelegate(new PlayerTransferDelegate(mContext,playerId));
        addItemViewDelegate(new PlayerHonorDelegate(mContext));
        addItemViewDelegate(new PlayerInjuryDelegate(mContext));
    }

}
