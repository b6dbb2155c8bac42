/*
 * Hosts the main screen: a pager with answer, task and withdraw pages driven by a bottom tab bar,
 * plus a withdraw header and a luck-reward pop view. initView builds the pager with all three
 * tabs, and each task-list result from the presenter may rebuild it with only two and decide
 * whether the pop view may appear. Tab clicks move the pager and show or hide the header and pop
 * view together. Reward results come back through onRewardSuccess, which reloads the task list and
 * tells the answer page to refresh its cash when the reward dialog closes.
 */
package com.tool.supertalent.home.view

import android.view.View
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.dialer.base.ui.CustomViewPager
import com.daltedex.dialer.base.ui.StatusBarUtil
import com.daltedex.matrixbase.mvp.view.MvpFragment
import com.daltedex.matrixbase.utils.ContextUtil
import com.earn.matrix_callervideo.StringDecoder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tool.componentbase.StatRec
import com.tool.componentbase.utils.DateUtil
import com.tool.supertalent.R
import com.tool.supertalent.answer.model.QuestionInfo
import com.tool.supertalent.answer.view.AnswerFragment
import com.tool.supertalent.constants.StatConstants
import com.tool.supertalent.demo.MainPagerAdapter
import com.tool.supertalent.home.contract.HomeContract
import com.tool.supertalent.home.model.MainTab
import com.tool.supertalent.home.model.TabInfo
import com.tool.supertalent.home.presenter.HomePresenter
import com.tool.supertalent.personal.view.OnWithdrawNavigationListener
import com.tool.supertalent.personal.view.WithdrawNavigationView
import com.tool.supertalent.task.bean.GetRewardReqBean
import com.tool.supertalent.task.bean.GetRewardResBean
import com.tool.supertalent.task.bean.TaskInfo
import com.tool.supertalent.task.view.TaskFragment
import com.tool.supertalent.view.BottomNavigationView
import com.tool.supertalent.view.OnNavigationItemSelectedListener
import com.tool.supertalent.withdraw.view.WithdrawFragment
import org.jetbrains.anko.dip

class HomeFragment : MvpFragment<HomeContract.IPresenter>(), HomeContract.IView {

    private val statusBarHeight by lazy { StatusBarUtil.getStatusBarHeight(context) }

    /**
     * Each TabInfo pairs a tab type with its normal and selected icons; the bottom bar and the
     * pager both go by the position of these entries in the current tab array.
     */
    private val tabAnswer =
        TabInfo(MainTab.ANSWER, R.drawable.super_tab_answer_normal, R.drawable.super_tab_answer_selected)
    private val tabTask =
        TabInfo(MainTab.TASK, R.drawable.super_tab_task_normal, R.drawable.super_tab_task_selected)
    private val tabWithdraw =
        TabInfo(MainTab.WITHDRAW, R.drawable.super_tab_me_normal, R.drawable.super_tab_me_selected)

    /**
     * Passed to the bottom bar whenever the tabs are rebuilt; no shown code reassigns it, so a
     * rebuild always marks ANSWER as selected.
     */
    private var mCurrentTab = MainTab.ANSWER

    var withdrawGuideDialog: WithdrawGuideDialog? = null

    /**
     * Starts with an empty list and gets its pages from updateViewPager, so it is empty until
     * initView runs.
     */
    private val pagerAdapter by lazy { MainPagerAdapter(childFragmentManager, arrayListOf()) }

    /**
     * Gates the pop view on the answer and task tabs; cleared when the task list reports the
     * feature disabled and set again only when the matching task is found.
     */
    private var isLuckRewardPopViewShow: Boolean = true

    override fun getLayoutId() = R.layout.super_fragment_home

