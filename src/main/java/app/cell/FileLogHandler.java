package app.cell;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the collector's records to cache files on its own thread. Message codes (sent by
 * {@link CacheUploader}): 1 record with Wi-Fi, 2 record without, 3 flush, 5 close the current file
 * (the next record opens a new one), 4 release.
 */
final class FileLogHandler extends Handler {
    static final String FILE_PREFIX = "cellcache_";
    private static final long MAX_FILE_SIZE = 64 * 1024;

    private final CacheUploader owner;
    private Writer mWriter;
    private long mSize;

    FileLogHandler(CacheUploader owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                case 2:
                    writeRecord(msg.what == 1);
                    break;
                case 3:
                    if (mWriter != null) {
                        mWriter.flush();
                    }
                    break;
                case 4:
                case 5:
                    closeFile();
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            closeFile();
        }
    }

    private void writeRecord(boolean withWifi) throws IOException {
        LocationInfo snapshot;
        WifiScanSet scan;
        List cells;
        synchronized (owner.lock) {
            snapshot = owner.snapshot;
            scan = withWifi ? owner.scanResult : null;
            cells = owner.cellList;
        }
        if (snapshot == null) {
            return;
        }
        Location loc = snapshot.location;
        StringBuilder line = new StringBuilder().append(snapshot.timestamp).append(',')
                .append(loc.getLatitude()).append(',').append(loc.getLongitude()).append(',')
                .append(loc.getAltitude()).append(',').append(loc.getAccuracy());
        if (scan != null) {
            for (ScanResult r : scan.results) {
                line.append(";w:").append(r.BSSID).append(',').append(r.level);
            }
        }
        if (cells != null) {
            for (Object cell : cells) {
                line.append(";c:").append(cell);
            }
        }
        if (mWriter == null) {
            File file = new File(owner.cacheDir, FILE_PREFIX + System.currentTimeMillis());
            OutputStream out = new FileOutputStream(file, true);
            mWriter = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            mSize = file.length();
        }
        String text = line.append('\n').toString();
        mWriter.write(text);
        mSize += text.length();
        if (mSize > MAX_FILE_SIZE) {
            closeFile();
        }
    }

    private void closeFile() {
        CacheUploader.closeQuietly(mWriter);
        mWriter = null;
    }
}
