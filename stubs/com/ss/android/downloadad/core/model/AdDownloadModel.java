package com.ss.android.downloadad.core.model;

/**
 * Stand-in (stubs/) for ByteDance's download-lib ad download model, which is not served here: the id
 * of one ad download.
 */
public class AdDownloadModel {
    private final long mId;

    public AdDownloadModel(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }
}
