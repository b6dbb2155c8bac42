/*
 * The three tabs of the main screen: answer, task and withdraw.
 */
package com.tool.supertalent.home.model

enum class MainTab {
    ANSWER, TASK, WITHDRAW
}
