package com.daltedex.smartdialer;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's AppCompat screens (their manifest entries give them an AppCompat theme). */
public class TPBaseAppCompatActivity extends AppCompatActivity {
}
