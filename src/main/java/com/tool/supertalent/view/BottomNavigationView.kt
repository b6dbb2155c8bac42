/*
 * Builds a horizontal row of equal-width tabs from TabInfo entries and keeps one of them showing
 * its selected image. updateView replaces every child, stores each TabInfo in its child's tag and
 * then selects the requested tab. clickTab runs both from code and from a tab's click handler: it
 * walks the children, notifies the listener for the matching tab and swaps images. Because
 * clickTab casts every child's tag to TabInfo, children should only be added through updateView.
 */
package com.tool.supertalent.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.util.Pair

import com.daltedex.base.tplog.TLog
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.StatRec
import com.tool.supertalent.R
import com.tool.supertalent.home.model.MainTab
import com.tool.supertalent.home.model.TabInfo

class BottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }
    var onNavigationItemSelectedListener: OnNavigationItemSelectedListener? = null

    /**
     * Matches tabs by identity (===) against each child's tabType. If no child matches, every tab
     * shows its normal image and the listener is never called.
     */
    fun clickTab(clickTab: MainTab) {
        TLog.i(TAG, StringDecoder.decode("") + clickTab)
        if (childCount <= 0) {
            return
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val imageView = child.findViewById<ImageView>(R.id.tab_image)
            val tabInfo = child.tag as TabInfo
            if (clickTab === tabInfo.tabType) {
                TLog.w(TAG, StringDecoder.decode("") + clickTab)
                // The listener is told before the image changes. When no listener is set, only the
                // images update.
                onNavigationItemSelectedListener?.onNavigationItemSelected(child, clickTab)
                imageView.setImageResource(tabInfo.tabImageSelectedResId)
            } else {
                TLog.w(TAG, StringDecoder.decode("") + i)
                imageView.setImageResource(tabInfo.tabImageNormalResId)
            }
        }
    }

    fun updateView(tabInfoArray: Array<TabInfo>, tabType: MainTab) {
        removeAllViews()
        for (tabInfo in tabInfoArray) {
            val view = inflate(context, R.layout.super_view_bottom_tab, null)
            view.tag = tabInfo
            // The click handler selects the tab first. Only for MainTab.WITHDRAW does it also
            // record a StatRec event.
            view.setOnClickListener {
                clickTab((it.tag as TabInfo).tabType)
                if((it.tag as TabInfo).tabType == MainTab.WITHDRAW) {
                    StatRec.record(StringDecoder.decode(""), StringDecoder.decode(""), Pair<String, String>(StringDecoder.decode(""), StringDecoder.decode("")))
                }
            }
            // Zero width with weight 1 splits the row evenly, so four tabs each get a quarter of
            // the width.
            val layoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.weight = 1f
            addView(view, layoutParams)
        }
        // Runs after all children exist, so the initial tab gets its selected image and one
        // listener call.
        clickTab(tabType)
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }
}
