package com.tf.thinkdroid.drive;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tf.thinkdroid.drive.dialog.OnNameColorChosenListener;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;

/**
 * Creates a new collection from the name and color chosen in the dialog.
 */
final class CollectionCreateListener implements OnNameColorChosenListener {

    final CollectionSettingsFragment fragment;

    private CollectionCreateListener(CollectionSettingsFragment collectionsettingsfragment) {
        fragment = collectionsettingsfragment;
    }

    CollectionCreateListener(CollectionSettingsFragment collectionsettingsfragment, byte byte0) {
        this(collectionsettingsfragment);
    }

    @Override
    public final void onNameColorChosen(String s, int i) {
        // A null or empty name inserts nothing and starts no sync.
        if (!TextUtils.isEmpty(s)) {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("collection_name", s);
            contentvalues.put("color", Integer.valueOf(i));
            CollectionProviderUtils.insertCollection(fragment.getActivity(), contentvalues);
            // The sync service is started after the insert, so a sync that runs can see the new
            // row.
            DriveSyncService.startIfEnabled(fragment.getActivity());
        }
    }
}
