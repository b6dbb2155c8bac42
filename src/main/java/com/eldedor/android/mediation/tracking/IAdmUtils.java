package com.eldedor.android.mediation.tracking;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface IAdmUtils {
}
