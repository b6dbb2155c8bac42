/*
 * Turns media-store changes into an RxJava 2 stream. Each subscription registers a content
 * observer, and every change runs a query for the newest image and emits any path found. Disposing
 * the subscription unregisters the observer.
 */
package com.daltedex.smartdialer.feedback;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Locale;

import io.reactivex.Observable;

/** Watches the media store and emits the path of each new screenshot ("" when a query fails). */
public class RxScreenshotDetector {
    private static final long MAX_AGE_SECONDS = 10;

    public static Observable<String> start(Activity activity) {
        final ContentResolver resolver = activity.getContentResolver();
        return Observable.create(emitter -> {
            // With a null handler, onChange runs on a binder thread, so emissions arrive off the
            // main thread.
            ContentObserver observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    String path = queryNewestScreenshot(resolver);
                    // Null means no screenshot. The empty string from a failed query is non-null,
                    // so it is emitted.
                    if (path != null) {
                        emitter.onNext(path);
                    }
                }
            };
            // true also reports changes to URIs under the images collection.
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            emitter.setCancellable(() -> resolver.unregisterContentObserver(observer));
        });
    }

    /** The newest image's path when it is a recent screenshot, null when it is not, "" on a failed query. */
    private static String queryNewestScreenshot(ContentResolver resolver) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return "";
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // DATE_ADDED is in seconds, hence the division. For example, an image added at 993
            // with now at 1000 is 7 seconds old and passes the 10-second limit.
            boolean recent = System.currentTimeMillis() / 1000 - added <= MAX_AGE_SECONDS;
            // The path match is case-insensitive, so a path through a Screenshots folder counts.
            return path != null && recent && path.toLowerCase(Locale.US).contains("screenshot") ? path : null;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
