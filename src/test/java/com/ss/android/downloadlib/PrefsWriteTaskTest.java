/*
 * Checks that AdDownloadHelper.saveResolvedLink follows an HTTP redirect and stores the final URL
 * in shared preferences, keyed by the model's id as a string. A local HttpServer answers /ad with
 * a 302 to /apk/final and /apk with a 200. The value is written off the test thread, so the test
 * polls before it asserts.
 */
package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;

import com.ss.android.downloadad.core.model.AdDownloadModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class PrefsWriteTaskTest {

    @Test
    public void storesFinalUrlOfRedirectingLinkUnderModelId() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 asks for the default queue
        // length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            exchange.getResponseHeaders().add("Location", "/apk/final");
            // A length of -1 sends no body, so the client sees only the relative Location header,
            // which resolves against base.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/apk", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Application app = RuntimeEnvironment.getApplication();
            AdDownloadHelper helper = new AdDownloadHelper(app);
            helper.saveResolvedLink("market://details?id=x", new AdDownloadModel(1));
            helper.saveResolvedLink(base + "/ad", new AdDownloadModel(2));

            SharedPreferences prefs = app.getSharedPreferences("", 0);
            // Polls up to 100 times at 50 ms, about 5 s, and stops early once key "2" appears.
            for (int i = 0; i < 100 && !prefs.contains("2"); i++) {
                Thread.sleep(50);
            }
            assertEquals(base + "/apk/final", prefs.getString("2", null));
            assertFalse(prefs.contains("1"));
        } finally {
            // Runs in finally with no grace delay, so the port is freed even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
