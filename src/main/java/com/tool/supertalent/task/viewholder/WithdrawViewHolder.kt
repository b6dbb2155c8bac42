/*
 * Binds a QuestionInfo's withdraw progress into a title, a progress bar and a button, and records
 * stat events both when bound and when the button is tapped. While next_withdraw_count is
 * positive, the holder shows the remaining count and a partly filled bar, and a tap only shows a
 * toast. Otherwise it shows next_withdraw_total and a full bar, and a tap goes to the listener
 * stored by setCallBack, so setCallBack must run before a tap can reach anyone.
 */
package com.tool.supertalent.task.viewholder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.util.Pair
import com.daltedex.dialer.base.baseutil.BaseUtil
import com.daltedex.dialer.base.stat.StatRecorder
import com.daltedex.matrixbase.utils.ToastUtil
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.answer.model.QuestionInfo

class WithdrawViewHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    /**
     * Set only through setCallBack; while null, an eligible tap does nothing beyond its stat
     * records.
     */
    var mListener: IViewHolder.OnClickListener? = null;

    override fun bindWithDrawData(info: QuestionInfo) {
        val needText = if (info.next_withdraw_count > 0) {
            StringDecoder.decode("") + info.next_withdraw_count + StringDecoder.decode("")
        } else {
            StringDecoder.decode("") + info.next_withdraw_total + StringDecoder.decode("")
        }

        // The same number that was embedded in needText, so its digit count gives the span's
        // length.
        val shownCount = if (info.next_withdraw_count > 0) info.next_withdraw_count else info.next_withdraw_total
        val spannableString = SpannableString(needText)
        // The colour span covers characters 3 up to 3 plus the digit count, for example characters
        // 3 and 4 for a count of 12. It is applied only when the text is long enough to hold that
        // range and the colour string is not empty.
        if (3 + shownCount.toString().length <= needText.length) StringDecoder.decode("").takeIf { it.isNotEmpty() }?.let {
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(it)), 3, 3 + shownCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

        containerView.findViewById<TextView>(R.id.title).text = spannableString

        // With a total of 10 and 3 left, the bar gets max 10 and progress 7; a count of zero or
        // less shows 100 of 100.
        if (info.next_withdraw_count > 0) {
            containerView.findViewById<ProgressBar>(R.id.progress).max = info.next_withdraw_total
            containerView.findViewById<ProgressBar>(R.id.progress).progress = info.next_withdraw_total - info.next_withdraw_count
        } else {
            containerView.findViewById<ProgressBar>(R.id.progress).max = 100
            containerView.findViewById<ProgressBar>(R.id.progress).progress = 100
        }


        // The safe call skips click wiring when the layout has no btn view.
        containerView.findViewById<TextView>(R.id.btn)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A count of zero or below passes the tap to the listener; any positive count
                    // shows a toast that includes the remaining number.
                    if (info.next_withdraw_count <= 0) {
                        mListener?.onWithdrawClick();
                    } else {
                        ToastUtil.showToast(BaseUtil.getAppContext(), StringDecoder.decode("") + info.next_withdraw_count + StringDecoder.decode(""));
                    }
                    // Both tap stats are recorded whichever branch ran; the second pair's value
                    // depends on whether the count is exactly zero.
                    StatRec.record(
                            StatRecorder.PATH_TASK,
                            StringDecoder.decode(""),
                            Pair(StringDecoder.decode(""), StringDecoder.decode(if (info.next_withdraw_count == 0) "" else "")),
                            Pair(StringDecoder.decode(""), StringDecoder.decode(""))
                    )
                    StatRec.record(StringDecoder.decode(""), StringDecoder.decode(""), Pair(StringDecoder.decode(""), StringDecoder.decode("")))
                }
            })
        }
        // Recorded on every bind, so a rebound holder reports the same stats again.
        StatRec.record(
                StatRecorder.PATH_TASK,
                StringDecoder.decode(""),
                Pair(StringDecoder.decode(""), StringDecoder.decode(if (info.next_withdraw_count == 0) "" else "")),
                Pair(StringDecoder.decode(""), StringDecoder.decode(""))
        )
        StatRec.record(StringDecoder.decode(""), StringDecoder.decode(""), Pair(StringDecoder.decode(""), StringDecoder.decode("")))
    }

    /**
     * Keeps its own copy of the listener as well as passing it to the base class, because the
     * click handler reads mListener.
     */
    override fun setCallBack(listener: IViewHolder.OnClickListener) {
        super.setCallBack(listener);
        this.mListener = listener;
    }
}
