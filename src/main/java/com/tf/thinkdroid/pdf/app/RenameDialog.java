/*
 * Shows a single text field in an alert dialog, prefilled with the given text and the cursor at
 * its end. Pressing OK reports the edited text through RenameListener. The listener is called only
 * when the text differs from the initial text, or always when the force flag is set. Cancel
 * cancels the dialog with no callback. show focuses the field and requests the soft keyboard 100
 * ms after the dialog appears.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class RenameDialog extends AlertDialog {
   RenameListener listener;
   EditText input;
   /**
    * When true, OK reports the text even if it is unchanged.
    */
   boolean forceApply;
   String initialText;

   protected RenameDialog(Context context, String text, boolean force, RenameListener listener) {
      super(context);
      this.initialText = text;
      this.forceApply = force;
      this.listener = listener;
      this.setTitle(R.string.tfp_misc_note);
      this.input = new EditText(context);
      EditText edit = this.input;
      // -1 is MATCH_PARENT for both width and height.
      ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(-1, -1));
      edit.setLayoutParams(p);
      if(this.initialText != null) {
         this.input.setText(this.initialText);
         CharSequence charSeq = this.input.getText();
         // Places the cursor after the last character, so typing appends to the prefilled text.
         this.input.setSelection(charSeq.length());
      }

      // Adds 8 pixels of spacing on each side of the field.
      this.setView(edit, 8, 8, 8, 8);
      Resources r = context.getResources();
      this.setButton(DialogInterface.BUTTON_POSITIVE, r.getString(R.string.tfp_misc_ok), new OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            String txt = RenameDialog.this.input.getText().toString();
            // A null initialText never equals the typed string, so with no initial text every OK
            // reports, even an empty one. A null listener silently ignores OK.
            if(RenameDialog.this.listener != null && (RenameDialog.this.forceApply || !txt.equals(RenameDialog.this.initialText))) {
               RenameDialog.this.listener.onRenamed(txt);
            }

         }
      });
      this.setButton(DialogInterface.BUTTON_NEGATIVE, r.getString(R.string.tfp_misc_cancel), new OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            RenameDialog.this.cancel();
         }
      });
   }

   @Override
   public final void show() {
      super.show();
      if(this.input != null) {
         // Focus the field and open the keyboard shortly after the dialog appears
         this.input.postDelayed(new Runnable() {
            @Override
            public final void run() {
               RenameDialog.this.input.requestFocus();
               InputMethodManager mgr = (InputMethodManager)RenameDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
               mgr.showSoftInput(RenameDialog.this.input, InputMethodManager.SHOW_IMPLICIT);
            }
         }, 100L);
      }

   }
}
