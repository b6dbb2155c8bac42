/*
 * Tests the request side of NagaSdk: environment choice in ConfigSelector, the map from
 * DeviceInfo.collectDeviceInfo, and RemoteConfigFetcher against a local JDK HttpServer. Each test
 * calls NagaSdk.init first, and the last test initialises again between calls to the same fetcher.
 */
package com.velrovo.naga.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.velrovo.naga.NagaSdk;
import com.velrovo.naga.NagaSdkConfig;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NagaRequestTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void selectsStoredEnvironmentWhenBundledElseFirst() {
        NagaSdk.init(mApp, new NagaSdkConfig());
        // Clears the cached singleton so that getInstance builds a new selector after this init.
        ConfigSelector.instance = null;
        ConfigSelector selector = ConfigSelector.getInstance(mApp);
        assertEquals(2, selector.size());
        assertTrue(selector.hasMultiple());
        // With nothing stored, the first bundled environment, PRODUCTION, is chosen.
        assertEquals("PRODUCTION", selector.select(true));

        // A stored name that is bundled is used whatever flag select gets.
        EnvironmentStore.setCurrent("development");
        assertEquals("development", selector.select(true));
        assertEquals("development", selector.select(false));

        // A stored name that is not among the two bundled ones falls back to the first.
        EnvironmentStore.setCurrent("PRERELEASE");
        assertEquals("PRODUCTION", selector.select(true));
    }

    @Test
    public void deviceInfoRunsWithAndWithoutConfig() {
        NagaSdk.init(mApp, null);
        Map<String, String> bare = DeviceInfo.collectDeviceInfo(mApp);
        NagaSdk.init(mApp, new NagaSdkConfig().setAppId("app").setToken("tok"));
        Map<String, String> full = DeviceInfo.collectDeviceInfo(mApp);
        // every key is the hidden "", so the last value (the time) is all that stays
        for (Map<String, String> map : new Map[] {bare, full}) {
            assertEquals(Collections.singleton(""), map.keySet());
            assertTrue(Long.parseLong(map.get("")) > 0);
        }
    }

    @Test
    public void remoteConfigReachesConfiguredServerAndChecksRet() throws Exception {
        final String[] reply = {"{\"\":7}"};
        final String[] seen = new String[1];
        // Port 0 lets the OS pick a free port; the real port is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the request URI and answers 200 with whatever reply[0] holds at that
        // moment, so the test can change the reply between calls.
        server.createContext("/naga", exchange -> {
            seen[0] = exchange.getRequestURI().toString();
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/naga";
            NagaSdk.init(mApp, new NagaSdkConfig().setBaseUrl(base));
            RemoteConfigFetcher fetcher = new RemoteConfigFetcher(mApp);
            try {
                // A non-zero ret must end in an IOException, whose message the test pins.
                fetcher.call();
                fail();
            } catch (IOException e) {
                assertEquals("77", e.getMessage());
            }
            // The request must hit /naga with a single query parameter whose value is all digits.
            assertTrue(seen[0], seen[0].matches("/naga\\?=\\d+"));

            // ret 0: "data" shares the hidden key with "ret", so there is no object to return
            reply[0] = "{\"\":0}";
            try {
                fetcher.call();
                fail();
            } catch (JSONException expected) {
            }

            // After init without a base URL, the fetcher built earlier fails to form its URL, so
            // it reads the config on each call rather than at construction.
            NagaSdk.init(mApp, new NagaSdkConfig());
            try {
                fetcher.call();
                fail();
            } catch (MalformedURLException expected) {
            }
        } finally {
            server.stop(0);
        }
    }
}
