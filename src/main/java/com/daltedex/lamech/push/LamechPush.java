package com.daltedex.lamech.push;

import com.daltedex.lamech.push.thirdparty.ThirdPartyPushMgr;

/** The push framework's calls for the host app. */
public class LamechPush {

    public static void requestNotificationPermissionForOPPO() {
        ThirdPartyPushMgr.requestNotificationPermissionForOPPO();
    }
}
