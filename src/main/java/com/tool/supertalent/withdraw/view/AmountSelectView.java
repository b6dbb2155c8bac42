/*
 * A withdraw amount tile. It reads its fixed position from the layout tag, shows a coin count as
 * text through WithdrawUtil, and dims itself when not valid. The host calls bindCashAmount and
 * setValid, and getIndex and getCoins read back what was set.
 */
package com.tool.supertalent.withdraw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tool.supertalent.R;
import com.tool.supertalent.withdraw.util.WithdrawUtil;

/** One withdraw amount on the withdraw tab; its index is its position, given by android:tag in the layout. */
public class AmountSelectView extends FrameLayout {
    private final int mIndex;
    private final TextView mAmountTv;
    private int mCoins;

    public AmountSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.super_withdraw_amount_item, this);
        mAmountTv = findViewById(R.id.tv_amount);
        // super(context, attrs) has already read android:tag, so getTag works here. No tag gives
        // 0, tag "2" gives 2, and a non-numeric tag throws NumberFormatException.
        mIndex = getTag() == null ? 0 : Integer.parseInt(getTag().toString());
    }

    public int getIndex() {
        return mIndex;
    }

    public int getCoins() {
        return mCoins;
    }

    public void bindCashAmount(int coins) {
        mCoins = coins;
        mAmountTv.setText(WithdrawUtil.coinToText(coins));
    }

    /** An amount that can no longer be withdrawn is dimmed. */
    public void setValid(boolean valid) {
        setAlpha(valid ? 1f : 0.4f);
    }
}
