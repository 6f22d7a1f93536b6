package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.EditCollectionDialogFragment;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;

import java.util.ArrayList;

/**
 * Action mode for the selected collections on the settings screen. It offers delete, behind a
 * confirmation, and rename or recolor of the first selection.
 */
final class CollectionSettingsActionModeCallback implements ActionMode.Callback {

    final CollectionSettingsFragment fragment;

    private CollectionSettingsActionModeCallback(CollectionSettingsFragment collectionsettingsfragment) {
        fragment = collectionsettingsfragment;
    }

    /**
     * The byte parameter is unused. It only provides a package-visible way to reach the private
     * constructor.
     */
    CollectionSettingsActionModeCallback(CollectionSettingsFragment collectionsettingsfragment, byte byte0) {
        this(collectionsettingsfragment);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem) {
        // With no activity, menu clicks are ignored.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            if (menuitem.getItemId() == R.id.menu_delete) {
                String s = activity.getString(R.string.delete);
                String s1 = activity.getString(R.string.msg_delete_confirm_collection_file);
                String s2 = activity.getString(R.string.ok);
                String s3 = activity.getString(R.string.cancel);
                // The fragment is the dialog's listener and receives the button choice.
                MessageDialogFragment.showMessage(activity, s, s1, s2, s3, fragment);
            } else if (menuitem.getItemId() == R.id.menu_rename) {
                // Rename acts only on the first selected position and needs at least one
                // selection.
                int position = ((Integer) (fragment.selectedPositions).get(0)).intValue();
                Object obj = (fragment.adapter).getItem(position);
                CollectionRecord collectionRecord = (CollectionRecord) obj;
                Bundle bundle = new Bundle();
                {
                    String s4 = collectionRecord.name;
                    bundle.putString("name", s4);
                    int i = collectionRecord.color;
                    bundle.putInt("color", i);
                    String s5 = fragment.getString(R.string.edit_collection);
                    bundle.putString("title", s5);
                    ArrayList arraylist = fragment.collectExistingNames();
                    bundle.putStringArrayList("existNames", arraylist);
                    EditCollectionDialogFragment editCollectionDialogFragment = new EditCollectionDialogFragment();
                    editCollectionDialogFragment.setArguments(bundle);
                    CollectionSettingsFragment settingsfragment = fragment;
                    // The listener keeps the record so the chosen name and color can be compared
                    // with the current ones.
                    CollectionEditListener collectioneditlistener = new CollectionEditListener(settingsfragment, collectionRecord);
                    editCollectionDialogFragment.setListener(collectioneditlistener);
                    CollectionSettingsFragment settingsfragment1 = fragment;
                    FragmentManager fragmentmanager = settingsfragment1.getFragmentManager();
                    String s6 = "edit_collection";
                    editCollectionDialogFragment.show(fragmentmanager, s6);
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
        fragment.getActivity().getMenuInflater()
                .inflate(R.menu.menu_collection_manage_item, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionmode) {
        (fragment.selectedPositions).clear();
        fragment.actionMode = null;
        (fragment.adapter).notifyDataSetInvalidated();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionmode, Menu menu) {
        return false;
    }
}
