/*
 * Keeps the presetConfig object from the config, or null.
 */
package com.kwad.sdk.core.config.item;

public class PresetConfigItem extends JsonConfigItem {
    public PresetConfigItem() {
        super("presetConfig");
    }
}
