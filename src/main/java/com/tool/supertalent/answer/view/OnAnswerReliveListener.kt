/*
 * Receives the outcome of the wrong-answer dialog: relive or next question.
 */
package com.tool.supertalent.answer.view

interface OnAnswerReliveListener {

    fun onRelive()
    fun onNextQuestion()
}
