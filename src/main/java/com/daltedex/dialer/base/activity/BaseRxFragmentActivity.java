package com.daltedex.dialer.base.activity;

/** The base of the screens that run RxJava work tied to their life. */
public class BaseRxFragmentActivity extends BaseFragmentActivity {
}
