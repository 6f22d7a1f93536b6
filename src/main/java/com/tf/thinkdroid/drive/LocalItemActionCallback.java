/*
 * Drives the contextual action bar for the local document list. It inflates the local-item menu
 * and turns the fragment's selected positions into files for sending, deleting, renaming or adding
 * to a collection. When the mode ends it clears the selection. It reads the fragment's
 * selectedPositions and adapter directly, so positions must still match adapter rows when an item
 * is clicked.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.DriveLocalFile;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.dialog.RenameDialogFragment;
import com.tf.thinkdroid.drive.util.DriveSettings;

import java.io.Serializable;

final class LocalItemActionCallback implements ActionMode.Callback {

  final LocalDocListFragment fragment;

  private LocalItemActionCallback(LocalDocListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Delegates to the private constructor; the byte argument is not used.
   */
  LocalItemActionCallback(LocalDocListFragment fragment, byte ignored) {
    this(fragment);
  }

  @Override
  public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {

    final int itemId = item.getItemId();
    if (itemId == R.id.menu_send) {
      // The files keep the order of selectedPositions, and each one is rebuilt from its path as a
      // DriveLocalFile.
      final DriveLocalFile[] items = new DriveLocalFile[fragment.selectedPositions.size()];
      for (int i = 0; i < fragment.selectedPositions.size(); i++) {
        int position = fragment.selectedPositions.get(i);

        final ListItem listItem = fragment.adapter.getItem(position);
        items[i] = new DriveLocalFile(listItem.file.getPath());
      }

      Intent intent = new Intent(fragment.getActivity(), FileSendActivityChooser.class);
      // The cast picks the Serializable overload of putExtra; the result comes back to the
      // fragment under request code 11.
      intent.putExtra("content_array", (Serializable) items);
      intent.putExtra("useSaveToSdcard", false);
      fragment.startActivityForResult(intent, 11);
    }
    else if (itemId == R.id.menu_delete) {
      final DriveSettings settings = DriveSettings.getInstance(fragment.getActivity());
      // With confirmation turned on, deletion waits for the dialog; otherwise it runs at once.
      if (settings.isConfirmDeletion()) {
        MessageDialogFragment.showMessage(fragment.getActivity(), fragment.getString(R.string.confirm_deletion_title), fragment.getString(R.string.confirm_deletion_des), fragment.getString(R.string.yes), fragment.getString(R.string.no), DialogInterface.BUTTON_POSITIVE, new DialogInterface.OnClickListener() {

          @Override
          public final void onClick(DialogInterface dialog, int which) {
            // Any button other than the positive one cancels by ending the action mode and leaves
            // the files in place.
            if (which != DialogInterface.BUTTON_POSITIVE) {
              fragment.finishActionMode();
            }
            else {
              LocalDocListFragment.deleteSelectedItems(fragment);
            }
          }
        });
      }
      else {
        LocalDocListFragment.deleteSelectedItems(fragment);
      }

    }
    else if (itemId == R.id.menu_rename) {
      // Rename acts only when exactly one item is selected; with none or several, the click does
      // nothing.
      if (fragment.selectedPositions.size() == 1) {
        final int position = fragment.selectedPositions.get(0);

        final ListItem listItem = fragment.adapter.getItem(position);

        FragmentManager fm = fragment.getFragmentManager();
        RenameDialogFragment renameDialogFragment = (RenameDialogFragment) fm.findFragmentByTag("RenameDialogFragment");

        // A dialog already held under this tag is reused with its old arguments; only a new one
        // receives the current name and the list of existing names.
        if (renameDialogFragment == null) {
          renameDialogFragment = new RenameDialogFragment();

          Bundle bundle = new Bundle();
          bundle.putString("filename", listItem.file.getName());
          bundle.putStringArrayList("exist_names", LocalDocListFragment.listCurrentFileNames(fragment));
          renameDialogFragment.setArguments(bundle);
        }
        // The listener is set every time, so a reused dialog also reports to this fragment.
        renameDialogFragment.setListener(fragment);

        renameDialogFragment.show(fragment.getFragmentManager(), "RenameDialogFragment");
      }
    }
    else if (itemId == R.id.menu_add_to_collection) {
      final DriveLocalFile[] items = new DriveLocalFile[fragment.selectedPositions.size()];
      for (int i = 0; i < fragment.selectedPositions.size(); i++) {
        final int position = fragment.selectedPositions.get(i);

        final ListItem listItem = fragment.adapter.getItem(position);
        items[i] = new DriveLocalFile(listItem.file.getPath());
      }

      Intent intent = new Intent(fragment.getActivity(), InternalRemarkCollectionActivity.class);
      intent.putExtra("content_array", (Serializable) items);
      intent.putExtra("isSdcardFile", true);
      // The result returns to the fragment under request code 9.
      fragment.startActivityForResult(intent, 9);
    }
    // Returning true marks every click as handled, including ids not listed here.
    return true;
  }

  @Override
  public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
    Activity activity = fragment.getActivity();
    MenuInflater inflater = activity.getMenuInflater();

    inflater.inflate(R.menu.menu_local_item, menu);
    return true;
  }

  @Override
  public final void onDestroyActionMode(ActionMode mode) {
    // The selection is cleared before the refresh so the adapter redraws rows without it; the
    // fragment's action mode reference is cleared after that.
    fragment.selectedPositions.clear();
    fragment.adapter.notifyDataSetChanged();
    LocalDocListFragment.clearActionMode(fragment, null);
  }

  @Override
  public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return true;
  }
}
