package com.ss.android.downloadlib;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in (stubs/) for ByteDance's download-lib link resolver, which is not served here: follows an
 * http(s) link's redirects to the final URL.
 */
public final class LinkResolver {
    private static final int MAX_HOPS = 5;
    private static final int TIMEOUT_MS = 5000;

    private LinkResolver() {
    }

    /** The final URL after at most five redirects, or null for a link that is not http(s) or fails. */
    public static String resolve(String source) {
        if (source == null || !(source.startsWith("http://") || source.startsWith("https://"))) {
            return null;
        }
        String current = source;
        try {
            for (int hop = 0; hop <= MAX_HOPS; hop++) {
                HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                if (code >= 300 && code < 400 && location != null) {
                    current = new URL(new URL(current), location).toString();
                } else {
                    return code >= 200 && code < 300 ? current : null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
