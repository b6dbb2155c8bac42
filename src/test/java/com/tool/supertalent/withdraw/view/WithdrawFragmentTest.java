/*
 * Runs the withdraw tab against a local BackendServer whose per-token state the tests set up and
 * read back directly. Each test seeds the user and WithdrawState for the current auth token and
 * hosts WithdrawFragment in a bare FragmentActivity. It waits for the tab's first loaded amount,
 * then clicks through and checks views, toasts, dialogs, started activities and the orders the
 * backend recorded. await keeps idling the main looper so that posted work runs while replies
 * arrive. setUp must set backend.url before any app code makes a request.
 */
package com.tool.supertalent.withdraw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tool.account.AccountUtil;
import com.tool.supertalent.R;
import com.tool.supertalent.personal.view.RewardDetailActivity;
import com.tool.supertalent.withdraw.model.AliPayInfo;
import com.tool.supertalent.withdraw.util.WithdrawUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.User;
import stubserver.WithdrawApi;
import stubserver.WithdrawState;

/** The withdraw tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {
    private BackendServer backend;
    private String token;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so user and order state never carries over between tests;
        // tearDown stops it.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
        // The token keys this device's user in the backend, so user(...) and state(...) reach the
        // same records the app's requests use.
        token = AccountUtil.getAuthToken();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of a looper idle plus a 20 ms sleep, about 4 seconds, before the
        // final assertion fails with the condition still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private FragmentActivity openTab() throws InterruptedException {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WithdrawFragment.newInstance()).commitNow();
        AmountSelectView first = host.get().findViewById(R.id.amount_0);
        // The tab counts as loaded once the first amount reads 30 coins.
        await(() -> first.getCoins() == 30);
        return host.get();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Edits the backend's user record in place; call it before openTab so the first load sees the
     * values.
     */
    private User user(int cash, int correct) {
        User u = backend.user(token);
        u.totalCash = cash;
        u.correctCount = correct;
        return u;
    }

    @Test
    public void openTab_showsBalanceAmountsAndBoundAccount() throws Exception {
        user(1234, 0);
        backend.state(token, WithdrawState.class).alipayAccount = "user@example.com";
        FragmentActivity a = openTab();
        // The balance text must match WithdrawUtil.coinToText for 1234 exactly.
        assertEquals(WithdrawUtil.coinToText(1234), text(a, R.id.tv_coins));
        assertEquals(30000, ((AmountSelectView) a.findViewById(R.id.amount_4)).getCoins());
        assertEquals("user@example.com", text(a, R.id.tv_aliPay_info_left));
        assertEquals(a.getString(R.string.withdraw_alipay_bind_finished), text(a, R.id.tv_aliPay_info_right));
    }

    @Test
    public void bindAlipay_rejectsBadInputUploadsAndTabShowsAccount() throws Exception {
        AccountUtil.login(null, "");
        FragmentActivity a = openTab();
        assertEquals(a.getString(R.string.withdraw_alipay_no_account), text(a, R.id.tv_aliPay_info_left));
        a.findViewById(R.id.tv_aliPay_info_right).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(WithdrawEditAlipayActivity.class, intent).setup().get();
        EditText account = edit.findViewById(R.id.et_account);
        EditText name = edit.findViewById(R.id.et_name);
        account.setText("user@example.com");
        // Submitting with the name still empty must only toast.
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.withdraw_alipay_input_empty), ShadowToast.getTextOfLatestToast());
        // A name containing an emoji (a surrogate pair) is rejected with the invalid-input toast.
        name.setText("Li \uD83D\uDE00");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.withdraw_alipay_input_invalid), ShadowToast.getTextOfLatestToast());
        name.setText("Li Lei");
        edit.findViewById(R.id.btn_submit).performClick();
        // Valid input finishes the edit screen; its OK result carries the account as an
        // AliPayInfo.
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        AliPayInfo info = (AliPayInfo) shadowOf(edit).getResultIntent().getSerializableExtra("");
        assertEquals("user@example.com", info.alipayName);
        // The backend itself must hold the real name that was sent.
        assertEquals("Li Lei", backend.state(token, WithdrawState.class).alipayRealName);
        // Pausing and resuming the host must make the tab show the new account; the wait on the
        // label proves it.
        host.pause().resume();
        await(() -> "user@example.com".equals(text(a, R.id.tv_aliPay_info_left)));
    }

    @Test
    public void withdraw_firstAmountConfirmedIsSentAndBalanceDrops() throws Exception {
        AccountUtil.login(null, "");
        // Exactly the required number of answers and 100 coins, so the withdrawal is allowed.
        user(100, WithdrawApi.FIRST_WITHDRAW_ANSWERS);
        backend.state(token, WithdrawState.class).alipayAccount = "user@example.com";
        FragmentActivity a = openTab();
        a.findViewById(R.id.btn_withdraw).performClick();
        WithdrawConfirmDialog dialog = (WithdrawConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("user@example.com", ((TextView) dialog.findViewById(R.id.tv_account)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming must create exactly one order on the backend before the submit screen is
        // checked.
        await(() -> backend.state(token, WithdrawState.class).orders.size() == 1);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WithdrawSubmitActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The balance drops by the first amount: 100 - 30 = 70.
        await(() -> WithdrawUtil.coinToText(70).equals(text(a, R.id.tv_coins)));
        // After this withdrawal, the disabled corner mark must be visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_corner_mark_disable).getVisibility());
    }

    @Test
    public void history_listsRecordedOrdersNewestFirst() throws Exception {
        WithdrawState s = backend.state(token, WithdrawState.class);
        for (String name : new String[]{"old@example.com", "new@example.com"}) {
            WithdrawState.Order o = new WithdrawState.Order();
            o.amount = 30;
            o.account_name = name;
            // Status 1 must be shown as the done label.
            o.status = 1;
            s.orders.add(o);
        }
        FragmentActivity a = openTab();
        a.findViewById(R.id.tv_record).performClick();
        Activity history = Robolectric.buildActivity(WithdrawHistoryActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The list is not laid out by a window pass here, so it is measured and laid out by hand;
        // only then does findViewByPosition return a row.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("new@example.com", ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(history.getString(R.string.withdraw_status_done),
                ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void rewardHistory_listsCreditsNewestFirst() throws Exception {
        User u = backend.user(token);
        // Credits are recorded in call order, so "lucky" is second in u.credits and first in the
        // newest-first list.
        u.credit("answer", 12);
        u.credit("lucky", 250);
        FragmentActivity a = openTab();
        a.findViewById(R.id.tv_coins_detail).performClick();
        Activity detail = Robolectric.buildActivity(RewardDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_reward_detail);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("lucky", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(u.credits.get(1).finish_time, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // A credit of 250 is shown as 2.5, that is, divided by 100.
        assertEquals("2.5", ((TextView) row.findViewById(R.id.tv_cash)).getText().toString());
    }

    /**
     * Clicks withdraw, runs one looper pass, and requires that no order reached the backend;
     * callers then check what the click showed instead.
     */
    private void assertRefused(FragmentActivity a) {
        a.findViewById(R.id.btn_withdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.state(token, WithdrawState.class).orders.isEmpty());
    }

    @Test
    public void withdraw_tooLittleBalance_toastsAndSendsNothing() throws Exception {
        AccountUtil.login(null, "");
        // 20 coins is below the smallest amount of 30.
        user(20, WithdrawApi.FIRST_WITHDRAW_ANSWERS);
        backend.state(token, WithdrawState.class).alipayAccount = "user@example.com";
        FragmentActivity a = openTab();
        assertRefused(a);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdraw_answersStillNeeded_toastsAndSendsNothing() throws Exception {
        AccountUtil.login(null, "");
        // One answer short of the threshold, with enough balance and a bound account.
        user(100, WithdrawApi.FIRST_WITHDRAW_ANSWERS - 1);
        backend.state(token, WithdrawState.class).alipayAccount = "user@example.com";
        FragmentActivity a = openTab();
        assertRefused(a);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdraw_noBoundAccount_opensBindingScreen() throws Exception {
        AccountUtil.login(null, "");
        user(100, WithdrawApi.FIRST_WITHDRAW_ANSWERS);
        FragmentActivity a = openTab();
        assertRefused(a);
        // With no bound account, the click starts the binding screen for a result instead of
        // showing a dialog.
        assertEquals(WithdrawEditAlipayActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
