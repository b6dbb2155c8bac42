/*
 * Maps the withdraw history reply, through Gson, into a list of order items.
 */
package com.tool.supertalent.withdraw.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of get_withdraw_history: the user's orders, newest first. */
public class WithdrawHistoryResult {
    /**
     * Gson fills this from history_list and leaves it null when the key is missing.
     * WithdrawHistoryActivity treats null as an empty list.
     */
    @SerializedName("history_list")
    public List<Item> historyList;

    public static class Item {
        public int amount;
        public String account_type;
        public String account_name;
        public int status; // 0 pending, 1 done, 2 failed
        public String create_time;
        public String remark;
    }
}
