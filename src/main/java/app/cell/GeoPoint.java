package app.cell;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * A point with its accuracy, and the collector's upload call.
 */
final class GeoPoint {
    private static final int TIMEOUT_MS = 15000;

    double latitude;
    double longitude;
    double altitude;
    float accuracy;

    GeoPoint() {
    }

    GeoPoint(JSONObject o) {
        latitude = o.optDouble("latitude", 0);
        longitude = o.optDouble("longitude", 0);
        altitude = o.optDouble("altitude", 0);
        accuracy = (float) o.optDouble("accuracy", 0);
    }

    /** POSTs {@code body} to {@code url} and returns the top-level fields of the JSON reply. */
    static Bundle postRequest(String url, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
            Bundle fields = new Bundle();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof Integer) {
                    fields.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    fields.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    fields.putBoolean(key, (Boolean) value);
                } else if (value instanceof String) {
                    fields.putString(key, (String) value);
                }
            }
            return fields;
        } finally {
            conn.disconnect();
        }
    }
}
