/*
 * A static starter, plus a screen whose single button closes it.
 */
package com.tool.supertalent.withdraw.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tool.supertalent.R;

import java.util.HashMap;

/** Tells the user the withdraw was submitted. */
public class WithdrawSubmitActivity extends Activity {

    public static void start(Context context, HashMap<String, Object> pointMap) {
        if (context != null) {
            // A null context does nothing instead of throwing.
            context.startActivity(new Intent(context, WithdrawSubmitActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_activity_withdraw_submit);
        // Finishing returns to the screen that started this one.
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }
}
