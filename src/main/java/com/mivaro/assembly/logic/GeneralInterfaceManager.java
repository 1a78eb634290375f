package com.mivaro.assembly.logic;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.assembly.entity.AssemblyLabelBean;
import com.mivaro.assembly.entity.ReceiveAttentionData;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows and unfollows teams and players on the server, and remembers for this run which labels
 * are followed.
 */
public class GeneralInterfaceManager {

    private static final String TAG = "GeneralInterfaceManager";
    private static final GeneralInterfaceManager INSTANCE = new GeneralInterfaceManager();

    private final Map<String, AssemblyLabelBean> followed = new HashMap<>();

    public static GeneralInterfaceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The followed label with this id, or null when it is not followed (as far as the follows and
     * unfollows of this run tell).
     */
    public AssemblyLabelBean qryAttentionFromDb(String labelId) {
        return followed.get(labelId);
    }

    /**
     * Sends, for each label, a follow (type 1) or unfollow (type 2) to the server. Each answer
     * goes on RxBus "type_assembly_do_attention" as ReceiveAttentionData with flag = type; a
     * retCode "0" also updates the remembered state. A failed request is only logged. requester
     * names the calling screen.
     */
    public void doAttention(List<AssemblyLabelBean> labels, String requester, final int type, final Context context) {
        for (final AssemblyLabelBean label : labels) {
            AttentionOpParams params = new AttentionOpParams();
            params.type = type;
            params.labelId = label.getLabelId();
            params.labelName = label.getLabelName();
            params.labelLogo = label.getLabelLogo();
            params.labelType = label.getLabelType();
            new HttpRequestClient(new ICallBackData() {
                @Override
                public void resolveResultData(IResult result) {
                    ReceiveAttentionData data = (ReceiveAttentionData) result;
                    data.setFlag(type);
                    if ("0".equals(data.getRetCode())) {
                        if (type == 1) {
                            followed.put(label.getLabelId(), label);
                        } else if (type == 2) {
                            followed.remove(label.getLabelId());
                        }
                    }
                    RxBus.get().post("type_assembly_do_attention", data);
                }

                @Override
                public void onRequestError(VolleyError error) {
                    Log.e(TAG, "attention " + type + " of " + label.getLabelId() + " failed", error);
                }

                @Override
                public Context getContext() {
                    return context;
                }
            }).execute(params);
        }
    }

    /**
     * POST of the follow endpoint: type 1 follow / 2 unfollow, and the label.
     */
    static class AttentionOpParams extends JPostParams {
        int type;
        String labelId;
        String labelName;
        String labelLogo;
        int labelType;

        @Override
        public String getAction() {
            return ApiUrls2.TEAM_PLAYER_FOLLOW_PATH;
        }

        @Override
        public Class<? extends IResult> getResultClass() {
            return ReceiveAttentionData.class;
        }

        @Override
        public String getHost() {
            return ApiUrls2.SNSIS_CLIENT_URL;
        }
    }
}
