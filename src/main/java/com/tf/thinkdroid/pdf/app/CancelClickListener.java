/*
 * Hides the soft keyboard opened for the go-to-page field when Cancel is clicked. It uses the
 * field's window token and leaves the current page unchanged.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class CancelClickListener implements DialogInterface.OnClickListener {
  
  final GotoPageDialog dialog;
  
  CancelClickListener(GotoPageDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    InputMethodManager inputManager = (InputMethodManager)this.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(this.dialog.pageInput.getWindowToken(), 0);
  }
}
