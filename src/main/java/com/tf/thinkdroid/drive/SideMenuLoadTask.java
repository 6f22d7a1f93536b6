/*
 * Reloads the fragment's collection items on a background thread, then notifies the adapter on the
 * UI thread once loading is done, so the list redraws with the new data.
 */
package com.tf.thinkdroid.drive;

import android.os.AsyncTask;

final class SideMenuLoadTask extends AsyncTask<Void, Void, Void> {
    final SideMenuFragment fragment;

    @Override
    protected Void doInBackground(Void[] params) {
        fragment.loadCollectionItems();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.notifyAdapter();
    }

    private SideMenuLoadTask(SideMenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    SideMenuLoadTask(SideMenuFragment fragment, byte unused) {
        this(fragment);
    }
}
