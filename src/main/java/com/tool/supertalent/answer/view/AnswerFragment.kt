/*
 * Runs a quiz screen that lives inside HomeFragment. On resume it asks the presenter for a
 * question, and the presenter calls back into onQuestionUpdate and onSubmitAnswerSuccess. Those
 * callbacks draw the question, the counters and the withdraw-progress widgets, or open reward
 * dialogs. Picking an option plays right or wrong audio: a right pick is submitted at once, while
 * a wrong one opens a dialog that either submits it anyway or lets the user try again. Reward
 * paths end in updateCash, whose animation-end callback refreshes the host and, by default, the
 * question. Every homeFragment() call needs the parent to be a HomeFragment.
 */
package com.tool.supertalent.answer.view

import android.animation.Animator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.dialer.base.ui.AnimationUtil
import com.daltedex.matrixbase.mvp.view.MvpFragment
import com.daltedex.matrixbase.view.HanRoundedTextView
import com.daltedex.matrixbase.view.SpanText
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.StatRec
import com.tool.componentbase.utils.DateUtil
import com.tool.supertalent.R
import com.tool.supertalent.answer.AnswerAudioManager
import com.tool.supertalent.answer.contract.AnswerContract
import com.tool.supertalent.answer.model.AnswerResp
import com.tool.supertalent.answer.model.OptionBean
import com.tool.supertalent.answer.model.QuestionInfo
import com.tool.supertalent.answer.model.SubjectInfo
import com.tool.supertalent.answer.presenter.AnswerPresenter
import com.tool.supertalent.common.OnDialogClickListener
import com.tool.supertalent.constants.StatConstants
import com.tool.supertalent.home.model.MainTab
import com.tool.supertalent.home.view.HomeFragment
import com.tool.supertalent.task.view.DoubleRewardDialog
import com.tool.supertalent.task.view.GetRewardSuccessDialog
import com.tool.supertalent.utils.convertRmb

import org.jetbrains.anko.dip

import java.util.Collections
import java.util.HashMap

/**
 * 答案界面
 */
class AnswerFragment : MvpFragment<AnswerContract.IPresenter>(), AnswerContract.IView {

    /**
     * Built lazily with the fragment's context. onDestroy calls release on it, which creates the
     * manager there if nothing used it before.
     */
    private val answerAudioManager: AnswerAudioManager by lazy {
        AnswerAudioManager(this.context)
    }
    /**
     * Stats payload that onQuestionUpdate overwrites on every update. The empty-question event
     * gets a HashMap copy of it, while DoubleRewardDialog and AnswerWrongDialog receive this same
     * map object.
     */
    val recordMap = hashMapOf<String, Any>()

    /**
     * Set only when a correct option is picked, just before submitting, so onSubmitAnswerSuccess
     * can pass that question id to DoubleRewardDialog; the wrong-answer path leaves it unchanged.
     */
    var mSubmitQuestionId: Int? = null

    /**
     * Non-null cast of parentFragment, so it throws if there is no parent or the parent is not a
     * HomeFragment.
     */
    private fun homeFragment(): HomeFragment {
        return parentFragment as HomeFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.super_fragment_answser
    }

