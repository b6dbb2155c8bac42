package com.daltedex.dialer.base.baseutil.thread;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class BackgroundExecutor {

    /** The background scheduler that network calls subscribe on. */
    public static Scheduler postui() {
        return Schedulers.io();
    }
}
