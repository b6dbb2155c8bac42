/*
 * Shows a reward dialog with an embedded ad slot set up through the BaseAdDialog overrides.
 * onCreate inflates the layout, shows the reward amount, wires the confirm and close buttons to
 * the optional listener, and records a stat event that carries source. The presenter is a
 * DoubleRewardPresent, and the reward callback does nothing.
 */
package com.tool.supertalent.home.view

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.daltedex.matrixbase.view.HanRoundedTextView
import com.earn.matrix_callervideo.StringDecoder
import com.tool.commercial.ads.view.AdContainer
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.commercial.AdsConstant
import com.tool.supertalent.common.BaseAdDialog
import com.tool.supertalent.common.OnDialogClickListener
import com.tool.supertalent.constants.StatConstants
import com.tool.supertalent.task.bean.GetRewardResBean
import com.tool.supertalent.task.contract.IDoubleRewardContract
import com.tool.supertalent.task.presenter.DoubleRewardPresent
import com.tool.supertalent.utils.retainDecimal

class LuckRewardDialog(context: Context, private val awardCash: Int, private val onDialogClickListener: OnDialogClickListener<Boolean>? = null)
    : BaseAdDialog<IDoubleRewardContract.IPresenter>(context), IDoubleRewardContract.IView {

    /**
     * Read only inside onCreate, so it must be assigned before the dialog is first shown to reach
     * the stat event.
     */
    var source: String? = null

    override fun getAdHolderResId(): Int {
        return R.layout.super_ad_bbase_holder_answer_wrong_dialog
    }

    override fun getAdContainer(): AdContainer {
        return findViewById<AdContainer>(R.id.ad_view_container)
    }

    override fun getVideoAdTu(): Int {
        return 0
    }

    override fun getEmbedAdTu(): Int {
        return AdsConstant.TU_STREAM_ANSWER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.super_dialog_random_reward)
        val awardView = findViewById<HanRoundedTextView>(R.id.awardTv)
        // awardCash is divided by 100 before formatting; for example, 150 becomes 1.5 and then
        // passes through retainDecimal.
        awardView.text = (awardCash.toDouble() / 100).retainDecimal()
        // Confirm reports true to the listener and then dismisses; with a null listener, either
        // button only dismisses the dialog.
        findViewById<HanRoundedTextView>(R.id.confirmTv).setOnClickListener {
            onDialogClickListener?.onClickConfirm(true)
            dismiss()
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            onDialogClickListener?.onClickClose()
            dismiss()
        }

        // This runs on every onCreate, with source passed through even when it is still null.
        StatRec.record(StatConstants.PATH_RANDOM_REWARD, StringDecoder.decode(""), androidx.core.util.Pair(StringDecoder.decode(""), source))
    }

    override fun onRewardSuccess(bean: GetRewardResBean) {
    }

    override fun createPresenter(): IDoubleRewardContract.IPresenter {
        return DoubleRewardPresent()
    }

}
