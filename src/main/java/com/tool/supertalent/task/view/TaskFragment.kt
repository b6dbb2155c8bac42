/*
 * Shows the task list tab as a child of HomeFragment. The presenter loads task data and hands it
 * back through setData and refreshWithdrawTask, which fill TaskListAdapter. A tapped task arrives
 * in onClick, which opens a double-reward dialog. Closing that dialog, or dismissing the success
 * dialog that follows a confirm, reloads the list, refreshes the parent's withdraw info and task
 * list, and plays the cash-increase sound and animation.
 */
package com.tool.supertalent.task.view

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.stat.StatRecorder
import com.daltedex.dialer.base.ui.AnimationUtil
import com.daltedex.matrixbase.mvp.view.MvpFragment
import com.earn.matrix_callervideo.StringDecoder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.answer.AnswerAudioManager
import com.tool.supertalent.answer.model.QuestionInfo
import com.tool.supertalent.common.OnDialogClickListener
import com.tool.supertalent.home.model.MainTab
import com.tool.supertalent.home.view.HomeFragment
import com.tool.supertalent.task.SpacesItemDecoration
import com.tool.supertalent.task.TaskListAdapter
import com.tool.supertalent.task.bean.TaskInfo
import com.tool.supertalent.task.contract.ITaskContract
import com.tool.supertalent.task.presenter.TaskPresent
import com.game.baseutil.DimenUtils
import org.jetbrains.anko.dip

class TaskFragment : MvpFragment<ITaskContract.IPresenter>(), ITaskContract.IView {

    /**
     * Runs at construction, before any view exists. The observer is tied to this fragment as
     * lifecycle owner, and the safe call tolerates a presenter that is not yet set.
     */
    init {
        // Reload the task list whenever the event is posted
        LiveEventBus.get<Any>(StringDecoder.decode(""))
            .observe(this, Observer<Any> {
                mPresenter?.getTaskList()
            })
        StatRec.record(StatRecorder.PATH_TASK, StringDecoder.decode(""))
    }

    private var mAdapter: TaskListAdapter? = null

    /**
     * Built lazily so that context is read on first use, after attach; it is released in
     * onDestroy.
     */
    private val answerAudioManager: AnswerAudioManager by lazy { AnswerAudioManager(context) }

    /**
     * Throws ClassCastException if the parent fragment is not a HomeFragment.
     */
    internal fun homeFragment(): HomeFragment  = parentFragment as HomeFragment

    companion object {
        @JvmStatic
        fun newInstance(): TaskFragment {
            return TaskFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.super_fragment_task
    }

    override fun gotoWithdraw() {
        homeFragment().switchTab(MainTab.WITHDRAW)
    }

    /**
     * Returns false while the adapter is null (before onViewCreated), so a list that has not been
     * built yet is not reported as empty.
     */
    override fun isTaskEmpty(): Boolean{
        return mAdapter != null && mAdapter!!.isEmpty()
    }

    /**
     * The first task fetch happens here rather than in onViewCreated, after the base class's
     * lazy-load handling.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        mPresenter.getTaskList()
    }

    override fun onClick(taskitem: TaskInfo.TaskItem?) {
        // A null item fails this check and is ignored; context!! throws if the fragment is
        // detached.
        if (taskitem is TaskInfo.TaskItem) {
            context!!.let { context ->
                DoubleRewardDialog(context, taskitem.task_id, null, taskitem.cash, null, object : OnDialogClickListener<Int> {
                    // The cash value from the dialog feeds the success dialog, and the refresh
                    // waits until that dialog is dismissed.
                    override fun onClickConfirm(cash: Int) {
                        TLog.w(TAG, StringDecoder.decode(""))
                        val dialog = GetRewardSuccessDialog(this@TaskFragment.context!!, cash);
                        dialog.show()
                        // The listener is attached after show() but still fires on the later
                        // dismissal.
                        dialog.setOnDismissListener {
                            TLog.w(TAG, StringDecoder.decode(""))
                            mPresenter.getTaskList()
                            homeFragment().updateWithdrawInfo()
                            homeFragment().updateTaskList()
                            updateCash()
                            StatRec.record(StatRecorder.PATH_TASK, StringDecoder.decode(""))
                        }
                    }

                    // Closing without confirming runs the same refresh sequence immediately, with
                    // no success dialog.
                    override fun onClickClose() {
                        mPresenter.getTaskList()
                        homeFragment().updateWithdrawInfo()
                        homeFragment().updateTaskList()
                        updateCash()
                        StatRec.record(StatRecorder.PATH_TASK, StringDecoder.decode(""))
                    }
                }).show()
                // Recorded right after the reward dialog is shown, before any button is pressed.
                StatRec.record(StatRecorder.PATH_TASK, StringDecoder.decode(""))
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created here, so the data callbacks are no-ops until the view exists.
        mAdapter = TaskListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager  = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Adds a 10dp spacing decoration between list items.
        requireView().findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(SpacesItemDecoration(DimenUtils.dpToPx(10)))
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter

        val layoutParams = requireView().findViewById<ImageView>(R.id.header).layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the header below the parent's withdraw navigation bar plus 19dp. For example, a
        // bottom of 200px and 19dp at density 3 (57px) gives a margin of 257px.
        layoutParams.topMargin = homeFragment().withdrawNavigationBottom() + requireActivity().dip(19)
    }

    override fun createPresenter(): TaskPresent {
        return TaskPresent()
    }

    /**
     * Withdraw items are set first, then the whole task list is requested again.
     */
    override fun refreshWithdrawTask(info: QuestionInfo) {
        mAdapter?.setWithDrawItems(info)
        mPresenter.getTaskList()
    }

    override fun setData(info: TaskInfo?) {
        // A null info or a null task list leaves the current items unchanged.
        if (info != null && info.question_task_list != null) {
            mAdapter?.setItems(info.question_task_list)
        }
    }

    /**
     * Each call adds a new end listener. That listener resets progress to 0 and removes itself, so
     * it runs only once.
     */
    fun updateCash() {
        TLog.w(TAG, StringDecoder.decode(""))
        answerAudioManager.playIncreaseCashAudio()
        LottieAnimUtils.startLottieAnim(requireView().findViewById(R.id.redEnvelopeIncreaseLv), StringDecoder.decode(""), false)
        requireView().findViewById<LottieAnimationView>(R.id.redEnvelopeIncreaseLv).addAnimatorListener(object : AnimationUtil.SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                TLog.w(TAG, StringDecoder.decode(""))
                requireView().findViewById<LottieAnimationView>(R.id.redEnvelopeIncreaseLv).progress = 0f
                requireView().findViewById<LottieAnimationView>(R.id.redEnvelopeIncreaseLv).removeAnimatorListener(this)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the audio manager only at full destroy, not at onDestroyView.
        answerAudioManager.release()
    }
}
