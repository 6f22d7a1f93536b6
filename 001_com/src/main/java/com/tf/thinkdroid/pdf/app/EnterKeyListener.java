package com.tf.thinkdroid.pdf.app;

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
    // Acts on key up only (action 1, key code 66 for Enter), so one press clicks OK once. Enter
    // goes through the OK button and its validation.
    if(keyEvent.getAction() == 1 && keyCode == 66) {
      Button okButton = this.dialog.getButton(-1);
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
