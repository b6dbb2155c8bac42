/*
 * Main tab activity. When created, it hosts HomeFragment, passes the launch intent to push
 * handling, starts background startup work, may decide on a splash ad, asks the server whether the
 * policy has changed, and starts screenshot detection. Static helpers build intents that open a
 * URI path, a web view or a category. Push intents are handled in both onCreate and onNewIntent,
 * and the screenshot subscription created in onCreate is disposed in onDestroy. Pause and resume
 * each record an activity stat with this class's name.
 */
package com.daltedex.smartdialer.v6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseRxFragmentActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lamech.push.LamechPush;
import com.daltedex.matrixbase.utils.ContextUtil;
import com.daltedex.smartdialer.StartupStuff;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.checkupdate.CheckUpdatePolicyDialog;
import com.daltedex.smartdialer.feedback.FeedbackEntranceDialog;
import com.daltedex.smartdialer.feedback.RxScreenshotDetector;
import com.daltedex.smartdialer.lamech.LamechManager;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;
import com.daltedex.smartdialer.retrofit.service.HostApiService;
import com.daltedex.smartdialer.startup.StartupCommercialManager;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.PackageUtil;
import com.game.baseutil.FragmentUtil;
import com.tool.account.AccountUtil;
import com.tool.componentbase.R;
import com.tool.supertalent.commercial.AdsConstant;
import com.tool.supertalent.home.view.HomeFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TPDTabActivity extends BaseRxFragmentActivity {

    public static final String TAG = "TPDTabActivity";
    public static int SPLASH_REQUEST_CODE = 1108;

    public final static String EXTRA_SLIDE = "slide";
    public final static String EXTRA_DATA = "data";
    public final static int SLIDE_EMPTY = -1;
    public static final int FRAGMENT_MATRIX = 0;

    /**
     * Holds the result of decideShowCommercialAdAndCacheInfo from showSplashAd. It stays false
     * when the splash check does not pass.
     */
    private boolean mSplashStartState = false;
    /**
     * Assigned in addScreenshot, which onCreate always calls.
     */
    private Disposable mScreenshotDisposable;

    /**
     * The intent carries data but no component, so the system picks the target from the URI. A
     * context that is not an activity has no task to launch into and needs FLAG_ACTIVITY_NEW_TASK.
     * From an activity, the new screen joins the caller's task.
     */
    public static void start(Context context, @NonNull String path) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(path));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Launches this activity from the application context, hence the NEW_TASK flag. The URL goes
     * under "url" and "type" is set to "webview".
     */
    public static void startWebView(@NonNull String url) {
        Intent intent = new Intent(TPApplication.getAppContext(), TPDTabActivity.class);
        intent.putExtra("type", "webview");
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TPApplication.getAppContext().startActivity(intent);
    }

    /**
     * Launches this activity from the application context, hence the NEW_TASK flag. "action" is
     * set to "category" and the name goes under "tagName".
     */
    public static void startToCategory(@NonNull String name) {
        Intent intent = new Intent(TPApplication.getAppContext(), TPDTabActivity.class);
        intent.putExtra("action", "category");
        intent.putExtra("tagName", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TPApplication.getAppContext().startActivity(intent);
    }

    /**
     * The layout must be set before updateUIOnCreate so that its fragment container exists. The
     * startup timestamp is taken once the layout is inflated. showSplashAd runs before the home
     * fragment is placed, and screenshot detection starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.daltedex.eden.R.layout.activity_main);
        PerformanceMonitor.recordTimestamp("startup", System.currentTimeMillis());
        // Handles the intent that created the activity; later intents delivered to the running
        // activity are handled in onNewIntent.
        LamechManager.getInstance().handlePushNotification(getIntent());
        StartupStuff.doInThreadAfterActivityCreate(this);
        showSplashAd();
        updateUIOnCreate();
        checkUpdatePolicy();
        addScreenshot();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LamechManager.getInstance().handlePushNotification(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Started in onCreate, so released here; the detector holds this activity.
        mScreenshotDisposable.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatRecorder.recordActive("eden_path_active_out", "page_name",TPDTabActivity.class.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatRecorder.recordActive("eden_path_active_in", "page_name",TPDTabActivity.class.getName());
        // Runs on every resume, not just the first, so returning to the activity repeats this
        // environment step.
        StartupStuff.resumeEnvWithContext(getApplicationContext());
        LamechPush.requestNotificationPermissionForOPPO();
    }

    private void updateUIOnCreate() {
        TLog.i(TAG, "init fragment");
        // A replace rather than an add, so after recreation a fresh HomeFragment takes the place
        // of any restored one.
        FragmentUtil.replaceFragment(getSupportFragmentManager(),R.id.fl_container, new HomeFragment());
    }

    /**
     * The request runs on the io scheduler and its reply is handled on the main thread. A dialog
     * appears only when resultCode is 2000, the result is non-null, is_change equals 1, and the
     * activity is still alive when the reply arrives. The liveness check matters because the reply
     * can come after the activity has finished. Errors are only printed.
     */
    public void checkUpdatePolicy() {
        TLog.i(TPDTabActivity.class, "checkUpdatePolicy");
        final HostApiService clientService =
                NetHandler.createService(HostApiService.class);
        clientService.checkUpdateProtocol(AccountUtil.getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    TLog.i(TPDTabActivity.class, "checkUpdateProtocol response = [%s]", response);
                    if (response != null && response.resultCode == 2000) {
                        UpdatePolicyBean t = response.result;
                        // is_change is a boxed value, so the null check must come first; comparing
                        // null with 1 would unbox it and throw a NullPointerException.
                        if (t != null && t.is_change != null && t.is_change == 1) {
                            if (ContextUtil.activityIsAlive(TPDTabActivity.this)) {
                                TLog.i(TPDTabActivity.class, "show CheckUpdatePolicyDialog");
                                new CheckUpdatePolicyDialog(TPDTabActivity.this, t).show();
                            }
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 截屏检测, 检测图片路径和上次一样跳过，检测当前应用是否在前台， 如果是则打开截屏反馈
     */
    private void addScreenshot() {
        mScreenshotDisposable = RxScreenshotDetector.start(this)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // Lives inside this Consumer, so it persists across every emission of this one
                    // subscription. Empty paths are handled before the comparison, so the initial
                    // empty string never matches a real path.
                    private String lastPath = "";
                    @Override
                    public void accept(String path) throws Exception {
                        // An empty or null path shows an error toast and leaves lastPath
                        // unchanged.
                        if(TextUtils.isEmpty(path)){
                            ToastUtil.showMessage(TPDTabActivity.this, "截图出现异常");
                            return;
                        }
                        if(path.equals(lastPath)){
                            return;
                        }
                        // lastPath is updated before the foreground check. A path first seen while
                        // the app was in the background is therefore still skipped if it arrives
                        // again later.
                        lastPath = path;
                        if (PackageUtil.isOurAppAtTopNoOts(TPDTabActivity.this)) {
                            FeedbackEntranceDialog.start(TPDTabActivity.this,path);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * The ad decision runs only when isVivoSplashShowAble passes. Otherwise nothing happens and
     * mSplashStartState keeps its previous value.
     */
    public void showSplashAd() {
        if (StartupCommercialManager.isVivoSplashShowAble()) {
            mSplashStartState = StartupCommercialManager.getInstance().decideShowCommercialAdAndCacheInfo(this, AdsConstant.getTuStartUpSplash());
        }
    }


}
