/*
 * A JUnit rule that starts a local DataServer on a free port before each test and stops it after.
 * Before the test it sets the JVM's http.proxyHost and http.proxyPort properties, so the app's
 * HTTP calls are directed to that server. Tests may call stop() early to make later requests fail.
 * waitUntil is the shared polling loop that advances the main looper until a condition holds.
 */
package com.mivaro.data;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.server.DataServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in data server for a test and points the app's HTTP at it through the proxy
 * properties.
 */
public class StandInServer extends ExternalResource {

    /**
     * Held so a test can pass its own copy and change it between requests; TeamActivityTest edits
     * the news list this way.
     */
    private final JsonObject data;
    private DataServer server;

    public StandInServer() {
        // Uses the server's own data set when the test does not need to change it.
        this(DataServer.loadData());
    }

    public StandInServer(JsonObject data) {
        this.data = data;
    }

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose a free port; the chosen one is read back for the proxy
        // setting.
        server = DataServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        stop();
    }

    /**
     * Can be called twice: the null check lets after() run safely once a test has already stopped
     * the server.
     */
    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds (the server's answer has been handled).
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is real time. Ten seconds covers network answers that arrive on other
        // threads while the looper clock moves only 20 ms per pass.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after idling, so work posted by the answer has already run when the
            // condition is read.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the server's answer");
    }
}
