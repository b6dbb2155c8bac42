package com.eldedor.android.mediation.impl;

/** App-level data handed to a platform at init; nothing is needed here. */
public interface IPlatformUniform {
}
