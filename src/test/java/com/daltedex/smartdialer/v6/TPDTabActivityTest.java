/*
 * Tests of the main tab activity against a local BackendServer, whose base URL reaches the network
 * layer through a system property set before each launch. launch() opens the activity as the
 * launcher would and records its controller, so tearDown can close every instance, including ones
 * a test finished itself. waitFor polls the main looper because replies arrive from other threads.
 * Tests pass a constant false to waitFor when they expect nothing to happen, so it runs its full
 * time. Results are read from log tags, shown dialogs, started intents, toasts and the server's
 * state for the current auth token.
 */
package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.checkupdate.CheckUpdatePolicyDialog;
import com.daltedex.smartdialer.feedback.FeedbackEntranceDialog;
import com.daltedex.smartdialer.lamech.LamechManager;
import com.tool.account.AccountUtil;
import com.tool.supertalent.home.view.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.HostApi;
import stubserver.QuizApi;

@RunWith(RobolectricTestRunner.class)
public class TPDTabActivityTest {
    /**
     * Path of the update-policy endpoint; one test reroutes it to delay its reply or fail it.
     */
    private static final String POLICY_PATH = "/yellowpage_v3/matrix_general/host/check_update_policy";
    private BackendServer server;
    private final List<ActivityController<TPDTabActivity>> launched = new ArrayList<>();

    /** The media store as the screenshot detector queries it: the newest image, or a failed query. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Path returned as the newest image; while it is null, query throws, and the activity is
         * expected to report that with a toast.
         */
        static String newest;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (newest == null) {
                throw new IllegalStateException("no media");
            }
            // The row holds the path, then the current time in seconds, matched to the caller's
            // projection in that order, so the projection must ask for exactly these two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{newest, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port; the property must be set before any launch so
        // the activity's calls reach this server.
        server = BackendServer.start(0);
        System.setProperty(NetHandler.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        // the quiz home's bus observers live as long as the activities
        launched.forEach(ActivityController::close);
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds. It returns silently on timeout, so
        // callers assert the condition again afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * True when any line under the tag starts with the given prefix.
     */
    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    private ActivityController<TPDTabActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<TPDTabActivity> controller = Robolectric.buildActivity(TPDTabActivity.class, launcher);
        // Recorded before setup, so tearDown closes this controller even when setup or the test
        // fails.
        launched.add(controller);
        return controller.setup();
    }

    @Test
    public void openShowsQuizHomeAndRecordsStartAndActivity() {
        ActivityController<TPDTabActivity> controller = launch();
        // One more idle runs work posted during setup before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        TPDTabActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(com.tool.componentbase.R.id.fl_container) instanceof HomeFragment);
        assertTrue(logged("PerformanceMonitor", "startup"));
        assertTrue(logged("StatRecorder", "eden_path_active_in"));
        assertFalse(logged("StatRecorder", "eden_path_active_out"));
        // The active_out event is logged only on pause, so before this only active_in is present.
        controller.pause();
        assertTrue(logged("StatRecorder", "eden_path_active_out"));
    }

    @Test
    public void pushWhileRunningIsHandedToLamech() {
        ActivityController<TPDTabActivity> controller = launch();
        // Delivers a push id to the instance that is already running; that id must then appear in
        // a StatRecorder line.
        controller.newIntent(new Intent().putExtra(LamechManager.EXTRA_PUSH_ID, "p9"));
        assertTrue(ShadowLog.getLogsForTag("StatRecorder").stream().anyMatch(l -> l.msg.contains("push_id=p9")));
    }

    private static boolean shown(Class<? extends Dialog> type) {
        // Also checks isShowing, since the shown list keeps dialogs that were dismissed later.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> type.isInstance(d) && d.isShowing());
    }

