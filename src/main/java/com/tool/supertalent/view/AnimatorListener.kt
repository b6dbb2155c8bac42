/*
 * A callback that receives the DanmuItemView whose animation has ended.
 */
package com.tool.supertalent.view

interface AnimatorListener {
    fun onAnimationEnd(itemView: DanmuItemView)
}
