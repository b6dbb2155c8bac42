/*
 * Decides whether a withdrawal may go ahead. It checks the network, login, the remote switch, the
 * payment account, the server status and the selected amount entry, and it shows a toast, a dialog
 * or a login prompt when a check fails. Both entry points first store the context, data and
 * selected index in singleton fields, and the private checks read those fields. So each check
 * reflects only the latest call's arguments. The payment-account decision and the reaction to
 * status 4 are delegated to a callback registered through bindCheckCallback.
 */
package com.tool.supertalent.withdraw.util

import android.content.Context
import com.daltedex.dialer.base.ui.ToastUtil
import com.earn.matrix_callervideo.StringDecoder
import com.tool.account.AccountUtil
import com.tool.supertalent.withdraw.model.WithdrawStatusModel
import com.tool.supertalent.withdraw.view.WithdrawHintDialog
import kotlin.Pair

object WithdrawChecker {

    private var context: Context? = null

    private var mWithdrawData: WithdrawStatusModel? = null

    /**
     * Used as an index into exchangeCashAmounts with no range check here, so an index past the
     * list throws.
     */
    private var selectIndex: Int = 0

    /**
     * While this is unset, checkPayAccountEnable returns false, so checkWhenClickWithdraw can
     * never return true.
     */
    private var checkCallback: OnCheckCallback? = null

    fun bindCheckCallback(callback: OnCheckCallback) {
        checkCallback = callback
    }

    interface OnCheckCallback {
        fun payAccountEnable(): Boolean

        fun aliPayFailedLastTime()
    }

    /**
     * The checks run in order and stop at the first failure, so at most one prompt appears. For
     * example, an offline, logged-out user is stopped by the network check and is never sent to
     * login. It returns true only when every check passes.
     */
    fun checkWhenClickWithdraw(context: Context?, withdrawData: WithdrawStatusModel?, selectAmountIndex: Int): Boolean {
        updateData(context, withdrawData, selectAmountIndex)
        if (!WithdrawUtil.checkNetwork(context)) {
            return false
        }
        if (!checkLoginStatus()) {
            return false
        }
        if (!checkSwitchEnable()) {
            return false
        }
        if (!checkPayAccountEnable()) {
            return false
        }
        if (!checkWithdrawStatusEnable()) {
            return false
        }

        if (!checkQuestionAmountEnable()) {
            return false
        }

        if (!isWithdraw0Dot3()) {
            return false
        }
        return true
    }

    /**
     * Computes button state and tip text without showing any prompt. enabled becomes true only for
     * status 1 when the selected item's itemEnable() is true. Statuses 2 to 4, other statuses and
     * null data all give false.
     */
    fun checkWhenRefreshWithdraw(context: Context?, withdrawData: WithdrawStatusModel?, selectAmountIndex: Int): Pair<Boolean, String> {
        updateData(context, withdrawData, selectAmountIndex)
        if (!WithdrawUtil.canWithdrawByController()) {
            return Pair(false, StringDecoder.decode(""))
        }

        var enabled = false
        var tips = StringDecoder.decode("")

        mWithdrawData?.run {
            when (status) {
                1 -> {
                    // Indexes with the parameter, which equals selectIndex after updateData.
                    val item = exchangeCashAmounts[selectAmountIndex]
                    enabled = item.itemEnable()
                    tips = if (enabled) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    }
                }
                2 -> {
                    tips = StringDecoder.decode("")
                }
                3 -> {
                    tips = StringDecoder.decode("")
                }
                4 -> {
                    tips = StringDecoder.decode("")
                }
            }
        }
        return Pair(enabled, tips)
    }

    private fun isWithdraw0Dot3(): Boolean {
        // Any selection other than the first entry is rejected with a centered toast.
        if (selectIndex != 0) {
            ToastUtil.showMessageInCenter(context, StringDecoder.decode(""))
            return false
        }
        return true
    }

    private fun checkQuestionAmountEnable(): Boolean {
        return true
    }

    private fun checkLoginStatus(): Boolean {
        if (!AccountUtil.isLogged()) {
            // Login is started only when context is non-null, and the check returns false either
            // way, so the user must click again after logging in.
            context?.run { AccountUtil.login(this, StringDecoder.decode("")) }
            return false
        }
        return true
    }

    private fun checkSwitchEnable(): Boolean {
        if (!WithdrawUtil.canWithdrawByController()) {
            ToastUtil.showMessageInCenter(context, StringDecoder.decode(""))
            return false
        }
        return true
    }

    private fun checkPayAccountEnable(): Boolean {
        return checkCallback?.payAccountEnable() ?: false
    }

    private fun checkWithdrawStatusEnable(): Boolean {
        when {
            // Statuses 2 and 3 show a hint dialog, and status 4 hands off to the callback. Other
            // statuses fall through to the amount checks below. Null data or context fails with no
            // prompt.
            mWithdrawData != null && context != null -> mWithdrawData?.run {
                when (status) {
                    2 -> {
                        WithdrawHintDialog(context!!, StringDecoder.decode(""), null).show()
                        return false

                    }
                    3 -> {
                        WithdrawHintDialog(context!!, StringDecoder.decode(""), null).show()
                        return false
                    }
                    4 -> {
                        checkCallback?.aliPayFailedLastTime()
                        return false
                    }
                }
            }
            else -> return false
        }
        // The !! cannot throw here, because the when above returned whenever the data was null.
        val exchangeAmountItem = mWithdrawData!!.exchangeCashAmounts[selectIndex]
        return when {
            // Branch order sets which message appears. With coins 50 and amount 100, the first
            // branch fires even if is_withdraw is also 1.
            mWithdrawData!!.coins < exchangeAmountItem.amount
                    || exchangeAmountItem.coins_status == 0 -> {
                ToastUtil.showMessage(context, StringDecoder.decode(""))
                return false
            }
            exchangeAmountItem.is_withdraw == 1 -> {
                ToastUtil.showMessage(context, StringDecoder.decode("") + WithdrawUtil.coinToText(exchangeAmountItem.amount) + "")
                return false
            }
            // task_status is checked only for the first entry.
            selectIndex == 0 && exchangeAmountItem.task_status == 0 -> {
                ToastUtil.showMessage(context, StringDecoder.decode(""))
                return false
            }
            else -> {
                // If itemEnable() is false here, the check fails without any message.
                return exchangeAmountItem.itemEnable()
            }
        }
    }

    /**
     * Overwrites all three fields on every call, including with null.
     */
    private fun updateData(context: Context?, withdrawData: WithdrawStatusModel?, selectAmountIndex: Int) {
        this.context = context
        this.mWithdrawData = withdrawData
        this.selectIndex = selectAmountIndex
    }

}
