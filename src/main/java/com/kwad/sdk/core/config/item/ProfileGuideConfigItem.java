/*
 * Keeps the profileGuideConfig object from the config, or null.
 */
package com.kwad.sdk.core.config.item;

public class ProfileGuideConfigItem extends JsonConfigItem {
    public ProfileGuideConfigItem() {
        super("profileGuideConfig");
    }
}