    override fun initView() {
        super.initView()
        StatusBarUtil.changeStatusBarV2(activity, true)

        // Writes today's date under this key only if nothing is stored yet, so the first date
        // recorded is kept across later launches.
        PrefUtil.getKeyString(StringDecoder.decode(""), "").apply {
            if (isEmpty()) PrefUtil.setKey(StringDecoder.decode(""), DateUtil.today())
        }

        val mainViewPager = requireView().findViewById<CustomViewPager>(R.id.mainViewPager)
        // Swiping is disabled, so pages change only through the bottom bar.
        mainViewPager.setCanScroll(false)
        mainViewPager.adapter = pagerAdapter

        // The first build always shows three tabs; onTaskListUpdate may shrink this to two once
        // the server answers.
        updateViewPager(true)
        requireView().findViewById<WithdrawNavigationView>(R.id.withdrawNavigationView).apply {
            adaptiveStatusBar()
            onWithdrawNavigationListener = object : OnWithdrawNavigationListener {
                override fun onWithdrawClick(view: View) {
                    switchTab(MainTab.WITHDRAW)
                    StatRec.record(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        Pair(StringDecoder.decode(""), StringDecoder.decode(""))
                    )
                }
            }
        }
        updateWithdrawInfo()
        requireView().findViewById<LuckRewardPopView>(R.id.luckRewardPopView).apply {
            onLuckRewardListener = object : LuckRewardPopView.OnLuckRewardListener {
                override fun currentTab(): String {
                    return this@HomeFragment.currentTab()
                }

                override fun onLuckReward() {
                    mPresenter.getReward(GetRewardReqBean(StringDecoder.decode(""), 0))
                }
            }
        }
        activity?.let {
            // show may return null, in which case no dismiss handling is attached; on dismiss the
            // answer page reloads its question and the field is cleared so callers can tell the
            // dialog is gone.
            withdrawGuideDialog = WithdrawGuideDialog.show(it, null)?.apply {
                setOnDismissListener { dialog ->
                    pagerAdapter.fragments.forEach {
                        if (it is AnswerFragment) {
                            it.refreshQuestion()
                        }
                    }
                    withdrawGuideDialog = null
                }
            }
        }
        // Tied to this fragment's lifecycle, so posts on this channel only reload the task list
        // and header while the fragment is active.
        LiveEventBus.get<Any>(StringDecoder.decode(""))
            .observe(this, Observer {
                mPresenter?.getTaskList()
                updateWithdrawInfo()
            })
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The task list decides both the tab layout and the pop view state, so it is fetched here
        // and again after events and rewards.
        mPresenter.getTaskList()
    }

