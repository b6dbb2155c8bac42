/*
 * Holds one question's text, id, answer options and an optional media URL.
 */
package com.tool.supertalent.answer.model

data class SubjectInfo(
    val answer_list: MutableList<OptionBean>,
    val question: String,
    val question_id : Int,
    val media_url : String? = null
)
