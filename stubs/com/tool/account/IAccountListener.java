package com.tool.account;

/** Part of the sign-in SDK stand-in (stubs/): sign-in events. */
public interface IAccountListener {
    void onLoginSuccess(String loginFrom);

    void onLogoutSuccess(boolean isKickOff);
}
