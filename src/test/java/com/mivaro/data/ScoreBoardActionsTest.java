/*
 * Drives a cup's score board inside DataActivity with Robolectric, against the StandInServer
 * rule's data. openCup builds the activity, waits for the board fragment and its WebView load,
 * then reports the bracket page's start and finish to the WebViewClient; the list grows from 2 to
 * 13 rows. Each test then taps rows, calls the page bridge methods ArouseMatchAlertView and
 * ArouseShareAlertView directly, or feeds parsed JSON to resolveResultData. It checks started
 * intents, toasts and newly added windows. The helpers move the main looper clock in small steps,
 * with short real sleeps, so that server answers on other threads can arrive.
 */
package com.mivaro.data;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.logic.activity.DataActivity;
import com.mivaro.data.logic.activity.TeamActivity;
import com.mivaro.data.logic.fragment.ScoreBoardFragment;
import com.mivaro.data.view.AdDataView;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.pp.sports.utils.FastClickUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The score board's actions (issue 6) on the cup's board against the stand-in server: team rows,
 * group schedules, knock-out legs, the bracket page's bridge and the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardActionsTest {

    /**
     * Prefix of the deep links the board starts. Route assertions compare the started intent's
     * data string against this prefix plus a path.
     */
    private static final String LIVE = "pptvsports://page/live/";

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Set by openCup and read by every test; the other two fields are filled in the same call.
     */
    private DataActivity activity;
    private ScoreBoardFragment board;
    private RecyclerView list;

    @Before
    public void allowTaps() {
        // FastClickUtils keeps its flag in a static field, which lives across tests in the same
        // class loader. Clearing it lets the first tap of each test through.
        ReflectionHelpers.setStaticField(FastClickUtils.class, "clicked", false);
    }

    @Test
    public void teamRowOpensTheTeamPageWithTheTeam() throws Exception {
        openCup();
        View row = row(1);
        click(row.findViewById(R.id.ll_goto_team));
        // getNextStartedActivity pops the oldest unchecked started intent, so each route assertion
        // consumes exactly one launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), intent.getComponent().getClassName());
        // The team travels as a JSON string in the "content" extra. Decoding it with the entity's
        // class checks both the key and the shape.
        InfoTeamListEntity team = (InfoTeamListEntity) JsonUtils.fromJson(intent.getStringExtra("content"), InfoTeamListEntity.class);
        assertEquals(text(row, R.id.tv_team_name), team.teamName);
        // The id comes from the server data for this row; the shown name alone would not prove the
        // right team was passed.
        assertEquals("13", team.teamId);
    }

    @Test
    public void groupScheduleButtonShowsTheGroupsMatchesAndAMatchRoutesToItsLivePage() throws Exception {
        openCup();
        // Taken before the tap, so newWindow can tell the popup from windows that already exist.
        int windows = roots().size();
        click(row(4).findViewById(R.id.cl_schedule_button));
        View popup = newWindow(windows);
        RecyclerView matches = (RecyclerView) find(popup, RecyclerView.class);
        // The group's popup is expected to list all six of its matches. Their first item is tapped
        // below and must route by match id.
        assertEquals(6, matches.getAdapter().getItemCount());
        assertTrue(texts(popup).contains("Group A"));
        click(matches.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(LIVE + "matchdetail/?match_id=30001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void groupScheduleRequestFailingShowsNoPopup() throws Exception {
        openCup();
        int windows = roots().size();
        // Stopping the server mid-test makes the schedule request fail while the board already
        // shows its rows.
        server.stop();
        click(row(4).findViewById(R.id.cl_schedule_button));
        // 1500 ms of looper time is 30 steps of 50 ms with 5 ms real sleep each, about 150 ms of
        // real time for the failure to come back.
        idle(1500);
        assertEquals(windows, roots().size());
    }

    @Test
    public void knockOutLegsRouteToTheirMatchSectionIdFirst() throws Exception {
        openCup();
        // Row 9's two sides open the first and second leg's match pages, while row 11's top part,
        // which has a section id, opens the section page instead.
        click(row(9).findViewById(R.id.left));
        assertEquals(LIVE + "matchdetail/?match_id=30013", shadowOf(activity).getNextStartedActivity().getDataString());
        click(row(9).findViewById(R.id.right));
        assertEquals(LIVE + "matchdetail/?match_id=30015", shadowOf(activity).getNextStartedActivity().getDataString());
        click(row(11).findViewById(R.id.ll_top));
        assertEquals(LIVE + "detail/?section_id=95001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowsWithABadRankColourALiveTieWithoutItsSecondLegOrALiveScoreMissingShow() throws Exception {
        openCup();
        // The payload mixes rows that still have to render: a group row with a three-digit colour,
        // a live knock-out tie whose second legs are null and empty, and a live tie with an empty
        // guest score. Color.parseColor accepts only six- or eight-digit hex, so both "#FFF" and
        // "#GGGGGG" are unparsable. The assertions expect these new stages at rows 12 to 16, after
        // the rows openCup already loaded.
        board.resolveResultData(JsonUtils.fromJson("{\"data\":{\"stageRankList\":[{\"data\":{\"rankTypeFlag\":\"2\",\"groupRankList\":"
                + "[{\"groupList\":[{\"rankList\":[{\"teamName\":\"T\",\"ranksColor\":\"#FFF\"}]}]}]}},{\"data\":{\"rankTypeFlag\":\"3\","
                + "\"promotionRankList\":[{\"rankRound\":[{\"matchStatus\":\"1\"},null,{}]},{\"rankRound\":[{\"matchStatus\":\"1\","
                + "\"homeTeamScore\":\"3\",\"guestTeamScore\":\"\",\"homePenaltyScore\":\"1\",\"guestPenaltyScore\":\"0\"}]}]}},{\"data\":{\"rankTypeFlag\":\"1\",\"noGroupRankList\":[{\"rankList\":[{\"teamName\":\"U\","
                + "\"ranksColor\":\"#GGGGGG\"}]},{\"colorDescription\":\"P\",\"descriptionBackColor\":\"#E53935\",\"rankList\":[{\"teamName\":\"V\",\"ranksColor\":\"#E53935\"}]}]}}]}}", MatchScoreRanksEntity.class));
        assertEquals("T", text(row(12), R.id.tv_team_name));
        // Expects the live status text on the tie whose round list holds null and an empty object
        // as its other legs.
        assertEquals("进行中", text(row(13), R.id.tv_top_middle_score_status));
        assertEquals("2 - 0", text(row(14), R.id.tv_top_middle_score));
        assertEquals("U", text(row(15), R.id.tv_team_name));
        assertEquals("V", text(row(16), R.id.tv_team_name));
    }

    @Test
    public void bracketPageHeadsTheListAndItsBridgeRoutesOneMatchOrListsSeveral() throws Exception {
        openCup();
        // The WebView is private to the fragment, so reflection reads it; the same field is read
        // again in openCup and bridgeIgnoresPagesFromAnotherHost.
        WebView web = ReflectionHelpers.getField(board, "webView");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://sit.sportdata.example/h5/againstplan/201.html", shadowOf(web).getLastLoadedUrl());
        // True here only because openCup reported onPageStarted with the URL the board itself
        // loaded.
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(board, "isPageFromScheduleHost"));

        // A single match with a section id routes straight to the section page rather than the
        // match page, and opens no popup.
        board.ArouseMatchAlertView("{\"matchInfoList\":[{\"matchId\":\"30017\",\"matchSectionId\":\"95001\"}]}");
        assertEquals(LIVE + "detail/?section_id=95001", shadowOf(activity).getNextStartedActivity().getDataString());

        int windows = roots().size();
        // Lets the looper move past the tap guard before the bridge is called again.
        idle(600);
        // Three legs go in, the first with an empty match id. The popup is expected to list two of
        // them. Its score texts, filtered by scores(), must read 2, 1, (4), 1, 0, (2) in tree
        // order.
        board.ArouseMatchAlertView("{\"matchInfoList\":[" + leg("", "1", "4", "2", "1") + "," + leg("30014", "2", "", "1", "")
                + "," + leg("30016", "5", "4", "2", "2") + "]}");
        View popup = newWindow(windows);
        assertEquals(2, ((RecyclerView) find(popup, RecyclerView.class)).getAdapter().getItemCount());
        assertEquals("[2, 1, (4), 1, 0, (2)]", scores(popup).toString());
    }

    @Test
    public void bridgeIgnoresPagesFromAnotherHost() throws Exception {
        openCup();
        int windows = roots().size();
        WebView web = ReflectionHelpers.getField(board, "webView");
        // Reporting a page start from another host switches the bridge off. Both bridge calls
        // below must then start nothing and add no window.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/page.html", null);
        board.ArouseMatchAlertView("{\"matchInfoList\":[{\"matchId\":\"30017\"}]}");
        board.ArouseShareAlertView("data:image/png;base64,AAAA");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(windows, roots().size());
    }

    @Test
    public void shareAlertOpensTheSharePopupAndAPlatformShares() throws Exception {
        openCup();
        int windows = roots().size();
        // Three bytes encode to a valid base-64 body with NO_WRAP, so decoding succeeds and the
        // share popup opens.
        board.ArouseShareAlertView("data:image/png;base64," + Base64.encodeToString(new byte[] {1, 2, 3}, Base64.NO_WRAP));
        View popup = newWindow(windows);
        idle(600);
        // The platform button is found by its label. The test then waits up to ten seconds of real
        // time for the success toast.
        click(findText(popup, "微信"));
        StandInServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void shareAlertWithAnEmptyOrBadDataUrlOpensNothing() throws Exception {
        openCup();
        int windows = roots().size();
        // An empty argument must return quietly; the idle lets any posted work run before the next
        // call.
        board.ArouseShareAlertView("");
        idle(600);
        try {
            // On a phone the WebView's bridge turns the exception into a script error.
            board.ArouseShareAlertView("data:image/png;base64,A");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Neither call may leave a popup behind.
        assertEquals(windows, roots().size());
    }

    @Test
    public void adAboveTheListRoutesItsLink() throws Exception {
        openCup();
        // The ad view sits inside the list, so the depth-first search starts there rather than at
        // the activity.
        AdDataView ad = (AdDataView) find(list, AdDataView.class);
        assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
        click(ad);
        assertEquals("http://community-sit.example/ad/cup", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // ---- helpers

    /**
     * Starts the data channel on the cup and loads the bracket page (blank: Robolectric's WebView
     * only reports the load), after which the list shows.
     */
    private void openCup() throws Exception {
        // competition_id 2 selects the cup, and the board's arguments carry it as the string "2",
        // which cupBoard matches.
        activity = Robolectric.buildActivity(DataActivity.class, new Intent().putExtra("competition_id", 2).putExtra("position", 0)).setup().get();
        StandInServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The board can sit in a child fragment manager of the channel's pager, so the
                // search walks nested managers on every poll until it appears.
                board = cupBoard(activity.getSupportFragmentManager().getFragments());
                return board != null && shadowOf((WebView) ReflectionHelpers.getField(board, "webView")).getLastLoadedUrl() != null;
            }
        });
        list = (RecyclerView) board.getView().findViewById(R.id.general_rv);
        // Until the bracket page reports it has finished, the list holds only two items.
        assertEquals(2, list.getAdapter().getItemCount());
        WebView web = ReflectionHelpers.getField(board, "webView");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The board learns its page's host from onPageStarted and shows the rest of the list after
        // onPageFinished. Robolectric's WebView never calls its client, so both calls are made
        // here, in this order.
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle(100);
        // After the page finishes, the list holds 13 items; later row positions up to 11 refer to
        // this layout.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /**
     * Depth-first search of fragments and their children for the board whose competitionId
     * argument is "2". It returns null when none matches yet, which keeps openCup polling.
     */
    private static ScoreBoardFragment cupBoard(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof ScoreBoardFragment && "2".equals(f.getArguments().getString("competitionId"))) {
                return (ScoreBoardFragment) f;
            }
            // Only an added fragment's child manager is searched; this skips fragments that are
            // not attached yet.
            ScoreBoardFragment inner = f.isAdded() ? cupBoard(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The row at the position of the list (0 is the header), scrolled into view. */
    private View row(int position) throws InterruptedException {
        // A RecyclerView binds only rows it lays out. Without the scroll and idle,
        // findViewHolderForAdapterPosition returns null for rows off screen.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds one leg's JSON; an empty string leaves that field present but blank.
     */
    private static String leg(String matchId, String home, String homePenalty, String guest, String guestPenalty) {
        return "{\"matchId\":\"" + matchId + "\",\"matchDatetime\":\"2024-05-02 20:00:00\",\"homeTeamName\":\"H\",\"guestTeamName\":\"G\""
                + ",\"homeTeamScore\":\"" + home + "\",\"homePenaltyScore\":\"" + homePenalty + "\",\"guestTeamScore\":\"" + guest
                + "\",\"guestPenaltyScore\":\"" + guestPenalty + "\"}";
    }

    /** The shown scores and penalties of the popup's matches, in order. */
    private static List<String> scores(View popup) {
        List<String> out = new ArrayList<>();
        for (String t : texts(popup)) {
            // Keeps texts like "5" or "(4)" and drops names, dates and separators such as "2 - 0".
            if (t.matches("\\(?\\d+\\)?")) {
                out.add(t);
            }
        }
        return out;
    }

    private static void click(View v) throws InterruptedException {
        // Waiting 600 ms of looper time first keeps a tap from being taken as a repeat of the
        // previous one. The 100 ms after lets posted click work run.
        idle(600);
        v.performClick();
        idle(100);
    }

    private static List<View> roots() {
        // WindowManagerGlobal's private mViews list holds one root per added window. Its size
        // rises when a dialog or popup opens.
        return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    }

    /**
     * Polls until a window beyond the count taken before the action exists, then returns the
     * newest root, which is the last in the list.
     */
    private static View newWindow(final int before) throws Exception {
        StandInServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return roots().size() > before;
            }
        });
        idle(100);
        return roots().get(roots().size() - 1);
    }

    /** Runs the main looper for ms of fake time, letting a little real time pass for the network. */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            // The main looper is paused under Robolectric, so posted and delayed work runs only
            // when its clock is moved here. The real sleep gives network threads time to post
            // their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first view of the type in depth-first, child order, or null when none exists.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly, so a label inside a longer text is not found.
     */
    private static View findText(View root, String value) {
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under root, in tree order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so texts of GONE or INVISIBLE rows never reach
        // the assertions.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
