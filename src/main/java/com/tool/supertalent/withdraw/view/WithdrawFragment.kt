package com.tool.supertalent.withdraw.view

import android.app.Activity
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.net.model.BooleanResult
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.dialer.base.ui.ToastUtil
import com.daltedex.matrixbase.mvp.view.MvpFragment
import com.daltedex.matrixbase.view.HanRoundedTextView
import com.earn.matrix_callervideo.StringDecoder
import com.game.baseutil.DialogOnClickListener
import com.game.baseutil.webview.WebViewLauncher
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kaopiz.kprogresshud.KProgressHUD
import com.tool.account.AccountUtil
import com.tool.account.IAccountListener
import com.tool.account.WeiXinInfo
import com.tool.account.wechat.WXApiHelpler
import com.tool.account.wechat.WXAuthCallback
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.personal.view.RewardDetailActivity
import com.tool.supertalent.withdraw.contract.WithdrawContract
import com.tool.supertalent.withdraw.model.AliPayInfo
import com.tool.supertalent.withdraw.model.AlipayQueryResponse
import com.tool.supertalent.withdraw.model.WithdrawParam
import com.tool.supertalent.withdraw.model.WithdrawStatusModel
import com.tool.supertalent.withdraw.presenter.WithdrawPresenter
import com.tool.supertalent.withdraw.util.WithdrawChecker
import com.tool.supertalent.withdraw.util.WithdrawUtil
import java.util.HashMap

