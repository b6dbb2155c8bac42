package app.cell;

import android.location.Location;

import com.earn.matrix_callervideo.StringDecoder;

public final class LiteLocationBuilder {
    public LiteLocation result;
    public String json;
    private Location sourceLocation;
    public String provider = StringDecoder.decode("");

    public LiteLocationBuilder() {
    }

    public final LiteLocation build() {
        LiteLocation location;
        if (this.json != null) {
            try {
                location = new LiteLocation(this.json, (byte) 0);
            } catch (Throwable th) {
                new StringBuilder(StringDecoder.decode("")).append(th);
                return LiteLocation.EMPTY;
            }
        } else {
            location = LiteLocation.copyOf(this.result);
        }
        location.provider = this.provider;
        location.location = this.sourceLocation;
        return location;
    }

    public final LiteLocationBuilder setLocation(Location location) {
        this.sourceLocation = new Location(location);
        return this;
    }
}
