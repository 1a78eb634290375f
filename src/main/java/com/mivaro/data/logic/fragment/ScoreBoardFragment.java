/*
 * Shows a competition's standings in a pull-to-refresh RecyclerView, with a header that can hold
 * an ad banner and a WebView and a footer that can show detail text. Parameters come from the
 * Bundle written by newInstance, or are replaced through updateArguments. A pull-down refresh
 * calls requestScoreData, and the response lands in resolveResultData. For football, when the
 * first processed row carries an h5 url, that row becomes headItem and is loaded in the WebView,
 * and the remaining rows are shown only when the page finishes loading; otherwise the rows are
 * shown at once. The page can call back through the "againstplan" JavaScript bridge to open a
 * match, show a schedule popup or share an image, and each callback first passes an origin check
 * against headItem's url and a fast-click filter.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.JsonObject;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.FastClickUtils;
import com.pp.sports.utils.ScreenUtils;
import com.mivaro.baseui.utils.codec.Base64Decoder;
import com.mivaro.data.R;
import com.mivaro.data.entity.H5AgainstPlanScheduleEntity;
import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.entity.PopUpWindowScheduleEntity;
import com.mivaro.data.entity.param.MatchScoreParam;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.entity.result.RankType;
import com.mivaro.data.logic.matchdata.MatchScoreRankProcessor;
import com.mivaro.data.logic.adapter.MatchScoreAdapter;
import com.mivaro.data.logic.adapter.ScoreAdapter;
import com.mivaro.data.logic.adapter.FootballScoreAdapter;
import com.mivaro.data.view.AdDataView;
import com.mivaro.data.view.BottomSchedulePopUpWindow;
import com.mivaro.data.view.MatchDetailExpandView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.mivaro.sports.modulepublic.web.BaseWebView;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 积分榜 fragment
 */
public class ScoreBoardFragment extends BaseRvLazyFragment {

    /**
     * Bundle keys written by newInstance and read back by initView; both sides must use these same
     * constants.
     */
    private static String KEY_COMPETITION_ID = "competitionId";
    private static String KEY_SEASON_ID = "seasonId";
    private static String KEY_SPORT_TYPE = "sportType";
    private static String KEY_SCOREBOARD_TYPE = "scoreboardType";
    private static String KEY_RANK_ID = "rankId";
    /**
     * Request parameters filled from the arguments in initView, overwritten by updateArguments,
     * and read when a request is built and when its response is processed.
     */
    private String competitionId;
    private String seasonId;
    private String sportType;
    private String scoreboardType = MatchScoreParam.FOOTBALL_DEFAULT_SCORE_BOARD;//榜类型
    private String detailData;//积分榜对应的详情信息
    private String rankId;
    private View headView;
    private AdDataView adDataView;
    private LinearLayout adContainer;
    private BaseWebView webView;
    private View webViewBottomDivider, freshDivider;
    /**
     * Set only in the football branch of resolveResultData that has an h5 url, so the bridge
     * callbacks fail the origin check while it is still null.
     */
    private ForMatchScoreItem headItem;//webView 加载的条目
    /**
     * Volatile because onPageStarted writes it on the UI thread while the JavaScript bridge
     * methods read it on the WebView's bridge thread.
     */
    private volatile String pageUrl;//webView 当前加载的页面地址
    private MatchDetailExpandView matchDetailView;
    /**
     * Set in onDestroyView so a response arriving after the view is gone is ignored; initView
     * resets it when the view is rebuilt.
     */
    private boolean isDestroyed = false;
    private MatchScoreRankProcessor dataProcessor = new MatchScoreRankProcessor();

