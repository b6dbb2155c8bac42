/*
 * Shows a full-screen withdraw guide dialog no more than once while a stored preference flag stays
 * unset. It sends button taps and cancellation to an optional listener and records a stat event
 * for the dialog's display and for each of its exits. The companion show checks and then sets the
 * flag. onCreate inflates the layout and wires three exits, each of which dismisses the dialog.
 */
package com.tool.supertalent.home.view

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.matrixbase.mvp.BaseContract
import com.daltedex.matrixbase.mvp.view.MvpDialog
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.common.OnDialogClickListener
import com.tool.supertalent.constants.StatConstants
import com.tool.supertalent.home.presenter.WithdrawGuidePresenter

class WithdrawGuideDialog(context: Context, private val listener: OnDialogClickListener<Int>?) :
    MvpDialog<WithdrawGuidePresenter>(context, R.style.SuperDialog_FullScreen),
    BaseContract.IView<WithdrawGuidePresenter> {

    companion object {
        @JvmStatic
        fun show(context: Context, listener: OnDialogClickListener<Int>?): WithdrawGuideDialog? {
            // The flag is read with a default of false, so on first use the dialog shows. The same
            // key is set to true right after show(), so later calls return null.
            if (!PrefUtil.getKeyBoolean(StringDecoder.decode(""), false)) {
                WithdrawGuideDialog(context, listener).apply {
                    show()
                    PrefUtil.setKey(StringDecoder.decode(""), true)
                    // Returning inside apply leaves show() with the new dialog and skips the null
                    // return below.
                    return this
                }
            }
            return null
        }
    }

    override fun createPresenter(): WithdrawGuidePresenter {
        return WithdrawGuidePresenter()
    }

    /**
     * A touch outside cancels the dialog, which runs the cancel listener set in onCreate and
     * reports onClickClose.
     */
    override fun windowCanceledOnTouchOutside(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.super_dialog_withdraw_guide)

        findViewById<LottieAnimationView>(R.id.tv_get_reward).setOnClickListener {
            // The clicked view's id is the Int passed on, so the listener can tell this control
            // apart from the btn confirm.
            listener?.onClickConfirm(R.id.tv_get_reward)
            StatRec.record(
                StatConstants.PATH_ANSWER,
                StringDecoder.decode("")
            )

            dismiss()
        }
        findViewById<TextView>(R.id.btn).setOnClickListener {
            listener?.onClickConfirm(R.id.btn)
            dismiss()
            StatRec.record(
                StatConstants.PATH_ANSWER,
                StringDecoder.decode("")
            )
        }
        // This fires on back press or an outside touch. Unlike the two buttons, it reports through
        // onClickClose.
        setOnCancelListener {
            listener?.onClickClose()
            dismiss()
            StatRec.record(
                StatConstants.PATH_ANSWER,
                StringDecoder.decode("")
            )
        }

        // Records the display event once each time onCreate runs.
        StatRec.record(
            StatConstants.PATH_ANSWER,
            StringDecoder.decode("")
        )
    }
}
