/*
 * Preference key for the activation date, decoded once when the object initializes.
 */
package com.tool.supertalent.constants

import com.earn.matrix_callervideo.StringDecoder

object PrefKeyConstants {

    @JvmField
    val KEY_ACTIVATION_DATE = StringDecoder.decode("")
}
