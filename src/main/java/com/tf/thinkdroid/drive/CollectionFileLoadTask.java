/*
 * Loads the files of one collection off the UI thread and rebuilds the fragment's adapter from
 * them. onPreExecute empties the adapter and shows a progress indicator, or cancels the task if
 * the fragment has no adapter yet. doInBackground asks the provider for the collection given as
 * the first execute argument, filtered by any text set through setQuery. onPostExecute wraps each
 * file in a CollectionFileItem, sets its serverUpdated flag, and then shows either the list or the
 * empty message.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.LastModifiedStore;

import java.io.File;
import java.util.ArrayList;

final class CollectionFileLoadTask extends AsyncTask<Integer, Void, ArrayList<ClientCollectionFile>> {
    private Context context;

    /**
     * Search text for the provider; it stays null unless setQuery is called before execute.
     */
    private String query;

    final AbstractCollectionDocListFragment fragment;

    public CollectionFileLoadTask(AbstractCollectionDocListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public final void setQuery(String searchText) {
        this.query = searchText;
    }

    @Override
    protected final ArrayList<ClientCollectionFile> doInBackground(Integer... params) {
        int collectionId = params[0];
        ArrayList<ClientCollectionFile> files = (ArrayList) CollectionProviderUtils.getAvailableFilesOnCollection(this.context, this.query, collectionId);

        return files;
    }

    @Override
    protected final void onPostExecute(ArrayList<ClientCollectionFile> result) {
        // A detached fragment or a cancelled task drops the result, so a stale load never touches
        // the adapter.
        if (!this.fragment.isAdded()) {
            return;
        }
        if (this.isCancelled()) {
            return;
        }

        // Change notifications are held back while items are added one at a time, and are sent
        // once after the loop.
        this.fragment.adapter.setNotifyOnChange(false);
        this.fragment.adapter.clear();

        for (ClientCollectionFile clientFile : result) {
            CollectionFileItem item = new CollectionFileItem();
            item.collectionFile = clientFile;

            // An item with no online id gets false. An online id with no local path, or with a
            // missing local file, gets true. Otherwise the flag is true only when the file's own
            // last-modified time is later than the one LastModifiedStore keeps for that id: 2000
            // against 1500 gives true, and 1500 against 1500 gives false.
            if (TextUtils.isEmpty(clientFile.getOnlineId())) {
                item.serverUpdated = false;
            } else {
                if (TextUtils.isEmpty(clientFile.getPath())) {
                    item.serverUpdated = true;
                } else {
                    File localFile = new File(clientFile.getPath());
                    if (localFile.exists()) {
                        long serverModifiedTime = LastModifiedStore.getInstance(this.fragment.getActivity()).getLastModified(clientFile.getOnlineId());
                        long clientModifiedTime = clientFile.getLastModified();
                        if (clientModifiedTime > serverModifiedTime) {
                            item.serverUpdated = true;
                        } else {
                            item.serverUpdated = false;
                        }
                    } else {
                        item.serverUpdated = true;
                    }
                }
            }
            this.fragment.adapter.add(item);
        }

        this.fragment.adapter.notifyDataSetChanged();

        if (this.fragment.adapter.isEmpty()) {
            this.fragment.showEmptyMessage();
        } else {
            this.fragment.hideEmptyView();
        }
    }

    @Override
    protected final void onPreExecute() {
        // With no adapter there is nothing to fill, so the task cancels itself, and
        // onPostExecute's isCancelled check then keeps the result from being applied.
        if (this.fragment.adapter == null) {
            this.cancel(true);
        } else {
            this.fragment.adapter.setNotifyOnChange(false);
            this.fragment.adapter.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.showEmptyProgress();
        }
    }
}
