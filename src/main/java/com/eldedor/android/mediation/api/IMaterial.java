/*
 * Fields of a loaded material, plus destroy; LoadImpl reports lists of these.
 */
package com.eldedor.android.mediation.api;

public interface IMaterial {

    int getMediaType();

    String getTitle();

    String getDescription();

    String getIconUrl();

    void destroy();
}
