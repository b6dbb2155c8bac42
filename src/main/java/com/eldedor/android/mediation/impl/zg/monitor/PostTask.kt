/*
 * Catches every Throwable so the worker thread survives; the failure is logged only when
 * ZGSDK.isDebug is set and is otherwise dropped.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.util.Log

// Runs a task and keeps its failure from killing the thread it runs on.
internal class PostTask(private val task: () -> Unit) : Runnable {

    override fun run() {
        try {
            task()
        } catch (t: Throwable) {
            if (ZGSDK.isDebug) {
                Log.e(TAG, "task failed", t)
            }
        }
    }

    companion object {
        private const val TAG = "PostTask"
    }
}
