/*
 * Callback the vendor clients use to report new tokens and pass-through messages, each tagged with
 * its channel.
 */
package com.daltedex.lamech.push.thirdparty;

import com.daltedex.lamech.push.Channel;

/** Told of the vendor channels' tokens and pass-through messages. */
public interface ThirdPartyPushListener {
    void onTokenUpdate(Channel channel, String token);

    void onPassThroughMessageReceived(Channel channel, String content);
}
