/*
 * Holds a process-wide, bounded queue of usage records. plan appends and drain empties, and both
 * lock the single instance so they never interleave.
 */
package com.daltedex.lamech.push.upload;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Keeps the latest usage records that were recorded but not yet confirmed, so they can be sent again. */
public class PendingUsageManager {
    private static final int MAX_PENDING = 50;
    private static final PendingUsageManager sInstance = new PendingUsageManager();

    private final LinkedList<PushStatusUsageRequest> mPending = new LinkedList<>();

    public static PendingUsageManager getInstance() {
        return sInstance;
    }

    public synchronized void plan(PushStatusUsageRequest request) {
        mPending.addLast(request);
        // Caps the queue at 50 by dropping the oldest record: the 51st plan removes the first
        // record added.
        if (mPending.size() > MAX_PENDING) {
            mPending.removeFirst();
        }
    }

    /** Takes every pending record out of the queue, oldest first. */
    public synchronized List<PushStatusUsageRequest> drain() {
        // Copies before clearing, so the caller gets a list that no later plan can change.
        List<PushStatusUsageRequest> list = new ArrayList<>(mPending);
        mPending.clear();
        return list;
    }
}
