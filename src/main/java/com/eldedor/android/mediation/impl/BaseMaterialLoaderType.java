/*
 * Immutable base for loader types. The constructor fixes the platform, name and type returned by
 * the getters, and subclasses supply only createLoadImpl, which builds a LoadImpl for a given
 * type, placement and strip size.
 */
package com.eldedor.android.mediation.impl;

import com.eldedor.android.mediation.api.StripSize;

public abstract class BaseMaterialLoaderType implements IMaterialLoaderType {

    private final IPlatform mPlatform;
    private final String mName;
    private final int mType;

    public BaseMaterialLoaderType(IPlatform platform, String name, int type) {
        mPlatform = platform;
        mName = name;
        mType = type;
    }

    @Override
    public IPlatform getPlatform() {
        return mPlatform;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public abstract LoadImpl createLoadImpl(int type, String placement, StripSize stripSize);
}
