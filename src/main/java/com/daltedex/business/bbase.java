package com.daltedex.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.impl.IMaterialLoaderType;
import com.eldedor.android.mediation.impl.IPlatform;
import com.eldedor.android.mediation.impl.LoadImpl;
import com.eldedor.android.mediation.impl.zhuiguang.ZGPlatform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The ad mediation manager the app calls through {@link #carrack()}: a registry of platforms keyed by
 * SSP id, a table of the placements (tu) they serve, and a cache of the materials that loaded.
 * A tu no platform serves fails.
 */
public class bbase {

    private static final String TAG = "bbase";
    private static final int ZG_SSP_ID = 133;

    private static bbase sInstance;

    private final SparseArray<IPlatform> mPlatforms = new SparseArray<>();
    private final Set<Integer> mInitialized = new HashSet<>();
    private final SparseArray<Placement> mPlacements = new SparseArray<>();
    private final SparseArray<LinkedList<IMaterial>> mCache = new SparseArray<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static class Placement {
        final int sspId;
        final String placement;
        final int maxCount;

        Placement(int sspId, String placement, int maxCount) {
            this.sspId = sspId;
            this.placement = placement;
            this.maxCount = maxCount;
        }
    }

    private bbase() {
        registerPlatform(ZG_SSP_ID, new ZGPlatform());
        registerPlacement(113999, ZG_SSP_ID, "113999", 1);
        registerPlacement(113888, ZG_SSP_ID, "113888", 1);
    }

    public static synchronized bbase carrack() {
        if (sInstance == null) {
            sInstance = new bbase();
        }
        return sInstance;
    }

    public void requestMaterialBySourceName(final int tu, final LoadMaterialCallBack callBack) {
        final Placement placement = mPlacements.get(tu);
        List<IMaterialLoaderType> types = placement == null ? null : embeddedTypes(placement.sspId);
        if (types == null || types.isEmpty()) {
            TLog.i(TAG, "no platform serves tu " + tu);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailed();
                }
            });
            return;
        }
        final int[] pending = {types.size()};
        LoadImpl.Listener listener = new LoadImpl.Listener() {
            private boolean mDone;

            @Override
            public void onLoaded(LoadImpl impl, List<IMaterial> materials) {
                if (mDone) {
                    return;
                }
                mDone = true;
                cache(tu).addAll(materials);
                callBack.onFinished();
            }

            @Override
            public void onFailed(LoadImpl impl, String reason) {
                TLog.i(TAG, "tu " + tu + " failed: " + reason);
                if (!mDone && --pending[0] == 0) {
                    mDone = true;
                    callBack.onFailed();
                }
            }
        };
        Context context = BaseUtil.getAppContext();
        for (IMaterialLoaderType type : types) {
            type.createLoadImpl(type.getType(), placement.placement, null)
                    .start(context, placement.maxCount, listener);
        }
    }

    public IEmbeddedMaterial fetchEmbeddedMaterial(int tu) {
        LinkedList<IMaterial> cached = cache(tu);
        for (IMaterial material : new ArrayList<>(cached)) {
            if (material instanceof IEmbeddedMaterial) {
                cached.remove(material);
                return (IEmbeddedMaterial) material;
            }
        }
        return null;
    }

    public void sendSSPEd(int sspId, int tu, String placementId) {
        TLog.i(TAG, "exposure ssp=" + sspId + " tu=" + tu + " placement=" + placementId);
    }

    private void registerPlatform(int sspId, IPlatform platform) {
        mPlatforms.put(sspId, platform);
    }

    private void registerPlacement(int tu, int sspId, String placement, int maxCount) {
        mPlacements.put(tu, new Placement(sspId, placement, maxCount));
    }

    private List<IMaterialLoaderType> embeddedTypes(int sspId) {
        IPlatform platform = mPlatforms.get(sspId);
        if (platform == null) {
            return null;
        }
        if (mInitialized.add(sspId)) {
            platform.initialize(BaseUtil.getAppContext(), null);
        }
        return platform.getEmbeddedType();
    }

    private LinkedList<IMaterial> cache(int tu) {
        LinkedList<IMaterial> list = mCache.get(tu);
        if (list == null) {
            list = new LinkedList<>();
            mCache.put(tu, list);
        }
        return list;
    }
}
