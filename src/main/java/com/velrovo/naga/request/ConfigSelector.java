/*
 * Picks which bundled environment config to use, backed by one lazily created shared instance. At
 * construction, asset file names matching a fixed prefix and suffix are parsed into environments
 * and sorted. select(true) then keeps the stored current environment if it matches a bundled item,
 * falls back to the first sorted item, or clears the choice when none exist. select(false) only
 * returns the last choice.
 */
package com.velrovo.naga.request;

import android.content.Context;
import android.content.res.AssetManager;

import com.velrovo.naga.request.env.EnvironmentUtils;
import com.earn.matrix_callervideo.StringDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Selects an environment from the config files bundled in the assets.
 */
public class ConfigSelector {

    /**
     * Last value set by select(true); select(false) returns it unchanged.
     */
    public String selected = StringDecoder.decode("");

    public List<ConfigItem> items;
    public static volatile ConfigSelector instance;

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used to
     * load items, and later contexts are ignored.
     */
    public static ConfigSelector getInstance(Context context) {
        if (null == instance) {
            synchronized (ConfigSelector.class) {
                if (null == instance) {
                    instance = new ConfigSelector(context);
                }
            }
        }
        return instance;
    }

    public ConfigSelector(Context context) {
        items = loadItems(context);
    }

    /**
     * Never returns null: a failed asset listing or a bad file name just yields fewer or no items.
     */
    public final List<ConfigItem> loadItems(Context context) {
        AssetManager am = context.getAssets();
        List<ConfigItem> configItems = new ArrayList<>();
        try {
            String[] files = am.list(StringDecoder.decode(""));
            if (files != null) {
                for (String file : files) {
                    try {
                        // The length check ensures the name is longer than the fixed start offset
                        // 12 used below; a malformed name or a parse failure throws a
                        // RuntimeException, which skips only that file.
                        if (file.length() > 19 && file.startsWith(StringDecoder.decode("")) && file.endsWith(StringDecoder.decode(""))) {
                            String name = file.substring(12, file.lastIndexOf(StringDecoder.decode("")));
                            configItems.add(new ConfigItem(EnvironmentUtils.parse(name)));
                        }
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        } catch (IOException ignored) {
        }
        // Sorting makes items.get(0), the default in select, the lowest environment by its
        // compareTo order.
        Collections.sort(configItems, new Comparator<ConfigItem>() {
            @Override
            public int compare(ConfigItem p1, ConfigItem p2) {
                return p1.environment.compareTo(p2.environment);
            }
        });

        return configItems;
    }

    public String select(boolean autoSwitch) {
        if (autoSwitch) {
            // With a single item, the stored environment is not consulted and that item is chosen
            // below. On a case-insensitive match, the stored string is kept with its own casing.
            if (hasMultiple()) {
                String currentEnvironment = EnvironmentStore.getCurrent();
                for (ConfigItem item : items) {
                    if (item.environment.toString().equalsIgnoreCase(currentEnvironment)) {
                        selected = currentEnvironment;
                        return selected;
                    }
                }
            }
            if (null != items && items.size() != 0) {
                selected = items.get(0).environment.toString();
                return selected;
            } else {
                // With no items, the selection is reset so a stale value cannot linger.
                selected = StringDecoder.decode("");
                return StringDecoder.decode("");
            }
        } else {
            return selected;
        }
    }

    public int size() {
        return items.size();
    }

    /** 是否支持多种配置 */
    public boolean hasMultiple() {
        return items.size() >= 2;
    }

}
