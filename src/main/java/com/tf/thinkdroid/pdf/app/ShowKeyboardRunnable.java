/*
 * Focuses the go-to-page field and asks the input method to show the keyboard for it.
 * GotoPageDialog.show posts it 100 ms after the dialog appears.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
  
  final GotoPageDialog dialog;
  
  ShowKeyboardRunnable(GotoPageDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void run() {
    dialog.pageInput.requestFocus();
    InputMethodManager inputManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.showSoftInput(dialog.pageInput, 0);
  }
}
