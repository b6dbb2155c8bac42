/*
 * Connects the app to the push framework. The first getInstance call creates the single instance
 * and runs init under the class lock; init hands the instance to Lamech as the platform, gives
 * each vendor channel its credentials and starts the channels with the instance as listener. After
 * that, push openings and pass-through messages become usage records through UploadHelper, and the
 * framework's usage goes to StatRecorder.
 */
package com.daltedex.smartdialer.lamech;

import android.content.Intent;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.push.Channel;
import com.daltedex.lamech.push.PushAnalyzeInfo;
import com.daltedex.lamech.push.thirdparty.ThirdPartyPushListener;
import com.daltedex.lamech.push.thirdparty.ThirdPartyPushMgr;
import com.daltedex.lamech.push.upload.PushStage;
import com.daltedex.lamech.push.upload.PushStatusUsageRequest;
import com.daltedex.lamech.push.upload.RecStatus;
import com.daltedex.lamech.push.upload.UploadHelper;
import com.tool.account.AccountUtil;

import java.util.Map;

/**
 * The app's side of the push framework: its platform (the user's token, usage into the app's stats)
 * and the listener of the vendor channels.
 */
public class LamechManager implements Lamech.Platform, ThirdPartyPushListener {
    private static final String TAG = "LamechManager";
    /** Extras of an intent that opens a push. */
    public static final String EXTRA_PUSH_ID = "lamech_push_id";
    public static final String EXTRA_PUSH_CHANNEL = "lamech_push_channel";
    // The vendor app credentials are not in the tree; the stand-in clients take any.
    private static final String XINGE_ACCESS_ID = "";
    private static final String XINGE_ACCESS_KEY = "";
    private static final String OPPO_APP_KEY = "";
    private static final String OPPO_APP_SECRET = "";

    private static LamechManager sInstance;

    public static synchronized LamechManager getInstance() {
        if (sInstance == null) {
            sInstance = new LamechManager();
            // init runs before the instance is returned, so no caller sees it unstarted; a second
            // call finds it set and skips init.
            sInstance.init();
        }
        return sInstance;
    }

    private void init() {
        Lamech.init(BaseUtil.getAppContext(), this);
        ThirdPartyPushMgr.setThirdpartyPushInfo(Channel.XINGE, XINGE_ACCESS_ID, XINGE_ACCESS_KEY);
        ThirdPartyPushMgr.setThirdpartyPushInfo(Channel.OPPO, OPPO_APP_KEY, OPPO_APP_SECRET);
        // Started last, after both channels have their credentials.
        ThirdPartyPushMgr.start(this);
    }

    /** Records the opening of a push carried by the intent; any other intent is left alone. */
    public void handlePushNotification(Intent intent) {
        String pushId = intent == null ? null : intent.getStringExtra(EXTRA_PUSH_ID);
        // Intents without a push id, null ones included, record nothing.
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        // May be null when the extra is missing; it goes into the analysis info as it is.
        Channel channel = (Channel) intent.getSerializableExtra(EXTRA_PUSH_CHANNEL);
        PushStatusUsageRequest request = new PushStatusUsageRequest(PushStage.CLICK,
                RecStatus.SUCCESS.getContent(), null, new PushAnalyzeInfo(pushId, channel));
        UploadHelper.recordPushUsage(request.toUsageMap());
    }

    @Override
    public String getToken() {
        // Answers with the account's auth token, not a push token.
        return AccountUtil.getAuthToken();
    }

    @Override
    public void recordUsage(String type, String path, Map<String, Object> values) {
        // The type argument is not used; only the path and the values reach the stats.
        StatRecorder.record(path, values);
    }

    @Override
    public void onTokenUpdate(Channel channel, String token) {
        TLog.i(TAG, "token of %s: %s", channel.getChannelName(), token);
    }

    @Override
    public void onPassThroughMessageReceived(Channel channel, String content) {
        // Pass-through messages carry no push id, so the info holds only the channel. Empty or
        // null content counts as a failed receive with the reason EMPTY_CONTENT.
        PushAnalyzeInfo info = new PushAnalyzeInfo(null, channel);
        if (TextUtils.isEmpty(content)) {
            UploadHelper.recordReceive(RecStatus.FAIL, RecStatus.Info.EMPTY_CONTENT, info);
        } else {
            UploadHelper.recordReceive(RecStatus.SUCCESS, null, info);
        }
    }
}
