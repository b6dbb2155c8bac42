/*
 * Shows a text and a single button in a dialog. The content and the listener are fixed at
 * construction and bound in onCreate.
 */
package com.tool.supertalent.withdraw.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.matrixbase.mvp.view.BaseDialog;
import com.game.baseutil.DialogOnClickListener;
import com.tool.supertalent.R;

/** A message with one button, which calls the listener's onBottomClick and closes. */
public class WithdrawHintDialog extends BaseDialog {
    private final String mContent;
    private final DialogOnClickListener mListener;

    public WithdrawHintDialog(Context context, String content, DialogOnClickListener listener) {
        super(context);
        mContent = content;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null content shows as empty text.
        setContentView(R.layout.super_dialog_withdraw_hint);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent == null ? "" : mContent);
        findViewById(R.id.btn_bottom).setOnClickListener(v -> {
            // Unlike the confirm dialog, this one allows a null listener. The button then only
            // dismisses.
            if (mListener != null) {
                mListener.onBottomClick();
            }
            dismiss();
        });
    }
}
