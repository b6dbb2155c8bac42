package com.tool.account.wechat;

/** Part of the sign-in SDK stand-in (stubs/): the WeChat auth result, the code or "" when it failed. */
public interface WXAuthCallback {
    void onAuthResult(String code);
}
