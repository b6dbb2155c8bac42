/*
 * Holds a layout resource id and inflates that layout into an ad container.
 */
package com.tool.commercial.ads.view;

import android.view.LayoutInflater;
import android.view.View;

/** Draws an embedded ad into its container with the given holder layout. */
public class AdCustomMaterialView {

    private final int mLayoutResId;

    public AdCustomMaterialView(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /** Replaces the container's content with the holder layout and returns it. */
    public View render(AdContainer container) {
        container.removeAllViews();
        // With attachToRoot true, inflate returns the container itself, not the root view of the
        // inflated layout.
        return LayoutInflater.from(container.getContext()).inflate(mLayoutResId, container, true);
    }
}
