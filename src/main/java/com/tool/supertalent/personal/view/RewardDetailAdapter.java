/*
 * Shows the reward history as a RecyclerView list, one row per RewardItem with its title, time and
 * formatted cash. updateData swaps in a whole reply and refreshes every row. Until then, or when
 * the reply or its list is null, the list is empty. Rows are inflated from
 * super_reward_detail_item_view, and DetailViewHolder looks up their TextViews once.
 */
package com.tool.supertalent.personal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.earn.matrix_callervideo.StringDecoder;
import com.tool.supertalent.R;
import com.tool.supertalent.personal.model.PersonalRewardDetailBean;
import com.tool.supertalent.utils.NumberUtil;

import java.util.List;

public class RewardDetailAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private PersonalRewardDetailBean mData;

    public RewardDetailAdapter(Context context){
        mCtx = context;
    }

    @Override
    public int getItemCount() {
        List<PersonalRewardDetailBean.RewardItem> dataList = null;
        if (mData != null){
            dataList = mData.cash_history_list;
        }
        // Treats a null bean and a null list alike as zero rows, so onBindViewHolder is never
        // asked to bind missing data.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Indexes without null checks, relying on RecyclerView binding only positions below
        // getItemCount, which is zero when data is missing.
        PersonalRewardDetailBean.RewardItem item = mData.cash_history_list.get(i);
        DetailViewHolder holder = (DetailViewHolder)viewHolder;
        holder.tvTitle.setText(item.name);
        holder.tvTime.setText(item.finish_time);
        // Wraps NumberUtil.parseToCash's formatting of the integer cash value in a decoded prefix
        // and suffix.
        holder.tvCash.setText(StringDecoder.decode("") + NumberUtil.parseToCash(item.cash) + StringDecoder.decode(""));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.super_reward_detail_item_view, null);
        return new DetailViewHolder(view);
    }

    public void updateData(PersonalRewardDetailBean bean){
        mData = bean;
        // Keeps the bean by reference, and notifyDataSetChanged rebinds all rows instead of
        // working out which items changed.
        notifyDataSetChanged();
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvCash;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCash = itemView.findViewById(R.id.tv_cash);
        }
    }
}
