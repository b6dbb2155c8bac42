package com.daltedex.dialer.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.earn.matrix_callervideo.R;

import java.util.List;

/** Explains why permissions are needed before the system asks for them. */
public abstract class PermissionGuideDialog extends Dialog {
    private final List<String> mPermissions;
    private final String mReason;

    public PermissionGuideDialog(Context context, List<String> permissions, String reason) {
        super(context);
        mPermissions = permissions;
        mReason = reason;
    }

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_permission_guide);
        ((TextView) findViewById(R.id.permission_reason)).setText(mReason);
        ((TextView) findViewById(R.id.permission_list)).setText(TextUtils.join("\n", mPermissions));
        findViewById(R.id.permission_positive).setOnClickListener(v -> {
            dismiss();
            onPositiveClick();
        });
        findViewById(R.id.permission_negative).setOnClickListener(v -> {
            dismiss();
            onNegativeClick();
        });
    }
}
