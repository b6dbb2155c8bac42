/*
 * Holds one withdraw amount's status flags and decides whether the amount can be chosen.
 */
package com.tool.supertalent.withdraw.model;

import java.io.Serializable;

/** One withdraw amount of {@code exchange_list} and whether it can be withdrawn now. */
public class WithDrawItemStatus implements Serializable {
    public int amount;
    public int is_withdraw;
    public int coins_status;
    public int order_status;
    public int times_status;
    public int task_status;
    public int index;

    public boolean itemEnable() {
        // True only when all four statuses are 1 and is_withdraw is 0. With is_withdraw 1, the
        // item is off even if every status is 1.
        return coins_status == 1 && order_status == 1 && times_status == 1 && task_status == 1 && is_withdraw == 0;
    }
}
