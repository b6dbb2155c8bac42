/*
 * Asks for confirmation before leaving with feedback that has not been submitted. Cancel only
 * dismisses the dialog. Confirm dismisses it and then calls the listener given at construction,
 * passing a null view. Both show and dismiss first check ContextUtil.activityIsAlive on the stored
 * context and return silently if it fails. They also swallow any exception from the framework
 * call.
 */
package com.daltedex.smartdialer.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.matrixbase.utils.ContextUtil;
import com.earn.matrix_callervideo.R;

public class FeedbackExitDialog extends Dialog {
    /**
     * Confirm callback; it may be null, which is checked before use, and it always receives null
     * as its View argument.
     */
    View.OnClickListener mClickListener;
    private Context context;
    public FeedbackExitDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        mClickListener = clickListener;
        this.context = context;
    }

    @Override
    public void dismiss() {
        // When the owning activity is not alive, the call returns without dismissing.
        if(!ContextUtil.activityIsAlive(context))return;
        try {
            super.dismiss();
        } catch (Exception e) {
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_ask);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A transparent window background lets the layout's own background shape show through.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With CENTER gravity, a y offset of -80 moves the dialog 80 units up from the exact
        // centre.
        lp.y = -80;
        lp.gravity = Gravity.CENTER;

        getWindow().setAttributes(lp);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("您的反馈还没有提交，确定退出吗？");

        findViewById(R.id.tv_cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the listener runs.
                FeedbackExitDialog.this.dismiss();
                if (mClickListener != null)
                    mClickListener.onClick(null);
            }
        });
    }

    @Override
    public void show() {
        // Same guard as dismiss: a dead activity means the dialog is never shown.
        if(!ContextUtil.activityIsAlive(context))return;
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
