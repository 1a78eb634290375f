/*
 * Shows one team's home page: a collapsing header with the team's details and a follow button, ad
 * images, a circle-question strip, and a tab pager of team fragments. The pager can also hold a
 * circle-posts fragment loaded through Atlas RemoteFactory. initViews reads the team from the
 * intent. bindTeamHeader then builds the local fragments, requests the remote one, starts a 100 ms
 * poll in uiHandler and sends the team-data and circle-question requests. The poll waits until
 * remoteState leaves -1, then builds titles, adapter and the first page, with six tabs if the
 * remote fragment loaded and five if not. Follow state is kept twice, in teamData.flag and
 * attentionFlag (1 followed, 2 not followed), and is updated from request results, RxBus events
 * and the local attention store; the caller gets teamId and isAttention back as the activity
 * result.
 */
package com.mivaro.data.logic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.taobao.atlas.remote.RemoteFactory;
import android.taobao.atlas.remote.fragment.RemoteFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.DurationUtils;
import com.pp.sports.utils.LogUtils;
import com.pp.sports.utils.NetworkUtils;
import com.pp.sports.utils.PreferenceUtils;
import com.pp.sports.utils.StatusBarUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.assembly.entity.AssemblyLabelBean;
import com.mivaro.assembly.entity.AssemblyLabelsData;
import com.mivaro.assembly.entity.AssemblyUserLabel;
import com.mivaro.assembly.entity.ReceiveAttentionData;
import com.mivaro.assembly.entity.ReceiveBatchAttentionData;
import com.mivaro.assembly.logic.GeneralInterfaceManager;
import com.mivaro.data.R;
import com.mivaro.data.utils.ActivityLauncher;
import com.mivaro.data.common.AppBarStateChangeListener;
import com.mivaro.data.common.ImageLoader;
import com.mivaro.data.entity.AttentionParamModel;
import com.mivaro.data.entity.CircleQuestEntity;
import com.mivaro.data.entity.CircleQuestionResult;
import com.mivaro.data.entity.InfoTeamDataData;
import com.mivaro.data.entity.InfoTeamDataModel;
import com.mivaro.data.entity.InfoTeamListAttentionOpModel;
import com.mivaro.data.entity.NewsActionModel;
import com.mivaro.data.entity.param.CircleQuestionParam;
import com.mivaro.data.entity.param.MyTeamDataParam;
import com.mivaro.data.entity.param.MyTeamListAttentionOpParam;
import com.mivaro.data.logic.adapter.TeamPagerAdapter;
import com.mivaro.data.logic.fragment.InfoTeamDataFragment;
import com.mivaro.data.logic.fragment.InfoTeamDyFragment;
import com.mivaro.data.logic.fragment.InfoTeamMatchNewFragment;
import com.mivaro.data.logic.fragment.InfoTeamPlayerFragment;
import com.mivaro.data.logic.fragment.InfoTeamStatsFragment;
import com.mivaro.mobile.epa.redpacketwithdraw.util.ModuleInfoUtil;
import com.mivaro.sports.modulepublic.base.BaseComRvActivity;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.JumpUrlBuilder;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.sports.modulepublic.widget.CircleLoseImgView;
import com.mivaro.sports.modulepublic.widget.FlingLeftViewPager;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Serves as app-bar offset listener, click listener for the header views, and callback target for
 * the data, Dy, match and player fragments. The overridden setArrowDirection, hideArrow,
 * onBindEvent, onDataUpdated and onResult further down are this activity's side of those
 * callbacks.
 */
