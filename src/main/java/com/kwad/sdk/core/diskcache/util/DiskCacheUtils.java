/*
 * Downloads a URL into a file and moves files, both by streaming bytes through copy in 8 KB
 * chunks. A failed download or copy deletes the partial target file.
 */
package com.kwad.sdk.core.diskcache.util;

import com.kwad.sdk.core.log.SdkLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class DiskCacheUtils {
    private DiskCacheUtils() {
    }

    /** Downloads the url into the target file; true only when all of it was written. */
    public static boolean downloadToFile(File target, String url) {
        // Checked first because the catch below deletes the target, which would remove an empty
        // directory.
        if (target.isDirectory()) {
            return false;
        }
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            copy(in, target);
            return true;
        } catch (Exception e) {
            SdkLogger.warn(e);
            target.delete();
            return false;
        }
    }

    /** Moves the file, copying it when it can't be renamed. */
    public static boolean moveFile(File from, File to) {
        // When the rename fails and the copy then fails too, the partial destination is deleted
        // and the source stays where it was.
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from)) {
            copy(in, to);
        } catch (IOException e) {
            SdkLogger.warn(e);
            to.delete();
            return false;
        }
        // The result is whether the source was deleted, so false can come back with a full copy
        // already at to.
        return from.delete();
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
