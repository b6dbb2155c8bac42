/*
 * A mediation platform with a name, a version and two helpers. checkInitConfig vets a JSON init
 * config, and initialize takes the app-level IPlatformUniform. The platform supplies one list of
 * loader types per format: splash, draw, incentive, popup, notification, strip and embedded.
 */
package com.eldedor.android.mediation.impl;

import android.content.Context;

import com.eldedor.android.mediation.api.IInstallToastHelper;
import com.eldedor.android.mediation.tracking.IAdmUtils;

import org.json.JSONObject;

import java.util.List;

public interface IPlatform {

    String getName();

    String getVersion();

    IAdmUtils getAdmUtils();

    IInstallToastHelper getInstallToastHelper();

    boolean checkInitConfig(Context context, JSONObject config);

    boolean initialize(Context context, IPlatformUniform platformUniform);

    List<IMaterialLoaderType> getSplashType();

    List<IMaterialLoaderType> getDrawType();

    List<IMaterialLoaderType> getIncentiveType();

    List<IMaterialLoaderType> getPopupType();

    List<IMaterialLoaderType> getNotificationType();

    List<IMaterialLoaderType> getStripType();

    List<IMaterialLoaderType> getEmbeddedType();
}
