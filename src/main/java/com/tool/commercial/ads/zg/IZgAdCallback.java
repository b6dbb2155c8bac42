/*
 * Declares onAction, a no-argument callback for callers to implement.
 */
package com.tool.commercial.ads.zg;

public interface IZgAdCallback {

    void onAction();
}
