/*
 * Registers per-channel push credentials, starts one push service for each channel that has
 * credentials and is enabled on the device, then polls every started service on a timer so that
 * token changes reach one shared listener. setThirdpartyPushInfo must be called before start,
 * because start only considers channels already stored in sPushServiceMetadata. All state is
 * static and shared: start fills the service map and seeds the platform token, and the timer task
 * then compares and updates the last-seen platform and channel tokens on each run.
 */
package com.daltedex.lamech.push.thirdparty;

import android.text.TextUtils;
import android.util.Pair;

import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.common.log.TLog;
import com.daltedex.lamech.push.Channel;
import com.daltedex.lamech.push.client.EnvironmentUtils;
import com.earn.matrix_callervideo.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理多通道推送的sdk
 */
public class ThirdPartyPushMgr {
    private static final String TAG = "";
    /**
     * Platform token seen at the previous check; start seeds it and each timer run compares
     * against it and then overwrites it, so one platform token change causes one round of
     * onTokenUpdate for every channel with a non-empty token.
     */
    private static String sLastTpToken;
    private static ThirdPartyPushListener sListener;
    // 保存上次检查的token
    private static Map<Channel, String> sLastChannelToken = new HashMap<>();

    /**
     * Channel to (appId, appKey); only channels passing EnvironmentUtils.isThirdPartyEnable are
     * stored, and a later call for the same channel replaces the pair.
     */
    private static Map<Channel, Pair<String, String>> sPushServiceMetadata = new ConcurrentHashMap<>();
    /**
     * Services that start created and started, keyed by channel; if it stays empty, start
     * schedules no token check.
     */
    private static Map<Channel, IThirdPartyPush> sPushServiceInfos = new ConcurrentHashMap<>();
    /**
     * Non-null once the token check is scheduled, so repeated start calls never schedule a second
     * timer.
     */
    private static Timer sTimer;

    public static void requestNotificationPermissionForOPPO(){
        // Nothing happens unless start created a service for Channel.OPPO and it is an OPPOPush,
        // so calling this before start is a no-op.
        IThirdPartyPush pushService = sPushServiceInfos.get(Channel.OPPO);
        if (pushService instanceof OPPOPush) {
            ((OPPOPush) pushService).requestNotificationPermission();
        }
    }

    public static void setThirdpartyPushInfo(Channel channel, String appId, String appKey) {
        boolean isThirdPartyEnable = EnvironmentUtils.isThirdPartyEnable(channel);
        if (isThirdPartyEnable) {
            sPushServiceMetadata.put(channel, new Pair<>(appId, appKey));
        }
    }

    public static void start(ThirdPartyPushListener listener) {
        sLastTpToken = Lamech.getPlatform().getToken();
        sListener = listener;

        for (Channel channel : Channel.values()) {
            // A channel is skipped when it has no stored credentials or the device does not
            // support it, so it gets no service and is never polled.
            if (!sPushServiceMetadata.containsKey(channel) || !OSUtil.isThirdPartyEnableByDevice(channel)) {
                continue;
            }
            Pair<String, String> serviceMetadata = sPushServiceMetadata.get(channel);

            IThirdPartyPush pushService = ThirdPartyPushFactory.create(channel);
            // The service gets the application context before setPushInfo and start run, and it is
            // recorded only after start returns.
            pushService.initialize(Lamech.getContext().getApplicationContext());
            pushService.setPushInfo(serviceMetadata.first, serviceMetadata.second, sListener);
            pushService.start();

            sPushServiceInfos.put(channel, pushService);
        }

        if (!sPushServiceInfos.isEmpty()) {
            startThirdPartyTokenCheck();
        }
    }
    
    // 开启多通道的定时检查
    private static void startThirdPartyTokenCheck() {
        if (sTimer != null) {
            return;
        }
        sTimer = new Timer();
        // The first run comes 10 seconds after scheduling and then every 60 seconds, on the
        // Timer's own background thread, not the caller's thread.
        sTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String tpToken = Lamech.getPlatform().getToken();
                for (Map.Entry<Channel, IThirdPartyPush> entry : sPushServiceInfos.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    Channel channel = entry.getKey();
                    IThirdPartyPush pushBase = entry.getValue();
                    String lastToken = sLastChannelToken.get(channel);
                    if (pushBase != null) {
                        String token = pushBase.getToken();
                        TLog.i(StringDecoder.decode(""), channel.getChannelName() + StringDecoder.decode("") + token);
                        // An empty token is neither reported nor stored, so a channel that has not
                        // yet received a token is simply checked again on the next run.
                        if (TextUtils.isEmpty(token)) {
                            continue;
                        }

                        // 平台token或通道token有变化时通知
                        if (!TextUtils.equals(tpToken, sLastTpToken)
                                || !TextUtils.equals(token, lastToken)) {
                            sListener.onTokenUpdate(channel, token);
                        }

                        if (!TextUtils.equals(token, lastToken)) {
                            sLastChannelToken.put(channel, token);
                        }
                    }
                }
                // Updated only after the loop, so every channel in this run is compared against
                // the same previous platform token.
                sLastTpToken = tpToken;
            }
        }, 10000, 60000);
    }
}
