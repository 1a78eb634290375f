/*
 * Shows a list item as an embedded web page and lets that page call back into the app. The adapter
 * uses this delegate for any item with a non-empty _h5url. Binding loads that URL into the item's
 * WebView and registers this object under the JavaScript name againstplan. The page can then call
 * ArouseMatchAlertView with a JSON list of matches, which opens one match's page or a bottom
 * schedule popup. It can also call ArouseShareAlertView with base64 image data, which opens a
 * share popup. Both callbacks read the activity and the item saved by the last reload, so a bind
 * must come first.
 */
package com.mivaro.data.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.mivaro.baseui.utils.codec.Base64Decoder;
import com.mivaro.data.R;
import com.mivaro.data.entity.H5AgainstPlanScheduleEntity;
import com.mivaro.data.entity.PopUpWindowScheduleEntity;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.mivaro.sports.modulepublic.web.BaseWebView;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AgainstPlanH5Delegate implements ItemViewDelegate<ForMatchScoreItem> {

    private Activity activity;
    /**
     * WebView of the holder that was bound when the last reload happened. Together with currentUrl
     * it decides whether a new bind must reload the page.
     */
    private BaseWebView webView;
    /**
     * URL last passed to loadUrl, compared with each newly bound item's _h5url.
     */
    private String currentUrl;
    /**
     * Item whose URL was last loaded. ArouseMatchAlertView reads its _competitionId, _seasonId and
     * _rankId for the log key and the popup entries, so it is null until the first bind.
     */
    private ForMatchScoreItem currentItem;

    public AgainstPlanH5Delegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.data_item_h5_against_plan_view;
    }

    @Override
    public boolean isForViewType(ForMatchScoreItem item, int position) {
        return hasH5Url(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem item, int position) {
        bindAgainstPlan(holder, item, position);
    }

    /**
     * The position argument is ignored: only a null or empty _h5url keeps this delegate from being
     * chosen.
     */
    public boolean hasH5Url(ForMatchScoreItem item, int position) {
        return !TextUtils.isEmpty(item._h5url);
    }

    public void bindAgainstPlan(final ViewHolder holder, ForMatchScoreItem item, int position) {
        // The page is reloaded only when no WebView has been set up yet or the URL changed.
        // Rebinding an item with the same URL, as happens on scrolling, keeps the already loaded
        // page and its state.
        if (webView == null || !TextUtils.equals(currentUrl, item._h5url)) {
            currentUrl = item._h5url;
            currentItem = item;
            holder.itemView.setBackgroundColor(Color.parseColor("#2B2B2B"));
            webView = holder.itemView.findViewById(R.id.wv_against_plan);
            webView.setBackgroundColor(Color.parseColor("#2B2B2B"));
            webView.getSettings().setJavaScriptEnabled(true);
            // The page reaches the two @JavascriptInterface methods below as window.againstplan,
            // so this must be registered before loadUrl runs.
            webView.addJavascriptInterface(this, "againstplan");
            webView.loadUrl(item._h5url);
        }
    }

    /**
     * Called from page script on the WebView's JavaScript thread, not the UI thread, which is why
     * the popup is posted with runOnUiThread. A null parse result, a null list or an empty list
     * ends the call with no effect.
     */
    @JavascriptInterface
    public void ArouseMatchAlertView(String jsonStr) {
        H5AgainstPlanScheduleEntity againstPlan = JsonUtils.fromJson(jsonStr, H5AgainstPlanScheduleEntity.class);
        if (againstPlan == null || againstPlan.matchInfoList == null) {
            return;
        }
        final List<H5AgainstPlanScheduleEntity.MatchInfoListBean> matchInfoList = againstPlan.matchInfoList;
        if (matchInfoList.size() == 0) {
            return;
        }
        // With exactly one match the user is taken straight to a page, provided the match has a
        // section id or a match id. If it has neither, nothing is logged or opened.
        if (matchInfoList.size() == 1) {
            if (TextUtils.isEmpty(matchInfoList.get(0).matchSectionId) && TextUtils.isEmpty(matchInfoList.get(0).matchId)) {
                return;
            }
            H5AgainstPlanScheduleEntity.MatchInfoListBean matchInfoListBean = matchInfoList.get(0);
            JsonObject eventValue = new JsonObject();
            eventValue.addProperty("matchid", matchInfoListBean.matchId);
            // The log key joins the three ids with no separator, so competition 8, season 12 and
            // rank 5 give "8125".
            ActionLogger.reportWithParams("", "" + currentItem._competitionId + "" + currentItem._seasonId + "" + currentItem._rankId, eventValue.toString(), activity);
            // A section id takes precedence: the section detail page opens when it is present, and
            // the match detail page by match id opens only when it is empty.
            if (!TextUtils.isEmpty(matchInfoList.get(0).matchSectionId)) {
                SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + matchInfoListBean.matchSectionId, activity, "innerlink", false);
            } else {
                SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + matchInfoList.get(0).matchId, activity, "innerlink", false);
            }
        } else {
            // With several matches, each one is copied into a PopUpWindowScheduleEntity for the
            // bottom schedule popup.
            final List<PopUpWindowScheduleEntity> popUpList = new ArrayList<>();
            for (int i = 1; i < matchInfoList.size(); i++) {
                H5AgainstPlanScheduleEntity.MatchInfoListBean tempSchedule = matchInfoList.get(i);
                PopUpWindowScheduleEntity matchItem = new PopUpWindowScheduleEntity();
                matchItem.matchDateTime = tempSchedule.matchDatetime;
                matchItem.matchSectionId = tempSchedule.matchSectionId;
                matchItem.matchId = tempSchedule.matchId;
                matchItem.homeTeamName = tempSchedule.homeTeamName;
                matchItem.homeTeamLogo = tempSchedule.homeTeamLogo;
                matchItem.homeTeamScore = tempSchedule.homeTeamScore;
                matchItem.homePenaltyScore = tempSchedule.homePenaltyScore;
                matchItem.guestTeamName = tempSchedule.guestTeamName;
                matchItem.guestTeamLogo = tempSchedule.guestTeamLogo;
                matchItem.guestTeamScore = tempSchedule.guestTeamScore;
                matchItem.guestPenaltyScore = tempSchedule.guestPenaltyScore;
                // The competition, season and rank ids come from the bound item, not from the
                // page's JSON.
                matchItem.competitionId = currentItem._competitionId;
                matchItem.seasonId = currentItem._seasonId;
                matchItem.rankId = currentItem._rankId;
                popUpList.add(matchItem);
            }
            // Creating and showing a popup must happen on the UI thread, so it is posted there,
            // and show() runs before display().
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BottomSchedulePopUpWindow bottomSchedulePopUpWindow = new BottomSchedulePopUpWindow(activity, "", popUpList);
                    bottomSchedulePopUpWindow.show();
                    bottomSchedulePopUpWindow.display();
                }
            });
        }
    }

    /**
     * Receives image data from the page and opens a share popup with the decoded bytes. Null or
     * empty input is ignored.
     */
    @JavascriptInterface
    public void ArouseShareAlertView(String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            return;
        }
        final ShareEntity shareEntity = new ShareEntity();
        final String base64Data = "base64,";
        // Keeps only the text after the "base64," marker. For "data:image/png;base64,AAAA" the
        // marker starts at index 15, so the substring starts at 22 and yields "AAAA".
        String base64Substring = base64Str.substring(base64Str.indexOf(base64Data) + base64Data.length(), base64Str.length());
        shareEntity.imgsBytes = Base64Decoder.decode(base64Substring);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The decoded bytes are captured in shareEntity before posting, so the UI thread
                // only builds and shows the window.
                SharePopupWindow window = new SharePopupWindow(activity, true);
                window.show(shareEntity);
            }
        });
    }
}
