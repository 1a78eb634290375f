/*
 * Shows one player's home page: a collapsing header, a follow button and three tabbed fragment
 * pages. The header is first filled from intent extras, then replaced with the player data from
 * the InfoPlayerDataParam request, which handleResult receives. Follow state is kept together in
 * playerInfo.flag, attentionState and isAttention (1 = followed, 2 = not). Request results, RxBus
 * events and the local store update that state. Each update redraws the button, and most also post
 * a follow-refresh event and set an activity result. tabLayout, toolbar and the fragments are
 * created in initViews, so the methods that use them need it to have run first.
 */
package com.mivaro.data.logic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.pp.sports.utils.DurationUtils;
import com.pp.sports.utils.NetworkUtils;
import com.pp.sports.utils.StatusBarUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.assembly.entity.AssemblyLabelBean;
import com.mivaro.assembly.entity.AssemblyLabelsData;
import com.mivaro.assembly.entity.AssemblyUserLabel;
import com.mivaro.assembly.entity.ReceiveAttentionData;
import com.mivaro.assembly.entity.ReceiveBatchAttentionData;
import com.mivaro.assembly.entity.UserLabelBean;
import com.mivaro.assembly.logic.GeneralInterfaceManager;
import com.mivaro.data.R;
import com.mivaro.data.utils.ActivityLauncher;
import com.mivaro.data.common.AppBarStateChangeListener;
import com.mivaro.data.common.ImageLoader;
import com.mivaro.data.entity.AttentionParamModel;
import com.mivaro.data.entity.InfoPlayerData;
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.entity.InfoPlayerDataResult;
import com.mivaro.data.entity.InfoTeamListAttentionOpModel;
import com.mivaro.data.entity.param.InfoPlayerDataParam;
import com.mivaro.data.entity.param.MyTeamListAttentionOpParam;
import com.mivaro.data.logic.adapter.MyTeamMainAdapter;
import com.mivaro.data.logic.fragment.InfoPlayerDataFragment;
import com.mivaro.data.logic.fragment.InfoPlayerDyFragment;
import com.mivaro.data.logic.fragment.InfoPlayerNumFragment;
import com.mivaro.mobile.epa.redpacketwithdraw.util.ModuleInfoUtil;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.sports.modulepublic.widget.FlingLeftViewPager;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 球员主页
 */

