/*
 * Loads an embedded ad for one placement and wires it into a container. showEmbededAd checks the
 * ads switch and asks the mediation for material. On success, show swaps out the previous
 * material, draws the holder layout and installs the click handler. The listener and the current
 * material are shared between these steps, and onDestroy clears them so that callbacks arriving
 * later do nothing.
 */
package com.tool.commercial.ads.presenter;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.tool.commercial.ads.listener.IAdListener;
import com.tool.commercial.ads.view.AdContainer;
import com.tool.commercial.ads.view.AdCustomMaterialView;
import com.tool.componentbase.ad.AdUtils;

/** Requests an embedded ad for one placement through the mediation and draws it into a container. */
public class EmbededAdPresenter {

    private static final String TAG = "EmbededAdPresenter";

    private final int mTu;
    private IAdListener mListener;
    private IEmbeddedMaterial mMaterial;
    private boolean mDestroyed;

    public EmbededAdPresenter(int tu, boolean autoRefresh) {
        mTu = tu;
    }

    public void showEmbededAd(final AdContainer container, final AdCustomMaterialView materialView,
                              IAdListener listener) {
        // Each call replaces the listener, so only the most recent caller hears about results.
        mListener = listener;
        if (!AdUtils.isAdOpen()) {
            listener.onAdDisable();
            return;
        }
        bbase.carrack().requestMaterialBySourceName(mTu, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                if (mDestroyed) {
                    return;
                }
                // onFinished only signals that loading ended; the material is fetched here, and a
                // null fetch is handled as a failure.
                IEmbeddedMaterial material = bbase.carrack().fetchEmbeddedMaterial(mTu);
                if (material == null) {
                    onFailed();
                    return;
                }
                show(container, materialView, material);
            }

            @Override
            public void onFailed() {
                TLog.i(TAG, "no embedded ad for tu %d", mTu);
                if (!mDestroyed && mListener != null) {
                    mListener.onFetchAdFailed();
                }
            }
        });
    }

    private void show(AdContainer container, AdCustomMaterialView materialView, final IEmbeddedMaterial material) {
        // The old material is destroyed before the new one is kept, so only one is held at a time.
        if (mMaterial != null) {
            mMaterial.destroy();
        }
        mMaterial = material;
        if (materialView != null) {
            materialView.render(container);
        }
        // A click first hands the view to the material and then tells the listener.
        container.setOnClickListener(v -> {
            material.callToAction(v);
            if (mListener != null) {
                mListener.onAdClick();
            }
        });
        if (mListener != null) {
            mListener.onFetchAdSuccess(material);
        }
    }

    public void onDestroy() {
        mDestroyed = true;
        mListener = null;
        if (mMaterial != null) {
            mMaterial.destroy();
            mMaterial = null;
        }
    }
}
