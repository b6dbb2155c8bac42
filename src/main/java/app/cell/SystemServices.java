package app.cell;

import android.content.Context;

/**
 * Holds the app context the collector reads its files and system services from.
 */
public final class SystemServices {
    final Context context;

    public SystemServices(Context context) {
        this.context = context.getApplicationContext();
    }
}
