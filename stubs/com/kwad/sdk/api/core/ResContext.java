package com.kwad.sdk.api.core;

import android.content.Context;

/**
 * Stand-in (stubs/) for the content SDK's API type: a context the SDK hands to host views, wrapping
 * the real one.
 */
public interface ResContext {
    Context getDelegatedContext();
}
