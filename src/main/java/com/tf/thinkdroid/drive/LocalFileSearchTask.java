/*
 * Searches local storage for files accepted by an ExtensionFileFilter built from the keyword, and
 * adds each hit to the fragment's adapter as it is found. doInBackground walks the tree from the
 * root returned by DocumentTypes.getFileManager and publishes each non-directory hit.
 * onProgressUpdate runs on the UI thread: it turns each hit into a ListItem with title, info text
 * and icon, and updates the description with the running count. When the search completes
 * uncancelled and nothing was added, the fragment's search empty state is shown.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.util.DocumentTypes;
import com.tf.thinkdroid.drive.util.ExtensionFileFilter;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.FileOpener;
import com.tf.thinkdroid.manager.file.LocalFile;

import java.io.File;
import java.io.FileFilter;

final class LocalFileSearchTask extends AsyncTask<Void, Object, Void> {

    final LocalDocListFragment fragment;

    private FileFilter filter;
    private Context context;
    private String keyword;

    public LocalFileSearchTask(LocalDocListFragment fragment, Context context, String searchString) {
        this.fragment = fragment;
        this.context = context;
        this.keyword = searchString;
    }

    /**
     * This is a depth-first walk in which directories are listed through the filter and descended.
     * listFiles returns null for a folder it cannot read, and that folder is skipped. Cancellation
     * is checked on each call, so a cancelled search stops descending.
     */
    private void searchDirectory(File f) {
        if (this.isCancelled()) {
            return;
        }

        if (f.isDirectory()) {
            File[] fileList = f.listFiles(this.filter);
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    searchDirectory(fileList[i]);
                }
            }
        } else {
            this.publishProgress(f);
        }
    }

    @Override
    protected final Void doInBackground(Void... unused) {
        this.filter = new ExtensionFileFilter(this.keyword);
        File root = (File) DocumentTypes.getFileManager(this.context);
        searchDirectory(root);
        return null;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Void unused) {
        if (!this.isCancelled()) {
            // The empty state is updated only after an uncancelled search that left the adapter
            // empty.
            if (this.fragment.adapter.isEmpty()) {
                this.fragment.updateSearchEmptyState();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.descriptionView.setText(this.keyword);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if (this.isCancelled()) {
            return;
        }

        File file = (File) values[0];
        // Notification is held back during the add and sent once by notifyDataSetChanged, after
        // the count label has been updated.
        this.fragment.adapter.setNotifyOnChange(false);
        ListItem item = new ListItem();
        item.file = new LocalFile(file.getPath());
        item.title = item.file.getName();
        item.subtitle = FileOpener.getFileInfo(this.context, item.file, true);

        if (item.file.isDirectory()) {
            item.icon = this.context.getResources().getDrawable(R.drawable.ic_folder_drive);
        } else {
            item.icon = FileIcons.getFileIcon(this.context, item.file.getName());
        }

        this.fragment.adapter.add(item);
        // The label is the keyword, then the msg_found string formatted with the adapter's count,
        // which includes the item just added.
        this.fragment.descriptionView.setText(this.keyword + " : " + String.format(this.context.getString(R.string.msg_found), this.fragment.adapter.getCount()));
        this.fragment.adapter.notifyDataSetChanged();
    }
}
