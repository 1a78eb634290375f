/*
 * Shows one channel's board. initData reads channel_id, contenttype and channel_name from the
 * extras, builds a competition item from them and adds a DataSubFragment to the container. The
 * toolbar shows the channel name, and tapping the score-board icon routes adInfo's jump link
 * through SchemeRouter. onResume and onPause report page start and end to ActionLogger, keyed by
 * channelId.
 */
package com.mivaro.data.logic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.AdInfo;
import com.mivaro.data.entity.NewsActionModel;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.data.logic.fragment.DataSubFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.JumpUrlBuilder;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;

/**
 * 赛况版页
 */

public class InfoDataBoardActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView scoreBoardIcon;
    private String channelId;
    private String contentType;
    private String channelName;
    /**
     * Assigned in both initView and initData, and used only for ActionLogger calls.
     */
    private Context context;//统计使用
    /**
     * Read by onAdClick; while it is null, taps on the icon do nothing.
     */
    private AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_data_board);
    }

    /**
     * Copies the given bundle into the launch intent; with a null bundle the intent carries no
     * extras.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(context, InfoDataBoardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        setSupportActionBar(toolbar);

        titleView = (TextView) findViewById(R.id.toolbar_title);
        scoreBoardIcon = (ImageView) findViewById(R.id.score_board_icon);
    }

    @Override
    protected void initData() {
        super.initData();
        context = this;
        // An intent without extras (start with a null bundle) reads as an empty bundle.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // A missing key yields null.
        channelId = bundle.getString("channel_id");
        contentType = bundle.getString("contenttype");
        channelName = bundle.getString("channel_name");
        // A null channel name leaves the title empty.
        titleView.setText(channelName);
        MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean competitionItem = new MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean();
        // For example, "42" gives competitionId 42. A non-numeric id throws NumberFormatException,
        // and a null id leaves the field at its default.
        if (channelId != null) {
            competitionItem.competitionId = Integer.parseInt(channelId);
        }
        competitionItem.name = channelName;
        DataSubFragment dataSubFragment = DataSubFragment.newInstance(competitionItem, false, 1);
        // The add is committed even if the state has already been saved, so it may be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().add(R.id.attenetion_channel_container, dataSubFragment).commitAllowingStateLoss();

        scoreBoardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Maps the jump type to a routing target. Type 7 gives innerlink and type 8 gives outlink,
     * each with advJumpUrl set on the builder. Any other type keeps target "native", and no URL is
     * given to the builder.
     */
    private void onAdClick() {
        if (adInfo == null || adInfo.advJumpUrl == null) {
            return;
        }
        JumpUrlBuilder builder = new JumpUrlBuilder();
        NewsActionModel jumpModel = new NewsActionModel();
        jumpModel.target = "native";
        switch (adInfo.advJumpType) {
            case 7://内链
                builder.setUrl(adInfo.advJumpUrl);
                jumpModel.target = "innerlink";
                break;
            case 8://外链
                builder.setUrl(adInfo.advJumpUrl);
                jumpModel.target = "outlink";
                break;
        }
        // The link is built from the builder in every case, including when no URL was set.
        jumpModel.link = builder.build()
                .toUrl();
        SchemeRouter.route(jumpModel.link, this, jumpModel.target, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (channelId != null) {
            ActionLogger.onPageEnd(channelId + "", context);// userclick埋点
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (channelId != null) {
            ActionLogger.onPageStart(channelId + "", context);// userclick埋点
        }
    }
}
