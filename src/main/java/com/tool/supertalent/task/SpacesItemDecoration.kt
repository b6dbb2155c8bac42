/*
 * Adds a gap below each RecyclerView item: the pixel space passed in for most items, and 58 dp
 * converted to pixels for the last one.
 */
package com.tool.supertalent.task

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.game.baseutil.BaseUtil

class SpacesItemDecoration (private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The last item gets a larger bottom offset than the others
        if (parent.getChildAdapterPosition(view) == ((parent.adapter)?.itemCount?:0 ) -1) {
            outRect.bottom = BaseUtil.dp2px(58)
        } else {
            outRect.bottom = space
        }
    }
}
