/*
 * Shows team rankings as tabs over a ViewPager, with one DataTeamFragment per rank category.
 * initData reads the categories only from the parcelable "KEY_RANK_DATA" extra. Without that
 * extra, it requests them with teamItemType, and resolveResultData converts the reply. Either
 * source then goes through setupPages, which refills the fragment and title lists, attaches the
 * adapter and TabLayout, applies the custom tab views and jumps to the page matching
 * selectedRankId. The views found in initView must exist before initData runs.
 */
package com.mivaro.data.logic.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pp.sports.utils.ViewPagerUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.TeamPlayerItemBean;
import com.mivaro.data.entity.param.TeamPlayerItemParam;
import com.mivaro.data.entity.result.TeamPlayerItemResult;
import com.mivaro.data.logic.fragment.DataTeamFragment;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.base.FocusFragmentAdapter;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DataTeamActivity extends BaseRvActivity {

    // 记录初始带过来的数据
    String competitionLabel;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Set only from the intent's rank data; a network-built page list hands null to each fragment.
     */
    private String competitionId;
    private Toolbar toolbar;
    private TextView titleView;
    /**
     * Parallel to fragments: position i in both lists comes from rank i.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * With no incoming value, the rank whose id is "1" is opened; when none matches, page 0
     * remains.
     */
    private String selectedRankId = "1";         //上次手动刷新进入时用于记录上次选中的类别id
    /**
     * Category type sent in TeamPlayerItemParam when no rank data was passed in.
     */
    public static int teamItemType = 8;//获取榜单类别的ID
    /**
     * Last successful reply's items.
     */
    List<TeamPlayerItemBean> teamPlayerItems;

    protected int getLayoutId() {
        return R.layout.layout_data_team;
    }

    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        // As the support action bar, the toolbar sends navigation-icon taps to
        // onOptionsItemSelected with android.R.id.home.
        setSupportActionBar(toolbar);

        titleView = (TextView) findViewById(R.id.toolbar_title);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerUtils.initViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }


    /**
     * Keeps the tab visuals matched to selection, whether the change comes from a tap or a swipe.
     */
    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Gives each existing tab a custom view carrying its title and tag, and marks tab 0 as
     * selected since the pager opens there. Indices with no tab yet are skipped, so this has to
     * run after setupWithViewPager.
     */
    private void initTabViews() {
        for (int i = 0; i < tabTitles.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_data_team, null);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            View viewbg = view.findViewById(R.id.view);
            textView.setText(tabTitles.get(i));

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(tabTitles.get(i));
                tab.setCustomView(view);
                textView.setTextColor(ContextCompat.getColor(this, R.color.common_80));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                if (i == 0) {
                    viewbg.setVisibility(View.VISIBLE);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.color_fa4c4c));
                    textView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    viewbg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows or hides the indicator view and switches the text between color_fa4c4c and common_80,
     * keeping a white background and 14sp text. It does nothing for a null tab or one without a
     * custom view.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null) {
            return;
        }
        View selectedView = tab.getCustomView();
        if (selectedView == null) {
            return;
        }
        TextView textView = (TextView) selectedView.findViewById(R.id.tab_text);
        View viewbg = selectedView.findViewById(R.id.view);
        if (isSelected) {
            viewbg.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.color_fa4c4c));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            textView.setTextColor(getResources().getColor(R.color.common_80));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            viewbg.setVisibility(View.GONE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

    }


    /**
     * Applies the selected style directly, because re-selecting the current page raises no tab
     * event.
     */
    private void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
        updateTabStyle(tabLayout.getTabAt(pageIndex), true);
        // This replaces only the legacy single listener; the listener that TabLayout added through
        // addOnPageChangeListener is unaffected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        RankListEntity rankListEntity = getIntent().getParcelableExtra("KEY_RANK_DATA");
        if (rankListEntity != null) {
            // A null selectRankId matches no rank, so the pager stays on page 0.
            selectedRankId = rankListEntity.selectRankId;
            ArrayList<RankListEntity.Rank> rankList = rankListEntity.list;
            competitionLabel = rankListEntity.competitionLabel;
            competitionId = rankListEntity.competitionId;
            titleView.setText(competitionLabel.isEmpty() ? "" : competitionLabel + "");
            setupPages(rankList);
        } else {
            // Without passed-in rank data, the categories come from the network.
            requestTeamData();
        }
    }

    private void requestTeamData() {
        TeamPlayerItemParam teamPlayerItemParam = new TeamPlayerItemParam(teamItemType);
        requestData(teamPlayerItemParam);
    }

    /**
     * Pages are built only when the reply is a TeamPlayerItemResult with retCode "0" and a
     * non-empty list; itemCode becomes the rankId and itemName the label.
     */
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof TeamPlayerItemResult) {
            TeamPlayerItemResult teamPlayerItemResult = (TeamPlayerItemResult) iResult;
            if ("0".equals(teamPlayerItemResult.retCode) && !CollectionUtils.isEmpty(teamPlayerItemResult.data.list)) {
                teamPlayerItems = teamPlayerItemResult.data.list;
                List<RankListEntity.Rank> rankList = new ArrayList<>();
                for (int i = 0; i < teamPlayerItems.size(); i++) {
                    rankList.add(new RankListEntity.Rank(teamPlayerItems.get(i).itemCode, teamPlayerItems.get(i).itemName));
                }
                setupPages(rankList);
            }
        }
    }


    /**
     * Example: ranks ("1","Points") and ("3","Goals") with selectedRankId "3" create two pages;
     * initTabViews styles Points as selected, then selectPage(1) switches to Goals.
     */
    private void setupPages(List<RankListEntity.Rank> rankList) {
        if (fragments.size() != 0) {
            fragments.clear();
        }
        if (tabTitles.size() != 0) {
            tabTitles.clear();
        }
        // Page order follows rank order.
        for (int i = 0; i < rankList.size(); i++) {
            DataTeamFragment dataTeamFragment = DataTeamFragment.newInstance(competitionId, rankList.get(i).rankId);
            fragments.add(i,dataTeamFragment);
            tabTitles.add(rankList.get(i).rankLabel);
        }

        //设置tabLayout下标和标题
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        pagerAdapter = new FocusFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Comes after setAdapter so the tabs mirror the pages, and before initTabViews, which
        // needs a tab at each index.
        tabLayout.setupWithViewPager(viewPager);
        initTabViews();
        initTabListener();
        // A duplicate rankId calls selectPage again, leaving the last match selected.
        for (int i = 0; i < rankList.size(); i++) {
            if (rankList.get(i).rankId.equals(selectedRankId)) {
                selectPage(i);
            }
        }
    }


    /**
     * Refresh gestures are ignored here.
     */
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }


    /**
     * The back arrow calls onBackPressed; anything else is passed to the superclass.
     */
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


}
