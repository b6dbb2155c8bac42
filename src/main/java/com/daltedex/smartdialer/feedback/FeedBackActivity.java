/*
 * Feedback screen where the user enters text, an email and up to three pictures, then sends them
 * to a feedback service. Edits and picture picks recompute the submit button's selected state. The
 * submit listener then either calls submit directly or starts uploadToAli. uploadToAli uploads
 * pictures through UploadAliyunUtil one at a time, chaining to the next index until none remain,
 * then calls submit. submit builds a parameter map that sendFeedback posts, and a successful reply
 * stores the time checkInterval uses to block new submissions for ten minutes. Pending
 * subscriptions are collected so onDestroy can cancel them.
 */
package com.daltedex.smartdialer.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.feedback.model.FeedbackService;
import com.daltedex.smartdialer.utils.PhotoUtil;
import com.daltedex.smartdialer.utils.UploadAliyunUtil;
import com.daltedex.smartdialer.utils.cipher.MD5Util;
import com.earn.matrix_callervideo.R;
import com.game.baseutil.UnitConverter;
import com.tool.account.AccountUtil;
import com.tool.componentbase.StatRec;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedBackActivity extends BaseActivity {
    /**
     * Sent as the version parameter with every feedback request whose map is non-null.
     */
    private static final String FEED_BACK_VERSION = "callershow_default";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    private ImageView back;
    private LocalImageListAdapter mlocalimagelistadapter;
    private RecyclerView recyclerView;
    /**
     * Returned by getNextIndexSafely when no picture is left after the given index.
     */
    private static final int NO_MORE_MEDIA_ITEM = -1;
    /**
     * Request code matched in onActivityResult for the picker started by addLockPic.
     */
    public static final int RESULT_LOAD_IMAGE = 1110;
    private EditText edContent;
    /**
     * Package-private, like edEmail and mImageList, so the listener classes in this package can
     * read it; its selected state acts as the submit-enabled flag.
     */
    TextView btnText;
    EditText edEmail;

    /**
     * Picture entries shared with the grid adapter. Within this class, new pictures are always
     * inserted before the last entry, which initRecyclerView fills with a type-2 item, so the
     * picture count is size minus one.
     */
    List<MediaItem> mImageList = new ArrayList<>();
    /**
     * Maximum number of pictures; with the extra slot, the list may hold imageLimit + 1 = 4
     * entries.
     */
    private int imageLimit = 3;

    private LoadingDialog mUploadVideoDialog;
    /**
     * Collects upload and send subscriptions so onDestroy can unsubscribe them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Used with matches(), so the whole path must end in one of these extensions,
     * case-sensitively: "x/y.jpg" passes, while "x/y.JPG" and "x/y.webp" fail.
     */
    private static final Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");

    /**
     * One watcher shared by the content and email fields, so a change in either re-evaluates the
     * submit state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            notifyBtnTextStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public static boolean isCorrectEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            return emailPattern.matcher(email).matches();
        }
        return false;
    }

    /**
     * Null or blank input is rejected before the pattern runs.
     */
    public static boolean isImgUrl(String url) {
        if (url == null || url.trim().length() == 0)
            return false;
        return IMG_URL.matcher(url).matches();
    }

    /**
     * The path travels as an intent extra and is later placed before the add slot by
     * initRecyclerView, with no extension check.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(IMAGE_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatRec.record("path_user_feedback", "feedback_page_enter");
        initView();
    }

    /**
     * The back view goes through onBackPressed, so it opens the same exit dialog as the system
     * back key.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new FeedBackActivity$1(this));
        edContent = findViewById(R.id.ed_content);
        edEmail = findViewById(R.id.ed_email);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnText = findViewById(R.id.btn_text);
        edContent.addTextChangedListener(textWatcher);
        edEmail.addTextChangedListener(textWatcher);
        btnText.setOnClickListener(new FeedBackActivity$2(this));
        initRecyclerView();
    }

    public void notifyBtnTextStatus() {
        btnText.setSelected(check());
    }

    /**
     * True when an email is entered and either content text or at least one picture (size >= 2,
     * counting the add slot) is present; an email alone is never enough.
     */
    private boolean check() {
        return (!TextUtils.isEmpty(edContent.getText().toString()) && !TextUtils.isEmpty(edEmail.getText().toString())) || (!TextUtils.isEmpty(edEmail.getText().toString()) && mImageList.size() >= 2);
    }

    /**
     * The add slot is created only for an empty list, and the intent picture goes at size - 1,
     * before it, so [slot] becomes [picture, slot].
     */
    private void initRecyclerView() {
        if (mImageList.size() == 0) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.type = 2;
            mImageList.add(mediaItem);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(IMAGE_PATH))) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setImageUrl(getIntent().getStringExtra(IMAGE_PATH));
            mImageList.add(mImageList.size() - 1, mediaItem);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Fixes the grid width to 296 dp converted to pixels, shared by four columns.
        recyclerView.getLayoutParams().width = UnitConverter.dpToPx(296);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        mlocalimagelistadapter = new LocalImageListAdapter(this, mImageList);
        // Swallow all touch events on the image grid
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        recyclerView.setAdapter(mlocalimagelistadapter);


    }

    /**
     * Refuses once the list holds imageLimit + 1 = 4 entries, meaning three pictures plus the
     * slot; otherwise opens a picker for any image type.
     */
    public void addLockPic() {
        if (mImageList.size() >= imageLimit + 1) {
            Toast.makeText(FeedBackActivity.this, "上传数量已达上限", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
            // The picked content is copied to a temporary file so later steps work with a file
            // path; if the copy fails, the pick is dropped.
            String tempPhotoPath = PhotoUtil.pathForTempPhoto();
            if (!PhotoUtil.savePhotoFromUriToUri(this, data.getData(),
                    Uri.fromFile(new File(tempPhotoPath)))) {
                return;
            }
            // The extension check runs on the temporary path, not on the picked content.
            if (isImgUrl(tempPhotoPath)) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.setImageUrl(tempPhotoPath);
                mImageList.add(mImageList.size() - 1, mediaItem);
                mlocalimagelistadapter.notifyDataSetChanged();
                notifyBtnTextStatus();
                // Warns once the fourth entry is reached, meaning all three pictures are attached.
                if (mImageList.size() > 1) {
                    if (mImageList.size() == imageLimit + 1) {
                        Toast.makeText(this, "已上传" + imageLimit + "张图片", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    /**
     * Uploads the picture at index, then recurses on the index from getNextIndexSafely, so uploads
     * run one after another and the last completion calls submit. Items whose status is 2 are
     * skipped without uploading but still continue the chain.
     */
    public void uploadToAli(final File file, final int index) {
        if (mImageList.get(index).status == 2) {
            int nextIndex = getNextIndexSafely(index);
            if (nextIndex == -1) {
                submit();
            } else {
                uploadToAli(new File(mImageList.get(nextIndex).getImageUrl()), nextIndex);
            }
            return;
        }
        // The key is the current millisecond count with a random number from 0 to 15 appended; it
        // names the remote file and becomes the item's image name.
        final String fileKey = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(16);
        final String finalCoverUrl = UploadAliyunUtil.getAliyunUploadUrl(fileKey + ".jpg");
        final long totalCount = file.length();
        // A single-element array lets the anonymous mapper accumulate the running byte total.
        final long[] uploadedCount = {0};
        Subscription coverSubscription = UploadAliyunUtil.uploadFile(file, finalCoverUrl).
                map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long uploadedSize) {
                        uploadedCount[0] += uploadedSize;
                        // Turns the running total into a percentage: for a 2000-byte file, chunks
                        // of 500 and 500 give 25 then 50; distinct drops repeats and throttleLast
                        // keeps the latest value per 16 ms.
                        return (int) (uploadedCount[0] * 100f / totalCount);
                    }
                }).distinct().throttleLast(16, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer progress) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // The form stays for another try; pictures already uploaded are not sent again.
                dismissLoading();
                error.printStackTrace();
                ToastUtil.showMessage(FeedBackActivity.this, "程序异常");
            }
        }, new Action0() {
            @Override
            public void call() {
                // The remote URL and key are stored on the item so submit can include them.
                mImageList.get(index).setAliImageUrl(finalCoverUrl);
                mImageList.get(index).setimageName(fileKey);
                int nextIndex = getNextIndexSafely(index);
                if (nextIndex == -1) {
                    submit();
                } else {
                    uploadToAli(new File(mImageList.get(nextIndex).getImageUrl()), nextIndex);
                }
            }
        });

        mCompositeSubscription.add(coverSubscription);

    }

    /**
     * Looks only at positions after index and before the last entry, skipping null items and ones
     * without a local path. With [a, b, slot], index 0 yields 1 and index 1 yields -1.
     */
    private int getNextIndexSafely(int index) {
        index = index + 1;
        if (index < mImageList.size() - 1) {
            if (mImageList.get(index) == null || TextUtils.isEmpty(mImageList.get(index).getImageUrl())) {
                return getNextIndexSafely(index);
            } else {
                return index;
            }
        }
        return NO_MORE_MEDIA_ITEM;
    }

    /**
     * Builds the request map. pictures is added only when picture entries exist, as comma-joined
     * remote URLs of items with a name, status 2 and type 1. email is passed through
     * MD5Util.base64encode, and feedback is added only when non-empty.
     */
    final void submit() {
        Map<String, String> map = new HashMap<>();
        if (mImageList.size() >= 2) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mImageList.size(); i++) {
                if (!TextUtils.isEmpty(mImageList.get(i).getimageName()) && mImageList.get(i).status == 2 && mImageList.get(i).type == 1) {
                    // The entry at position 0 is appended without a comma; every later match is
                    // prefixed with one.
                    if (i == 0) {
                        sb.append(mImageList.get(i).getAliImageUrl());
                    } else {
                        sb.append("," + mImageList.get(i).getAliImageUrl());
                    }
                }
            }
            map.put("pictures", sb.toString());
        }
        map.put("email", MD5Util.base64encode(edEmail.getText().toString()));
        if (!TextUtils.isEmpty(edContent.getText().toString())) {
            map.put("feedback", edContent.getText().toString());
        }
        sendFeedback(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes pending upload and send calls, so their callbacks stop after the
        // activity is destroyed.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismissLoading() {
        if (mUploadVideoDialog != null && mUploadVideoDialog.isShowing()) {
            mUploadVideoDialog.dismiss();
        }
    }

    /**
     * True only when more than 600000 ms (ten minutes) have passed since the last successful send;
     * with no stored time, the default 0 makes it true. A send at time t blocks until t + 600001.
     */
    final boolean checkInterval() {
        long now = System.currentTimeMillis();
        long last = PrefUtil.getKeyLong("KEY_FEEDBACK_LAST_TIME", 0);
        long interval = 10 * 60 * 1000;
        if ((now - last) > interval) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A resultCode of 2000 counts as success: the stat is recorded, the time for checkInterval is
     * saved and the screen closes. Any other reply, or an error, hides the loading dialog and
     * leaves the form open.
     */
    private void sendFeedback(Map<String, String> map) {
        if (map != null) {
            map.put("version", FEED_BACK_VERSION);
        }
        Subscription subscription = NetHandler.createService(FeedbackService.class).sendFeedback(AccountUtil.getAuthToken(), map).subscribeOn(BackgroundExecutor.postui()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
            dismissLoading();
            if (baseResponse != null && baseResponse.resultCode == 2000) {
                StatRec.record("path_user_feedback", "feedback_submit_success");
                ToastUtil.showMessage(this, "上传成功");
                PrefUtil.setKey("KEY_FEEDBACK_LAST_TIME", System.currentTimeMillis());
                finish();
            } else {
                ToastUtil.showMessage(this, "服务器异常");
            }
        }, e -> {
            dismissLoading();
            e.printStackTrace();
            ToastUtil.showMessage(this, "程序异常");
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Creates the dialog lazily and returns early if it is already showing, so a second call
     * doesn't show it twice.
     */
    final void showLoading() {
        if (null == mUploadVideoDialog) {
            mUploadVideoDialog = new LoadingDialog(this);
        }
        if (mUploadVideoDialog.isShowing())
            return;
        mUploadVideoDialog.show();
    }

    /**
     * Replaces the default back behaviour: leaving requires confirming in FeedbackExitDialog,
     * whose listener calls finish.
     */
    @Override
    public void onBackPressed() {
        final FeedbackExitDialog dialog = new FeedbackExitDialog(this, new FeedBackActivity$4(this));
        dialog.show();
    }
}
