/*
 * Holds the outcome of a submitted answer: whether it was correct, the reward, the win streak and
 * the total cash. mock builds one by parsing a decoded JSON string with Gson, and toString
 * interleaves decoded labels with the four fields.
 */
package com.tool.supertalent.answer.model

import com.earn.matrix_callervideo.StringDecoder
import com.google.gson.Gson

data class AnswerResp(
    val is_correct: Boolean,
    val reward: Int,
    val continuous_win: Int,
    val total_cash: Int,
) {
    companion object {
        @JvmStatic
        fun mock(): AnswerResp {

            val resp = StringDecoder.decode("")

            return Gson().fromJson<AnswerResp>(resp, AnswerResp::class.java)
        }
    }

    override fun toString(): String {
        return StringDecoder.decode("") + is_correct +
                StringDecoder.decode("") + reward +
                StringDecoder.decode("") + continuous_win +
                StringDecoder.decode("") + total_cash +
                StringDecoder.decode("")
    }
}
