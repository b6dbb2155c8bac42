/*
 * Dialog callback: close, or confirm with a value of type T.
 */
package com.tool.supertalent.common

interface OnDialogClickListener<T> {
    fun onClickClose()
    fun onClickConfirm(t: T)
}
