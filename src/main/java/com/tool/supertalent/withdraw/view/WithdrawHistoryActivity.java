/*
 * Shows the user's withdraw orders in a RecyclerView. onCreate sets up the list and starts one
 * request, and the reply fills the adapter on the main thread. HistoryAdapter keeps its own copy
 * of the items, and HistoryHolder caches the row views, so binding only sets text. The empty label
 * follows the item count after each successful reply. onDestroy stops delivery of a reply that is
 * still pending.
 */
package com.tool.supertalent.withdraw.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.account.AccountUtil;
import com.tool.supertalent.R;
import com.tool.supertalent.withdraw.model.WithdrawHistoryResult;
import com.tool.supertalent.withdraw.service.WithdrawService;
import com.tool.supertalent.withdraw.util.WithdrawUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** Lists the user's withdraw orders from get_withdraw_history. */
public class WithdrawHistoryActivity extends Activity {
    /**
     * Created along with the activity, so the RecyclerView has an adapter with zero rows before
     * any data arrives.
     */
    private final HistoryAdapter mAdapter = new HistoryAdapter();
    private TextView mEmptyTv;
    private Subscription mSubscription;

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, WithdrawHistoryActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_activity_withdraw_history);
        mEmptyTv = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The request runs once per onCreate, so recreating the activity loads the list again.
        mSubscription = NetHandler.createService(WithdrawService.class)
                .earningTabWithdrawHistory(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Success needs a non-null reply, code 2000 and a non-null result. Otherwise
                    // only a toast shows, and the list and the empty label stay as they were.
                    if (resp != null && resp.resultCode == 2000 && resp.result != null) {
                        mAdapter.update(resp.result.historyList);
                        // Read after update. A null or empty historyList gives 0 and shows the
                        // label, while 3 items give 3 and hide it.
                        mEmptyTv.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtil.showMessage(this, R.string.base_server_error_hint);
                    }
                }, e -> ToastUtil.showMessage(this, R.string.base_server_error_hint));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            // Stops a pending reply from touching the adapter or the views after the activity is
            // destroyed.
            mSubscription.unsubscribe();
        }
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    private static class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
        private final List<WithdrawHistoryResult.Item> mItems = new ArrayList<>();

        /**
         * Clearing first makes this a replace rather than an append. Copying means later changes
         * to the reply's list don't reach the adapter, and notifyDataSetChanged rebinds every row.
         */
        void update(List<WithdrawHistoryResult.Item> items) {
            mItems.clear();
            if (items != null) {
                mItems.addAll(items);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. parent is still
            // passed so that the row's layout params apply.
            return new HistoryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.super_withdraw_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            WithdrawHistoryResult.Item item = mItems.get(position);
            holder.mAmountTv.setText(WithdrawUtil.coinToText(item.amount));
            // A null account name or time shows as empty, since TextView treats null text as
            // empty.
            holder.mAccountTv.setText(item.account_name);
            holder.mTimeTv.setText(item.create_time);
            // 0 is pending and 1 is done. Every other value, 2 and unknown ones like 5 alike,
            // shows as failed.
            holder.mStatusTv.setText(item.status == 0 ? R.string.withdraw_status_pending
                    : item.status == 1 ? R.string.withdraw_status_done : R.string.withdraw_status_failed);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Looks up the four TextViews once per holder, so onBindViewHolder only sets text.
     */
    private static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView mAmountTv;
        final TextView mAccountTv;
        final TextView mTimeTv;
        final TextView mStatusTv;

        HistoryHolder(View itemView) {
            super(itemView);
            mAmountTv = itemView.findViewById(R.id.tv_amount);
            mAccountTv = itemView.findViewById(R.id.tv_account);
            mTimeTv = itemView.findViewById(R.id.tv_time);
            mStatusTv = itemView.findViewById(R.id.tv_status);
        }
    }
}
