/*
 * Writes info and warning messages to the Android log under one fixed tag.
 */
package com.cm.base.infoc.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "infoc";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
