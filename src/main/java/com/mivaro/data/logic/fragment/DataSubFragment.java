/*
 * Shows one competition's data page as up to four tabs, each backed by a child fragment: a score
 * board, player ranking, team ranking or schedule, chosen from a rank-list response. initView
 * reads the arguments and binds four parallel view lists. initData sends the request through
 * taskDataParam, and resolveResultData rebuilds fragments and rankTypes from positionList, picks a
 * tab, commits its fragment into the container and calls layoutTabs to space the tab headers.
 * Clicks go through onClick to onTabClick, selectTab, showScorePop or showSeasonPicker. That code
 * shares currentTab, lastRankType, seasonId and each positionList entry's scorePosition.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.param.RankListTabParam;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.data.entity.result.RankListTabResult;
import com.mivaro.data.entity.result.RankType;
import com.mivaro.data.view.DataChooseScoreTypePop;
import com.mivaro.data.view.DataNoDataView;
import com.mivaro.data.view.ScheduleRvRoundPicker;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 赛事Tab信息
 */
public class DataSubFragment extends BaseRvLazyFragment implements View.OnClickListener {

    /**
     * Bundle keys written by the newInstance overloads and read back in initView. KEY_POSITION and
     * KEY_SCORE_TYPE are written only by the six-argument overload, so otherwise initView falls
     * back to position 0 and a null scoreType.
     */
    private static final String KEY_INFO = "info";
    private static final String KEY_FROM_INFO = "from_info";
    private static final String KEY_SPORT_ID = "sport_id";
    private static final String KEY_POSITION = "position";
    private static final String KEY_SCORE_TYPE = "scoretype";
    private FrameLayout contentContainer;
    /**
     * Child fragment for each tab slot 0..3, indexed like tabTexts and tabLayouts. A null slot
     * means that tab has nothing to show, and selectTab then leaves the current fragment in place.
     */
    private SupportFragment[] fragments = new SupportFragment[4];
    private ArrayList<TextView> tabTexts;
    // 记录当前fragment
    private int currentTab = 0;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    private RelativeLayout rlScore;
    private RelativeLayout rlPlayer;
    private RelativeLayout rlTeam;
    private RelativeLayout rlSchedule;
    private ScheduleRvRoundPicker seasonPicker;
    /**
     * Starts non-null so updateCompetition can write into it, but initView replaces it with the
     * argument. It supplies competitionId, name and sportItemId to requests, log events and every
     * child fragment.
     */
    private MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean competition = new MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean();
    private DataChooseScoreTypePop scorePop;
    /**
     * While true, the next response resets the season header to its first season. It becomes false
     * once a response carries seasons, so a season chosen in the picker is not overwritten when
     * that season's response arrives.
     */
    private boolean firstLoad;
    private List<RankListTabResult.DataBean.SeasonListBean> seasonList;
    /**
     * Index into seasonList of the season shown in the header. It is passed to the picker as the
     * initial selection, and picking the same index again does nothing.
     */
    private int seasonIndex = 0;
    private TextView seasonText;
    private LinearLayout seasonLayout;
    private LinearLayout tabContainer;
    private ArrayList<ImageView> tabArrows;
    private ImageView arrowOne;
    private ImageView arrowTwo;
    private ImageView arrowThree;
    private ImageView arrowFour;
    /**
     * Tab descriptors from the last response that had any; entry i drives tab i. Each entry's
     * scorePosition is the index into its rankList of the score type currently shown, read by
     * selectTab, showScorePop and onTabClick.
     */
    private List<RankListTabResult.DataBean.PositionListBeanX> positionList;
    /**
     * One spacer per tab, set to 5 dp when the tab's score-type arrow is shown and to 9 dp
     * otherwise.
     */
    private List<View> paddingViews;
    private ArrayList<RelativeLayout> tabLayouts;
    /**
     * layoutCount counts one-shot layout callbacks in layoutTabs, and layoutReady marks that the
     * spacing pass has already run for the current batch.
     */
    private int layoutCount;
    private boolean layoutReady;
    /**
     * Rank type of the tab shown last. After a reload, resolveResultData prefers the tab with the
     * same type, and the empty string means no preference.
     */
    private String lastRankType = "";
    /**
     * Rank type per tab slot, set to a new all-null array on every response. Slots the response
     * does not fill stay null and never match lastRankType.
     */
    private String[] rankTypes = new String[4];
    private ViewPager viewPager;
    private boolean fromInfo;
    /**
     * False until the first response whose slot 0 has ranks. It decides whether resolveResultData
     * honours the caller's position and scoreType, which happens only on that first response, or
     * restores lastRankType.
     */
    private boolean initialized;
    private int sportId;
    private ArrayList<View> tabUnderlines;
    private View underline1;
    private View underline2;
    private View underline3;
    private View underline4;
    /**
     * Tab index requested by the caller, used only on the first response and replaced there by the
     * fallback tab when it is unusable.
     */
    private int position;
    /**
     * rankId of the score type to preselect on the first response when the chosen tab is a score
     * board.
     */
    private String scoreType;
    /**
     * Id of the season shown, sent to child fragments and log events. It stays 0 until a response
     * with seasons or a picker choice sets it.
     */
    private int seasonId;
    /**
     * Last rank-list response; its data.instruction is passed to ScoreBoardFragment when a score
     * type is created or switched.
     */
    private RankListTabResult rankListResult;
    private DataNoDataView noDataView;
    private View coverView;
    private MatchTabInfoListResult matchTabInfo;

