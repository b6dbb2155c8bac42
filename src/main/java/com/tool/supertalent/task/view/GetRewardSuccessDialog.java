/*
 * Shows a short-lived dialog announcing a claimed reward: the amount given to the constructor is
 * divided by 100 and wrapped in decoded text, and the dialog closes itself two seconds after it is
 * created.
 */
package com.tool.supertalent.task.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltedex.matrixbase.mvp.view.MvpDialog;
import com.earn.matrix_callervideo.StringDecoder;
import com.tool.supertalent.R;
import com.tool.supertalent.task.contract.IRewardSuccessContract;
import com.tool.supertalent.task.presenter.GetRewardSuccessPresent;
import com.tool.supertalent.utils.NumberUtil;

public class GetRewardSuccessDialog extends MvpDialog<IRewardSuccessContract.IPresenter> implements IRewardSuccessContract.IView {

    /**
     * Held in hundredths of the shown amount; for example 250 is displayed from 2.5.
     */
    private int rewardValue;

    public GetRewardSuccessDialog(@NonNull Context context, int rewardValue) {
        super(context);
        this.rewardValue = rewardValue;
    }

    @Override
    public GetRewardSuccessPresent createPresenter() {
        return new GetRewardSuccessPresent();
    }

    private TextView mTvGetReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_dialog_get_reward_success);
        mTvGetReward = findViewById(R.id.tv_get_reward);
        // Dividing by 100d keeps the fraction, so 250 becomes 2.5 rather than the 2 that integer
        // division would give.
        mTvGetReward.setText(StringDecoder.decode("") + NumberUtil.getRoundingNum(rewardValue / 100d) + StringDecoder.decode(""));
        // Posted on the text view, so dismiss runs on the UI thread 2000 ms after onCreate.
        mTvGetReward.postDelayed(() -> dismiss(), 2000);
    }
}
