/*
 * Runs on the UI thread after SyncAllTask syncs one result, dropping it from the failed list and
 * refreshing the count. Example: three listed results become "2 Sync failed", and both buttons are
 * disabled at zero.
 */
package com.tf.thinkdroid.drive.sync;

final class ResultRemovalTask implements Runnable {
  final SyncResultFragment fragment;
  SyncContentResult result;
  
  ResultRemovalTask(SyncResultFragment fragment, SyncContentResult result) {
    this.fragment = fragment;
    this.result = result;
  }

  @Override
  public final void run() {
    fragment.adapter.remove(result);
    fragment.adapter.notifyDataSetChanged();
    fragment.titleView.setText(fragment.adapter.getCount() + " Sync failed");
    
    if (fragment.adapter.getCount() == 0) {
      fragment.uploadAllButton.setEnabled(false);
      fragment.downloadAllButton.setEnabled(false);
    }
  }
}
