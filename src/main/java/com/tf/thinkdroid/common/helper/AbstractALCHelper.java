/*
 * Abstract set of activity lifecycle, input and focus callbacks that an activity forwards to its
 * helper, holding the activity and a handler for posting work.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
abstract public class AbstractALCHelper {

    /**
     * Kept for the helper's lifetime; subclasses use it for windows, preferences, receivers and
     * the finishing check.
     */
    protected Activity mActivity = null;
    protected Handler mHandler = null;

    protected AbstractALCHelper(Activity activity) {
        this(activity, null);
    }

    protected AbstractALCHelper(Activity activity, Handler handler) {
        mActivity = activity;

        // With no handler given, one bound to the activity's main looper is made, so mHandler is
        // never null after construction.
        if (handler == null) {
            mHandler = new Handler(activity.getMainLooper());
        } else {
            mHandler = handler;
        }
    }

    /**
     * Implementations return true when they handle the event and false otherwise.
     */
    abstract public boolean dispatchKeyEvent(KeyEvent event);

    abstract public void onActivityResult(int requestCode, int resultCode, Intent data);

    abstract public void onBackPressed();

    abstract public void onConfigurationChanged(Configuration newConfig);

    abstract public void onContentChanged();

    abstract public void onCreate(Bundle savedInstanceState);

    abstract public void onDestory();

    abstract public void onNewIntent(Intent intent);

    abstract public void onPause();

    abstract public void onPostCreate(Bundle savedInstanceState);

    abstract public void onRestart();

    abstract public void onRestoreInstanceState(Bundle savedInstanceState);

    abstract public void onResume();

    abstract public void onSaveInstanceState(Bundle outState);

    abstract public void onStart();

    abstract public void onStop();

    /**
     * Same true/false contract as dispatchKeyEvent.
     */
    abstract public boolean onTouchEvent(MotionEvent event);

    abstract public void onUserInteraction();

    abstract public void onWindowFocusChanged(boolean hasFocus);
}
