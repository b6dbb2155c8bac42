package com.daltedex.smartdialer;

import com.daltedex.dialer.base.activity.BaseActivity;

/** The base of the app's own plain screens. */
public class TPBaseActivity extends BaseActivity {
}
