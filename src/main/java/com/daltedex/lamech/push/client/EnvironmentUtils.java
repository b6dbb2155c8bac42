/*
 * Answers whether a push channel is enabled; the set holds every Channel value, so only null
 * answers false.
 */
package com.daltedex.lamech.push.client;

import com.daltedex.lamech.push.Channel;

import java.util.EnumSet;
import java.util.Set;

/** Which vendor channels this build enables. */
public class EnvironmentUtils {
    private static final Set<Channel> ENABLED_CHANNELS = EnumSet.allOf(Channel.class);

    public static boolean isThirdPartyEnable(Channel channel) {
        return ENABLED_CHANNELS.contains(channel);
    }
}
