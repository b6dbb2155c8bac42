/*
 * Holds the withdraw account details as plain public fields. It can build a second object whose
 * personal fields are encoded for upload, and this object stays unchanged.
 */
package com.tool.supertalent.withdraw.model;

import android.util.Base64;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/** The account the user binds for withdrawing, the body of set_alipay_account. */
public class AliPayInfo implements Serializable {
    public static final String PAY_TYPE_ALIPAY = "alipay";

    public String payType;
    public String alipayName;
    public String name;
    public String phone;
    public String shenfenzheng;

    /** A copy with the personal fields encoded by scheme {@code version} (1: Base64 of UTF-8). */
    public AliPayInfo encrypt(int version) {
        AliPayInfo info = new AliPayInfo();
        info.payType = payType;
        info.alipayName = encode(alipayName, version);
        info.name = encode(name, version);
        info.phone = encode(phone, version);
        info.shenfenzheng = encode(shenfenzheng, version);
        return info;
    }

    private static String encode(String s, int version) {
        // A null field stays null, and any version but 1 passes the text through. With version 1,
        // "ab" becomes the UTF-8 bytes 0x61 0x62 and then "YWI=". NO_WRAP keeps line breaks out of
        // the result.
        if (s == null || version != 1) {
            return s;
        }
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
