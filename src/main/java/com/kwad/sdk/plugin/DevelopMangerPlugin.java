/*
 * Interface for looking up debug overrides by key; a present override comes wrapped in
 * DevelopValue, which can hold a value of any type.
 */
package com.kwad.sdk.plugin;

/** Debug overrides of config values. */
public interface DevelopMangerPlugin {
    /** The override for the key, or null when there is none. */
    DevelopValue getDevelopValue(String key);

    class DevelopValue {
        private final Object mValue;

        public DevelopValue(Object value) {
            mValue = value;
        }

        public Object getValue() {
            return mValue;
        }
    }
}
