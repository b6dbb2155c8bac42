/*
 * A FrameLayout subclass with the two constructors needed to build it in code or inflate it from
 * layout XML.
 */
package com.tool.commercial.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an embedded ad is drawn into. */
public class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
