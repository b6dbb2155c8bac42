/*
 * Gives the quiz UI tests a shared setup. Each test starts a BackendServer on a free port, points
 * NetHandler at it through a system property, and later opens HomeFragment in a Robolectric
 * FragmentActivity. Helpers read views, dialogs, and server-side user and quiz state for the
 * current auth token. await interleaves looper time with real sleeps, so posted UI work and HTTP
 * replies both arrive. After each test the activity is torn down and the server stopped.
 */
package com.tool.supertalent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.tool.account.AccountUtil;
import com.tool.supertalent.home.view.HomeFragment;
import com.tool.supertalent.utils.NumberUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.QuizApi;
import stubserver.User;

/** The quiz tests' common part: the backend stand-in on 127.0.0.1, the quiz home in an activity, waiting on the main looper. */
public abstract class QuizTest {
    /**
     * Created anew before each test; subclasses read and change user and quiz state through it.
     */
    protected BackendServer server;
    protected HomeFragment home;
    /**
     * Stays null until open() is called, so stopServer only tears down an activity that was built.
     */
    private ActivityController<FragmentActivity> activity;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        // Must be set before open(), so requests from the home reach this server's base URL.
        System.setProperty(NetHandler.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        if (activity != null) {
            // Takes the activity through pause, stop and destroy, so the fragment's teardown runs
            // before the next test.
            activity.pause().stop().destroy();
        }
    }

    protected HomeFragment open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        home = new HomeFragment();
        // commitNow attaches the fragment at once, so requireView works as soon as open returns.
        activity.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** Opens the home, closes the first-run guide and waits for the first question. */
    protected void openAtQuestion() throws Exception {
        open();
        // Right after open, the latest dialog is the guide; it is dismissed before waiting on the
        // question.
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> view(R.id.questionTv) != null && text(R.id.questionTv).length() > 0);
    }

    protected Dialog latest(Class<?> cls) throws Exception {
        // Only the most recent dialog counts. It must be an instance of cls and showing, so an
        // older dialog of that type is passed over once a newer one appears.
        await(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static String cash(int cents) {
        // Turns cents into units before formatting; for example, 123 becomes 1.23. Expected text
        // then matches what getRoundingNum gives the app.
        return NumberUtil.getRoundingNum(cents / 100.0);
    }

    protected CharSequence text(int id) {
        return ((TextView) view(id)).getText();
    }

    protected int page() {
        return ((ViewPager) view(R.id.mainViewPager)).getCurrentItem();
    }

    protected <T extends View> T view(int id) {
        // Searches only under the home fragment's root and returns null when the id is not there.
        // requireView throws once the view is gone.
        return home.requireView().findViewById(id);
    }

    protected User user() {
        // Looks the user up by the token in use now, so after an account change it finds the new
        // user.
        return server.user(AccountUtil.getAuthToken());
    }

    protected QuizApi.Quiz quiz() {
        return server.state(AccountUtil.getAuthToken(), QuizApi.Quiz.class);
    }

    /** Robolectric shows no window, so Lottie waits to play; this lets the home's animations play as on a shown one. */
    static void showLottie(View v) {
        // Only Lottie views that already have a drawable are made visible. Every ViewGroup's
        // children are visited recursively.
        if (v instanceof LottieAnimationView && ((LottieAnimationView) v).getDrawable() != null) {
            ((LottieAnimationView) v).getDrawable().setVisible(true, false);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            showLottie(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Loops the main looper until the condition holds (at most 5 s). */
    public void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms looper time plus a 20 ms real sleep, about 5 s of real
        // time in all.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            if (home != null && home.getView() != null) {
                // Applied again each round, because views built after the first round carry new
                // Lottie drawables.
                showLottie(home.getView());
            }
            idleFor(20);
            Thread.sleep(20);
        }
        // Evaluates the condition once more after the loop, so a timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
