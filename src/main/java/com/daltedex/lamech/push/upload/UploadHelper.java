/*
 * Turns push receive results into usage records and sends them through the platform's recordUsage,
 * after first handing each record to PendingUsageManager. recordPushUsage catches any exception
 * from logging or recording, so a reporting failure is logged and never reaches the caller.
 */
package com.daltedex.lamech.push.upload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.common.log.TLog;
import com.daltedex.lamech.push.PushAnalyzeInfo;
import com.earn.matrix_callervideo.StringDecoder;

import java.util.Map;

public class UploadHelper {
    private static final String TAG = "";

    /**
     * Every exception from building the log text or from recordUsage is caught and logged, so
     * callers never need their own handling.
     */
    public static void recordPushUsage(Map<String, Object> args) {
        try {
            TLog.d(TAG, StringDecoder.decode("") + args);
            Lamech.getPlatform()
                    .recordUsage(StringDecoder.decode(""),
                            StringDecoder.decode(""), args);
        } catch (Exception e) {
            TLog.e(TAG, StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * Returns without recording anything when Lamech is not initialized; when reportStatus is null
     * the reason passed on is null.
     */
    public static void recordReceive(@NonNull RecStatus recStatus, @Nullable RecStatus.Info reportStatus, PushAnalyzeInfo pushAnalyzeInfo) {
        if (!Lamech.isInitialized()) {
            return;
        }
        String result = recStatus.getContent();
        String reason = reportStatus == null ? null : reportStatus.getContent();
        PushStatusUsageRequest pushStatus = new PushStatusUsageRequest(PushStage.REC, result, reason, pushAnalyzeInfo);
        // The same request object is first planned with PendingUsageManager and then its usage map
        // is recorded right away.
        PendingUsageManager.getInstance().plan(pushStatus);
        recordPushUsage(pushStatus.toUsageMap());
    }
}
