package com.tool.account;

/** Part of the sign-in SDK stand-in (stubs/): the WeChat account that verify_weixin returns. */
public class WeiXinInfo {
    public String openid;
    public String nickname;
    public String headimgurl;

    public String getDisplayName() {
        return nickname == null || nickname.isEmpty() ? openid : nickname;
    }
}