class WithdrawFragment : MvpFragment<WithdrawContract.IPresenter>(), WithdrawContract.IView,
    View.OnClickListener, WithdrawChecker.OnCheckCallback {

    private var mWeiChatApi: WXApiHelpler? = null
    private var mPayType: Int = 0
    private var mProgressDialog: KProgressHUD? = null

    private var needClickWithdraw = false//绑定账户完成后 标记是否需要打开提现弹窗
    private var needDoWithdraw = false//刷新数据完成后是否需要提现
    private var mSelectAmountIndex: Int = 0 //选中的提现额度

    private var mWeiPayAccount: AlipayQueryResponse? = null//用户的微信账户已经绑定的信息 跟后台的一致
    private var mAliPayAccount: AlipayQueryResponse? = null//服务端存储的 用户的支付宝已经绑定的账户

    private var mWithdrawData: WithdrawStatusModel? = null
    private var correctAnswerCount: Int = 0  // 答对题目数
    private var mLastPayType: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(): WithdrawFragment {
            val fragment = WithdrawFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val REQ_EDIT_ZHIFUBAO_INFO = 125
    private val REQ_EDIT_WEIPAY_INFO = 126

    private val AMOUNT_VIEW_SIZE = 5

    private val mAmountViews = arrayOfNulls<AmountSelectView?>(AMOUNT_VIEW_SIZE)

    override fun showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = KProgressHUD.create(context).apply {
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                setLabel(StringDecoder.decode(""))
                setCancellable(false)
                setAnimationSpeed(2)
                setDimAmount(0.5f)
            }
        }
        mProgressDialog?.show()

    }

    override fun dismissLoading() {
        try {
            mProgressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun aliPayFailedLastTime() {
        if (mLastPayType == 2) {
            WithdrawHintDialog(context!!,
                mWithdrawData?.remark,
                object : DialogOnClickListener() {
                    override fun onBottomClick() {
                        gotoEditAliPayInfo(StringDecoder.decode(""))
                    }
                }).show()
        } else {//最近一次微信提现异常
            WithdrawHintDialog(context!!,
                mWithdrawData?.remark,
                object : DialogOnClickListener() {
                    override fun onBottomClick() {
                        gotoEditWeiPayInfo(StringDecoder.decode(""))
                    }
                }).show()
        }
    }

    override fun getWithdrawInfoFailed(msg: String) {
        ToastUtil.showMessageInCenter(context, msg)
    }

    override fun getWithdrawInfoSuccess(result: WithdrawStatusModel) {
        mWithdrawData = result
        bindData(result)
        if (needClickWithdraw) {
            requireView().findViewById<HanRoundedTextView>(R.id.btn_withdraw)
                .performClick()
            needClickWithdraw = false
        }
        if (needDoWithdraw) {//直接提现
            if (result.status == 1 && result.exchangeCashAmounts[mSelectAmountIndex].itemEnable()) {
                doWithdraw()
            }
            needDoWithdraw = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.super_fragment_withdraw
    }

    override fun requestWithdrawFailed(msg: String) {
        ToastUtil.showMessageInCenter(context, StringDecoder.decode(""))
    }

    override fun requestWithdrawSuccess(result: BooleanResult) {
        //提现成功 跳转到提现提交页面
        WithdrawSubmitActivity.start(context, pointMap())
        refreshData()
    }

    override fun bindWeiChatOpenidSuccess(account: AlipayQueryResponse) {
        mWeiPayAccount = account
        //刷新一下提现数据
        needClickWithdraw = true
        refreshData()
    }

    override fun bindWeiChatOpenidFailed(msg: String) {
        ToastUtil.showMessage(context, R.string.base_server_error_hint)
    }

    override fun checkWeiChatAccountSuccess(wxInfo: WeiXinInfo) {
        PrefUtil.setKey(StringDecoder.decode(""), wxInfo.openid)
        PrefUtil.setKey(StringDecoder.decode(""), wxInfo.getDisplayName())
        gotoEditWeiPayInfo(null)
    }

    override fun checkWeiChatAccountFailed(msg: String) {
        ToastUtil.showMessageInCenter(context, StringDecoder.decode(""))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_EDIT_ZHIFUBAO_INFO) {
            TLog.i(TAG, StringDecoder.decode(""))
            var aliPayInfo: AliPayInfo? = null
            if (resultCode == Activity.RESULT_OK && data != null) {
                refreshData()
                aliPayInfo =
                    data.getSerializableExtra(StringDecoder.decode("")) as AliPayInfo
            }
            if (mAliPayAccount == null) {
                if (aliPayInfo == null) {
                    ToastUtil.showMessageInCenter(context, StringDecoder.decode(""))
                    return
                } else {
                    mAliPayAccount = AlipayQueryResponse()
                    mAliPayAccount!!.accountStatus = 1
                    mAliPayAccount!!.alipayName = aliPayInfo.alipayName
                    if (mWithdrawData?.status == 4) {
                        refreshData()
                    }
                }
            } else if (aliPayInfo != null) {
                mAliPayAccount!!.accountStatus = 1
                mAliPayAccount!!.alipayName = aliPayInfo.alipayName
                if (mWithdrawData?.status == 4) {
                    refreshData()
                }
            } else if (mAliPayAccount!!.accountStatus == 0) {
                return
            } else {
                if (TextUtils.isEmpty(mAliPayAccount!!.alipayName)) {
                    ToastUtil.showMessageInCenter(context, StringDecoder.decode(""))
                    return
                }
            }
            if (TextUtils.isEmpty(mAliPayAccount?.alipayName)) {
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_left).setText(R.string.withdraw_alipay_no_account)
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_right).setText(R.string.withdraw_alipay_go_bind)
            } else {
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_left).text = mAliPayAccount?.alipayName
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_right).setText(R.string.withdraw_alipay_bind_finished)
            }
        }
    }

    /**
    保持index label对应且相同
     */
    override fun initView() {
        mAmountViews[0] = requireView().findViewById<AmountSelectView>(R.id.amount_0)
        mAmountViews[1] = requireView().findViewById<AmountSelectView>(R.id.amount_1)
        mAmountViews[2] = requireView().findViewById<AmountSelectView>(R.id.amount_2)
        mAmountViews[3] = requireView().findViewById<AmountSelectView>(R.id.amount_3)
        mAmountViews[4] = requireView().findViewById<AmountSelectView>(R.id.amount_4)

        for (view in mAmountViews) {
            view?.setOnClickListener(this)
        }

        requireView().findViewById<SelectView>(R.id.layout_alipay).setOnClickListener(this)
        requireView().findViewById<SelectView>(R.id.layout_weichat).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_rule).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_coins_detail).setOnClickListener(this)
        requireView().findViewById<HanRoundedTextView>(R.id.btn_withdraw).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_record).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_aliPay_info_right).setOnClickListener(this)

        mPayType = if (AccountUtil.isWeixinInstalled()) 1 else 2
        mLastPayType = PrefUtil.getKeyInt(StringDecoder.decode(""), 2)
        LiveEventBus.get<Any>(StringDecoder.decode("")).observe(this, Observer<Any> {
            refreshData()
        })
    }

    override fun lazyLoad() {
        super.lazyLoad()
        refreshData()
        WithdrawChecker.bindCheckCallback(this)
        AccountUtil.registerListener(object : IAccountListener {
            override fun onLoginSuccess(loginFrom: String) {
                //do nothing
            }

            override fun onLogoutSuccess(isKickOff: Boolean) {//清除本地的微信id 以及关联的数据
                PrefUtil.deleteKey(StringDecoder.decode(""))
                mAliPayAccount = null
                mWeiPayAccount = null
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun onClick(view: View?) {
        when (view) {
            is AmountSelectView -> {

                if (view.getIndex() > 0) {
                    ToastUtil.showMessage(context, StringDecoder.decode(""))
                    return
                }
                selectAmountView(view)
                StatRec.recordEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pointMap()
                )

            }
            requireView().findViewById<SelectView>(R.id.layout_alipay) -> {//点击了选择支付宝提现
                mPayType = 2
                bindPayInfo()
            }
            requireView().findViewById<SelectView>(R.id.layout_weichat) -> {//点击了选择微信提现
                if (!AccountUtil.isWeixinInstalled()) {
                    ToastUtil.showMessageInCenter(context, StringDecoder.decode(""))
                    return
                }
                mPayType = 1
                bindPayInfo()
            }
            requireView().findViewById<ImageView>(R.id.iv_setting) -> {
                val intent = Intent(StringDecoder.decode(""))
                intent.data = Uri.parse(StringDecoder.decode(""))
                intent.setPackage(context?.packageName)
                startActivity(intent)
            }
            requireView().findViewById<TextView>(R.id.tv_record) -> {
                //跳转到记录页面
                WithdrawHistoryActivity.start(context)
                StatRec.record(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            requireView().findViewById<TextView>(R.id.tv_coins_detail) -> {
                //跳转到金币明细页面
                val intent = Intent(context, RewardDetailActivity::class.java)
                startActivity(intent)
                StatRec.record(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            requireView().findViewById<TextView>(R.id.tv_rule) -> {//跳转到积分规则页面
                val url = StringDecoder.decode("")
                WebViewLauncher.launch(context, url)
                StatRec.record(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            requireView().findViewById<HanRoundedTextView>(R.id.btn_withdraw) -> {//点击提现！
                clickWithdrawBtn()
                StatRec.recordEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pointMap()
                )
            }
            requireView().findViewById<TextView>(R.id.tv_aliPay_info_right) -> {
                StatRec.record(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                if (AccountUtil.isLogged()) {
                    startActivity(Intent(context, WithdrawEditAlipayActivity::class.java))
                } else {
                    context?.let { AccountUtil.login(it, StringDecoder.decode("")) }
                }
            }
        }
    }

    override fun createPresenter(): WithdrawContract.IPresenter {
        return WithdrawPresenter()
    }


    private fun refreshData() {
        mPresenter?.getWithdrawInfo()
    }

    /**
     * 刷新金额
     */
    private fun bindData(result: WithdrawStatusModel) {
        requireView().findViewById<TextView>(R.id.tv_coins).text = WithdrawUtil.coinToText(result.coins)
        bindAmountViewData(result)
        bindPayInfo()

        mAmountViews[mSelectAmountIndex].let { selectAmountView(it!!) }
        //需要更新一下按钮和状态
    }

    private fun bindAmountViewData(result: WithdrawStatusModel) {
        val list = result.exchangeCashAmounts
        if (list.isNullOrEmpty()) return
        val validSize = list.size.coerceAtMost(AMOUNT_VIEW_SIZE)
        for (i in 0 until validSize) {
            mAmountViews[i]?.bindCashAmount(list[i].amount)
            if (i == 0) {
                mAmountViews[i]?.setValid(list[i].is_withdraw == 0)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_corner_mark)
            .visibility = if (list[0].is_withdraw == 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_corner_mark_disable)
            .visibility = if (list[0].is_withdraw == 0) View.GONE else View.VISIBLE
    }

    /**
     * 刷新支付状态
     */
    private fun bindPayInfo() {
        if (mPayType == 1) {
            requireView().findViewById<SelectView>(R.id.layout_weichat).isSelected = true
            requireView().findViewById<SelectView>(R.id.layout_alipay).isSelected = false
            requireView().findViewById<LinearLayout>(R.id.aliPay_info_container).visibility =
                View.GONE
        } else {
            requireView().findViewById<SelectView>(R.id.layout_weichat).isSelected = false
            requireView().findViewById<SelectView>(R.id.layout_alipay).isSelected = true
            requireView().findViewById<LinearLayout>(R.id.aliPay_info_container).visibility =
                View.VISIBLE
            if (TextUtils.isEmpty(mWithdrawData?.alipayName)) {
                mAliPayAccount = AlipayQueryResponse()
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_left).setText(R.string.withdraw_alipay_no_account)
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_right).setText(R.string.withdraw_alipay_go_bind)
            } else {
                mAliPayAccount = AlipayQueryResponse()
                mAliPayAccount?.alipayName = mWithdrawData?.alipayName
                mAliPayAccount?.accountStatus =
                    if (mWithdrawData?.status == 4) 0 else 1
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_left).text =
                    mWithdrawData?.alipayName
                requireView().findViewById<TextView>(R.id.tv_aliPay_info_right).setText(R.string.withdraw_alipay_bind_finished)
            }
        }
    }

    /**
     * 选中预设的提现金额
     */
    private fun selectAmountView(amountView: AmountSelectView) {
        mSelectAmountIndex = amountView.getIndex()//设置了选择额度
        updateAmountView(amountView.getCoins())
        bindBottomStatus()
    }


    /**
     * 设置金额区域的显示
     */
    private fun updateAmountView(coins: Int) {
        for (i in 0 until AMOUNT_VIEW_SIZE) {
            mAmountViews[i]!!.isSelected = mSelectAmountIndex == i
        }
        if (mWithdrawData != null) {
            //最下方的文案
            requireView().findViewById<TextView>(R.id.tv_tip_title).text =
                String.format(StringDecoder.decode(""), WithdrawUtil.coinToText(coins))
            requireView().findViewById<TextView>(R.id.tv_tip_detail).text =
                WithdrawUtil.getWithdrawTip(mSelectAmountIndex, correctAnswerCount, 0, correctAnswerCount)
        }

    }

    /**
     * 是否可以执行下一步流程的校验
     *
     */
    private fun clickWithdrawBtn() {
        if (!WithdrawChecker.checkWhenClickWithdraw(context, mWithdrawData, mSelectAmountIndex)) {
            return
        }
        //满足提现额度要求且指定了提现账户
        val name = if (mPayType == 2) {
            mAliPayAccount?.alipayName
        } else {
            PrefUtil.getKeyString(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        withdrawConfirmDialog(name)
    }

    /**
     * 是否可以提现相关校验
     */
    private fun checkWithdraw() {
        needDoWithdraw = true
        refreshData()
    }

    /**
     * 执行提现操作
     */
    private fun doWithdraw() {
        val withdrawParam = WithdrawParam()
        withdrawParam.type =
            StringDecoder.decode(if (mPayType == 2) "" else "")
        withdrawParam.amount = mWithdrawData?.let { it.exchangeCashAmounts[mSelectAmountIndex].amount } ?: 0
        mPresenter?.requestWithdraw(withdrawParam)
    }

    private fun withdrawConfirmDialog(name: String?) {
        WithdrawConfirmDialog(
            context!!,
            mPayType,
            name,
            mAmountViews[mSelectAmountIndex]?.getCoins()!!,
            object : DialogOnClickListener() {
                override fun onBottomClick() {//点击了确认提现
                    checkWithdraw()
                }

                override fun onMidButtonOneClick() {
                    gotoEditAliPayInfo(null)
                }
            }).show()

    }

    /**
     * 当payType为支付宝时 校验支付宝信息是否完整
     * 当payType为微信时 校验已绑定的微信账户信息是否存在
     */
    override fun payAccountEnable(): Boolean {
        if (mPayType == 2) {
            if (mAliPayAccount == null || TextUtils.isEmpty(mAliPayAccount!!.alipayName)) {
                gotoEditAliPayInfo("")
                return false
            }
        } else {
            if (TextUtils.isEmpty(mWeiPayAccount?.alipayName)) {
                gotoEditWeiPayInfo("")
                return false
            }
        }
        return true
    }

    /**
     * 本地没有openid时调起微信授权 否则调用接口绑定本地的openid
     */
    private fun gotoEditWeiPayInfo(hint: String?) {
        if (!WithdrawUtil.checkNetwork(context)) return
        val lastWeiChatNickname = PrefUtil.getKeyString(StringDecoder.decode(""), "")
        if (TextUtils.isEmpty(lastWeiChatNickname)) {
            fetchWeiXinOpenid()
        } else {
            gotoEditWeiPayInfo(hint, lastWeiChatNickname)
        }
    }

    private fun gotoEditWeiPayInfo(hint: String?, weiChatOpenid: String) {
        if (!WithdrawUtil.checkNetwork(context)) return
        mPresenter?.bindWeiChatOpenid(weiChatOpenid)
    }

    /**
     * 跳转到绑定支付宝的页面
     */
    private fun gotoEditAliPayInfo(hint: String?) {
        if (!WithdrawUtil.checkNetwork(context)) return
        val intent =
            Intent(activity, WithdrawEditAlipayActivity::class.java)
        if (!TextUtils.isEmpty(hint)) intent.putExtra(StringDecoder.decode(""), hint)
        startActivityForResult(intent, REQ_EDIT_ZHIFUBAO_INFO)
    }

    private val mWXAuthCallback: WXAuthCallback = WXAuthCallback { code ->
        Log.i(TAG, String.format(StringDecoder.decode(""), code))
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessageInCenter(
                context,
                StringDecoder.decode("")
            )
        } else {
            mPresenter?.checkWeiChatAccount(code)
        }
    }

    /**
     * invoke wx auth, get the expected openid on login_weixin success
     */
    private fun fetchWeiXinOpenid() {
        Log.i(TAG, StringDecoder.decode(""))
        mWeiChatApi = WXApiHelpler(context)
        mWeiChatApi!!.login(mWXAuthCallback)
    }

    private fun pointMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map[StringDecoder.decode("")] = StringDecoder.decode(if (mPayType == 1) "" else "")
        map[StringDecoder.decode("")] =
            WithdrawUtil.coinToText(mAmountViews[mSelectAmountIndex]?.getCoins()!!)
        map[StringDecoder.decode("")] =
            ""
        map[StringDecoder.decode("")] = correctAnswerCount
        map[StringDecoder.decode("")] =
            ""
        map[StringDecoder.decode("")] =
            WithdrawUtil.coinToText(mWithdrawData?.coins ?: 0)
        return map
    }

    fun refreshCorrectCount(answerCount: Int) {
        correctAnswerCount = answerCount
    }

    /**
     * 提现按钮是否可点击的相关校验 权限校验等 可在WithdrawChecker类中扩展规则
     */
    private fun bindBottomStatus() {
        val (enable, word) = WithdrawChecker.checkWhenRefreshWithdraw(
            context,
            mWithdrawData,
            mSelectAmountIndex
        )
        setWithdrawBtnEnable(enable, word)
    }

    /**
     * 修改按钮的背景色 文字颜色及内容
     */
    private fun setWithdrawBtnEnable(enable: Boolean, text: String?) {
        requireView().findViewById<HanRoundedTextView>(R.id.btn_withdraw).setBackgroundResource(
            if (enable) {
                R.drawable.bg_withdraw_btn
            } else {
                R.drawable.bg_withdraw_btn_disable
            }
        )
        (if (enable) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }).takeIf { it.isNotEmpty() }?.let {
            requireView().findViewById<HanRoundedTextView>(R.id.btn_withdraw).setTextColor(
                Color.parseColor(it)
            )
        }
        requireView().findViewById<TextView>(R.id.btn_withdraw).text = text

    }

}
