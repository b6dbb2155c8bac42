/*
 * Uploads a local file as the raw body of an HTTP PUT and reports progress and outcome through a
 * listener. Callers can use uploadShortVideo directly, or uploadFile, which wraps it as an RxJava
 * 1 Observable. getAliyunUploadUrl builds the target URL from a base that a system property can
 * override. uploadShortVideo does the whole transfer on the calling thread and blocks until the
 * response code arrives, so uploadFile's work runs on whichever thread subscribes.
 */
package com.daltedex.smartdialer.utils;

import androidx.annotation.NonNull;

import com.daltedex.base.tplog.TLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

@SuppressWarnings("WeakerAccess")
public class UploadAliyunUtil {
    private static final String URL_ALIYUN_UPLOAD = "http://oss.aliyuncs.com/daltedex-dualsim/touchpal/ring/screenshot";
    private static final String TAG = "UploadHintDialog";

    /**
     * The base is the "upload.url" system property when it is set, otherwise the built-in
     * constant, and the name is joined to it with a single slash. A name that begins with a slash
     * therefore produces a double slash.
     */
    public static String getAliyunUploadUrl(String fname) {
        return String.format("%s/%s", System.getProperty("upload.url", URL_ALIYUN_UPLOAD), fname);
    }

    /**
     * Each subscription starts a new upload. onNext receives the size of each chunk written,
     * starting with 0, not a running total; summing the values gives the bytes sent. onCompleted
     * follows a 2xx response and onError follows any failure. Once the subscriber unsubscribes,
     * events are dropped but the transfer itself keeps running.
     */
    public static Observable<Long> uploadFile(final File file, final String url) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(final Subscriber<? super Long> subscriber) {
                UploadAliyunUtil.uploadShortVideo(file, url,
                        new OnAliyunUploadListener() {
                            @Override
                            public void onUploadCount(long count) {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.onNext(count);
                                }
                            }

                            @Override
                            public void onUploadComplete() {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onUploadFailed() {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.onError(new RuntimeException("upload video file failed."));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Returns -1 when the file does not exist or any exception occurs; otherwise returns the HTTP
     * status. onUploadComplete fires for a 2xx status, onUploadFailed for anything else. Only a
     * connect timeout is set.
     */
    public static int uploadShortVideo(final @NonNull File file, String upload_url, final OnAliyunUploadListener listener) {
        if (!file.exists()) {
            if (listener != null) {
                listener.onUploadFailed();
            }
            return -1;
        }
        HttpURLConnection conn = null;
        int retCode = -1;
        try {
            URL url = new URL(upload_url);
            TLog.d(TAG, "uploadShortVideo uploadUrl = " + upload_url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setConnectTimeout(30000);
            // Both streams are closed on every path, an exception included.
            try (FileInputStream fis = new FileInputStream(file);
                 DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                // Each chunk is 4096 bytes or the number of bytes the stream reports as available,
                // whichever is smaller. If available reports the bytes remaining, a 10000-byte
                // file is sent as 4096, 4096 and 1808. The loop stops when a read returns 0 or -1.
                // An empty file gives a zero-length buffer, so an empty body is sent.
                int bufferSize = Math.min(4096, fis.available());
                byte[] buffer = new byte[bufferSize];
                int count = fis.read(buffer, 0, bufferSize);
                if (listener != null) {
                    // The initial 0 tells the listener that the transfer has started before any
                    // bytes go out.
                    listener.onUploadCount(0L);
                }
                while (count > 0) {
                    dos.write(buffer, 0, count);
                    if (listener != null) {
                        listener.onUploadCount(count);
                    }
                    bufferSize = Math.min(4096, fis.available());
                    count = fis.read(buffer, 0, bufferSize);
                }
                dos.flush();
            }

            // This call waits for the server's reply. If anything earlier throws, retCode stays at
            // -1.
            retCode = conn.getResponseCode();
            TLog.d(TAG, "uploadUserFile: retCode = " + retCode);

            if (listener != null) {
                // Integer division by 100 tests for the 200–299 range: 204 / 100 is 2, while 304 /
                // 100 is 3 and counts as failure.
                if (retCode / 100 == 2) {
                    listener.onUploadComplete();
                } else {
                    listener.onUploadFailed();
                }
            }
        } catch (Exception e) {
            TLog.w(TAG, "uploadUserFile fail : " + e.getMessage());
            TLog.printStackTrace(e);
            if (listener != null) {
                listener.onUploadFailed();
            }
        } finally {
            // Runs on success and on failure alike, so the connection is released after every
            // attempt that opened one.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return retCode;
    }

    /**
     * Callbacks run on the thread that performs the upload. onUploadCount receives the size of
     * each chunk, not the cumulative total.
     */
    public interface OnAliyunUploadListener {
        void onUploadComplete();

        void onUploadCount(long count);

        void onUploadFailed();
    }
}
