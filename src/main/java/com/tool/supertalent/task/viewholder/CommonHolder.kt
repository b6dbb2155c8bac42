/*
 * A view holder whose container view is simply its item view.
 */
package com.tool.supertalent.task.viewholder

import android.view.View

class CommonHolder(itemView: View) : BaseViewHolder(itemView) {
    override val containerView: View?
        get() = itemView
}
