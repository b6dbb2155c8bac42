/*
 * Reward response holding the cash just credited, the cash total and an ok flag; mock builds one
 * by parsing a decoded string with Gson.
 */
package com.tool.supertalent.task.bean;

import com.earn.matrix_callervideo.StringDecoder;
import com.google.gson.Gson;

public class GetRewardResBean {

    public int reward_cash;
    public int total_cash;
    public boolean is_ok;

    public static GetRewardResBean mock(){
        String s = StringDecoder.decode("");
        return new Gson().fromJson(s, GetRewardResBean.class);
    }
}
