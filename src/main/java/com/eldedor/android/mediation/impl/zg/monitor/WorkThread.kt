/*
 * Starts one HandlerThread lazily on first access of looper or handler; work posted to handler
 * runs on it one task at a time.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

// The ZG recorder's single worker thread.
internal object WorkThread {

    private val thread: HandlerThread by lazy {
        HandlerThread("zg-work").apply { start() }
    }

    val looper: Looper
        get() = thread.looper

    val handler: Handler by lazy { Handler(looper) }
}
