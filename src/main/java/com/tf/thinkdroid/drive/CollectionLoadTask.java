/*
 * Reads the available collections off the UI thread, then refills the fragment's adapter on the UI
 * thread. onPreExecute shows progress. onPostExecute rebuilds the list with change notification
 * turned off and notifies once at the end.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class CollectionLoadTask extends AsyncTask {

    final CollectionListFragment fragment;

    private Context context;

    public CollectionLoadTask(CollectionListFragment fragment, Context c) {
        super();
        this.fragment = fragment;
        context = c;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return CollectionProviderUtils.getAvailableCollections(context);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList collections = (ArrayList) result;
        CollectionListFragment.showEmptyMessage(fragment);
        (fragment.adapter).setNotifyOnChange(false);
        (fragment.adapter).clear();
        // The empty record fills position 0, which CollectionListAdapter draws as the create row.
        if (fragment.showCreateItem) {
            CollectionRecord placeholder = new CollectionRecord();
            (fragment.adapter).add(placeholder);
        }
        for (Iterator iterator = collections.iterator(); iterator.hasNext();) {
            CollectionRecord collection = (CollectionRecord) iterator.next();
            // The favorite collection is kept only when fragment.loading is true, and the
            // view-later collection only when fragment.refreshing is true; every other collection
            // is always added.
            if (((fragment).loading
                    || !CollectionProviderUtils.isFavoriteCollection(context, collection))
                    && ((fragment).refreshing || !CollectionProviderUtils.isViewLaterCollection(context,
                            collection)))
                (fragment.adapter).add(collection);
        }
        (fragment.adapter).notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute() {
        CollectionListFragment.showProgress(fragment);
    }
}
