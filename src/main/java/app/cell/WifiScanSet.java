package app.cell;

import android.net.wifi.ScanResult;

import com.earn.matrix_callervideo.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WifiScanSet extends CellRecordBase {
    public static final WifiScanSet EMPTY;
    private final int sourceType;
    public final List<ScanResult> results;
    public final long timestamp;

    public WifiScanSet(List<ScanResult> list, long timestamp, int sourceType) {
        this.timestamp = timestamp;
        this.sourceType = sourceType;
        this.results = new ArrayList(list);
    }

    static {
        EMPTY = new WifiScanSet(Collections.<ScanResult>emptyList(), 0, 0);
    }

    // Describes at most the first three scan results.
    private static String summarize(List<ScanResult> list) {
        StringBuilder stringBuilder = new StringBuilder();
        String data1 = StringDecoder.decode("");
        String data2 = StringDecoder.decode("");
        String data3 = StringDecoder.decode("");
        for (int scanResultIndex = 0; scanResultIndex < list.size(); ++scanResultIndex) {
            ScanResult scanResult = list.get(scanResultIndex);
            String bssid = scanResult.BSSID;
            int level = scanResult.level;
            String scanResultInfo = bssid
                    + data1
                    + level
                    + data2
                    + scanResult.SSID.replaceAll(data3, "");
            if (scanResultIndex != 0) {
                stringBuilder.append('|');
            }
            stringBuilder.append(scanResultInfo);
            if (scanResultIndex == 2) {
                stringBuilder.append(StringDecoder.decode(""));
                break;
            }
        }

        return stringBuilder.toString();
    }

    // Treats the scans as changed unless enough access points are shared between them.
    public static boolean isChanged(List<ScanResult> s1, List<ScanResult> s2) {
        if (s1 == null || s2 == null) {
            return true;
        }
        if (s1 == s2) {
            return false;
        }
        int size1 = s1.size();
        int size2 = s2.size();
        if (size1 == 0 && size2 == 0) {
            return false;
        }
        if (size1 == 0 || size2 == 0) {
            return true;
        }
        List<ScanResult> list1;
        List<ScanResult> list2;
        if (s1.size() > s2.size()) {
            list1 = s2;
            list2 = s1;
        } else {
            list1 = s1;
            list2 = s2;
        }

        int sameBssidCount = 0;
        int sameLevelCount = 0;
        for (ScanResult resultFirst : list1) {
            for (ScanResult resultSecond : list2) {
                if (resultSecond.BSSID.equals(resultFirst.BSSID)) {
                    sameBssidCount++;
                    if (resultSecond.level == resultFirst.level) {
                        sameLevelCount++;
                    }
                    break;
                }
            }
        }

        if (size1 == size2 && sameLevelCount == size1) {
            return false;
        }

        int totalSize = size1 + size2;
        double ruleValue = totalSize;
        boolean notChange = (sameBssidCount << 1) >= ruleValue * 0.85d && sameBssidCount > 5;
        boolean changed = !notChange;
        new StringBuilder(StringDecoder.decode("")).append(size1).append(StringDecoder.decode("")).append(totalSize).append(StringDecoder.decode("")).append(sameBssidCount).append(StringDecoder.decode("")).append(sameLevelCount).append(StringDecoder.decode("")).append(changed);
        return changed;
    }

    public final String toString() {
        return StringDecoder.decode("")
                + timestamp
                + StringDecoder.decode("")
                + sourceType
                + StringDecoder.decode("")
                + results.size()
                + StringDecoder.decode("")
                + summarize(results)
                + StringDecoder.decode("");
    }
}
