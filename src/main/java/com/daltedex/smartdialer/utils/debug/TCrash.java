/*
 * Crash prompt built on two preference keys and one file. install replaces the default
 * uncaught-exception handler, so each crash writes its stack trace to crash.log in the app files
 * dir, sets KEY_HAS_CRASH and then hands the exception to the earlier handler. On a later start,
 * showCrashDialogIfNeeded checks KEY_HAS_CRASH and KEY_TIMER_START before showing the three-button
 * dialog. sendCrashByEmail reads the same file through crashFile. install has to run before a
 * crash for anything to be saved.
 */
package com.daltedex.smartdialer.utils.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.matrixbase.utils.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The crash prompt: a handler that marks a crash and keeps its trace, and at the next start a dialog
 * that offers to send the trace by e-mail (TCrash$3), to ignore it (TCrash$2) or to ask later (TCrash$1).
 */
public class TCrash {
    private static final String TAG = "TCrash";
    static final String KEY_HAS_CRASH = "touchpal_hascrash";
    static final String KEY_TIMER_START = "crash_timer_start_point";
    /**
     * 86,400,000 ms: with a timer started at time t, a launch at t+23h is skipped and one at t+25h
     * shows the prompt.
     */
    static final long LATER_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * Opened without append, so each crash replaces the previous trace.
     */
    private static final String CRASH_FILE = "crash.log";

    /** Called once at app start: keeps the trace of an uncaught exception and marks the crash. */
    public static void install(Context context) {
        final Context appContext = context.getApplicationContext();
        // Saved before replacing, so the earlier handler still receives the exception; without
        // this chain the crash would end in this lambda.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            try (FileOutputStream out = new FileOutputStream(crashFile(appContext))) {
                out.write(trace.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
            // Set even when the write failed; the mail body is then empty.
            PrefUtil.setKeyNow(KEY_HAS_CRASH, true);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    /** Called when the first screen starts: shows the prompt after a crash unless it was put off. */
    public static void showCrashDialogIfNeeded(Activity activity) {
        if (!PrefUtil.getKeyBoolean(KEY_HAS_CRASH, false) || !ContextUtil.activityIsAlive(activity)) {
            return;
        }
        long start = PrefUtil.getKeyLong(KEY_TIMER_START, 0L);
        // A stored 0 means no put-off is pending.
        if (start != 0 && System.currentTimeMillis() - start < LATER_INTERVAL) {
            return;
        }
        // The dialog stays cancelable, so dismissing it with back runs no listener and leaves the
        // flag set for the next start.
        new AlertDialog.Builder(activity)
                .setTitle("程序出错了")
                .setMessage("上次运行时程序异常退出，是否把错误日志发送给我们？")
                .setPositiveButton("发送", new TCrash$3(activity))
                .setNegativeButton("忽略", new TCrash$2())
                .setNeutralButton("稍后提醒", new TCrash$1())
                .show();
    }

    public static void sendCrashByEmail(Context ctx) {
        String log = "";
        try {
            log = new String(Files.readAllBytes(crashFile(ctx).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TLog.w(TAG, "no crash log");
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Crash report");
        send.putExtra(Intent.EXTRA_TEXT, log);
        Intent chooser = Intent.createChooser(send, "发送错误日志");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            TLog.w(TAG, "no app to send the crash log");
        }
    }

    private static File crashFile(Context context) {
        return new File(context.getFilesDir(), CRASH_FILE);
    }
}
