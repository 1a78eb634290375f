/*
 * Response model for a team's transfer list. data holds transfer records, and each record groups a
 * list of individual transfers under an int type. All fields are public and have no accessors.
 * Only the two inner record classes implement Serializable.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class DataTeamTransferListModel extends BaseResult {

    public DataBean data;

    public static class DataBean {
        public List<TransferRecordBean> transferRecord;

        /**
         * Serializing a record also serializes its list elements, and TransferListBean allows that
         * because it implements Serializable too.
         */
        public static class TransferRecordBean implements Serializable {

            public int type;
            public List<TransferListBean> transferList;

            public static class TransferListBean implements Serializable {

                public int playerId;
                public String transFeeUnit;
                public String transferDate;
                public String transferTypeName;
                public String playerImg;
                public String type;
                public String toTeamName;
                public int fromTeamId;
                public int toTeamId;
                public String fromTeamName;
                public String money;
                public String playerName;
                public String fromTeamLogo;
                public String transFee;
                public String toTeamLogo;
            }
        }
    }
}
