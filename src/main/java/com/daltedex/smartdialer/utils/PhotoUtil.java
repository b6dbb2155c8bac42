/*
 * Builds file paths for new photos inside external-storage directories, copies photo content from
 * one content URI to another, and asks the media scanner to index a saved file.
 * generateNewPhotoName supplies the timestamped name that pathForTempPhoto uses, while
 * pathForCameraPhoto takes a name from the caller. Neither path method creates its directory: each
 * gives up when the directory is missing.
 */
package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {

    private static final String TAG = "PhotoUtil";
    private static final String TOUCHPAL_TEMP_PHOTO_DIR = "tempPhoto";
    private static final String TOUCHPAL_CAMERA_DIR = "camera";

    /**
     * The name comes from the current time at one-second resolution with a fixed US locale, so two
     * calls within the same second return the same name. The quoted IMG prefix is literal text,
     * the rest is a date-time pattern, and ".jpg" is appended afterwards.
     */
    public static String generateNewPhotoName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US);
        String fileName = simpleDateFormat.format(date);
        fileName += ".jpg";
        return fileName;
    }

    /**
     * Returns null when the directory lookup fails, when the directory does not exist, or when the
     * name is null. The directory checks come first, so a null name still triggers the storage
     * lookup.
     */
    public static String pathForCameraPhoto(String targetFileName) {
        File cameraDir = ExternalStorage.getDirectory(TOUCHPAL_CAMERA_DIR);
        if (cameraDir == null) {
            return null;
        }
        if (!cameraDir.exists()) {
            return null;
        }
        if (targetFileName == null) {
            return null;
        }
        File file = new File(cameraDir, targetFileName);
        return file.getAbsolutePath();
    }

    /**
     * Unlike pathForCameraPhoto, failure here yields an empty string rather than null, so callers
     * must test for emptiness.
     */
    public static String pathForTempPhoto() {
        String dirPath = "";
        File tempPhotoDir = ExternalStorage.getDirectory(TOUCHPAL_TEMP_PHOTO_DIR);
        if (tempPhotoDir == null) {
            return dirPath;
        }
        if (!tempPhotoDir.exists()) {
            return dirPath;
        }
        File file = new File(tempPhotoDir, generateNewPhotoName());
        dirPath = file.getAbsolutePath();
        return dirPath;
    }

    /**
     * Opens the destination read-write and copies the whole source into it through
     * FileUtils.copyFile. Returns true only if that copy finishes without an IOException. Both
     * streams are closed in the finally block whichever way the method exits, and errors from
     * close are ignored.
     */
    public static boolean savePhotoFromUriToUri(Context context, Uri srcUri, Uri dstUri) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            AssetFileDescriptor assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(dstUri, "rw");
            outputStream = assetFileDescriptor.createOutputStream();
            inputStream = context.getContentResolver().openInputStream(srcUri);
            FileUtils.copyFile(inputStream, outputStream);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Null or empty paths are ignored. A single null MIME type lets the scanner work out the type
     * from the file, and no completion callback is registered.
     */
    public static void scanNewPhoto(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{
                path
        }, new String[]{
                null
        }, null);
    }

}
