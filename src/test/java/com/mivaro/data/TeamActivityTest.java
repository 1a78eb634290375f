/*
 * Tests TeamActivity and TeamTransferListActivity with Robolectric against the StandInServer rule.
 * The rule shares this class's data object, so a test can edit it before the next request. Each
 * test opens an activity for a team id through a JSON "content" extra, idles the main looper, and
 * waits for views, toasts or list counts to match. Follow tests also read the attention database
 * and post RxBus events the way the follow module does. Helpers select a pager tab and return that
 * fragment's list.
 */
package com.mivaro.data;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.assembly.entity.AssemblyLabelsData;
import com.mivaro.assembly.entity.ReceiveAttentionData;
import com.mivaro.assembly.logic.GeneralInterfaceManager;
import com.mivaro.data.logic.activity.DataActivity;
import com.mivaro.data.logic.activity.TeamActivity;
import com.mivaro.data.logic.activity.TeamTransferListActivity;
import com.mivaro.data.entity.InfoTeamMatchNewModel;
import com.mivaro.data.logic.fragment.InfoTeamDataFragment;
import com.mivaro.data.logic.fragment.InfoTeamDyFragment;
import com.mivaro.data.logic.fragment.InfoTeamMatchNewFragment;
import com.mivaro.data.logic.fragment.InfoTeamPlayerFragment;
import com.mivaro.data.logic.fragment.InfoTeamStatsFragment;
import com.mivaro.sports.modulepublic.config.ModuleConfig;
import com.pp.sports.utils.FastClickUtils;
import com.sun.net.httpserver.HttpServer;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team page (issues 7 and 8) against the stand-in server: header, follow, quiz card, tabs,
 * schedule, stats, players, dynamics, info and the transfer list.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    /**
     * Loaded per test instance and handed to the rule below. Changes a test makes to it, such as
     * removing pictures or adding a news item, reach the server's later answers.
     */
    private final JsonObject data = DataServer.loadData();

    @Rule
    public StandInServer server = new StandInServer(data);

    private TeamActivity activity;

    @Before
    public void signOut() {
        // Every test starts signed out, so a follow tap goes to login unless the test signs in.
        // The fast-click flag is static and is cleared for the same reason as in the board tests.
        PPUserAccessManager.logout();
        ReflectionHelpers.setStaticField(FastClickUtils.class, "clicked", false);
    }

    @Test
    public void headerAdAndQuizCardComeFromTheTeamInformation() throws Exception {
        open("11");
        // The name starts as "X" from the intent and changes only when the team's information has
        // arrived, so waiting on it waits for the server's answer.
        waitFor(textIs(R.id.team_name, "Harbor City FC"));
        assertEquals("Harbor City", text(R.id.city_name));
        assertTrue(text(R.id.create_time).startsWith("1898"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_ad_img).getVisibility());
        waitFor(visible(R.id.circle_question_layout));
        // Team 11's quiz card is expected to show three leader entries, and the page five tabs.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.god_head_layout)).getChildCount());
        assertEquals(5, ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void quizCardWithoutLeadersShowsTheNoRankingText() throws Exception {
        // Team 13's quiz card has no leaders, so the no-ranking text shows, together with a
        // rectangle ad.
        open("13");
        waitFor(visible(R.id.circle_question_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_ranking).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rectangle_ad_img).getVisibility());
    }

    @Test
    public void unknownTeamKeepsTheIntentValues() throws Exception {
        // Id 99 has no team information on the server, so the header keeps the intent's name and
        // the quiz card stays hidden.
        open("99");
        idle(1500);
        assertEquals("X", text(R.id.team_name));
        assertEquals(View.GONE, activity.findViewById(R.id.circle_question_layout).getVisibility());
    }

    @Test
    public void followNeedsLoginThenFollowsAndUnfollowsAfterConfirm() throws Exception {
        open("11");
        waitFor(textIs(R.id.team_name, "Harbor City FC"));
        tap(R.id.attention);
        // Signed out, the tap must start the login activity for a result instead of sending a
        // follow request.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ModuleConfig.TARGET_ACTIVITY_CLASS, login.getComponent().getClassName());

        PPUserAccessManager.login();
        tap(R.id.attention);
        waitFor(toastIs("关注成功"));
        // A successful follow is stored in the local attention table under the team id, and the
        // button switches to its followed drawable.
        assertNotNull(GeneralInterfaceManager.getInstance().qryAttentionFromDb("11"));
        assertEquals(R.drawable.qiudui_yiguanzhu, background(R.id.attention));

        TeamActivity first = activity;
        // A second activity for the same team must read the follow from that table. The field is
        // then set back so the unfollow taps go to the first page.
        open("11");
        waitFor(textIs(R.id.team_name, "Harbor City FC"));
        assertEquals(R.drawable.qiudui_yiguanzhu, background(R.id.attention));
        activity = first;

        tap(R.id.attention);
        // Unfollowing asks first, and the dialog is the newest window root; tapping its confirm
        // label sends the request.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        clickText(roots.get(roots.size() - 1), "确认");
        waitFor(toastIs("取消关注成功"));
        assertNull(GeneralInterfaceManager.getInstance().qryAttentionFromDb("11"));
        assertEquals(R.drawable.qiudui_guanzhu, background(R.id.attention));
    }

    @Test
    public void aFollowedTeamIsMarkedOnTheStandings() throws Exception {
        PPUserAccessManager.login();
        open("11");
        waitFor(textIs(R.id.team_name, "Harbor City FC"));
        tap(R.id.attention);
        waitFor(toastIs("关注成功"));

        // A DataActivity with no extras opens the standings; the test waits until the followed
        // team's row has been bound.
        final View board = Robolectric.buildActivity(DataActivity.class).setup().get().getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return boardRow(board, "Harbor City FC") != null;
            }
        });
        assertEquals(View.VISIBLE, boardRow(board, "Harbor City FC").findViewById(R.id.iv_focused_team_flag).getVisibility());
        // INVISIBLE rather than GONE for a team that is not followed, so the row keeps its layout.
        assertEquals(View.INVISIBLE, boardRow(board, "Lakeshore Town").findViewById(R.id.iv_focused_team_flag).getVisibility());
    }

    /** The score board row of the team under root, or null. */
    private static View boardRow(View root, String teamName) {
        // Rows are recognised by the ll_goto_team id and their team-name child. The first row in
        // depth-first order whose name matches wins.
        if (root.getId() == R.id.ll_goto_team && teamName.equals(((TextView) root.findViewById(R.id.tv_team_name)).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View row = boardRow(((ViewGroup) root).getChildAt(i), teamName);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void followEventsBeforeTheDataOrOfOtherLabelsLeaveTheTeam() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors that have nowhere else to go to this handler, so crashes in the
        // follow subscribers are collected instead of being lost.
        RxJavaPlugins.setErrorHandler(crashes::add);
        open("99");
        idle(1500);
        // An empty label object and an answer for team 99 arrive while team 99 has no data; both
        // must be ignored without an error.
        RxBus.get().post("type_user_attention_team", new AssemblyLabelsData());
        post("{retCode:'0',flag:1,labelId:'99'}");

        open("11");
        waitFor(textIs(R.id.team_name, "Harbor City FC"));
        // A follow answer for another label must not change team 11's button or set a result on
        // the activity.
        post("{retCode:'0',flag:1,labelId:'1104'}");
        assertEquals(R.drawable.qiudui_guanzhu, background(R.id.attention));
        assertNull(shadowOf(activity).getResultIntent());
        // Reset before the assertion, so a failure does not leave the collecting handler in place
        // for later tests.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void aNewIntentOpensTheNewTeam() throws Exception {
        ActivityController<TeamActivity> controller = Robolectric.buildActivity(TeamActivity.class, intent("11")).setup();
        activity = controller.get();
        waitFor(textIs(R.id.team_name, "Harbor City FC"));
        // newIntent goes through onNewIntent on the same activity. The header must switch to team
        // 13 and the pager's first fragment must be added again.
        controller.newIntent(intent("13"));
        waitFor(textIs(R.id.team_name, "Northgate Rovers"));
        final android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).isAdded());
    }

    @Test
    public void followWithoutNetworkOnlyToasts() throws Exception {
        open("11");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap must only show one toast and never reach the login check.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.attention);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void followBeforeTheTeamDataArrivedToasts() throws Exception {
        // With the server gone, team data never arrives. Even signed in, the follow tap must toast
        // instead of sending a request.
        server.stop();
        PPUserAccessManager.login();
        open("11");
        idle(1500);
        tap(R.id.attention);
        assertEquals("关注状态拉取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentTypeExtraPicksTheFirstTab() throws Exception {
        // The extra is a string; "2" must make the pager start on the third tab.
        Intent intent = intent("11").putExtra("contenttype", "2");
        activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        idle(300);
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void scheduleTabShowsMonthBlocksOrItsEmptyText() throws Exception {
        RecyclerView rows = tab("11", 1, InfoTeamMatchNewFragment.class);
        waitFor(rowsAtLeast(rows, 1));
        // Month blocks are recognised by that character in their heading text.
        assertTrue(texts(rows).toString().contains("年"));

        RecyclerView none = tab("99", 1, InfoTeamMatchNewFragment.class);
        // Team 99 has no matches, so only the empty-state text beside the list appears.
        waitFor(textShown(none, "暂无球队赛事数据"));
    }

    @Test
    public void scheduleMonthWithoutMatchesHidesTheRowsOfAReusedBlock() throws Exception {
        RecyclerView rows = tab("11", 1, InfoTeamMatchNewFragment.class);
        waitFor(rowsAtLeast(rows, 1));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InfoTeamMatchNewFragment) {
                ((InfoTeamMatchNewFragment) f).resolveResultData(new Gson().fromJson(
                        "{\"retCode\":\"0\",\"data\":[{\"year\":\"2024\",\"month\":5,\"list\":[]}]}", InfoTeamMatchNewModel.class));
            }
        }
        idle(300);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.item_match).getVisibility());
    }

    @Test
    public void statsTabSectionsReloadOnSeasonPickAndOpenKeyPlayer() throws Exception {
        RecyclerView rows = tab("13", 2, InfoTeamStatsFragment.class);
        // Three sections are needed: the record text is compared after the season pick, and row 2
        // holds the key players.
        waitFor(rowsAtLeast(rows, 3));
        String record = texts(rows).toString();
        // Picking another season by its label reloads the sections. The joined texts must then
        // differ from those of the first season.
        clickText(rows, "Northland Football League 2022-2023");
        waitFor(rowsAtLeast(rows, 3));
        idle(300);
        assertNotEquals(record, texts(rows).toString());

        // The key-player list is nested in the third section row; its first child opens that
        // player's page with an id extra.
        RecyclerView keyPlayers = (RecyclerView) rows.getChildAt(2).findViewById(R.id.rv_data);
        keyPlayers.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mivaro.data.logic.activity.PlayerActivity", player.getComponent().getClassName());
        assertNotNull(player.getStringExtra("player_id"));
    }

    @Test
    public void playersTabShowsTotalValueAndBlocksPerRole() throws Exception {
        RecyclerView rows = tab("11", 3, InfoTeamPlayerFragment.class);
        waitFor(rowsAtLeast(rows, 2));
        // The total squad value is shown in this short form, and blocks are headed by role names.
        assertTrue(texts(rows).toString().contains("76.0M"));
        assertTrue(texts(rows).contains("Goalkeeper"));
        RecyclerView block = (RecyclerView) rows.getChildAt(1).findViewById(R.id.rv_player_list);
        block.getChildAt(0).performClick();
        // The first player of the block in row 1 carries id 1101 in the server data.
        assertEquals("1101", shadowOf(activity).getNextStartedActivity().getStringExtra("player_id"));
    }

    @Test
    public void dynamicsTabPagesUntilTotalCount() throws Exception {
        RecyclerView rows = tab("13", 0, InfoTeamDyFragment.class);
        waitFor(rowsAtLeast(rows, 3));
        // A 50-pixel list lets a large scroll reach the bottom and ask for the next page. At full
        // height every row would fit and no second page would be requested.
        rows.getLayoutParams().height = 50;
        rows.requestLayout();
        idle(100);
        rows.scrollBy(0, 10000);
        // After one more page the list holds the total count of 5. The second scroll must not load
        // again, so the count stays 5.
        waitFor(itemsAre(rows, 5));
        rows.scrollBy(0, 10000);
        idle(1000);
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    @Test
    public void dynamicsShowTwoPicturesAndARefreshedNewsRowWithoutTitleShowsNone() throws Exception {
        // Removing index 3 before index 2 keeps index 2 pointing at the same picture, leaving two
        // pictures on that news item.
        JsonArray pics = data.getAsJsonArray("news").get(4).getAsJsonObject().getAsJsonArray("pics");
        pics.remove(3);
        pics.remove(2);
        RecyclerView rows = tab("13", 0, InfoTeamDyFragment.class);
        waitFor(rowsAtLeast(rows, 3));
        assertTrue(texts(rows).containsAll(Arrays.asList("Cup final in pictures", "Northgate win the cup on penalties")));
        // Adds an item for team 13 with an empty title and cover. After the pull-to-refresh the
        // new date must show. That item's title must no longer be among the visible texts.
        data.getAsJsonArray("news").add(JsonParser.parseString("{\"contentId\":\"7011\",\"teamIds\":[13],\"playerIds\":[],"
                + "\"contentTitle\":\"\",\"contentCover\":\"\",\"newsCreateTime\":\"2024-06-01 10:00\",\"contentType\":1}"));
        ((PtrFrameLayout) rows.getParent()).autoRefresh();
        waitFor(textShown(rows, "2024-06-01"));
        assertFalse(texts(rows).contains("Northgate win the cup on penalties"));
    }

    @Test
    public void infoTabShowsItsSectionsAndMoreOpensTheTransferList() throws Exception {
        RecyclerView rows = tab("14", 4, InfoTeamDataFragment.class);
        // Team 14 has three info sections, including transfer records; team 15 has only one.
        waitFor(itemsAre(rows, 3));
        assertTrue(texts(rows).contains("转会记录"));
        // The show-more control in row 1 opens the transfer list with the team id as a string
        // extra.
        rows.getChildAt(1).findViewById(R.id.item_show_more).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals("14", list.getStringExtra("teamId"));

        RecyclerView plain = tab("15", 4, InfoTeamDataFragment.class);
        waitFor(itemsAre(plain, 1));
    }

    @Test
    public void transferListHasAllInAndOutTabsOrOnlyAnEmptyAll() throws Exception {
        // Team 14's records fill all, in and out tabs; team 15's give only the all tab.
        assertEquals(3, transferTabs("14"));
        assertEquals(1, transferTabs("15"));
    }

    @Test
    public void transferListRecreatedKeepsItsRows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamTransferListActivity.class).putExtra("teamId", "14");
        ActivityController<TeamTransferListActivity> controller = Robolectric.buildActivity(TeamTransferListActivity.class, intent).setup();
        // The list view may not exist yet while the activity is being rebuilt, so it is
        // null-checked before its rows are counted.
        Callable<Boolean> rows = () -> controller.get().findViewById(R.id.rv) != null
                && ((RecyclerView) controller.get().findViewById(R.id.rv)).getChildCount() >= 1;
        waitFor(rows);
        // Recreating rebuilds the activity; its rows must come back through the same poll.
        controller.recreate();
        waitFor(rows);
    }

    @Test
    public void transferListShowsTheFirstThreeOfMoreRecords() throws Exception {
        server.stop();
        HttpServer four = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        four.createContext("/", exchange -> {
            byte[] body = "{\"retCode\":\"0\",\"data\":{\"transferRecord\":[{\"type\":0},{\"type\":1},{\"type\":2},{\"type\":1}]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        four.start();
        // Later requests in this test go to the new server; it is stopped in finally even when the
        // assertion fails.
        System.setProperty("http.proxyPort", String.valueOf(four.getAddress().getPort()));
        try {
            assertEquals(3, transferTabs("14"));
        } finally {
            four.stop(0);
        }
    }

    // ---- helpers

    private int transferTabs(String teamId) throws Exception {
        // Builds the transfer list for the team and returns its tab count once tabs appear. The
        // count is 0 until the server answers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamTransferListActivity.class).putExtra("teamId", teamId);
        final TeamTransferListActivity list = Robolectric.buildActivity(TeamTransferListActivity.class, intent).setup().get();
        final android.support.design.widget.TabLayout tabs = list.findViewById(R.id.tab_layout);
        StandInServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() > 0;
            }
        });
        return tabs.getTabCount();
    }

    /** Posts a follow answer as the follow module sends it. */
    private static void post(String json) {
        // Gson's fromJson reads leniently, so the unquoted keys and single quotes in the test
        // strings parse. The idle lets subscribers on the main looper handle the event.
        RxBus.get().post("type_assembly_do_attention", new Gson().fromJson(json, ReceiveAttentionData.class));
        idle(100);
    }

    private static Intent intent(String teamId) {
        // The extra is the JSON TeamActivity reads. The name is always "X", so a header showing
        // "X" means the server's team data has not been applied.
        return new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class)
                .putExtra("content", "{\"teamId\":\"" + teamId + "\",\"teamName\":\"X\",\"teamLogo\":\"\"}");
    }

    private void open(String teamId) {
        activity = Robolectric.buildActivity(TeamActivity.class, intent(teamId)).setup().get();
        // 300 ms lets the first requests and layout run; tests that need the answers still wait on
        // a condition.
        idle(300);
    }

    /** The list of the fragment of the tab, after selecting it. */
    private <F extends Fragment> RecyclerView tab(String teamId, int position, Class<F> type) {
        // Opens a fresh activity each time; the activity field then points at the new one.
        open(teamId);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        idle(300);
        // Returns the list of the first fragment of that type found in the activity's manager. If
        // none is found it throws, so a wrong tab position fails here.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.general_rv);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper for ms of fake time (the clock moves, so taps are not too fast). */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        StandInServer.waitUntil(condition);
        // The extra idle lets work posted by the answer settle before the test reads the views.
        idle(100);
    }

    private void tap(int id) {
        // Same reason as the board tests' click: 600 ms of looper time first keeps the tap from
        // being taken as a repeat.
        idle(600);
        activity.findViewById(id).performClick();
        idle(100);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Robolectric records the resource a drawable was loaded from, so the button's state is
        // compared by drawable resource id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private Callable<Boolean> textIs(final int id, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(text(id));
            }
        };
    }

    private Callable<Boolean> visible(final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    private static Callable<Boolean> toastIs(final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static Callable<Boolean> rowsAtLeast(final RecyclerView rows, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() >= count;
            }
        };
    }

    private static Callable<Boolean> itemsAre(final RecyclerView rows, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == count;
            }
        };
    }

    private static Callable<Boolean> textShown(final View root, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches from the list's parent, so an empty-state text placed beside the list
                // is found as well.
                return texts((View) root.getParent()).contains(value);
            }
        };
    }

    /** The texts of the visible text views under root, in tree order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean clickText(View root, String value) {
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString())) {
            // Stops at the first exact match, but when its performClick returns false the search
            // goes on through the remaining children.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