    override fun createPresenter(): HomeContract.IPresenter = HomePresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rebuilds the pages, the tab bar and its click handler together, so all three stay in step;
     * calling it again replaces the listener captured for the old tab array.
     */
    private fun updateViewPager(isShowTaskTab: Boolean) {
        TLog.w(TAG, StringDecoder.decode("") + isShowTaskTab)
        val infos: Array<TabInfo>
        val fragments: List<MvpFragment<*>>
        if (isShowTaskTab) {
            infos = arrayOf(tabAnswer, tabTask, tabWithdraw)
            fragments = listOf(answerFragment, taskFragment, withdrawFragment)
        } else {
            infos = arrayOf(tabAnswer, tabWithdraw)
            fragments = listOf(answerFragment, withdrawFragment)
        }
        val mainViewPager = requireView().findViewById<CustomViewPager>(R.id.mainViewPager)
        // Keeps every other page alive: three pages give a limit of 2, two pages give 1, so no
        // page is recreated when switching tabs.
        mainViewPager.offscreenPageLimit = fragments.size - 1
        pagerAdapter.updateData(fragments)

        val bottomNavigationView = requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bottomNavigationView.onNavigationItemSelectedListener = object : OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(tabView: View, clickTab: MainTab) {
                TLog.w(TAG, StringDecoder.decode("") + clickTab)
                // Finds the clicked tab's index in the current array; with two tabs, WITHDRAW sits
                // at index 1 instead of 2.
                fun viewPagerTab() {
                    infos.forEachIndexed { index, info ->
                        if (info.tabType == clickTab) {
                            requireView().findViewById<CustomViewPager>(R.id.mainViewPager)
                                .setCurrentItem(index, false)
                        }
                    }
                }
                // The header and pop view show only on the answer and task tabs; any other tab
                // hides both.
                fun withdrawNavigationTab() {
                    when (clickTab) {
                        MainTab.ANSWER -> {
                            requireView().findViewById<WithdrawNavigationView>(R.id.withdrawNavigationView)
                                .visibility = View.VISIBLE
                            // The pop view reappears only while the flag allows it, and each such
                            // showing records a stat event.
                            if (isLuckRewardPopViewShow) {
                                StatRec.record(StatConstants.PATH_RANDOM_REWARD, StringDecoder.decode(""),
                                    Pair(StringDecoder.decode(""), StringDecoder.decode("")))
                                requireView().findViewById<LuckRewardPopView>(R.id.luckRewardPopView).apply {
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                        MainTab.TASK -> {
                            requireView().findViewById<WithdrawNavigationView>(R.id.withdrawNavigationView).run {
                                visibility = View.VISIBLE
                            }
                            if (isLuckRewardPopViewShow) {
                                StatRec.record(StatConstants.PATH_RANDOM_REWARD, StringDecoder.decode(""),
                                    Pair(StringDecoder.decode(""), StringDecoder.decode("")))
                                requireView().findViewById<LuckRewardPopView>(R.id.luckRewardPopView).visibility =
                                    View.VISIBLE
                            }
                        }
                        else -> {
                            requireView().findViewById<WithdrawNavigationView>(R.id.withdrawNavigationView).run {
                                visibility = View.GONE
                            }
                            requireView().findViewById<LuckRewardPopView>(R.id.luckRewardPopView).apply {
                                visibility = View.GONE
                            }
                        }
                    }
                }
                viewPagerTab()
                withdrawNavigationTab()
            }
        }
        bottomNavigationView.updateView(infos, mCurrentTab)
    }

    /**
     * Like the other view helpers here, requireView throws if called before the view exists or
     * after it is destroyed.
     */
    fun updateTotalCash(totalCash: Int) {
        requireView().findViewById<WithdrawNavigationView>(R.id.withdrawNavigationView).updateTotalCash(totalCash)
    }

    /**
     * Only fragments currently held by the adapter receive the update, so a removed task page gets
     * nothing.
     */
    fun updateTaskWithdrawInfo(info: QuestionInfo) {
        pagerAdapter.fragments.forEach {
            if (it is TaskFragment) {
                it.refreshWithdrawTask(info)
            }
            if (it is WithdrawFragment) {
                it.refreshCorrectCount(info.correct_count)
            }
        }
    }

    override fun onTaskListUpdate(taskInfo: TaskInfo) {
        TLog.w(TAG, StringDecoder.decode(""))
        // When the feature is disabled the layout drops to two tabs and the pop view is hidden,
        // and the task loop below is skipped.
        if (!taskInfo.is_enable) {
            updateViewPager(false)
            isLuckRewardPopViewShow = false
            requireView().findViewById<LuckRewardPopView>(R.id.luckRewardPopView).visibility = View.GONE
            return
        }
        // An empty question task list also drops the task tab, but the pop view flag is left as it
        // was and the loop still runs.
        if (taskInfo.question_task_list.isEmpty()) {
            updateViewPager(false)
        }
        // Only a task whose id matches turns the pop view back on and hands it that task's status;
        // with no match the flag keeps its last value.
        taskInfo.tasks.forEach {
            if (it.task_id == StringDecoder.decode("")) {
                isLuckRewardPopViewShow = true
                requireView().findViewById<LuckRewardPopView>(R.id.luckRewardPopView).apply {
                    updateStatus(it)
                }
            }
        }
    }

    override fun onRewardSuccess(bean: GetRewardResBean) {
        TLog.w(TAG, StringDecoder.decode(""))
        // Returns early if the activity is gone, since the dialog below needs a live context.
        if (!ContextUtil.activityIsAlive(context)) return
        mPresenter.getTaskList()
        // The dialog is tagged with the tab that was showing when the reward arrived, and closing
        // it makes the answer page refresh its cash.
        LuckRewardDialog(context!!, bean.reward_cash).apply {
            source = currentTab()
            show()
            setOnDismissListener {
                pagerAdapter.fragments.forEach {
                    if (it is AnswerFragment) {
                        it.updateCash(false)
                    }
                }
            }
        }
    }

    /**
     * Height below which content clears the header: the status bar plus 48 dp, e.g. 48 px + 96 px
     * = 144 px at density 2.
     */
    fun withdrawNavigationBottom(): Int {
        return statusBarHeight + requireActivity().dip(48)
    }


    /**
     * Created once with the fragment and reused by every pager rebuild, so switching between two
     * and three tabs keeps the same page instances.
     */
    private val answerFragment = AnswerFragment.newInstance()
    private val taskFragment = TaskFragment.newInstance()
    private val withdrawFragment = WithdrawFragment.newInstance()

    fun currentTab(): String {
        val viewPager = requireView().findViewById<CustomViewPager>(R.id.mainViewPager)
        val currentItem = viewPager.currentItem
        val currentFragment = pagerAdapter.fragments.run {
            // Guards against an index left over from a larger layout after the page list shrinks.
            if (currentItem < size && currentItem >= 0) {
                get(currentItem)
            } else {
                null
            }
        }
        if (currentFragment is AnswerFragment) {
            return StringDecoder.decode("")
        }
        if (currentFragment is TaskFragment) {
            return StringDecoder.decode("")
        }
        // The withdraw page and an empty pager both yield an empty string.
        return ""
    }


    fun showWithdrawGuide(isShowGuide: Boolean) {
        requireView().findViewById<WithdrawNavigationView>(R.id.withdrawNavigationView).run {
            showWithdrawGuide(isShowGuide)
        }
    }

    fun updateWithdrawInfo() {
        requireView().findViewById<WithdrawNavigationView>(R.id.withdrawNavigationView).run {
            updateUserInfo()
        }
    }

    fun switchTab(mainTab: MainTab) {
        // Goes through the bottom bar instead of the pager, so the tab bar highlight is updated
        // along with the page.
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).run { clickTab(mainTab) }
    }

    fun updateTaskList() {
        mPresenter.getTaskList()
    }
}
