// Stand-in for the XinGe (Tencent XG v4) push SDK wrapper, which is not served here. Registering keeps
// the callback; there is no push server, so a token or a message arrives only when delivered to it
// through deliverToken / deliverPassThroughMessage.
package com.daltedex.lamech.xingev4;

import android.content.Context;

public class XinGeClientWrapper {
    private static IXinGeCallback sCallback;

    public static void registerPush(Context context, IXinGeCallback callback) {
        sCallback = callback;
    }

    public static void deliverToken(String token) {
        sCallback.onTokenUpdate(token);
    }

    public static void deliverPassThroughMessage(String content) {
        sCallback.onPassThroughMessageReceived(content);
    }
}
