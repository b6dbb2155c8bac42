package com.eldedor.android.mediation.api;

/** Banner size of a strip placement; no strip placement is served here. */
public class StripSize {
}
