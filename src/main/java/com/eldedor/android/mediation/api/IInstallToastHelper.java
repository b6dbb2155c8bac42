/*
 * Declares no methods; IPlatform.getInstallToastHelper hands one out.
 */
package com.eldedor.android.mediation.api;

public interface IInstallToastHelper {
}
