/*
 * Downloads one remote item into a local file on a background thread while a progress dialog shows
 * the percentage done. onPreExecute shows the dialog under ProgressDialogFragment.TAG with a
 * cancel listener that cancels this task. downloadFile streams the content and publishes throttled
 * byte counts, which onProgressUpdate turns into a percentage of content.getSize(). onPostExecute
 * calls the callback, dismisses the dialog, then opens the file or shows a failure toast, and
 * after a completed download records the local path and modification times. The error field
 * carries a failed content request from the background thread to the final toast.
 */
package com.tf.thinkdroid.drive.task;

import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.FileOpener;
import com.tf.thinkdroid.drive.util.LastModifiedStore;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadTask extends AsyncTask
{
    public DownloadTask(Context context, FragmentManager fragmentManager, IMetaContent content, File file, DownloadCallback callback)
    {
        this.context = context;
        this.content = content;
        this.fragmentManager = fragmentManager;
        this.file = file;
        this.callback = callback;
    }

    /**
     * Set on the background thread only when requesting the stream throws, and read in
     * onPostExecute to choose the connection-refused or generic toast.
     */
    private SeltaTecException error;
    private Context context;
    private IMetaContent content;
    private File file;
    private DownloadCallback callback;
    private FragmentManager fragmentManager;

    /**
     * Returns true once the read loop exits, either at end of stream or because the task was
     * cancelled. It returns false when no stream was obtained or when opening or writing the file
     * throws; the finally block closes both streams in either case.
     */
    private Boolean downloadFile()
    {
        ContentRequest request = StorageManager.getInstance(context).getStorage();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = SeltaTecDriveApi.getFileContent(request, content.getOnlineId());
        } catch (SeltaTecException e) {
            e.printStackTrace();
            ErrorHandler.handleError(e, context);
            error = e;
        }

        // A null stream means the request threw, so the method skips to returning false.
        if (is != null) {
            try {
                os = new FileOutputStream(file);
                // Each read fills at most a 40 KB buffer, which is written out before the next
                // read.
                byte[] buffer = new byte[1024 * 40];
                long readLength = 0;
                int publishGap = 1024*4;
                int publishLatestLength = 0;
                long publishInterval = 1500;
                long publishLatestTime = 0;

                int bytesRead = 0;
                while ( !isCancelled() ) {
                    bytesRead = is.read(buffer);
                    if ( bytesRead < 0 )
                        break;

                    os.write(buffer, 0, bytesRead);

                    readLength += bytesRead;
                    long current = System.currentTimeMillis();

                    // A progress update needs more than 4096 new bytes and more than 1500 ms since
                    // the last one. publishLatestTime starts at 0, so the first read of over 4096
                    // bytes publishes at once; after that, updates come at most once every 1.5
                    // seconds.
                    if ( ( readLength  - publishLatestLength ) > publishGap
                        && ( current - publishLatestTime ) > publishInterval )
                    {
                        publishLatestLength = (int)readLength;
                        publishLatestTime = current;

                        publishProgress(new Long[]{ readLength });
                    }
                }
                // publish last progress after finished
                publishProgress(new Long[]{ content.getSize() });
                // This is reached both at end of stream and after a cancel stops the loop.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The input stream is known to be non-null inside this branch, so only the output
                // stream needs a null check.
                try {
                    is.close();
                } catch (IOException e2) {
                }
                try {
                    if ( os != null ) {
                        os.close();
                    }
                } catch (IOException e2) {
                }
            }
        }
        return false;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // The Boolean from downloadFile becomes the status that onPostExecute checks.
        return downloadFile();
    }

    @Override
    protected final void onPostExecute(Object status )
    {
        // The callback receives the file whatever the outcome, so the receiver must check that the
        // file exists.
        if ( callback != null ) {
            content.getOnlineId();
            callback.onDownloaded( file ) ;
        }
        // The dialog is looked up by the tag it was shown under and dismissed only while it is
        // still attached.
        ProgressDialogFragment dialog = (ProgressDialogFragment) fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG);
        if ( dialog != null && dialog.isAdded() )
            dialog.dismiss();
        // A completed download is opened, and a failed one produces the failure toast.
        final boolean downloaded = Boolean.TRUE.equals(status);
        // A cancelled task neither opens the file nor shows the failure toast.
        if (!isCancelled() ) {
            // Success needs both a true status and a file actually present on disk.
            if ( downloaded && file != null && file.exists() ) {
                FileOpener.open(context,file, null);
            } else {
                Toast.makeText(context, R.string.msg_download_failed , Toast.LENGTH_SHORT).show();
            }
        }

        // The path and both modification times are recorded only when the download completed. The stored
        // server time lets later code compare it with the item's current last-modified value.
        if ( downloaded && file != null && file.exists() ) {
            // A negative id means no database row was found, so only the preference store below is
            // updated.
            int dbId = CollectionProviderUtils.findFileDBId(context, content);
            if ( dbId >= 0 ) {
                // update database
                ContentValues values = new ContentValues();
                values.put("file_path", file.getPath());
                CollectionProviderUtils.updateFile(context, dbId, values);
                // The sync info gets the local file's modification time together with the server's
                // last-modified value.
                CollectionProviderUtils.updateFileSyncInfo(context, content.getOnlineId(), file.lastModified(), content.getLastModified());
            }

            LastModifiedStore store = LastModifiedStore.getInstance( context );
            String onlineId = content.getOnlineId();
            long lastModified = content.getLastModified();
            // The value is keyed by online id, and commit writes it synchronously on the calling
            // thread.
            store.prefs.edit().putLong( onlineId, lastModified ).commit();
        }
        if ( error != null ) {
            // Error code 1000 selects the connection-refused message and any other code the
            // generic failure message. A failed request can therefore show this toast after
            // msg_download_failed.
            if ( error.mErrorCode == 1000)
                ToastUtil.showToast(context, context.getString( R.string.msg_connection_refused ));
            else 
                ToastUtil.showToast(context, context.getString( R.string.msg_failed ));
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // The dialog is created as determinate with a maximum of 100, which matches the 0 to 100
        // scale computed in onProgressUpdate.
        final String message = context.getResources().getString(R.string.msg_downloading);
        new ProgressDialogFragment();
        ProgressDialogFragment progress = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("indeterminate", false);
        args.putInt("max", 100);
        progress.setArguments(args);
        // The listener gets this task so that cancelling the dialog cancels the download.
        progress.setCancelListener(new ProgressCancelListener(DownloadTask.this, DownloadTask.this));
        progress.show(fragmentManager, ProgressDialogFragment.TAG);
    }

    @Override
    protected final void onProgressUpdate( Object[] values )
    {
        Long[] data = (Long[])values;

        final long totalSize = content.getSize();
        // The byte count is turned into a percentage: 2,000,000 of 8,000,000 bytes gives 0.25 ×
        // 100 = 25. With a total size of 0, the float division gives Infinity or NaN, which the
        // int cast turns into Integer.MAX_VALUE or 0.
        final int progress = (int)( ( (float)(long)data[0] / (float)totalSize ) * 100.0F );

        // The dialog may already be gone after dismissal or cancellation, so the update is skipped
        // then.
        ProgressDialogFragment dialog = (ProgressDialogFragment) fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG);
        if ( dialog != null && dialog.isAdded() )
            dialog.setProgress(progress);
    }
}
