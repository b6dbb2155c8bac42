/*
 * Gives list view holders empty defaults for every IViewHolder hook, so a subclass overrides only
 * the binding or callback it needs and supplies containerView itself.
 */
package com.tool.supertalent.task.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tool.supertalent.answer.model.QuestionInfo
import com.tool.supertalent.task.bean.TaskInfo
import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IViewHolder, LayoutContainer {
    override fun bindData(taskitem: TaskInfo.TaskItem) {

    }

    override fun bindWithDrawData(info: QuestionInfo) {

    }

    override fun setCallBack(listener: IViewHolder.OnClickListener) {

    }
}
