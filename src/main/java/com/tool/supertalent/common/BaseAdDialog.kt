/*
 * Base dialog that, each time it starts, prepares a rewarded video ad and requests an embedded
 * image ad into a container that the subclass provides. Subclasses supply the two ad unit numbers,
 * the container and the holder layout, and may override onVideoReward. onStart builds the video
 * adapter first. Then, if ads are enabled and the channel check passes, it creates the embedded
 * presenter and material view and requests an ad. The fetch callback swaps in the new material and
 * loads its banner with Glide, or hides the container on failure, and dismiss releases both
 * presenters.
 */
package com.tool.supertalent.common

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.daltedex.base.tplog.TLog
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter
import com.daltedex.matrixbase.mvp.view.MvpDialog
import com.daltedex.matrixbase.utils.ContextUtil
import com.daltedex.matrixbase.view.GlideRoundTransform
import com.earn.matrix_callervideo.StringDecoder
import com.eldedor.android.mediation.api.IEmbeddedMaterial
import com.eldedor.android.mediation.api.IMaterial
import com.tool.commercial.ads.listener.IAdListener
import com.tool.commercial.ads.presenter.EmbededAdPresenter
import com.tool.commercial.ads.view.AdContainer
import com.tool.commercial.ads.view.AdCustomMaterialView
import com.tool.componentbase.ad.AdUtils
import com.tool.componentbase.ad.videoad.VideoAdAdapter
import com.tool.componentbase.ad.videoad.VideoRequestCallback
import com.tool.componentbase.ad.views.VideoLoadingDialog
import com.tool.supertalent.R
import com.tool.supertalent.SuperTalentEntry

/**
 * Dialog的基础类
 * 需要用到广告的Dialog可以继承该类
 *
 */
abstract class BaseAdDialog<P : IBasePresenter<*, *>> : MvpDialog<P> {

    /**
     * Material currently shown; it is destroyed before a newer one replaces it.
     */
    private var mMaterial: IEmbeddedMaterial? = null

    private var adCustomMaterialView: AdCustomMaterialView? = null

    /**
     * Created once and reused across starts until dismiss clears it, so the next onStart builds a
     * new one.
     */
    private var embededAdPresenter: EmbededAdPresenter? = null

    /**
     * Null when getVideoAdTu() is not positive or after dismiss; subclasses may set it, while
     * others can only read it.
     */
    var rewardAdPresenter: VideoAdAdapter? = null
        protected set

    protected constructor(context: Context) : super(context)
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)
    protected constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected abstract fun getVideoAdTu(): Int

    protected abstract fun getEmbedAdTu(): Int

    protected abstract fun getAdContainer(): AdContainer

    /**
     * Layout resource handed to AdCustomMaterialView; the container must also hold an ImageView
     * with id ad_image for the banner.
     */
    protected abstract fun getAdHolderResId(): Int

    private fun initStreamAd() {
        // Requests only when ads are on and the channel code differs from the decoded value;
        // otherwise the container is hidden.
        if (AdUtils.isAdOpen() && StringDecoder.decode("") != SuperTalentEntry.getChannelCode()) {
            if (adCustomMaterialView == null) {
                adCustomMaterialView = AdCustomMaterialView(getAdHolderResId())
            }
            if (embededAdPresenter == null) {
                embededAdPresenter = EmbededAdPresenter(getEmbedAdTu(), false)
            }
            requestStreamAd()
        } else {
            TLog.w(TAG, StringDecoder.decode(""))
            getAdContainer().visibility = View.GONE
        }
    }

    private fun initVideoAd() {
        val activity = ContextUtil.getActivityFromDialog(context)
        TLog.w(TAG, StringDecoder.decode("") + getVideoAdTu())
        // A non-positive unit leaves rewardAdPresenter as it was, so no video adapter is built.
        if (getVideoAdTu() > 0) {
            rewardAdPresenter = VideoAdAdapter(activity, getVideoAdTu(), object : VideoRequestCallback() {
                override fun onReward() {
                    super.onReward()
                    onVideoReward()
                }
            })
            val loadingDialog = VideoLoadingDialog(context)
            rewardAdPresenter?.setLoadingDialog(loadingDialog)
        }
    }

    /**
     * 激励视频发放奖励时回调
     */
    protected open fun onVideoReward() {}

    private fun requestStreamAd() {
        embededAdPresenter!!.showEmbededAd(getAdContainer(), adCustomMaterialView, object : IAdListener {
            override fun onFetchAdSuccess(ads: IMaterial) {
                TLog.w(TAG, StringDecoder.decode("") + getEmbedAdTu() + StringDecoder.decode("") + ads)
                // The fetch may finish after the host activity has gone, and returning early
                // avoids touching its views.
                if (!ContextUtil.activityIsAlive(context)) {
                    return
                }
                if (mMaterial != null) {
                    mMaterial!!.destroy()
                    mMaterial = null
                }
                // Other material types leave the container's visibility as it was.
                if (ads is IEmbeddedMaterial) {
                    getAdContainer().visibility = View.VISIBLE
                    mMaterial = ads
                    val adImageView = getAdContainer().findViewById<ImageView>(R.id.ad_image)
                    Glide.with(context)
                            .load(mMaterial!!.bannerUrl)
                            .transform(GlideRoundTransform(context, 10))
                            .priority(Priority.HIGH)
                            .into(adImageView)
                }
            }

            override fun onFetchAdFailed() {
                TLog.w(TAG, StringDecoder.decode("") + getEmbedAdTu() + " ")
                getAdContainer().visibility = View.GONE
            }

            override fun onAdClick() {}
            override fun onAdDisable() {}
        })
    }

    override fun dismiss() {
        // Super runs first, and nulling both presenters lets the next onStart create fresh ones.
        super.dismiss()
        rewardAdPresenter?.destroy()
        rewardAdPresenter = null

        embededAdPresenter?.onDestroy()
        embededAdPresenter = null
    }

    override fun onStart() {
        super.onStart()
        initVideoAd()
        initStreamAd()
    }
}
