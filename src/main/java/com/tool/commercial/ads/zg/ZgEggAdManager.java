/*
 * Decides whether an ad dialog may proceed for a source. It stops early when the source matches
 * the last accepted one, the activity is not alive, or ZgAdHolder returns no material after its
 * status check. Only when all checks pass is the source recorded, then DateUtil.today2 is called.
 */
package com.tool.commercial.ads.zg;

import android.app.Activity;

import com.daltedex.base.tplog.TLog;
import com.daltedex.matrixbase.utils.ContextUtil;
import com.earn.matrix_callervideo.StringDecoder;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.tool.componentbase.ad.ZgAdHolder;
import com.tool.componentbase.utils.DateUtil;

/**
 * zg 广告开箱的管理
 */
public class ZgEggAdManager {

    /**
     * Holds only the most recent accepted source, so alternating between two sources passes the
     * repeat check each time.
     */
    private static String sLastSource;

    public static final String TAG = StringDecoder.decode("");

    public static void showDialog(final Activity activity, String source, final IZgAdCallback callBack) {

        TLog.i(TAG, StringDecoder.decode("") + source);
        TLog.i(TAG, StringDecoder.decode("") + sLastSource);
        if(sLastSource != null && sLastSource.equals(source)) {
            TLog.i(TAG, StringDecoder.decode(""));
            return;
        }

        if (!ContextUtil.activityIsAlive(activity)) {

            TLog.i(TAG, StringDecoder.decode(""));
            return;
        }

        // Passing true applies the holder's stored-value threshold, so a fetched but
        // over-threshold material also counts as absent here.
        IEmbeddedMaterial material = ZgAdHolder.getInstance().getMaterial(true);
        if (material == null) {

            TLog.i(TAG, StringDecoder.decode(""));
            return;
        }
        // This is set only after every check passes, so a rejected attempt can be retried with the
        // same source.
        sLastSource = source;

        DateUtil.today2();
    }

    public static void finishTask(Activity activity, String source) {
    }
}
