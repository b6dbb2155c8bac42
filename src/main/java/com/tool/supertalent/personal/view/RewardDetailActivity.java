/*
 * Shows the reward detail in a vertical list. onCreate builds the list and its adapter and then
 * asks the presenter for the detail. The answer comes back through onRewardDetailUpdate and goes
 * into the adapter; user info updates are ignored here.
 */
package com.tool.supertalent.personal.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.matrixbase.mvp.view.MvpFragmentActivity;
import com.tool.supertalent.R;
import com.tool.supertalent.personal.contract.IPersonalContract;
import com.tool.supertalent.personal.model.PersonalRewardDetailBean;
import com.tool.supertalent.personal.model.UserInfo;
import com.tool.supertalent.personal.presenter.PersonalPresenter;

/** The reward history: every credit (answers, tasks, lucky packets) with name, time and amount. */
public class RewardDetailActivity extends MvpFragmentActivity<IPersonalContract.IPresenter>
        implements IPersonalContract.IView {
    private RewardDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_activity_reward_detail);
        RecyclerView recyclerView = findViewById(R.id.rv_reward_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RewardDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Sent only after the adapter exists, so a reply that arrives even during this call finds
        // mAdapter set.
        mPresenter.queryRewardDetail();
    }

    @Override
    public IPersonalContract.IPresenter createPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void onUserInfoUpdate(UserInfo userInfo) {
    }

    @Override
    public void onRewardDetailUpdate(PersonalRewardDetailBean detailBean) {
        // The detail may be null; the adapter receives it as it is.
        mAdapter.updateData(detailBean);
    }
}
