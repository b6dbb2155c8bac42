package app.cell;

import android.os.Handler;

import com.earn.matrix_callervideo.StringDecoder;

public abstract class TimedTask {
    public volatile boolean started = false;

    public abstract String getName();

    public final void start(Handler handler) {
        if (!started) {
            started = true;
            onStart(handler);
            new StringBuilder().append(getName()).append(StringDecoder.decode(""));
        }
    }

    public final void stop() {
        if (started) {
            started = false;
            onStop();
            new StringBuilder().append(getName()).append(StringDecoder.decode(""));
        }
    }

    public abstract void onStart(Handler handler);

    public abstract void onStop();
}
