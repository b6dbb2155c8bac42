/*
 * Its createLoadImpl builds a ZGLoader from the request's type and placement, plus a reference
 * back to this loader type. The strip size argument is not passed on.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.api.StripSize
import com.eldedor.android.mediation.impl.BaseMaterialLoaderType
import com.eldedor.android.mediation.impl.IPlatform
import com.eldedor.android.mediation.impl.LoadImpl

internal class ZGMaterialLoaderType(private val platform : IPlatform?, baseIPlatform : IPlatform, name : String, type : Int) : BaseMaterialLoaderType(baseIPlatform, name, type) {

    override fun createLoadImpl(type: Int, placement: String, stripSize: StripSize?): LoadImpl {
        return ZGLoader(type, placement, this)
    }
}
