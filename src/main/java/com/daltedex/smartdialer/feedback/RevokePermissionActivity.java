/*
 * Explains how to revoke the app's permissions; its commit button opens the system app-details
 * settings page for this package. start ignores a null context. It adds FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity, which startActivity requires outside an activity. onCreate
 * sets the layout before initHeadView, because the header is looked up in that layout.
 */
package com.daltedex.smartdialer.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPBaseActivity;
import com.tool.matrix_supertalented.R;
import com.tool.supertalent.view.HeadView;

public class RevokePermissionActivity extends TPBaseActivity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RevokePermissionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 设置沉浸式标题
     */
    public void initHeadView() {
        // The header id comes from a different R class than the layout set in onCreate.
        HeadView mHeadView = findViewById(R.id.r2);
        // The header's back action simply finishes this screen.
        mHeadView.initData("撤销授权", () -> finish());
        mHeadView.setImmersiveTitleBar(this, true, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.earn.matrix_callervideo.R.layout.cs_activity_revoke_permission);
        initHeadView();
        findViewById(com.earn.matrix_callervideo.R.id.tv_commit).setOnClickListener(v -> {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package: URI built from this app's own package name selects its details page
                // in system settings.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                // If the settings page cannot be opened, a toast shown for 8000 asks the user to
                // follow the steps on screen by hand.
                e.printStackTrace();
                ToastUtil.showMessage(RevokePermissionActivity.this, "自动跳转失败，继续撤销请按照上述步骤手动操作", 8000);
            }
        });
    }

}
