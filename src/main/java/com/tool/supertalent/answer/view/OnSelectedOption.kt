/*
 * Callback that receives the answer option the user picked.
 */
package com.tool.supertalent.answer.view

import com.tool.supertalent.answer.model.OptionBean

interface OnSelectedOption {
    fun onSelected(optionBean: OptionBean)
}
