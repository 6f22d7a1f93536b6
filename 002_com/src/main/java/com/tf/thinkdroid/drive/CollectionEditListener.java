package com.tf.thinkdroid.drive;

import android.content.ContentValues;

import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.OnNameColorChosenListener;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;

/**
 * Applies a rename or recolor to one collection, writing only the fields that changed.
 */
final class CollectionEditListener implements OnNameColorChosenListener {

    final CollectionSettingsFragment fragment;

    CollectionRecord filePos;

    CollectionEditListener(CollectionSettingsFragment collectionsettingsfragment,
            CollectionRecord collectionrecord) {
        super();
        fragment = collectionsettingsfragment;
        filePos = collectionrecord;
    }

    @Override
    public final void onNameColorChosen(String s, int i) {
        // A null name writes nothing and only ends the action mode.
        if (s == null)
            fragment.finishActionMode();
        else {
            String s1 = filePos.name;
            int j = filePos.color;
            ContentValues contentvalues = new ContentValues();
            boolean flag = false;
            // Each changed field is put on its own. For example, the same name with a new color
            // writes only color and last_modify_date.
            if (!s1.equals(s)) {
                contentvalues.put("collection_name", s);
                flag = true;
            }
            if (j != i) {
                contentvalues.put("color", Integer.valueOf(i));
                flag = true;
            }
            // The timestamp, update and sync happen only if something changed, so confirming
            // without edits leaves the record untouched.
            if (flag) {
                Long long1 = Long.valueOf(System.currentTimeMillis());
                contentvalues.put("last_modify_date", long1);
                CollectionProviderUtils.updateCollection(fragment.getActivity(), filePos.databaseId,
                        contentvalues);
                DriveSyncService.startIfEnabled(fragment.getActivity());
            }
            // The action mode ends on both paths.
            fragment.finishActionMode();
        }
    }
}
