/*
 * Turns a tap on one of the two "sync all" buttons into a SyncAllTask run over the given failed
 * results, either pushing local state (upload true) or pulling server state (upload false).
 */
package com.tf.thinkdroid.drive.sync;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;

import java.util.ArrayList;

final class ClickSyncTask implements View.OnClickListener {
  final SyncResultFragment fragment;

  Context context;
  ArrayList items;
  boolean upload;

  public ClickSyncTask(SyncResultFragment fragment, Context context, ArrayList items, boolean upload) {
    this.fragment = fragment;
    this.context = context;
    this.items = items;
    this.upload = upload;
  }

  @Override
  public final void onClick(View view) {
    // The storage is looked up at tap time rather than at construction, so the task gets whatever
    // account is current then.
    ContentRequest account = StorageManager.getInstance(context).getStorage();
    new SyncAllTask(fragment, context, account, items, upload).execute();
  }
}
