// Stands in for the parts of the Anko library the app uses (dp helpers and the text colour
// property); Anko is not served from any reachable repository.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.TextView
import com.game.baseutil.UnitConverter

fun Context.dip(value: Int): Int = UnitConverter.dpToPx(value.toFloat())

fun View.dip(value: Int): Int = UnitConverter.dpToPx(value.toFloat())

/**
 * Readable here, while Anko's textColor has no getter and throws.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