    @Test
    public void changedPolicyShowsDialogOverLiveActivityOnly() throws Exception {
        // Marking version 1 as seen for this token makes the first launch get a changed policy and
        // show the dialog.
        server.state(AccountUtil.getAuthToken(), HostApi.PolicyState.class).seenVersion = 1;
        launch();
        waitFor(() -> shown(CheckUpdatePolicyDialog.class));
        assertTrue(shown(CheckUpdatePolicyDialog.class));

        // seen now: is_change 0
        ShadowDialog.reset();
        launch();
        waitFor(() -> false);
        assertFalse(shown(CheckUpdatePolicyDialog.class));

        // changed, but the activity has finished when the reply comes
        CountDownLatch finished = new CountDownLatch(1);
        // The handler blocks on the latch, so the reply can arrive only after finish() below; the
        // dialog must then be skipped.
        server.route("GET", POLICY_PATH, call -> {
            try {
                finished.await();
            } catch (InterruptedException e) {
                throw new BackendServer.ApiError(5000, "interrupted");
            }
            return Collections.singletonMap("is_change", 1);
        });
        // finish() runs before the latch opens, so the activity is already finishing when the
        // reply is handled.
        launch().get().finish();
        finished.countDown();
        waitFor(() -> false);
        assertFalse(shown(CheckUpdatePolicyDialog.class));

        // another result code
        server.route("GET", POLICY_PATH, call -> {
            // An error result code must not show the dialog either.
            throw new BackendServer.ApiError(5000, "busy");
        });
        launch();
        waitFor(() -> false);
        assertFalse(shown(CheckUpdatePolicyDialog.class));
    }

    @Test
    public void signInFromTheWithdrawTabChangesAndRegistersTheAccount() throws Exception {
        // The stored nickname is the name the quiz server is expected to register after sign-in.
        PrefUtil.setKey("account_wx_nick_name", "Li Lei");
        TPDTabActivity activity = launch().get();
        waitFor(() -> activity.findViewById(com.tool.supertalent.R.id.bottomNavigationView) != null);
        ((ViewGroup) activity.findViewById(com.tool.supertalent.R.id.bottomNavigationView)).getChildAt(2).performClick();
        waitFor(() -> activity.findViewById(com.tool.supertalent.R.id.btn_withdraw) != null);
        activity.findViewById(com.tool.supertalent.R.id.btn_withdraw).performClick();
        // Login holds as soon as the click returns, but registration with the quiz server is
        // asynchronous, so the test waits for it.
        assertTrue(AccountUtil.isLogged());
        QuizApi.Quiz quiz = server.state(AccountUtil.getAuthToken(), QuizApi.Quiz.class);
        waitFor(() -> quiz.registered && "Li Lei".equals(quiz.name));
        assertTrue(quiz.registered);
        assertEquals("Li Lei", quiz.name);
    }

    @Test
    public void startAfterRecordedCrashOffersToSendIt() throws Exception {
        // With the crash flag set in preferences, the launch should offer to send the report in an
        // AlertDialog.
        PrefUtil.setKey("touchpal_hascrash", true);
        launch();
        waitFor(() -> shown(AlertDialog.class));
        assertTrue(shown(AlertDialog.class));
    }

    @Test
    public void newScreenshotOpensFeedbackEntranceOnceUntilDestroyed() throws Exception {
        // Registers MediaProvider under the media store authority, so the screenshot detector's
        // queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ActivityController<TPDTabActivity> controller = launch();
        TPDTabActivity activity = controller.get();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Notifying before the detector has registered its observer would be lost, so the test
        // waits until one is registered.
        waitFor(() -> !shadowOf(activity.getContentResolver()).getContentObservers(images).isEmpty());

        MediaProvider.newest = "/sdcard/Pictures/Screenshots/Screenshot_1.png";
        activity.getContentResolver().notifyChange(images, null);
        // A new screenshot path should start FeedbackEntranceDialog with that path as the
        // IMAGE_PATH extra.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackEntranceDialog.class.getName(), started.getComponent().getClassName());
        assertEquals(MediaProvider.newest, started.getStringExtra(FeedbackEntranceDialog.IMAGE_PATH));

        // The same newest image a second time starts nothing, so the detector remembers the path
        // it has already handled.
        activity.getContentResolver().notifyChange(images, null);
        waitFor(() -> false);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With a null path the provider query throws, and the expected result is the error toast
        // rather than a crash.
        MediaProvider.newest = null;
        activity.getContentResolver().notifyChange(images, null);
        waitFor(() -> ShadowToast.showedToast("截图出现异常"));
        assertTrue(ShadowToast.showedToast("截图出现异常"));

        // the detector lets go of the screen with it
        controller.destroy();
        // Destroying the activity must unregister the detector's observer.
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(images).isEmpty());
    }
}
