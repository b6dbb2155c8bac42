/*
 * Holds one shared ZGMaterialLoaderType, built on the first getOrCreate call from that call's
 * platform. Later calls return the same instance and ignore their argument.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.earn.matrix_callervideo.StringDecoder
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.IPlatform

internal object ZGLoaderTypeFactory {

    private var loaderType : IMaterialLoaderType? = null

    fun getOrCreate(platform: IPlatform): IMaterialLoaderType {
        if (loaderType == null) {
            loaderType = ZGMaterialLoaderType(platform, platform, StringDecoder.decode(""), 1)
        }
        return loaderType!!
    }

}
