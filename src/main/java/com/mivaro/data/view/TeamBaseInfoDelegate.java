/*
 * Binds a team's basic profile (names, founding line, venue, phone, email and address) into one
 * card, selected whenever the result carries non-null base data.
 */
package com.mivaro.data.view;

import android.text.TextUtils;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamBaseData;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 球队基础信息
 */

public class TeamBaseInfoDelegate implements ItemViewDelegate<InfoTeamDataObjectResult> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_info_team_base;
    }

    @Override
    public boolean isForViewType(InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        return hasBaseData(infoTeamDataObjectResult, i);
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        convertBaseData(holder, infoTeamDataObjectResult, i);

    }

    public boolean hasBaseData(InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        // Only the presence of base data is checked here; each field inside it is written as given
        // by convertBaseData.
        return infoTeamDataObjectResult.baseData != null;
    }


    public void convertBaseData(ViewHolder holder, InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        InfoTeamBaseData baseData = infoTeamDataObjectResult.baseData;
        // The short and English names are joined by four spaces into one line.
        holder.setText(R.id.team_name_a, baseData.teamShortName + "    " + baseData.teamEnName);
        // The founding line is written only when setupTime is non-empty: year Y, country C and
        // city X give "Y年.C.X"; otherwise the setup view is not written on this bind.
        if (!TextUtils.isEmpty(baseData.setupTime))
            holder.setText(R.id.setup, baseData.setupTime + "年." + baseData.countryName + "." + baseData.cityName);
        holder.setText(R.id.zhuchang, baseData.venueName);
        holder.setText(R.id.tel, baseData.telephone);
        holder.setText(R.id.email, baseData.email);
        holder.setText(R.id.address, baseData.address);
    }
}
