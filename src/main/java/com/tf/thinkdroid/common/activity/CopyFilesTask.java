/*
 * Copies the files named by a set of URIs into one destination directory on a background thread,
 * then reports the outcome with a toast. onPreExecute tells the optional listener that work began.
 * doInBackground turns the raw argument array into Uri[] and hands it to copyFiles. onPostExecute
 * shows a success or failure message, then tells the listener that work ended. The listener must
 * be set before execute for the start callback to fire.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.MediaScanHelper;
import com.seltatec.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Asynchronous task for copying files.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CopyFilesTask extends AsyncTask {
    /**
     * May stay null, in which case both start and finish callbacks are skipped.
     */
    private CopyCallback listener;
    private Context context;
    private File destDir;

    public CopyFilesTask(Context context, File destDir) {
        this.context = context;
        this.destDir = destDir;
    }

    /**
     * Each copy takes the source file's last name component, so two sources with the same name
     * overwrite each other. The first exception stops the loop and yields false, and copies
     * already made are kept. An empty array yields true.
     */
    private Boolean copyFiles(Uri... params) {
        String destDirPath = this.destDir.getAbsolutePath();
        Uri[] length = params;
        int count = params.length;

        for(int i = 0; i < count; ++i) {
            Uri uri = length[i];
            File srcFile = new File(uri.getPath());
            File destFile = new File(destDirPath, srcFile.getName());

            try {
                FileInputStream fis = new FileInputStream(srcFile);
                try {
                    FileOutputStream fos = new FileOutputStream(destFile);
                    // Nested finally blocks close the output stream, then the input stream, even
                    // when the copy throws.
                    try {
                        FileUtils.copy(fis, fos);
                    } finally {
                        fos.close();
                    }
                } finally {
                    fis.close();
                }
                // Runs only after both streams are closed, so the scan sees the complete file.
                MediaScanHelper.scanFile(this.context, destFile);
            } catch(Exception e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            }
        }

        return Boolean.valueOf(true);
    }

    public final void setListener(CopyCallback c) {
        this.listener = c;
    }

    protected final Object doInBackground(Object[] a) {
        // AsyncTask passes a plain Object[]. Copying it into Uri[] lets copyFiles take typed
        // varargs, and any non-Uri element throws ArrayStoreException.
        return this.copyFiles(java.util.Arrays.copyOf(a, a.length, Uri[].class));
    }

    protected final void onPostExecute(Object a) {
        Boolean success = (Boolean)a;
        if(success.booleanValue()) {
            Toast.makeText(this.context, R.string.msg_save_successfully,  Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, R.string.msg_failed_to_save, Toast.LENGTH_SHORT).show();
        }

        if(this.listener != null) {
            this.listener.onTaskFinished();
        }

    }

    protected final void onPreExecute() {
        if(this.listener != null) {
            this.listener.onTaskStarted();
        }

    }
}
