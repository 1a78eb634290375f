/*
 * Robolectric drives DataActivity, MatchListActivity and InfoDataBoardActivity against
 * StandInServer, whose rule serves the default data for each test; a few tests serve an edited
 * copy of DataServer.loadData() or a server of their own. Because the app loads asynchronously,
 * checks wait with StandInServer.waitUntil on what the views show, and idle advances the main
 * looper's clock for posted work. Views are found by id, by visible text or by walking visible
 * subtrees, and the newest window is read to reach popups.
 */
package com.mivaro.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.logic.activity.DataActivity;
import com.mivaro.data.logic.activity.InfoDataBoardActivity;
import com.mivaro.data.logic.activity.MatchListActivity;
import com.mivaro.data.logic.fragment.ScoreBoardFragment;
import com.mivaro.data.view.DataNoDataView;
import com.mivaro.sports.modulepublic.bean.DataTabSwitchEntity;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data channel (issue 3) from the launcher against the stand-in server: competition tabs,
 * the competition list, selection from outside, the competition page, seasons, scoring methods
 * and the score board.
 */
@RunWith(RobolectricTestRunner.class)
public class DataChannelTest {

    /**
     * Reassigned by serve; JUnit keeps applying the instance it read before the test, so the
     * replacement is stopped in that test's own finally.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private Activity activity;

    @Test
    public void tabsShowTheCompetitionsAndTheBackAreaCloses() throws Exception {
        start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("N-League", tabText(tabs, 0));
        assertEquals("N-Cup", tabText(tabs, 1));
        assertEquals(4, tabs.getTabCount());
        activity.findViewById(R.id.fl_bakc).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownShowsTheNetErrorViewAndItsRefreshAsksAgain() throws Throwable {
        // Stopped before the activity starts, so the first load fails and the page shows
        // DataNoDataView in its network-error state.
        server.stop();
        activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        DataNoDataView noData = activity.findViewById(R.id.view_no_data);
        StandInServer.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(NoDataView.NoDataType.TYPE_NET_ERROR, noData.getNoDataType());

        // before() starts the server again; the view's button then reloads, and once the four tabs
        // arrive the error view is gone.
        server.before();
        noData.getRefrushBtn().performClick();
        StandInServer.waitUntil(() -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == 4);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void aRetCodeOtherThanZeroToastsTheMessage() throws Exception {
        server.stop();
        // Port 0 lets the system pick a free port; every path answers HTTP 200 with retCode "1"
        // and retMsg "busy".
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"retCode\":\"1\",\"retMsg\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // Points the http.proxyPort system property at this server so proxied HTTP requests reach
        // it instead of the rule's server.
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        try {
            activity = Robolectric.buildActivity(DataActivity.class).setup().get();
            // The message arrives as a toast, and no tab is built from the refused answer.
            StandInServer.waitUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        } finally {
            // Stopped with no delay in finally so the port is freed even when an assertion fails.
            refusing.stop(0);
        }
    }

    @Test
    public void theCompetitionListReturnsTheChosenTab() throws Exception {
        start();
        // iv_more starts MatchListActivity for a result; the started intent is reused to build
        // that activity.
        activity.findViewById(R.id.iv_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(MatchListActivity.class, intent).setup().get();
        idle(100);
        // Picking "CBL" finishes the list with result code 10001 and that competition's index, 2.
        assertTrue(clickText(list.getWindow().getDecorView(), "CBL"));
        assertEquals(10001, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(2, result.getIntExtra("index", -1));

        // Handing the result back must move the pager to that index; idle(500) lets the switch
        // run.
        shadowOf(activity).receiveResult(intent, 10001, result);
        idle(500);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void rxBusSelectsTheCompetitionAndItsSubTab() throws Exception {
        start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Page 2 is visited first so its board has loaded before the event arrives.
        pager.setCurrentItem(2, false);
        StandInServer.waitUntil(() -> !boardTeams(currentPage()).isEmpty());
        pager.setCurrentItem(0, false);
        // entity(840, 2, 1) names competition 840 of sport item 2 and zero-based sub-tab 1, so the
        // pager must reach index 2 with tv_tab_2 selected.
        RxBus.get().post("tag_switch_data_sb", entity(840, 2, 1));
        StandInServer.waitUntil(() -> pager.getCurrentItem() == 2 && currentPage().findViewById(R.id.tv_tab_2).isSelected());
        // Back on page 0, its first sub-tab must still be selected, so the event changed only the
        // target page.
        pager.setCurrentItem(0, false);
        idle(500);
        assertTrue(currentPage().findViewById(R.id.tv_tab_1).isSelected());
    }

    @Test
    public void aCompetitionNamedWithoutAPositionOpensOnItsFirstTab() throws Exception {
        // Only competition_id is given, no tab position: the pager lands on index 1 with its first
        // sub-tab.
        activity = Robolectric.buildActivity(DataActivity.class, new Intent().putExtra("competition_id", 2)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        StandInServer.waitUntil(() -> pager.getCurrentItem() == 1 && currentPage().findViewById(R.id.tv_tab_1).isSelected());
        // The check is repeated after half a second so a late change of selection cannot pass
        // unnoticed.
        idle(500);
        assertTrue(currentPage().findViewById(R.id.tv_tab_1).isSelected());
    }

    @Test
    public void competitionPageBuildsItsSubTabsAndSwitchesThem() throws Exception {
        start();
        View page = currentPage();
        // Waiting on the fourth sub-tab's label means the tab row is fully built before the others
        // are read.
        StandInServer.waitUntil(() -> "Schedule".equals(text(page, R.id.tv_tab_4)));
        assertEquals("Standings", text(page, R.id.tv_tab_1));
        assertEquals("Players", text(page, R.id.tv_tab_2));
        assertEquals("23/24", text(page, R.id.tv_season));

        page.findViewById(R.id.tv_tab_2).performClick();
        idle(200);
        // The path runs from the activity's first fragment to its first child, the competition
        // page, then to that page's children; only those not hidden count.
        Fragment dataFragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        Fragment competition = dataFragment.getChildFragmentManager().getFragments().get(0);
        List<String> shown = new ArrayList<>();
        for (Fragment child : competition.getChildFragmentManager().getFragments()) {
            if (!child.isHidden()) {
                shown.add(child.getClass().getSimpleName());
            }
        }
        // After choosing tv_tab_2 exactly one child is visible, PlayerRankFragment.
        assertEquals("[PlayerRankFragment]", shown.toString());
    }

    @Test
    public void aCompetitionWithoutPositionsShowsTheNoDataView() throws Throwable {
        JsonObject data = DataServer.loadData();
        // Every competition loses its positions; the page must then show TYPE_NO_DATA rather than
        // the network error.
        for (JsonElement competition : data.getAsJsonArray("competitions")) {
            competition.getAsJsonObject().remove("positions");
        }
        serve(data);
        try {
            activity = Robolectric.buildActivity(DataActivity.class).setup().get();
            StandInServer.waitUntil(() -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == 4);
            View page = currentPage();
            DataNoDataView noData = page.findViewById(R.id.view_no_data);
            StandInServer.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(NoDataView.NoDataType.TYPE_NO_DATA, noData.getNoDataType());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSportWithoutCompetitionsLeavesTheTabsSelectable() throws Throwable {
        JsonObject data = DataServer.loadData();
        // A competition type with typeId 9 and nothing else is appended to the served types.
        JsonObject type = new JsonObject();
        type.addProperty("typeId", 9);
        data.getAsJsonArray("competitionTypes").add(type);
        serve(data);
        try {
            start();
            ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFirstTabOfAnUnknownKindSurvivesASeasonChange() throws Throwable {
        JsonObject data = DataServer.loadData();
        JsonObject first = data.getAsJsonArray("competitions").get(0).getAsJsonObject();
        // The first competition's first position gets rankFlag "1005" before serving.
        first.getAsJsonArray("positions").get(0).getAsJsonObject().addProperty("rankFlag", "1005");
        serve(data);
        try {
            activity = Robolectric.buildActivity(DataActivity.class).setup().get();
            StandInServer.waitUntil(() -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == 4);
            View page = currentPage();
            StandInServer.waitUntil(() -> "23/24".equals(text(page, R.id.tv_season)));
            // ll_season opens a season chooser in a new window; topWindow finds it and the
            // "2022-2023" entry is clicked.
            page.findViewById(R.id.ll_season).performClick();
            idle(100);
            assertTrue(clickText(topWindow(), "2022-2023"));
            StandInServer.waitUntil(() -> "22/23".equals(text(page, R.id.tv_season)));
            idle(500);
            // After the season reload, the second sub-tab must still be selectable.
            page.findViewById(R.id.tv_tab_2).performClick();
            idle(500);
            assertTrue(page.findViewById(R.id.tv_tab_2).isSelected());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anotherSeasonRebuildsTheBoard() throws Exception {
        start();
        View page = currentPage();
        // Team names of the latest season, compared after the switch so the board is known to be
        // rebuilt from other data.
        List<String> latest = boardTeams(page);
        page.findViewById(R.id.ll_season).performClick();
        idle(100);
        assertTrue(clickText(topWindow(), "2022-2023"));
        StandInServer.waitUntil(() -> "22/23".equals(text(page, R.id.tv_season)));
        StandInServer.waitUntil(() -> !boardTeams(page).isEmpty() && !boardTeams(page).equals(latest));
    }

    @Test
    public void theScoringMethodPopReloadsTheHomeTable() throws Exception {
        start();
        View page = currentPage();
        List<String> overall = boardTeams(page);
        // On this page tv_tab_1 opens the scoring-method popup; picking "Home" relabels the tab
        // and reloads the board.
        page.findViewById(R.id.tv_tab_1).performClick();
        idle(100);
        assertTrue(clickText(topWindow(), "Home"));
        StandInServer.waitUntil(() -> "Home".equals(text(page, R.id.tv_tab_1)));
        StandInServer.waitUntil(() -> !boardTeams(page).isEmpty() && !boardTeams(page).equals(overall));
        // The home table differs from the overall one but keeps its row count.
        assertEquals(overall.size(), boardTeams(page).size());
    }

    @Test
    public void theBasketballBoardShowsConferenceTables() throws Exception {
        start();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        List<String> conferences = new ArrayList<>();
        // The list is cleared on each poll, since collect only appends.
        StandInServer.waitUntil(() -> {
            conferences.clear();
            collect(currentPage(), R.id.tv_conference_name, conferences);
            return !conferences.isEmpty();
        });
        // Conference headers and rows are read in layout order, so index 0 is the first conference
        // and its first team.
        assertEquals("East", conferences.get(0));
        assertEquals("Northgate Knights", boardTeams(currentPage()).get(0));
    }

    @Test
    public void aColouredBasketballGroupWithABadRankColourShows() throws Exception {
        start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        StandInServer.waitUntil(() -> boardTeams(currentPage()).contains("Northgate Knights"));
        // The board fragment is the first child of page 2's fragment; resolveResultData is fed a
        // hand-written answer with one coloured group whose ranksColor "#FFF" is not a form
        // Color.parseColor accepts, and the row must still be bound and shown.
        Fragment board = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getChildFragmentManager().getFragments().get(0);
        ((ScoreBoardFragment) board).resolveResultData(JsonUtils.fromJson("{\"data\":{\"stageRankList\":[{\"data\":{\"groupRankList\":[{\"groupList\":[{"
                + "\"colorDescription\":\"Play-offs\",\"descriptionBackColor\":\"#E53935\",\"rankList\":[{\"teamName\":\"T\",\"ranksColor\":\"#FFF\"}]}]}]}}]}}", MatchScoreRanksEntity.class));
        RecyclerView list = board.getView().findViewById(R.id.general_rv);
        // Scrolling near the end makes the list bind the rows of the new group.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        StandInServer.waitUntil(() -> boardTeams(currentPage()).contains("T"));
    }

    @Test
    public void theBoardPageShowsOneCompetition() throws Exception {
        // The name extra becomes the toolbar title, and the page then loads six board rows for the
        // channel.
        Intent intent = new Intent().putExtra("channel_id", "1").putExtra("channel_name", "Northland");
        activity = Robolectric.buildActivity(InfoDataBoardActivity.class, intent).setup().get();
        assertEquals("Northland", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        View root = activity.getWindow().getDecorView();
        StandInServer.waitUntil(() -> boardTeams(root).size() == 6);
    }

    @Test
    public void theBoardPageStartedWithoutABundleShowsItsNoDataView() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start is given a null bundle; the intent it starts is used to build the activity, which
        // must show its no-data view.
        InfoDataBoardActivity.start(from, null);
        activity = Robolectric.buildActivity(InfoDataBoardActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StandInServer.waitUntil(() -> activity.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Every test using start needs four tabs and the first page's board rows before it acts.
     */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        StandInServer.waitUntil(() -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == 4);
        StandInServer.waitUntil(() -> boardTeams(currentPage()).size() > 0);
    }

    private void serve(JsonObject data) throws Throwable {
        // Stops the rule's server first so only the edited data is served.
        server.stop();
        server = new StandInServer(data);
        server.before();
    }

    private View currentPage() {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static DataTabSwitchEntity entity(int competitionId, int sportItemId, int tabIndex) {
        DataTabSwitchEntity entity = new DataTabSwitchEntity();
        entity.competitionId = competitionId;
        entity.sportItemId = sportItemId;
        entity.tabIndex = tabIndex;
        return entity;
    }

    /** The team names of the score board rows shown under root. */
    private static List<String> boardTeams(View root) {
        List<String> names = new ArrayList<>();
        collect(root, R.id.tv_team_name, names);
        return names;
    }

    private static void collect(View view, int id, List<String> out) {
        // Invisible or gone subtrees are skipped, so only rows the user could see are collected,
        // in depth-first layout order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String tabText(TabLayout tabs, int index) {
        // Tabs use a custom view; its tab_text is read and trimmed.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tab_text)).getText().toString().trim();
    }

    private static View topWindow() {
        // WindowManagerGlobal keeps every window's root view in the private list mViews; the last
        // one is the window added most recently, such as a popup just opened.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return roots.get(roots.size() - 1);
    }

    private static boolean clickText(View root, String value) {
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString().trim())) {
            // The nearest view from the text upward with a click listener is clicked, since rows
            // often listen on a container; without one the text itself is clicked.
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), value)) {
                    return true;
                }
            }
        }
        // false when no TextView under root has that trimmed text.
        return false;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due, so posted delays pass
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