    /**
     * sportType is stored only when non-empty, so null or "" makes initView fall back to football;
     * detailData is assigned to the field directly instead of going through the Bundle.
     */
    public static ScoreBoardFragment newInstance(String competitionId, String seasonId,
                                                 String sportType, String scoreboardType, String detailData, String rankId) {
        Bundle args = new Bundle();
        ScoreBoardFragment fragment = new ScoreBoardFragment();
        args.putString(KEY_COMPETITION_ID, competitionId);
        args.putString(KEY_SEASON_ID, seasonId);
        if (!TextUtils.isEmpty(sportType)) {
            args.putString(KEY_SPORT_TYPE, sportType);
        }
        args.putString(KEY_SCOREBOARD_TYPE, scoreboardType);
        args.putString(KEY_RANK_ID, rankId);
        fragment.setArguments(args);
        fragment.detailData = detailData;
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_data_score_board;
    }

    @Override
    protected void initView(View rootView) {
        // seasonId falls back to "", sportType to football and scoreboardType to the default
        // board, while competitionId and rankId may stay null.
        competitionId = getArguments().getString(KEY_COMPETITION_ID);
        seasonId = getArguments().getString(KEY_SEASON_ID, "");
        sportType = getArguments().getString(KEY_SPORT_TYPE, RankType.SPORT_TYPE_FOOTBALL);
        scoreboardType = getArguments().getString(KEY_SCOREBOARD_TYPE, MatchScoreParam.FOOTBALL_DEFAULT_SCORE_BOARD);
        rankId = getArguments().getString(KEY_RANK_ID);
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        mRecyclerView.setClipChildren(false);
        // Inflated without a parent because initExtra later attaches it to the adapter as a
        // header.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.item_head_score_view, null);
        webView = (BaseWebView) headView.findViewById(R.id.wv_against_plan);
        webViewBottomDivider = headView.findViewById(R.id.wv_against_plan_bottom_divider);
        freshDivider = headView.findViewById(R.id.v_divider_for_fresh);
        // The ad view and its container both start hidden; resolveResultData shows them only when
        // the response carries an ad image url.
        adDataView = new AdDataView(getContext());
        adDataView.setVisibility(View.GONE);
        adContainer = (LinearLayout) headView.findViewById(R.id.ll_ad);
        adContainer.addView(adDataView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.setVisibility(View.GONE);
        matchDetailView = new MatchDetailExpandView(_mActivity);
        isDestroyed = false;

    }

    @Override
    protected void initData() {
        // When created through newInstance, sportType is non-null here. Basketball gets a
        // ScoreAdapter keyed by competitionId, and any other type falls back to the football
        // adapter, which matches the football-only casts in requestScoreData.
        switch (sportType) {
            case RankType.SPORT_TYPE_FOOTBALL:
                mDataAdapter = new FootballScoreAdapter(_mActivity, mData);
                break;
            case RankType.SPORT_TYPE_BASKETBALL:
                mDataAdapter = new ScoreAdapter(_mActivity, mData);
                ((ScoreAdapter) mDataAdapter).setMatchType(competitionId);
                break;
            default:
                mDataAdapter = new FootballScoreAdapter(_mActivity, mData);
                break;
        }
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Footer and header are added after the base setup, then autoToRefresh starts the first
        // load.
        mAdapter.addFooterView(matchDetailView);
        mAdapter.addHeaderView(headView);
        autoToRefresh();
    }

    /**
     * 更新参数并重新请求积分榜信息
     *
     * @param competitionId  赛事id
     * @param seasonId       赛季id
     * @param scoreboardType 榜类型
     * @param detailData     积分榜对应的详情信息
     * @param rankId         排名id
     */
    public void updateArguments(String competitionId, String seasonId, String scoreboardType, String detailData, String rankId) {
        // Rows are cleared only when the season or board type changes. Example: the season stays
        // the same while the type goes from "" to another value, so the rows are cleared. If only
        // competitionId or rankId changes, the old rows stay until new data replaces them.
        if (!TextUtils.equals(this.seasonId, seasonId) || !TextUtils.equals(this.scoreboardType, scoreboardType)) {
            mDataAdapter.clear();
        }
        // Hidden until the next response decides whether detailData is shown.
        matchDetailView.setVisibility(View.GONE);
        this.competitionId = competitionId;
        this.seasonId = seasonId;
        this.scoreboardType = scoreboardType;
        this.detailData = detailData;
        this.rankId = rankId;
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        freshDivider.setBackgroundColor(Color.parseColor("#1E1E1E"));
        requestScoreData(competitionId, seasonId, scoreboardType);
    }

    private void requestScoreData(String competitionId, String seasonId, String scoreboardType) {
        MatchScoreParam param = new MatchScoreParam(competitionId, seasonId, scoreboardType);
        // The football adapter shows rank changes only when the current board type is the empty
        // string.
        if (RankType.SPORT_TYPE_FOOTBALL.equals(sportType)) {
            if ("".equals(this.scoreboardType)) {
                ((FootballScoreAdapter) mDataAdapter).setShowRankChange(true);
            } else {
                ((FootballScoreAdapter) mDataAdapter).setShowRankChange(false);
            }
        }

        // The response is handled in resolveResultData.
        taskData(param, false);
    }


    @Override
    public void resolveResultData(IResult iResult) {
        freshDivider.setBackgroundColor(Color.parseColor("#1E1E1E"));
        super.resolveResultData(iResult);
        // Placed after the base handling, so that still runs; the rest is skipped once the view is
        // destroyed or when there is no result.
        if (isDestroyed || iResult == null) {
            return;
        }
        if (iResult instanceof MatchScoreRanksEntity) {
            final MatchScoreRanksEntity scoreRanksResult = (MatchScoreRanksEntity) iResult;
            final List<ForMatchScoreItem> itemsToShow = new ArrayList<>();
            // With no data, an empty list is handed to requestBackOperate and load-more is turned
            // off.
            if (scoreRanksResult.data == null) {
                requestBackOperate(itemsToShow);
                mPullLayout.setLoadMoreEnable(false);
            } else {
                // Ad views are touched only while the fragment is attached.
                if (isAdded()) {
                    if (scoreRanksResult.data.advInfo != null && !TextUtils.isEmpty(scoreRanksResult.data.advInfo.advImgUrl)) {
                        adDataView.setAdData(scoreRanksResult.data.advInfo);
                        adDataView.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);
                    } else {
                        adDataView.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                    }
                }
                List<ForMatchScoreItem> rankItems = dataProcessor.buildRankItems(scoreRanksResult, competitionId, seasonId, rankId, sportType);
                // For a null or empty result, a single placeholder row marked noData is posted,
                // and the adapter is told to make it as tall as getAvailableHeight so it fills the
                // space under the header.
                if (rankItems == null || rankItems.size() == 0) {
                    ForMatchScoreItem item = new ForMatchScoreItem();
                    item.noData = "noData";
                    if (rankItems == null) {
                        rankItems = new ArrayList<>();
                    }
                    rankItems.add(item);
                    ((MatchScoreAdapter) mDataAdapter).setNoDataHeight(getAvailableHeight());
                    matchDetailView.setVisibility(View.GONE);
                    requestBackOperate(rankItems);
                    refreshData = false;
                    mPullLayout.setLoadMoreEnable(false);
                } else {
                    // The first row is removed from the list and becomes headItem, and its url is
                    // loaded in the WebView. The remaining rows are posted from onPageFinished, so
                    // the table appears only after the page has loaded.
                    if (RankType.SPORT_TYPE_FOOTBALL.equals(sportType) && !TextUtils.isEmpty(rankItems.get(0)._h5url)) {
                        headItem = rankItems.get(0);
                        webView.setVisibility(View.VISIBLE);
                        webViewBottomDivider.setVisibility(View.VISIBLE);
                        webView.setBackgroundColor(Color.parseColor("#2B2B2B"));
                        rankItems.remove(0);
                        // A final reference is needed so the anonymous client can capture the
                        // list.
                        final List<ForMatchScoreItem> pageItems = rankItems;
                        webView.setWebViewClient(new WebViewClient() {

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                webViewBottomDivider.setVisibility(View.VISIBLE);
                                requestBackOperate(pageItems);
                                refreshData = false;
                                mPullLayout.setLoadMoreEnable(false);
                                if (!TextUtils.isEmpty(detailData)) {
                                    matchDetailView.setData(detailData);
                                    matchDetailView.setVisibility(View.VISIBLE);
                                } else {
                                    matchDetailView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                // The url is recorded before the base call, so
                                // isPageFromScheduleHost compares against the page now loading
                                // rather than the previous one.
                                pageUrl = url;
                                super.onPageStarted(view, url, favicon);
                            }
                        });
                        webView.getSettings().setJavaScriptEnabled(true);//可用JS
                        // Exposes this fragment's @JavascriptInterface methods to page scripts
                        // under the name "againstplan".
                        webView.addJavascriptInterface(this, "againstplan");
                        webView.loadUrl(headItem._h5url);
                        // Refresh state and load-more are reset right away, without waiting for
                        // the page to finish.
                        refreshData = false;
                        mPullLayout.setLoadMoreEnable(false);
                    } else {
                        // Without an h5 header, the WebView is hidden, the rows are shown
                        // immediately, and the footer shows detailData when there is any.
                        webView.setVisibility(View.GONE);
                        webViewBottomDivider.setVisibility(View.GONE);
                        requestBackOperate(rankItems);
                        refreshData = false;
                        mPullLayout.setLoadMoreEnable(false);
                        if (!TextUtils.isEmpty(detailData)) {
                            matchDetailView.setData(detailData);
                            matchDetailView.setVisibility(View.VISIBLE);
                        } else {
                            matchDetailView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // A result of any other type is reported through BusinessStatistic rather than shown.
            BusinessStatistic.reportModuleError(BusinessStatistic.ProductLine.NEWS, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "");
        }
    }

    /**
     * Called by page script on the bridge thread. A single match opens its live page by section
     * id, or its match detail page by match id when no section id is given. More than one match
     * produces entries for a bottom popup. An empty or unparsable payload does nothing.
     */
    @JavascriptInterface
    public void ArouseMatchAlertView(String scheduleList) {


        if (!isPageFromScheduleHost()) {
            return;
        }

        if (FastClickUtils.isFastClick()) {
            return;
        }


        final H5AgainstPlanScheduleEntity scheduleEntity =
                JsonUtils.fromJson(scheduleList, H5AgainstPlanScheduleEntity.class);
        if (scheduleEntity == null || scheduleEntity.matchInfoList == null) {
            return;
        }
        final List<H5AgainstPlanScheduleEntity.MatchInfoListBean> matchs = scheduleEntity.matchInfoList;

        if (matchs.size() == 0) {
            return;
        }

        if (matchs.size() == 1) {
            if (TextUtils.isEmpty(matchs.get(0).matchSectionId) && TextUtils.isEmpty(matchs.get(0).matchId)) {
                return;
            }

            H5AgainstPlanScheduleEntity.MatchInfoListBean infoBean = matchs.get(0);
            //赛程点击统计
            JsonObject extra = new JsonObject();
            extra.addProperty("matchid", infoBean.matchId);
            // The label joins headItem's ids with no separator; for example, competition "1",
            // season "2" and rank "3" give "123".
            ActionLogger.logEvent("", "" + headItem._competitionId + "" + headItem._seasonId + "" + headItem._rankId, extra.toString(), getActivity());

            if (!TextUtils.isEmpty(matchs.get(0).matchSectionId)) {
                SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + infoBean.matchSectionId,
                        getActivity(), "innerlink", false);
            } else {
                SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + matchs.get(0).matchId,
                        getActivity(), "innerlink", false);
            }
        } else {
            final List<PopUpWindowScheduleEntity> entities = new ArrayList<>();
            for (int i = 1; i < matchs.size(); i++) {
                H5AgainstPlanScheduleEntity.MatchInfoListBean itemEntity = matchs.get(i);

                PopUpWindowScheduleEntity entity = new PopUpWindowScheduleEntity();
                entity.matchDateTime = itemEntity.matchDatetime;
                entity.matchSectionId = itemEntity.matchSectionId;
                entity.matchId = itemEntity.matchId;
                entity.homeTeamName = itemEntity.homeTeamName;
                entity.homeTeamLogo = itemEntity.homeTeamLogo;
                entity.homeTeamScore = itemEntity.homeTeamScore;
                entity.homePenaltyScore = itemEntity.homePenaltyScore;
                entity.guestTeamName = itemEntity.guestTeamName;
                entity.guestTeamLogo = itemEntity.guestTeamLogo;
                entity.guestTeamScore = itemEntity.guestTeamScore;
                entity.guestPenaltyScore = itemEntity.guestPenaltyScore;
                // Every popup entry carries headItem's competition, season and rank ids alongside
                // the match fields.
                entity.competitionId = headItem._competitionId;
                entity.seasonId = headItem._seasonId;
                entity.rankId = headItem._rankId;
                entities.add(entity);
            }

            // Bridge calls are not on the UI thread, so the popup is built and shown through
            // runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    BottomSchedulePopUpWindow popUpWindow = new BottomSchedulePopUpWindow(getActivity(), "", entities);
                    popUpWindow.initWindow();
                    popUpWindow.show();
                }
            });

        }
    }

    @JavascriptInterface
    public void ArouseShareAlertView(String shareList) {
        if (!isPageFromScheduleHost()) {
            return;
        }

        if (FastClickUtils.isFastClick()) {
            return;
        }

        if (TextUtils.isEmpty(shareList)) {
            return;
        }

        final ShareEntity shareEntity = new ShareEntity();
        shareEntity.imgsBytes = Base64Decoder.decode(shareList.substring(shareList.indexOf("base64,") + "base64,".length(), shareList.length()));

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                SharePopupWindow popUpWindow = new SharePopupWindow(getActivity(), true);
                popUpWindow.show(shareEntity);
            }
        });
    }

    /**
     * 当前页面是否与积分榜返回的 h5 地址同源
     */
    private boolean isPageFromScheduleHost() {
        // Both values are copied to locals so the check works on one snapshot while the UI thread
        // may replace them.
        ForMatchScoreItem item = headItem;
        String current = pageUrl;
        if (item == null || TextUtils.isEmpty(item._h5url) || TextUtils.isEmpty(current)) {
            return false;
        }
        Uri expected = Uri.parse(item._h5url);
        Uri actual = Uri.parse(current);
        return expected.getScheme() != null && expected.getHost() != null
                && expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getPort() == actual.getPort();
    }

    /**
     * 获取内容显示区域的高度，即屏幕高度减去头部视图的高度，再减去 44dp 的标题高度
     */
    private int getAvailableHeight() {
        // The header's height is 0 until it has been laid out, so the whole screen minus the title
        // then counts as available.
        int viewHeight = headView != null ? headView.getHeight() : 0;
        // Example: a 1920 px screen, a 600 px header and a density of 3 give 1920 − 600 − 132 =
        // 1188 px.
        return ScreenUtils.getScreenHeight() - viewHeight - DensityUtils.dp2px(44.0F);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
    }

    /**
     * 当前 fragment 从隐藏到显示状态的最后调用该方法
     */
    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);

        // If the adapter was never created, lazy initialisation is run from here.
        if (mDataAdapter == null) {
            onLazyInitView(null);
        }
    }

    @Override
    protected int getHeadBgColor() {
        return Color.parseColor("");
    }

    @Override
    public void onDestroyView() {
        try {
            // The flag is set first so that late responses are dropped; any exception from
            // teardown is caught and printed.
            isDestroyed = true;
            mData.clear();
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // History and cache are cleared and a blank page stops the current one before destroy,
            // which comes last because a WebView must not be used after it; the instrumentation
            // hook is then told the WebView is gone.
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.freeMemory();
                webView.destroy();
                SNInstrumentation.quitWebView(webView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
