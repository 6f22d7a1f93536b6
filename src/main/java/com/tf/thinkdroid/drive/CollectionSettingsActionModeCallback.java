/*
 * Handles the action mode over selected collections in CollectionSettingsFragment. Delete opens a
 * confirmation dialog whose answer goes to the fragment. Rename opens an edit dialog for one
 * selected collection, and its result goes to a CollectionEditListener. Ending the mode clears the
 * selection, drops the fragment's actionMode reference and invalidates the adapter, so rows are
 * redrawn without the selected background.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.EditCollectionDialogFragment;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;

final class CollectionSettingsActionModeCallback implements ActionMode.Callback {

    final CollectionSettingsFragment fragment;

    private CollectionSettingsActionModeCallback(CollectionSettingsFragment fragment) {
        this.fragment = fragment;
    }

    CollectionSettingsActionModeCallback(CollectionSettingsFragment fragment, byte byte0) {
        this(fragment);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Activity activity = fragment.getActivity();
        // With the fragment detached there is no activity for strings or dialogs, so the click
        // does nothing.
        if (activity != null) {
            if (item.getItemId() == R.id.menu_delete) {
                String title = activity.getString(R.string.delete);
                String message = activity.getString(R.string.msg_delete_confirm_collection_file);
                String positive = activity.getString(R.string.ok);
                String negative = activity.getString(R.string.cancel);
                // The fragment is passed as the dialog's listener, so the user's answer is
                // reported to the fragment.
                MessageDialogFragment.showMessage(activity, title, message, positive, negative, fragment);
            } else if (item.getItemId() == R.id.menu_rename) {
                // Uses index 0 of selectedPositions, so when several collections are selected only
                // that one is edited.
                int position = ((Integer) (fragment.selectedPositions).get(0)).intValue();
                CollectionRecord collectionRecord = (CollectionRecord) (fragment.adapter).getItem(position);
                Bundle bundle = new Bundle();
                {
                    bundle.putString("name", collectionRecord.name);
                    bundle.putInt("color", collectionRecord.color);
                    bundle.putString("title", fragment.getString(R.string.edit_collection));
                    // The names of the existing collections go to the dialog as existNames, along
                    // with the current name and color.
                    bundle.putStringArrayList("existNames", fragment.collectExistingNames());
                    EditCollectionDialogFragment editCollectionDialogFragment = new EditCollectionDialogFragment();
                    editCollectionDialogFragment.setArguments(bundle);
                    editCollectionDialogFragment.setListener(new CollectionEditListener(fragment, collectionRecord));
                    editCollectionDialogFragment.show(fragment.getFragmentManager(), "edit_collection");
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        fragment.getActivity().getMenuInflater()
                .inflate(R.menu.menu_collection_manage_item, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        (fragment.selectedPositions).clear();
        fragment.actionMode = null;
        (fragment.adapter).notifyDataSetInvalidated();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false: the menu is not changed after it is created.
        return false;
    }
}
