/*
 * Handles the action mode over selected documents in a collection's document list. The adapter's
 * items list holds the selected positions as Integer values. Add-to-collection and send pass every
 * selected file to another activity, while share link works on the first selected file only, or
 * offers sign-up when no storage is set. onPrepareActionMode enables share link only when storage
 * exists. Ending the mode turns off selection mode and clears the selection.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.ViewUtils;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.task.ShareUrlTask;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.concurrent.ThreadPoolExecutor;

public final class DocListActionModeCallback implements ActionMode.Callback {

    final AbstractCollectionDocListFragment fragment;

    protected DocListActionModeCallback(AbstractCollectionDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_add_to_collection) {
            // Maps each selected position to its file. Example: items [3, 7] gives a two-element
            // array holding the files at adapter positions 3 and 7.
            ClientCollectionFile files[] = new ClientCollectionFile[fragment.adapter.items
                    .size()];
            for (int l = 0; l < fragment.adapter.items.size(); l++) {
                Integer selected = (Integer) fragment.adapter.items.get(l);
                files[l] = ((CollectionFileItem) fragment.adapter
                        .getItem(selected.intValue())).collectionFile;
            }

            Intent intent = new Intent(fragment.getActivity(),
                    InternalRemarkCollectionActivity.class);
            intent.putExtra("content_array", files);
            // The array is sent as content_array, and the result comes back with request code 9.
            fragment.startActivityForResult(intent, 9);
        } else if (itemId == R.id.menu_share_link) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // Without storage the user is offered sign-up instead of a share link.
                boolean hasStorage = StorageManager.getInstance(fragment.getActivity()).hasStorage();
                if (!hasStorage) {
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    MessageDialogFragment messageDialog = (MessageDialogFragment) fragmentManager
                            .findFragmentByTag("confirm_login_dlg_for_share");
                    // A dialog already added under this tag is left as it is, so repeated taps
                    // show it only once.
                    if (messageDialog == null || !messageDialog.isAdded()) {
                        messageDialog = new MessageDialogFragment();
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Only OK opens IntroActivity; cancel does nothing.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    DocListActionModeCallback.this.fragment.startActivity(new Intent(
                                            DocListActionModeCallback.this.fragment.getActivity(),
                                            IntroActivity.class));
                                }
                            }
                        };
                        // Title, message and button labels reach the dialog as arguments; the
                        // listener is set directly on the instance.
                        messageDialog.setListener(listener);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", activity.getString(R.string.signup_title));
                        bundle.putString("message", activity.getString(R.string.signup_to_share_desc));
                        bundle.putString("positive", activity.getString(R.string.ok));
                        bundle.putString("negative", activity.getString(R.string.cancel));
                        messageDialog.setArguments(bundle);
                        messageDialog.show(fragmentManager, "confirm_login_dlg_for_share");
                    }
                } else {
                    // Only the first entry of the selection is shared, even when several files are
                    // selected.
                    int position = ((Integer) ((fragment.adapter).items).get(0)).intValue();
                    ClientCollectionFile file = ((CollectionFileItem) fragment.adapter
                            .getItem(position)).collectionFile;
                    ShareUrlTask shareTask = new ShareUrlTask(fragment.getActivity());
                    // ShareController is set as the task's listener before the task runs.
                    ShareController shareController = new ShareController(fragment.getActivity(),
                            fragment, shareTask);
                    shareTask.setListener(shareController);
                    ThreadPoolExecutor threadpoolexecutor = DriveConfig.threadPool;
                    IMetaContent contents[] = {
                        file
                    };
                    // DriveUtils.executeTask runs the task with the single file as its only
                    // parameter.
                    DriveUtils.executeTask(shareTask,
                            contents);
                }
            }
        } else if (itemId == R.id.menu_send) {
            ClientCollectionFile files[] = new ClientCollectionFile[fragment.adapter.items.size()];
            for (int i = 0; i < fragment.adapter.items.size(); i++) {
                Integer selected = (Integer) fragment.adapter.items.get(i);
                files[i] = ((CollectionFileItem) fragment.adapter
                        .getItem(selected.intValue())).collectionFile;
            }

            Intent intent = new Intent(fragment.getActivity(), FileSendActivityChooser.class);
            // The same kind of array as for add-to-collection, sent to FileSendActivityChooser
            // with request code 11.
            intent.putExtra("content_array", files);
            fragment.startActivityForResult(intent, 11);
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The item menu is inflated once when the mode starts; returning true lets the mode begin.
        fragment.getActivity().getMenuInflater()
                .inflate(R.menu.menu_collection_docs_item, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Resets both the selection mode and the selected positions, redraws the list and then
        // clears the fragment's actionMode reference.
        fragment.adapter.setSelectionMode(false);
        fragment.adapter.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.actionMode = null;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Activity activity = fragment.getActivity();
        // With no activity attached, the share item is left unchanged.
        if (activity != null) {
            MenuItem shareItem = menu.findItem(R.id.menu_share_link);
            if (shareItem != null) {
                // Storage is checked again on each prepare, so the share item follows the current
                // state; both the MenuItem flag and ViewUtils are updated.
                boolean hasStorage = StorageManager.getInstance(fragment.getActivity()).hasStorage();
                if (!hasStorage) {
                    shareItem.setEnabled(false);
                    ViewUtils.setMenuItemEnabled(shareItem, false);
                } else {
                    shareItem.setEnabled(true);
                    ViewUtils.setMenuItemEnabled(shareItem, true);
                }
            }
        }
        return false;
    }
}
