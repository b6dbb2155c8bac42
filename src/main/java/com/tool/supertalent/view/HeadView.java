/*
 * Inflates a title bar into itself, shows a title, keeps a back callback, and can push its content
 * below a transparent status bar. All three constructors end in the last one, which inflates the
 * layout and wires the back view. initData then supplies the title and the CallBack.
 * setImmersiveTitleBar is a separate call that changes the status bar and the top padding.
 */
package com.tool.supertalent.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.game.baseutil.UnitConverter;
import com.tool.supertalent.R;

/** A title bar with a back icon; the back click runs through HeadView$1 to the callback. */
public class HeadView extends FrameLayout {
    /**
     * Package-private, so code in this package can read it. It stays null until initData sets it.
     */
    CallBack mCallBack;
    private TextView mTitleView;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them at once.
        LayoutInflater.from(context).inflate(R.layout.base_head_view, this, true);
        mTitleView = findViewById(R.id.head_title);
        findViewById(R.id.head_back).setOnClickListener(new HeadView$1(this));
    }

    public void initData(String title, CallBack callBack) {
        mTitleView.setText(title);
        mCallBack = callBack;
    }

    /** Draws the screen under a transparent status bar and moves the bar below it by extra dp. */
    public void setImmersiveTitleBar(Activity activity, boolean darkIcons, int extraDp) {
        StatusBarUtil.changeStatusBarV2(activity, darkIcons);
        // The top padding is replaced rather than added to, so repeat calls don't pile up. A 72 px
        // status bar plus 24 px from dpToPx gives 96. The other three paddings are kept.
        setPadding(getPaddingLeft(), StatusBarUtil.getStatusBarHeight(activity) + UnitConverter.dpToPx(extraDp),
                getPaddingRight(), getPaddingBottom());
    }

    public interface CallBack {
        void onBackClick();
    }
}
