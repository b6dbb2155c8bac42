/*
 * Holds one process-wide ad material and tells registered listeners when a load succeeds or the ad
 * is disabled. fetchAd requests ZG_TU first. If that yields nothing or fails, it falls back to
 * ZG_TU_INFO_FLOW, and a failure there disables the ad. Each successful load stores mMaterial,
 * applies a media-type threshold on a stored preference value when inCoinStore is set, and then
 * counts ZGSDK records. getMaterial can reapply that threshold on read, and action forwards a view
 * to the stored material.
 */
package com.tool.componentbase.ad;

import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.earn.matrix_callervideo.StringDecoder;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord;
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ZgAdHolder {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Created lazily by getInstance; constructing it also calls ZGSDK.initialize with the app
     * context.
     */
    private static ZgAdHolder sInstance;
    /**
     * Replaced by each load callback's fetch result and set to null by disAbleZg.
     */
    private IEmbeddedMaterial mMaterial;
    /**
     * Listeners are notified in registration order, and duplicates are kept because adding does
     * not check for them.
     */
    private List<IZgAdCallBack> mCallbacks = new ArrayList<>();

    /**
     * Source identifiers for requestMaterialBySourceName. The first is requested first and the
     * second only as its fallback.
     */
    private static final int ZG_TU = 113999;
    private static final int ZG_TU_INFO_FLOW = 113888;

    private ZgAdHolder() {
        TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
        ZGSDK.initialize(BaseUtil.getAppContext());

    }

    public static ZgAdHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ZgAdHolder();
        }
        return sInstance;
    }

    /**
     * The material is cleared before notifying, so a listener that calls getMaterial inside
     * onDisable gets null. Every listener gets onDisable, even one that never got onFetchSuccess.
     */
    private void disAbleZg() {
        mMaterial = null;
        if (mCallbacks != null) {
            for (IZgAdCallBack callBack : mCallbacks) {
                callBack.onDisable();
            }
        }
    }

    /**
     * The fallback load has no further fallback: both an empty result and a failure end in
     * disAbleZg.
     */
    private void fetchInfoFlowAd(final boolean inCoinStore) {
        // 信息流
        bbase.carrack().requestMaterialBySourceName(ZG_TU_INFO_FLOW, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));

                mMaterial = bbase.carrack().fetchEmbeddedMaterial(ZG_TU_INFO_FLOW);
                if (mMaterial != null) {
                    TLog.i(StringDecoder.decode(""), StringDecoder.decode("") + mMaterial.getMediaType() + StringDecoder.decode("") + mMaterial.getDescription());
                    if (inCoinStore) {
                        // The threshold depends on media type: 425000 for type 0 and 440000
                        // otherwise. Example: a stored 430000 disables a type-0 material but keeps
                        // any other type.
                        long storedValue = PrefUtil.getKeyLong(StringDecoder.decode(""), 0);
                        if (mMaterial.getMediaType() == 0) {
                            if (storedValue >= 425000) {
                                disAbleZg();
                            }
                        } else {
                            if (storedValue >= 440000) {
                                disAbleZg();
                            }
                        }
                    }

                    // The non-null test is repeated because disAbleZg above may have cleared
                    // mMaterial. In that case listeners got onDisable and no onFetchSuccess.
                    if (mMaterial != null && mCallbacks != null && mCallbacks.size() > 0) {
                        for (IZgAdCallBack callBack : mCallbacks) {
                            callBack.onFetchSuccess();
                        }
                    }
                    // This runs even when the threshold check just disabled the material, since it
                    // sits inside the earlier non-null branch. A null record list returns at once;
                    // otherwise records are counted by isInstalled.
                    ZGSDK.queryAllAvailableRecord(new Function1<List<ZGRecord>, Unit>() {
                        @Override
                        public Unit invoke(List<ZGRecord> zgRecords) {
                            if (zgRecords == null) {
                                return null;
                            }
                            int installedCount = 0;
                            int notInstalledCount = 0;
                            for (ZGRecord zgRecord : zgRecords) {
                                if (zgRecord.isInstalled()) {
                                    installedCount++;
                                } else {
                                    notInstalledCount++;
                                }
                            }
                            Map<String, Integer> map = new HashMap<>();
                            map.put(StringDecoder.decode(""), installedCount);
                            map.put(StringDecoder.decode(""), notInstalledCount);
                            return null;
                        }
                    });
                } else {

                    TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    disAbleZg();
                }
            }

            @Override
            public void onFailed() {
                disAbleZg();
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    /**
     * Delegates with force set to false.
     */
    public void fetchAd(final boolean inCoinStore) {
        fetchAd(inCoinStore, false);
    }

    /**
     * With checkStatus true, applies the same media-type threshold as the load callbacks but only
     * returns null, leaving mMaterial and listeners untouched. Example: a stored 440000 with a
     * type-1 material returns null while the field keeps it. With checkStatus false, the field is
     * returned as is.
     */
    public IEmbeddedMaterial getMaterial(boolean checkStatus) {
        if (checkStatus && mMaterial != null) {
            long storedValue = PrefUtil.getKeyLong(StringDecoder.decode(""), 0);
            if (mMaterial.getMediaType() == 0) {
                if (storedValue >= 425000) {
                    return null;
                }
            } else {
                if (storedValue >= 440000) {
                    return null;
                }
            }
        }

        return mMaterial;
    }

    public void fetchAd(final boolean inCoinStore, boolean force) {

        // With ads off, this disables immediately and sends no request.
        if (!AdUtils.isAdOpen()) {
            TLog.i(TAG, StringDecoder.decode(""));
            disAbleZg();
            return;
        }


        // The empty-result and failure paths of this primary request both move on to
        // fetchInfoFlowAd with the same inCoinStore flag.
        bbase.carrack().requestMaterialBySourceName(ZG_TU, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));

                mMaterial = bbase.carrack().fetchEmbeddedMaterial(ZG_TU);
                if (mMaterial != null) {
                    TLog.i(StringDecoder.decode(""), StringDecoder.decode("") + mMaterial.getMediaType() + StringDecoder.decode("") + mMaterial.getDescription());
                    if (inCoinStore) {
                        long storedValue = PrefUtil.getKeyLong(StringDecoder.decode(""), 0);
                        if (mMaterial.getMediaType() == 0) {
                            // A primary material disabled here does not trigger the fallback
                            // source, unlike a null fetch result.
                            if (storedValue >= 425000) {
                                disAbleZg();
                            }
                        } else {
                            if (storedValue >= 440000) {
                                disAbleZg();
                            }
                        }
                    }

                    if (mMaterial != null && mCallbacks != null && mCallbacks.size() > 0) {
                        for (IZgAdCallBack callBack : mCallbacks) {
                            callBack.onFetchSuccess();
                        }
                    }
                    ZGSDK.queryAllAvailableRecord(new Function1<List<ZGRecord>, Unit>() {
                        @Override
                        public Unit invoke(List<ZGRecord> zgRecords) {
                            if (zgRecords == null) {
                                return null;
                            }
                            int installedCount = 0;
                            int notInstalledCount = 0;
                            for (ZGRecord zgRecord : zgRecords) {
                                if (zgRecord.isInstalled()) {
                                    installedCount++;
                                } else {
                                    notInstalledCount++;
                                }
                            }
                            Map<String, Integer> map = new HashMap<>();
                            map.put(StringDecoder.decode(""), installedCount);
                            map.put(StringDecoder.decode(""), notInstalledCount);
                            return null;
                        }
                    });
                } else {

                    TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    fetchInfoFlowAd(inCoinStore);
                }
            }

            @Override
            public void onFailed() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                fetchInfoFlowAd(inCoinStore);
            }
        });
    }

    /**
     * Does nothing before any successful fetch or after disAbleZg has cleared the material.
     */
    public void action(View view) {
        if (mMaterial != null) {
            mMaterial.callToAction(view);
        }
    }

    public void addAdCallBack(IZgAdCallBack callBack) {
        if (mCallbacks != null) {
            mCallbacks.add(callBack);
        }
    }

    /**
     * Removes one matching occurrence per call, so a listener added twice needs two removals.
     */
    public void removeCallback(IZgAdCallBack callBack) {
        if (mCallbacks != null) {
            mCallbacks.remove(callBack);
        }
    }

    /**
     * onFetchSuccess fires after a material is stored and passes the threshold check. onDisable
     * fires whenever the material is cleared, including when ads are off.
     */
    public interface IZgAdCallBack {

        void onFetchSuccess();

        void onDisable();
    }
}
