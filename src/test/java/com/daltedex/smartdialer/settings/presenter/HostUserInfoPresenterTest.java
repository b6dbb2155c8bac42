/*
 * Runs HostUserInfoPresenter against a local BackendServer and a view that only stores the
 * response it is given. fetch attaches the view and starts the request. It then idles the main
 * looper and sleeps until a response arrives or about two seconds pass. The tests either check the
 * delivered user id, or make the route fail and check that nothing was delivered and the presenter
 * logged the failure.
 */
package com.daltedex.smartdialer.settings.presenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.smartdialer.retrofit.model.GetUserIdResponse;
import com.daltedex.smartdialer.settings.contract.HostUserInfoContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HostUserInfoPresenterTest {
    private BackendServer server;
    /**
     * Set only by onGetHostUserInfo, so it stays null when the request fails.
     */
    private GetUserIdResponse received;

    /**
     * The other callbacks do nothing, and createPresenter returns null because the test builds the
     * presenter itself.
     */
    private final HostUserInfoContract.IView view = new HostUserInfoContract.IView() {
        @Override
        public void onGetHostUserInfo(GetUserIdResponse response) {
            received = response;
        }

        @Override
        public HostUserInfoContract.IPresenter createPresenter() {
            return null;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void showError(String errorMsg) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Points NetHandler at this test's server before any presenter is built.
        System.setProperty(NetHandler.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fetch() throws InterruptedException {
        HostUserInfoPresenter presenter = new HostUserInfoPresenter();
        presenter.attachView(view);
        presenter.getHostUserInfo();
        // Up to 100 rounds of 20 ms; the main looper is idled each round so a reply queued there
        // can reach the view.
        for (int i = 0; i < 100 && received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void deliversServerReplyToView() throws Exception {
        fetch();
        assertTrue(received.user_id > 0);
    }

    @Test
    public void failureIsLoggedAndViewGetsNothing() throws Exception {
        // The route now answers resultCode 5000, so the view gets nothing and fetch waits its full
        // time since received stays null.
        server.route("GET", "/yellowpage_v3/matrix_general/host/get_user_id", call -> {
            throw new BackendServer.ApiError(5000, "busy");
        });
        fetch();
        assertNull(received);
        assertTrue(ShadowLog.getLogsForTag("HostUserInfoPresenter").stream()
                .anyMatch(l -> l.msg.startsWith("getHostUserInfo failed")));
    }
}
