/*
 * Takes the name and color picked in a dialog and, when the name is non-empty, stores a new
 * collection through CollectionProviderUtils and then calls DriveSyncService.startIfEnabled.
 */
package com.tf.thinkdroid.drive;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tf.thinkdroid.drive.dialog.OnNameColorChosenListener;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;

final class CollectionCreateListener implements OnNameColorChosenListener {

    final CollectionSettingsFragment fragment;

    private CollectionCreateListener(CollectionSettingsFragment fragment) {
        this.fragment = fragment;
    }

    CollectionCreateListener(CollectionSettingsFragment fragment, byte byte0) {
        this(fragment);
    }

    @Override
    public final void onNameColorChosen(String name, int color) {
        // TextUtils.isEmpty is true for both null and "", so a cancelled or blank name creates
        // nothing and starts no sync.
        if (!TextUtils.isEmpty(name)) {
            ContentValues values = new ContentValues();
            values.put("collection_name", name);
            values.put("color", Integer.valueOf(color));
            CollectionProviderUtils.insertCollection(fragment.getActivity(), values);
            DriveSyncService.startIfEnabled(fragment.getActivity());
        }
    }
}
