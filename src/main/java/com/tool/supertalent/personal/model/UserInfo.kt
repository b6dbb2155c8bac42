/*
 * Holds a user's cash total, id and next-withdrawal count and total. mock builds one from a fixed
 * decoded JSON string, and toString joins decoded labels with the four field values.
 */
package com.tool.supertalent.personal.model

import com.earn.matrix_callervideo.StringDecoder
import com.google.gson.Gson

data class UserInfo(
    val total_cash: Int,
    val user_id: Long,
    val next_withdraw_count: Int,
    val next_withdraw_total: Int
) {
    companion object {
        @JvmStatic
        fun mock(): UserInfo {
            val jsonStr = StringDecoder.decode("")
            // Gson matches JSON keys to the snake_case property names as written, so the mock JSON
            // must use those exact keys.
            return Gson().fromJson(jsonStr, UserInfo::class.java)
        }
    }

    override fun toString(): String {
        return StringDecoder.decode("") +
            "$total_cash" + StringDecoder.decode("") + "$user_id" +
            StringDecoder.decode("") + "$next_withdraw_count" +
            StringDecoder.decode("") + "$next_withdraw_total" + StringDecoder.decode("")
    }
}
