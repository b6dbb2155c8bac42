/*
 * Withdrawal status from the server, mapped by Gson and Serializable. Entries of
 * exchangeCashAmounts are read by fixed position: index 0 backs isWithDraw0_3Enable, index 1 backs
 * both isWithDraw25 checks, and isWithDrawNeedWatchAd takes any position. Each of these checks
 * returns false when the list is null or too short, so callers need no bounds checks of their own.
 */
package com.tool.supertalent.withdraw.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WithdrawStatusModel implements Serializable {
    @SerializedName("cash")
    public int cash;
    @SerializedName("coins")
    public int coins;
    @SerializedName("withdraw_status")
    public int status;    // 当前是否能提现的状态
    public int total_times;
    public int total_times_30;
    public int total_times_2500;
    public boolean is_limited_25;
    @SerializedName("alipay_account_name")
    public String alipayName;
    public int signinDay;
    @SerializedName("weipay_account_name")
    public String weipayName;
    public int watched_times;
    @SerializedName("exchange_list")
    public List<WithDrawItemStatus> exchangeCashAmounts;
    public List<String> notification_list;
    public int left_seconds;
    public int virtual_left_seconds;
    public int timestamp;
    public String remark;


    public long last_withdraw_amount;
    public int exchange_rate;

    public static final long REDEEM_100 = 10000L;

    public boolean isValid() {
        // At least four entries are required, so a list of three is invalid even though every
        // positional check below would still accept it.
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 4) {
            return false;
        }
        return true;
    }

    public boolean isWithDraw0_3Enable() {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 1) {
            return false;
        }
        WithDrawItemStatus status = exchangeCashAmounts.get(0);
        // All three item flags must equal 1 and the cooldown left_seconds must be exactly 0; a
        // null entry counts as disabled.
        return status != null && status.coins_status == 1 && status.order_status == 1
                && status.times_status == 1 && left_seconds == 0;
    }

    public boolean isWithDraw25Enable() {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 2) {
            return false;
        }
        WithDrawItemStatus status = exchangeCashAmounts.get(1);
        // Unlike the first tier, the cooldown is ignored when the entry's index is 0, so
        // left_seconds of 30 still enables this tier.
        return status != null && status.coins_status == 1 && status.order_status == 1 && status.times_status == 1
                && (status.index == 0 || left_seconds == 0);
    }

    public boolean isWithDraw25FirstTime() {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 2) {
            return false;
        }
        WithDrawItemStatus status = exchangeCashAmounts.get(1);
        return status != null && status.index == 0;
    }

    public int adCountNeedWatch(int cash) {
        int total = 0;
        // cash 0 uses total_times_30, cash 1 uses total_times_2500, and any other value leaves
        // total at 0, so the result is 0. Example: total_times_30 = 5 and watched_times = 3 give
        // 2; watched_times = 7 gives 0 through Math.max.
        if (cash == 0) {
            total = total_times_30;
        } else if (cash == 1) {
            total = total_times_2500;
        }
        int need = total - watched_times;
        return Math.max(need, 0);
    }

    public boolean isWithDrawNeedWatchAd(int index) {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < index + 1) {
            return false;
        }

        WithDrawItemStatus status = exchangeCashAmounts.get(index);
        return status != null && status.task_status == 0;
    }

    public static class WithDraw25 implements Serializable  {
        public float number;
        public int amount;
    }
    @SerializedName("withdraw_25_lsit")
    public List<WithDraw25> withDraw25List;

}
