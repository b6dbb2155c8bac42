/*
 * Dialog showing a policy bean's title and content with agree and disagree buttons. Only agree
 * stores the policy version, under KEY_AGREED_POLICY_VERSION.
 */
package com.daltedex.smartdialer.checkupdate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;
import com.earn.matrix_callervideo.R;

/** Tells the user that the privacy policy changed: agree keeps the app open, disagree leaves it. */
public class CheckUpdatePolicyDialog extends Dialog {
    public static final String KEY_AGREED_POLICY_VERSION = "agreed_policy_version";

    private final Activity mActivity;
    /**
     * Must be non-null, because onCreate reads its title, content and version without checks.
     */
    private final UpdatePolicyBean mPolicy;

    public CheckUpdatePolicyDialog(Activity activity, UpdatePolicyBean policy) {
        super(activity);
        mActivity = activity;
        mPolicy = policy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_update_policy);
        // Not cancelable, so back or an outside tap can't close it without a choice.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_policy_title)).setText(mPolicy.title);
        ((TextView) findViewById(R.id.tv_policy_content)).setText(mPolicy.content);
        findViewById(R.id.tv_policy_agree).setOnClickListener(v -> {
            PrefUtil.setKey(KEY_AGREED_POLICY_VERSION, mPolicy.version);
            dismiss();
        });
        findViewById(R.id.tv_policy_disagree).setOnClickListener(v -> {
            // Dismissed before finishing, so the dialog's window is not left attached to an
            // Activity being torn down.
            dismiss();
            mActivity.finish();
        });
    }
}
