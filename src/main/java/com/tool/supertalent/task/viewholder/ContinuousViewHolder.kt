/*
 * Fills one task row from a TaskInfo.TaskItem. The item's status picks the progress bar fill, the
 * button background and what a click does. Status 0 shows partial progress and toasts the steps
 * remaining. Status 1 fills the bar and hands clicks to the listener stored by setCallBack. Status
 * 2 fills the bar and drops the click handler. setCallBack must run before a status-1 click for
 * the listener to be reached, and every bind records a stat event.
 */
package com.tool.supertalent.task.viewholder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.util.Pair
import com.daltedex.dialer.base.baseutil.BaseUtil
import com.daltedex.dialer.base.stat.StatRecorder
import com.daltedex.matrixbase.utils.ToastUtil
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.task.bean.TaskInfo
import com.tool.supertalent.utils.NumberUtil

class ContinuousViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Set only through setCallBack and read only when a status-1 button is clicked.
     */
    var mListener: IViewHolder.OnClickListener? = null
    /**
     * All view lookups in bindData search under the holder's own item view.
     */
    override val containerView: View?
        get() = itemView

    override fun bindData(taskitem: TaskInfo.TaskItem) {

        containerView?.findViewById<TextView>(R.id.title)?.let {
            it.text = taskitem.title
        }

        containerView?.findViewById<TextView>(R.id.money)?.let {
            // cash is divided by 100.0 before rounding, so a cash of 150 passes 1.5 to
            // NumberUtil.getRoundingNum.
            it.text = "" + NumberUtil.getRoundingNum(taskitem.cash / 100.0) + ""
        }

        containerView?.findViewById<ProgressBar>(R.id.progress)?.let {
            // The max is set for every status, so the progress values set below are measured
            // against total.
            it.max = taskitem.total
        }

        containerView?.findViewById<TextView>(R.id.progressText)?.let {
            it.text = taskitem.progress.toString() + "" + taskitem.total.toString()
        }


        // Any status other than 0, 1 or 2 leaves the button's earlier background, text and click
        // listener in place, which carries over from a recycled row.
        when (taskitem.status) {
            0 -> {
                containerView?.findViewById<ProgressBar>(R.id.progress)?.let {
                    it.progress = taskitem.progress
                }

                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    it.setBackgroundResource(R.drawable.super_task_adapter_continous_bg_unreward)
                }

                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    it.text = ""
                }
                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    it.setOnClickListener {
                        // The remaining count is total minus progress, so total 7 with progress 3
                        // shows 4.
                        ToastUtil.showToast(BaseUtil.getAppContext(), "" + (taskitem.total - taskitem.progress) + "")

                        StatRec.record(
                                StatRecorder.PATH_TASK,
                                "",
                                Pair("", ""),
                                Pair("", taskitem.title)
                        )
                    }
                }
            }

            1 -> {
                containerView?.findViewById<ProgressBar>(R.id.progress)?.let {
                    it.progress = taskitem.total
                }
                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    it.setBackgroundResource(R.drawable.super_task_adapter_continous_btn_bg_reward)
                }

                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    it.text = ""
                }
                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    // Enabled state is set only in this branch, so statuses 0 and 2 keep whatever
                    // the view last had.
                    it.isEnabled = true
                }
                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    it.setOnClickListener {
                        // Nothing is forwarded if setCallBack was never called, because mListener
                        // is still null.
                        mListener?.onClick(taskitem)
                        StatRec.record(
                                StatRecorder.PATH_TASK,
                                "",
                                Pair("", ""),
                                Pair("", taskitem.title)
                        )
                    }
                }
            }

            2 -> {
                containerView?.findViewById<ProgressBar>(R.id.progress)?.let {
                    it.progress = taskitem.total
                }

                containerView?.findViewById<TextView>(R.id.btn)?.let {
                    it.text = ""
                    it.setBackgroundResource(R.drawable.super_task_adapter_continous_bg_unreward)
                    // Clearing the listener stops a recycled row from keeping a status-0 or
                    // status-1 click action.
                    it.setOnClickListener(null)
                }
            }
        }

        // 埋点数据
        StatRec.record(StatRecorder.PATH_TASK, "",
                Pair("", if (taskitem.status == 0) "" else ""),
                Pair("", taskitem.title))
    }

    override fun setCallBack(listener: IViewHolder.OnClickListener) {
        super.setCallBack(listener)

        mListener = listener
    }

}
