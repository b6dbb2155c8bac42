/*
 * Shows a stream of scrolling comments by cycling through a list of strings and adding one
 * DanmuItemView per string. Finished items are recycled through a stack pool. setData schedules
 * the first item. Each posted run adds and starts an item, then calls startRun, which picks the
 * next string from pos modulo the list size and schedules the next post 3500–3600 ms later. pause,
 * also triggered on detach, sets isStop so scheduling stops, and removes every item.
 */
package com.tool.supertalent.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout

import com.earn.matrix_callervideo.StringDecoder
import com.tool.supertalent.utils.RandomUtils

import java.util.Stack

class DanmuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Items enter the pool only from the end listener below and leave it when a new item is
     * needed.
     */
    private val mItemViewPool = Stack<DanmuItemView>()
    private var list: ArrayList<String>? = null
    /**
     * Starts at -1 so the first run raises it to 0.
     */
    private var pos = -1
    private var isStop = false
    private fun postNext(isFirst: Boolean, str: String) {
        // Checked only when scheduling, so setting isStop ends the chain of posts.
        if(isStop) {
            return
        }
        postDelayed(object : Runnable {
            override fun run() {
                pos += 1
                val view: DanmuItemView
                if (this@DanmuView.mItemViewPool.empty()) {
                    view = DanmuItemView(context)
                } else {
                    view = this@DanmuView.mItemViewPool.pop()
                }
                this@DanmuView.addView(view)
                // Both listeners are set on every run because pooled items are reused. The measure
                // listener covers new items that have no width yet.
                view.setListener(this@DanmuView.listener)
                view.setListener(object : OnMeasureListener {
                    override fun onAnimationAble() {
                        view.start(str)
                    }
                })
                // An item from the pool keeps its size, so onSizeChanged won't start it
                view.start(str)
                // The next item is scheduled right away. Items last 4.5–6 s and arrive every
                // 3.5–3.6 s, so they overlap on screen.
                startRun()
                Log.i(StringDecoder.decode(""), str)
            }
        }, if (isFirst) 0 else RandomUtils.getInt(3500,3600).toLong())
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    fun pause() {
        isStop = true
        if (childCount > 0) {
            for (i in 0 until childCount) {
                getChildAt(i).clearAnimation()
            }
        }
        clearAnimation()
        removeAllViews()
    }

    fun setData(list: ArrayList<String>) {
        this.list = list
        // Starts the chain only when nothing is showing. Later calls just swap the list that
        // startRun reads.
        if (!list.isEmpty() && childCount <= 0) {
            postNext(true, list[0])
        }
    }

    // Finished items are removed and kept for reuse.
    private var listener = object : AnimatorListener {
        override fun onAnimationEnd(itemView: DanmuItemView) {
            this@DanmuView.removeView(itemView)
            this@DanmuView.mItemViewPool.push(itemView)
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + this@DanmuView.mItemViewPool.size)
        }
    }

    fun startRun() {
        if (list == null) {
            return
        }
        // Wraps around the list. With 3 strings, pos 4 picks list[1].
        val str: String = list!![pos % list!!.size]
        postNext(false, str)
    }
}
