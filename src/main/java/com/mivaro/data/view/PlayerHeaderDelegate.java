package com.mivaro.data.view;

import android.text.TextUtils;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerBaseData;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.zhy.a.a.a.a;
import com.zhy.a.a.a.c;

/**
 * @FileName:PlayerHeaderDelegate
 * 球员详情》基本数据
 */
public class PlayerHeaderDelegate implements a<InfoPlayerDataObjectResult> {

    @Override
    public void convert(c holder, Object o, int position) {
        bindHeader(holder, (InfoPlayerDataObjectResult) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return matchesHeader((InfoPlayerDataObjectResult) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_data_heard;
    }

    public boolean matchesHeader(InfoPlayerDataObjectResult itemData, int position) {
        // Rows without base data are not matched, so bindHeader reads data's fields without a null
        // check.
        return itemData.infoPlayerBaseData != null;
    }

    public void bindHeader(c hodler, InfoPlayerDataObjectResult itemData, int position) {

        InfoPlayerBaseData data = itemData.infoPlayerBaseData;
        // A null age leaves the age field as it was; the unit string is appended only to a real
        // value.
        if (data.age != null) {
            hodler.a(R.id.age, data.age + hodler.a().getContext().getResources().getString(R.string.player_age_u));
        }

        // Birthday, team and country are passed as they are, with no empty check.
        hodler.a(R.id.birthday, data.birthday);
        hodler.a(R.id.team_name, data.teamName);
        hodler.a(R.id.country, data.countryName);

        // An empty height or weight shows "0" followed by the unit string, so the field is never
        // left bare.
        if (!TextUtils.isEmpty(data.height)) {
            hodler.a(R.id.height, data.height + hodler.a().getContext().getResources().getString(R.string.cm));
        } else {
            hodler.a(R.id.height, "0" + hodler.a().getContext().getResources().getString(R.string.cm));
        }

        if (!TextUtils.isEmpty(data.weight)) {
            hodler.a(R.id.weight, data.weight + hodler.a().getContext().getResources().getString(R.string.kg));
        } else {
            hodler.a(R.id.weight, "0" + hodler.a().getContext().getResources().getString(R.string.kg));
        }

    }
}
