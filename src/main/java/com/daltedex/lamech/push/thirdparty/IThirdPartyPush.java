/*
 * Contract of one vendor push client: callers give it a context and credentials, then start it,
 * and read the token it obtained.
 */
package com.daltedex.lamech.push.thirdparty;

import android.content.Context;

/** One vendor push client. */
public interface IThirdPartyPush {
    String getToken();

    void initialize(Context context);

    void setPushInfo(String appIdOrKey1, String appKeyOrKey2, ThirdPartyPushListener listener);

    void start();
}