public class TeamActivity extends BaseComRvActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener
        , InfoTeamDataFragment.DataCallback, InfoTeamDyFragment.DyCallback, InfoTeamMatchNewFragment.MatchCallback, InfoTeamPlayerFragment.ResultListener {

    public static final int tabTypeDown = 0;

    /**
     * Position 1 is the circle tab only when the remote fragment loaded; setupTabListener compares
     * the selected tab's position with this value.
     */
    public static final int tabTypeUp = 1;
    /**
     * Result code sent with teamId and isAttention each time the follow state settles, and once
     * more in onDestroy.
     */
    private static final int RESULT_CODE_ATTENTION = 0x00001001;

    /**
     * Request code handed to ActivityLauncher.startForResult when a user who is not logged in taps
     * the follow button.
     */
    private static final int requestCodeLogin = 10010;

    /**
     * The message "what" that drives the remote-fragment polling loop in uiHandler; onDestroy
     * removes any pending copy.
     */
    private static final int MSG_WAIT_REMOTE = 1000;

    /**
     * Set first in initViews because bindTeamHeader, called at the end of initViews, passes it to
     * ContextUtils.isContextAvailable and Glide.
     */
    private Context appContext;
    private Toolbar toolbar;

    private ImageView horizontalAdImg;
    private ImageView rectangleAdImg;
    private ImageView teamImg;

    private TextView toolbarTitle;
    private ImageView nationalFlag;
    private ImageView attentionButton;
    private TextView teamNameView;
    private ImageView circlePublishIcon;
    private FrameLayout publishIcon;
    private TextView teamEnNameView;
    private TextView createTimeView;
    private TextView countryNameView;
    private TextView cityNameView;
    private TabLayout tabLayout;
    private FlingLeftViewPager viewPager;
    private AppBarLayout appBar;

    private InfoTeamDyFragment dyFragment;
    private InfoTeamMatchNewFragment matchFragment;
    private InfoTeamStatsFragment statsFragment;
    private InfoTeamPlayerFragment playerFragment;
    private InfoTeamDataFragment dataFragment;
    private NestedScrollView scrollView;

    private RemoteFragment remoteFragment;

    private TextView noRankingText;
    private RelativeLayout circleQuestionLayout;
    private String questionUrl;
    private String questionTypeId;
    private RelativeLayout godHeadLayout;

    private RelativeLayout imageViewLayout;
    private View releasePostsImage;
    private AppBarStateChangeListener.State   appBarState;

    /**
     * Indexed by pager position. initFragments fills a six-slot array and leaves slot 1 for the
     * remote fragment; initTabTitles swaps in a five-slot array without it when loading failed.
     * The tab and page listeners read it to decide whether the floating match hint shows.
     */
    private Fragment[] fragments = new Fragment[6];
    private List<String> tabTitles;

    private TextView floatingHint;
    /**
     * Stays false until onDataUpdated runs; until then setArrowDirection does nothing, while
     * hideArrow still animates.
     */
    boolean hintEnabled;
    /**
     * Passed with the remote "init" call; each answer the remote fragment sends through it
     * re-requests this team's data.
     */
    private IRemoteTransactor.IResponse remoteResponse;


    protected int getLayoutId() {
        return R.layout.info_activity_team;
    }

    @Override
    protected void onInitBundle(Bundle savedInstanceState) {
        super.onInitBundle(savedInstanceState);

    }

    /**
     * 调整Toolbar以适配状态栏 ,此方法一般用于 android 4.4及以上版本界面
     */
    private void adjustToolbarForStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            // The margin equals the status bar height, so with a 24dp bar the toolbar is pushed
            // down by 24dp and sits below the translucent status bar set on the next line instead
            // of under it.
            lp.topMargin = StatusBarUtils.getStatusBarHeight();
            StatusBarUtils.setTranslucentStatus(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so every getIntent() below, and selectInitialTab later on, reads
        // the new intent rather than the one the activity was started with.
        setIntent(intent);
        // Here the JSON "content" extra is checked before the serialized entity, the reverse of
        // the order used in initViews; both paths fill the same four team fields.
        if (getIntent().getStringExtra("content") != null) {
            String content = getIntent().getStringExtra("content");
            Gson gson = new Gson();
            InfoTeamListEntity infoTeamListEntity = gson.fromJson(content, InfoTeamListEntity.class);
            if (infoTeamListEntity != null) {
                teamLogo = infoTeamListEntity.teamLogo;
                teamEnName = infoTeamListEntity.teamEnName;
                teamName = infoTeamListEntity.teamName;
                teamId = infoTeamListEntity.teamId;
            }
        } else {
            InfoTeamListEntity infoTeamListEntity = (InfoTeamListEntity) getIntent().getSerializableExtra(TeamActivity.class.getSimpleName());
            if (infoTeamListEntity != null) {
                teamLogo = infoTeamListEntity.teamLogo;
                teamEnName = infoTeamListEntity.teamEnName;
                teamName = infoTeamListEntity.teamName;
                teamId = infoTeamListEntity.teamId;
            } else {
                teamLogo = getIntent().getStringExtra("teamLogo");
                teamEnName = getIntent().getStringExtra("teamName");
                teamId = getIntent().getStringExtra("teamId");
            }
        }
        // Rebuilds everything for the new team: header texts, fragments, the wait for the remote
        // fragment, and both network requests.
        bindTeamHeader(teamId);
    }

    private void initTabViews() {
        // One custom tab view per title. Tabs only exist after setupWithViewPager has run with an
        // adapter, and getTabAt returns null for an index past the last tab, which the null check
        // skips.
        for (int i = 0; i < tabTitles.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.attention_tab, null);
            final TextView tv = (TextView) tab.findViewById(R.id.tab_title);
            tv.setText(tabTitles.get(i));
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(tab);
                // Every tab starts with its indicator hidden; updateTabView shows it again for the
                // selected tab.
                tab.findViewById(R.id.view_indicator).setVisibility(View.GONE);
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    protected void initViews() {
        appContext = this.getApplication();
        // Registers the @Subscribe methods below on the RxBus; onDestroy unregisters them.
        RxBus.get().register(this);
        InfoTeamListEntity infoTeamListEntity = null;
        // The team comes from one of three places, in this order: a serialized InfoTeamListEntity
        // stored under this class's simple name, then JSON in the "content" extra, then separate
        // string extras.
        if (getIntent().getSerializableExtra(TeamActivity.class.getSimpleName()) != null) {
            infoTeamListEntity = (InfoTeamListEntity) getIntent().getSerializableExtra(TeamActivity.class.getSimpleName());
        } else if (getIntent().getStringExtra("content") != null) {
            String content = getIntent().getStringExtra("content");
            Gson gson = new Gson();
            infoTeamListEntity = gson.fromJson(content, InfoTeamListEntity.class);

        }

        if (infoTeamListEntity != null) {
            teamLogo = infoTeamListEntity.teamLogo;
            teamEnName = infoTeamListEntity.teamEnName;
            teamName = infoTeamListEntity.teamName;
            teamId = infoTeamListEntity.teamId;
        } else {
            teamLogo = getIntent().getStringExtra("teamLogo");
            teamEnName = getIntent().getStringExtra("teamName");
            teamId = getIntent().getStringExtra("teamId");
        }
        // May be null or empty here; a successful team-data answer replaces it with the club id
        // from the server.
        circleId = getIntent().getStringExtra("circleId");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        horizontalAdImg = (ImageView) findViewById(R.id.horizontal_ad_img);
        rectangleAdImg = (ImageView) findViewById(R.id.rectangle_ad_img);

        rootLayout = (CoordinatorLayout) findViewById(R.id.root);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);

        teamNameView = (TextView) findViewById(R.id.team_name);
        teamEnNameView = (TextView) findViewById(R.id.team_e_name);
        createTimeView = (TextView) findViewById(R.id.create_time);
        countryNameView = (TextView) findViewById(R.id.country_name);
        cityNameView = (TextView) findViewById(R.id.city_name);

        nationalFlag = (ImageView) findViewById(R.id.national_flag);
        teamImg = (ImageView) findViewById(R.id.team_img);

        publishIcon = (FrameLayout) findViewById(R.id.publish_icon);
        publishIcon.setOnClickListener(this);

        viewPager = (FlingLeftViewPager) findViewById(R.id.viewPager);
        // The listener closes the activity; when it fires is up to FlingLeftViewPager.
        viewPager.setOnFlingLeftViewPagerListener(new FlingLeftViewPager.OnFlingLeftViewPagerListener() {
            public void onFlingLeft() {
               finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linked now and again in uiHandler once the adapter exists, which is when the tabs are
        // actually created.
        tabLayout.setupWithViewPager(viewPager);
        circlePublishIcon = (ImageView) findViewById(R.id.ic_circle_publish);
        // There are at most six pages, so a limit of 5 keeps every page alive from any selection:
        // from page 0, page 5 is still within reach, and no tab fragment is torn down while
        // switching.
        viewPager.setOffscreenPageLimit(5);

        imageViewLayout = (RelativeLayout) findViewById(R.id.imageView);
        attentionButton = (ImageView) findViewById(R.id.attention);
        // Starts with the not-followed image; updateAttentionButton swaps it once the follow state
        // is known.
        attentionButton.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.qiudui_guanzhu));
        attentionButton.setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        scrollView.setFillViewport(true);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        circleQuestionLayout = (RelativeLayout) findViewById(R.id.circle_question_layout);
        godHeadLayout = (RelativeLayout) findViewById(R.id.god_head_layout);
        circleQuestionLayout.setOnClickListener(this);
        noRankingText = (TextView) findViewById(R.id.tv_no_ranking);

        // The circle publish icon starts hidden; only the circle tab shows publish controls.
        circlePublishIcon.setVisibility(View.GONE);
        releasePostsImage = findViewById(R.id.release_posts_image);
        releasePostsImage.setOnClickListener(this);

        // 添加角标
        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
        // Inflating with the content frame as root attaches the hint layout on top of the page and
        // returns that root, so iv_today is looked up inside it.
        View hint = getLayoutInflater().inflate(R.layout.layout_team_target, decorView);
        floatingHint = (TextView) hint.findViewById(R.id.iv_today);
        // Parked 85dp below its resting place; setArrowDirection slides it to 0 and hideArrow
        // slides it back to 85dp.
        floatingHint.setTranslationY(DensityUtils.dpToPx(85.0F));

        // Runs after every view above is found because bindTeamHeader fills them and starts the
        // pager setup; the tab listener and toolbar margin come next.
        bindTeamHeader(teamId);
        setupTabListener();
        adjustToolbarForStatusBar();

        containerLayout = (LinearLayout) findViewById(R.id.container);
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection restyles the tab, logs event 60000027 with the tab's text and the
                // team id, then sets the publish controls and the floating hint.
                updateTabView(tab, true);
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.tab_title);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("tabname", "" + tv.getText());
                    ActionLogger.onEvent("60000027", "pgtitle=数据模块-球队主页-" + teamId, jsonObject.toString(), TeamActivity.this);
                }
                if (remoteFragment != null) {
                    // On the circle tab the pen icon is light while the bar is expanded and dark
                    // once it is collapsed. Other tabs or in-between states leave these views as
                    // they are; onPageSelected hides them.
                    if (tab.getPosition() == tabTypeUp && appBarState == AppBarStateChangeListener.State.EXPANDED) {
                        if (!TextUtils.isEmpty(circleId)) {
                            circlePublishIcon.setImageResource(R.drawable.write_x);
                            publishIcon.setVisibility(View.VISIBLE);
                            releasePostsImage.setVisibility(View.VISIBLE);
                        }
                    } else if (tab.getPosition() == tabTypeUp && appBarState == AppBarStateChangeListener.State.COLLAPSED) {
                        if (!TextUtils.isEmpty(circleId)) {
                            circlePublishIcon.setImageResource(R.drawable.write_black_x);
                            publishIcon.setVisibility(View.VISIBLE);
                            releasePostsImage.setVisibility(View.VISIBLE);
                        }
                    }

                }
                // The hint slides in with direction 0 only on the match tab, which is position 2
                // with the remote fragment or 1 without it; on any other tab it is made invisible
                // and slid away.
                if (fragments[tab.getPosition()] != null && fragments[tab.getPosition()] instanceof InfoTeamMatchNewFragment) {
                    floatingHint.setVisibility(View.VISIBLE);
                    setArrowDirection(0);
                } else {
                    floatingHint.setVisibility(View.INVISIBLE);
                    hideArrow();
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void bindTeamHeader(String teamId) {
        // Fills the header from the intent values first; bindTeamDetail overwrites them once the
        // server answers.
        teamNameView.setText(teamName);
        teamEnNameView.setText(teamEnName);

        if (ContextUtils.isContextAvailable(appContext)) {
            Glide.with(appContext).load(teamLogo).placeholder(R.drawable.placeholder_grey).error(R.drawable.placeholder_grey).into(teamImg);
        }

        // The listener stores the collapse state that updateToolbarStyle and the tab listener
        // read.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarState = state;
                updateToolbarStyle();
            }

        });
        // Order matters: fragments and the remote request first, then the 100 ms poll that waits
        // on remoteState, then the two requests whose result types are handled in
        // resolveResultData.
        initFragments();
        uiHandler.sendEmptyMessageDelayed(MSG_WAIT_REMOTE, 100);
        requestTeamData(teamId);
        requestCircleQuestions();

    }

    /**
     * 更新toolbar标题和icon
     */
    private void updateToolbarStyle() {
        // Three looks. Expanded shows no title, white text and the white back icon, with a
        // fullscreen, stable layout. Collapsed shows the team name (or 球队 when it is empty) in
        // dark text with the black icon and asks for dark status bar icons. States in between
        // change only the title and the flags.
        if (appBarState == AppBarStateChangeListener.State.EXPANDED) {
            toolbarTitle.setText("");
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Publish controls change only while page 1 is the remote circle page and a circleId
            // exists; contentType becomes "1" here, so both views end up visible.
            if (viewPager.getCurrentItem() == 1 && !TextUtils.isEmpty(circleId) && remoteFragment != null) {
                //是否展开了足球主页群动态tab
                circlePublishIcon.setImageResource(R.drawable.write_x);
                contentType = String.valueOf(viewPager.getCurrentItem());
                publishIcon.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
                releasePostsImage.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
            }
        } else if (appBarState == AppBarStateChangeListener.State.COLLAPSED) {
            toolbarTitle.setText(!TextUtils.isEmpty(teamName) ? teamName : "球队");
            toolbarTitle.setTextColor(getResources().getColor(R.color.color_20));
            toolbar.setNavigationIcon(R.drawable.ic_back_black);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (viewPager.getCurrentItem() == 1 && !TextUtils.isEmpty(circleId) && remoteFragment != null) {
                // 是否展开了社区群动态tab
                circlePublishIcon.setImageResource(R.drawable.write_black_x);
                contentType = String.valueOf(viewPager.getCurrentItem());
                publishIcon.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
                releasePostsImage.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
            }
        } else {
            toolbarTitle.setText(!TextUtils.isEmpty(teamName) ? teamName : "球队");
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (viewPager.getCurrentItem() == 1 && !TextUtils.isEmpty(circleId) && remoteFragment != null) {
                // 是否展开了社区群动态tab
                circlePublishIcon.setImageResource(R.drawable.write_black_x);
                contentType = String.valueOf(viewPager.getCurrentItem());
                publishIcon.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
                releasePostsImage.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
            }
        }

    }

    private void initTabTitles() {
        // Called only from uiHandler after remoteState has left -1; titles must match the
        // fragments array index for index.
        tabTitles = new ArrayList<>();

        if (remoteFragment != null) {
            tabTitles.add("动态");
            tabTitles.add("圈子");
            tabTitles.add("赛程");
            tabTitles.add("数据");
            tabTitles.add("球员");
            tabTitles.add("资料");
        } else {
            tabTitles.add("动态");
            tabTitles.add("赛程");
            tabTitles.add("数据");
            tabTitles.add("球员");
            tabTitles.add("资料");
            fragments = new Fragment[5];
            fragments[0] = dyFragment;
            fragments[1] = matchFragment;
            fragments[2] = statsFragment;
            fragments[3] = playerFragment;
            fragments[4] = dataFragment;

        }
    }

    private void reloadData() {
        // Rebuilds the fragments and restarts the wait for the remote fragment, but sends no new
        // team-data or circle-question request.
        initFragments();
        uiHandler.sendEmptyMessageDelayed(MSG_WAIT_REMOTE, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's back arrow (android.R.id.home) acts like the back key.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();

    }

    private boolean isUserLoggedIn() {
        return PPUserAccessManager.isLogin();
    }


    private void requestTeamData(String teamId) {
        // Stored in the shared requestParam field, which doAttentionOp also overwrites; each
        // request replaces the previous one.
        requestParam = new MyTeamDataParam(teamId);
        requestData(requestParam);
    }

    /**
     * 检查是否已关注
     */
    private void checkAttentionStatus(String teamId) {
        // Nothing changes before the team data has loaded.
        if (teamData == null) {
            return;
        }
        // A record in the local attention store means followed (1), no record means not followed
        // (2). Both teamData.flag and attentionFlag are set so the click handler and onDestroy
        // read the same state.
        if (GeneralInterfaceManager.getInstance().qryAttentionFromDb("" + teamId) != null) {
            teamData.flag = 1;
            attentionFlag = 1;
            updateAttentionButton(1);
        } else {
            teamData.flag = 2;
            attentionFlag = 2;
            updateAttentionButton(2);
        }
    }


    private void requestCircleQuestions() {
        // Skipped for a null or empty teamId; the answer comes back as a CircleQuestionResult.
        if (!TextUtils.isEmpty(teamId)) {
            CircleQuestionParam circleQuestionParam = new CircleQuestionParam();
            circleQuestionParam.teamId = teamId;
            requestDataWithLoading(circleQuestionParam, false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Stops the polling loop from posting again after destruction; the handler is nulled only
        // when a message was still pending.
        if (uiHandler != null && uiHandler.hasMessages(MSG_WAIT_REMOTE)) {
            uiHandler.removeMessages(MSG_WAIT_REMOTE);
            uiHandler = null;
        }
        Intent intent = new Intent();
        intent.putExtra("teamId", teamId);
        // Tells the caller the final follow state. isAttention is true only for flag 1, so the
        // initial flag 0 of a state never loaded reports false.
        if (1 == attentionFlag) {
            intent.putExtra("isAttention", true);
        } else {
            intent.putExtra("isAttention", false);
        }
        setResult(RESULT_CODE_ATTENTION, intent);
    }

    public void resolveResultData(IResult data) {
        // Acts only when isExist is "1"; any other answer leaves the question strip as it was.
        if (data instanceof CircleQuestionResult) {
            CircleQuestionResult circleQuestionResult = (CircleQuestionResult) data;
            if (circleQuestionResult.data != null && "1".equals(circleQuestionResult.data.isExist)) {
                List<CircleQuestEntity> godRankList = circleQuestionResult.data.topList;
                questionUrl = circleQuestionResult.data.url;
                questionTypeId = circleQuestionResult.data.typeId;
                // Old avatars are removed first so a repeated answer does not stack heads on top
                // of the previous ones.
                godHeadLayout.removeAllViews();
                if (!CollectionUtils.isEmpty(godRankList)) {
                    noRankingText.setVisibility(View.GONE);
                    showGodHeads(godRankList);
                } else {
                    noRankingText.setVisibility(View.VISIBLE);
                }
                circleQuestionLayout.setVisibility(View.VISIBLE);
            }

        } else if (data instanceof InfoTeamDataModel) {
            InfoTeamDataModel infoTeamDataModel = (InfoTeamDataModel) data;
            // Team data counts only with retCode "0". The circle id then comes from clubId and is
            // pushed to the remote fragment through its "setCircleId" call.
            if ("0".equals(infoTeamDataModel.retCode) && infoTeamDataModel.data != null) {
                teamData = infoTeamDataModel.data;
                circleId = infoTeamDataModel.data.clubId;
                if (statsFragment != null && teamData.baseData != null) {
                    statsFragment.setTeamName(teamData.baseData.teamFullName);
                }
                // Run again because circleId may have just changed, and circleId decides whether
                // publish controls show.
                updateToolbarStyle();

                if (remoteFragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("circleId", circleId);
                    remoteFragment.call("setCircleId", bundle, null);
                }

                bindTeamDetail();
                // The follow state is read from the local store only when logged in; otherwise the
                // button keeps its starting image.
                if (isUserLoggedIn()) {
                    checkAttentionStatus(teamId);
                }
            }
        } else {
            if (data instanceof AttentionParamModel) {
                AttentionParamModel attentionParamModel = (AttentionParamModel) data;
                // The flag is copied as given, so any value other than 1 shows the not-followed
                // image.
                if ("0".equals(attentionParamModel.retCode) && attentionParamModel.data != null) {
                    attentionFlag = attentionParamModel.data.flag;
                    if (teamData != null) {
                        teamData.flag = attentionFlag;
                    }
                    updateAttentionButton(attentionFlag);
                }
            }

            if (data instanceof InfoTeamListAttentionOpModel) {
                InfoTeamListAttentionOpModel infoTeamListAttentionOpModel = (InfoTeamListAttentionOpModel) data;
                if (!"0".equals(infoTeamListAttentionOpModel.retCode) && infoTeamListAttentionOpModel != null) {
                    ToastUtils.showMessage(infoTeamListAttentionOpModel.retMsg);
                } else {
                    // The model's tag, "on" or "off", picks the action. The flag becomes 1 or 2,
                    // the button updates, TAG_REFRESH_FOLLOW is posted with the team data, and the
                    // result intent is refreshed.
                    if ("on".equals(infoTeamListAttentionOpModel.getTag())) {
                        isAttention = true;
                        ToastUtils.showMessage("关注成功");
                        teamData.flag = 1;
                        attentionFlag = teamData.flag;
                        updateAttentionButton(attentionFlag);
                        RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", teamData);
                    } else if ("off".equals(infoTeamListAttentionOpModel.getTag())) {
                        isAttention = false;
                        ToastUtils.showMessage("取消关注成功");
                        teamData.flag = 2;
                        attentionFlag = teamData.flag;
                        updateAttentionButton(attentionFlag);
                        RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", teamData);
                    }

                    // Rebuilt after every successful answer, even when the tag is neither value,
                    // using the isAttention value already held.
                    Intent intent = new Intent();
                    intent.putExtra("isAttention", isAttention);
                    intent.putExtra("teamId", teamId);
                    setResult(RESULT_CODE_ATTENTION, intent);
                }
            }
        }
    }

    private void bindTeamDetail() {
        // Does nothing until team data with baseData exists.
        if (teamData != null && teamData.baseData != null) {
            final InfoTeamDataData.BaseDataBean baseData = teamData.baseData;
            teamNameView.setText(baseData.teamFullName);
            Glide.with(appContext).load(baseData.teamLogo)
                    .placeholder(R.drawable.placeholder_grey).error(R.drawable.placeholder_grey).into(teamImg);
            teamEnNameView.setText(baseData.teamEnName);
            ImageLoader.loadImage(appContext, nationalFlag, baseData.countryLogo);
            // Each text falls back to empty when its source is null; the country name and the
            // setup year get suffix strings from resources appended.
            countryNameView.setText(baseData.countryName != null ? baseData.countryName + appContext.getResources().getString(R.string.team_fu_hao) : "");
            createTimeView.setText(baseData.setupTime != null ? baseData.setupTime + appContext.getResources().getString(R.string.team_create_year) : "");
            cityNameView.setText(baseData.cityName != null ? baseData.cityName : "");

            // Ad slots: advTabType 12 fills the rectangle image and 13 the horizontal strip. An
            // entry with an empty image URL hides its slot, and any other type is ignored.
            if (teamData.advInfos != null && teamData.advInfos.size() > 0) {
                for (final InfoTeamDataData.AdvInfosBean advInfo : teamData.advInfos) {
                    if (advInfo.advTabType == 12) {
                        if (!TextUtils.isEmpty(advInfo.advImgUrl)) {
                            //矩形广告
                            rectangleAdImg.setVisibility(View.VISIBLE);
                            Glide.with(TeamActivity.this)
                                    .load(advInfo.advImgUrl).dontAnimate().into(rectangleAdImg);
                            rectangleAdImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onAdvClick(advInfo);
                                }
                            });
                        } else {
                            rectangleAdImg.setVisibility(View.GONE);
                        }
                    } else if (advInfo.advTabType == 13) {
                        if (!TextUtils.isEmpty(advInfo.advImgUrl)) {
                            horizontalAdImg.setVisibility(View.VISIBLE);
                            horizontalAdImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onAdvClick(advInfo);
                                }
                            });
                            // The strip's tag holds the last URL loaded into it. The same URL
                            // again returns from the whole method, so ad entries after it in the
                            // list are not read in that pass.
                            if (horizontalAdImg.getTag() != null) {
                                String url = (String) horizontalAdImg.getTag();
                                if (url != null && url.equals(advInfo.advImgUrl)) {
                                    return;
                                }
                            }
                            Glide.with(TeamActivity.this)
                                    .load(advInfo.advImgUrl).dontAnimate().into(horizontalAdImg);
                            // Stored after the load starts so the next bind can compare against
                            // it.
                            horizontalAdImg.setTag(advInfo.advImgUrl);
                        } else {
                            horizontalAdImg.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void onAdvClick(InfoTeamDataData.AdvInfosBean advInfosBean) {
        // Without a jump URL, tapping the ad does nothing.
        if (advInfosBean == null || advInfosBean.advJumpUrl == null) {
            return;
        }
        JumpUrlBuilder builder = new JumpUrlBuilder();
        NewsActionModel openModel = new NewsActionModel();
        // Type 7 opens the URL as an in-app web link and 10 as a native route; with any other type
        // neither URL nor target is set before building.
        switch (advInfosBean.advJumpType) {
            case 7:
                //h5跳转
                builder.setUrl(advInfosBean.advJumpUrl);
                openModel.target = "innerlink";
                break;
            case 10:
                //原生跳转
                builder.setUrl(advInfosBean.advJumpUrl);
                openModel.target = "native";
                break;
        }
        openModel.link = builder.build().toUrl();
        SchemeRouter.route(openModel.link, appContext, openModel.target, false);
    }

    /**
     * Two extras can pick the page, and "contenttype" wins over "tabname". A contenttype of "0" to
     * "4" passes through an index and comes out as page 0, 1, 2, 4 or 5, so "3" opens page 4; any
     * other value gives page 0. tabname maps dongtai through ziliao directly to pages 0 to 5, so
     * "shuju" opens page 3.
     */
    private void selectInitialTab() {
        int index = -1;
        contentType = getIntent().getStringExtra("contenttype");
        tabName = getIntent().getStringExtra("tabname");
        if (!TextUtils.isEmpty(contentType)) {
            switch (contentType) {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
                case "3":
                    index = 3;
                    break;
                case "4":
                    index = 4;
                    break;
            }
            switch (index) {
                case 0:
                    contentType = "0";
                    break;
                case 1:
                    contentType = "1";
                    break;
                case 2:
                    contentType = "2";
                    break;
                case 3:
                    contentType = "4";
                    break;
                case 4:
                    contentType = "5";
                    break;
                default:
                    contentType = "0";
                    break;
            }
        } else if (!TextUtils.isEmpty(tabName)) {
            switch (tabName) {
                case "dongtai":
                    index = 0;
                    break;
                case "quanzi":
                    index = 1;
                    break;
                case "saicheng":
                    index = 2;
                    break;
                case "shuju":
                    index = 3;
                    break;
                case "qiuyuan":
                    index = 4;
                    break;
                case "ziliao":
                    index = 5;
                    break;
            }
            switch (index) {
                case 0:
                    contentType = "0";
                    break;
                case 1:
                    contentType = "1";
                    break;
                case 2:
                    contentType = "2";
                    break;
                case 3:
                    contentType = "3";
                    break;
                case 4:
                    contentType = "4";
                    break;
                case 5:
                    contentType = "5";
                    break;
                default:
                    contentType = "0";
                    break;
            }
        }
        // With neither extra present the first page opens.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "0";
        }
        // Publish controls show on page 1 only when a circleId exists; unlike onPageSelected, this
        // check does not look at remoteFragment.
        if (!TextUtils.isEmpty(circleId)) {
            publishIcon.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
            releasePostsImage.setVisibility("1".equals(contentType) ? View.VISIBLE : View.GONE);
        } else {
            publishIcon.setVisibility(View.GONE);
            releasePostsImage.setVisibility(View.GONE);
        }
        // Parsed with 0 as the fallback. ViewPager clamps a page past the last one, so 5 with five
        // pages opens page 4.
        final int page = DurationUtils.parseIntOrDefault(contentType.trim(), 0);
        viewPager.setCurrentItem(page);
        initTabViews();
        // The chosen tab gets its selected style directly here, after initTabViews has given every
        // tab its custom view.
        updateTabView(tabLayout.getTabAt(page), true);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                if (!TextUtils.isEmpty(circleId)) {
                    // Publish controls follow the page: visible only on page 1 with both a
                    // circleId and a remote fragment.
                    publishIcon.setVisibility(1 == position && remoteFragment != null ? View.VISIBLE : View.GONE);
                    releasePostsImage.setVisibility(1 == position && remoteFragment != null ? View.VISIBLE : View.GONE);
                } else {
                    publishIcon.setVisibility(View.GONE);
                    releasePostsImage.setVisibility(View.GONE);
                }
                // Reads the current array; without the remote fragment that is the five-slot one,
                // so positions match the tabs.
                if (fragments[position] != null && fragments[position] instanceof InfoTeamMatchNewFragment) {
                    floatingHint.setVisibility(View.VISIBLE);
                    setArrowDirection(0);
                } else {
                    floatingHint.setVisibility(View.INVISIBLE);
                    hideArrow();
                }
            }

            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * 设置tab  selected 和 suselected样式
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        // A null tab, such as getTabAt past the end, or a tab without a custom view is ignored.
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                final TextView tv = (TextView) view.findViewById(R.id.tab_title);
                if (selected) {
                    // Selected means red_1 text and a visible rectangle indicator; unselected
                    // means color_e8 text and no indicator. Fake bold is off in both cases.
                    tv.setTextColor(getResources().getColor(R.color.red_1));
                    tv.getPaint().setFakeBoldText(false);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_e8));
                    tv.getPaint().setFakeBoldText(false);
                }
                View v = view.findViewById(R.id.view_indicator);
                v.setBackgroundResource(R.drawable.rectangle_x);
                v.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void initFragments() {
        // A new array and a new wait for the remote fragment, whatever the last build left.
        fragments = new Fragment[6];
        remoteFragment = null;
        remoteState = -1;
        // Slots 0 and 2 to 5 are filled right away; slot 1 is written only from onRemotePrepared.
        dyFragment = InfoTeamDyFragment.newInstance(teamId);
        fragments[0] = dyFragment;
        dyFragment.setCallback(this);
        // Requested between the local fragments; the poll in uiHandler waits for its outcome.
        addRemoteFragment(circleId, true, teamId);
        matchFragment = InfoTeamMatchNewFragment.newInstance(teamId);
        fragments[2] = matchFragment;
        matchFragment.setCallback(this);
        statsFragment = InfoTeamStatsFragment.newInstance(teamId, teamName);
        fragments[3] = statsFragment;
        playerFragment = InfoTeamPlayerFragment.newInstance(teamId);
        fragments[4] = playerFragment;
        playerFragment.setResultListener(this);
        dataFragment = InfoTeamDataFragment.newInstance(teamId);
        fragments[5] = dataFragment;
        dataFragment.setCallback(this);
    }

    private void updateAttentionButton(int label) {
        // Shown whenever a state is applied: 1 gives the followed image, any other value the
        // follow image.
        attentionButton.setVisibility(View.VISIBLE);
        if (label == 1) {
            attentionButton.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.qiudui_yiguanzhu));
        } else {
            attentionButton.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.qiudui_guanzhu));
        }
    }


    public void handleActivityMessage(BaseNmActivity act, Message msg) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: network, login, then loaded data. Flag 2 follows at once, flag 1
        // asks for confirmation first, and any other flag does nothing.
        if (id == R.id.attention) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(R.string.network_error);
            } else if (!isUserLoggedIn()) {
                // Opens login with request code 10010 instead of changing the follow state.
                ActivityLauncher.startForResult(this, requestCodeLogin);

            } else if (teamData != null) {
                if (teamData.flag == 2) {
                    doAttentionOp(1);
                } else if (teamData.flag == 1) {
                    // Kept in a field so the confirm listener can dismiss the dialog after sending
                    // the unfollow.
                    attentionDialog = new DialogPopupWindow(this, "是否取消关注?",
                            "取消", "确认");
                    attentionDialog.showAtLocation(
                            getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    attentionDialog.setOnConfirmClickListener(new DialogPopupWindow.OnConfirmClickListener() {
                        public void onConfirmClick() {
                            doAttentionOp(2);
                            attentionDialog.dismiss();
                        }
                    });
                }
            } else {
                ToastUtils.show("关注状态拉取失败");
            }

        } else if (id == R.id.release_posts_image) {
            // Clears the "isCheackVideo" preference before either path.
            PreferenceUtils.putBoolean("isCheackVideo", false);
            if (!isUserLoggedIn()) {
                // After a login from here, the follow state is read again and the circle posts
                // fragment is told over RxBus to refresh; no post screen opens.
                LoginHook.login(new LoginHook.LoginCallback() {
                    public void onSuccess() {
                        checkAttentionStatus(teamId);
                        RxBus.get().post("refreshCircleDetialPostFragment");
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                });

            } else {
                Intent circleTeamIntent = new Intent();
                circleTeamIntent.setClassName(this, "com.mivaro.community.logic.activity.PostsPublishActivity");
                circleTeamIntent.putExtra("id", circleId);
                circleTeamIntent.putExtra("logo", teamLogo);
                circleTeamIntent.putExtra("clubname", teamName);
                // Request code 4 brings the new post back through onActivityResult to the remote
                // fragment.
                startActivityForResult(circleTeamIntent, 4);
            }
        } else if (id == R.id.circle_question_layout) {
            // Works only after a circle question answer has supplied a URL.
            if (!TextUtils.isEmpty(questionUrl)) {
                SchemeRouter.route(circleId, teamName, teamLogo, this, questionUrl);
                ActionLogger.onEvent("30000065", "社区模块-圈子页-专场答题", questionTypeId, this);
            }

        }
    }

    private void doAttentionOp(int type) {
        // Needs the server's team data for the label's id, name and logo.
        if (teamData == null || teamData.baseData == null) {
            return;
        }
        // The param goes into the shared requestParam field; its tag is set only after the call
        // below.
        requestParam = new MyTeamListAttentionOpParam();
        ((MyTeamListAttentionOpParam) requestParam).labelId = String.valueOf(teamData.baseData.teamId);
        ((MyTeamListAttentionOpParam) requestParam).labelName = teamData.baseData.teamFullName;
        ((MyTeamListAttentionOpParam) requestParam).labelType = 8;
        ((MyTeamListAttentionOpParam) requestParam).type = type;
        ((MyTeamListAttentionOpParam) requestParam).labelLogo = teamData.baseData.teamLogo;
        AssemblyLabelBean itembean = new AssemblyLabelBean();
        itembean.setLabelId(((MyTeamListAttentionOpParam) requestParam).labelId);
        itembean.setLabelName(((MyTeamListAttentionOpParam) requestParam).labelName);
        itembean.setLabelLogo(((MyTeamListAttentionOpParam) requestParam).labelLogo);
        itembean.setLabelType(((MyTeamListAttentionOpParam) requestParam).labelType);
        labelBeans = new ArrayList<>();
        labelBeans.add(itembean);
        // Type 1 (follow) or 2 (unfollow) is sent through GeneralInterfaceManager for a one-item
        // list holding this team's label, keyed by this class's hash code as text.
        GeneralInterfaceManager.getInstance().doAttention(labelBeans, "" + getClass().hashCode(), type, TeamActivity.this);
        if (type == 1) {
            requestParam.setTag("on");
        } else if (type == 2) {
            requestParam.setTag("off");
        }
    }

    /**
     * Uses only this team's entry of the returned label list; an answer without it changes
     * nothing. Flag 1 counts as followed and any other value as not followed.
     */
    @Subscribe(tags = {@Tag("type_assembly_qry_attention")}, thread = EventThread.MAIN_THREAD)
    public void handleQueryAttention(ReceiveBatchAttentionData attentionData) {
        if (this == null || attentionData == null || !"0".equals(attentionData.getRetCode())
                || attentionData.getUserLabel(teamId) == null) {
            return;
        }
        // Other screens are told through TAG_REFRESH_FOLLOW only when teamData exists; isAttention
        // and the result intent are set either way.
        if (attentionData.getUserLabel(teamId).getFlag() == 1) {
            isAttention = true;
            if (teamData != null) {
                teamData.flag = 1;
                attentionFlag = teamData.flag;
                updateAttentionButton(attentionFlag);
                RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", teamData);
            }
        } else {
            isAttention = false;
            if (teamData != null) {
                teamData.flag = 2;
                attentionFlag = teamData.flag;
                updateAttentionButton(attentionFlag);
                RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", teamData);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("isAttention", isAttention);
        intent.putExtra("teamId", teamId);
        setResult(RESULT_CODE_ATTENTION, intent);
    }

    @Subscribe(tags = {@Tag("type_assembly_do_attention")}, thread = EventThread.MAIN_THREAD)
    public void handleAttention(ReceiveAttentionData attentionData) {
        // Only a follow of this team counts, once its data has loaded.
        if (this == null || attentionData == null || !"0".equals(attentionData.getRetCode())
                || teamData == null || !TextUtils.equals(teamId, attentionData.getLabelId())) {
            return;
        }
        // Flag 1 or 2 changes the state and shows a toast; any other flag changes nothing but
        // still resends the result with the current isAttention.
        if (attentionData.getFlag() == 1) {
            isAttention = true;
            ToastUtils.showMessage("关注成功");
            teamData.flag = 1;
            attentionFlag = teamData.flag;
            updateAttentionButton(attentionFlag);
            RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", teamData);
        } else if (attentionData.getFlag() == 2) {
            isAttention = false;
            ToastUtils.showMessage("取消关注成功");
            teamData.flag = 2;
            attentionFlag = teamData.flag;
            updateAttentionButton(attentionFlag);
            RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", teamData);
        }
        Intent intent = new Intent();
        intent.putExtra("isAttention", isAttention);
        intent.putExtra("teamId", teamId);
        setResult(RESULT_CODE_ATTENTION, intent);
    }


    @Subscribe(tags = {@Tag("type_user_attention_team")}, thread = EventThread.MAIN_THREAD)
    public void receiveAttentionData(AssemblyLabelsData attentionData) {
        // Any change to the user's followed teams rereads this team's state from the local store.
        checkAttentionStatus(teamId);
    }

    private void showGodHeads(List<CircleQuestEntity> godRankList) {
        // At most six avatars, so a list of eight shows its first six.
        final int allCount = 6;
        int resultCount = 0;
        View itemLayout;
        if (godRankList.size() > allCount) {
            resultCount = allCount;
        } else {
            resultCount = godRankList.size();
        }
        // Drawn from last to first, so entry 0, which has its own first-place layout, is added
        // last and lies on top in the RelativeLayout.
        for (int i = resultCount - 1; i >= 0; i--) {
            if (i == 0) {
                itemLayout = LayoutInflater.from(this).inflate(R.layout.item_god_head_list_first, null);
                CircleImageView headView = (CircleImageView) itemLayout.findViewById(R.id.god_head_pic_first);
                // A null entry or an empty picture URL still adds a slot, showing whatever the
                // layout holds.
                if (godRankList.get(i) != null) {
                    if (!TextUtils.isEmpty(godRankList.get(i).facePic)) {
                        Glide.with(this).load(godRankList.get(i).facePic).dontAnimate().placeholder(R.drawable.personal_head_pic).into(headView);
                    }
                }
            } else {
                itemLayout = LayoutInflater.from(this).inflate(R.layout.item_god_head_list_other, null);
                CircleLoseImgView headView = (CircleLoseImgView) itemLayout.findViewById(R.id.god_head_pic_other);
                if (godRankList.get(i) != null) {
                    if (!TextUtils.isEmpty(godRankList.get(i).facePic)) {
                        Glide.with(this).load(godRankList.get(i).facePic).dontAnimate().placeholder(R.drawable.personal_head_pic).into(headView);
                    }
                }
            }
            godHeadLayout.addView(itemLayout);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
            lp.width = DensityUtils.dpToPx(25.0F);
            lp.height = DensityUtils.dpToPx(25.0F);
            // Each avatar is 25dp wide and shifted 21dp per index, so neighbors overlap by 4dp and
            // entry 5 starts at 105dp.
            lp.leftMargin = DensityUtils.dpToPx(21.0F) * i;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offset updates arrive only while the activity is resumed; onPause removes the same
        // listener.
        appBar.addOnOffsetChangedListener(this);
        if (teamId != null) {
            // Uses the same title string as onPageEnd so the two calls pair up.
            ActionLogger.onPageStart("pgtitle=数据模块-球队主页-" + teamId, ModuleInfoUtil.getActivity());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(this);
        if (teamId != null) {
            ActionLogger.onPageEnd("pgtitle=数据模块-球队主页-" + teamId, ModuleInfoUtil.getActivity());
        }
    }

    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (fragments == null) {
            return;
        }

        // verticalOffset is 0 only when the bar is fully expanded; a value such as -40 means it is
        // partly collapsed.
        boolean expanded = verticalOffset == 0;

        // 判断动态和圈子
        if (remoteFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("enabled", verticalOffset == 0);
            // The remote circle list may pull to refresh only while the header is fully open.
            remoteFragment.call("setPullLayoutEnabled", bundle, null);
        }

        // While expanded, the pager asks its parents not to intercept touches; any other offset
        // lets them intercept again.
        viewPager.requestDisallowInterceptTouchEvent(expanded);
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 4 is the post publish screen; the returned "ibean" string goes to the
                // remote fragment's "addFirstData" call.
                case 4:
                    if (remoteFragment != null && data != null) {
                        Bundle datas = new Bundle();
                        datas.putString("data", data.getStringExtra("ibean"));
                        remoteFragment.call("addFirstData", datas, null);
                    }
                    break;

            }
        }
    }

    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onResult(IResult data) {
        // A result from the player fragment reloads the team data.
        requestTeamData(teamId);
    }

    /**
     * Server team data, null until the first successful answer; its flag mirrors attentionFlag (1
     * followed, 2 not followed).
     */
    private InfoTeamDataData teamData;
    private String teamId;
    private String teamLogo;
    private String teamName;
    private String teamEnName;
    private List<AssemblyLabelBean> labelBeans;
    private DialogPopupWindow attentionDialog;
    /**
     * Taken from the intent at start, then replaced by clubId; when empty, no publish controls
     * show.
     */
    private String circleId;
    private CoordinatorLayout rootLayout;
    private String tabName;
    /**
     * 0 until a state is known; onDestroy reports followed only for 1.
     */
    int attentionFlag;

    /**
     * The current page as a digit string, set by selectInitialTab and updateToolbarStyle.
     */
    private String contentType;

    private List<AssemblyUserLabel> userLabels;
    /**
     * Starts as true; changed by follow answers and sent with every result intent.
     */
    private boolean isAttention = true;


    /**
     * Polls until the remote circle fragment has resolved, then builds the pager. remoteState -1
     * means still pending, 1 means it loaded and 0 means it failed. While it is -1 the message
     * re-posts itself every 100 ms. Once it is 0 or 1 the tabs, adapter and initial page are set
     * up exactly once per posted message. MSG_WAIT_REMOTE (1000) is only the message "what"; the
     * actual delay is the 100 passed alongside it.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WAIT_REMOTE) {
                if (remoteState >= 0) {
                    initTabTitles();
                    TeamPagerAdapter pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    selectInitialTab();
                } else if (remoteState == -1) {
                    uiHandler.sendEmptyMessageDelayed(MSG_WAIT_REMOTE, 100);
                }
            }

        }
    };

    private void addRemoteFragment(String circleId, boolean isPull, String teamId) {
        // Asks the Atlas remote layer for the circle posts fragment by intent action; id, ispull
        // and team_id travel in the args given to its "init" call.
        final Intent intent = new Intent("atlas.fragment.intent.action.CIRCLEDETIALPOSTSFRAGMENT");
        final Bundle args = new Bundle();
        args.putString("id", circleId);
        args.putBoolean("ispull", isPull);
        args.putString("team_id", teamId);
        remoteResponse = new IRemoteTransactor.IResponse() {
            public void OnResponse(Bundle bundle) {
                requestTeamData(TeamActivity.this.teamId);
            }
        };
        RemoteFactory.requestRemote(RemoteFragment.class, TeamActivity.this, intent, new RemoteFactory.OnRemoteStateListener<RemoteFragment>() {
            public void onRemotePrepared(RemoteFragment remoteFragment) {
                // remoteState 1 lets uiHandler build the six-tab layout; the fragment goes into
                // slot 1 of whichever array is current when this runs.
                remoteState = 1;
                TeamActivity.this.remoteFragment = remoteFragment;
                fragments[1] = TeamActivity.this.remoteFragment;
                remoteFragment.call("init", args, remoteResponse);
                remoteLatch.countDown();
            }

            public void onFailed(String msg) {
                LogUtils.error("TeamActivity", "Remote Fragment onFailed " + msg);
                // remoteState 0 also ends the poll; initTabTitles then drops the circle tab.
                remoteState = 0;
                remoteLatch.countDown();
            }

        });
    }

    /**
     * Counted down by whichever remote callback runs; with a count of 1, the first one opens it.
     */
    final CountDownLatch remoteLatch = new CountDownLatch(1);
    /**
     * Starts at -1 (pending), is set back to -1 by initFragments and to 1 or 0 only from the remote
     * callbacks. uiHandler will not build tabs until this leaves -1.
     */
    private int remoteState = -1;


    @Override
    public void setArrowDirection(int direction) {

        // Ignored until onDataUpdated has run. Direction 1 shows the up icon and 2 the down icon;
        // any other value, such as the 0 the tab listeners pass, keeps the current icon and only
        // slides the hint in over 500 ms.
        if (hintEnabled) {
            if (floatingHint.getVisibility() != View.VISIBLE) {
                floatingHint.setVisibility(View.VISIBLE);
            }
            switch (direction) {
                case 1:
                    Drawable drawable = getResources().getDrawable(R.drawable.up);
                    // setBounds 一定需要添加, 否则icon 会不显示
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    floatingHint.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 2:
                    Drawable drawable1 = getResources().getDrawable(R.drawable.down);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    floatingHint.setCompoundDrawables(drawable1, null, null, null);
                    break;
            }

            // Cancelling first lets the new slide start from wherever a running one stopped.
            floatingHint.animate().cancel();
            floatingHint.animate().translationY(0).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    @Override
    public void hideArrow() {
        // Slides the hint back to its parked 85dp offset over 500 ms.
        floatingHint.animate().cancel();
        floatingHint.animate().translationY(DensityUtils.dpToPx(85.0F)).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void onBindEvent(View.OnClickListener listener) {
        // The click listener comes from the calling fragment and is attached to the hint as given.
        floatingHint.setOnClickListener(listener);

    }

    @Override
    public void onDataUpdated() {
        hintEnabled = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public boolean isTitleFixed() {
        return false;
    }
}
