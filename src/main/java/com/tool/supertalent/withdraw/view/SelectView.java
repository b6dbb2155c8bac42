/*
 * Adds no behaviour to LinearLayout and offers only the constructor that layout inflation uses, so
 * it is built from XML rather than in code.
 */
package com.tool.supertalent.withdraw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A pay method row (icon, label, check mark) on the withdraw tab; its children are in the layout and the
 * check mark follows the selected state.
 */
public class SelectView extends LinearLayout {
    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
