/*
 * Drives PlayerActivity through Robolectric against a server rule fed with one JSON data object,
 * covering the header, the follow flow, bus events from other modules, and the dynamics, stats and
 * info tabs. Every page is opened through open(), which builds the activity, records its
 * controller so close() can destroy it, and runs the main looper for a while. Asynchronous results
 * are awaited by polling Callable conditions with StandInServer.waitUntil and then idling. Tap and
 * wait helpers move the fake clock, while view lookups walk the view tree by id or by visible
 * text.
 */
package com.mivaro.data;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mivaro.assembly.entity.AssemblyLabelsData;
import com.mivaro.assembly.entity.ReceiveAttentionData;
import com.mivaro.assembly.entity.ReceiveBatchAttentionData;
import com.mivaro.assembly.logic.GeneralInterfaceManager;
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.logic.activity.PlayerActivity;
import com.mivaro.data.logic.fragment.InfoPlayerDataFragment;
import com.mivaro.data.logic.fragment.InfoPlayerDyFragment;
import com.mivaro.data.logic.fragment.InfoPlayerNumFragment;
import com.mivaro.sports.modulepublic.config.ModuleConfig;
import com.mivaro.sports.modulepublic.widget.FlingLeftViewPager;
import com.pp.sports.utils.FastClickUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player page (issue 9) against the stand-in server: header, follow, and the dynamics, stats
 * and info tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Loaded per test instance and passed to the server rule. Tests that drop a picture or replace
     * stat items edit this same object before opening their page, and their assertions rely on
     * those requests seeing the edit.
     */
    private final JsonObject data = DataServer.loadData();

    @Rule
    public StandInServer server = new StandInServer(data);

    /**
     * Holds every controller a test opens, and one test may open several pages, since each tab()
     * call opens a new one.
     */
    private final List<ActivityController<PlayerActivity>> opened = new ArrayList<>();
    private PlayerActivity activity;

    /**
     * Every test starts signed out, and the static clicked flag of FastClickUtils is reset by
     * reflection so its state does not carry over from an earlier test.
     */
    @Before
    public void signOut() {
        PPUserAccessManager.logout();
        ReflectionHelpers.setStaticField(FastClickUtils.class, "clicked", false);
    }

    /** Closed pages leave the bus, so the follow answers of later tests reach only live pages. */
    @After
    public void close() {
        for (ActivityController<PlayerActivity> c : opened) {
            // The lifecycle is walked in order (pause, stop, destroy) rather than jumping straight
            // to destroy.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void headerTabsAndLeftFling() throws Exception {
        // A copy of the intent gets contenttype "3". The assertions below show such a page opening
        // on item 2, the last of its three tabs.
        open(new Intent(intent("1104")).putExtra("contenttype", "3"));
        waitFor(textIs(R.id.player_name_a, "Dan Wells"));
        assertEquals("Harbor City FC", text(R.id.team_name_a));
        assertEquals("Forward", text(R.id.position));
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // The fling listener is read from the pager's private field and invoked directly, because
        // no gesture is simulated; the page must then be finishing.
        ReflectionHelpers.<FlingLeftViewPager.OnFlingLeftViewPagerListener>getField(
                activity.findViewById(R.id.viewPager), "listener").onFlingLeft();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPlayerKeepsTheIntentValues() throws Exception {
        // Player "99" has no data to load, so after 1.5 s of looper time the name still shows "X",
        // the value intent() supplies.
        open(intent("99"));
        idle(1500);
        assertEquals("X", text(R.id.player_name_a));
    }

    @Test
    public void followNeedsLoginThenFollowsPostsTheRefreshAndUnfollows() throws Exception {
        // Registered before the page opens, so it receives the refresh event that a follow posts.
        FollowRefresh refresh = new FollowRefresh();
        RxBus.get().register(refresh);
        open(intent("1104"));
        waitFor(textIs(R.id.player_name_a, "Dan Wells"));
        // While signed out, the tap must start the login target class for a result instead of
        // following.
        tap(R.id.attention_a);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ModuleConfig.TARGET_ACTIVITY_CLASS, login.getComponent().getClassName());

        PPUserAccessManager.login();
        tap(R.id.attention_a);
        waitFor(toastIs("关注成功"));
        assertNotNull(GeneralInterfaceManager.getInstance().qryAttentionFromDb("1104"));
        assertEquals(R.drawable.qiudui_yiguanzhu, background(R.id.attention_a));
        assertEquals("1104", refresh.last.getFollowId());
        assertEquals(1, refresh.last.getFollowFlag());

        tap(R.id.attention_a);
        // The unfollow confirmation opens its own window; the last root view held by
        // WindowManagerGlobal is taken as that dialog, and its button is found and clicked by its
        // text.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        clickText(roots.get(roots.size() - 1), "确认");
        waitFor(toastIs("取消关注成功"));
        assertNull(GeneralInterfaceManager.getInstance().qryAttentionFromDb("1104"));
        assertEquals(2, refresh.last.getFollowFlag());
        RxBus.get().unregister(refresh);
    }

    @Test
    public void followBeforeThePlayerDataArrivedToasts() throws Exception {
        // With the server stopped, the player data never arrives. A signed-in tap therefore has no
        // follow state to work from and must give the toast checked below.
        server.stop();
        PPUserAccessManager.login();
        open(intent("1104"));
        idle(1500);
        tap(R.id.attention_a);
        assertEquals("关注状态拉取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followEventsBeforeTheDataOrOfOtherLabelsLeaveThePlayer() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors raised inside RxJava subscribers are collected instead of thrown, so the final
        // assertion can prove that none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        open(intent("99"));
        idle(1500);
        // These events reach page "99" before any player data exists. The later pair carry label
        // "11", not "1104", so the button must keep the unfollowed drawable and no result may be
        // set.
        post("type_assembly_do_attention", "{retCode:'0',flag:1,labelId:'99'}", ReceiveAttentionData.class);
        post("type_user_attention_team", "{}", AssemblyLabelsData.class);
        post("type_assembly_qry_attention", "{retCode:'0',userLabelList:[]}", ReceiveBatchAttentionData.class);

        open(intent("1104"));
        waitFor(textIs(R.id.player_name_a, "Dan Wells"));
        post("type_assembly_do_attention", "{retCode:'0',flag:1,labelId:'11'}", ReceiveAttentionData.class);
        post("type_assembly_qry_attention", "{retCode:'0',userLabelList:[{labelId:'11',flag:1}]}", ReceiveBatchAttentionData.class);
        assertEquals(R.drawable.qiudui_guanzhu, background(R.id.attention_a));
        assertNull(shadowOf(activity).getResultIntent());
        // The handler is reset before the assertion, so a failing assertion cannot leave it
        // installed for later tests.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void dynamicsTabPagesUntilTheLastOrShowsItsEmptyText() throws Exception {
        RecyclerView rows = tab("1104", 0, InfoPlayerDyFragment.class);
        waitFor(itemsAre(rows, 3));
        // Shrinking the list to 50 px lets scrollBy reach the end and load the next page, taking
        // the count from 3 to 4. A second scroll changes nothing, which shows the last page was
        // reached.
        rows.getLayoutParams().height = 50;
        rows.requestLayout();
        idle(100);
        rows.scrollBy(0, 10000);
        waitFor(itemsAre(rows, 4));
        rows.scrollBy(0, 10000);
        idle(1000);
        assertEquals(4, rows.getAdapter().getItemCount());

        // Player "1101" has no dynamics, so the empty text is expected; textShown searches the
        // list's parent, where that text sits.
        RecyclerView none = tab("1101", 0, InfoPlayerDyFragment.class);
        waitFor(textShown(none, "暂无球员数据"));
    }

    @Test
    public void dynamicsShowAnImagesItemWithTwoPictures() throws Exception {
        // Removes the third picture of news entry 7 before the request, so that entry arrives with
        // two pictures.
        data.getAsJsonArray("news").get(7).getAsJsonObject().getAsJsonArray("pics").remove(2);
        RecyclerView rows = tab("1104", 0, InfoPlayerDyFragment.class);
        waitFor(itemsAre(rows, 3));
        assertTrue(texts(rows).contains("Dan Wells at training"));
    }

    @Test
    public void statsTabShowsTheRingAndGroupsAndReloadsOnSeasonPick() throws Exception {
        // Position 1 is the stats tab, and the first season it shows is "Northland Cup 2024".
        RecyclerView rows = tab("1104", 1, InfoPlayerNumFragment.class);
        waitFor(itemsAre(rows, 3));
        assertEquals("Northland Cup 2024", text(rows, R.id.tv_season));
        assertEquals("3/4", text(rows, R.id.tv_publish));
        assertEquals("No.1", text(rows, R.id.tv_rank1));

        // The season picker opens a window, handled the same way as the unfollow dialog: the
        // newest root view is searched for the season name. Picking a season reloads the list,
        // changing tv_publish from 3/4 to 4/5.
        rows.findViewById(R.id.tv_season).performClick();
        idle(100);
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        clickText(roots.get(roots.size() - 1), "Northland Football League 2023-2024");
        waitFor(textIs(rows, R.id.tv_publish, "4/5"));
        assertEquals("Northland Football League 2023-2024", text(rows, R.id.tv_season));

        RecyclerView unknown = tab("99", 1, InfoPlayerNumFragment.class);
        waitFor(textShown(unknown, "暂无球员数据"));
    }

    @Test
    public void statsGroupOfFourShowsTheRankBoxAgainAfterASeasonWithoutRank() throws Exception {
        // Gives the first group under statGroups.player "1" four items. The test then checks that
        // after switching seasons the rank box is shown again.
        data.getAsJsonObject("statGroups").getAsJsonObject("player").getAsJsonArray("1").get(0).getAsJsonObject()
                .add("items", JsonParser.parseString("[\"assists\",\"goals\",\"shots\",\"minutes\"]"));
        RecyclerView rows = tab("1104", 1, InfoPlayerNumFragment.class);
        waitFor(itemsAre(rows, 3));
        rows.findViewById(R.id.tv_season).performClick();
        idle(100);
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        clickText(roots.get(roots.size() - 1), "Northland Football League 2023-2024");
        waitFor(textIs(rows, R.id.tv_publish, "4/5"));
        assertEquals(View.VISIBLE, rows.findViewById(R.id.ll_rank1).getVisibility());
    }

    @Test
    public void infoTabExpandsTransfersAndOpensAnHonour() throws Exception {
        RecyclerView rows = tab("1104", 2, InfoPlayerDataFragment.class);
        waitFor(itemsAre(rows, 4));
        // A tall list lays out all four rows, so getChildAt(1) to getChildAt(3) return real rows.
        rows.getLayoutParams().height = 5000;
        rows.requestLayout();
        idle(100);
        ViewGroup transfers = (ViewGroup) rows.getChildAt(1).findViewById(R.id.play_container);
        // Transfers start with three rows, and show-more adds the fourth.
        assertEquals(3, transfers.getChildCount());
        rows.getChildAt(1).findViewById(R.id.item_show_more).performClick();
        assertEquals(4, transfers.getChildCount());

        // Tapping the first honour expands it, after which its seasons appear among its visible
        // texts.
        View honour = ((ViewGroup) rows.getChildAt(2).findViewById(R.id.play_container)).getChildAt(0);
        assertEquals("Northland Football League", ((TextView) honour.findViewById(R.id.tv_label)).getText().toString());
        honour.performClick();
        idle(100);
        assertTrue(texts(honour).contains("2022-2023"));
        assertTrue(texts(rows.getChildAt(3)).contains("2024-03-02-至今"));

        // Player "1101" has only a profile, so the info tab holds a single row.
        RecyclerView profileOnly = tab("1101", 2, InfoPlayerDataFragment.class);
        waitFor(itemsAre(profileOnly, 1));
    }

    // ---- helpers

    /** Takes the follow refresh as the player rank lists do. */
    public static class FollowRefresh {
        /**
         * Latest event received; stays null until a follow or unfollow posts one.
         */
        InfoPlayerDataData last;

        /**
         * The tag string must match exactly the one the page posts the refresh on, or this method
         * never runs.
         */
        @Subscribe(tags = {@Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW")}, thread = EventThread.MAIN_THREAD)
        public void refresh(InfoPlayerDataData data) {
            last = data;
        }
    }

    /** Posts an event of another module, as that module sends it. */
    private static void post(String tag, String json, Class<?> type) {
        // Gson builds the event type from the JSON. The 100 ms idle lets main-thread subscribers
        // handle the event before the caller asserts.
        RxBus.get().post(tag, new Gson().fromJson(json, type));
        idle(100);
    }

    /**
     * The name "X" and empty logo let tests tell the intent's values apart from those loaded from
     * the server.
     */
    private static Intent intent(String playerId) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("player_id", playerId).putExtra("player_name", "X").putExtra("player_logo", "");
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the looper runs.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        opened.add(controller);
        activity = controller.get();
        idle(300);
    }

    /** The list of the fragment of the tab, after selecting it. */
    private <F extends Fragment> RecyclerView tab(String playerId, int position, Class<F> type) {
        open(intent(playerId));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Lets the pager create and attach the selected fragment before the fragments are
        // searched.
        idle(300);
        // Only the first fragment of the requested type is used; if none is attached, an
        // AssertionError is thrown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.general_rv);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper for ms of fake time (the clock moves, so taps are not too fast). */
    private static void idle(long ms) {
        // Advances in 50 ms steps, rounding up: 120 ms runs steps at 0, 50 and 100, so 150 ms in
        // total. The short real sleep gives other threads time to run between steps.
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
        // After the condition holds, 100 ms of idling lets the UI work it triggered settle before
        // the next assertion.
        StandInServer.waitUntil(condition);
        idle(100);
    }

    private void tap(int id) {
        // The idle before the click spaces consecutive taps at least 700 ms apart in fake time.
        idle(600);
        activity.findViewById(id).performClick();
        idle(100);
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Compares the resource id the button's background drawable was created from, not the
        // drawable object.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private Callable<Boolean> textIs(final int id, final String value) {
        return textIs(null, id, value);
    }

    private Callable<Boolean> textIs(final View root, final int id, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null root means the current activity's decor view, read at each poll so it
                // follows the latest opened page.
                return value.equals(text(root != null ? root : activity.getWindow().getDecorView(), id));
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

    private static Callable<Boolean> itemsAre(final RecyclerView rows, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null until the fragment sets it, which counts as not
                // ready.
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count;
            }
        };
    }

    private static Callable<Boolean> textShown(final View root, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The parent is searched because the empty text shows next to the list, not inside
                // it.
                return texts((View) root.getParent()).contains(value);
            }
        };
    }

    /** The texts of the visible text views under root, in tree order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so nothing below it is collected.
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
        // Depth-first search: the first matching TextView wins. Its performClick result is
        // returned, which is false when it has no click listener; false is also returned when
        // nothing matches.
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString())) {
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
