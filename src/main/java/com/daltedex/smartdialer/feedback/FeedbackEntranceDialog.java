/*
 * Shows a preview of the image whose path arrives in the IMAGE_PATH extra and offers to open the
 * feedback screen with that same path. start puts the path into the intent. onCreate loads the
 * image with Glide and wires a close control that only finishes. It also wires a button that
 * passes the path on to FeedBackActivity and then finishes. Finally onCreate shrinks its own
 * window to wrap its content with 10dp padding, pinned to the right edge and vertically centred.
 */
package com.daltedex.smartdialer.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.earn.matrix_callervideo.R;
import com.game.baseutil.UnitConverter;

public class FeedbackEntranceDialog extends Activity {
    /**
     * Extra key; the value stored under it is both what Glide loads here and what FeedBackActivity
     * receives.
     */
    public static String IMAGE_PATH = "IMAGE_PATH";

    public static void start(Context context, String screen) {
        Intent intent = new Intent(context, FeedbackEntranceDialog.class);
        intent.putExtra(IMAGE_PATH, screen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_dialog_feedback_entrace);
        // The close control's id comes from a different R class than the layout and the other ids
        // used here.
        findViewById(com.tool.supertalent.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_goto_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read again from the launching intent, so the feedback screen gets
                // the previewed value; finishing afterwards removes this preview from the back
                // stack.
                FeedBackActivity.start(FeedbackEntranceDialog.this, getIntent().getStringExtra(IMAGE_PATH));
                finish();
            }
        });
        ImageView imageView = findViewById(R.id.image_pic);
        Glide.with(this).load(getIntent().getStringExtra(IMAGE_PATH)).into(imageView);
        Window wm = getWindow();
        // dpToPx converts the 10dp on each side into pixels, which setPadding expects.
        wm.getDecorView().setPadding(UnitConverter.dpToPx(10), UnitConverter.dpToPx(10), UnitConverter.dpToPx(10), UnitConverter.dpToPx(10));
        WindowManager.LayoutParams wl = wm.getAttributes();
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT keeps the window at the layout's size instead of full screen; changes to
        // the attributes only take effect once setAttributes is called below.
        wl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wm.setAttributes(wl);
    }
}
