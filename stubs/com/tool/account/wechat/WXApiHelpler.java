package com.tool.account.wechat;

import android.content.Context;

/**
 * Part of the sign-in SDK stand-in (stubs/): WeChat authorisation. There is no WeChat here, so the auth
 * always fails and answers with an empty code.
 */
public class WXApiHelpler {
    public WXApiHelpler(Context context) {
    }

    public void login(WXAuthCallback callback) {
        callback.onAuthResult("");
    }
}
