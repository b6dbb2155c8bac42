package app.cell;

import android.location.Location;

/**
 * One location fix and the wall-clock time (ms) it was taken.
 */
public final class LocationInfo extends CellRecordBase {
    final Location location;
    final long timestamp;

    public LocationInfo(Location location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }
}
