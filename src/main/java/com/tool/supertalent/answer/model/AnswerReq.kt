/*
 * Carries the answer id and question id sent as the submit request body; toString joins decoded
 * label fragments with both ids.
 */
package com.tool.supertalent.answer.model

import com.earn.matrix_callervideo.StringDecoder

data class AnswerReq(
    val answer_id: Int,
    val question_id: Int,
) {
    override fun toString(): String {
        return StringDecoder.decode("") + answer_id +
                StringDecoder.decode("") + question_id +
                StringDecoder.decode("")
    }
}
