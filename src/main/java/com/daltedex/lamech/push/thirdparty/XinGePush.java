/*
 * Connects the XinGe client callbacks to IThirdPartyPush: start registers this object with
 * XinGeClientWrapper, and the callback methods forward tokens and pass-through messages to the
 * listener given in setPushInfo, tagged as Channel.XINGE. getToken returns the last token received
 * through onTokenUpdate, which is the value the manager's timer polls.
 */
package com.daltedex.lamech.push.thirdparty;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.lamech.common.log.TLog;
import com.daltedex.lamech.push.Channel;
import com.daltedex.lamech.push.client.ProcessUtils;
import com.daltedex.lamech.xingev4.IXinGeCallback;
import com.daltedex.lamech.xingev4.XinGeClientWrapper;
import com.earn.matrix_callervideo.StringDecoder;

/**
 * 信鸽推送sdk
 */
public class XinGePush implements IThirdPartyPush, IXinGeCallback {
    private static final String TAG = "";

    // 三方推送token
    private String mToken = "";

    private Context mContext;
    private ThirdPartyPushListener mListener;

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public void initialize(Context context) {
        mContext = context;
    }

    public void onPassThroughMessageReceived(String content) {
        if (mListener != null) {
            mListener.onPassThroughMessageReceived(Channel.XINGE, content);
        }
    }

    public void onNotifyMessageShown(String content) {

    }

    public void onNotifyMessageClicked(String content) {

    }

    /**
     * Only a changed token is stored and forwarded, so receiving the same token again triggers no
     * listener call.
     */
    public void onTokenUpdate(String token) {
        TLog.d(TAG, StringDecoder.decode("") + token);

        if (!TextUtils.equals(mToken, token)) {
            mToken = token;
            if (mListener != null) {
                mListener.onTokenUpdate(Channel.XINGE, token);
            }
        }
    }

    @Override
    public void setPushInfo(String secretKey1, String secretKey2, ThirdPartyPushListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        // Outside the main process nothing is registered, so no token arrives there and getToken
        // stays empty.
        Context context = mContext;
        // 信鸽只在主进程初始化
        if (ProcessUtils.isMainProcess(context)) {
            XinGeClientWrapper.registerPush(context, this);
        }
    }
}
