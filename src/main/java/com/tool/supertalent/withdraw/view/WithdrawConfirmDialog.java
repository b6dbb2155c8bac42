/*
 * Shows a dialog that confirms a withdraw, with the amount text, the pay method label and the
 * account name. It offers confirm, change-account and close actions. The values are fixed at
 * construction and bound in onCreate. Confirm and change each call one listener method before
 * dismissing, while close only dismisses.
 */
package com.tool.supertalent.withdraw.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltedex.matrixbase.mvp.view.BaseDialog;
import com.game.baseutil.DialogOnClickListener;
import com.tool.supertalent.R;
import com.tool.supertalent.withdraw.util.WithdrawUtil;

/** Asks to confirm a withdraw of {@code coins} to the account; payType 1 = WeChat, 2 = Alipay. */
public class WithdrawConfirmDialog extends BaseDialog {
    private final int mPayType;
    private final String mAccountName;
    private final int mCoins;
    private final DialogOnClickListener mListener;

    public WithdrawConfirmDialog(Context context, int payType, String accountName, int coins,
                                 DialogOnClickListener listener) {
        super(context);
        mPayType = payType;
        mAccountName = accountName;
        mCoins = coins;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any payType other than 1, not just 2, gets the Alipay label. A null account name shows
        // as empty text.
        setContentView(R.layout.super_dialog_withdraw_confirm);
        ((TextView) findViewById(R.id.tv_amount)).setText(WithdrawUtil.coinToText(mCoins));
        ((TextView) findViewById(R.id.tv_pay_type)).setText(
                mPayType == 1 ? R.string.withdraw_pay_weixin : R.string.withdraw_pay_alipay);
        ((TextView) findViewById(R.id.tv_account)).setText(mAccountName == null ? "" : mAccountName);
        // The listener is called without a null check, so it must be non-null. It runs before
        // dismiss.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            mListener.onBottomClick();
            dismiss();
        });
        View change = findViewById(R.id.tv_change_account);
        // Change account is shown only for payType 2, so payType 1 and any other value hide it.
        change.setVisibility(mPayType == 2 ? View.VISIBLE : View.GONE);
        change.setOnClickListener(v -> {
            mListener.onMidButtonOneClick();
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
