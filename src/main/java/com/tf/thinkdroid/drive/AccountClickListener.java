/*
 * Click handler that sends every tap on its view to the side menu fragment's cloud settings
 * screen, whichever view was tapped.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.view.View;

final class AccountClickListener implements View.OnClickListener {
    final SideMenuFragment fragment;
    private Activity activity;

    public AccountClickListener(SideMenuFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        fragment.showCloudSettings();
    }
}
