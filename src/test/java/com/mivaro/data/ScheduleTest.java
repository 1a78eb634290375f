/*
 * Robolectric tests for DataActivity's schedule sub-tab: football round pages with a round bar and
 * a picker popup, cup penalty scores, basketball date pages loaded by pull down and pull up, and
 * their empty and error views. The StandInServer is a JUnit rule built over the data field, and
 * tests edit that JSON, sometimes after the activity has loaded, and rely on later answers
 * reflecting the edits. football() opens the default activity and taps the fourth sub-tab;
 * schedule() starts DataActivity with competition_id and position extras. waitFor only polls,
 * while idle() runs the main looper's due tasks.
 */
package com.mivaro.data;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivaro.data.logic.activity.DataActivity;
import com.mivaro.data.logic.fragment.BasketballScheduleFragment;
import com.mivaro.data.logic.fragment.FootballScheduleFragment;
import com.mivaro.data.view.DataNoDataView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import standin.server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The schedule sub-tab (issue 5) against the stand-in server: football rounds and basketball
 * date pages, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * JUnit makes a new instance for each test, so each test edits its own copy and edits do not
     * leak between tests.
     */
    private final JsonObject data = DataServer.loadData();

    @Rule
    public StandInServer server = new StandInServer(data);

    /**
     * Set by football() or schedule(); fragment() and the started-activity checks read it.
     */
    private DataActivity activity;

    @Test
    public void footballRoundBarPickerAndMatchTap() throws Exception {
        // football(null) has already waited for Round 7; the previous-round button must be
        // clickable there.
        View page = football(null);
        assertEquals("Round 7", text(page, R.id.tv_round));
        assertTrue(page.findViewById(R.id.tv_previous_round).isClickable());
        tap(page, R.id.tv_next_round);
        waitFor(roundIs(page, "Round 8"));

        tap(page, R.id.tv_round);
        // The round picker is the latest popup window recorded by the application shadow. Adapter
        // position n holds Round n+1, so position 9 is Round 10. Scrolling first makes its view
        // holder exist, because findViewHolderForAdapterPosition returns null otherwise.
        RecyclerView picker = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_round);
        picker.scrollToPosition(9);
        idle();
        picker.findViewHolderForAdapterPosition(9).itemView.performClick();
        waitFor(roundIs(page, "Round 10"));
        TextView next = (TextView) page.findViewById(R.id.tv_next_round);
        // Round 10 is expected to be the last round: the next button stops being clickable and
        // turns gray #909090.
        assertFalse(next.isClickable());
        assertEquals(Color.parseColor("#909090"), next.getCurrentTextColor());

        tap(page, R.id.tv_round);
        picker = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_round);
        picker.scrollToPosition(5);
        idle();
        // Position 5 is Round 6, whose first match row is expected to read 3 to 2.
        picker.findViewHolderForAdapterPosition(5).itemView.performClick();
        waitFor(roundIs(page, "Round 6"));
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.general_rv);
        assertEquals("3", text(rows.getChildAt(1), R.id.tv_home_team_score));
        assertEquals("2", text(rows.getChildAt(1), R.id.tv_visiting_team_score));
        rows.getChildAt(1).findViewById(R.id.jump_match).performClick();
        // The match link is started from the activity's shadow as an intent whose data URI carries
        // the tapped match's id.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals("pptvsports://page/live/matchdetail/?match_id=20016", live.getDataString());
    }

    @Test
    public void cupPenaltiesShowBesideTheScore() throws Exception {
        // Competition 2 opens at its "Final" round, where penalty scores show in parentheses
        // beside the score.
        View page = schedule(2, FootballScheduleFragment.class);
        waitFor(roundIs(page, "Final"));
        View row = ((RecyclerView) page.findViewById(R.id.general_rv)).getChildAt(1);
        assertEquals("1", text(row, R.id.tv_home_team_score));
        assertEquals("(5)", text(row, R.id.tv_home_team_penaltyscore));
        assertEquals("(4)", text(row, R.id.tv_visiting_team_penaltyscore));
    }

    @Test
    public void footballErrorShowsTheNoDataViewWhoseRefreshAsksAgain() throws Exception {
        // Season 102's record. football() sets its competitionId to 0 before tapping the tab, so
        // the schedule request fails and shows DataNoDataView.
        JsonObject season = find("seasons", "seasonId", "102");
        final View page = football(season);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(page, DataNoDataView.class) != null && find(page, DataNoDataView.class).isShown();
            }
        });
        DataNoDataView noData = find(page, DataNoDataView.class);
        // Restoring competitionId 1 and tapping the view's refresh button should load Round 7
        // again and hide the no-data view.
        season.addProperty("competitionId", 1);
        noData.getRefrushBtn().performClick();
        waitFor(roundIs(page, "Round 7"));
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void emptyRoundShowsTheNoDataRow() throws Exception {
        for (JsonElement match : data.getAsJsonArray("matches")) {
            // String.valueOf on a JsonElement gives its JSON text, so this matches the number
            // 10208 only; a quoted "10208" would render with quotes and not match.
            if ("10208".equals(String.valueOf(match.getAsJsonObject().get("stageRoundId")))) {
                match.getAsJsonObject().addProperty("stageRoundId", 0);
            }
        }
        View page = football(null);
        tap(page, R.id.tv_next_round);
        waitFor(roundIs(page, "Round 8"));
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.general_rv);
        // The emptied Round 8 shows two items, the second being the no-data row.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(rows.getChildAt(1).findViewById(R.id.ll_noDataView) != null);
    }

    @Test
    public void noRoundsHideTheRoundBar() throws Exception {
        // With every stage's rounds emptied, the round bar ll_head_schedule is expected to be gone
        // and the list to hold two children.
        for (JsonElement stage : data.getAsJsonArray("stages")) {
            stage.getAsJsonObject().add("rounds", new JsonArray());
        }
        View page = schedule(1, FootballScheduleFragment.class);
        final RecyclerView rows = (RecyclerView) page.findViewById(R.id.general_rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.ll_head_schedule).getVisibility());
        assertTrue(rows.getChildAt(1).findViewById(R.id.ll_noDataView) != null);
    }

    @Test
    public void basketballDaysThenPagesBeforeAndAfterUntilNone() throws Exception {
        // Clears earlier log entries so the final ActionLogger check sees only this test's logs.
        ShadowLog.clear();
        View page = schedule(840, BasketballScheduleFragment.class);
        final RecyclerView rows = (RecyclerView) page.findViewById(R.id.general_rv);
        waitFor(itemsAre(rows, 3));
        assertEquals("12/13", text(rows.getChildAt(0), R.id.match_time_data));
        // Child 0 is the date header; the first match row gets a top item decoration.
        assertTrue(rows.getLayoutManager().getTopDecorationHeight(rows.getChildAt(1)) > 0);
        BaseRvLazyFragment fragment = fragment(BasketballScheduleFragment.class);
        PtrClassicFrameLayout pull = (PtrClassicFrameLayout) page.findViewById(R.id.pull_lo);

        // Calls the fragment's pull handlers directly instead of using gestures. Pull down adds
        // three earlier matches (3 to 6), pull up adds three later ones (6 to 9), and a second
        // pull up adds none, so the count stays 9.
        fragment.onPullDownToRefresh(pull);
        waitFor(itemsAre(rows, 6));
        fragment.onPullUpToRefresh(pull);
        waitFor(itemsAre(rows, 9));
        fragment.onPullUpToRefresh(pull);
        idle();
        assertEquals(9, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        idle();
        rows.getChildAt(0).findViewById(R.id.jump_match).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("match_id=40010"));
        // Tapping the first match should also log an ActionLogger entry whose text contains this
        // title value.
        assertTrue(ShadowLog.getLogsForTag("ActionLogger").toString().contains("title=8403011004"));
    }

    @Test
    public void basketballWithoutMatchesShowsTheEmptyView() throws Exception {
        for (JsonElement match : data.getAsJsonArray("matches")) {
            // Moving season 301's matches to season 0 leaves competition 840 with no matches, so a
            // NoDataView under pull_lo should become visible.
            if (match.getAsJsonObject().get("seasonId").getAsInt() == 301) {
                match.getAsJsonObject().addProperty("seasonId", 0);
            }
        }
        View page = schedule(840, BasketballScheduleFragment.class);
        final View pull = page.findViewById(R.id.pull_lo);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                NoDataView empty = find(pull, NoDataView.class);
                return empty != null && empty.getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Opens the first competition's schedule sub-tab; a season given is hidden from the server first. */
    private View football(JsonObject hiddenSeason) throws Exception {
        // Waits until tv_tab_4 exists and reads "Schedule" before tapping it.
        activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tv_tab_4) != null && "Schedule".equals(text(activity.getWindow().getDecorView(), R.id.tv_tab_4));
            }
        });
        // The season is hidden only after the activity has loaded, so the earlier requests still
        // see it.
        if (hiddenSeason != null) {
            hiddenSeason.addProperty("competitionId", 0);
        }
        activity.findViewById(R.id.tv_tab_4).performClick();
        // A one-element array lets the anonymous Callable store the fragment it finds, because
        // captured locals must be effectively final.
        final FootballScheduleFragment[] found = new FootballScheduleFragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (found[0] = fragment(FootballScheduleFragment.class)) != null && found[0].getView() != null;
            }
        });
        // With a hidden season no round ever appears, so the Round 7 wait applies only to the
        // normal case.
        if (hiddenSeason == null) {
            waitFor(roundIs(found[0].getView(), "Round 7"));
        }
        return found[0].getView();
    }

    /** Opens the competition's page at its schedule sub-tab. */
    private View schedule(int competitionId, final Class<? extends BaseRvLazyFragment> type) throws Exception {
        // position 3 is the index of the fourth sub-tab, the one football() finds labelled
        // "Schedule".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataActivity.class)
                .putExtra("competition_id", competitionId).putExtra("position", 3);
        activity = Robolectric.buildActivity(DataActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = fragment(type);
                return f != null && f.getView() != null;
            }
        });
        return fragment(type).getView();
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            // getAsString also turns a numeric JSON value into text, so "102" matches the number
            // 102. It returns null when no entry matches.
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /**
     * Unlike the rank tests' lookup, a match must also be visible. Child managers are searched
     * only for added fragments.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns v itself when it matches, otherwise the first match among
     * its descendants.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static Callable<Boolean> roundIs(final View page, final String round) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the round label can change before the match rows
                // arrive, and the rows are counted as more than one child.
                return round.equals(text(page, R.id.tv_round)) && ((RecyclerView) page.findViewById(R.id.general_rv)).getChildCount() > 1;
            }
        };
    }

    private static Callable<Boolean> itemsAre(final RecyclerView rows, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact count, so a list that has already grown past count does not satisfy the
                // wait.
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count;
            }
        };
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Unlike the rank tests' waitFor, this does not move the fake clock itself; it only polls.
        StandInServer.waitUntil(condition);
    }

    private static void idle() {
        // Runs the main looper's tasks that are already due, without moving the clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
