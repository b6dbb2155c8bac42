/*
 * Base class for the adapters' event receivers, where every method only logs by default, so
 * subclasses override just the events they handle.
 */
package com.tool.componentbase.ad.videoad;

import com.daltedex.base.tplog.TLog;
import com.earn.matrix_callervideo.StringDecoder;

public abstract class VideoRequestCallback {
    public void onReward() {
        TLog.i(VideoRequestCallback.class, StringDecoder.decode(""));

    }

    public void onAdShow() {
        TLog.i(VideoRequestCallback.class, StringDecoder.decode(""));
    }

    public void onAdError() {
        TLog.i(VideoRequestCallback.class, StringDecoder.decode(""));

    }
    public void onAdSkipped() {
        TLog.i(VideoRequestCallback.class, StringDecoder.decode(""));

    }

}
