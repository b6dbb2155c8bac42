/*
 * Gets the permission list from PermissionUtil through the intent and the listener through a
 * static field. It asks the system once, reports the answer and finishes.
 */
package com.daltedex.matrixbase.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** A transparent screen that asks for the permissions PermissionUtil was given and reports back. */
public class PermissionRequestActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    /**
     * Holds one listener at a time. PermissionUtil sets it just before starting this screen, and a
     * later request replaces it.
     */
    static PermissionListener sListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With nothing to ask, the screen closes without calling the listener.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionListener listener = sListener;
        // Cleared before reporting, so the same listener is never answered twice.
        sListener = null;
        if (listener != null) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission without a matching result counts as denied. An interrupted request
                // gives empty arrays, so the listener then gets two empty lists.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                    listener.onPermissionGranted(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    listener.onPermissionDenied(permissions[i]);
                }
            }
            listener.onRequestComplete(granted, denied);
        }
        finish();
    }
}
