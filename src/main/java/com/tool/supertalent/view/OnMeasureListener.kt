/*
 * A single callback, onAnimationAble, that takes no arguments.
 */
package com.tool.supertalent.view

interface OnMeasureListener {
    fun onAnimationAble()
}
