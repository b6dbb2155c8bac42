/*
 * Feeds a RecyclerView with an optional withdraw row at position 0, followed by one row per task
 * item. Whether that row exists is set by mWithdrawItemCount, which setWithDrawItems derives from
 * the question info's withdraw_status, and that count offsets every task item's data index. Every
 * holder gets the same listener, which passes task clicks and withdraw clicks on to the
 * ITaskContract.IView given at construction. setWithDrawItems does not notify the RecyclerView, so
 * its change appears only after setItems or another refresh.
 */
package com.tool.supertalent.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.answer.model.QuestionInfo
import com.tool.supertalent.task.bean.TaskInfo
import com.tool.supertalent.task.contract.ITaskContract
import com.tool.supertalent.task.viewholder.BaseViewHolder
import com.tool.supertalent.task.viewholder.CommonHolder
import com.tool.supertalent.task.viewholder.ContinuousViewHolder
import com.tool.supertalent.task.viewholder.IViewHolder
import com.tool.supertalent.task.viewholder.WithdrawViewHolder

class TaskListAdapter(
    mView: ITaskContract.IView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        val CONTINUOUS_ANSWER = 1
        val WITHDRAW_TASK = 2
        val HEAD = 3
        val FOOT = 4
    }

    private var info : QuestionInfo?= null
    /**
     * Starts at 1, so the withdraw row shows until setWithDrawItems receives a withdraw_status of
     * true.
     */
    private var mWithdrawItemCount = 1

    private val mListener = object : IViewHolder.OnClickListener{
        override fun onClick(taskitem: TaskInfo.TaskItem) {
            mView.onClick(taskitem)
        }

        override fun onWithdrawClick() {
            mView.gotoWithdraw()
            StatRec.record(StringDecoder.decode(""), StringDecoder.decode(""), Pair(StringDecoder.decode(""), StringDecoder.decode("")))
        }

    }

    private val mItems = ArrayList<TaskInfo.TaskItem>()
    /**
     * For example, three tasks with the withdraw row present give four rows.
     */
    override fun getItemCount() = mItems.size + mWithdrawItemCount

    /**
     * Only position 0 can be the withdraw row, and only while that row is counted; every other
     * position is a task row.
     */
    override fun getItemViewType(position: Int): Int {
        val isWithDrawTask = mWithdrawItemCount != 0
        return if (isWithDrawTask)  {
           if (position == 0) WITHDRAW_TASK else CONTINUOUS_ANSWER
        } else CONTINUOUS_ANSWER
    }

    fun isEmpty() : Boolean {
        // A false withdraw_status means the withdraw row is present, so the list is not empty.
        // With no info, or a true status, the result depends only on the task items.
        if (info?.withdraw_status == false) return false
       return mItems.isEmpty()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseViewHolder
        holder.setCallBack(mListener)
        if (holder is ContinuousViewHolder) {
            // With the withdraw row present, position 3 reads mItems[2]; without it, position 3
            // reads mItems[3].
            val dataIndex = position - mWithdrawItemCount
            val data = mItems[dataIndex]
            holder.bindData(data)
        } else if (holder is WithdrawViewHolder) {
            // Before any info is set, the withdraw row is shown but stays unbound.
            info?.let {
                holder.bindWithDrawData(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when(viewType){
            CONTINUOUS_ANSWER -> {
                val view = inflater.inflate(R.layout.super_task_adapter_continuous, parent, false)
                return ContinuousViewHolder(view)
            }
            WITHDRAW_TASK -> {
                val view = inflater.inflate(R.layout.super_task_adapter_withdraw, parent, false)
                return WithdrawViewHolder(view)
            }
            HEAD -> {
                val view = inflater.inflate(R.layout.super_task_adapter_header, parent, false)
                return CommonHolder(view)
            }
            else -> {
                // Unmatched view types fall back to the continuous layout.
                val view = inflater.inflate(R.layout.super_task_adapter_continuous, parent, false)
                return ContinuousViewHolder(view)
            }
        }
    }

    fun setItems(items: List<TaskInfo.TaskItem>){
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    fun setWithDrawItems(info : QuestionInfo) {
        this.info = info
        // A true withdraw_status removes the withdraw row, and a false one keeps it.
        mWithdrawItemCount = if (info.withdraw_status) 0 else 1
    }

}
