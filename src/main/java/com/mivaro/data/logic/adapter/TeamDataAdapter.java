/*
 * Shows team data rows through three item delegates for base info, data items and honours, which
 * are the row types this list can render.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiDelegateAdapter;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.mivaro.data.view.TeamBaseInfoDelegate;
import com.mivaro.data.view.TeamDataItemDelegate;
import com.mivaro.data.view.TeamHonorDelegate;

import java.util.List;

public class TeamDataAdapter extends MultiDelegateAdapter<InfoTeamDataObjectResult> {
    public TeamDataAdapter(Context context, List<InfoTeamDataObjectResult> datas, String key) {
        super(context, datas);

        addItemViewDelegate(new TeamBaseInfoDelegate());
        // Only the data-item delegate receives the key; mContext is the base adapter's field, read
        // after super(...) has run.
        addItemViewDelegate(new TeamDataItemDelegate(mContext, key));
        addItemViewDelegate(new TeamHonorDelegate(mContext));
    }
}
