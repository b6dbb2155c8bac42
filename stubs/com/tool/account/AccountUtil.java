package com.tool.account;

import com.daltedex.dialer.base.pref.PrefUtil;

import java.util.UUID;

/**
 * Stand-in (stubs/) for the account / WeChat sign-in SDK: the user is identified by a local token kept in
 * the preferences, which the backend keys its user state on.
 */
public class AccountUtil {
    private static final String KEY_TOKEN = "account_auth_token";

    public static synchronized String getAuthToken() {
        String token = PrefUtil.getKeyString(KEY_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            PrefUtil.setKey(KEY_TOKEN, token);
        }
        return token;
    }

    /** The server refused the token: drop it, so the next request signs in anew. */
    public static synchronized void validateCookie() {
        PrefUtil.deleteKey(KEY_TOKEN);
    }
}
