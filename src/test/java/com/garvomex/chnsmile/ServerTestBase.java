/*
 * Before each test, starts an ApiServer on stubs/data, points ApiService.BASE_URL at it and clears
 * SelectPersonUtil's list; after each test, stops the server. Subclasses call waitFor to let
 * replies arriving on network threads reach the main thread.
 */
package com.garvomex.chnsmile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvomex.chnsmile.activity.contact.utils.SelectPersonUtil;
import com.garvomex.chnsmile.core.network.ApiService;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs the API server stand-in on a free port of this machine and points the app at it.
 */
public abstract class ServerTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // stubs/data is a relative path, resolved from the working directory of the test run.
        server = new ApiServer(0, new File("stubs/data"));
        ApiService.BASE_URL = server.baseUrl();
        SelectPersonUtil.clearList();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; network callbacks come from other threads.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds with 20 ms of sleep each, about five seconds, before the final check
        // fails with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
