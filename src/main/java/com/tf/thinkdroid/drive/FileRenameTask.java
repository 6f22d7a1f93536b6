/*
 * Renames a local file in the background and then refreshes the fragment. execute takes the
 * current path and then the new name, and the renamed file stays in the same parent directory. A
 * progress dialog is shown before the work. Afterwards the current folder is reloaded, action mode
 * ends and the dialog is dismissed, whether renameTo returned true or false.
 */
package com.tf.thinkdroid.drive;

import android.os.AsyncTask;

import java.io.File;

final class FileRenameTask extends AsyncTask<String, Void, Boolean> {

    final LocalDocListFragment fragment;

    private FileRenameTask(LocalDocListFragment fragment) {
        this.fragment = fragment;
    }

    FileRenameTask(LocalDocListFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        String path = params[0];
        String name = params[1];

        File from = new File(path);
        File to = new File(from.getParent(), name);

        return from.renameTo(to);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        this.fragment.navigateTo(this.fragment.currentFile);
        this.fragment.finishActionMode();
        this.fragment.dismissProgressDialog();
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.showProgressDialog();
    }
}
