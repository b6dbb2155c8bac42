/*
 * One material loader of a platform: identity getters plus the factory for LoadImpl runs.
 */
package com.eldedor.android.mediation.impl;

import com.eldedor.android.mediation.api.StripSize;

public interface IMaterialLoaderType {

    IPlatform getPlatform();

    String getName();

    int getType();

    LoadImpl createLoadImpl(int type, String placement, StripSize stripSize);
}
