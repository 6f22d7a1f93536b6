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

/**
 * Action mode for the selected rows of a collection doc list. adapter.items holds the selected
 * adapter positions as Integers, and each one is resolved through adapter.getItem.
 */
public final class DocListActionModeCallback implements ActionMode.Callback {

    final AbstractCollectionDocListFragment fragment;

    protected DocListActionModeCallback(AbstractCollectionDocListFragment doclistfragment) {
        fragment = doclistfragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem) {
        int itemId = menuitem.getItemId();
        if (itemId == R.id.menu_add_to_collection) {
            // Builds one file per selected position, in selection order. For example, 3 selected
            // rows give an array of 3.
            ClientCollectionFile aclientcollectionfile[] = new ClientCollectionFile[fragment.adapter.items
                    .size()];
            for (int l = 0; l < fragment.adapter.items.size(); l++) {
                Integer integer = (Integer) fragment.adapter.items.get(l);
                aclientcollectionfile[l] = ((CollectionFileItem) fragment.adapter
                        .getItem(integer.intValue())).collectionFile;
            }

            Intent intent = new Intent(fragment.getActivity(),
                    InternalRemarkCollectionActivity.class);
            intent.putExtra("content_array", aclientcollectionfile);
            // The result comes back with request code 9; the send branch uses 11.
            fragment.startActivityForResult(intent, 9);
        } else if (itemId == R.id.menu_share_link) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // Without storage, a sign-up prompt is shown and nothing is shared.
                boolean hasStorage = StorageManager.getInstance(fragment.getActivity()).hasStorage();
                if (!hasStorage) {
                    FragmentManager fragmentmanager = activity.getFragmentManager();
                    MessageDialogFragment msgdialogfragment = (MessageDialogFragment) fragmentmanager
                            .findFragmentByTag("confirm_login_dlg_for_share");
                    // Looking up the tag first means a second tap does not stack another copy of
                    // the dialog while one is already added.
                    if (msgdialogfragment == null || !msgdialogfragment.isAdded()) {
                        msgdialogfragment = new MessageDialogFragment();
                        DialogInterface.OnClickListener onclicklistener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialoginterface, int which) {
                                // Only OK opens IntroActivity; cancel does nothing.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    DocListActionModeCallback.this.fragment.startActivity(new Intent(
                                            DocListActionModeCallback.this.fragment.getActivity(),
                                            IntroActivity.class));
                                }
                            }
                        };
                        msgdialogfragment.setListener(onclicklistener);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", activity.getString(R.string.signup_title));
                        bundle.putString("message", activity.getString(R.string.signup_to_share_desc));
                        bundle.putString("positive", activity.getString(R.string.ok));
                        bundle.putString("negative", activity.getString(R.string.cancel));
                        msgdialogfragment.setArguments(bundle);
                        msgdialogfragment.show(fragmentmanager, "confirm_login_dlg_for_share");
                    }
                } else {
                    // Sharing uses only the first selected position and ignores any others. It
                    // needs at least one selection, or get(0) throws.
                    int position = ((Integer) ((fragment.adapter).items).get(0)).intValue();
                    ClientCollectionFile clientcollectionfile = ((CollectionFileItem) fragment.adapter
                            .getItem(position)).collectionFile;
                    ShareUrlTask shareurltask = new ShareUrlTask(fragment.getActivity());
                    ShareController sharecontroller = new ShareController(fragment.getActivity(),
                            fragment, shareurltask);
                    // ShareController is attached before execution so it receives the task's
                    // outcome.
                    shareurltask.setListener(sharecontroller);
                    ThreadPoolExecutor threadpoolexecutor = DriveConfig.threadPool;
                    IMetaContent ametacontent[] = {
                        clientcollectionfile
                    };
                    // The task gets a one-element content array holding the chosen file.
                    DriveUtils.executeTask(shareurltask,
                            ametacontent);
                }
            }
        } else if (itemId == R.id.menu_send) {
            ClientCollectionFile aclientcollectionfile1[] = new ClientCollectionFile[fragment.adapter.items.size()];
            for (int j1 = 0; j1 < fragment.adapter.items.size(); j1++) {
                Integer integer1 = (Integer) fragment.adapter.items.get(j1);
                aclientcollectionfile1[j1] = ((CollectionFileItem) fragment.adapter
                        .getItem(integer1.intValue())).collectionFile;
            }

            Intent intent = new Intent(fragment.getActivity(), FileSendActivityChooser.class);
            intent.putExtra("content_array", aclientcollectionfile1);
            fragment.startActivityForResult(intent, 11);
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
        // Returning true lets the action mode start with this menu.
        fragment.getActivity().getMenuInflater()
                .inflate(R.menu.menu_collection_docs_item, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionmode) {
        // Leaves selection mode, empties the selected positions and redraws the list. Clearing
        // actionMode tells the fragment that no mode is active.
        fragment.adapter.setSelectionMode(false);
        fragment.adapter.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.actionMode = null;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionmode, Menu menu) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // The share item is enabled only when storage is present. Both the MenuItem flag and
            // its look via ViewUtils are updated so the two stay in step.
            MenuItem menuitem = menu.findItem(R.id.menu_share_link);
            if (menuitem != null) {
                boolean hasStorage = StorageManager.getInstance(fragment.getActivity()).hasStorage();
                if (!hasStorage) {
                    menuitem.setEnabled(false);
                    ViewUtils.setMenuItemEnabled(menuitem, false);
                } else {
                    menuitem.setEnabled(true);
                    ViewUtils.setMenuItemEnabled(menuitem, true);
                }
            }
        }
        return false;
    }
}
