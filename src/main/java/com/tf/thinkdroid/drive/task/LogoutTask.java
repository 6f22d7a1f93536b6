/*
 * Logs the session out on the server and, only when that succeeds, removes local data: provider
 * records, the download and cache directories, account settings, app-private files and the
 * collection directory. The ContentRequest must be the first element of the argument array passed
 * to execute. Back on the main thread, handleLogoutResult clears the current storage and the
 * registry, finishes the tracked activities, starts the intro screen and clears the session. A
 * failed logout leaves all state as it was.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.tf.thinkdroid.drive.IntroActivity;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.StorageRegistry;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.SessionUtil;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;

import java.io.File;

public class LogoutTask extends AsyncTask {

    private Context context;

    public LogoutTask(Context current) {
        this.context = current;
    }

    /**
     * Uses only the first request; an empty array throws ArrayIndexOutOfBoundsException.
     */
    private Boolean logout(ContentRequest... requests) {

        ContentRequest request = requests[0];
        boolean success;
        try {
            success = SeltaTecDriveApi.logout(request);
        } catch (SeltaTecException e) {
            e.printStackTrace();
            // A thrown API error counts as a failed logout, so no local data is removed.
            success = false;
        }
        if ( success ) {
            CollectionProviderUtils.clearAll(context);
            File download = DriveUtils.getDownloadDir(request);
            LogoutTask.deleteRecursively(download);
            File cacheFiles = DriveUtils.getCacheDir(request);
            LogoutTask.deleteRecursively(cacheFiles);
            DriveSettings.getInstance(context).resetAccount(request.query);
            //delete files in CONTEXT_PRIVATE(file path : /data/data/PACKAGE_NAME/files )
            String[] files = context.fileList();
            for (String file : files) {
                // Each name from fileList is deleted from the app's private files directory.
                context.deleteFile(file);
            }
            // delete the collection directory
            File dir = context.getDir( "collection" ,
                    Context.MODE_PRIVATE);
            LogoutTask.deleteRecursively(dir);
        }
        return success;
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. A null from
     * listFiles skips the children, a plain file is simply deleted, and each delete result is
     * ignored.
     */
    private static void deleteRecursively(File dir) {
        DriveUtils.log("LogoutTask", "rmdirs : " + dir.getPath());
        
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                final File file = children[i];
                if ( file.isDirectory() )
                    deleteRecursively( file );
                else 
                    file.delete();
            }
        }
        dir.delete();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast succeeds only when the argument array itself is a ContentRequest[].
        return logout((ContentRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {

        handleLogoutResult((Boolean) result);

    }

    public void handleLogoutResult(Boolean result) {
        // Local state is cleared only on success. The running activities are finished before the
        // intro screen starts, so the intro screen is not finished with them.
        if (result) {
            StorageManager.getInstance( context ).setStorage(null);
            ActivityStack.finishAll();
            StorageRegistry.getInstance().clear();
            Intent intent = new Intent(context, IntroActivity.class);
            context.startActivity(intent);
            SessionUtil.clear(context);
        }
    }

    @Override
    public void onPreExecute() {
    }

}
