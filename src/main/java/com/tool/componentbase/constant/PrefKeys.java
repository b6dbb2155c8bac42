/*
 * Holds four preference-key strings, each produced by StringDecoder.decode when the class loads,
 * for a coin count and dialog and task state.
 */
package com.tool.componentbase.constant;

import com.earn.matrix_callervideo.StringDecoder;

public class PrefKeys {
    public static final String KEY_COIN_NUM = StringDecoder.decode("");
    public static final String KEY_ZG_EGG_DIALOG_SHOW_DATE = StringDecoder.decode("");
    public static final String KEY_ZG_EGG_DIALOG_SHOW_TIMES = StringDecoder.decode("");
    public static final String KEY_ZG_WITHDRAW_TASK_FINISHED = StringDecoder.decode("");
}
