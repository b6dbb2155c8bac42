/*
 * Adds a `_sign` query parameter to POST requests and to requests whose encoded path is in a fixed
 * set. The signature is built from the path and a Unix-seconds timestamp. `intercept` picks the
 * requests, `doSign` rewrites the URL and proceeds, then reads the JSON result through
 * `parseResponseBody`. On result code 4006 the request is signed again with the server's timestamp
 * and sent once more. Code 4003 triggers cookie validation, and any code other than 2000 is
 * recorded as a stat event.
 */
package com.daltedex.smartdialer.net;

import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.google.gson.Gson;
import com.tool.account.AccountUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public class OkHttpRequestInterceptor implements Interceptor {
    private static final String TAG = "interceptor";
    private static final String UTF8 = "UTF-8";
    private static final String TS_PARAM_NAME = "_ts";
    private static final String SIGN_PARAM_NAME = "_sign";
    /**
     * Paths listed here are signed whatever their HTTP method; the initializer adds no entries.
     */
    private static final Set<String> SIGN_PATH_SET = new HashSet<String>() {{
    }};

    private Response doSign(Chain chain, Request request, final HttpUrl url) throws IOException {

        // A URL that already carries `_sign` is sent as is, so a signature is never added twice.
        if (url.queryParameterNames().contains(SIGN_PARAM_NAME)) {
            return chain.proceed(request);
        }

        String tsStr = url.queryParameter(TS_PARAM_NAME);
        boolean containsTs = !TextUtils.isEmpty(tsStr);
        int ts;
        try {
            // When `_ts` is absent, `parseInt(null)` throws, and the current epoch seconds (for
            // example 1700000000000 ms becomes 1700000000) are used instead.
            ts = Integer.parseInt(tsStr);
        } catch (Exception e) {
            ts = (int) (System.currentTimeMillis() / 1000);
        }

        String sign = NetworkUtil.createSign(url.encodedPath(), ts);
        HttpUrl.Builder builder = url.newBuilder();
        builder.addQueryParameter(SIGN_PARAM_NAME, sign);
        // `_ts` is appended only when the URL lacked it, so the server sees the same timestamp
        // that was signed.
        if (!containsTs) {
            builder.addQueryParameter(TS_PARAM_NAME, String.valueOf(ts));
        }
        HttpUrl newUrl = builder.build();
        Request newRequest = request.newBuilder().url(newUrl).build();
        Response response = chain.proceed(newRequest);

        // 4006 时间戳失效，重发
        if (null != response && null != response.body()) {
            // An empty or unreadable body gives nothing to inspect, so the response is returned
            // unchanged.
            String bodyStr = parseResponseBody(response);
            if (TextUtils.isEmpty(bodyStr)) {
                return response;
            }
            BaseResponse baseResponse = null;
            try {
                baseResponse = (new Gson()).fromJson(bodyStr, BaseResponse.class);
            } catch (Exception e) {
                // unparsable body: pass the response through unchanged
            }
            if (null == baseResponse) {
                return response;
            }

            if (baseResponse.resultCode == 4006) {
                final int newTs = baseResponse.timestamp;
                final String newSign = NetworkUtil.createSign(url.encodedPath(), newTs);
                // Built from the original URL, which has no `_sign`; `setQueryParameter` replaces
                // any existing `_ts` with the server's timestamp.
                final HttpUrl newDoubleUrl = url.newBuilder().addQueryParameter(SIGN_PARAM_NAME, newSign)
                        .setQueryParameter(TS_PARAM_NAME, String.valueOf(newTs)).build();
                final Request doubleRequest = request.newBuilder().url(newDoubleUrl).build();
                // The first response is closed to release its connection before the chain proceeds
                // a second time. The retried response is returned without inspection, so at most
                // one retry happens.
                response.close();
                return chain.proceed(doubleRequest);
            } else if (baseResponse.resultCode == 4003) {
                AccountUtil.validateCookie();
            }
            // 4003 also reaches this point, so it is both revalidated and recorded.
            if (baseResponse.resultCode != 2000) {
                Map<String, Object> params = new HashMap<>();
                params.put("event", "okhttp_request_erro_code");
                params.put("code", baseResponse.resultCode);
                params.put("url", url.url().toString());
                StatRecorder.record("path_tech", params);
            }

        }

        return response;
    }

    private static boolean needSign(String path) {
        return SIGN_PATH_SET.contains(path);
    }

    private String parseResponseBody(Response response) {
        String httpContentBody = null;
        try {
            final BufferedSource byteSource = response.body().source();
            // Buffers the whole body. Reading from a clone leaves the original buffer unconsumed,
            // so the caller can still read the body. The body is always decoded as UTF-8.
            byteSource.request(Long.MAX_VALUE);
            Buffer buffer = byteSource.buffer();
            Charset charset = Charset.forName(UTF8);
            httpContentBody = buffer.clone().readString(charset);
        } catch (Exception e) {
            // body could not be read; treated as empty
        }
        return httpContentBody;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        final Request request = chain.request();
        final HttpUrl url = request.url();
        if (needSign(url.encodedPath()) || TextUtils.equals("POST", request.method())) {
            return doSign(chain, request, url);
        }

        return chain.proceed(request);
    }
}
