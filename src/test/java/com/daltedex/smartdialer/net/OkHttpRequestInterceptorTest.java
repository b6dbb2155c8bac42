/*
 * Sends requests through a Retrofit service built by NetHandler to an HttpServer on a free local
 * port. The server captures each request URI and answers from a queue of canned JSON bodies,
 * defaulting to resultCode 2000. The tests read the captured query strings to check how the
 * interceptor adds _ts and _sign and retries on a stale timestamp. They also check that it drops
 * the token and logs error codes on 4003, and passes through bodies it cannot parse.
 */
package com.daltedex.smartdialer.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.sun.net.httpserver.HttpServer;
import com.tool.account.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The signing interceptor, as NetHandler installs it, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestInterceptorTest {

    /**
     * One POST that can carry its own _ts and _sign, one GET with no query, and one POST returning
     * the raw body so non-JSON replies reach the test unchanged.
     */
    interface Api {
        @POST("/api/post")
        Observable<BaseResponse<Object>> post(@Query("_ts") String ts, @Query("_sign") String sign);

        @GET("/api/get")
        Observable<BaseResponse<Object>> get();

        @POST("/api/raw")
        Observable<ResponseBody> raw();
    }

    private HttpServer server;
    /**
     * Request URIs in arrival order; index 0 is the first call a test makes.
     */
    private final List<URI> requests = new ArrayList<>();
    /**
     * Replies served in order; once empty the server answers resultCode 2000.
     */
    private final Deque<String> replies = new ArrayDeque<>();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's threads, so the list is updated under its own lock.
            synchronized (requests) {
                requests.add(exchange.getRequestURI());
            }
            String reply = replies.isEmpty() ? "{\"resultCode\":2000}" : replies.poll();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // HttpServer reads -1 as no body and 0 as chunked, so an empty reply is announced as
            // -1.
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // NetHandler takes its base URL from this property, so it is set before createService.
        System.setProperty(NetHandler.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        api = NetHandler.createService(Api.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private HttpUrl request(int i) {
        // The captured URI holds only path and query, so a dummy scheme and host make it parseable
        // by HttpUrl; only the query is read.
        return HttpUrl.get("http://h" + requests.get(i));
    }

    @Test
    public void postIsSignedAndGivenTimeStampKept() {
        // Retrofit omits null query arguments, so the interceptor itself adds _ts and a _sign
        // computed from the path and that timestamp.
        api.post(null, null).toBlocking().first();
        HttpUrl url = request(0);
        int ts = Integer.parseInt(url.queryParameter("_ts"));
        assertEquals(NetworkUtil.createSign("/api/post", ts), url.queryParameter("_sign"));

        api.post("1700000000", null).toBlocking().first();
        url = request(1);
        // A caller's _ts is kept, not duplicated, and the sign is computed from its value.
        assertEquals(1, url.queryParameterValues("_ts").size());
        assertEquals("1700000000", url.queryParameter("_ts"));
        assertEquals(NetworkUtil.createSign("/api/post", 1700000000), url.queryParameter("_sign"));
    }

    @Test
    public void signedPostAndGetGoOutUnchanged() {
        api.post(null, "given").toBlocking().first();
        api.get().toBlocking().first();
        // A POST that already carries _sign gets no _ts added, and a GET gets no query at all.
        assertEquals("_sign=given", requests.get(0).getRawQuery());
        assertNull(requests.get(1).getRawQuery());
    }

    @Test
    public void staleTimeStampIsRetriedOnceWithServerTime() {
        // The first 4006 triggers one retry using the server's timestamp 1234567; the second 4006
        // is handed to the caller, so there are two requests, not three.
        replies.add("{\"resultCode\":4006,\"timestamp\":1234567}");
        replies.add("{\"resultCode\":4006,\"timestamp\":7654321}");
        BaseResponse<Object> response = api.post(null, null).toBlocking().first();
        assertEquals(2, requests.size());
        assertEquals(4006, response.resultCode);
        HttpUrl retry = request(1);
        assertEquals("1234567", retry.queryParameter("_ts"));
        // The retry replaces _sign instead of adding a second one.
        assertEquals(1, retry.queryParameterValues("_sign").size());
        assertEquals(NetworkUtil.createSign("/api/post", 1234567), retry.queryParameter("_sign"));
    }

    @Test
    public void badTokenDropsItAndErrorCodesAreRecorded() {
        String token = AccountUtil.getAuthToken();
        // A 4003 reply clears the stored token and logs a path_tech event with the code; the next
        // call, answered with the default 2000, logs none.
        replies.add("{\"resultCode\":4003}");
        api.post(null, null).toBlocking().first();
        assertNotEquals(token, AccountUtil.getAuthToken());
        assertTrue(ShadowLog.getLogsForTag("StatRecorder").stream()
                .anyMatch(l -> l.msg.startsWith("path_tech") && l.msg.contains("code=4003")));

        ShadowLog.clear();
        api.post(null, null).toBlocking().first();
        assertFalse(ShadowLog.getLogsForTag("StatRecorder").stream().anyMatch(l -> l.msg.startsWith("path_tech")));
    }

    @Test
    public void emptyOrUnparsableBodyPassesThrough() throws Exception {
        replies.add("");
        replies.add("not json");
        // Empty and non-JSON bodies reach the caller as sent and cause no retry, so each call
        // makes exactly one request.
        assertEquals("", api.raw().toBlocking().first().string());
        assertEquals("not json", api.raw().toBlocking().first().string());
        assertEquals(2, requests.size());
    }
}
