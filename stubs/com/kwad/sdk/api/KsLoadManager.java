// Stand-in for the Kuaishou content SDK's loader interface (com.kwad.sdk.api.KsLoadManager).
package com.kwad.sdk.api;

public interface KsLoadManager {

    KsContentPage loadContentPage(KsScene scene);
}
