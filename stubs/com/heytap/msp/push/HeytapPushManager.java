// Stand-in for the OPPO (HeytapPush) SDK's client, which is not served here. There is no vendor
// service, so registering answers nothing, so no registration id ever arrives, and asking for the
// notification permission shows nothing.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static final String TAG = "HeytapPushManager";

    public static void init(Context context, boolean debug) {
        Log.i(TAG, "init");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        Log.i(TAG, "register");
    }

    public static void requestNotificationPermission() {
        Log.i(TAG, "requestNotificationPermission");
    }
}
