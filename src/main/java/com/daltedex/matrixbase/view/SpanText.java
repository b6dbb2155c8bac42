/*
 * Fluent builder: range picks the first occurrence of a substring, and each later color or size
 * call spans that range until another range replaces it. For example, of("Win 5 coins").range("5")
 * spans characters 4 to 5.
 */
package com.daltedex.matrixbase.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/** Builds a text with a colour or size on one part of it; a missing part or colour is skipped. */
public class SpanText {
    private final SpannableString mText;
    private int mStart = -1;
    private int mEnd = -1;

    private SpanText(CharSequence text) {
        mText = new SpannableString(text);
    }

    public static SpanText of(CharSequence text) {
        return new SpanText(text);
    }

    public SpanText range(String sub) {
        // A null or absent substring leaves the range at -1. An empty one gives a start equal to
        // the end, which span also skips.
        mStart = sub == null ? -1 : mText.toString().indexOf(sub);
        mEnd = mStart < 0 ? -1 : mStart + sub.length();
        return this;
    }

    public SpanText color(String color) {
        int value;
        try {
            value = Color.parseColor(color);
        } catch (RuntimeException e) {
            return this;
        }
        return span(new ForegroundColorSpan(value));
    }

    public SpanText size(int dp) {
        // true marks the size as dp, so it scales with screen density.
        return span(new AbsoluteSizeSpan(dp, true));
    }

    public CharSequence build() {
        return mText;
    }

    private SpanText span(Object what) {
        if (mStart >= 0 && mEnd > mStart) {
            mText.setSpan(what, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
