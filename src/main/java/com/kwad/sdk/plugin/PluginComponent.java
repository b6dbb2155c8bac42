/*
 * Interface through which an optional plugin reports whether it is enabled.
 */
package com.kwad.sdk.plugin;

/** An optional SDK component plugin. */
public interface PluginComponent {
    boolean isEnabled();
}
