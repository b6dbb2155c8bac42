package com.daltedex.dialer.base.activity;

import androidx.fragment.app.FragmentActivity;

/** The base of the dialer's screens that host fragments. */
public class BaseFragmentActivity extends FragmentActivity {
}
