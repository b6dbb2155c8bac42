/*
 * Contract for binding a task item or withdraw data to a row, with OnClickListener carrying row
 * clicks back to the caller.
 */
package com.tool.supertalent.task.viewholder

import com.tool.supertalent.answer.model.QuestionInfo
import com.tool.supertalent.task.bean.TaskInfo

interface IViewHolder {

    fun bindData(taskitem: TaskInfo.TaskItem)

    fun setCallBack(listener: OnClickListener)

    fun bindWithDrawData(info: QuestionInfo)

    interface OnClickListener {
        fun onClick(taskitem: TaskInfo.TaskItem)
        fun onWithdrawClick()
    }
}