public class PlayerActivity extends BaseRvActivity implements View.OnClickListener, InfoPlayerDataFragment.Callback, InfoPlayerDyFragment.Callback,
        InfoPlayerNumFragment.Callback, AppBarLayout.OnOffsetChangedListener {

    /**
     * Result code for every setResult call here; the intent carries the "playerId" extra and a
     * boolean "isAttention" extra.
     */
    private static final int RESULT_ATTENTION_CHANGED = 11;

    /**
     * Read from the "player_id" extra; it keys the data request, the three fragments, the logged
     * page titles and the matching of RxBus follow events.
     */
    private String playerId; //球员id
    private String teamId;

    private TextView playerNameView;//球员名字
    private TextView playerEnNameView;//球员英文名
    private TextView ageView;//年龄
    private TextView teamNameView;//球队名称
    private TextView numView;//球员号码
    private TextView positionView; // 位置
    private ImageView countryFlagView; //球员国旗
    private CircleImageView playerImageView;//球员头像
    private ImageView attentionButton;//关注按钮
    /**
     * Stays null until a player data request succeeds; its flag field is the follow state that
     * onClick branches on (1 followed, 2 not followed).
     */
    private InfoPlayerData.BaseDataBean playerInfo;
    private Context context;
    /**
     * Kept in a field so that the confirm listener can dismiss the same popup it belongs to.
     */
    private DialogPopupWindow attentionDialog;
    private NestedScrollView scrollView; // 滚动view
    private TextView toolbarTitleView;//主页面title
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private InfoPlayerDyFragment dynamicFragment;//球员动态
    private InfoPlayerNumFragment numberFragment;//球员数据
    private InfoPlayerDataFragment dataFragment;//球员资料
    private Toolbar toolbar;
    private CoordinatorLayout rootLayout;
    /**
     * Holds a 1-based tab number as text; setupInitialTab turns an empty value into "1".
     */
    private String contentType; //初始tab类型
    /**
     * 1-based tab numbers in the order of the fragments list, so the pager index is the number
     * minus one.
     */
    private static final int TAB_DYNAMIC = 1;
    private static final int TAB_DATA = 2;
    private static final int TAB_PROFILE = 3;
    private List<AssemblyUserLabel> userLabels;
    /**
     * The value written into the "isAttention" result extra by the follow handlers; it starts as
     * true until a handler sets it.
     */
    private boolean isAttention = true;
    private List<String> tabTitles;
    /**
     * Rebuilt by each requestAttentionOp call, holding a single label for the current player.
     */
    private List<AssemblyLabelBean> labelBeans;

    /**
     * Follow state as reported at onDestroy: 1 means followed, and any other value, including the
     * initial 0, is reported as not followed.
     */
    private int attentionState;
    /**
     * Request code used when the login screen is opened for a result.
     */
    private static final int REQUEST_LOGIN = 10010;
    /**
     * This field and the next two are intent extras, shown in the header before the player data
     * arrives.
     */
    private String playerLogo;
    private String playerName;
    private String playerNum;
    /**
     * Kept so that setupAppBarListener can remove the previous listener before adding a new one.
     */
    private AppBarStateChangeListener appBarListener;


    protected int getLayoutId() {
        return R.layout.info_player_team;
    }

    /**
     * Both steps after super use toolbar and tabLayout, which are only assigned once initViews has
     * run.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        bindTabListener();
        adjustStatusBarMargin();
    }

    /**
     * From KitKat on, the status bar is made transparent and the toolbar is pushed down by the
     * status bar height so it is not drawn under it. The cast requires the toolbar to sit in a
     * CollapsingToolbarLayout.
     */
    private void adjustStatusBarMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = StatusBarUtils.getStatusBarHeight();
            StatusBarUtils.setTransparentStatusBar(this);
        }
    }

    /**
     * Selecting a tab restyles it and logs its title under a page title built from playerId;
     * unselecting restores the plain style; reselecting does nothing.
     */
    private void bindTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                View view = tab.getCustomView();
                if (view != null) {
                    // Only tabs that already have a custom view from setupTabViews get logged.
                    TextView tabTitle = (TextView) view.findViewById(R.id.tab_title);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("tabname", tabTitle.getText() + "");
                    ActionLogger.logAction("60000034", "pgtitle=数据模块-球员主页-" + playerId, jsonObject.toString(), PlayerActivity.this);
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The order must match the fragments list: dynamic, data, profile.
     */
    private void initTabTitles() {
        tabTitles = new ArrayList<String>();
        tabTitles.add("动态");
        tabTitles.add("数据");
        tabTitles.add("资料");
    }

    /**
     * Gives each tab an inflated custom view with its title in grey and its indicator hidden. The
     * caller then restyles the selected tab. Tabs that do not exist yet are skipped.
     */
    private void setupTabViews() {

        for (int i = 0; i < tabTitles.size(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.attention_tab, null);
            TextView title = (TextView) tabView.findViewById(R.id.tab_title);
            title.setText(tabTitles.get(i));
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(tabView);
                ((TextView) tabView.findViewById(R.id.tab_title)).setTextColor(getResources().getColor(R.color.color_e8));
                tabView.findViewById(R.id.view_indicator).setVisibility(View.GONE);
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * Registers with RxBus here; onDestroy unregisters. Before the request is sent, the header
     * shows the logo, name and number from the intent.
     */
    protected void initViews() {
        this.context = this;
        RxBus.get().register(this);
        Intent intent = getIntent();
        playerId = intent.getStringExtra("player_id");
        contentType = intent.getStringExtra("contenttype");//标识初始显示哪个tab
        playerLogo = intent.getStringExtra("player_logo");
        playerName = intent.getStringExtra("player_name");
        playerNum = intent.getStringExtra("player_num");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(""); //防止显示action bar title
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        rootLayout = (CoordinatorLayout) findViewById(R.id.root);
        playerNameView = (TextView) findViewById(R.id.player_name_a);
        numView = (TextView) findViewById(R.id.num_a);
        playerEnNameView = (TextView) findViewById(R.id.player_e_name_a);
        teamNameView = (TextView) findViewById(R.id.team_name_a);
        ageView = (TextView) findViewById(R.id.age_a);
        positionView = (TextView) findViewById(R.id.position);
        countryFlagView = (ImageView) findViewById(R.id.national_flag_a);
        playerImageView = (CircleImageView) findViewById(R.id.player_img_a);
        attentionButton = (ImageView) findViewById(R.id.attention_a);
        // The button starts with the not-followed drawable until the follow state is known.
        attentionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qiudui_guanzhu));
        attentionButton.setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Lets the scroll view's content stretch to the full height even when it is shorter.
        scrollView.setFillViewport(true);
        toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        // The first listener uses the intent name; updatePlayerInfo replaces it with one that uses
        // the server name.
        setupAppBarListener(playerName);
        // Glide is only started while the context is still alive.
        if (ContextUtils.isAlive(context)) {
            Glide.with(context).load(playerLogo).dontAnimate().into(playerImageView);
        }
        playerNameView.setText(playerName);
        numView.setText(playerNum);
        // The pager and fragments are built before the player data request, so the pages exist
        // whether or not the request succeeds.
        initViewPager();
        requestPlayerData(playerId);
    }

    //设置appbar时折叠监听事件
    private void setupAppBarListener(final String toolbarTitle) {
        // The listener of an earlier call is replaced, not kept.
        appBarLayout.removeOnOffsetChangedListener(appBarListener);
        // The listener is stored in the field while it is added, so the next call can remove this
        // one.
        appBarLayout.addOnOffsetChangedListener(appBarListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                // Expanded: generic title and back icon in white, with the layout running under
                // the status bar.
                if (state == State.EXPANDED) {//展开
                    toolbarTitleView.setText("球员");
                    toolbarTitleView.setTextColor(getResources().getColor(R.color.white));
                    toolbar.setNavigationIcon(R.drawable.ic_back_white);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                } else if (state == State.COLLAPSED) {//折叠
                    // Collapsed: the player name (or the generic title when empty) in dark text, a
                    // black back icon, and the light status bar flag so the status icons turn
                    // dark.
                    toolbarTitleView.setText(TextUtils.isEmpty(toolbarTitle) ? "球员" : toolbarTitle);
                    toolbarTitleView.setTextColor(getResources().getColor(R.color.color_20));
                    toolbar.setNavigationIcon(R.drawable.ic_back_black);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                } else {//中间状态

                    // In between: only the title text and the window flags change, so the text
                    // color and icon stay as the last full state left them.
                    toolbarTitleView.setText(TextUtils.isEmpty(toolbarTitle) ? "球员" : toolbarTitle);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                }
            }
        });
    }

    /**
     * The fragments must exist before the adapter is built from them. The tabs come from the
     * adapter, so the second setupWithViewPager, after setAdapter, is the call that yields the
     * three tabs that setupTabViews restyles.
     */
    private void initViewPager() {

        initFragments();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        MyTeamMainAdapter adapter = new MyTeamMainAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers every page, so all three fragments stay alive once created.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        setupInitialTab();
        // A fling to the left ends the activity, but only when the layout's pager is a
        // FlingLeftViewPager.
        if (viewPager != null && viewPager instanceof FlingLeftViewPager) {
            ((FlingLeftViewPager) (viewPager)).setOnFlingLeftViewPagerListener(new FlingLeftViewPager.OnFlingLeftViewPagerListener() {
                public void onFlingLeft() {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private boolean isLoggedIn() {
        return PPUserAccessManager.isLogin();
    }


    /**
     * The request parameters go in the base class's params field; the InfoPlayerDataResult branch
     * of handleResult takes the answer.
     */
    private void requestPlayerData(String playerId) {
        this.params = new InfoPlayerDataParam(playerId);
        executeRequest(this.params);
    }

    /**
     * The player's follow state as the follow refresh on RxBus carries it.
     */
    private InfoPlayerDataData followData() {
        // Each caller has already used or checked playerInfo before calling this, so there is no
        // null check here.
        InfoPlayerDataData data = new InfoPlayerDataData();
        data.playerId = DurationUtils.toInt(playerInfo.playerId);
        data.flag = playerInfo.flag;
        return data;
    }

    private void checkAttentionStatus(String playerId) {

        // A record in the local store means followed (1); no record means not followed (2).
        // Nothing changes before the player data has set playerInfo.
        if (playerInfo == null) {
            return;
        }
        if (GeneralInterfaceManager.getInstance().qryAttentionFromDb(playerId + "") != null) {
            playerInfo.flag = 1;
            attentionState = 1;
            // flag and attentionState are changed together, so onClick and onDestroy see the same
            // state.
            updateAttentionButton(1);
        } else {
            playerInfo.flag = 2;
            attentionState = 2;
            updateAttentionButton(2);
        }
    }

    /**
     * Entry point for request results; every type is routed through handleResult.
     */
    public void resolveResultData(IResult result) {

        handleResult(result);
    }

    /**
     * Handles three result types: player data, the follow state query, and the follow or unfollow
     * operation. A player data or query answer whose retCode is not "0" is ignored without any
     * message.
     */
    private void handleResult(IResult result) {
        if (result instanceof InfoPlayerDataResult) {
            InfoPlayerDataResult dataResult = (InfoPlayerDataResult) result;
            if ("0".equals(dataResult.retCode) && dataResult.data != null) {
                // The new baseData replaces playerInfo. The local follow store is only checked
                // when logged in; otherwise the flag stays as the server sent it and the button is
                // not redrawn.
                playerInfo = dataResult.data.baseData;
                updatePlayerInfo(playerInfo);
                if (isLoggedIn()) {
                    checkAttentionStatus(playerId);
                }
            }
        } else if (result instanceof AttentionParamModel) {
            AttentionParamModel model = (AttentionParamModel) result;
            if ("0".equals(model.retCode) && model.data != null) {
                // The flag from the server overwrites both attentionState and playerInfo.flag.
                attentionState = model.data.flag;
                playerInfo.flag = attentionState;
                updateAttentionButton(attentionState);
            }
        } else if (result instanceof InfoTeamListAttentionOpModel) {
            InfoTeamListAttentionOpModel model = (InfoTeamListAttentionOpModel) result;
            if ("0".equals(model.retCode) || model == null) {
                // The tag "on" or "off" is the same one requestAttentionOp sets, and it decides
                // whether the button turns to followed or not followed.
                if ("on".equals(model.getTag())) {//加关注
                    isAttention = true;
                    ToastUtils.showShort("关注成功");
                    playerInfo.flag = 1;
                    updateAttentionButton(playerInfo.flag);
                    RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", followData());

                } else if ("off".equals(model.getTag())) {//取关注
                    isAttention = false;
                    ToastUtils.showShort("取消关注成功");
                    playerInfo.flag = 2;
                    updateAttentionButton(playerInfo.flag);
                    RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", followData());
                }
                // The result is set even when the tag is neither value; isAttention then keeps its
                // previous value.
                Intent intent = new Intent();
                intent.putExtra("isAttention", isAttention);
                intent.putExtra("playerId", playerId);
                setResult(RESULT_ATTENTION_CHANGED, intent);
            } else {
                // Any other retCode only shows the server's message, and the follow state is left
                // as it was.
                ToastUtils.showShort(model.retMsg);
            }
        }
    }

    /**
     * Sets the final result from attentionState, overwriting any result set earlier: 1 gives true,
     * while 2 or the initial 0 gives false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        Intent intent = new Intent();
        intent.putExtra("playerId", playerId);
        setResult(RESULT_ATTENTION_CHANGED, intent);
        if (1 == attentionState) {
            intent.putExtra("isAttention", true);
        } else {
            intent.putExtra("isAttention", false);
        }
        setResult(RESULT_ATTENTION_CHANGED, intent);
    }


    /**
     * Fields that are empty leave what the intent or layout already showed. The one exception is
     * the name, which is always set. For example, age "25" is shown as "25" followed by the
     * player_age_u string. Team, position and number each get the team_fu_hao string as a prefix,
     * and the number also gets the player_num_u suffix.
     */
    private void updatePlayerInfo(InfoPlayerData.BaseDataBean data) {

        this.playerNameView.setText(data.playerName);
        // The listener is registered again so that the collapsed toolbar title uses the server
        // name.
        setupAppBarListener(data.playerName);
        if (!TextUtils.isEmpty(data.playerLogo)) {
            if (ContextUtils.isAlive(context)) {
                Glide.with(context).load(data.playerLogo)
                        .dontAnimate().into(playerImageView);
            }

        } else {
            playerImageView.setImageResource(R.drawable.null_heard);
        }
        if (!TextUtils.isEmpty(data.playerEnName)) {
            playerEnNameView.setText(data.playerEnName);
        }
        if (!TextUtils.isEmpty(data.age)) {
            ageView.setText(data.age + context.getResources().getString(R.string.player_age_u));
            ageView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(data.teamName)) {
            teamNameView.setText(context.getResources().getString(R.string.team_fu_hao) + data.teamName);
            teamNameView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(data.playerNum)) {
            numView.setText(context.getResources().getString(R.string.team_fu_hao) + data.playerNum + context.getResources().getString(R.string.player_num_u));
        }
        if (!TextUtils.isEmpty(data.positionName)) {
            positionView.setText(context.getResources().getString(R.string.team_fu_hao) + data.positionName);
        }
        if (!TextUtils.isEmpty(data.countryLogo)) {
            // Reads countryLogo from playerInfo, which is the same object as data in the only
            // caller.
            ImageLoader.loadImage(context, countryFlagView, playerInfo.countryLogo);
            countryFlagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns contentType into a pager index by subtracting one; for example, "2" opens page 1, the
     * data tab. If the parse fails, or the number is below 1, the index stays -1: no page is
     * chosen, and no custom tab views or page listener are installed. The custom tab views are
     * only installed inside this branch.
     */
    private void setupInitialTab() {

        if (TextUtils.isEmpty(contentType)) {
            this.contentType = "1";
        }
        int currentIndex = -1;
        try {
            currentIndex = DurationUtils.toInt(contentType);
        } catch (NumberFormatException e) {
        }
        // The page is chosen before setupTabViews, and the chosen tab is styled after it, because
        // the custom views must exist before they can be restyled.
        if (currentIndex >= TAB_DYNAMIC) {
            viewPager.setCurrentItem(currentIndex - 1);
            setupTabViews();
            if (currentIndex - 1 == TAB_PROFILE) {
                updateTabStyle(tabLayout.getTabAt(currentIndex - 2), true);
            } else {
                updateTabStyle(tabLayout.getTabAt(currentIndex - 1), true);
            }

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                public void onPageSelected(int position) {
                    switch (position) {
                        case 1:
                            viewPager.setCurrentItem(1);
                            break;
                        case 2:
                            viewPager.setCurrentItem(2);
                            break;
                        case 3:
                            viewPager.setCurrentItem(3);
                            break;
                    }
                }

                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * A null tab, or a tab without a custom view, is ignored. Selected tabs get red text and a
     * visible rectangle_x indicator; unselected tabs get grey text and no indicator. Bold stays
     * off in both cases.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (tab == null) {
            return;
        }

        View view = tab.getCustomView();
        if (view != null) {
            TextView tabTitle = (TextView) view.findViewById(R.id.tab_title);
            if (selected) {
                tabTitle.setTextColor(getResources().getColor(R.color.red_1));
                tabTitle.getPaint().setFakeBoldText(false);

            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.color_e8));
                tabTitle.getPaint().setFakeBoldText(false);

            }
            View indicatorView = view.findViewById(R.id.view_indicator);
            indicatorView.setBackgroundResource(R.drawable.rectangle_x);
            indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Indexes 0, 1 and 2 line up with tabTitles and with the TAB numbers minus one. Each fragment
     * gets playerId and this activity as its callback.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        dynamicFragment = InfoPlayerDyFragment.newInstance(playerId);
        fragments.add(0, dynamicFragment);
        dynamicFragment.setCallback(this);

        numberFragment = InfoPlayerNumFragment.newInstance(playerId);
        fragments.add(1, numberFragment);
        numberFragment.setCallback(this);
        dataFragment = InfoPlayerDataFragment.newInstance(playerId);
        fragments.add(2, dataFragment);
        dataFragment.setCallback(this);
        initTabTitles();
    }

    /**
     * A state of 1 shows the followed drawable; any other value shows the follow drawable. The
     * button is made visible in both cases.
     */
    private void updateAttentionButton(int isAttention) {
        attentionButton.setVisibility(View.VISIBLE);
        if (isAttention == 1) {
            attentionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qiudui_yiguanzhu));
        } else {
            attentionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qiudui_guanzhu));
        }
    }

    public void onMessage(BaseNmActivity activity, Message message) {

    }


    /**
     * Checks run in order: network, then login, then whether player data is loaded. Without a
     * login, the login screen opens for a result and no follow action is taken. Flag 2 follows at
     * once, flag 1 asks for confirmation first, and any other flag does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.attention_a) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showResource(R.string.network_error);
                return;
            }
            if (!isLoggedIn()) {
                ActivityLauncher.startForResult(this, REQUEST_LOGIN);
                return;
            }
            if (playerInfo != null) {
                //未关注
                if (playerInfo.flag == 2) {
                    requestAttentionOp(1);
                }
                //已关注
                else if (playerInfo.flag == 1) {
                    // A new popup is created on each click; confirming sends an unfollow and
                    // dismisses it.
                    attentionDialog = new DialogPopupWindow(this, "是否取消关注?", "取消", "确认");
                    attentionDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    attentionDialog.setOnConfirmClickListener(new DialogPopupWindow.OnConfirmClickListener() {
                        public void onConfirmClick() {
                            requestAttentionOp(2);//取消关注
                            attentionDialog.dismiss();
                        }
                    });
                }

            } else {
                ToastUtils.showText("关注状态拉取失败");
            }

        }
    }

    /**
     * type 1 follows and type 2 unfollows. The label fields come from playerInfo, so player data
     * must be loaded first, which onClick checks. The same fields are copied into a single
     * AssemblyLabelBean for doAttention, which is keyed by this class's hash code. The "on"/"off"
     * tag matches what handleResult tests on the follow result.
     */
    private void requestAttentionOp(int type) {
        this.params = new MyTeamListAttentionOpParam();
        ((MyTeamListAttentionOpParam) this.params).labelId = String.valueOf(playerInfo.playerId);
        ((MyTeamListAttentionOpParam) this.params).labelName = playerInfo.playerName;
        ((MyTeamListAttentionOpParam) this.params).labelType = 9;
        ((MyTeamListAttentionOpParam) this.params).labelLogo = playerInfo.playerLogo;
        ((MyTeamListAttentionOpParam) this.params).type = type;

        AssemblyLabelBean labelBean = new AssemblyLabelBean();
        labelBean.setLabelId(((MyTeamListAttentionOpParam) this.params).labelId);
        labelBean.setLabelName(((MyTeamListAttentionOpParam) this.params).labelName);
        labelBean.setLabelLogo(((MyTeamListAttentionOpParam) this.params).labelLogo);
        labelBean.setLabelType(((MyTeamListAttentionOpParam) this.params).labelType);
        labelBeans = new ArrayList<AssemblyLabelBean>();
        labelBeans.add(labelBean);
        GeneralInterfaceManager.getInstance().doAttention(labelBeans, this.getClass().hashCode() + "", type, this);
        if (type == 1) {
            this.params.setTag("on");
        } else if (type == 2) {
            this.params.setTag("off");
        }
    }

    @Subscribe(
            tags = {
                    @Tag("type_assembly_qry_attention")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void handleQueryAttention(ReceiveBatchAttentionData datas) {
        // Only this player's entry is read; an answer without it changes nothing.
        if (this != null && "0".equals(datas.getRetCode()) && datas.getUserLabel(playerId) != null) {
            // A flag of 1 means followed, and any other flag is treated as not followed (2). The
            // result intent is set even when playerInfo is still null and only isAttention has
            // changed.
            UserLabelBean bean = datas.getUserLabel(playerId);
            //已关注
            if (bean.getFlag() == 1) {
                isAttention = true;
                if (playerInfo != null) {
                    playerInfo.flag = 1;
                    attentionState = playerInfo.flag;
                    updateAttentionButton(attentionState);
                    RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", followData());

                }
            } else {
                isAttention = false;
                if (playerInfo != null) {
                    playerInfo.flag = 2;
                    attentionState = playerInfo.flag;
                    updateAttentionButton(attentionState);
                    RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", followData());
                }
            }
            Intent intent = new Intent();
            intent.putExtra("isAttention", isAttention);
            intent.putExtra("playerId", playerId);
            setResult(RESULT_ATTENTION_CHANGED, intent);

        }
    }

    //关注成功回调
    @Subscribe(
            tags = {@Tag("type_assembly_do_attention"),},
            thread = EventThread.MAIN_THREAD
    )
    public void handleAttention(ReceiveAttentionData data) {
        if (this != null) {
            // Only a follow of this player counts, once its data has set playerInfo.
            if ("0".equals(data.getRetCode()) && playerInfo != null && TextUtils.equals(playerId, data.getLabelId())) {
                // If the flag is neither 1 nor 2, there is no toast and no redraw, but the result
                // is still set with the earlier isAttention.
                if (data.getFlag() == 1) {//加关注
                    isAttention = true;
                    ToastUtils.showShort("关注成功");
                    playerInfo.flag = 1;
                    updateAttentionButton(playerInfo.flag);
                    RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", followData());

                } else if (data.getFlag() == 2) {//取关注
                    isAttention = false;
                    ToastUtils.showShort("取消关注成功");
                    playerInfo.flag = 2;
                    updateAttentionButton(playerInfo.flag);
                    RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", followData());

                }
                Intent intent = new Intent();
                intent.putExtra("isAttention", isAttention);
                intent.putExtra("playerId", playerId);
                setResult(RESULT_ATTENTION_CHANGED, intent);
            }
        }
    }

    @Subscribe(
            tags = {@Tag("type_user_attention_team"),},
            thread = EventThread.MAIN_THREAD
    )
    public void receiveAttentionData(AssemblyLabelsData datas) {
        // Any label update re-reads the follow state from the local store once the player data
        // has loaded.
        checkAttentionStatus(playerId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is only attached while the activity is resumed; onPause removes it
        // again. Each resume and each pause logs the same page title.
        this.appBarLayout.addOnOffsetChangedListener(this);

        //统计
        if (playerId != null) {
            ActionLogger.logPage("pgtitle=数据模块-球员主页-" + playerId,
                    ModuleInfoUtil.getActivity());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.appBarLayout.removeOnOffsetChangedListener(this);
        if (playerId != null) {
            ActionLogger.logPage("pgtitle=数据模块-球员主页-" + playerId,
                    ModuleInfoUtil.getActivity());
        }
    }

    /**
     * Once all three fragments exist, the pager asks its parents not to intercept touches only
     * while the app bar is fully expanded. For example, an offset of 0 gives true, and an offset
     * of -120 gives false.
     */
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (fragments != null && fragments.size() == 3) {

            boolean canScroll = verticalOffset == 0;

            this.viewPager.requestDisallowInterceptTouchEvent(canScroll);
        }
    }


    @Override
    protected void showNoDataView(NoDataView.NoDataType type) {
        // Whatever type is asked for, the plain no-data view is shown.
        super.showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
    }

    protected String getEmptyText() {
        return "暂无球员数据";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for REQUEST_LOGIN get no handling here beyond what the base class does.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    /**
     * Returning false leaves swiping enabled.
     */
    public boolean isSwipeDisabled() {
        return false;
    }

    @Override
    public void onDataChanged(IResult result) {
        // Reloads the player data; the answer runs through handleResult again and refreshes the
        // header and the follow state.
        requestPlayerData(playerId);
    }

}
