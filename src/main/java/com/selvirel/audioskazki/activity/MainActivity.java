package com.selvirel.audioskazki.activity;

import android.MainActivity2;

/**
 * The launcher activity: the main screen.
 */
public class MainActivity extends MainActivity2 {}
