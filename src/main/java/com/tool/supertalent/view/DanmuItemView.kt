/*
 * A single scrolling comment line. It inflates a layout whose first child is a TextView and, once
 * it has a measured width, slides horizontally at constant speed, then reports the end to an
 * AnimatorListener. start sets the text but only animates when a width exists. Otherwise
 * onSizeChanged later fires the OnMeasureListener, which the owner uses to call start again. The
 * animator is built on the first animated start and reused afterwards.
 */
package com.tool.supertalent.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import com.earn.matrix_callervideo.StringDecoder
import com.game.baseutil.ScreenUtil
import com.tool.supertalent.R
import com.tool.supertalent.utils.RandomUtils

class DanmuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var mListener: AnimatorListener? = null
    private var mCircleAnimator: ValueAnimator? = null
    var mMeasureListener: OnMeasureListener? = null
    /**
     * Read once at construction and used only for the travel distance.
     */
    var size: ScreenUtil.ScreenSize = ScreenUtil.getScreenSize()

    init {
        View.inflate(context, R.layout.super_tv_danmu_item, this)
    }

    // Moves the item horizontally from one edge of the screen past the other.
    private fun initAnimator() {
        // The range is fixed when the animator is first built, so a later, wider text does not
        // lengthen it. With a 1080 px screen and a 200 px item it runs from -640 to 640. After
        // negation the item moves from +640 to -640 relative to its laid-out position, right to
        // left, 1280 px in total.
        mCircleAnimator = ValueAnimator.ofFloat(-(size.width + measuredWidth) / 2f, (size.width + measuredWidth) / 2f)
        mCircleAnimator?.interpolator = LinearInterpolator()
        mCircleAnimator?.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + -value)
            translationX = -value
        }
        mCircleAnimator?.addListener(object : AnimatorListenerAdapter() {
            // Android also calls this after a cancel, so the owner hears about cancelled runs too.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                mListener?.onAnimationEnd(this@DanmuItemView)
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + hashCode())
            }
        })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero width means there is nothing to size the range from, so the owner is not told to
        // start yet.
        if (measuredWidth == 0) {
            return
        }
        mMeasureListener?.onAnimationAble()
    }

    /**
     * The two setListener overloads are picked by parameter type.
     */
    fun setListener(listener: AnimatorListener) {
        this.mListener = listener
    }

    fun start(str: String) {
        (getChildAt(0) as TextView).text = str
        if (measuredWidth == 0) {
            return
        }
        if (mCircleAnimator == null) {
            initAnimator()
        }
        // Each run picks a new duration between 4500 and 6000 ms over the same distance, so items
        // move at different speeds.
        mCircleAnimator?.duration = RandomUtils.getInt(4500,6000).toLong()
        mCircleAnimator?.start()
    }

    fun setListener(listener: OnMeasureListener) {
        this.mMeasureListener = listener
    }
}
