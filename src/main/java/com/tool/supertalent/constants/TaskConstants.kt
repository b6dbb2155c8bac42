package com.tool.supertalent.constants

import com.earn.matrix_callervideo.StringDecoder

/**
 * 一些任务 ID 或者相关的任务常量
 *
 */
object TaskConstants {

    /**
     * 猜答案任务id
     */
    @JvmField
    val TASK_ID_ANSWER: String = StringDecoder.decode("")

    /**
     * 获得随机红包积分任务id
     */
    @JvmField
    val TASK_ID_RANDOM_RED_PKG: String = StringDecoder.decode("")

}
