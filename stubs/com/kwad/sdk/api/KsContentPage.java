// Stand-in for the Kuaishou content SDK's content page (com.kwad.sdk.api.KsContentPage): a fragment and
// the listener it reports its items to.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsContentPage {

    void setPageListener(PageListener listener);

    Fragment getFragment();

    interface PageListener {

        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    class ContentItem {
        public String id;
        public int position;
        public int materialType;
    }
}
