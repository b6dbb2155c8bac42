package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/): the withdraw endpoints (WithdrawService) and the reward history.
 * Amount item 0 is the one-time first withdraw, unlocked by {@link #FIRST_WITHDRAW_ANSWERS} correct answers;
 * item 1 needs {@link #AD_TIMES_25} watched videos, which the app never reports, so it stays locked.
 */
public final class WithdrawApi {
    public static final int FIRST_WITHDRAW_ANSWERS = 10;
    static final int[] AMOUNTS = {30, 2500, 5000, 10000, 30000};
    static final int AD_TIMES_25 = 3;
    static final int ERROR = 5000;
    private static final String P = "/yellowpage_v3/matrix_general_grpc/";

    private WithdrawApi() {
    }

    public static void register(BackendServer b) {
        b.route("GET", P + "idiom_master/jianghu/grpc/get_withdraw_info", c -> info(b, c.token));
        b.route("POST", P + "withdraw/grpc/set_alipay_account", c -> setAccount(b, c));
        b.route("POST", "/yellowpage_v3/matrix_general/verify_weixin", WithdrawApi::verifyWeixin);
        b.route("POST", P + "yzh_withdraw/grpc/request_withdraw", c -> withdraw(b, c));
        b.route("GET", P + "idiom_master/jianghu/grpc/get_withdraw_history", c -> history(b, c.token));
        b.route("GET", "/yellowpage_v3/matrix_general/super_talented/get_reward_history", c -> {
            List<User.Credit> list = new ArrayList<>(b.user(c.token).credits);
            Collections.reverse(list);
            return Collections.singletonMap("cash_history_list", list);
        });
    }

    /** Whether the user has withdrawn the first amount (the quiz's withdraw_status). */
    public static boolean firstWithdrawDone(BackendServer b, String token) {
        return count(b.state(token, WithdrawState.class), AMOUNTS[0]) > 0;
    }

    private static int count(WithdrawState s, int amount) {
        return s.counts.getOrDefault(amount, 0);
    }

    private static int status(WithdrawState s) {
        return s.failedRemark.isEmpty() ? 1 : 4;
    }

    private static Map<String, Object> item(BackendServer b, String token, int i) {
        User u = b.user(token);
        WithdrawState s = b.state(token, WithdrawState.class);
        int a = AMOUNTS[i];
        boolean pending = false;
        for (WithdrawState.Order o : s.orders) {
            pending |= o.amount == a && o.status == 0;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", a);
        m.put("is_withdraw", i == 0 && count(s, a) > 0 ? 1 : 0);
        m.put("coins_status", u.totalCash >= a ? 1 : 0);
        m.put("order_status", pending ? 0 : 1);
        m.put("times_status", 1);
        m.put("task_status", i == 0 ? (u.correctCount >= FIRST_WITHDRAW_ANSWERS ? 1 : 0) : i == 1 ? 0 : 1);
        m.put("index", count(s, a));
        return m;
    }

    private static boolean enabled(Map<String, Object> m) {
        return m.get("coins_status").equals(1) && m.get("order_status").equals(1) && m.get("times_status").equals(1)
                && m.get("task_status").equals(1) && m.get("is_withdraw").equals(0);
    }

    static Map<String, Object> info(BackendServer b, String token) {
        User u = b.user(token);
        WithdrawState s = b.state(token, WithdrawState.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < AMOUNTS.length; i++) {
            list.add(item(b, token, i));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cash", u.totalCash);
        m.put("coins", u.totalCash);
        m.put("withdraw_status", status(s));
        m.put("total_times", s.orders.size());
        m.put("total_times_30", 0);
        m.put("total_times_2500", AD_TIMES_25);
        m.put("is_limited_25", false);
        m.put("alipay_account_name", s.alipayAccount);
        m.put("weipay_account_name", s.weixinAccount);
        m.put("signinDay", 0);
        m.put("watched_times", 0);
        m.put("exchange_list", list);
        m.put("notification_list", Collections.emptyList());
        m.put("left_seconds", 0);
        m.put("virtual_left_seconds", 0);
        m.put("timestamp", System.currentTimeMillis() / 1000);
        m.put("remark", s.failedRemark);
        m.put("last_withdraw_amount", s.lastWithdrawAmount);
        m.put("exchange_rate", 100);
        m.put("withdraw_25_lsit", Collections.emptyList());
        return m;
    }

    private static String field(JsonObject o, String key, boolean encoded) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        String v = e.getAsString();
        return encoded ? new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8) : v;
    }

    private static Object setAccount(BackendServer b, BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject body = c.json();
        boolean encoded = "1".equals(c.query.get("_v"));
        String account;
        String name;
        String phone;
        String id;
        try {
            account = field(body, "alipayName", encoded);
            name = field(body, "name", encoded);
            phone = field(body, "phone", encoded);
            id = field(body, "shenfenzheng", encoded);
        } catch (IllegalArgumentException e) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "bad encoding");
        }
        if (account.isEmpty()) {
            throw new BackendServer.ApiError(ERROR, "empty account");
        }
        WithdrawState s = b.state(c.token, WithdrawState.class);
        if ("alipay".equals(field(body, "payType", false))) {
            s.alipayAccount = account;
            s.alipayRealName = name;
            s.alipayPhone = phone;
            s.alipayIdNumber = id;
        } else {
            s.weixinAccount = account;
        }
        s.failedRemark = "";
        return null;
    }

    private static Object verifyWeixin(BackendServer.Call c) throws BackendServer.ApiError {
        String code = field(c.json(), "code", false);
        if (code.isEmpty()) {
            throw new BackendServer.ApiError(ERROR, "auth failed");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openid", "wx_" + Integer.toHexString(code.hashCode()));
        m.put("nickname", "wx_user_" + Integer.toHexString(code.hashCode()));
        m.put("headimgurl", "");
        return m;
    }

    private static Object withdraw(BackendServer b, BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject body = c.json();
        int amount = body.has("amount") ? body.get("amount").getAsInt() : 0;
        String type = field(body, "account_type", false);
        WithdrawState s = b.state(c.token, WithdrawState.class);
        int i = 0;
        while (i < AMOUNTS.length && AMOUNTS[i] != amount) {
            i++;
        }
        if (i == AMOUNTS.length) {
            throw new BackendServer.ApiError(ERROR, "no such amount");
        }
        if (status(s) != 1 || !enabled(item(b, c.token, i))) {
            throw new BackendServer.ApiError(ERROR, "not allowed");
        }
        boolean alipay = "alipay".equals(type) || (type.isEmpty() && !s.alipayAccount.isEmpty());
        String account = alipay ? s.alipayAccount : "weixin".equals(type) || type.isEmpty() ? s.weixinAccount : "";
        if (account.isEmpty()) {
            throw new BackendServer.ApiError(ERROR, "no account");
        }
        b.user(c.token).totalCash -= amount;
        s.counts.put(amount, count(s, amount) + 1);
        WithdrawState.Order o = new WithdrawState.Order();
        o.amount = amount;
        o.account_type = alipay ? "alipay" : "weixin";
        o.account_name = account;
        o.status = 1;
        o.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        s.orders.add(o);
        s.lastWithdrawAmount = amount;
        return Collections.singletonMap("result", true);
    }

    private static Object history(BackendServer b, String token) {
        List<WithdrawState.Order> list = new ArrayList<>(b.state(token, WithdrawState.class).orders);
        Collections.reverse(list);
        return Collections.singletonMap("history_list", list);
    }
}
