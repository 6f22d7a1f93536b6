/*
 * Applies an edit dialog's result to one existing collection. Only the columns that changed are
 * written, and the fragment's action mode is finished in every case.
 */
package com.tf.thinkdroid.drive;

import android.content.ContentValues;

import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.OnNameColorChosenListener;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;

final class CollectionEditListener implements OnNameColorChosenListener {

    final CollectionSettingsFragment fragment;

    CollectionRecord record;

    CollectionEditListener(CollectionSettingsFragment fragment,
            CollectionRecord record) {
        super();
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public final void onNameColorChosen(String name, int color) {
        // A null name ends the action mode without touching the record or the provider.
        if (name == null)
            fragment.finishActionMode();
        else {
            String oldName = record.name;
            int oldColor = record.color;
            ContentValues values = new ContentValues();
            boolean changed = false;
            // record.name must be non-null here. Example: the same name with the color changed
            // from 1 to 2 leaves values holding only color and last_modify_date.
            if (!oldName.equals(name)) {
                values.put("collection_name", name);
                changed = true;
            }
            if (oldColor != color) {
                values.put("color", Integer.valueOf(color));
                changed = true;
            }
            // With nothing changed there is no update, no timestamp and no sync; the row to update
            // is matched by record.databaseId.
            if (changed) {
                values.put("last_modify_date", Long.valueOf(System.currentTimeMillis()));
                CollectionProviderUtils.updateCollection(fragment.getActivity(), record.databaseId,
                        values);
                DriveSyncService.startIfEnabled(fragment.getActivity());
            }
            fragment.finishActionMode();
        }
    }
}
