/*
 * Checks HttpRequestClient against the StandInServer rule: one test runs the match-tab-list
 * request and compares the parsed competitions with those in the JSON data file, and the other
 * stops the server first and expects only the error callback. Both tests share the callback, which
 * stores whichever answer arrives in result or error. They also share the answered condition,
 * which StandInServer.waitUntil polls until either field is set. JUnit builds a new instance for
 * every test method, so both fields start null in each test.
 */
package com.mivaro.data;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.google.gson.JsonElement;
import com.mivaro.data.entity.param.MatchTabInfoListParam;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestClientTest {

    @Rule
    public StandInServer server = new StandInServer();

    private IResult result;
    private VolleyError error;

    /**
     * The callback only records what arrives; getContext returns null, so the client runs here
     * with no Context.
     */
    private final ICallBackData callBack = new ICallBackData() {
        @Override
        public void resolveResultData(IResult data) {
            result = data;
        }

        @Override
        public void onRequestError(VolleyError volleyError) {
            error = volleyError;
        }

        @Override
        public Context getContext() {
            return null;
        }
    };

    /**
     * True as soon as either callback has fired, so the wait ends on success or on failure alike.
     */
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return result != null || error != null;
        }
    };

    @Test
    public void tabListHoldsTheDataFilesCompetitions() throws Exception {
        new HttpRequestClient(callBack).execute(new MatchTabInfoListParam());
        StandInServer.waitUntil(answered);

        assertNull(error);
        // The cast holds because the request is built from MatchTabInfoListParam. Each competition
        // becomes an "id shortName" string, flattened across all groups, so the list comparison
        // below checks both content and order.
        MatchTabInfoListResult tabs = (MatchTabInfoListResult) result;
        assertEquals("0", tabs.retCode);
        List<String> shown = new ArrayList<>();
        for (MatchTabInfoListResult.DataBean.ListBean group : tabs.data.list) {
            for (MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean competition : group.competitionList) {
                shown.add(competition.competitionId + " " + competition.shortName);
            }
        }
        List<String> inFile = new ArrayList<>();
        for (JsonElement competition : DataServer.loadData().getAsJsonArray("competitions")) {
            inFile.add(competition.getAsJsonObject().get("competitionId").getAsInt() + " "
                    + competition.getAsJsonObject().get("shortName").getAsString());
        }
        assertEquals(inFile, shown);
    }

    @Test
    public void serverDownGivesRequestError() throws Exception {
        // Stopping the rule before execute means the request can only fail, so result must stay
        // null while error is set.
        server.stop();
        new HttpRequestClient(callBack).execute(new MatchTabInfoListParam());
        StandInServer.waitUntil(answered);

        assertNull(result);
        assertNotNull(error);
    }
}
