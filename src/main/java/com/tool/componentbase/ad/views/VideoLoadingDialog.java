/*
 * An AdLoadingDialog subclass that adds nothing and gives the reward video loading dialog its own
 * type.
 */
package com.tool.componentbase.ad.views;

import android.content.Context;

import com.tool.commercial.ads.view.AdLoadingDialog;

/** The loading dialog shown while a reward video loads. */
public class VideoLoadingDialog extends AdLoadingDialog {

    public VideoLoadingDialog(Context context) {
        super(context);
    }
}
