/*
 * Installs TCrash's uncaught-exception handler over a no-op default and feeds it one exception to
 * record a crash. It then opens the crash prompt on a plain activity. Each test presses one of the
 * prompt's three buttons and checks the touchpal_hascrash flag and the crash_timer_start_point
 * preference. Send starts a share chooser with the crash text and clears both, ignore clears both,
 * and later stamps the timer and keeps the flag.
 */
package com.daltedex.smartdialer.utils.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The crash prompt: a recorded crash, then the woven buttons run through the tracer aspect. */
@RunWith(RobolectricTestRunner.class)
public class TCrashTest {
    private Thread.UncaughtExceptionHandler mSaved;
    private Activity mActivity;

    @Before
    public void setUp() {
        // Set before TCrash runs, since the crash it records is read back through PrefUtil.
        BaseUtil.setAppContext(RuntimeEnvironment.getApplication());
        mSaved = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op default goes in first, so any handling TCrash passes on to the previous handler
        // does nothing to the test thread.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        TCrash.install(RuntimeEnvironment.getApplication());
        // Calling the installed handler directly records a crash without anything being thrown.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The default handler is process-wide, so the one saved in setUp is put back.
        Thread.setDefaultUncaughtExceptionHandler(mSaved);
    }

    private AlertDialog prompt() {
        // Idled so any dialog work queued on the main looper runs before the latest dialog is
        // taken.
        TCrash.showCrashDialogIfNeeded(mActivity);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void sendBuildsTheMailOnceAndClearsTheFlag() {
        assertTrue(PrefUtil.getKeyBoolean("touchpal_hascrash", false));
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The mail is wrapped in a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the crash
        // message, and no second activity follows it.
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertFalse(PrefUtil.getKeyBoolean("touchpal_hascrash", true));
        // Send resets the timer to 0 as well as clearing the flag.
        assertEquals(0L, PrefUtil.getKeyLong("crash_timer_start_point", -1L));
    }

    @Test
    public void ignoreClearsTheFlagAndTimer() {
        // Preset to 1 so the reset to 0 is visible.
        PrefUtil.setKey("crash_timer_start_point", 1L);
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PrefUtil.getKeyBoolean("touchpal_hascrash", true));
        assertEquals(0L, PrefUtil.getKeyLong("crash_timer_start_point", -1L));
    }

    @Test
    public void laterStampsTheTimerAndPostponesThePrompt() {
        AlertDialog dialog = prompt();
        // Taken just before the click, so the stamped time must be at least this value.
        long before = System.currentTimeMillis();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefUtil.getKeyLong("crash_timer_start_point", 0L) >= before);
        assertTrue(PrefUtil.getKeyBoolean("touchpal_hascrash", false));
        // The flag stays set, and asking again gives back the same dialog instance.
        assertSame(dialog, prompt());
    }
}