    override fun initView() {
        super.initView()
        // Places the question background below the host's withdraw navigation plus 4dp. The cast
        // assumes the view's layout params are MarginLayoutParams.
        requireView().findViewById<View>(R.id.questionBg).layoutParams.apply {
            (this as ViewGroup.MarginLayoutParams).topMargin = homeFragment().withdrawNavigationBottom() + requireActivity().dip(4)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AnswerFragment {
            return AnswerFragment()
        }
    }



    override fun createPresenter(): AnswerPresenter {
        return AnswerPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Audio is released only here, not in onDestroyView.
        answerAudioManager.release()
    }

    override fun onPause() {
        super.onPause()
        TLog.i(TAG, StringDecoder.decode(""))
        // Stops playback and marks audio unplayable while hidden; onResume sets it playable again.
        answerAudioManager.stopAllAudio()
        answerAudioManager.updatePlayableState(false)
    }

    /**
     * Fills recordMap first so that every later stat and dialog sees this question's values, then
     * either shows the empty state or renders the full question.
     */
    override fun onQuestionUpdate(questionInfo: QuestionInfo) {
        TLog.i(TAG, StringDecoder.decode("") + questionInfo)
        recordMap[StringDecoder.decode("")] = questionInfo.current_subject_num
        recordMap[StringDecoder.decode("")] = questionInfo.correct_count
        // The +1 makes the day count inclusive: a gap of 0 days records 1, and a gap of 2 records
        // 3.
        recordMap[StringDecoder.decode("")] = DateUtil.daysBetween(DateUtil.today(), PrefUtil.getKeyString(StringDecoder.decode(""), ""))+1
        recordMap[StringDecoder.decode("")] = questionInfo.total_cash.convertRmb()
        homeFragment().updateTotalCash(questionInfo.total_cash)
        // With nothing to show, it records the event, clears the question, shows the empty options
        // view and stops audio. It returns before the counters and withdraw widgets, which keep
        // their previous values.
        if (!questionInfo.is_show) {
            StatRec.recordEvent(StatConstants.PATH_ANSWER,StringDecoder.decode(""),HashMap(recordMap))
            requireView().findViewById<HanRoundedTextView>(R.id.questionTv).text=StringDecoder.decode("")
                requireView().findViewById<AnswerOptionsView>(R.id.optionsView).showEmptyView()
            answerAudioManager.stopAllAudio()
            return
        }
        updateSubjectView(questionInfo.subject_info)
        requireView().findViewById<HanRoundedTextView>(R.id.correctCountTv).text =
            SpanText.of(StringDecoder.decode("") + questionInfo.correct_count)
                .range(questionInfo.correct_count.toString())
                .color(StringDecoder.decode("")).size(14).build()
        requireView().findViewById<HanRoundedTextView>(R.id.subjectNumTv).text =  "" + questionInfo.current_subject_num + ""
        requireView().findViewById<HanRoundedTextView>(R.id.continuousWinTv).text =
            questionInfo.continuous_win.toString()
        homeFragment().updateTaskWithdrawInfo(questionInfo)
        // INVISIBLE hides the four withdraw widgets but keeps their layout space; when
        // withdraw_status is false they are shown and filled below.
        updateWithdrawTaskVisibility(if (questionInfo.withdraw_status) View.INVISIBLE else View.VISIBLE)
        if(questionInfo.withdraw_status){
            homeFragment().showWithdrawGuide(false)
        }else{
            // Progress is the total minus what remains. For example, a total of 10 with a count of
            // 3 gives 7, and the bar shows 7*100/10 = 70. Integer division truncates, so 2 of 3
            // gives 66.
            val progress = questionInfo.next_withdraw_total - questionInfo.next_withdraw_count
            // Guards against dividing by zero; with a total of 0 the bar keeps whatever value it
            // had.
            if (questionInfo.next_withdraw_total != 0) {
                requireView().findViewById<ProgressBar>(R.id.nextWithdrawPb).progress =
                    progress * 100 / questionInfo.next_withdraw_total
            }
            requireView().findViewById<HanRoundedTextView>(R.id.nextWithProgressTv).text =
                SpanText.of("$progress" + "" + questionInfo.next_withdraw_total).range(progress.toString())
                    .color(StringDecoder.decode("")).size(11).build()
            // There are three cases: nothing done (progress 0), goal reached (progress equals
            // total, meaning count is 0), or partial. The first and last build the same spanned
            // text. If total and count are both 0, this first branch wins over the completed one.
            if (progress==0){
                var string=StringDecoder.decode("")+questionInfo.next_withdraw_count+StringDecoder.decode("")
                var textView=requireView().findViewById<TextView>(R.id.nextWithdrawTv)
                var sp= SpannableString(string)
                // The colour span runs from the first occurrence of the count in the string up to
                // the first marker. Both indexes come from indexOf, so they always point at first
                // matches.
                val after: Int = string.indexOf(questionInfo.next_withdraw_count.toString())
                val indexFrist: Int = string.indexOf(StringDecoder.decode(""))
                // Colour is applied only when the colour string is non-empty; Color.parseColor
                // throws on a format it does not recognise.
                StringDecoder.decode("").takeIf { it.isNotEmpty() }?.let { sp.setSpan(ForegroundColorSpan(Color.parseColor(it)), after, indexFrist, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

                val indexSecond: Int = string.indexOf(StringDecoder.decode(""))
                // Colours exactly one character, starting at the second marker's first occurrence.
                StringDecoder.decode("").takeIf { it.isNotEmpty() }?.let { sp.setSpan(ForegroundColorSpan(Color.parseColor(it)), indexSecond, indexSecond+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                textView.text=sp
            }else if(progress==questionInfo.next_withdraw_total){
                requireView().findViewById<TextView>(R.id.nextWithdrawTv).text=StringDecoder.decode("")
                homeFragment().showWithdrawGuide(true)
            } else{
                var string=StringDecoder.decode("")+questionInfo.next_withdraw_count+StringDecoder.decode("")
                var textView=requireView().findViewById<TextView>(R.id.nextWithdrawTv)
                var sp= SpannableString(string)
                val after: Int = string.indexOf(questionInfo.next_withdraw_count.toString())
                val indexFrist: Int = string.indexOf(StringDecoder.decode(""))
                StringDecoder.decode("").takeIf { it.isNotEmpty() }?.let { sp.setSpan(ForegroundColorSpan(Color.parseColor(it)), after, indexFrist, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

                val indexSecond: Int = string.indexOf(StringDecoder.decode(""))
                StringDecoder.decode("").takeIf { it.isNotEmpty() }?.let { sp.setSpan(ForegroundColorSpan(Color.parseColor(it)), indexSecond, indexSecond+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                textView.text=sp
            }
            // The listener that switches to the withdraw tab is attached only when the goal is
            // reached. Nothing clears it in the other cases, so once set it stays on the view
            // through later updates.
            if(progress==questionInfo.next_withdraw_total){
                requireView().findViewById<ImageView>(R.id.nextWithdrawIv).setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        homeFragment().switchTab(MainTab.WITHDRAW)
                    }

                })
            }
        }

    }

    /**
     * Because this runs on every resume, each return to the fragment re-enables audio, records a
     * view and loads a question through the presenter.
     */
    override fun onResume() {
        super.onResume()
        TLog.i(TAG, StringDecoder.decode(""))
        StatRec.record(StatConstants.PATH_ANSWER, StringDecoder.decode(""))
        answerAudioManager.updatePlayableState(true)
        refreshQuestion()
    }

    /**
     * A correct result opens DoubleRewardDialog, and both of its outcomes end in updateCash. An
     * incorrect result only fetches the next question, with no cash animation.
     */
    override fun onSubmitAnswerSuccess(answerResp: AnswerResp) {
        if (answerResp.is_correct) {
            TLog.i(TAG, StringDecoder.decode(""))

            DoubleRewardDialog(requireContext(), StringDecoder.decode(""), mSubmitQuestionId,
                answerResp.reward, recordMap, object : OnDialogClickListener<Int> {
                    override fun onClickClose() {
                        TLog.w(TAG, StringDecoder.decode(""))
                        updateCash()
                    }

                    // Confirm shows a success dialog for the returned cash and waits for it to be
                    // dismissed before animating. Close animates straight away.
                    override fun onClickConfirm(cash: Int) {
                        TLog.w(TAG, StringDecoder.decode(""))
                        val getRewardSuccessDialog = GetRewardSuccessDialog(requireContext(), cash)
                        getRewardSuccessDialog.show()
                        // The listener is attached after show(); updateCash runs only once the
                        // success dialog is dismissed.
                        getRewardSuccessDialog.setOnDismissListener {
                            TLog.w(TAG, StringDecoder.decode(""))
                            updateCash()
                        }
                    }
                }).show()
        } else {
            TLog.w(TAG, StringDecoder.decode(""))
            refreshQuestion()
        }

    }

    /**
     * Keeps the progress bar, its text, the caption and the icon in the same visibility state.
     */
    private fun updateWithdrawTaskVisibility(visibility: Int) {
        requireView().findViewById<ProgressBar>(R.id.nextWithdrawPb).visibility=visibility
        requireView().findViewById<HanRoundedTextView>(R.id.nextWithProgressTv).visibility=visibility
        requireView().findViewById<TextView>(R.id.nextWithdrawTv).visibility=visibility
        requireView().findViewById<ImageView>(R.id.nextWithdrawIv).visibility=visibility
    }

    fun refreshQuestion() {
        mPresenter.getQuestion()
    }

    /**
     * Every call in this class uses the default, so the animation end always also fetches a new
     * question.
     */
    fun updateCash(isFetchQuestion: Boolean = true) {
        TLog.w(TAG, StringDecoder.decode(""))
        answerAudioManager.playIncreaseCashAudio()
        LottieAnimUtils.startLottieAnim(
            requireView().findViewById(R.id.redEnvelopeIncreaseLv),
            StringDecoder.decode(""), false
        )
        // A new listener is added on each call, and it removes itself in onAnimationEnd, so
        // listeners do not pile up as long as each animation reaches its end.
        requireView().findViewById<LottieAnimationView>(R.id.redEnvelopeIncreaseLv)
            .addAnimatorListener(object : AnimationUtil.SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    TLog.w(TAG, StringDecoder.decode(""))
                    // Rewinds the view to its first frame so the next play starts from the
                    // beginning.
                    requireView().findViewById<LottieAnimationView>(R.id.redEnvelopeIncreaseLv)
                        .progress = 0f
                    requireView().findViewById<LottieAnimationView>(R.id.redEnvelopeIncreaseLv)
                        .removeAnimatorListener(this)
                    // Host withdraw info and the task list refresh only after the animation
                    // finishes, so new values appear after the effect.
                    homeFragment().updateWithdrawInfo()
                    homeFragment().updateTaskList()
                    if (isFetchQuestion){
                        refreshQuestion()
                    }
                }
            })
    }

    /**
     * A null subjectInfo does nothing: the question text, options and audio stay as they were.
     */
    private fun updateSubjectView(subjectInfo: SubjectInfo?) {
        subjectInfo?.let { subjectInfo ->
            answerAudioManager.prepareQuestionAudio(subjectInfo.media_url ?: "")
            // Audio plays automatically only when the host has no withdraw guide dialog open.
            if (homeFragment().withdrawGuideDialog == null){
                answerAudioManager.playQuestionAudio()
            }
            requireView().findViewById<HanRoundedTextView>(R.id.questionTv).text =
                subjectInfo.question
            // apply shuffles answer_list in place and hands that same list on, so the option order
            // changes on each update.
            val optionList = subjectInfo.answer_list.apply { Collections.shuffle(this) }
            requireView().findViewById<AnswerOptionsView>(R.id.optionsView).updateOptionsView(
                optionList,
                object : OnSelectedOption {
                    override fun onSelected(optionBean: OptionBean) {
                        // Correct pick: plays the right sound, remembers the question id and
                        // submits; the result comes back through onSubmitAnswerSuccess.
                        if (optionBean.is_correct) {
                            answerAudioManager.playRightAudio()
                            TLog.w(TAG, StringDecoder.decode(""))
                            mSubmitQuestionId = subjectInfo.question_id
                            mPresenter.submitAnswer(optionBean.answer_id, subjectInfo.question_id)
                            StatRec.record(
                                StatConstants.PATH_ANSWER,
                                StringDecoder.decode("")
                            )
                        } else {
                            answerAudioManager.playWrongAudio()
                            // Wrong pick: the dialog shares recordMap and offers two paths, either
                            // submitting this wrong option to move on or retrying the same
                            // question.
                            AnswerWrongDialog(requireContext(), recordMap, object : OnAnswerReliveListener{
                                override fun onNextQuestion() {
                                    TLog.w(TAG, StringDecoder.decode(""))
                                    mPresenter.submitAnswer(
                                        optionBean.answer_id,
                                        subjectInfo.question_id
                                    )
                                }

                                // Retry submits nothing: the options view restores the chosen
                                // option and the question audio plays again.
                                override fun onRelive() {
                                    TLog.w(TAG, StringDecoder.decode(""))
                                    requireView().findViewById<AnswerOptionsView>(R.id.optionsView).relive(optionBean)
                                    answerAudioManager.playQuestionAudio()
                                }
                            }).show()
                            StatRec.record(
                                StatConstants.PATH_ANSWER,
                                StringDecoder.decode("")
                            )
                        }
                    }
                })
        }
    }
}
