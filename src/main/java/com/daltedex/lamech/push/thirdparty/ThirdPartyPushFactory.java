/*
 * Builds the client for a channel: OPPO gets OPPOPush, and every other channel, null included,
 * gets XinGePush.
 */
package com.daltedex.lamech.push.thirdparty;

import com.daltedex.lamech.push.Channel;

public class ThirdPartyPushFactory {

    public static IThirdPartyPush create(Channel channel) {
        return channel == Channel.OPPO ? new OPPOPush() : new XinGePush();
    }
}
