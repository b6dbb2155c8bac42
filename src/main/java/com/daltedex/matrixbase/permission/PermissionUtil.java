/*
 * Checks permissions against the app context held by BaseUtil. Requests that need the user go
 * through PermissionRequestActivity.
 */
package com.daltedex.matrixbase.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.util.ArrayList;
import java.util.Arrays;

/** Checks and requests runtime permissions without an Activity of the caller's. */
public class PermissionUtil {

    public static boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(BaseUtil.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Answers at once when all are granted; otherwise asks through a transparent helper screen. */
    public static void requestPermission(String[] permissions, PermissionListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // &= checks every permission with no early exit. An empty array counts as all granted
            // and completes at once with two empty lists.
            allGranted &= isPermissionGranted(permission);
        }
        if (allGranted) {
            for (String permission : permissions) {
                listener.onPermissionGranted(permission);
            }
            // The granted list is a fixed-size view over the caller's array.
            listener.onRequestComplete(Arrays.asList(permissions), new ArrayList<>());
            return;
        }
        Context context = BaseUtil.getAppContext();
        // The listener must be in place before the screen starts, because that screen reads it
        // when the result comes in.
        PermissionRequestActivity.sListener = listener;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, permissions);
        // Needed because the start comes from the application context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
