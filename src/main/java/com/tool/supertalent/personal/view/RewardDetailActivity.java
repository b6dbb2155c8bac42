package com.tool.supertalent.personal.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tool.supertalent.R;

/** The reward history (its presenter joins once the personal contract is in). */
public class RewardDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_activity_reward_detail);
        RecyclerView recyclerView = findViewById(R.id.rv_reward_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RewardDetailAdapter(this));
    }
}
