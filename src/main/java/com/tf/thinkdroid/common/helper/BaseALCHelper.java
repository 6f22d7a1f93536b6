/*
 * Default helper that handles every callback only by writing a debug log line. It reports key and
 * touch events as not handled, so callers and subclasses carry on with their own handling. It also
 * wraps receiver registration on the held activity and provides the log helpers that subclasses
 * and the factory use.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tf.base.DebugLog;

public class BaseALCHelper extends AbstractALCHelper {

    /**
     * Default log tag; the one-argument log always uses it.
     */
    protected static final String TAG = "BaseALCHelper";

    protected static void log(String msg) {
        log(TAG, msg);
    }

    protected static void log(String tag, String msg) {
        // Messages are dropped unless debug logging is on, though the caller has already built the
        // string.
        if (DebugLog.isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Used by the factory's fallback path; the null handler leads to one on the main looper.
     */
    protected BaseALCHelper(Activity activity) {
        this(activity, null);
    }

    protected BaseALCHelper(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        log("dispatchKeyEvent+" + event);
        // False means not handled; AddOnFunctionALCHelper relies on this for key events from other
        // sources.
        return false;
    }

    protected boolean isFinishing() {
        return mActivity.isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        log("onActivityResult+" + "requestCode:" + requestCode + "+resultCode:" + resultCode + "+data:" +data);
    }

    @Override
    public void onBackPressed() {
        log(TAG, "onBackPressed");
    }

    @Override
    public void onConfigurationChanged(
            Configuration newConfig) {
        log("onConfigurationChanged+" + newConfig);
    }

    @Override
    public void onContentChanged() {
        log(TAG, "onContentChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log("onCreate+" + savedInstanceState);
    }

    @Override
    public void onDestory() {
        log(TAG, "onDestory");
    }

    @Override
    public void onNewIntent(Intent intent) {
        log("onNewIntent+" + intent);
    }

    @Override
    public void onPause() {
        log(TAG, "onPause");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        log("onPostCreate+" + savedInstanceState);
    }

    @Override
    public void onRestart() {
        log(TAG, "onRestart");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        log("onRestoreInstanceState+" + savedInstanceState);
    }

    @Override
    public void onResume() {
        log(TAG, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState+" + outState);
    }

    @Override
    public void onStart() {
        log(TAG, "onStart");
    }

    @Override
    public void onStop() {
        log(TAG, "onStop");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log("onTouchEvent+" + event);
        // Always false, so a subclass can pass every touch event on to its own detectors.
        return false;
    }

    @Override
    public void onUserInteraction() {
        log(TAG, "onUserInteraction");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        log("onWindowFocusChanged+" + hasFocus);
    }

    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Delegates to the activity; per Android, the return is the first matching sticky
        // broadcast, or null if there is none.
        return mActivity.registerReceiver(receiver, filter);
    }

    protected void unregisterReceiver(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException if the receiver was never registered on this
        // activity.
        mActivity.unregisterReceiver(receiver);
    }
}
