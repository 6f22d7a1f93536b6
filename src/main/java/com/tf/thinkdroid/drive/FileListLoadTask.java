/*
 * Loads the children of one folder in the background for the browse fragment, optionally keeps
 * only those the filter accepts, and hands the result to the fragment on the main thread. The
 * fragment's list is reset before loading starts. setFilter must be called before execute, because
 * doInBackground reads the filter.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.manager.file.EntryFilter;
import com.tf.thinkdroid.manager.file.FileEntry;

import java.util.ArrayList;

final class FileListLoadTask extends AsyncTask<FileEntry, Void, ArrayList<FileEntry>> {

  final FileBrowseFragment browseFragment;
  private EntryFilter entryFilter;
  private Context context;

  FileListLoadTask(FileBrowseFragment browseFragment, Context context) {
    this.browseFragment = browseFragment;
    this.context = context;
  }

  public final void setFilter(EntryFilter entryFilter) {
    this.entryFilter = entryFilter;
  }

  @Override
  protected final ArrayList<FileEntry> doInBackground(FileEntry... params) {
    // Only the first parameter is read; any extra entries are ignored.
    FileEntry parent = params[0];
    ArrayList<FileEntry> children = browseFragment.listChildren(parent);

    if (children == null) {
      // A null listing is passed on unchanged to onListLoaded, which keeps it apart from an empty
      // list.
      return null;
    }

    if (entryFilter != null) {
      ArrayList<FileEntry> filtered = new ArrayList<FileEntry>();

      FileEntry file;
      // The filter keeps accepted children in their original order.
      for (int i = 0; i < children.size(); i++) {
        file = children.get(i);
        if (entryFilter.accept(file)) {
          filtered.add(file);
        }
      }

      return filtered;
    }
    else {
      return children;
    }
  }

  @Override
  protected final void onPostExecute(ArrayList<FileEntry> fileList) {
    browseFragment.onListLoaded(fileList, context);
  }

  @Override
  protected final void onPreExecute() {
    browseFragment.resetList();
  }
}
