/*
 * Shows a team's transfer records as up to three swipeable tabs. initView reads the team id from
 * the launching intent, initData sends a TeamTransferListParam built from it, and
 * resolveResultData turns each returned record into one TeamTransferListFragment plus a tab title.
 * It fills fragments and tabTitles in step, so index i of each belongs to the same record. The
 * pager is bound to TeamTransferVPAdapter and the TabLayout is wired to the pager; each tab gets a
 * custom view whose colour and indicator updateTabStyle switches on selection. Selecting a tab
 * logs an analytics event chosen by its title, and the back row or a left fling closes the screen.
 */
package com.mivaro.data.logic.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.google.gson.JsonObject;
import com.pp.sports.utils.StatusBarUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.DataTeamTransferListModel;
import com.mivaro.data.entity.param.TeamTransferListParam;
import com.mivaro.data.logic.adapter.TeamTransferVPAdapter;
import com.mivaro.data.logic.fragment.TeamTransferListFragment;
import com.mivaro.data.view.DataNoDataView;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.widget.FlingLeftViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamTransferListActivity extends BaseActivity {

    private LinearLayout backLayout;
    private TabLayout tabLayout;
    private FlingLeftViewPager viewPager;
    private DataNoDataView noDataView;
    private ImageView backIcon;
    /**
     * Read from the "teamId" extra in initView; used both for the request and as the teamid
     * property of every tab event.
     */
    private String teamId;
    private List<String> tabTitles = new ArrayList<>();                  // 头部标题
    /**
     * One page per transfer record, in the same order as tabTitles; the list itself is handed to
     * TeamTransferVPAdapter.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_transfer_list);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Looks up the views and installs the listeners. The tab-selected listener is registered here,
     * before any tabs exist, so its styling only takes effect once initTabs has given the tabs
     * custom views.
     */
    @Override
    protected void initView() {
        super.initView();
        // Null if the intent carries no "teamId" extra; nothing here checks it before the request
        // is built.
        teamId = getIntent().getStringExtra("teamId");
        tabLayout = findViewById(R.id.tab_layout);
        backLayout = findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        noDataView = findViewById(R.id.view_no_data);
        backIcon = findViewById(R.id.iv_back);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so on older devices the back row keeps its
        // layout margin and the status bar is left alone. With LAYOUT_FULLSCREEN the content draws
        // under the status bar, which is why the back row is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
            StatusBarUtils.init(this);
            params.topMargin = StatusBarUtils.getStatusBarHeight();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Keeps up to three pages on each side of the current one alive, which covers every page
        // because resolveResultData creates at most three.
        viewPager.setOffscreenPageLimit(3);
        // A left fling on the pager closes the activity, the same as tapping the back row.
        viewPager.setOnFlingLeftViewPagerListener(new FlingLeftViewPager.OnFlingLeftViewPagerListener() {
            @Override
            public void onFlingLeft() {
                finish();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles first, then logs; the styling call returns early when the tab has no
                // custom view yet.
                updateTabStyle(tab, true);
                View view = tab.getCustomView();
                // Tabs without a custom view are skipped, so no event is logged for them.
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tab_title);
                    // The event is chosen by the visible title text. Each of the three titles set
                    // in resolveResultData maps to its own event id, and a tab with an empty title
                    // (unknown record type) logs nothing.
                    if ("全部转会".equals(textView.getText())) {
                        JsonObject eventMap = new JsonObject();
                        eventMap.addProperty("teamid", teamId);
                        ActionLogger.logEvent("60000031", "pgtitle=数据模块-球队主页-"+ teamId, eventMap.toString(), TeamTransferListActivity.this);
                    }
                    if ("转入".equals(textView.getText())) {
                        JsonObject eventMap = new JsonObject();
                        eventMap.addProperty("teamid", teamId);
                        ActionLogger.logEvent("60000032", "pgtitle=数据模块-球队主页-"+ teamId, eventMap.toString(), TeamTransferListActivity.this);
                    }
                    if ("转出".equals(textView.getText())) {
                        JsonObject eventMap = new JsonObject();
                        eventMap.addProperty("teamid", teamId);
                        ActionLogger.logEvent("60000033", "pgtitle=数据模块-球队主页-"+ teamId, eventMap.toString(), TeamTransferListActivity.this);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the tab losing selection is restyled; reselecting the current tab does
                // nothing.
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses teamId, which is only assigned in initView, so initView has to run before this for
        // the request to carry the id.
        requestData(new TeamTransferListParam(teamId));
    }

    /**
     * Only a DataTeamTransferListModel with non-null data and transferRecord builds the pages. Any
     * other result, or a null body, leaves the pager without an adapter and the tab bar empty.
     */
    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult instanceof DataTeamTransferListModel) {
            final DataTeamTransferListModel.DataBean data = ((DataTeamTransferListModel) iResult).data;
            if (data != null && data.transferRecord != null) {
                List<DataTeamTransferListModel.DataBean.TransferRecordBean> transferRecord = data.transferRecord;
                for (int i = 0; i < transferRecord.size(); i++) {
                    // Caps the page count at three: with five records only indices 0, 1 and 2
                    // become tabs.
                    if (i >= 3) {
                        break;
                    }
                    DataTeamTransferListModel.DataBean.TransferRecordBean transferRecordBean = transferRecord.get(i);
                    // Fragments and titles are appended to the activity's lists without clearing
                    // them first, which keeps both lists the same length.
                    fragments.add(TeamTransferListFragment.newInstance(transferRecordBean));
                    // Maps the record type to its title: 0 is all transfers, 1 transfers in, 2
                    // transfers out; any other value gets an empty title.
                    switch (transferRecordBean.type) {
                        case 0:
                            tabTitles.add("全部转会");
                            break;
                        case 1:
                            tabTitles.add("转入");
                            break;
                        case 2:
                            tabTitles.add("转出");
                            break;
                        default:
                            tabTitles.add("");
                            break;
                    }
                }
                // The adapter holds the same fragments list, so its page count is the number of
                // records taken above.
                TeamTransferVPAdapter teamTransferVPAdapter = new TeamTransferVPAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(teamTransferVPAdapter);
                // setupWithViewPager creates one tab per page. TeamTransferVPAdapter supplies no
                // page titles, so the visible text comes only from the custom views set in
                // initTabs, which must run after this call so that getTabAt finds the tabs.
                tabLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentItem(0);
                initTabs();
                // Styles the first tab by hand, because a selection callback fired while the tabs
                // were being created found no custom view and returned early. getTabAt(0) is null
                // when no records came back, and updateTabStyle ignores that.
                updateTabStyle(tabLayout.getTabAt(0), true);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Asks the pager's parents not to intercept the current touch gesture.
                viewPager.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    // 设置头部样式
    private void initTabs() {
        // Builds one custom tab view per title and puts view i on tab i. If the TabLayout has
        // fewer tabs than titles, the extra views are inflated but not attached.
        for (int i = 0; i < tabTitles.size(); i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.attention_tab, null);
            ((TextView) v.findViewById(R.id.tab_title)).setText(tabTitles.get(i));
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(v);
                View indicater = v.findViewById(R.id.view_indicator);
                // The indicator starts hidden on every tab; updateTabStyle shows it only on the
                // selected one.
                indicater.setVisibility(View.GONE);
            }
            // Fixed mode with fill gravity splits the bar width evenly among the tabs; these
            // settings and the white background are reapplied on every pass of the loop.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    // 设置头部tab被选中样式
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        // Returns without change when the tab is missing or has no custom view yet, so calls made
        // before initTabs do nothing.
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView textView = view.findViewById(R.id.tab_title);
        // Selected titles use red_1 and unselected ones color_e8; both branches leave fake bold
        // off.
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.red_1));
            textView.getPaint().setFakeBoldText(false);
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_e8));
            textView.getPaint().setFakeBoldText(false);
        }
        View indicator = view.findViewById(R.id.view_indicator);
        indicator.setBackgroundResource(R.drawable.rectangle_x);
        // The indicator gets the rectangle_x background on every call and is visible only on the
        // selected tab.
        indicator.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }
}
