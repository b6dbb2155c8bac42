/*
 * A tappable bar that shows the user's cash balance and a tip about how far it is from a
 * threshold. It passes taps to an OnWithdrawNavigationListener and records a stat event once at
 * creation and again on each tap. Data comes from updateUserInfo through the lazily attached
 * PersonalPresenter. The presenter calls back onUserInfoUpdate, which hands total_cash to
 * updateTotalCash to fill the cash and tips texts. adaptiveStatusBar needs margin layout params,
 * so it must run after the view has a parent. The presenter is detached when the view leaves the
 * window.
 */
package com.tool.supertalent.personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.util.Pair
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.ui.StatusBarUtil
import com.daltedex.matrixbase.view.HanRoundedTextView
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.personal.contract.IPersonalContract
import com.tool.supertalent.personal.model.PersonalRewardDetailBean
import com.tool.supertalent.personal.model.UserInfo
import com.tool.supertalent.personal.presenter.PersonalPresenter
import com.tool.supertalent.utils.retainDecimal

class WithdrawNavigationView @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr), IPersonalContract.IView {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")
    }

    /**
     * Read once, on the first adaptiveStatusBar call.
     */
    private val statusBarHeight by lazy {
        StatusBarUtil.getStatusBarHeight(context)
    }

    /**
     * The first access builds the presenter and attaches this view to it, whether that access
     * comes from updateUserInfo or onDetachedFromWindow.
     */
    private val personalPresenter by lazy {
        PersonalPresenter().apply {
            attachView(this@WithdrawNavigationView)
        }
    }

    var onWithdrawNavigationListener: OnWithdrawNavigationListener? = null

    init {

        View.inflate(context, R.layout.super_withdraw_navigation, this)

        // The whole bar is the click target, and the listener runs before the stat is recorded.
        setOnClickListener {

            onWithdrawNavigationListener?.onWithdrawClick(it)

            StatRec.record(StringDecoder.decode(""), StringDecoder.decode(""), Pair(StringDecoder.decode(""), StringDecoder.decode("")))

        }

        StatRec.record(StringDecoder.decode(""), StringDecoder.decode(""), Pair(StringDecoder.decode(""), StringDecoder.decode("")))

    }

    fun adaptiveStatusBar() {

        // The check guards the cast below, and it fails when the view has no parent or its
        // parent's params lack margins.
        if (layoutParams !is MarginLayoutParams) {

            throw RuntimeException(StringDecoder.decode(""))

        }

        (layoutParams as MarginLayoutParams).run {

            topMargin = statusBarHeight

            // Reassigning the params makes the view lay out again with the new top margin.
            layoutParams = this

        }

    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()

        personalPresenter.detachView()

    }

    fun updateTotalCash(totalCash: Int) {

        // totalCash is in hundredths, so 25 becomes 0.25.
        val cash = totalCash.toDouble() / 100

        findViewById<HanRoundedTextView>(R.id.cashTv).apply {

            text = "${cash.retainDecimal()}"

        }

        findViewById<TextView>(R.id.tipsTv).apply {

            // For example, 25 gives cash 0.25 and a gap of 0.05 to 0.30, while 150 gives cash 1.5
            // and a gap of 298.5 to 300.
            text = if (cash < 0.30) {

                StringDecoder.decode("") + "${(0.30 - cash).retainDecimal()}" + StringDecoder.decode("")

            } else {

                StringDecoder.decode("") + "${(300 - cash).retainDecimal()}" + StringDecoder.decode("")

            }

        }

    }

    fun showWithdrawGuide(isShowGuide: Boolean) {

        findViewById<TextView>(R.id.withdrawGuideTv).apply {

            visibility = if (isShowGuide) {

                View.VISIBLE

            } else {

                View.GONE

            }

        }

    }

    /**
     * The result comes back asynchronously through onUserInfoUpdate and is not returned here.
     */
    fun updateUserInfo() {

        TLog.w(TAG, StringDecoder.decode(""))

        personalPresenter.getUserInfo()

    }

    override fun createPresenter(): IPersonalContract.IPresenter {

        return PersonalPresenter()

    }

    override fun showError(errMsg: String?) {

        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()

    }

    override fun onUserInfoUpdate(userInfo: UserInfo) {

        TLog.w(TAG, StringDecoder.decode("") + userInfo)

        updateTotalCash(userInfo.total_cash)

    }

    /**
     * These contract callbacks are deliberately empty for this view.
     */
    override fun onRewardDetailUpdate(detailBean: PersonalRewardDetailBean?) {
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

}
