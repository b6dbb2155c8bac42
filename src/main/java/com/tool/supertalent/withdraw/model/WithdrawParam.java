/*
 * Request body for a withdrawal call holding account type, amount and amount type, with JSON keys
 * taken from @SerializedName by Gson; toString prints only type and amount.
 */
package com.tool.supertalent.withdraw.model;

import com.earn.matrix_callervideo.StringDecoder;
import com.google.gson.annotations.SerializedName;

public class WithdrawParam {
    @SerializedName("account_type")
    public String type;
    @SerializedName("amount")
    public int amount;

    @SerializedName("amount_type")
    public String amountType;

    @Override
    public String toString() {
        return StringDecoder.decode("") + type + "" +
                StringDecoder.decode("") + amount +
                "";
    }
}
