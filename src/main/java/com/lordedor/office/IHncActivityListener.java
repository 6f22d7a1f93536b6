package com.lordedor.office;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * Optional add-on that follows the viewer's life cycle. The viewer loads it by the class name in
 * the seltatec_hnc_activity_listener string.
 */
public interface IHncActivityListener {

    void setActivity(Activity activity);

    void setContentView(View view);

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    boolean dispatchKeyEvent(KeyEvent event);
}
