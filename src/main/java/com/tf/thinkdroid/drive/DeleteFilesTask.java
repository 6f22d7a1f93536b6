/*
 * Deletes the selected files and folders off the main thread while a progress dialog shows. It
 * then removes from the fragment's adapter each item that was deleted, ends the action mode, and
 * shows one toast if any item remained. The items and the per-item failure flags are stored during
 * the background run and read back in onPostExecute, so the two arrays always share indices.
 */
package com.tf.thinkdroid.drive;

import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.io.File;

final class DeleteFilesTask extends AsyncTask<ListItem, Void, Void> {

  final LocalDocListFragment fragment;

  private ListItem[] items;

  private boolean[] failed;

  private DeleteFilesTask(LocalDocListFragment fragment) {
    this.fragment = fragment;
  }

  DeleteFilesTask(LocalDocListFragment fragment, byte ignored) {
    this(fragment);
  }

  private Void deleteItems(ListItem... items) {
    this.items = items;
    this.failed = new boolean[items.length];

    File currFile;
    for (int i = 0; i < this.items.length; i++) {
      currFile = (File) this.items[i].file;
      // A failure on one item is logged and the others are still tried. Only items whose file
      // still exists afterwards stay in the list.
      try {
        deleteRecursively(currFile);
      } catch (Exception e) {
        // If the delete fails but the file is already gone, the item counts as deleted and leaves
        // the list.
        failed[i] = currFile.exists();
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Children go first because File.delete only removes an empty directory; the first failure stops
   * the walk and leaves the rest in place.
   */
  private void deleteRecursively(File file) throws Exception {
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (int j = 0; j < files.length; j++) {
        deleteRecursively(files[j]);
      }
    }
    if (!file.delete()) {
      throw new Exception("delete failed");
    }
  }

  @Override
  protected final Void doInBackground(ListItem... params) {
    return deleteItems(params);
  }

  @Override
  protected final void onPostExecute(Void result) {
    // Turning off auto-notify batches the removals into the single notifyDataSetChanged below,
    // which also switches auto-notify back on.
    fragment.adapter.setNotifyOnChange(false);
    boolean anyFailed = false;
    for (int i = 0; i < items.length; i++) {
      ListItem item = items[i];
      if (!failed[i]) {
        fragment.adapter.remove(item);
      } else {
        anyFailed = true;
      }
    }
    fragment.finishActionMode();

    fragment.adapter.notifyDataSetChanged();
    fragment.dismissProgressDialog();
    if (anyFailed) {
      ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.msg_delete_failed));
    }
  }

  @Override
  protected final void onPreExecute() {
    fragment.showProgressDialog();
  }
}
