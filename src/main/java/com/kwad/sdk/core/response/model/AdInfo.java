/*
 * Plain data for one ad: priority, package name, and upper and lower values, with unset numbers
 * left at 0.
 */
package com.kwad.sdk.core.response.model;

/** The parts of an ad that the show decision reads. */
public class AdInfo {
    public int priority;
    public String appPackageName;
    public long upperValue;
    public long lowerValue;
}
