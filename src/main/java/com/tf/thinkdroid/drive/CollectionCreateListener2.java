/*
 * Takes the name and color picked in a dialog and inserts a new collection row through the
 * collection provider. It then asks the sync service to start if syncing is enabled.
 */
package com.tf.thinkdroid.drive;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tf.thinkdroid.drive.dialog.OnNameColorChosenListener;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;

final class CollectionCreateListener2 implements OnNameColorChosenListener {
    final SideMenuFragment fragment;

    @Override
    public void onNameColorChosen(String name, int color) {
        // TextUtils.isEmpty treats null as empty, so a blank or null name creates nothing and
        // starts no sync.
        if (!TextUtils.isEmpty(name)) {
            ContentValues values = new ContentValues();
            values.put("collection_name", name);
            values.put("color", Integer.valueOf(color));

            CollectionProviderUtils.insertCollection(fragment.getActivity(), values);

            DriveSyncService.startIfEnabled(fragment.getActivity());
        }
    }

    private CollectionCreateListener2(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    CollectionCreateListener2(SideMenuFragment fragment, byte unused) {
        this(fragment);
    }
}
