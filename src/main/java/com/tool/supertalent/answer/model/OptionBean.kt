/*
 * One answer option: its id, its text, and whether it is correct.
 */
package com.tool.supertalent.answer.model

data class OptionBean(
    val answer_id: Int,
    val answer_name: String,
    val is_correct: Boolean
)
