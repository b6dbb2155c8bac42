// Stand-in for the Kuaishou content SDK's entry point (com.kwad.sdk.api.KsAdSDK), which is not served
// here. Its load manager hands out a content page whose fragment is an empty page.
package com.kwad.sdk.api;

public class KsAdSDK {

    /** Whether content pages load; when false loadContentPage returns null (tests switch it). */
    public static boolean sContentEnabled = true;

    /** The item the empty page reports to its listener when it resumes or pauses; null reports none. */
    public static KsContentPage.ContentItem sShownItem;

    private static final KsLoadManager LOAD_MANAGER = scene -> sContentEnabled ? new EmptyContentPage() : null;

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
