/*
 * Wraps the HeyTap push SDK as one vendor client. initialize must run before start, and
 * setPushInfo must also run before start, because start passes the stored context, key and secret
 * to the SDK's register call. The SDK answers through onRegister, which stores the register id as
 * the token and hands it to the listener.
 */
package com.daltedex.lamech.push.thirdparty;

import android.content.Context;

import com.daltedex.lamech.common.log.TLog;
import com.daltedex.lamech.push.Channel;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

/** OPPO's push channel. */
public class OPPOPush implements IThirdPartyPush, ICallBackResultService {
    private static final String TAG = "OPPOPush";

    /**
     * Stays empty until a registration succeeds.
     */
    private String mRegisterId = "";
    private Context mContext;
    private String mAppKey;
    private String mAppSecret;
    private ThirdPartyPushListener mListener;

    @Override
    public String getToken() {
        return mRegisterId;
    }

    @Override
    public void initialize(Context context) {
        mContext = context;
        HeytapPushManager.init(context, false);
    }

    @Override
    public void setPushInfo(String appKey, String appSecret, ThirdPartyPushListener listener) {
        mAppKey = appKey;
        mAppSecret = appSecret;
        mListener = listener;
    }

    @Override
    public void start() {
        HeytapPushManager.register(mContext, mAppKey, mAppSecret, this);
    }

    @Override
    public void onRegister(int responseCode, String registerId) {
        TLog.i(TAG, "onRegister " + responseCode + " " + registerId);
        // Only a zero code with a non-null id counts as success. Any other answer keeps the old
        // token and tells no one.
        if (responseCode == 0 && registerId != null) {
            mRegisterId = registerId;
            if (mListener != null) {
                mListener.onTokenUpdate(Channel.OPPO, registerId);
            }
        }
    }

    public void requestNotificationPermission() {
        TLog.i(TAG, "requestNotificationPermission");
        HeytapPushManager.requestNotificationPermission();
    }
}
