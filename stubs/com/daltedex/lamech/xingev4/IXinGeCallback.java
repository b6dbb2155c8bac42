// Stand-in for the XinGe (Tencent XG v4) push SDK wrapper's callback, which is not served here.
package com.daltedex.lamech.xingev4;

public interface IXinGeCallback {
    void onPassThroughMessageReceived(String content);

    void onNotifyMessageShown(String content);

    void onNotifyMessageClicked(String content);

    void onTokenUpdate(String token);
}
