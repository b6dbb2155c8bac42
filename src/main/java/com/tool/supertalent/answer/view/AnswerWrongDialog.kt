/*
 * Shows a dialog after a wrong answer that offers a rewarded video to continue, or lets the user
 * move to the next question once a short countdown ends. onCreate starts a one-second countdown on
 * the next-question text and wires the pulsing confirm button to request a rewarded ad through the
 * base dialog's presenter. When the reward arrives, onVideoReward calls the listener's onRelive
 * and closes the dialog. After the countdown, tapping next-question dismisses and calls
 * onNextQuestion, and each of these actions records a stat event with a copy of recordMap.
 */
package com.tool.supertalent.answer.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.ui.AnimateUtils
import com.earn.matrix_callervideo.StringDecoder
import com.tool.commercial.ads.view.AdContainer
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.answer.contract.AnswerWrongContract
import com.tool.supertalent.answer.presenter.AnswerWrongPresenter
import com.tool.supertalent.commercial.AdsConstant
import com.tool.supertalent.common.BaseAdDialog
import com.tool.supertalent.constants.StatConstants
import java.util.HashMap

class AnswerWrongDialog(context: Context, private val recordMap: HashMap<String, Any>, private val callback: OnAnswerReliveListener) : BaseAdDialog<AnswerWrongContract.IPresenter>(context), AnswerWrongContract.IView {

    override fun getEmbedAdTu(): Int {
        return AdsConstant.TU_STREAM_ANSWER
    }

    override fun getVideoAdTu(): Int {
        return AdsConstant.TU_INCENTIVE_ANSWER
    }

    override fun getAdContainer(): AdContainer {
        return findViewById(R.id.ad_view_container) as AdContainer
    }

    override fun getAdHolderResId(): Int {
        return R.layout.super_ad_bbase_holder_answer_wrong_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.super_dialog_answer_wrong)

        // The next-question text has no click listener until the countdown finishes, so it cannot
        // be tapped at first.
        countDownClose(findViewById(R.id.nextQuestionTv) as TextView)

        (findViewById(R.id.confirmFl) as FrameLayout).startAnimation(AnimateUtils.animationScale())
        (findViewById(R.id.confirmFl) as FrameLayout).setOnClickListener(ReliveClickListener(this))

        StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(recordMap))
    }

    override fun onVideoReward() {
        super.onVideoReward()
        TLog.w(TAG, StringDecoder.decode(""))
        StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(recordMap))
        // The listener is told about the relive before the dialog is dismissed.
        callback.onRelive()
        dismiss()
    }

    // Seconds left before the "next question" button becomes clickable
    private var countDown = 3
    /**
     * Shows the current count, then posts one tick a second later on the view, and each tick that
     * is not the last comes back through here.
     */
    private fun countDownClose(closeTv: TextView) {
        closeTv.text = String.format(StringDecoder.decode(""), countDown)
        closeTv.postDelayed(CountDownRunnable(closeTv), 1000L)
    }

    /**
     * With countDown at 3 the text shows 3, then 2 after one second, then 1 after two seconds, and
     * the tick at three seconds sees 1 and attaches the close listener.
     */
    private inner class CountDownRunnable(private val closeTv: TextView) : Runnable {
        override fun run() {
            if (countDown <= 1) {
                closeTv.text = context.getString(R.string.super_next_question)
                closeTv.setOnClickListener(CloseClickListener(this@AnswerWrongDialog))
            } else {
                countDown--
                closeTv.text = String.format(StringDecoder.decode(""), countDown)
                countDownClose(closeTv)
            }
        }
    }

    override fun createPresenter(): AnswerWrongContract.IPresenter {
        return AnswerWrongPresenter()
    }

    private class CloseClickListener(private val dialog: AnswerWrongDialog) : View.OnClickListener {

        override fun onClick(view: View?) {
            StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(dialog.recordMap))
            // Here the dialog is dismissed before onNextQuestion is called.
            dialog.dismiss()
            dialog.callback.onNextQuestion()
        }
    }

    private class ReliveClickListener(private val dialog: AnswerWrongDialog) : View.OnClickListener {

        override fun onClick(view: View?) {
            TLog.w(dialog.TAG, StringDecoder.decode(""))
            StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(dialog.recordMap))
            // If rewardAdPresenter is null the tap only logs and records, and a successful video
            // comes back through onVideoReward.
            dialog.rewardAdPresenter?.requestAd()
        }
    }
}
