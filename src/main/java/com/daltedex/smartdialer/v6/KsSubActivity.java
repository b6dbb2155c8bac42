/*
 * Fills an empty container with a KsAdSDK short-video content page for a fixed scene ID and
 * reports an event whenever an item of material type 2 resumes. If the page cannot be loaded, it
 * shows a toast and closes itself after a delay.
 */
package com.daltedex.smartdialer.v6;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.daltedex.business.bbase;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.earn.matrix_callervideo.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

public class KsSubActivity extends TPBaseAppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV2(this);
        setContentView(R.layout.activity_ks_emptycontainer);

        // This numeric ID appears again as a string in the resume report, so the two must change
        // together.
        KsScene scene = new KsScene.Builder(5039000034L).build();
        KsContentPage ksContentPage;
        // The page is loaded inside the condition, after the scene check. A null page from the
        // load manager sends control to the else branch.
        if (scene != null && (ksContentPage = KsAdSDK.getLoadManager().loadContentPage(scene)) != null) {
            ksContentPage.setPageListener(new KsContentPage.PageListener() {
                @Override
                public void onPageEnter(KsContentPage.ContentItem contentItem) {
                }

                @Override
                public void onPageLeave(KsContentPage.ContentItem contentItem) {
                }

                @Override
                public void onPagePause(KsContentPage.ContentItem contentItem) {

                }

                @Override
                public void onPageResume(KsContentPage.ContentItem contentItem) {
                    // Only items whose materialType is 2 trigger the report; null items and other
                    // types are ignored.
                    if (contentItem != null && contentItem.materialType == 2) {
                        bbase.carrack().sendSSPEd(109, 113001, "5039000034");
                    }
                }
            });
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frag_container, ksContentPage.getFragment())
                    .commit();
        } else {
            ToastUtil.showMessage(this, "小视频加载异常");
            // 350 * 10 gives a 3500 ms delay before finishing, which leaves time for the toast to
            // show. Posting through the container view runs finish on the UI thread.
            findViewById(R.id.frag_container).postDelayed(() -> finish(), 350 * 10);
        }
    }
}
