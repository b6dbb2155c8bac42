package app.cell;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.earn.matrix_callervideo.StringDecoder;
import com.tencent.map.geoloclite.tsa.TencentLiteLocation;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiteLocation implements TencentLiteLocation {
    GeoPoint data;
    public static final LiteLocation EMPTY = new LiteLocation(-1);
    private final long elapsedRealtime;
    final Bundle extras = new Bundle();
    String extraInfo = "";
    Location location;
    private long time;
    int type;
    String sourceInfo;
    String provider = StringDecoder.decode("");

    private LiteLocation(int msgType) {
        this.type = msgType;
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.time = System.currentTimeMillis();
    }

    private LiteLocation(String str) throws JSONException {
        this(0);
        JSONObject jsonObject = new JSONObject(str);
        this.data = new GeoPoint(jsonObject.getJSONObject(StringDecoder.decode("")));
        this.sourceInfo = jsonObject.optString(StringDecoder.decode(""));
        this.time = jsonObject.optLong(StringDecoder.decode(""), System.currentTimeMillis());
        try {
            JSONObject optJSONObject =
                jsonObject.optJSONObject(StringDecoder.decode(""));
            this.extraInfo = optJSONObject.optString(StringDecoder.decode(""), "");
        } catch (Throwable unused) {
            this.extraInfo = "";
        }
    }

    LiteLocation(String str, byte unused) throws JSONException {
        this(str);
    }

    // Replaces the accuracy with an estimate derived from the level encoded in sourceInfo.
    public static LiteLocation adjustAccuracy(LiteLocation liteLocation) {
        try {
            if (liteLocation != null && liteLocation.sourceInfo != null && liteLocation.data != null) {
                String sourceInfo = liteLocation.sourceInfo;
                int locationType = 0;
                if (sourceInfo != null && sourceInfo.split(StringDecoder.decode("")).length > 1) {
                    locationType = Integer.parseInt(sourceInfo.split(StringDecoder.decode(""))[1]);
                }
                GeoPoint point = liteLocation.data;
                double accuracy = point.accuracy;
                if (locationType >= 6) {
                    accuracy = 40.0d;
                } else if (locationType == 5) {
                    accuracy = 60.0d;
                } else if (locationType == 4) {
                    accuracy = 70.0d;
                } else if (locationType == 3) {
                    accuracy = 90.0d;
                } else if (locationType == 2) {
                    accuracy = 110.0d;
                } else {
                    if (locationType == 0) {
                        accuracy = (point.accuracy * 0.45d) / 10.0d;
                    } else if (point.accuracy <= 100.0f) {
                        accuracy = (point.accuracy - 1.0d) / 10.0d + 1.0d;
                    } else {
                        double factor = (point.accuracy > 100.0f && point.accuracy <= 800.0f) ? 0.85d : 0.8d;
                        accuracy = (point.accuracy * factor) / 10.0d;
                    }
                    accuracy = ((int) accuracy) * 10;
                }
                liteLocation.data.accuracy = (float) accuracy;
            }
        } catch (Throwable unused) {
        }
        return liteLocation;
    }

    // Creates a copy of the given location's point, type, source and extras.
    static LiteLocation copyOf(LiteLocation original) {
        LiteLocation location = new LiteLocation(-1);
        if (original == null) {
            location.data = new GeoPoint();
        } else {
            GeoPoint point = original.data;
            GeoPoint point2 = new GeoPoint();
            if (point != null) {
                point2.latitude = point.latitude;
                point2.longitude = point.longitude;
                point2.altitude = point.altitude;
                point2.accuracy = point.accuracy;
            }
            location.data = point2;
            location.type = original.type;
            location.sourceInfo = original.sourceInfo;
            location.extraInfo = original.extraInfo;
            if (original.extras.size() > 0) {
                location.extras.putAll(original.extras);
            }
        }
        return location;
    }

    public final void updateLocation(Location location) {
        if (location != null) {
            GeoPoint point = this.data;
            if (point != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                point.latitude = Math.round(latitude * 10E5d) / 10E5d;
                point.longitude = Math.round(longitude * 10E5d) / 10E5d;
                point.altitude = location.getAltitude();
                point.accuracy = location.getAccuracy();
            }
        }
    }

    public final boolean hasExtraInfo() {
        return extraInfo.length() > 0;
    }

    @Override
    public final float getAccuracy() {
        return this.data != null ? this.data.accuracy : 0.0f;
    }

    @Override
    public final double getAltitude() {
        return this.data != null ? this.data.altitude : 0.0d;
    }

    @Override
    public final long getElapsedRealtime() {
        return this.elapsedRealtime;
    }

    @Override
    public final Bundle getExtra() {
        return this.extras;
    }

    @Override
    public final double getLatitude() {
        return this.data != null ? this.data.latitude : 0.0d;
    }

    @Override
    public final double getLongitude() {
        return this.data != null ? this.data.longitude : 0.0d;
    }

    @Override
    public final String getProvider() {
        return this.provider;
    }

    @Override
    public final float getSpeed() {
        return this.location != null ? this.location.getSpeed() : 0.0f;
    }

    @Override
    public final long getTime() {
        return this.time;
    }

    public final String toString() {
        return StringDecoder.decode("")
                + StringDecoder.decode("")
                + type
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + getProvider()
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + getLatitude()
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + getLongitude()
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + getAltitude()
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + getAccuracy()
                + StringDecoder.decode("") + StringDecoder.decode("") + getTime()
                + StringDecoder.decode("") + StringDecoder.decode("");
    }
}
