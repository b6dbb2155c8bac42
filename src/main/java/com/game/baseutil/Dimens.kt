package com.game.baseutil

/** dp to px, as `16f.dp`. */
val Float.dp: Int
    get() = UnitConverter.dpToPx(this)
