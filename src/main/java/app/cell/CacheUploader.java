package app.cell;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.earn.matrix_callervideo.StringDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public final class CacheUploader extends TimedTask implements Runnable {
    private boolean dirReady;
    private Handler handler;
    private HandlerThread thread;
    volatile List cellList;
    final File cacheDir;
    volatile WifiScanSet scanResult;
    volatile LocationInfo snapshot;
    SystemServices systemServices = null;
    private long lastUploadTime = 0;
    private long lastUpdateTime = 0;
    byte[] lock = new byte[0];

    public CacheUploader(SystemServices systemServices) {
        this.systemServices = systemServices;
        this.cacheDir = new File(systemServices.context.getExternalFilesDir(StringDecoder.decode("")).getAbsolutePath() + StringDecoder.decode(""));
    }

    private void sendMessage(int what) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.obtainMessage(what).sendToTarget();
        }
    }

    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable unused) {
        }
    }

    static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        BufferedInputStream bufferedInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    closeQuietly(bufferedInputStream);
                    closeQuietly(fileInputStream);
                    closeQuietly(byteArrayOutputStream);
                    return byteArray;
                }
            }
        } catch (Throwable th) {
            closeQuietly(bufferedInputStream);
            closeQuietly(fileInputStream);
            closeQuietly(byteArrayOutputStream);
            throw th;
        }
    }

    private void uploadFile(File file) {
        new StringBuilder(StringDecoder.decode("")).append(file.getName()).append(StringDecoder.decode("")).append(file.length());
        new Thread(new UploadTask(this, file)).start();
    }

    private boolean isReady() {
        return this.dirReady && this.handler != null;
    }

    @Override
    public final String getName() {
        return StringDecoder.decode("");
    }

    public final void update(LocationInfo locationInfo, WifiScanSet scanResults, List list) {
        if (!this.started || locationInfo == null || System.currentTimeMillis() - locationInfo.timestamp > 10000) {
            return;
        }
        synchronized (lock) {
            this.snapshot = locationInfo;
            this.scanResult = scanResults;
            this.cellList = list;
        }
        if (isReady()) {
            sendMessage(scanResults == null ? 2 : 1);
            if (System.currentTimeMillis() - this.lastUpdateTime > 10800000L) {
                uploadPendingFiles();
            }
        }
    }

    @Override
    public final void onStart(Handler handler) {
        synchronized (this.lock) {
            this.snapshot = null;
            this.scanResult = null;
            this.cellList = null;
        }
        this.lastUpdateTime = 0;
        this.lastUploadTime = 0;
        this.dirReady = this.cacheDir.exists() || this.cacheDir.mkdirs();
        if (this.dirReady) {
            this.thread = new HandlerThread(StringDecoder.decode(""));
            this.thread.start();
            this.handler = new FileLogHandler(this, this.thread.getLooper());
            this.lastUploadTime = System.currentTimeMillis() - 50000L;
        }
    }

    @Override
    public final void onStop() {
        if (isReady()) {
            this.handler.removeCallbacks(this);
            this.handler.postDelayed(this, 300L);
            if (isReady()) {
                sendMessage(3);
            }
            sendMessage(5);
            sendMessage(4);
            uploadPendingFiles();
        }
    }

    // Uploads the first non-empty cache file, only on a connected, unmetered Wi-Fi network.
    @SuppressLint("MissingPermission")
    public final void uploadPendingFiles() {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetworkInfo;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastUploadTime < 60000) {
            return;
        }
        this.lastUpdateTime = currentTimeMillis;
        sendMessage(5);
        try {
            connectivityManager = (ConnectivityManager) this.systemServices.context.getSystemService(StringDecoder.decode(""));
            if (connectivityManager == null || (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) == null || !activeNetworkInfo.isConnected() || ConnectivityManager.TYPE_WIFI != activeNetworkInfo.getType()) {
                return;
            }
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || !connectivityManager.isActiveNetworkMetered()) && isReady()) {
                File[] listFiles = this.cacheDir.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    return;
                }
                for (File file : listFiles) {
                    if (file.isFile() && file.exists() && file.getName().startsWith(StringDecoder.decode(""))) {
                        if (file.length() == 0) {
                            file.delete();
                        } else {
                            uploadFile(file);
                            this.lastUploadTime = System.currentTimeMillis();
                            return;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public final void run() {
        if (isReady()) {
            this.dirReady = false;
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            HandlerThread handlerThread = this.thread;
            if (handlerThread != null) {
                handlerThread.quit();
                this.thread = null;
            }
        }
    }
}
