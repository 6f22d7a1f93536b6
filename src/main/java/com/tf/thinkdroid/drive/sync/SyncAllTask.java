/*
 * Retries a list of failed sync results off the UI thread, resolving each one in the chosen
 * direction. The data source is picked from the type of the first result's local item, so every
 * result in the list must be of that kind. Upload pushes local state (deleting the server copy
 * when the local one no longer exists, otherwise merging), while download applies server state
 * (deleting the local copy when no server entry exists). A progress dialog covers the run, and
 * list updates and toasts are posted back through the handler.
 */
package com.tf.thinkdroid.drive.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.data.CollectionFile;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.util.ProgressDialogs;

import java.util.ArrayList;

final class SyncAllTask extends AsyncTask<Void, Void, Void> {
  final SyncResultFragment fragment;

  private Context context;
  private ContentRequest account;
  private ArrayList items;
  private boolean upload;
  private Handler handler;
  
  private ProgressDialogFragment progressDialog;

  SyncAllTask(SyncResultFragment fragment, Context context, ContentRequest account, 
      ArrayList items, boolean upload) {
    this.fragment = fragment;
    this.context = context;
    this.account = account;
    this.items = items;
    this.upload = upload;
    
    // A Handler made with no arguments binds to the looper of the constructing thread;
    // ClickSyncTask builds this task in onClick, so posts run on the UI thread.
    this.handler = new Handler();
  }

  @Override
  protected final Void doInBackground(Void... params) {
    ContentRequest account = StorageManager.getInstance(context).getStorage();
    // Only the first item is inspected, so an empty list fails here with an exception.
    SyncSourceItem sourceItem = ((SyncContentResult) items.get(0)).item;
    
    SyncDataSource syncSource = null;
    if (sourceItem instanceof Collection2) {
      syncSource = new CollectionSyncSource(context, account);
    } else if (sourceItem instanceof CollectionFile) {
      syncSource = new CollectionSyncer(context, account);
    }
    
    try {
      for (SyncContentResult result : (ArrayList<SyncContentResult>) items) {
        SyncContentResult outcome;
        // NOTEXIST marks a result whose local side was deleted, so pushing local state means
        // deleting the server drawer.
        if (upload) {
          if (result.localStatus == SyncContentConflictStatus.NOTEXIST) {
            outcome = syncSource.deleteCollection(result.item, result.entry);
          } else {
            outcome = syncSource.mergeCollection(result.item, result.entry);
          }
        } else {
          // With no server entry, taking the server side means removing the local item.
          if (result.entry == null) {
            outcome = syncSource.deleteLocalItem(result.item);
          } else {
            outcome = syncSource.applyRemoteChange(result.item, result.entry);
          }
        }
        // Each result that syncs is removed from the list as it completes; one that fails stays
        // listed. A SyncException stops the loop and leaves the remaining items listed.
        if (outcome.success) {
          handler.post(new ResultRemovalTask(fragment, result));
        }
      }
    } catch (SyncException e) {
      e.printStackTrace();
      
      // Only the two sync failures get a message; a plain SyncException is just logged.
      if (e instanceof NetworkErrorException) {
        /* Toasts have to be shown from the UI thread */
        handler.post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, R.string.msg_no_network_connection, Toast.LENGTH_SHORT).show();
          }
        });
      } else if (e instanceof InvalidSessionException) {
        /* Toasts have to be shown from the UI thread */
        handler.post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, R.string.msg_expired_authentication, Toast.LENGTH_SHORT).show();
          }
        });
      }
    }
    
    return null;
  }
  
  @Override
  protected final void onPostExecute(Void result) {
    // isAdded guards against dismissing a dialog fragment that was never attached or is already
    // gone.
    if (progressDialog != null && progressDialog.isAdded()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }
  
  @Override
  protected final void onPreExecute() {
    progressDialog =  ProgressDialogs.createProgressDialogFragment();
    progressDialog.show(fragment.getFragmentManager(), ProgressDialogFragment.TAG);
  }
}
