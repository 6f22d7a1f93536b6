package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

final class EnterKeyListener implements View.OnKeyListener {
  
  final GotoPageDialog dialog;
  
  EnterKeyListener(GotoPageDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    boolean handled;
    // Acts on key up only, so one press of Enter clicks OK once. Enter
    // goes through the OK button and its validation.
    if(keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
      Button okButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      if(okButton != null) {
        okButton.performClick();
      }

      handled = true;
    } else {
      // Other keys return false and reach the text field.
      handled = false;
    }

    return handled;
  }
}
