/*
 * A floating reward badge that shows a task's remaining count and switches between two modes. With
 * times left, it plays a looping Lottie animation with a heartbeat pulse, and a tap opens a
 * rewarded video ad. With none left, it shows a countdown to the next day, and a tap shows a
 * toast. updateStatus picks the mode, while startAnimation and stopAnimation swap the shared
 * views, the heartbeat Animator and the CountDownTimer between modes. Ad rewards reach the caller
 * through onLuckRewardListener.
 */
package com.tool.supertalent.home.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.util.Pair
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.ui.AnimateUtils
import com.daltedex.dialer.base.ui.AnimationUtil
import com.daltedex.matrixbase.utils.ContextUtil
import com.daltedex.matrixbase.view.HanRoundedTextView
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.StatRec
import com.tool.componentbase.ad.videoad.VideoAdAdapter
import com.tool.componentbase.ad.videoad.VideoRequestCallback
import com.tool.componentbase.ad.views.VideoLoadingDialog
import com.tool.componentbase.utils.DateUtil
import com.tool.supertalent.R
import com.tool.supertalent.commercial.AdsConstant
import com.tool.supertalent.constants.StatConstants
import com.tool.supertalent.home.model.CommonTask

class LuckRewardPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Replaced on every startAnimation call and cancelled by stopAnimation.
     */
    var mHeartBeatAnimation: Animator? = null
    /**
     * Only one timer runs at a time, because it is cancelled before being replaced and when the
     * view detaches.
     */
    private var mCountDownTimer: CountDownTimer? = null

    init {
        View.inflate(context, R.layout.layout_luck_reward_pop_view, this)
    }

    /**
     * Supplies the tab name for stats and receives the reward; while it is null, the tab is
     * recorded as null and rewards go nowhere.
     */
    var onLuckRewardListener: OnLuckRewardListener? = null

    @SuppressLint("SetTextI18n")
    fun updateStatus(task: CommonTask) {
        findViewById<HanRoundedTextView>(R.id.tv_mark_count).text = "${task.left_times}"

        // For example, left_times 3 gives the animated, ad-opening mode, and 0 gives the countdown
        // mode. Each call replaces the previous click listener.
        if (task.left_times > 0) {
            startAnimation()
            setOnClickListener {
                StatRec.record(StatConstants.PATH_RANDOM_REWARD, StringDecoder.decode(""), Pair<String, String?>(StringDecoder.decode(""), onLuckRewardListener?.currentTab()))
                // The first tap creates the lazily built ad adapter.
                rewardAdPresenter.requestAd()
            }
        } else {
            // The countdown length is the milliseconds remaining until tomorrow.
            stopAnimation(DateUtil.remainingTimeTomorrowMillis())
            setOnClickListener {
                StatRec.record(StatConstants.PATH_RANDOM_REWARD, StringDecoder.decode(""), Pair<String, String?>(StringDecoder.decode(""), onLuckRewardListener?.currentTab()))
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun startAnimation() {
        LottieAnimUtils.startLottieAnim(findViewById(R.id.lottie_pop), StringDecoder.decode(""), true)
        findViewById<ImageView>(R.id.image_count_down_bg).setImageResource(R.drawable.font_luck_reward)
        mHeartBeatAnimation = AnimateUtils.heartbeatAnimation(findViewById(R.id.image_count_down_bg))
        // Loops the heartbeat. After each run ends, it waits 650 ms and restarts only if the
        // Lottie view is still animating. A run that starts while Lottie is stopped cancels
        // itself, so stopping Lottie ends the loop.
        mHeartBeatAnimation?.addListener(object : AnimationUtil.SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                postDelayed( {
                        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_pop)
                        if (lottieAnimationView.isAnimating) {
                            mHeartBeatAnimation?.start()
                        }
                     } , 650)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_pop)
                if (!lottieAnimationView.isAnimating) {
                    animation.cancel()
                }
            }

        })
        mHeartBeatAnimation?.start()
    }

    private fun stopAnimation(mills: Long) {
        findViewById<LottieAnimationView>(R.id.lottie_pop).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_pop).clearAnimation()
        findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.image_count_down_bg).setImageDrawable(null)
        findViewById<TextView>(R.id.tv_count_down).text = DateUtil.timeParse(mills, false)

        findViewById<ImageView>(R.id.image_count_down_bg).clearAnimation()
        // Cancelling fires onAnimationEnd, but the delayed check then finds Lottie stopped, so the
        // pulse does not restart.
        mHeartBeatAnimation?.cancel()
        // Prevents two timers from updating the text when updateStatus is called repeatedly.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(mills, 1000) {
            // When the countdown reaches zero, the badge returns to the animated look.
            override fun onFinish() {
                startAnimation()
            }

            // Called about once per second, because the interval is 1000 ms.
            override fun onTick(left: Long) {
                findViewById<TextView>(R.id.tv_count_down).text = DateUtil.timeParse(left, false)
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCountDownTimer?.cancel()
        // Releases the ad adapter along with the timer.
        rewardAdPresenter.destroy()
    }

    interface OnLuckRewardListener{
        fun currentTab(): String
        fun onLuckReward()
    }

    /**
     * Built on first access, using the activity found from this view, with a loading dialog shown
     * while the ad loads.
     */
    private val rewardAdPresenter: VideoAdAdapter by lazy {
        VideoAdAdapter(ContextUtil.getActivityFromView(this), AdsConstant.TU_INCENTIVE_ANSWER, object : VideoRequestCallback() {
            // A completed reward is forwarded to the listener.
            override fun onReward() {
                super.onReward()
                onLuckRewardListener?.onLuckReward()
            }
        }).apply {
            setLoadingDialog(VideoLoadingDialog(context))
        }
    }
}
