/*
 * A dialog that shows a reward amount and offers two ways to claim it: a pulsing button that
 * requests a rewarded video ad, and a close control that becomes clickable only after a countdown.
 * Both paths store a GetRewardReqBean in mGetRewardReqBean and then pass it to the presenter, with
 * times_type 1 after a video and 0 from the close control. onRewardSuccess reads that stored
 * request to choose between the close and confirm callbacks, then dismisses the dialog. Whether
 * taskId matches a marker picks the layout, the close text and which stat events are recorded.
 */
package com.tool.supertalent.task.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.FrameLayout
import android.widget.TextView

import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.stat.StatRecorder
import com.daltedex.dialer.base.ui.AnimateUtils
import com.earn.matrix_callervideo.StringDecoder
import com.game.baseutil.UnitConverter
import com.tool.commercial.ads.view.AdContainer
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.commercial.AdsConstant
import com.tool.supertalent.common.BaseAdDialog
import com.tool.supertalent.common.OnDialogClickListener
import com.tool.supertalent.constants.StatConstants
import com.tool.supertalent.task.bean.GetRewardReqBean
import com.tool.supertalent.task.bean.GetRewardResBean
import com.tool.supertalent.task.contract.IDoubleRewardContract
import com.tool.supertalent.task.presenter.DoubleRewardPresent
import com.tool.supertalent.utils.retainDecimal

class DoubleRewardDialog(context: Context, private val taskId: String,private var questionId : Int? = null,private val rewardValue: Int
                         ,private val recordMap : HashMap<String,Any>?,
                         private val onDialogClickListener: OnDialogClickListener<Int>?) :
    BaseAdDialog<IDoubleRewardContract.IPresenter>(context), IDoubleRewardContract.IView {

    /**
     * Null until onCreate sets it, so checks compare with true or false rather than reading it as
     * a Boolean.
     */
    private var isTaskFromList: Boolean? = null

    private var mGetRewardReqBean: GetRewardReqBean? = null

    /**
     * Never reset, so the countdown runs only once per dialog instance.
     */
    private var countDown = 3
    /**
     * Re-posts itself every second. Starting from 3, it shows 3, then 2, then 1, and one second
     * after 1 it swaps in the final text and a click listener, so closing is possible only about
     * three seconds after opening.
     */
    private fun countDownClose(closeTv: TextView) {
        closeTv.text = String.format(StringDecoder.decode(""), countDown)
        closeTv.postDelayed({
            if (countDown <= 1) {
                closeTv.text = if (isTaskFromList ==true) StringDecoder.decode("") else StringDecoder.decode("")
                closeTv.setOnClickListener {
                    if (isTaskFromList == false){
                        StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(recordMap!!))
                    }
                    // Stored before the call because onRewardSuccess reads it; times_type 0 there
                    // leads to onClickClose.
                    mGetRewardReqBean = GetRewardReqBean(taskId, 0, questionId?:0)
                    mPresenter.getReward(mGetRewardReqBean!!)
                }
            } else {
                countDown -= 1
                closeTv.text = String.format(StringDecoder.decode(""), countDown)
                countDownClose(closeTv)
            }
        }, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView and countDownClose, since both the layout choice and the
        // close text depend on it.
        isTaskFromList = taskId.contains(StringDecoder.decode(""))
        val layoutId = if (isTaskFromList ==true) R.layout.super_dialog_task_get_reward else R.layout.super_dialong_get_reward
        setContentView(layoutId)
        countDownClose(findViewById<TextView>(R.id.btn_next)!!)

        findViewById<FrameLayout>(R.id.btn_bg)!!.startAnimation(AnimateUtils.animationScale())
        findViewById<FrameLayout>(R.id.btn_bg)!!.setOnClickListener {
            rewardAdPresenter?.requestAd()
            if (isTaskFromList ==true){
                StatRec.record(StatRecorder.PATH_TASK, StringDecoder.decode(""))
            }else{
                StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(recordMap!!))
            }
        }

        // The amount is divided by 100 before formatting, so a rewardValue of 150 becomes 1.5
        // before retainDecimal is applied.
        val contentStr: String = StringDecoder.decode("") +(rewardValue.toDouble().div(
            100
        ).retainDecimal())+ StringDecoder.decode("")
        findViewById<TextView>(R.id.tv_get_reward)!!.text = SpannableString(contentStr).apply {
            // The last character keeps its normal size
            setSpan(AbsoluteSizeSpan(UnitConverter.dpToPx(39f)),0,contentStr.length-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (isTaskFromList==false){
            StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(recordMap!!))
        }
    }

    /**
     * If no request has been stored, nothing happens and the dialog stays open.
     */
    override fun onRewardSuccess(bean: GetRewardResBean) {
        mGetRewardReqBean?.let {
            if (it.times_type == 0) {
                onDialogClickListener?.onClickClose()
            } else{
                if (isTaskFromList ==false){
                    StatRec.recordEvent(StatConstants.PATH_ANSWER, StringDecoder.decode(""), HashMap(recordMap!!))
                }
                onDialogClickListener?.onClickConfirm(bean.reward_cash)
            }
            dismiss()
        }
    }

    /**
     * Runs once the video reward is earned; times_type 1 makes onRewardSuccess pass
     * bean.reward_cash to onClickConfirm.
     */
    override fun onVideoReward() {
        super.onVideoReward()
        TLog.w(TAG, StringDecoder.decode(""))
        mGetRewardReqBean = GetRewardReqBean(taskId, 1, questionId ?: 0)
        mPresenter.getReward(mGetRewardReqBean!!)
    }

    override fun createPresenter(): DoubleRewardPresent {
        return DoubleRewardPresent()
    }

    override fun getEmbedAdTu(): Int {
        return AdsConstant.TU_STREAM_ANSWER

    }

    override fun getVideoAdTu(): Int {
        return AdsConstant.TU_INCENTIVE_ANSWER
    }

    /**
     * Looked up in whichever layout onCreate set, so it is only valid after setContentView has
     * run.
     */
    override fun getAdContainer(): AdContainer {
        return findViewById<AdContainer>(R.id.ad_view_container)!!
    }

    override fun getAdHolderResId(): Int {
        return R.layout.super_ad_bbase_holder_answer_wrong_dialog
    }
}
