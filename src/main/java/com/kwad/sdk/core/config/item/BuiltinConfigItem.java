/*
 * Keeps the builtinConfig object from the config, or null.
 */
package com.kwad.sdk.core.config.item;

public class BuiltinConfigItem extends JsonConfigItem {
    public BuiltinConfigItem() {
        super("builtinConfig");
    }
}
