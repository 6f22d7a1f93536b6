/*
 * Drives the contextual action bar for the cloud document list, acting on the positions held in
 * the fragment's selectedPositions. onCreateActionMode inflates the item menu. onActionItemClicked
 * maps each menu id to an action on the selected files: it launches an activity for a result,
 * shows a rename or confirm dialog, or starts a background task. onDestroyActionMode clears the
 * selection and nulls the fragment's actionMode, which CloudListAdapter reads whenever it lays out
 * rows.
 */
package com.tf.thinkdroid.drive;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.dialog.RenameDialogFragment;
import com.tf.thinkdroid.drive.task.ShareUrlTask;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.concurrent.ThreadPoolExecutor;

final class CloudActionModeCallback implements ActionMode.Callback {

  final CloudDocListFragment fragment;

  private CloudActionModeCallback(CloudDocListFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The byte argument is ignored; it only opens the private constructor to the rest of the
   * package.
   */
  CloudActionModeCallback(CloudDocListFragment fragment, byte unused)
  {
    this(fragment);
  }

  /**
   * Every branch returns false, so the click is reported as not consumed. The only place this
   * method ends action mode itself is the delete dialog's non-positive button.
   */
  public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    int i = item.getItemId();

    if (i == R.id.menu_send) {
      // Files keep selection order because files[j] comes from selectedPositions.get(j), so
      // selecting rows 5 then 2 puts the row-5 file first. The loop exits only through the return
      // once j reaches the size, and request code 11 marks this result for the fragment.
      TFOnlineFile[] files = new TFOnlineFile[this.fragment.selectedPositions.size()];

      for (int j = 0; ; j++) {
        if (j >= this.fragment.selectedPositions.size()) {
          Intent sendIntent = new Intent(this.fragment.getActivity(), FileSendActivityChooser.class);
          sendIntent.putExtra("content_array", files);
          this.fragment.startActivityForResult(sendIntent, 11);

          return false;
        }

        int k = ((Integer)this.fragment.selectedPositions.get(j)).intValue();
        ListItem listItem = this.fragment.adapter.getItem(k);
        files[j] = ((TFOnlineFile)listItem.file);
      }
    }

    if (i == R.id.menu_rename) {
      // Rename needs exactly one selected row; with zero or several rows selected, this item does
      // nothing.
      if (this.fragment.selectedPositions.size() == 1) {
        int n = ((Integer)this.fragment.selectedPositions.get(0)).intValue();
        ListItem listItem = this.fragment.adapter.getItem(n);

        // A dialog already registered under the tag is reused and given fresh arguments; only a
        // newly created one needs its listener set.
        DialogFragment dialogFragment = (DialogFragment)this.fragment.getFragmentManager().findFragmentByTag("r_dialog");

        if (dialogFragment == null) {
          dialogFragment = new RenameDialogFragment();
          ((RenameDialogFragment)dialogFragment).setListener(this.fragment);
        }

        Bundle bundle = new Bundle();
        bundle.putString("filename", listItem.file.getName());

        dialogFragment.setArguments(bundle);
        dialogFragment.show(this.fragment.getFragmentManager(), "r_dialog");
      }
    }
    else if (i == R.id.menu_delete) {
      // When the confirm setting is on, runSelectedItemsTask runs only if the dialog reports the positive button.
      // Any other button finishes action mode instead.
      if (DriveSettings.getInstance(this.fragment.getActivity()).isConfirmDeletion())
      {
        MessageDialogFragment.showMessage(this.fragment.getActivity(), this.fragment.getString(R.string.confirm_deletion_title), this.fragment.getString(R.string.confirm_deletion_des), this.fragment.getString(R.string.yes), this.fragment.getString(R.string.no), -1, new DialogInterface.OnClickListener() {

          public final void onClick(DialogInterface dialogInterface, int which)
          {
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
              fragment.runSelectedItemsTask();
            } else
              fragment.finishActionMode();
          }

        });
      } else {
        this.fragment.runSelectedItemsTask();
      }
    }
    else if (i == R.id.menu_add_to_collection) {
      // Builds the array the same way as send, but opens the collection picker with request code
      // 9.
      TFOnlineFile[] files = new TFOnlineFile[this.fragment.selectedPositions.size()];

      for (int m = 0; ; m++) {
        if (m >= this.fragment.selectedPositions.size()) {
          Intent collectionIntent = new Intent(this.fragment.getActivity(), InternalRemarkCollectionActivity.class);
          collectionIntent.putExtra("content_array", files);
          this.fragment.startActivityForResult(collectionIntent, 9);

          return false;
        }

        int k = ((Integer)this.fragment.selectedPositions.get(m)).intValue();
        ListItem listItem = this.fragment.adapter.getItem(k);
        files[m] = ((TFOnlineFile)listItem.file);
      }
    }
    else if (i == R.id.menu_share_link) {
      // Only the first selected position is shared, whatever the selection size. The
      // ShareController is made the task's listener and is also handed the task itself.
      int j = ((Integer)this.fragment.selectedPositions.get(0)).intValue();
      TFOnlineFile file = (TFOnlineFile)this.fragment.adapter.getItem(j).file;

      ShareUrlTask shareTask = new ShareUrlTask(this.fragment.getActivity());
      shareTask.setListener(new ShareController(this.fragment.getActivity(), this.fragment, shareTask));
      ThreadPoolExecutor executor = DriveConfig.threadPool;
      DriveUtils.executeTask(shareTask, new IMetaContent[] { file });
    }

    return false;
  }

  public final boolean onCreateActionMode(ActionMode mode, Menu menu)
  {
    MenuInflater menuInflater = this.fragment.getActivity().getMenuInflater();
    menuInflater.inflate(R.menu.menu_cloud_item, menu);
    return true;
  }

  /**
   * Together these undo the action-mode state that CloudListAdapter.getView reads: the selection
   * highlights and the hidden favorite boxes.
   */
  public final void onDestroyActionMode(ActionMode mode) {
    this.fragment.selectedPositions.clear();
    this.fragment.adapter.notifyDataSetChanged();
    this.fragment.actionMode = null;
  }

  public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return true;
  }
}
