/*
 * Runs tasks on one shared background thread, so a slow task delays every task queued after it.
 */
package com.kwad.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's worker thread; tasks run one at a time in the order given. */
public final class ThreadUtils {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
