/*
 * Gates push channels by device maker. Only OPPO's channel is limited, and the maker is matched
 * case-insensitively.
 */
package com.daltedex.lamech.push.thirdparty;

import android.os.Build;

import com.daltedex.lamech.push.Channel;

import java.util.Locale;

public class OSUtil {

    /** OPPO's channel works on OPPO, realme and OnePlus devices; XinGe works on any device. */
    public static boolean isThirdPartyEnableByDevice(Channel channel) {
        if (channel != Channel.OPPO) {
            return true;
        }
        // Locale.ROOT keeps lowercasing independent of the user's locale. A null maker becomes an
        // empty string and matches none of the names.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return maker.equals("oppo") || maker.equals("realme") || maker.equals("oneplus");
    }
}
