/*
 * Checks AccountChangeHelper.changeAccount. The current user first gets 40 cents, PersonalModel
 * fetches the user info, and validateCookie runs. The change must then post true on the observed
 * LiveEventBus channel and leave the 40 cents with the user of the current token.
 */
package com.tool.supertalent.personal.model;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.account.AccountUtil;
import com.tool.supertalent.QuizTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountChangeHelperTest extends QuizTest {
    private final List<Object> posts = new ArrayList<>();
    /**
     * Records every post in order; only the first one is checked.
     */
    private final Observer<Object> observer = posts::add;

    @Before
    public void observe() {
        // observeForever is bound to no lifecycle, so forget has to remove the observer after each
        // test.
        LiveEventBus.get("").observeForever(observer);
    }

    @After
    public void forget() {
        LiveEventBus.get("").removeObserver(observer);
    }

    @Test
    public void changeMergesTheLastUserIntoTheNewOneAndPostsTheResult() throws Exception {
        server.user(AccountUtil.getAuthToken()).credit("answer", 40);
        List<UserInfo> infos = new ArrayList<>();
        new PersonalModel().getUserInfo(new IResponse<UserInfo>() {
            public void onSuccess(UserInfo info) {
                infos.add(info);
            }

            public void onFail(int code, String msg) {
            }
        });
        // Waits for the user info to arrive first, so a previous user exists when changeAccount
        // runs.
        await(() -> !infos.isEmpty());
        AccountUtil.validateCookie();

        AccountChangeHelper.changeAccount();
        await(() -> !posts.isEmpty());
        assertEquals(true, posts.get(0));
        // Looks the user up again by the current token, which may differ from the one credited
        // above.
        assertEquals(40, server.user(AccountUtil.getAuthToken()).totalCash);
    }
}
