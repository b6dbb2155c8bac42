/*
 * Statistics key names and path values, each decoded once on first access of the object; @JvmField
 * exposes them to Java as static fields.
 */
package com.tool.supertalent.constants

import com.earn.matrix_callervideo.StringDecoder

/**
 * 统计模块
 */
object StatConstants {

    /**
     * 来源
     */
    @JvmField
    val KEY_SOURCE_FROM = StringDecoder.decode("")

    // *** -----------------埋点

    // 猜中的次数
    @JvmField
    val ANSWER_COUNT = StringDecoder.decode("")
    @JvmField
    val ANSWER_SUC = StringDecoder.decode("")
    @JvmField
    val DAY_INDEX = StringDecoder.decode("")
    @JvmField
    val MONEY_AMOUNT = StringDecoder.decode("")

    /**
     * Unlike the vals above, these paths are mutable and may be reassigned at runtime.
     */
    var PATH_ANSWER: String = StringDecoder.decode("")
    var PATH_RANDOM_REWARD: String = StringDecoder.decode("")
}
