/*
 * Callers hear of each permission in request order, then get the granted and denied lists
 * together.
 */
package com.daltedex.matrixbase.permission;

import java.util.List;

/** The answer to a permission request: each permission, then the whole result. */
public interface PermissionListener {

    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onRequestComplete(List<String> granted, List<String> denied);
}
