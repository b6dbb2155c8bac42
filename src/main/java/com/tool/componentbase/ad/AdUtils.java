/*
 * Reads the ads master switch from preferences and treats an unset value as on.
 */
package com.tool.componentbase.ad;

import com.daltedex.dialer.base.pref.PrefUtil;

public class AdUtils {

    /** The ads master switch; ads are on unless the switch is turned off. */
    public static final String KEY_AD_OPEN = "ad_master_switch";

    public static boolean isAdOpen() {
        return PrefUtil.getKeyBoolean(KEY_AD_OPEN, true);
    }
}
