package com.kwad.sdk.theme;

/** A day or night look of one SDK view. */
public interface Theme {
}
