/*
 * TextView that gets a rounded fill when no background came from its attributes or style.
 */
package com.daltedex.matrixbase.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView on a rounded background. */
public class HanRoundedTextView extends TextView {

    public HanRoundedTextView(Context context) {
        this(context, null);
    }

    public HanRoundedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HanRoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background set in XML is kept as it is; only a view without one gets the rounded
        // drawable.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFE9C7);
            // The 8 dp radius is turned into pixels, for example 16 px at density 2.
            background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(background);
        }
    }
}
