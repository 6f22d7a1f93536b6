/*
 * Fetches the cloud services for the current storage session in the background and, on success,
 * replaces the StorageRegistry contents with the recognised entries. onPreExecute and
 * onPostExecute bracket the request with the listener's onLoadStart and onLoadFinish, though
 * onLoadFinish fires only when the list arrived. On failure, the error code kept from the
 * exception picks the toast, unless no storage session exists, in which case only log lines are
 * written. A successful load also sets SyncManager's metadataLoaded flag.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.StorageRegistry;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.sync.SyncManager;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.ArrayList;

public final class FileListTask extends AsyncTask {

    private boolean loaded = true;
    private Context context;
    /**
     * Stays 0 unless the request throws, and is read only when the result is null.
     */
    private int errorCode;
    private ListLoadListener listener;

    public FileListTask(Context context, ListLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Requests the cloud services available to the current account.
     * Returns null if the request failed.
     */
    private ArrayList fetchList() {
        ArrayList userInfos = null;
        ContentRequest request = StorageManager.getInstance(context).getStorage();

        try {
            userInfos = SeltaTecDriveApi.getServices(request , context );
        } catch (SeltaTecException e) {
            e.printStackTrace();
            ErrorHandler.handleError(e, context);
            loaded = false;
            errorCode = e.mErrorCode;
        }
        return userInfos;
    }

    @Override
    protected final Object doInBackground(Object[] arg) {
        return fetchList();
    }

    @Override
    protected final void onPostExecute(Object result) {

        ArrayList userList = (ArrayList)result;
       
        if ( userList == null ) {
            // Without a stored session nothing is shown to the user; the failure is only logged.
            if (!StorageManager.getInstance( context ).hasStorage()) {
                DriveUtils.log("GetCloudServiceTask", "Inavlid Session");
                DriveUtils.log("GetCloudServiceTask", "start LoginActivity");
            } else {
                if ( errorCode == 1000 )
                    ToastUtil.showToast(context, context.getString( R.string.msg_connection_refused ));
                else 
                    ToastUtil.showToast(context, context.getString( R.string.msg_failed ));
            }
        } else {

            /* save the user list */
            StorageRegistry ssr = StorageRegistry.getInstance();
            // The registry is cleared first, so services from an earlier load do not remain.
            ssr.clear();
            int i = 0;
            UserInfo user = null;
            for (i = 0; i < userList.size(); i++) {
                user = (UserInfo) userList.get(i);
                // Only names that isKnownStorage accepts are kept, each under the key name:kind; a
                // service named A of kind B registers as A:B.
                if (StorageRegistry.isKnownStorage( user.name )) {
                    ssr.register(user.name + ":" + user.kind , user);
                }
            }

            // The listener hears onLoadFinish only on this success path, never after a failure.
            if (listener != null)
                listener.onLoadFinish();
                
            // notify updating metadata from cloud has finished
            SyncManager.getInstance().metadataLoaded = true;

        }

    }

    @Override
    protected final void onPreExecute() {
        if (listener != null)
            listener.onLoadStart();
    }
}
