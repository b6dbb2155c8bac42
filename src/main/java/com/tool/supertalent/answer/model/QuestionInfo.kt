/*
 * Describes the current question state: streak, correct count, subject number, withdrawal progress
 * and status, the subject itself and total cash. mock parses a decoded JSON string with Gson, and
 * toString interleaves decoded labels with all nine fields.
 */
package com.tool.supertalent.answer.model

import com.earn.matrix_callervideo.StringDecoder
import com.google.gson.Gson

/**
 * Because some parameters have no default, Kotlin generates no no-argument constructor, so Gson
 * fills fields without calling the constructor. The defaults below then do not apply to fields
 * missing from the JSON.
 */
data class QuestionInfo(
    val continuous_win: Int,
    val correct_count: Int,
    val current_subject_num: Int,
    val next_withdraw_count: Int = 0,
    val next_withdraw_total: Int = 0,
    val withdraw_status: Boolean = false,
    val subject_info: SubjectInfo? = null,
    val is_show: Boolean,
    val total_cash: Int,
) {
    companion object {
        @JvmStatic
        fun mock(): QuestionInfo {

            val resp = StringDecoder.decode("")

            return Gson().fromJson<QuestionInfo>(resp, QuestionInfo::class.java)
        }
    }

    override fun toString(): String {
        return StringDecoder.decode("") + continuous_win +
                StringDecoder.decode("") + correct_count +
                StringDecoder.decode("") + current_subject_num +
                StringDecoder.decode("") + next_withdraw_count +
                StringDecoder.decode("") + next_withdraw_total +
                StringDecoder.decode("") + withdraw_status +
                StringDecoder.decode("") + subject_info +
                StringDecoder.decode("") + is_show +
                StringDecoder.decode("") + total_cash +
                StringDecoder.decode("")
    }
}
