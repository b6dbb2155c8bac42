package com.tool.account;

import android.content.Context;
import android.content.pm.PackageManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in (stubs/) for the account / WeChat sign-in SDK: the user is identified by a local token kept
 * in the preferences, which the backend keys its user state on; signing in is local and always works.
 */
public class AccountUtil {
    private static final String KEY_TOKEN = "account_auth_token";
    private static final String KEY_LOGGED = "account_logged";
    private static final String KEY_WX_NICK_NAME = "account_wx_nick_name";
    private static final String KEY_WX_HEAD_URL = "account_wx_head_url";
    private static final List<IAccountListener> sListeners = new ArrayList<>();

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

    public static boolean isLogged() {
        return PrefUtil.getKeyBoolean(KEY_LOGGED, false);
    }

    /** Signs in locally and tells the listeners. */
    public static void login(Context context, String from) {
        PrefUtil.setKey(KEY_LOGGED, true);
        for (IAccountListener listener : new ArrayList<>(sListeners)) {
            listener.onLoginSuccess(from);
        }
    }

    public static void registerListener(IAccountListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static boolean isWeixinInstalled() {
        try {
            BaseUtil.getAppContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getWeixinNickName() {
        return PrefUtil.getKeyString(KEY_WX_NICK_NAME, "");
    }

    public static String getWeixinHeadUrl() {
        return PrefUtil.getKeyString(KEY_WX_HEAD_URL, "");
    }
}
