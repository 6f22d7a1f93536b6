/*
 * Handles a tap on the sync control. With no storage session it opens cloud settings; otherwise it
 * asks the sync service to start if syncing is enabled.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.drive.service.DriveSyncService;

final class SyncClickListener implements View.OnClickListener {
    final SideMenuFragment fragment;
    private Context context;

    public SyncClickListener(SideMenuFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!StorageManager.getInstance(this.context).hasStorage()) {
            fragment.showCloudSettings();
        } else {
            DriveSyncService.startIfEnabled(fragment.getActivity());
        }
    }
}
