/*
 * Holds a task's task_id, title, current and left_times values, all read-only.
 */
package com.tool.supertalent.home.model

data class CommonTask(
    val current: Int,
    val left_times: Int,
    val task_id: String,
    val title: String
)
