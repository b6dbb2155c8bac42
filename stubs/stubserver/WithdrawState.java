package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in: one user's withdraw accounts and orders (money in cents). */
public class WithdrawState {
    public String alipayAccount = "";
    public String alipayRealName = "";
    public String alipayPhone = "";
    public String alipayIdNumber = "";
    public String weixinAccount = "";
    /** The reason the last order failed, or "" (withdraw_status 4 while set). */
    public String failedRemark = "";
    public int lastWithdrawAmount;
    /** How many times each amount was withdrawn. */
    public final Map<Integer, Integer> counts = new HashMap<>();
    /** Orders, oldest first. */
    public final List<Order> orders = new ArrayList<>();

    /** One line of the withdraw history. */
    public static class Order {
        public int amount;
        public String account_type;
        public String account_name;
        public int status;
        public String create_time;
        public String remark = "";
    }
}