    /**
     * Stores every argument in the Bundle, including a tab position and a score-type id to
     * preselect on first load. matchTabInfo is keyed by its class's simple name rather than a
     * constant.
     */
    public static DataSubFragment newInstance(MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean competition, boolean fromInfo, int sportId, int position, String scoreType, MatchTabInfoListResult matchTabInfo) {
        DataSubFragment fragment = new DataSubFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_INFO, competition);
        args.putBoolean(KEY_FROM_INFO, fromInfo);
        args.putInt(KEY_SPORT_ID, sportId);
        args.putInt(KEY_POSITION, position);
        args.putString(KEY_SCORE_TYPE, scoreType);
        args.putSerializable(MatchTabInfoListResult.class.getSimpleName(), matchTabInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the full overload, minus position, scoreType and matchTabInfo, so initView falls
     * back to tab 0 with no score type preselected.
     */
    public static DataSubFragment newInstance(MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean competition, boolean fromInfo, int sportId) {
        DataSubFragment fragment = new DataSubFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_INFO, competition);
        args.putBoolean(KEY_FROM_INFO, fromInfo);
        args.putInt(KEY_SPORT_ID, sportId);
        fragment.setArguments(args);
        return fragment;
    }

    protected int bindLayout() {
        return R.layout.fragment_data_sub_;
    }

