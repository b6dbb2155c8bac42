/*
 * Wraps a WeChat auth code in a request body that Gson serializes.
 */
package com.tool.supertalent.withdraw.model;

import com.google.gson.annotations.SerializedName;

/** The body of verify_weixin: the WeChat auth code. */
public class WeiXinParam {
    /**
     * SerializedName fixes the JSON key as code even if the field is renamed.
     */
    @SerializedName("code")
    public String code;

    public static WeiXinParam generate(String code) {
        WeiXinParam param = new WeiXinParam();
        param.code = code;
        return param;
    }
}
