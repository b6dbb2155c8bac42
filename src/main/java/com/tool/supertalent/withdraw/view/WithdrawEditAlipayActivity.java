/*
 * Checks two text fields in order: empty, then emoji, then network. It then sends an encoded copy
 * of the entered details. On result code 2000 it hands the unencoded object back and closes.
 * EXTRA_INFO is both the key of the incoming hint and the key of the outgoing result. The request
 * is held in mSubscription so that onDestroy can stop its delivery.
 */
package com.tool.supertalent.withdraw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.account.AccountUtil;
import com.tool.supertalent.R;
import com.tool.supertalent.withdraw.model.AliPayInfo;
import com.tool.supertalent.withdraw.service.WithdrawService;
import com.tool.supertalent.withdraw.util.WithdrawUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Binds an Alipay account: takes the account and the real name, uploads them with set_alipay_account and
 * returns RESULT_OK with the plain AliPayInfo under {@link #EXTRA_INFO}.
 */
public class WithdrawEditAlipayActivity extends Activity {
    /** The extra key WithdrawFragment reads the result and writes the hint under (its hidden key, ""). */
    public static final String EXTRA_INFO = "";

    private EditText mAccountEt;
    private EditText mNameEt;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_activity_withdraw_edit_alipay);
        mAccountEt = findViewById(R.id.et_account);
        mNameEt = findViewById(R.id.et_name);
        ((TextView) findViewById(R.id.tv_hint)).setText(getIntent().getStringExtra(EXTRA_INFO));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both inputs are trimmed first, so input made only of spaces counts as empty below.
        String account = mAccountEt.getText().toString().trim();
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(this, R.string.withdraw_alipay_input_empty);
            return;
        }
        if (WithdrawUtil.containsEmoji(account) || WithdrawUtil.containsEmoji(name)) {
            ToastUtil.showMessage(this, R.string.withdraw_alipay_input_invalid);
            return;
        }
        // When checkNetwork returns false, submit stops here and shows no toast of its own.
        if (!WithdrawUtil.checkNetwork(this)) {
            return;
        }
        // Only payType, alipayName and name are set. phone and shenfenzheng stay null, and encrypt
        // keeps them null.
        AliPayInfo info = new AliPayInfo();
        info.payType = AliPayInfo.PAY_TYPE_ALIPAY;
        info.alipayName = account;
        info.name = name;
        // Version 1 is both sent as an argument and used to encode the body. observeOn puts both
        // callbacks on the main thread, where setResult, finish and the toasts run.
        mSubscription = NetHandler.createService(WithdrawService.class)
                .uploadAliPayInfo(AccountUtil.getAuthToken(), 1, info.encrypt(1))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // A null reply, any code but 2000, or a thrown error keeps the screen open and
                    // shows the server error toast.
                    if (resp != null && resp.resultCode == 2000) {
                        // info is the unencoded object, because encrypt built a separate one for
                        // the upload.
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_INFO, info));
                        finish();
                    } else {
                        ToastUtil.showMessage(this, R.string.base_server_error_hint);
                    }
                }, e -> ToastUtil.showMessage(this, R.string.base_server_error_hint));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late reply from calling setResult or showing a toast on a
        // destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
