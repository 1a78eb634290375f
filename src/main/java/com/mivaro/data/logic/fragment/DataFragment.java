/*
 * Shows a tabbed screen of competitions. It requests a tab list over the network, builds one
 * DataSubFragment per competition across all sport groups, and binds them to a ViewPager and
 * TabLayout with custom tab views. Launch arguments come from getArguments or from an IRemote
 * "init" call made before initView, and they choose the competition, position and score type to
 * preselect. Later jumps arrive through the IRemote "selectTab" action, an RxBus event or a
 * MatchListActivity result. Each maps a competition id to a flat page index and then forwards a
 * position to that page after a delay.
 */
package com.mivaro.data.logic.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.pp.sports.utils.CacheUtils;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.FastClickUtils;
import com.pp.sports.utils.NetworkUtils;
import com.pp.sports.utils.ScreenUtils;
import com.pp.sports.utils.StatusBarUtils;
import com.pp.sports.utils.ViewPagerUtils;
import com.mivaro.baseui.log.LogUtils;
import com.mivaro.data.R;
import com.mivaro.data.common.ImageLoader;
import com.mivaro.data.entity.param.MatchTabInfoListParam;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.data.logic.activity.MatchListActivity;
import com.mivaro.data.view.DataNoDataView;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.base.FocusFragmentAdapter;
import com.mivaro.sports.modulepublic.bean.DataTabSwitchEntity;
import com.mivaro.sports.modulepublic.config.EnvironmentManager;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.FlingLeftViewPager;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages, titles and tabs share one flat index. It is built by walking each group in mList in order
 * and then each competition inside that group, so mFragmentList, mTitleList and the pager always
 * line up.
 */
public class DataFragment extends BaseFragment implements IRemote {
    private static final String EMPTY_STRING = "";
    private View rootView;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private static final String SPORT_ID_KEY = "sport_id";
    private static final String POSITION_KEY = "position";
    private static final String SCORE_TYPE_KEY = "scoreType";
    private static final int REQUEST_CODE_MATCH_LIST = 10001;
    /**
     * A value of -1 in these three fields means the arguments gave no value; mCompetitionId then
     * matches no competition, so nothing is preselected.
     */
    private int mSportId = -1;
    private int mCompetitionId = -1;
    private int mPosition = -1;
    private String mScoreType;
    private DataNoDataView mNoDataView;
    private ImageView mIvMore;
    private RelativeLayout mFlBack;
    private String mCacheTabData;
    /**
     * Static, so it is shared by every DataFragment. newInstance sets it, bindViews and the
     * more-button click read it, and onDestroyView resets it to false.
     */
    private static boolean standalone = false;
    /**
     * Static background loaded from the "titleBg" argument. When it is non-null, the header uses
     * it and the tab strip is narrowed by 44dp; otherwise only the more button gets a small
     * background.
     */
    public static BitmapDrawable tbTitleBg;
    private RelativeLayout mTabColor, mFlMore;
    private String dataSelectColor;
    private String dataUnselectColor;
    /**
     * Set by the remote "init" action, or else taken from getArguments in initView.
     */
    private Bundle argsBundle;
    /**
     * Groups from the last successful tab response. They are the source for page-index lookups and
     * are passed to MatchListActivity.
     */
    private List<MatchTabInfoListResult.DataBean.ListBean> mList;
    private FragmentPagerAdapter mAdapter;

