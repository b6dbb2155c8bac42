/*
 * Fetches remote configuration as a Callable, so it can run on an executor off the main thread. It
 * builds a GET URL from the configured base URL (or a built-in default), a fixed path, and the
 * device-info map, reads the whole response, and parses it as JSON. A nonzero status code becomes
 * an IOException; otherwise the nested data object is returned as a JSON string.
 */
package com.velrovo.naga.request;

import android.content.Context;
import android.text.TextUtils;

import com.velrovo.naga.NagaSdk;
import com.velrovo.naga.NagaSdkConfig;
import com.velrovo.naga.request.io.StreamUtils;
import com.earn.matrix_callervideo.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 远程配置拉取
 */
public class RemoteConfigFetcher implements Callable<String> {

    public Context context;

    public RemoteConfigFetcher(Context context) {
        this.context = context;
    }

    @Override
    public String call() throws Exception {

        InputStream inputStream = null;

        // 1.组装url
        StringBuilder urlBuilder = new StringBuilder();
        // 1.1 base url
        NagaSdkConfig config = NagaSdk.getConfig();
        String baseUrl = null;
        if (null != config) {
            baseUrl = config.getBaseUrl();
        }
        // Covers both a missing config and an empty base URL.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = StringDecoder.decode("");
        }
        urlBuilder.append(baseUrl).append(StringDecoder.decode(""));
        urlBuilder.append('?');

        // 1.2 request collectDeviceInfo params
        Map<String, String> args = DeviceInfo.collectDeviceInfo(context);

        // 1.3 encode url
        StringBuilder paramsSB = new StringBuilder();
        // HashMap iteration gives no fixed parameter order; entries with null values are skipped
        // entirely.
        for (Map.Entry<String, String> entry : args.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (null != value) {
                // Only values are URL-encoded; keys are appended as they are.
                paramsSB.append(key).append('=').append(URLEncoder.encode(value)).append('&');
            }
        }

        // 1.4去除最后一个'&'
        if (paramsSB.length() > 0) {
            // Drops the trailing '&'; if every value was null, the URL ends with a bare '?'.
            paramsSB.deleteCharAt(paramsSB.length() - 1);
        }

        urlBuilder.append(paramsSB.toString());

        // 2.执行网络请求
        URL url = new URL(urlBuilder.toString());
        // The response is decoded with the platform default charset, not one from the server.
        Charset charset = Charset.defaultCharset();
        String result;
        try {
            inputStream = url.openStream();
            result = StreamUtils.readFully(inputStream, charset);
        } finally {
            // Runs even when opening or reading throws, so the stream is always released.
            StreamUtils.closeQuietly(inputStream);
        }
        JSONObject json = new JSONObject(result);
        // getInt throws JSONException when the status field is missing, unlike optString for the
        // description.
        int ret = json.getInt(StringDecoder.decode(""));
        String desc = json.optString(StringDecoder.decode(""));
        if (ret != 0) {
            // The message is the status code and description joined by a separator.
            throw new IOException(ret + StringDecoder.decode("") + desc);
        }
        JSONObject data = json.getJSONObject(StringDecoder.decode(""));
        return data.toString();
    }
}
