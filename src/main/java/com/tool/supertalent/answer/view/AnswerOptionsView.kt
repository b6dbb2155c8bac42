/*
 * Shows a question's answer options as a vertical list of tappable text rows, reports the chosen
 * option through OnSelectedOption, and locks every row after one tap. updateOptionsView rebuilds
 * the content as a LinearLayout of inflated TextViews, each tagged with its OptionBean. relive
 * later reads those tags to re-enable the rows. showEmptyView swaps the content for a single
 * placeholder row. A looping hint animation is placed in the parent ViewGroup beside the correct
 * option until the first tap sets a persisted flag.
 */
package com.tool.supertalent.answer.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.pref.PrefUtil
import com.earn.matrix_callervideo.StringDecoder
import com.game.baseutil.dp
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.answer.model.OptionBean
import com.tool.supertalent.constants.StatConstants

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class AnswerOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lives in parentView rather than in this layout, so its x and y are in parent coordinates;
     * null whenever no hint is shown.
     */
    private var answerOperationGuideView :LottieAnimationView? = null
    /**
     * Resolved on first access, which happens only after the view is attached; the hint view is
     * added to and removed from this parent.
     */
    internal val parentView: ViewGroup by lazy {
        parent as ViewGroup
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")
        @JvmField
        val KEY_ANSWER_OPERATION_GUIDE = StringDecoder.decode("")
    }

    /**
     * Restores the default background and clickability of every tagged option whose answer_id
     * differs from wrongOption, so that option keeps its wrong background and stays disabled.
     */
    fun relive(wrongOption: OptionBean){
        // After updateOptionsView the first child is the LinearLayout. After showEmptyView the
        // first child is an untagged TextView, so the fallback loop over this finds no OptionBean
        // and changes nothing.
        val box = getChildAt(0) as? ViewGroup ?: this
        val count = box.childCount
        var child :View
        for (i in 0..count - 1 ) {
            child = box.getChildAt(i)
            val tag = child.tag
            if (tag is OptionBean && child is TextView) {
                val optionBean = tag
                if (optionBean.answer_id != wrongOption.answer_id) {
                    TLog.w(TAG, StringDecoder.decode("") + optionBean.answer_name + StringDecoder.decode(""))
                    child.setBackgroundResource(R.drawable.super_option_bg)
                    child.isClickable = true
                }
            }
        }
    }

    fun showEmptyView() {
        removeAllViews()
        val textView = View.inflate(context, R.layout.super_view_answer, null) as TextView
        textView.setBackgroundResource(R.drawable.super_option_unable_bg)
        textView.text = StringDecoder.decode("")
        StringDecoder.decode("").takeIf { it.isNotEmpty() }?.let { textView.textColor = Color.parseColor(it) }
        // This placeholder only shows a toast; no OnSelectedOption callback exists on this path.
        textView.setOnClickListener { v ->
            Toast.makeText(textView.context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        }
        val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        addView(textView, layoutParams)
    }

    /**
     * Each call discards earlier rows. For example, three options give one LinearLayout with three
     * TextViews, and the second and third get a 16dp top margin.
     */
    fun updateOptionsView(optionBeanList: MutableList<OptionBean>, callback: OnSelectedOption) {
        removeAllViews()
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = Gravity.CENTER_HORIZONTAL
        addView(linearLayout)
        optionBeanList.forEachIndexed { index, optionBean ->
            val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            if (index != 0) {
                params.topMargin = 16f.dp
            }
            val textView = View.inflate(context, R.layout.super_view_answer, null) as TextView
            // The tag is the link that relive and the click logging read back.
            textView.tag = optionBean
            textView.text = optionBean.answer_name
            StringDecoder.decode("").takeIf { it.isNotEmpty() }?.let { textView.textColor = Color.parseColor(it) }
            linearLayout.addView(textView, params)
            // If several options are correct, each posts its own hint; the posted block removes
            // the previous one, so only the last stays.
            if (optionBean.is_correct) {
                addAnswerGuideView(textView)
            }
            textView.setOnClickListener {
                TLog.w(TAG, StringDecoder.decode("") + optionBean.answer_name)
                // Any first tap dismisses the hint and stores the flag, which makes
                // addAnswerGuideView return early on later questions.
                answerOperationGuideView?.let {view ->
                    parentView.removeView(view)
                    answerOperationGuideView = null
                    PrefUtil.setKey(KEY_ANSWER_OPERATION_GUIDE, true)
                }
                if (optionBean.is_correct) {
                    textView.setBackgroundResource(R.drawable.super_option_right)
                } else {
                    textView.setBackgroundResource(R.drawable.super_option_wrong)
                }
                // Disables every row, including the tapped one, so only one answer counts until
                // relive re-enables them.
                for (i in 0..linearLayout.childCount - 1){
                    val childView = linearLayout.getChildAt(i)
                    TLog.i(TAG, StringDecoder.decode("") + (childView.tag as? OptionBean)?.answer_name + StringDecoder.decode(""))
                    childView.isClickable = false
                }
                callback.onSelected(optionBean)
                StatRec.record(StatConstants.PATH_ANSWER, StringDecoder.decode(""))
            }
        }
    }

    // Shows a one-time animated hint next to the correct option until an option is clicked.
    private fun addAnswerGuideView(correctOptionView: View) {
        // Once set by a tap, the hint is never shown again.
        if (PrefUtil.getKeyBoolean(KEY_ANSWER_OPERATION_GUIDE, false)) {
            TLog.w(TAG, StringDecoder.decode(""))
            return
        }

        TLog.w(TAG, StringDecoder.decode(""))
        // Deferred until after layout so the top and left values are measured; run immediately,
        // they would still be zero.
        post {
            answerOperationGuideView?.let { view ->
                parentView.removeView(view)
                answerOperationGuideView = null
            }
            answerOperationGuideView = LottieAnimationView(correctOptionView.context) .apply {
                val params = ViewGroup.LayoutParams(dip(80), dip(80))
                // Adds this view's offset in the parent to the option's offset in the
                // LinearLayout. For example, top 200px plus option top 150px minus 30px for
                // dip(10) at 3x density gives y = 320.
                y = (this@AnswerOptionsView.top + correctOptionView.top - dip(10)).toFloat()
                x = (this@AnswerOptionsView.left + correctOptionView.left + dip(141)).toFloat()

                layoutParams = params
                // The final argument starts the animation looping.
                LottieAnimUtils.startLottieAnim(this, StringDecoder.decode(""), true)
            }
            parentView.addView(answerOperationGuideView)
        }
    }
}
