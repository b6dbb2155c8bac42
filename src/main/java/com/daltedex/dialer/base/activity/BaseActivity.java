package com.daltedex.dialer.base.activity;

import androidx.fragment.app.FragmentActivity;

/** The base of the dialer's plain screens. */
public class BaseActivity extends FragmentActivity {
}