    /**
     * Writes the static flag before the instance exists, so the value from the most recent call
     * applies to any live DataFragment.
     */
    public static DataFragment newInstance(boolean standalone) {
        DataFragment.standalone = standalone;
        return new DataFragment();
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView(View rootView) {
        // Paired with unregister in onDestroyView; this registration lets onTabSwitch receive
        // switch events.
        RxBus.get().register(this);
        this.rootView = rootView;
        // Arguments from an earlier "init" remote call take precedence over the fragment's own
        // arguments.
        if (argsBundle == null) {
            argsBundle = getArguments();
        }
        bindViews(argsBundle, this.rootView);

        // under ViewPager,
        // use "getChildFragmentManager", otherwise use "getFragmentManager"
        mFragmentManager = getChildFragmentManager();
    }

    /**
     * Copies launch arguments into fields first, then looks up views and wires listeners. The
     * background and back-button layout below depend on tbTitleBg and standalone being set by
     * then.
     */
    private void bindViews(Bundle bundle, View rootView) {
        if (bundle != null) {
            mSportId = bundle.getInt(SPORT_ID_KEY, -1);
            mCompetitionId = bundle.getInt("competition_id", -1);
            mPosition = bundle.getInt(POSITION_KEY, -1);
            mScoreType = bundle.getString(SCORE_TYPE_KEY);
            String titleBg = bundle.getString("titleBg");
            tbTitleBg = ImageLoader.loadBitmapDrawable(getContext(), titleBg);
            dataSelectColor = bundle.getString("titleSelectColor");
            dataUnselectColor = bundle.getString("titleUnselectColor");
        }
        mTabColor = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        mNoDataView = (DataNoDataView) rootView.findViewById(R.id.view_no_data);
        mIvMore = (ImageView) rootView.findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are filtered out, so only one list screen
                // opens.
                if (!FastClickUtils.isFastClick()) {
                    try {
                        Intent intent = new Intent(getContext(), MatchListActivity.class);
                        // Hands the current groups to the list screen; before the first successful
                        // response this is null.
                        intent.putExtra("data", (Serializable) mList);
                        // Every branch uses REQUEST_CODE_MATCH_LIST, which is the code
                        // onActivityResult matches. The branches differ only in which object
                        // starts the activity: this fragment when standalone or when
                        // EnvironmentManager.host is null, otherwise the host.
                        if (standalone) {
                            startActivityForResult(intent, REQUEST_CODE_MATCH_LIST);
                        } else if (EnvironmentManager.host != null) {
                            EnvironmentManager.host.startActivityForResult(intent, REQUEST_CODE_MATCH_LIST);
                        } else {
                            startActivityForResult(intent, REQUEST_CODE_MATCH_LIST);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // 点击统计
                    ActionLogger.onClickEvent("", "", getActivity());
                }
            }
        });
        mFlBack = (RelativeLayout) rootView.findViewById(R.id.fl_bakc);
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mFlMore = (RelativeLayout) rootView.findViewById(R.id.fl_more);
        if (tbTitleBg != null) {//大背景
            // Width is the screen width minus 44dp. For example, a 1080px-wide screen at density 3
            // gives 1080 - 132 = 948px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - DensityUtils.dp2px(44), ViewGroup.LayoutParams.MATCH_PARENT);
            mTabLayout.setLayoutParams(layoutParams);
            mTabColor.setBackgroundDrawable(tbTitleBg);
        } else {
            //小背景
            mFlMore.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_data_bg_right));
        }
        // Retry hides the error view and sends the tab request again.
        mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoDataView.setVisibility(View.GONE);
                initData();
            }
        });
        ViewPagerUtils.setup(mViewPager);

        // Only standalone screens show the back button and use the narrower tab margins set in
        // setBackView.
        if (standalone) {
            setBackView();
        }

        //独立页面时左滑关闭
        if (standalone && mViewPager != null && mViewPager instanceof FlingLeftViewPager) {
            ((FlingLeftViewPager) mViewPager).setOnFlingLeftViewPagerListener(new FlingLeftViewPager.OnFlingLeftViewPagerListener() {
                @Override
                public void onFlingLeft() {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        requestTabData();
    }

    /**
     * With a network, taskDataParam sends the request, and the outcome arrives in
     * resolveResultData or onRequestError. Offline, the net-error view is shown only when
     * mCacheTabData is empty; otherwise nothing visible changes.
     */
    private void requestTabData() {
        MatchTabInfoListParam param = new MatchTabInfoListParam();
        if (NetworkUtils.isNetworkAvailable()) {
            taskDataParam(param);
        } else {
            if (TextUtils.isEmpty(mCacheTabData)) {
                mNoDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
                mNoDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof MatchTabInfoListResult) {
            MatchTabInfoListResult matchTabInfoResult = (MatchTabInfoListResult) result;
            handleTabResult(matchTabInfoResult);
            // Stores the whole result as JSON under the class's simple name, after it has been
            // handled, whatever its retCode.
            CacheUtils.save(DataFragment.class.getSimpleName(), JsonUtils.toJson(matchTabInfoResult));
        }
    }

    private void handleTabResult(MatchTabInfoListResult matchTabInfoResult) {
        // A retCode of "0" means success. Any other code reports an error with retMsg and shows it
        // as a toast, leaving the existing pages in place.
        if ("0".equals(matchTabInfoResult.retCode)) {
            // Cleared before rebuilding, so a repeated response does not append a second set of
            // pages.
            mFragmentList.clear();
            mTitleList.clear();
            int position = -1;
            if (matchTabInfoResult != null && matchTabInfoResult.data != null) {
                if (!CollectionUtils.isEmpty(matchTabInfoResult.data.list)) {

                    mList = matchTabInfoResult.data.list;
                    if (mList != null && mList.size() > 0) {
                        // j is the flat page index across all groups. For example, groups holding
                        // 2 and 3 competitions give pages 0–1 and 2–4, so the second competition
                        // of the second group is page 3.
                        int j = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            List<MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean> competitionList = mList.get(i).competitionList;
                            if (competitionList != null && competitionList.size() > 0) {
                                for (int k = 0; k < competitionList.size(); k++) {
                                    MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean competitionListBean = competitionList.get(k);
                                    Fragment fragment;
                                    // 选中的赛事带入传入的位置和类型
                                    if (competitionListBean.competitionId == mCompetitionId) {
                                        fragment = DataSubFragment.newInstance(competitionListBean, false, mSportId,
                                                mPosition, mScoreType, matchTabInfoResult);
                                    } else {
                                        fragment = DataSubFragment.newInstance(competitionListBean, false,
                                                mSportId, 0, EMPTY_STRING, matchTabInfoResult);
                                    }
                                    ((DataSubFragment) fragment).setViewPager(mViewPager);
                                    if (competitionListBean.competitionId == mCompetitionId) {
                                        // If a competition id appears more than once, the last
                                        // matching page is the one preselected.
                                        position = j;
                                    }
                                    j++;
                                    mFragmentList.add(fragment);
                                    mTitleList.add(competitionListBean.shortName);
                                }
                            }
                        }
                    }
                    mAdapter = new FocusFragmentAdapter(mFragmentManager, mFragmentList, mTitleList);
                    mViewPager.setAdapter(mAdapter);
                    // setupWithViewPager creates one tab per page from the adapter titles.
                    // setupTabItems must run afterwards, because it replaces those tabs with
                    // custom views.
                    mTabLayout.setupWithViewPager(mViewPager);
                    setupTabItems();
                    // The listener dereferences mList, which is non-null by this point because it
                    // was assigned above.
                    mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
                    // When the requested competition was found, the pager moves to its page.
                    // selectTab(mPosition) then locates the same page again by mCompetitionId and
                    // forwards mPosition to it.
                    if (position >= 0) {
                        mViewPager.setCurrentItem(position);
                        selectTab(mPosition);
                    } else {
                        mViewPager.setCurrentItem(0);
                    }
                }
            }
        } else {
            BusinessStatistic.reportError(BusinessStatistic.ProductLine.NEWS, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                    BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, matchTabInfoResult.retMsg);
            ToastUtils.showToast(matchTabInfoResult.retMsg);
        }

    }

    /**
     * Stores the ids first, because both the single-argument overload and the delayed sub-page
     * update read mCompetitionId and mSportId.
     */
    public void selectTab(int competitionId, int sportId, int position) {
        mCompetitionId = competitionId;
        mSportId = sportId;
        selectTab(position);
    }

    /**
     * position is not a page index; it is passed on to the sub page. The page index is found by
     * counting competitions in flat order until one matches mCompetitionId.
     */
    public void selectTab(final int position) {
        int i = 0;
        int index = -1;
        String name = EMPTY_STRING;
        if (mList != null && mList.size() > 0) {
            for (int j = 0; j < mList.size(); j++) {
                List<MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean> competitionList = mList.get(j).competitionList;
                if (competitionList != null && competitionList.size() > 0) {
                    for (int k = 0; k < competitionList.size(); k++) {
                        MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean competitionListBean = competitionList.get(k);
                        if (competitionListBean.competitionId == mCompetitionId) {
                            index = i;
                            name = competitionListBean.name;
                            break;
                        }
                        i++;
                    }
                }
            }
        }

        // If no competition matches, nothing happens.
        if (index >= 0) {
            // setCurrentItem on the page already shown would not fire onPageSelected, so that case
            // updates the sub page directly.
            if (index == mViewPager.getCurrentItem()) {
                selectSubFragment(index, name, position);
            } else {
                final String finalName = name;
                // This is a one-shot listener: it removes itself on the first page selection and
                // then forwards the name and position. Setting it replaces any listener previously
                // set this way.
                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int page) {
                        mViewPager.setOnPageChangeListener(null);
                        selectSubFragment(page, finalName, position);
                    }

                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                mViewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, which is the main thread on every path
     * here. After 400ms it calls updateCompetition with mCompetitionId and mSportId as they are
     * when the Runnable runs, not when it was posted.
     */
    private void selectSubFragment(int pos, String currentCompetitionName, int position) {
        final DataSubFragment subFragment = (DataSubFragment) mFragmentList.get(pos);
        final String finalName = currentCompetitionName;
        final int finalPosition = position;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                subFragment.updateCompetition(mCompetitionId, mSportId, finalName, finalPosition);
            }
        }, 400);
    }

    /**
     * Returns early when the fragment is not attached, because inflation needs getContext. Tab 0
     * gets the selected style (visible indicator, 18sp, full alpha); the others get 17sp at 0.8
     * alpha.
     */
    private void setupTabItems() {
        if (!isAdded()) {
            return;
        }
        for (int i = 0; i < mTitleList.size(); i++) {
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_data, null);
            TextView text = (TextView) customView.findViewById(R.id.tab_text);
            TextView newFlag = (TextView) customView.findViewById(R.id.newFlag);
            View indicator = customView.findViewById(R.id.tab_indicator);
            // The last title gets three trailing spaces.
            if (i == mTitleList.size() - 1) {
                text.setText(mTitleList.get(i) + "   ");
            } else {
                text.setText(mTitleList.get(i));
            }
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(mTitleList.get(i));
                tab.setCustomView(customView);
                if (i == 0) {
                    indicator.setVisibility(View.VISIBLE);
                    text.setAlpha(1f);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    try {
                        // White is the default. A custom color string that Color.parseColor cannot
                        // read throws IllegalArgumentException, which is caught, so the text keeps
                        // its current color.
                        if (TextUtils.isEmpty(dataSelectColor)) {
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            text.setTextColor(Color.parseColor(dataSelectColor));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    text.setAlpha(0.8f);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    try {
                        if (TextUtils.isEmpty(dataUnselectColor)) {
                            text.setTextColor(Color.parseColor("#C4FFFFFF"));
                        } else {
                            text.setTextColor(Color.parseColor(dataUnselectColor));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses 17sp for selected and 16sp for unselected, so sizes differ from the initial styling in
     * setupTabItems. Tabs with no custom view are skipped.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView text = (TextView) customView.findViewById(R.id.tab_text);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? 17 : 16);
                text.setAlpha(isSelect ? 1f : 0.8f);
                View indicator = customView.findViewById(R.id.tab_indicator);
                try {
                    if (isSelect) {
                        if (TextUtils.isEmpty(dataSelectColor)) {
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            text.setTextColor(Color.parseColor(dataSelectColor));
                        }
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(dataUnselectColor)) {
                            text.setTextColor(Color.parseColor("#C4FFFFFF"));
                        } else {
                            text.setTextColor(Color.parseColor(dataUnselectColor));
                        }
                        indicator.setVisibility(View.GONE);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restyles tabs as selection moves between them; a reselection changes nothing.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int count = 0;
            for (int i = 0; i < mList.size(); i++) {
                List<MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean> cList = mList.get(i).competitionList;
                for (int j = 0; cList != null && j < cList.size(); j++) {
                    if (tab.getPosition() == count) {
                        int competitionId = cList.get(j).competitionId;
                        break;
                    }
                    count++;
                }
            }
            updateTabStyle(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabStyle(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    /**
     * Shows the net-error view, whose retry button calls initData again.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        mNoDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
    }

    /**
     * Runs only on the first resume, so the status-bar height is added once. For example, a 150px
     * header with a 72px status bar becomes 222px with 72px of top padding, which keeps the tabs
     * below the bar.
     */
    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);
        if (isFirst && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int stateBar = StatusBarUtils.getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabColor.getLayoutParams();
            params.height += stateBar;
            mTabColor.setPadding(0, stateBar, 0, 0);
            mTabColor.setLayoutParams(params);
        }
    }

    /**
     * "init" only stores the bundle, so it takes effect only if it arrives before initView reads
     * argsBundle. For "selectTab", missing keys or null args give 0 for all three values. Every
     * action returns null.
     */
    @Override
    public Bundle call(String action, Bundle args, IRemoteTransactor.IResponse callback) {
        if ("init".equals(action) && args != null) {
            argsBundle = args;
        } else if ("selectTab".equals(action)) {
            int competitionId = 0, sportId = 0, index = 0;
            if (args != null) {
                competitionId = args.getInt("competitionId");
                sportId = args.getInt("sportItemId");
                index = args.getInt("tabPosition");
            }
            selectTab(competitionId, sportId, index);
        }
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> aClass, Bundle args) {
        return null;
    }

    /**
     * Resets the static flag, so a later instance created without newInstance starts in embedded
     * mode.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        standalone = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "index" extra is treated as a flat page index. It is used only when it is present
        // and within mFragmentList; the pager then jumps there and that page reloads.
        if (requestCode == REQUEST_CODE_MATCH_LIST && data != null) {
            int index = data.getIntExtra("index", -1);
            if (index != -1 && mFragmentList != null && mFragmentList.size() > index) {
                mViewPager.setCurrentItem(index);
                Fragment fragment = mFragmentList.get(index);
                if (fragment != null && fragment instanceof DataSubFragment) {
                    ((DataSubFragment) fragment).reload();
                }
            }
        }
    }

    /**
     * Receives events tagged "tag_switch_data_sb" on the main thread and routes them through the
     * same selection path as the remote "selectTab" action.
     */
    @Subscribe(tags = {@Tag("tag_switch_data_sb")}, thread = EventThread.MAIN_THREAD)
    public void onTabSwitch(DataTabSwitchEntity event) {
        if (event != null) {
            LogUtils.log("DataFragment", "Tab switch tabPosition = " + event.tabIndex);
            selectTab(event.competitionId, event.sportItemId, event.tabIndex);
        }
    }

    //设置后退按钮
    public void setBackView() {
        // Leaves 40dp on the left for the back button. The right margin is 44dp with the large
        // background, or 20dp otherwise.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (tbTitleBg != null) {
            layoutParams.setMargins(DensityUtils.dp2px(40), DensityUtils.dp2px(0), DensityUtils.dp2px(44), 0);
        } else {
            layoutParams.setMargins(DensityUtils.dp2px(40), DensityUtils.dp2px(0), DensityUtils.dp2px(20), 0);
        }
        mTabLayout.setLayoutParams(layoutParams);
        mFlBack.setVisibility(View.VISIBLE);
    }
}
