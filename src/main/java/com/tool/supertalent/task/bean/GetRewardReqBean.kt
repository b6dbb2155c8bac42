/*
 * Groups a task id, a times type and a question id that defaults to 0.
 */
package com.tool.supertalent.task.bean

data class GetRewardReqBean (
    var task_id: String,
    var times_type: Int,
    var question_id: Int = 0
)
