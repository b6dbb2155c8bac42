/*
 * A one-method contract whose implementations report a version string.
 */
package com.velrovo.naga.plugini;

/**
 * A loaded SDK plugin; the request side reports its version.
 */
public interface PluginFactory {
    String getVersion();
}
