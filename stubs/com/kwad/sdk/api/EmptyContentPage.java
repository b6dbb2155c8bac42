// Stand-in for the Kuaishou content SDK's page implementation: an empty fragment that reports
// KsAdSDK.sShownItem (if any) to the page listener as it resumes and pauses.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

class EmptyContentPage implements KsContentPage {

    private PageListener mListener;

    private final Fragment mFragment = new PageFragment(this);

    @Override
    public void setPageListener(PageListener listener) {
        mListener = listener;
    }

    @Override
    public Fragment getFragment() {
        return mFragment;
    }

    public static class PageFragment extends Fragment {

        private final EmptyContentPage mPage;

        public PageFragment() {
            this(null);
        }

        PageFragment(EmptyContentPage page) {
            mPage = page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onResume() {
            super.onResume();
            ContentItem item = KsAdSDK.sShownItem;
            if (mPage != null && mPage.mListener != null && item != null) {
                mPage.mListener.onPageResume(item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            ContentItem item = KsAdSDK.sShownItem;
            if (mPage != null && mPage.mListener != null && item != null) {
                mPage.mListener.onPagePause(item);
            }
        }
    }
}
