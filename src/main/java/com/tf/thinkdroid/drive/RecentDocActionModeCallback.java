/*
 * Runs the contextual action bar for the recent document list. Its menu comes from
 * menu_recent_item, and its actions act on the adapter positions held in the fragment's
 * selectedItems. Add-to-collection and send pass every selected file as a TFOnlineFile array to
 * another activity. Share-link runs a ShareUrlTask for the first selected file, with a
 * ShareController handling the progress dialog and the resulting share intent. Ending the mode
 * clears the selection and redraws the list.
 */
package com.tf.thinkdroid.drive;

import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CheckableListItem;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.task.ShareUrlTask;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.concurrent.ThreadPoolExecutor;

final class RecentDocActionModeCallback implements ActionMode.Callback {

    final RecentDocListFragment fragment;

    private RecentDocActionModeCallback(RecentDocListFragment fragment) {
        this.fragment = fragment;
    }

    RecentDocActionModeCallback(RecentDocListFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_add_to_collection) {
            // selectedItems holds Integer adapter positions, and each one is mapped to its item's
            // file, which must be a TFOnlineFile or the cast throws.
            TFOnlineFile[] files = new TFOnlineFile[this.fragment.selectedItems.size()];
            for (int i = 0; i < this.fragment.selectedItems.size(); i++) {
                int pos = (Integer) this.fragment.selectedItems.get(i);
                files[i] = (TFOnlineFile) this.fragment.adapter.getItemAt(pos).file;
            }
            Intent intent = new Intent(this.fragment.getActivity(), InternalRemarkCollectionActivity.class);
            intent.putExtra("content_array", files);
            // Request code 9 marks the result of the collection screen when it returns to the
            // fragment; send uses 11 below.
            this.fragment.startActivityForResult(intent, 9);
        } else if (itemId == R.id.menu_share_link) {
            // Only the first selected position is shared, even when several are selected.
            int pos = (Integer) this.fragment.selectedItems.get(0);
            CheckableListItem sharedItem = this.fragment.adapter.getItemAt(pos);
            ShareUrlTask task = new ShareUrlTask(this.fragment.getActivity());
            // ShareController receives the task so that its progress dialog can cancel it, and it
            // is set as the listener before the task is executed.
            ShareController shareController = new ShareController(this.fragment.getActivity(), fragment, task);
            task.setListener(shareController);
            ThreadPoolExecutor executor = DriveConfig.threadPool;
            DriveUtils.executeTask(task, new IMetaContent[]{(TFOnlineFile) sharedItem.file});
        } else if (itemId == R.id.menu_send) {
            TFOnlineFile[] files = new TFOnlineFile[this.fragment.selectedItems.size()];
            for (int i = 0; i < this.fragment.selectedItems.size(); i++) {
                int pos = (Integer) this.fragment.selectedItems.get(i);
                files[i] = (TFOnlineFile) this.fragment.adapter.getItemAt(pos).file;
            }
            Intent intent = new Intent(this.fragment.getActivity(), FileSendActivityChooser.class);
            intent.putExtra("content_array", files);
            this.fragment.startActivityForResult(intent, 11);
        }
        // Returns true for every item id, including ids not handled above.
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.fragment.getActivity().getMenuInflater().inflate(R.menu.menu_recent_item, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Clearing the selection before redrawing removes every row's highlight, and the fragment
        // is then told that action mode has ended.
        this.fragment.selectedItems.clear();
        this.fragment.adapter.notifyDataSetChanged();
        RecentDocListFragment.clearActionMode(this.fragment, null);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }
}
