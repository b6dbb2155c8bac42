package com.daltedex.lamech.push;

import java.util.HashMap;
import java.util.Map;

/** The analytics attributes of one push message. */
public class PushAnalyzeInfo {
    private final String mPushId;
    private final Channel mChannel;
    private final long mReceiveTime = System.currentTimeMillis();

    public PushAnalyzeInfo(String pushId, Channel channel) {
        mPushId = pushId;
        mChannel = channel;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (mPushId != null) {
            map.put("push_id", mPushId);
        }
        if (mChannel != null) {
            map.put("channel", mChannel.getChannelName());
        }
        map.put("receive_time", mReceiveTime);
        return map;
    }
}
