/*
 * Ad placement ids for the quiz module; the startup splash id is private and read only through
 * getTuStartUpSplash.
 */
package com.tool.supertalent.commercial;

/** Ad placements (tu) of the quiz module. */
public class AdsConstant {

    /** Embedded ad shown in the quiz dialogs. */
    public static final int TU_STREAM_ANSWER = 113101;

    /** Reward video that revives a wrong answer or doubles a reward; must be > 0. */
    public static final int TU_INCENTIVE_ANSWER = 113102;

    private static final int TU_STARTUP_SPLASH = 113103;

    public static int getTuStartUpSplash() {
        return TU_STARTUP_SPLASH;
    }
}
