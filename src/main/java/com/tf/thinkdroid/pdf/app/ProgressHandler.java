/*
 * Dismisses the search progress dialog on any message and clears the navigator's reference, so a
 * later showProgress creates a new dialog. It does nothing if the dialog is already gone.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
  
  final SearchNavigator navigator;
  
  ProgressHandler(SearchNavigator navigator) {
    this.navigator = navigator;
  }
  
  @Override
  public final void handleMessage(Message message) {
    if(this.navigator.progressDialog != null) {
      this.navigator.progressDialog.dismiss();
      this.navigator.progressDialog = null;
    }

  }
}
