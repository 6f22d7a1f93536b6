/*
 * Loads file details for an adapter's entries in the background and then refreshes the list.
 * Entries that are not DetailedListEntry are left unchanged.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.tf.thinkdroid.drive.data.DetailedListEntry;
import com.tf.thinkdroid.drive.data.ListEntry;
import com.tf.thinkdroid.drive.util.FileOpener;

public final class LoadDetailsTask extends AsyncTask {
    private Context context;
    private ArrayAdapter adapter;

    public LoadDetailsTask(Context context, ArrayAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    // fills in the detail of each detailed entry off the UI thread
    @Override
    protected final Object doInBackground(Object[] params) {
        // A null context skips loading, but the adapter is still refreshed afterwards.
        if (context != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ListEntry item = (ListEntry) adapter.getItem(i);
                if (item instanceof DetailedListEntry) {
                    ((DetailedListEntry) item).detail = FileOpener.getFileInfo(context, item.source, true);
                }
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread, so the views redraw with the newly filled details.
        adapter.notifyDataSetChanged();
    }
}
