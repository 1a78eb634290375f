/*
 * Robolectric tests that drive the data channel's player and team rank sub-tabs, and the
 * DataPlayerActivity and DataTeamActivity rank pages, against a StandInServer fed with the JSON
 * from DataServer.loadData(), sometimes edited first. Each test calls serve() to start the server,
 * then opens a screen through rankTab() or Robolectric.buildActivity. It waits with waitFor, which
 * moves the main looper's fake clock in 50 ms steps while it polls a condition. Assertions read
 * views by id, adapter counts, text colors and the intents recorded by the application shadow. The
 * fields server and activity are per test: stopServer needs serve() to have run, and rankTab
 * builds DataActivity only on its first call, so later tab taps in the same test reuse that
 * activity.
 */
package com.mivaro.data;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.entity.InfoTeamDataData;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.logic.activity.DataActivity;
import com.mivaro.data.logic.activity.DataPlayerActivity;
import com.mivaro.data.logic.activity.DataTeamActivity;
import com.mivaro.data.logic.adapter.PlayerRankAdapter;
import com.mivaro.data.logic.fragment.PlayerRankFragment;
import com.mivaro.data.logic.fragment.TeamRankFragment;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.FastClickUtils;
import com.pp.sports.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Player and team ranks (issue 4) against the stand-in server: the rank sub-tabs of the data
 * channel (items, cards, item tap and scroll, show more, player and team taps, follow marks) and the
 * rank pages DataPlayerActivity / DataTeamActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTabsTest {

    /**
     * Set only by serve(). stopServer calls stop() on it without a null check, so every test calls
     * serve() before anything else.
     */
    private StandInServer server;
    /**
     * Null until rankTab builds DataActivity or a test builds a rank page. rankTab uses null to
     * decide whether to build, so all tab taps within one test share one DataActivity.
     */
    private FragmentActivity activity;

    @Before
    public void allowTaps() {
        // Clears FastClickUtils' static clicked flag before each test, so state left by an earlier
        // test's taps does not carry into this one.
        ReflectionHelpers.setStaticField(FastClickUtils.class, "clicked", false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void playerTabListsItemsAndCardsAndItemTapAndScrollAgree() throws Throwable {
        // The unedited data set; the counts and names asserted below come from it.
        serve(DataServer.loadData());
        View tab = rankTab(R.id.tv_tab_2, PlayerRankFragment.class);
        RecyclerView graph = tab.findViewById(R.id.rv_graph);
        RecyclerView cards = tab.findViewById(R.id.general_rv);
        // texts() collects the visible TextView labels of the item bar in tree order, so this
        // checks both the seven player items and their order.
        assertEquals(Arrays.asList("Goals", "Assists", "Shots", "Saves", "Yellow cards", "Red cards", "Minutes"), texts(graph));
        assertEquals("Goals", text(card(cards, 0), R.id.item_rank_type_label));
        RecyclerView players = card(cards, 0).findViewById(R.id.item_rank_recycler_view);
        // Before show-more is tapped, the first card lists only its top ten players.
        assertEquals(10, players.getAdapter().getItemCount());
        assertEquals("Per Jones", text(players.getChildAt(0), R.id.item_rank_player_name));

        // "Shots" is the third item, index 2. Tapping it should scroll the card list until card 2
        // is the first visible one; idle(300) lets that scroll run on the fake clock.
        clickText(graph, "Shots");
        idle(300);
        assertEquals(2, ((LinearLayoutManager) cards.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("Shots", text(card(cards, 2), R.id.item_rank_type_label));
        // Syncing the other way: scrolling the cards to position 1 should highlight item 1 in the
        // bar, which the test sees as white text.
        cards.scrollToPosition(1);
        idle(300);
        assertEquals(Color.WHITE, ((TextView) graph.getChildAt(1).findViewById(R.id.tv_graph_name)).getCurrentTextColor());
    }

    @Test
    public void playerShowMoreListsTheWholeRankingAndAPlayerTapOpensThePlayerPage() throws Throwable {
        serve(DataServer.loadData());
        View first = card((RecyclerView) rankTab(R.id.tv_tab_2, PlayerRankFragment.class).findViewById(R.id.general_rv), 0);
        // Show-more fetches the whole ranking. The default data holds 16 players, so the wait is
        // for at least 16 rows, after which the button is hidden.
        first.findViewById(R.id.item_rank_show_more).performClick();
        RecyclerView players = first.findViewById(R.id.item_rank_recycler_view);
        waitFor(itemsAre(players, 16));
        assertEquals(View.GONE, first.findViewById(R.id.item_rank_show_more).getVisibility());

        // Tapping the first row should start the player page with the id, name and a logo path
        // ending in the player's id.
        players.getChildAt(0).performClick();
        Intent intent = startedActivity("com.mivaro.data.logic.activity.PlayerActivity");
        assertEquals("1404", intent.getStringExtra("player_id"));
        assertEquals("Per Jones", intent.getStringExtra("player_name"));
        assertTrue(intent.getStringExtra("player_logo").endsWith("/img/player/1404.png"));
    }

    @Test
    public void teamTabShowMoreAndTeamTapOpensTheTeamPage() throws Throwable {
        JsonObject data = DataServer.loadData();
        // Adds six one-assist rows for player 2101 in season 102, one for each of teams 21 to 26.
        // This gives the team Assists ranking more than ten teams: ten before show-more and 12
        // after.
        for (int teamId = 21; teamId <= 26; teamId++) {
            JsonObject row = new JsonObject();
            row.addProperty("playerId", 2101);
            row.addProperty("teamId", teamId);
            row.addProperty("seasonId", 102);
            row.addProperty("assists", 1);
            data.getAsJsonArray("playerStats").add(row);
        }
        serve(data);
        View tab = rankTab(R.id.tv_tab_3, TeamRankFragment.class);
        RecyclerView cards = tab.findViewById(R.id.general_rv);
        assertEquals(Arrays.asList("Goals", "Assists", "Shots", "Yellow cards"), texts(tab.findViewById(R.id.rv_graph)));
        // The Goals card is expected to show no show-more button, while the Assists card below
        // does.
        assertEquals(View.GONE, card(cards, 0).findViewById(R.id.item_rank_show_more).getVisibility());
        View assists = card(cards, 1);
        RecyclerView teams = assists.findViewById(R.id.item_rank_recycler_view);
        assertEquals(10, teams.getAdapter().getItemCount());
        assists.findViewById(R.id.item_rank_show_more).performClick();
        waitFor(itemsAre(teams, 12));
        assertEquals(View.GONE, assists.findViewById(R.id.item_rank_show_more).getVisibility());

        // The first Goals row should open TeamActivity with a "content" JSON extra in which teamId
        // is the string "15" and the team name appears.
        RecyclerView goals = card(cards, 0).findViewById(R.id.item_rank_recycler_view);
        goals.getChildAt(0).performClick();
        String content = startedActivity("com.mivaro.data.logic.activity.TeamActivity").getStringExtra("content");
        assertTrue(content, content.contains("\"teamId\":\"15\"") && content.contains("Lakeshore Town"));
    }

    @Test
    public void followRefreshMarksThePlayerAndTheTeamInBothTabs() throws Throwable {
        serve(DataServer.loadData());
        RecyclerView cards = rankTab(R.id.tv_tab_2, PlayerRankFragment.class).findViewById(R.id.general_rv);
        // Posts the follow-refresh event with a player built by player(). The first row of the
        // Goals card, player 1404, should then have fansFlag set to 1 in its adapter data.
        RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", player(1404, 1));
        idle(100);
        RecyclerView players = card(cards, 0).findViewById(R.id.item_rank_recycler_view);
        assertEquals(1, ((PlayerRankAdapter) players.getAdapter()).getData().get(0).fansFlag);

        // rankTab reuses the activity built above and only taps the team sub-tab.
        cards = rankTab(R.id.tv_tab_3, TeamRankFragment.class).findViewById(R.id.general_rv);
        RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", team(15, 1));
        // The team's follow flag is checked through the JSON that the row tap hands to
        // TeamActivity, which should carry flag 1.
        idle(600);
        ((RecyclerView) card(cards, 0).findViewById(R.id.item_rank_recycler_view)).getChildAt(0).performClick();
        String content = startedActivity("com.mivaro.data.logic.activity.TeamActivity").getStringExtra("content");
        assertTrue(content, content.contains("\"flag\":1"));
    }

    @Test
    public void playerRankPageFromItsJsonShowsTheSelectedItemAndTintsFollowedRows() throws Throwable {
        serve(DataServer.loadData());
        // The "json" extra names competition 2, two ranks and selectRankId "assists". The page
        // should take its title from competitionLabel and select tab 1, the index of "assists" in
        // the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataPlayerActivity.class).putExtra("json",
                "{\"competitionId\":\"2\",\"competitionLabel\":\"N-Cup\",\"selectRankId\":\"assists\","
                        + "\"list\":[{\"rankId\":\"goals\",\"rankLabel\":\"Goals\"},{\"rankId\":\"assists\",\"rankLabel\":\"Assists\"}]}");
        activity = Robolectric.buildActivity(DataPlayerActivity.class, intent).setup().get();
        assertEquals("N-Cup", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        // pageRows(1, 6) waits until the second page's list holds at least six items, header
        // included, so child 1 is the first player row.
        RecyclerView rows = pageRows(1, 6);
        assertEquals("Leo Frost", text(rows.getChildAt(1), R.id.player_name));

        // After player 1304 is marked followed, its row background should turn to RGB 0x009CFF.
        // Masking with 0xFFFFFF drops the alpha byte, so any alpha passes.
        RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", player(1304, 1));
        idle(100);
        assertEquals(0x009CFF, ((ColorDrawable) rows.getChildAt(1).getBackground()).getColor() & 0xFFFFFF);
        rows.getChildAt(1).performClick();
        assertEquals("1304", startedActivity("com.mivaro.data.logic.activity.PlayerActivity").getStringExtra("player_id"));
    }

    @Test
    public void playerRankPageWithoutExtrasTakesTheItemsFromTheServer() throws Throwable {
        serve(DataServer.loadData());
        // Without extras the page requests its items itself. It waits for seven tabs, the same
        // seven player items the channel tab lists.
        activity = Robolectric.buildActivity(DataPlayerActivity.class).setup().get();
        waitFor(tabsAre(7));
        assertEquals("Per Jones", text(pageRows(0, 2).getChildAt(1), R.id.player_name));
    }

    @Test
    public void teamRankPageFromItsRankDataOpensTheTeamAndTintsFollowedRows() throws Throwable {
        serve(DataServer.loadData());
        // A rank list for competition "1" with a single Goals rank, passed under KEY_RANK_DATA
        // instead of a JSON string.
        RankListEntity rank = new RankListEntity("1", "N-League");
        rank.selectRankId = "goals";
        rank.list = new ArrayList<>(Arrays.asList(new RankListEntity.Rank("goals", "Goals")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataTeamActivity.class).putExtra("KEY_RANK_DATA", rank);
        activity = Robolectric.buildActivity(DataTeamActivity.class, intent).setup().get();
        // Waits for at least seven items: six teams plus the header row.
        RecyclerView rows = pageRows(0, 7);
        assertEquals("Lakeshore Town", text(rows.getChildAt(1), R.id.assist_score_name_item));

        RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", team(15, 1));
        idle(100);
        assertEquals(0x009CFF, ((ColorDrawable) rows.getChildAt(1).getBackground()).getColor() & 0xFFFFFF);
        rows.getChildAt(1).performClick();
        assertTrue(startedActivity("com.mivaro.data.logic.activity.TeamActivity").getStringExtra("content").contains("\"teamId\":\"15\""));
    }

    @Test
    public void teamRankPageWithoutExtrasTakesTheItemsFromTheServer() throws Throwable {
        serve(DataServer.loadData());
        // Without extras the team page should build its four tabs from the server, matching the
        // four team items of the channel tab.
        activity = Robolectric.buildActivity(DataTeamActivity.class).setup().get();
        waitFor(tabsAre(4));
        assertEquals("Lakeshore Town", text(pageRows(0, 2).getChildAt(1), R.id.assist_score_name_item));
    }

    @Test
    public void rankAnswersWithoutDataShowTheEmptyView() throws Throwable {
        JsonObject data = DataServer.loadData();
        // Replaces the stat item lists of competition key "1", for both players and teams, with
        // empty arrays. Each tab should then answer with its mNoDataView shown.
        data.getAsJsonObject("statItems").getAsJsonObject("player").add("1", new JsonArray());
        data.getAsJsonObject("statItems").getAsJsonObject("team").add("1", new JsonArray());
        serve(data);
        assertTrue(emptyViewShown(R.id.tv_tab_2, PlayerRankFragment.class));
        assertTrue(emptyViewShown(R.id.tv_tab_3, TeamRankFragment.class));
    }

    @Test
    public void rankPagesShowTheEmptyViewWhenTheAnswerIsNotOk() throws Throwable {
        serve(DataServer.loadData());
        // Competition 999 does not exist in the data and its labels are empty. Each rank page is
        // expected to end with a shown NoDataView somewhere in its window.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataPlayerActivity.class).putExtra("json",
                "{\"competitionId\":\"999\",\"competitionLabel\":\"\",\"list\":[{\"rankId\":\"goals\",\"rankLabel\":\"\"}]}");
        activity = Robolectric.buildActivity(DataPlayerActivity.class, intent).setup().get();
        waitFor(noDataShown());
        RankListEntity rank = new RankListEntity("999", "");
        rank.list = new ArrayList<>(Arrays.asList(new RankListEntity.Rank("goals", "")));
        intent = new Intent(RuntimeEnvironment.getApplication(), DataTeamActivity.class).putExtra("KEY_RANK_DATA", rank);
        // Reassigns activity, so noDataShown() searches the team page's window rather than the
        // player page's.
        activity = Robolectric.buildActivity(DataTeamActivity.class, intent).setup().get();
        waitFor(noDataShown());
    }

    @Test
    public void noRanksShowTheEmptyViewForPlayersAndTheNoDataRowForTeams() throws Throwable {
        JsonObject data = DataServer.loadData();
        // Removes every playerStats and matches entry of season 102. Iterator.remove is used so
        // that removing during the walk does not throw ConcurrentModificationException.
        for (String list : new String[] {"playerStats", "matches"}) {
            for (Iterator<JsonElement> it = data.getAsJsonArray(list).iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("seasonId").getAsInt() == 102) {
                    it.remove();
                }
            }
        }
        serve(data);
        assertTrue(emptyViewShown(R.id.tv_tab_2, PlayerRankFragment.class));
        // The team tab keeps a single card holding the no-data row. Its height is the screen
        // height minus 64 dp converted to pixels.
        RecyclerView cards = rankTab(R.id.tv_tab_3, TeamRankFragment.class).findViewById(R.id.general_rv);
        assertEquals(1, cards.getAdapter().getItemCount());
        int height = card(cards, 0).findViewById(R.id.ll_noDataView).getLayoutParams().height;
        assertEquals(ScreenUtils.getScreenHeight() - DensityUtils.dip2px(64.0F), height);
    }

    @Test
    public void aRefreshKeepsOneAdAboveEachRankTab() throws Throwable {
        JsonObject data = DataServer.loadData();
        // Adds two ads for competition 1 with rankFlag "1002" and "1003". After a pull refresh,
        // each tab's ll_ad should hold exactly one child, so a refresh does not stack a second ad.
        for (String flag : new String[] {"1002", "1003"}) {
            JsonObject ad = new JsonObject();
            ad.addProperty("competitionId", 1);
            ad.addProperty("rankFlag", flag);
            ad.addProperty("advImgUrl", "/img/ad/rank.png");
            data.getAsJsonArray("ads").add(ad);
        }
        serve(data);
        assertEquals(1, adsAfterARefresh(R.id.tv_tab_2, PlayerRankFragment.class));
        assertEquals(1, adsAfterARefresh(R.id.tv_tab_3, TeamRankFragment.class));
    }

    @Test
    public void failedShowMoreKeepsTheTopTen() throws Throwable {
        serve(DataServer.loadData());
        View first = card((RecyclerView) rankTab(R.id.tv_tab_2, PlayerRankFragment.class).findViewById(R.id.general_rv), 0);
        // Stopping the server before show-more makes the request fail. idle(1500) gives the
        // failure time to arrive, and the card must keep its ten rows and its button.
        server.stop();
        first.findViewById(R.id.item_rank_show_more).performClick();
        idle(1500);
        assertEquals(10, ((RecyclerView) first.findViewById(R.id.item_rank_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_rank_show_more).getVisibility());
    }

    /**
     * Builds the server over the given JSON and starts it by calling before() directly, because
     * this class does not register it as a rule.
     */
    private void serve(JsonObject data) throws Throwable {
        server = new StandInServer(data);
        server.before();
    }

    /** Starts the data channel (once), taps the first competition's sub-tab and waits for the rank fragment's answer. */
    private <F extends Fragment> View rankTab(final int tabId, final Class<F> type) throws Exception {
        // First call only: builds DataActivity and waits until the sub-tab view exists and
        // isShown(), which also requires every ancestor to be visible.
        if (activity == null) {
            activity = Robolectric.buildActivity(DataActivity.class).setup().get();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    View tab = activity.findViewById(tabId);
                    return tab != null && tab.isShown();
                }
            });
        }
        // The wait succeeds once the fragment of the given type is visible and has either a
        // non-empty general_rv or a non-null private mNoDataView, read by reflection. This covers
        // both data answers and empty answers.
        activity.findViewById(tabId).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = find(activity.getSupportFragmentManager(), type);
                return f != null && f.isVisible() && (((RecyclerView) f.getView().findViewById(R.id.general_rv)).getAdapter().getItemCount() > 0
                        || ReflectionHelpers.getField(f, "mNoDataView") != null);
            }
        });
        // Looks the fragment up again and returns its root view for the caller's findViewById
        // calls.
        return find(activity.getSupportFragmentManager(), type).getView();
    }

    private int adsAfterARefresh(int tabId, Class<? extends Fragment> type) throws Exception {
        View tab = rankTab(tabId, type);
        final PtrClassicFrameLayout pull = tab.findViewById(R.id.pull_lo);
        // autoRefresh starts a pull refresh from code. The wait ends when the layout's private
        // mRefreshing field reads false.
        pull.autoRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ReflectionHelpers.<Boolean>getField(pull, "mRefreshing");
            }
        });
        return ((ViewGroup) tab.findViewById(R.id.ll_ad)).getChildCount();
    }

    private boolean emptyViewShown(int tabId, Class<? extends Fragment> type) throws Exception {
        rankTab(tabId, type);
        // mNoDataView stays null if the fragment never created one, and then this returns false.
        View noData = ReflectionHelpers.getField(find(activity.getSupportFragmentManager(), type), "mNoDataView");
        return noData != null && noData.getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first search of the fragment tree, descending into the child managers of added
     * fragments only. It returns the first instance of the type whether or not that instance is
     * visible.
     */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The list of the rank page's tab at position, once it holds rows (the header row included). */
    private RecyclerView pageRows(int position, int rows) throws Exception {
        // idle(300) first gives the pager time to attach its pages. The lookup relies on
        // getItem(position) returning the attached fragment, because its getView() must not be
        // null.
        idle(300);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.general_rv);
        // itemsAre checks with >=, so rows is a minimum count and not an exact one.
        waitFor(itemsAre(list, rows));
        return list;
    }

    private static View card(RecyclerView cards, int position) {
        // findViewByPosition returns null for a position that is not laid out, so this only works
        // for cards on screen.
        return cards.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Minimal follow-refresh payload: only the id and the follow flag are set.
     */
    private static InfoPlayerDataData player(int playerId, int flag) {
        InfoPlayerDataData player = new InfoPlayerDataData();
        player.playerId = playerId;
        player.flag = flag;
        return player;
    }

    /**
     * Team payload for the same event; the id lives in the nested baseData bean, which must be
     * created first.
     */
    private static InfoTeamDataData team(int teamId, int flag) {
        InfoTeamDataData team = new InfoTeamDataData();
        team.baseData = new InfoTeamDataData.BaseDataBean();
        team.baseData.teamId = teamId;
        team.flag = flag;
        return team;
    }

    private static Intent startedActivity(String className) {
        // getNextStartedActivity removes the intent it returns. If nothing was started it returns
        // null and getComponent fails the test with a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Moves the fake clock in 50 ms slices, sleeping 5 real ms between them so that other threads
     * can make progress. The loop rounds up to a multiple of 50: idle(100) takes two slices and
     * idle(120) takes three.
     */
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

    /** Waits for the server's answer while the fake clock runs (the sub-tabs show after a delay). */
    private static void waitFor(final Callable<Boolean> condition) throws Exception {
        // The wrapped condition advances the clock by 50 ms before each check, so each time
        // waitUntil calls it, fake time also moves. Once the condition holds, a further 100 ms
        // lets pending posts run.
        StandInServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                idle(50);
                return condition.call();
            }
        });
        idle(100);
    }

    private Callable<Boolean> tabsAre(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact match on the TabLayout's tab count.
                return ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == count;
            }
        };
    }

    private Callable<Boolean> noDataShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findNoData(activity.getWindow().getDecorView());
            }
        };
    }

    /**
     * Depth-first search for a NoDataView that isShown(). The loop's instanceof test ends it at
     * once for leaf views.
     */
    private static boolean findNoData(View root) {
        if (root instanceof com.mivaro.sports.modulepublic.widget.NoDataView && root.isShown()) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (findNoData(((ViewGroup) root).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static Callable<Boolean> itemsAre(final RecyclerView rows, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >=, so a list that has already grown past count still passes.
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count;
            }
        };
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views under root, in tree order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view is skipped together with all of its children.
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

    private static boolean clickText(View root, String value) {
        // Clicks the first TextView in tree order whose text equals value. If performClick returns
        // false, the parent keeps searching later siblings.
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), value)) {
                return true;
            }
        }
        return false;
    }
}
