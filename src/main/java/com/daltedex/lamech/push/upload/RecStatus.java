/*
 * Outcomes and failure reasons of a receive, each carrying the lowercase text written into usage
 * records. For example, FAIL gives fail and EMPTY_CONTENT gives empty_content.
 */
package com.daltedex.lamech.push.upload;

/** The result of receiving a push. */
public enum RecStatus {
    SUCCESS("success"),
    FAIL("fail");

    private final String mContent;

    RecStatus(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    /** Why a push was not taken. */
    public enum Info {
        EMPTY_CONTENT("empty_content");

        private final String mContent;

        Info(String content) {
            mContent = content;
        }

        public String getContent() {
            return mContent;
        }
    }
}