    /**
     * Must run before any response or click handler, because they index the four-element lists
     * built here. Every list keeps slot order 0..3, so tab i's text, arrow, underline, padding
     * view and layout share index i.
     */
    protected void initView(View rootView) {
        contentContainer = rootView.findViewById(R.id.fl_data_sub_container);
        // Hidden until a response decides what to show, so an empty container is not displayed
        // while loading.
        contentContainer.setVisibility(View.GONE);
        fragments = new SupportFragment[4];
        firstLoad = true;
        competition = (MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean) getArguments().getSerializable(KEY_INFO);
        fromInfo = getArguments().getBoolean(KEY_FROM_INFO);
        // -1 when the caller gave no sport id.
        sportId = getArguments().getInt(KEY_SPORT_ID, -1);
        position = getArguments().getInt(KEY_POSITION, 0);
        scoreType = getArguments().getString(KEY_SCORE_TYPE);
        matchTabInfo = (MatchTabInfoListResult) getArguments().getSerializable(MatchTabInfoListResult.class.getSimpleName());
        noDataView = rootView.findViewById(R.id.view_no_data);
        // Retry from the empty or error view. initData sets firstLoad again, so the season header
        // falls back to the response's first season.
        noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                noDataView.setVisibility(View.GONE);
            }
        });
        coverView = rootView.findViewById(R.id.view_cover);
        underline1 = rootView.findViewById(R.id.view1);
        underline2 = rootView.findViewById(R.id.view2);
        underline3 = rootView.findViewById(R.id.view3);
        underline4 = rootView.findViewById(R.id.view4);
        tabUnderlines = new ArrayList<>();
        tabUnderlines.add(underline1);
        tabUnderlines.add(underline2);
        tabUnderlines.add(underline3);
        tabUnderlines.add(underline4);
        rlScore = rootView.findViewById(R.id.rl_score);
        rlPlayer = rootView.findViewById(R.id.rl_player);
        rlTeam = rootView.findViewById(R.id.rl_team);
        rlSchedule = rootView.findViewById(R.id.rl_schedule);
        seasonText = rootView.findViewById(R.id.tv_season);
        tabLayouts = new ArrayList<>();
        tabLayouts.add(rlScore);
        tabLayouts.add(rlPlayer);
        tabLayouts.add(rlTeam);
        tabLayouts.add(rlSchedule);

        tabTexts = new ArrayList<>();
        tabArrows = new ArrayList<>();
        tabText1 = rootView.findViewById(R.id.tv_tab_1);
        tabText1.setOnClickListener(this);
        arrowOne = rootView.findViewById(R.id.iv_tab_arrow_1);
        arrowOne.setOnClickListener(this);
        arrowTwo = rootView.findViewById(R.id.iv_tab_arrow_2);
        arrowTwo.setOnClickListener(this);
        arrowThree = rootView.findViewById(R.id.iv_tab_arrow_3);
        arrowThree.setOnClickListener(this);
        arrowFour = rootView.findViewById(R.id.iv_tab_arrow_4);
        arrowFour.setOnClickListener(this);
        tabArrows.add(arrowOne);
        tabArrows.add(arrowTwo);
        tabArrows.add(arrowThree);
        tabArrows.add(arrowFour);

        tabText2 = rootView.findViewById(R.id.tv_tab_2);
        tabText2.setOnClickListener(this);
        tabText3 = rootView.findViewById(R.id.tv_tab_3);
        tabText3.setOnClickListener(this);
        tabText4 = rootView.findViewById(R.id.tv_tab_4);
        tabText4.setOnClickListener(this);
        seasonLayout = rootView.findViewById(R.id.ll_season);
        seasonLayout.setOnClickListener(this);
        tabTexts.add(tabText1);
        tabTexts.add(tabText2);
        tabTexts.add(tabText3);
        tabTexts.add(tabText4);

        paddingViews = new ArrayList<>();
        View padding1 = rootView.findViewById(R.id.view_padding_1);
        View padding2 = rootView.findViewById(R.id.view_padding_2);
        View padding3 = rootView.findViewById(R.id.view_padding_3);
        View padding4 = rootView.findViewById(R.id.view_padding_4);
        paddingViews.add(padding1);
        paddingViews.add(padding2);
        paddingViews.add(padding3);
        paddingViews.add(padding4);

        // A freshly built view has no child fragment shown, so selection restarts at slot 0.
        currentTab = 0;
        tabContainer = rootView.findViewById(R.id.ll_tabs);
    }

    /**
     * Styles tab pos as selected, updates arrows and spacer widths of score-board tabs, then
     * switches the child fragment with hide and show. Positions outside 0..3 are ignored. A return
     * inside the arrow section leaves the whole method, so the fragment switch below is skipped.
     * That happens with no position data, or when a score-board slot has no ranks.
     */
    private void selectTab(final int pos) {
        if (pos > 3 || pos < 0) {
            return;
        }
        // 设置选中
        if (_mActivity != null) {
            for (int i = 0; i < tabTexts.size(); i++) {
                if (i == pos) {
                    tabTexts.get(i).setSelected(true);
                    tabTexts.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tabTexts.get(i).setSelected(false);
                    tabTexts.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            // Only the selected tab keeps the underline drawable; 0 clears the background of the
            // rest.
            for (int i = 0; i < tabUnderlines.size(); i++) {
                if (i == pos) {
                    tabUnderlines.get(i).setBackgroundResource(R.drawable.bg_data_sub_tab);
                } else {
                    tabUnderlines.get(i).setBackgroundResource(0);
                }
            }

            // Without position data the method stops here, after restyling texts and underlines,
            // and no fragment switch happens.
            if (positionList == null || positionList.size() < 1) {
                return;
            }

            for (int j = 0; j < tabArrows.size(); j++) {
                if (j == pos) {
                    // A selected score-board tab with more than one score type shows its arrow,
                    // narrows its spacer to 5 dp and leaves room for the drop-down trigger. With
                    // exactly one type this branch changes nothing.
                    if (RankType.SCORE_RANK.equals(rankTypes[pos])) {
                        // 判断计分方式数量
                        if (positionList != null && positionList.size() > pos) {
                            if (positionList.get(pos) != null && positionList.get(pos).rankList != null && positionList.get(pos).rankList.size() > 0) {
                                List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionList.get(pos).rankList;
                                // Index of the score type now shown for this tab, kept up to date
                                // by showScorePop and by the scoreType preselection.
                                int scorePosition = positionList.get(pos).scorePosition;
                                if (rankList.size() > 1) {
                                    String rankName = rankList.get(scorePosition).rankName;
                                    // 设置为可见
                                    tabArrows.get(j).setVisibility(View.VISIBLE);
                                    // 设置width
                                    ViewGroup.LayoutParams params = paddingViews.get(j).getLayoutParams();
                                    params.width = DensityUtils.dip2px(5.0F);
                                    paddingViews.get(j).setLayoutParams(params);
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    // 判断计分方式数量
                    if (RankType.SCORE_RANK.equals(rankTypes[j])) {
                        if (positionList != null && positionList.size() > j) {
                            if (positionList.get(j) != null && positionList.get(j).rankList != null && positionList.get(j).rankList.size() > 0) {
                                if (positionList.get(j).rankList.size() > 1) {
                                    // 设置为不可见
                                    tabArrows.get(j).setVisibility(View.INVISIBLE);
                                } else {
                                    // 设置为gone
                                    tabArrows.get(j).setVisibility(View.GONE);
                                    // 设置width
                                    ViewGroup.LayoutParams params = paddingViews.get(j).getLayoutParams();
                                    params.width = DensityUtils.dip2px(9.0F);
                                    paddingViews.get(j).setLayoutParams(params);
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        // 设置为gone
                        tabArrows.get(j).setVisibility(View.GONE);
                        // 设置width
                        ViewGroup.LayoutParams params = paddingViews.get(j).getLayoutParams();
                        params.width = DensityUtils.dip2px(9.0F);
                        paddingViews.get(j).setLayoutParams(params);
                    }
                }
            }
        }

        // 切换fragment
        if (pos != currentTab) {
            try {
                FragmentTransaction fragmentTransaction = getChildFragmentManager()
                        .beginTransaction();
                // If slot pos has no fragment, nothing is hidden or shown and currentTab keeps its
                // old value.
                if (fragments[pos] != null && pos <= fragments.length) {
                    // The current tab may have had no fragment to show, so nothing to hide.
                    if (fragments[currentTab] != null) {
                        fragmentTransaction.hide(fragments[currentTab]);
                    }
                    // The first visit adds the fragment to the container; later visits only show
                    // the instance already added, keeping its state.
                    if (!fragments[pos].isAdded()) {
                        fragmentTransaction.add(R.id.fl_data_sub_container, fragments[pos])
                                .show(fragments[pos]).commitAllowingStateLoss();
                        // Recorded so a later response can reselect a tab of the same type.
                        lastRankType = rankTypes[pos];
                    } else {
                        fragmentTransaction.show(fragments[pos]).commitAllowingStateLoss();
                        lastRankType = rankTypes[pos];
                    }
                    // Updated only after a transaction is committed, so currentTab always names a
                    // slot whose fragment was shown.
                    currentTab = pos;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the picker's labels from each season's season field in list order, so picker index i
     * maps to seasonList.get(i). Does nothing until a response has provided seasons.
     */
    private void showSeasonPicker() {
        List<String> list = new ArrayList<>();
        if (seasonList != null) {
            for (int i = 0; i < seasonList.size(); i++) {
                String season = seasonList.get(i).season;
                list.add(season);
            }

            // The picker opens at the bottom of the window anchored to the season header, with the
            // current seasonIndex preselected.
            seasonPicker = new ScheduleRvRoundPicker(_mActivity, list, seasonIndex);
            seasonPicker.showAtLocation(seasonLayout,
                    Gravity.BOTTOM, 0, 0);
            // PopupWindow may extend past the screen edges instead of being clipped to them.
            seasonPicker.setClippingEnabled(false);
            // 设置选择器监听
            seasonPicker.setOnRoundSelectedListener(new ScheduleRvRoundPicker.ScheduleRoundSelectListener() {
                @Override
                public void onSelected(int position) {
                    // 选择赛季
                    if (seasonIndex != position) {
                        // 重新访问接口
                        RankListTabParam param = new RankListTabParam();
                        param.competitionId = competition.competitionId + "";
                        RankListTabResult.DataBean.SeasonListBean bean = seasonList.get(position);
                        param.seasonId = bean.seasonId + "";
                        taskDataParam(param);
                        seasonText.setText(bean.seasonShortName);
                        seasonIndex = position;
                        seasonId = bean.seasonId;
                    }
                }
            });
        }
    }

    /**
     * Pull-to-refresh is left entirely to the base class; it does not call initData here.
     */
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
    }

    /**
     * Opens the score-type drop-down for tab pos when its rankList has more than one entry, with
     * names and ids collected in the same order. A selection other than -1 or the current one
     * stores the new scorePosition, logs it, updates the ScoreBoardFragment already in slot pos
     * and renames the tab.
     */
    private void showScorePop(final int pos) {

        final List<String> list = new ArrayList<>();
        final List<String> rankIdList = new ArrayList<>();
        if (positionList != null && positionList.size() > pos && positionList.get(pos).rankList != null) {
            List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionList.get(pos).rankList;
            if (rankList != null && rankList.size() > 1) {
                for (int i = 0; i < rankList.size(); i++) {
                    RankListTabResult.DataBean.PositionListBeanX.PositionListBean bean = rankList.get(i);
                    String rankName = bean.rankName;
                    String rankId = bean.rankId;
                    list.add(rankName);
                    rankIdList.add(rankId);
                }

                scorePop = new DataChooseScoreTypePop(_mActivity, list, positionList.get(pos).scorePosition);
                // 定位pop出现的位置
                scorePop.showAsDropDown(tabUnderlines.get(pos), 0, DensityUtils.dip2px(4.0F));
                scorePop.setOnScoreTypeSelectedListener(new DataChooseScoreTypePop.ScoreTypeSelectListener() {
                    @Override
                    public void onSelected(int position) {
                        // Position -1 from the pop and reselecting the current type are both
                        // ignored.
                        int oldPosition = positionList.get(pos).scorePosition;
                        if (oldPosition != position && position != -1) {
                            positionList.get(pos).scorePosition = position;
                            // The cast relies on slot pos holding the ScoreBoardFragment created
                            // for a score-board entry.
                            ScoreBoardFragment fragment = (ScoreBoardFragment) fragments[pos];
                            String rankName = list.get(position);
                            String rankId = rankIdList.get(position);
                            String logCode;
                            // Maps the chosen rankId to an event code. Several ids share a code,
                            // and an id outside these cases logs with an empty code.
                            switch (rankId) {
                                case RankType.SCORE_RANK:
                                    logCode = "60000026";
                                    break;
                                case RankType.REAL_TIME_RANK:
                                    logCode = "60000009";
                                    break;
                                case RankType.HOME_TEAM_RANK:
                                    logCode = "60000010";
                                    break;
                                case RankType.GUEST_TEAM_RANK:
                                    logCode = "60000011";
                                    break;
                                case RankType.BASKETBALL_UNION_RANK:
                                    logCode = "60000026";
                                    break;
                                case RankType.BASKETBALL_PARTITION_RANK:
                                    logCode = "51000071";
                                    break;
                                case RankType.BASKETBALL_NORMAL_RANK:
                                    logCode = "60000026";
                                    break;
                                default:
                                    logCode = "";
                                    break;
                            }

                            // The update needs the response's instruction text, so both the
                            // fragment update and the tab rename need a loaded rankListResult with
                            // data.
                            if (competition != null) {
                                if (rankListResult != null && rankListResult.data != null) {
                                    String instruction = rankListResult.data.instruction;
                                    ActionLogger.logEvent(logCode,
                                            "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId + "-" + rankList.get(position).rankId,
                                            _mActivity);
                                    // Updates the existing fragment in place instead of creating a
                                    // new one, so the tab keeps its fragment instance and its
                                    // place in the container.
                                    fragment.updateArguments(competition.competitionId + "", seasonId + "", rankId, instruction, rankList.get(position).rankId + "");
                                    tabTexts.get(pos).setText(rankName);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Full reload. It sends competitionId only, with no seasonId, and sets firstLoad so the
     * response's first season becomes the header.
     */
    public void initData() {
        firstLoad = true;
        RankListTabParam param = new RankListTabParam();
        param.competitionId = competition.competitionId + "";
        taskDataParam(param);
    }

    @Override
    public void initExtra() {

    }

    /**
     * Runs the base class's lazy initialisation again with no saved state.
     */
    public void reload() {
        onLazyInitView(null);
    }

    /**
     * Handles a rank-list response in order. It resets slot types, optionally resets the season
     * header, hides all tabs, builds a fragment for each of up to four position entries by
     * rankFlag, then shows a chosen tab or the no-data view. layoutTabs runs last in every case,
     * even for other result types.
     */
    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof RankListTabResult) {
            // Fresh array, so rank types from an earlier response cannot match lastRankType.
            rankTypes = new String[4];
            noDataView.setVisibility(View.GONE);
            rankListResult = (RankListTabResult) result;
            // 当前不是赛季列表的选择
            if (firstLoad) {
                if (rankListResult != null && rankListResult.data != null && rankListResult.data.seasonList != null && rankListResult.data.seasonList.size() > 0) {
                    seasonList = rankListResult.data.seasonList;
                    seasonText.setText(seasonList.get(0).seasonShortName);
                    seasonIndex = 0;
                    seasonId = seasonList.get(0).seasonId;
                    seasonLayout.setVisibility(View.VISIBLE);
                    firstLoad = false;
                }
            }
            // INVISIBLE rather than GONE keeps each tab measured, so layoutTabs can read its
            // width. The tag records the visibility layoutTabs applies after spacing, and each tab
            // filled below is retagged VISIBLE.
            rlScore.setVisibility(View.INVISIBLE);
            rlScore.setTag("INVISIBLE");
            rlPlayer.setVisibility(View.INVISIBLE);
            rlPlayer.setTag("INVISIBLE");
            rlTeam.setVisibility(View.INVISIBLE);
            rlTeam.setTag("INVISIBLE");
            rlSchedule.setVisibility(View.INVISIBLE);
            rlSchedule.setTag("INVISIBLE");
            // Stays -1 unless slot 0 has at least one rank. Only slot 0 decides between showing
            // data and the no-data view.
            int index = -1;
            if (rankListResult != null && rankListResult.data != null && rankListResult.data.positionList != null && rankListResult.data.positionList.size() > 0) {
                List<RankListTabResult.DataBean.PositionListBeanX> positionList = rankListResult.data.positionList;
                this.positionList = positionList;
                // At most four slots exist: with six entries only the first four are used, and
                // with two entries slots 2 and 3 get no new fragment or type.
                int size = positionList.size() > 4 ? 4 : positionList.size();
                for (int i = 0; i < size; i++) {
                    RankListTabResult.DataBean.PositionListBeanX positionBean = positionList.get(i);
                    if (i == 0) {
                        if (positionBean != null && positionBean.rankList != null && positionBean.rankList.size() > 0) {
                            index = 0;
                        }
                    }
                    // Score-board slot: starts on the first score type. The spacer is 5 dp when
                    // more types exist, leaving room for the arrow, and 9 dp otherwise.
                    if (positionBean != null && positionBean.rankList != null && RankType.SCORE_RANK.equals(positionBean.rankFlag)) {
                        tabLayouts.get(i).setTag("VISIBLE");
                        List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionBean.rankList;
                        if (rankList != null && rankList.size() > 0) {
                            RankListTabResult.DataBean.PositionListBeanX.PositionListBean bean = rankList.get(0);
                            fragments[i] = ScoreBoardFragment.newInstance(competition.competitionId + "", seasonId + "", competition.sportItemId , bean.rankId, rankListResult.data.instruction, rankList.get(0).rankId + "");
                            // 四个tab的标题数据
                            rankTypes[i] = RankType.SCORE_RANK;
                            tabTexts.get(i).setText(positionBean.rankList.get(0).rankName);
                            if (rankList.size() > 1) {
                                ViewGroup.LayoutParams params = paddingViews.get(i).getLayoutParams();
                                params.width = DensityUtils.dip2px(5.0F);
                                paddingViews.get(i).setLayoutParams(params);
                            } else {
                                ViewGroup.LayoutParams params = paddingViews.get(i).getLayoutParams();
                                params.width = DensityUtils.dip2px(9.0F);
                                paddingViews.get(i).setLayoutParams(params);
                            }
                        }
                    } else if (positionBean != null && positionBean.rankList != null && RankType.PLAYER_RANK.equals(positionBean.rankFlag)) {
                        tabLayouts.get(i).setTag("VISIBLE");
                        List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionBean.rankList;
                        if (rankList != null && rankList.size() > 0) {
                            tabTexts.get(i).setText(positionBean.rankList.get(0).rankName);
                            fragments[i] = PlayerRankFragment.newInstance(String.valueOf(competition.competitionId), competition.name, rankList.get(0).rankId + "", seasonId + "",
                                    positionBean.rankList.get(0).rankName == null ? "" : positionBean.rankList.get(0).rankName, competition.sportItemId);
                            ViewGroup.LayoutParams params = paddingViews.get(i).getLayoutParams();
                            params.width = DensityUtils.dip2px(9.0F);
                            paddingViews.get(i).setLayoutParams(params);
                            rankTypes[i] = RankType.PLAYER_RANK;
                        }
                    } else if (positionBean != null && positionBean.rankList != null && RankType.TEAM_RANK.equals(positionBean.rankFlag)) {
                        tabLayouts.get(i).setTag("VISIBLE");
                        List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionBean.rankList;
                        if (rankList != null && rankList.size() > 0) {
                            tabTexts.get(i).setText(positionBean.rankList.get(0).rankName);
                            fragments[i] = TeamRankFragment.newInstance(String.valueOf(competition.competitionId), competition.name, rankList.get(0).rankId + "", seasonId + "",
                                    positionBean.rankList.get(0).rankName == null ? "" : positionBean.rankList.get(0).rankName, competition.sportItemId);
                            rankTypes[i] = RankType.TEAM_RANK;
                            ViewGroup.LayoutParams params = paddingViews.get(i).getLayoutParams();
                            params.width = DensityUtils.dip2px(9.0F);
                            paddingViews.get(i).setLayoutParams(params);
                        }
                    } else if (positionBean != null && positionBean.rankList != null && positionBean.rankList.size() > 0 && RankType.MATCH_LIST.equals(positionBean.rankFlag)) {
                        // 赛程
                        tabLayouts.get(i).setTag("VISIBLE");
                        List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionBean.rankList;
                        if (rankList != null && rankList.size() > 0) {
                            if (RankType.SPORT_TYPE_BASKETBALL.equals(competition.sportItemId)) {
                                fragments[i] = BasketballScheduleFragment.newInstance(Integer.toString(competition.competitionId), seasonId + "", rankList.get(0).rankId + "");
                            } else {
                                fragments[i] = FootballScheduleFragment.newInstance(competition.sportItemId, Integer.toString(competition.competitionId), seasonId + "",
                                        rankList.get(0).rankId + "");
                            }
                            rankTypes[i] = RankType.MATCH_LIST;
                            tabTexts.get(i).setText(positionBean.rankList.get(0).rankName);
                            ViewGroup.LayoutParams params = paddingViews.get(i).getLayoutParams();
                            params.width = DensityUtils.dip2px(9.0F);
                            paddingViews.get(i).setLayoutParams(params);
                        }
                    }
                }
            }
            contentContainer.setVisibility(View.VISIBLE);
            // A usable slot 0 means there is data to show; otherwise the else branch shows the
            // no-data view.
            if (index != -1) {
                // 页面初始选中的tab
                int defaultTabPos = 0;
                // 展示数据
                if (!TextUtils.isEmpty(lastRankType)) {
                    for (int i = 0; i < rankTypes.length; i++) {
                        if (lastRankType.equals(rankTypes[i])) {
                            defaultTabPos = i;
                        }
                    }
                }
                // Reload path. The response has just created new fragment instances, so the chosen
                // slot is committed with replace.
                if (initialized) {
                    if (defaultTabPos == -1) {
                        // 默认选第一个
                        defaultTabPos = 0;
                    }
                    // Restyles the tabs first. Its own hide and show only run when the slot
                    // differs from currentTab, and the replace below puts the new instance in
                    // either way.
                    selectTab(defaultTabPos);
                    try {
                        FragmentManager fragmentManager = getChildFragmentManager();
                        // replace rather than hide/show, because this response has just created
                        // new instances in fragments. A tab without a fragment has nothing to show.
                        if (fragments[defaultTabPos] != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.fl_data_sub_container, fragments[defaultTabPos]);
                            transaction.commitAllowingStateLoss();
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // Keeps the remembered type in step with the slot now shown. It becomes null
                    // if that slot was not filled.
                    lastRankType = rankTypes[defaultTabPos];
                } else {
                    if (defaultTabPos == -1) {
                        defaultTabPos = 0;
                    }
                    // First-response path: it honours the caller's position and scoreType once,
                    // and later responses take the branch above.
                    initialized = true;
                    try {
                        // 默认选中的tab
                        if (position >= fragments.length || position <= 0 || fragments[position] == null) {
                            position = defaultTabPos;
                        }
                        lastRankType = rankTypes[position];
                        // 计分板时按传入的scoreType选中对应的计分方式
                        if (RankType.SCORE_RANK.equals(lastRankType) && !TextUtils.isEmpty(scoreType) && competition != null && rankListResult != null && rankListResult.data != null) {
                            List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionList.get(position).rankList;
                            for (int i = 0; i < rankList.size(); i++) {
                                RankListTabResult.DataBean.PositionListBeanX.PositionListBean bean = rankList.get(i);
                                if (bean.rankId.equals(scoreType)) {
                                    String rankName = bean.rankName;
                                    String rankId = bean.rankId;
                                    ScoreBoardFragment fragment = ScoreBoardFragment.newInstance(competition.competitionId + "", seasonId + "", competition.sportItemId, rankId, rankListResult.data.instruction, rankId);
                                    fragments[position] = fragment;
                                    tabTexts.get(position).setText(rankName);
                                    positionList.get(position).scorePosition = i;
                                }
                            }
                        }
                        // selectTab may skip its own switch, because currentTab can already equal
                        // position. The replace that follows makes sure the chosen fragment is
                        // actually attached.
                        selectTab(position);
                        FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.fl_data_sub_container, fragments[position]);
                        transaction.commitAllowingStateLoss();
                        contentContainer.setVisibility(View.VISIBLE);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // No usable data: show the no-data view, and hide and empty the container so no
                // earlier tab content remains.
                noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NO_DATA);
                noDataView.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
                contentContainer.removeAllViews();
            }
        }
        // Always runs, so headers are spaced and revealed after every response, including an empty
        // one.
        layoutTabs();
    }

    /**
     * Registers a one-shot global-layout listener on each of the four tab layouts. The callback
     * that brings the count to four measures the row and spreads the leftover width as equal side
     * margins, reduced on the right by the arrow width when the arrow takes space. It then reveals
     * the tabs tagged VISIBLE.
     */
    public void layoutTabs() {
        layoutReady = false;
        layoutCount = 0;
        // 1~3.计算间隔
        for (int l = 0; l < tabLayouts.size(); l++) {
            final int index = l;
            tabLayouts.get(index).getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Each listener removes itself on its first call, so one layoutTabs
                            // call yields at most four callbacks.
                            tabLayouts.get(index).getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            layoutCount++;
                            // Only the fourth callback of the batch does the work; layoutReady
                            // stops a later count of four in the same batch from repeating it.
                            if (layoutCount >= 4) {
                                if (!layoutReady) {
                                    layoutCount = 0;
                                    layoutReady = true;
                                } else {
                                    return;
                                }

                                // 1.获取容器宽
                                int containerWidth = tabContainer.getWidth();
                                // 2.获取item的总宽
                                int itemAllWidth = 0;
                                for (int j = 0; j < tabLayouts.size(); j++) {
                                    itemAllWidth += tabLayouts.get(j).getWidth();
                                }
                                // 3.获取间隔
                                int margin = (containerWidth - itemAllWidth) / 4;
                                // When the tabs already fill the row, no side margins are set.
                                if (margin / 2 - 1 > 0) {
                                    // 4.更新tabs的layout
                                    for (int j = 0; j < tabLayouts.size(); j++) {
                                        RelativeLayout layout = tabLayouts.get(j);
                                        ImageView imageView = tabArrows.get(j);
                                        // A VISIBLE or INVISIBLE arrow still takes width, so the
                                        // right margin shrinks by it. With a 20 px arrow, 49
                                        // becomes 29. When that would not be positive, the right
                                        // margin is 0.
                                        if (imageView.getVisibility() == View.VISIBLE) {
                                            LinearLayout.LayoutParams
                                                    params = (LinearLayout.LayoutParams) layout
                                                    .getLayoutParams();
                                            if (margin / 2 - 1 - imageView.getWidth() > 0) {
                                                params.setMargins(margin / 2 - 1, 0, margin / 2 - 1 - imageView.getWidth(), 0);
                                                layout.setLayoutParams(params);
                                            } else {
                                                params.setMargins(margin / 2 - 1, 0, 0, 0);
                                                layout.setLayoutParams(params);
                                            }
                                        } else if (imageView.getVisibility() == View.INVISIBLE) {
                                            LinearLayout.LayoutParams
                                                    params = (LinearLayout.LayoutParams) layout
                                                    .getLayoutParams();
                                            if (margin / 2 - 1 - imageView.getWidth() > 0) {
                                                params.setMargins(margin / 2 - 1, 0, margin / 2 - 1 - imageView.getWidth(), 0);
                                                layout.setLayoutParams(params);
                                            } else {
                                                params.setMargins(margin / 2 - 1, 0, 0, 0);
                                                layout.setLayoutParams(params);
                                            }
                                        } else {
                                            LinearLayout.LayoutParams
                                                    params = (LinearLayout.LayoutParams) layout
                                                    .getLayoutParams();
                                            params.setMargins(margin / 2 - 1, 0, margin / 2 - 1, 0);
                                            layout.setLayoutParams(params);
                                        }
                                    }
                                }
                                // Created on the thread running the layout callback, so the reveal
                                // runs on that looper 20 ms later, after the new margins. Tabs not
                                // tagged VISIBLE stay INVISIBLE and keep their width in the row.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < tabLayouts.size(); i++) {
                                            RelativeLayout layout = tabLayouts.get(i);
                                            if ("VISIBLE".equals(layout.getTag())) {
                                                layout.setVisibility(View.VISIBLE);
                                            } else {
                                                layout.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }, 20);
                            }

                        }
                    });
        }
    }

    /**
     * Hides all four tabs and the container and shows the network-error view. Its refresh button
     * calls initData again.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        rlPlayer.setVisibility(View.INVISIBLE);
        rlScore.setVisibility(View.INVISIBLE);
        rlTeam.setVisibility(View.INVISIBLE);
        rlSchedule.setVisibility(View.INVISIBLE);
        noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
        noDataView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    /**
     * Tab texts switch or reopen tabs, arrows open the score-type pop for their slot, and the
     * season header logs an event and opens the season picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_1) {
            onTabClick(0);

        } else if (id == R.id.tv_tab_2) {
            onTabClick(1);

        } else if (id == R.id.tv_tab_3) {
            onTabClick(2);

        } else if (id == R.id.tv_tab_4) {
            onTabClick(3);

        } else if (id == R.id.ll_season) {
            //分析统计赛季选择上报
            ActionLogger.logEvent("60000008",
                    "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId, getActivity());
            showSeasonPicker();

        } else if (id == R.id.iv_tab_arrow_1) {
            showScorePop(0);

        } else if (id == R.id.iv_tab_arrow_2) {
            showScorePop(1);

        } else if (id == R.id.iv_tab_arrow_3) {
            showScorePop(2);

        } else if (id == R.id.iv_tab_arrow_4) {
            showScorePop(3);

        }

    }

    /**
     * 描述：点击tab上报log
     *
     * @param position
     */
    private void onTabClick(int position) {
        String logCode = "";
        if (RankType.SCORE_RANK.equals(rankTypes[position]) && position == currentTab && tabLayouts != null && currentTab < tabLayouts.size()
        ) {
            // 选中计分板并且有弹框
            showScorePop(position);
        } else {
            selectTab(position);
            if (positionList != null && positionList.size() >= position + 1 && positionList.get(position) != null && positionList.get(position).rankList != null
                    && positionList.get(position).rankList.size() >= 1) {
                switch (rankTypes[position]) {
                    case RankType.SCORE_RANK:
                        List<RankListTabResult.DataBean.PositionListBeanX.PositionListBean> rankList = positionList.get(position).rankList;
                        // Logged by the score type currently selected in that tab, using the same
                        // rankId-to-code mapping as showScorePop. An unmatched id leaves the code
                        // empty.
                        switch (rankList.get(positionList.get(position).scorePosition).rankId) {
                            case RankType.SCORE_RANK:
                                logCode = "60000026";
                                break;
                            case RankType.REAL_TIME_RANK:
                                logCode = "60000009";
                                break;
                            case RankType.HOME_TEAM_RANK:
                                logCode = "60000010";
                                break;
                            case RankType.GUEST_TEAM_RANK:
                                logCode = "60000011";
                                break;
                            case RankType.BASKETBALL_UNION_RANK:
                                logCode = "60000026";
                                break;
                            case RankType.BASKETBALL_PARTITION_RANK:
                                logCode = "51000071";
                                break;
                            case RankType.BASKETBALL_NORMAL_RANK:
                                logCode = "60000026";
                                break;
                            default:
                                break;
                        }
                        ActionLogger.logEvent(logCode, "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId + "-" + rankList.get(positionList.get(position).scorePosition).rankId,
                                _mActivity);
                        break;
                    case RankType.PLAYER_RANK:
                        // Compared with a literal label. A first rank with that exact name logs
                        // one code, and any other name logs a second code with an extra fifthpg
                        // field.
                        if ("球员榜".equals(positionList.get(position).rankList.get(0).rankName)) {
                            logCode = "60000012";
                            ActionLogger.logEvent(logCode, "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId + "-" + positionList.get(position).rankList.get(0).rankId,
                                    _mActivity);
                        } else {
                            logCode = "60000015";
                            ActionLogger.logEvent(logCode, "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId + "-" + positionList.get(position).rankList.get(0).rankId + ";" + "fifthpg=" + "球员榜",
                                    _mActivity);
                        }
                        break;
                    case RankType.TEAM_RANK:
                        if ("球队榜".equals(positionList.get(position).rankList.get(0).rankName)) {
                            logCode = "60000013";
                            ActionLogger.logEvent(logCode, "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId + "-" + positionList.get(position).rankList.get(0).rankId,
                                    _mActivity);
                        } else {
                            logCode = "60000016";
                            ActionLogger.logEvent(logCode, "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId + "-" + positionList.get(position).rankList.get(0).rankId + ";" + "fifthpg=" + "球队榜",
                                    _mActivity);
                        }
                        break;
                    // Schedule tabs always log with one fixed code and the first rank's id.
                    case RankType.MATCH_LIST:
                        logCode = "60000014";
                        ActionLogger.logEvent(logCode, "pgtitle=数据模块-" + competition.competitionId + "-" + seasonId + "-" + positionList.get(position).rankList.get(0).rankId,
                                _mActivity);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Hidden before the base teardown, so the next initView starts with the container hidden
        // as well.
        contentContainer.setVisibility(View.GONE);
        super.onDestroyView();
    }

    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
    }

    /**
     * Writes the new id and name into the current competition object. It does not send a request,
     * so they take effect at the next request, log event or child fragment. When attached, it
     * selects checkPosition if that slot has a fragment, otherwise tab 0.
     */
    public void updateCompetition(int competitionId, int competitionType, String name, int checkPosition) {
        competition.competitionId = competitionId;
        competition.name = name;
        if (isAdded()) {
            if (checkPosition >= 0 && checkPosition < fragments.length && fragments[checkPosition] != null) {
                selectTab(checkPosition);
            } else {
                selectTab(0);
            }
        }
    }

    /**
     * Only stored here and handed back by getViewPager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
