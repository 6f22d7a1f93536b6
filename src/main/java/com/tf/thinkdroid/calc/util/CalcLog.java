/*
 * Sends error messages and throwables to the Android log under one fixed tag.
 */
package com.tf.thinkdroid.calc.util;

import android.util.Log;

public final class CalcLog {

    public static void e(String string, Throwable throwable) {
        Log.e("Calcdroid", string, throwable);
    }
}
