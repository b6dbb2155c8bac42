/*
 * Captures one push stage's outcome and flattens it into the key-value map that the usage recorder
 * takes.
 */
package com.daltedex.lamech.push.upload;

import com.daltedex.lamech.push.PushAnalyzeInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** One usage record of a push stage. */
public class PushStatusUsageRequest {
    private final PushStage mStage;
    private final String mResult;
    private final String mReason;
    private final PushAnalyzeInfo mInfo;
    /**
     * Stamped at construction in epoch milliseconds, so the time is when the record was made, not
     * when it is sent.
     */
    private final long mTime = System.currentTimeMillis();

    public PushStatusUsageRequest(PushStage stage, String result, String reason, PushAnalyzeInfo info) {
        mStage = stage;
        mResult = result;
        mReason = reason;
        mInfo = info;
    }

    public Map<String, Object> toUsageMap() {
        Map<String, Object> map = new HashMap<>();
        if (mInfo != null) {
            map.putAll(mInfo.toMap());
        }
        // The fixed keys go in after the info's map, so they replace any same-named keys from it.
        // CLICK becomes click.
        map.put("stage", mStage.name().toLowerCase(Locale.ROOT));
        map.put("result", mResult);
        if (mReason != null) {
            map.put("reason", mReason);
        }
        map.put("time", mTime);
        return map;
    }
}
