package com.tool.supertalent.task.bean;

import com.earn.matrix_callervideo.StringDecoder;
import com.google.gson.Gson;

public class GetRwardResBean {

    public int reward_cash;
    public int total_cash;
    public boolean is_ok;

    public static GetRwardResBean mock(){
        String s = StringDecoder.decode("");
        return new Gson().fromJson(s, GetRwardResBean.class);
    }
}
