/*
 * Keeps the installActivateReminderConfig object from the config, or null.
 */
package com.kwad.sdk.core.config.item;

public class InstallActivateReminderConfigItem extends JsonConfigItem {
    public InstallActivateReminderConfigItem() {
        super("installActivateReminderConfig");
    }
}
