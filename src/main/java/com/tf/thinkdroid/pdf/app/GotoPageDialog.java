/*
 * Builds the go-to-page dialog: a page field, a label showing the page count, and OK and Cancel
 * buttons. OkClickListener handles OK, Cancel hides the keyboard, and Enter in the field clicks
 * OK. dismissGuard lets one dismissal be skipped, and show opens the keyboard shortly after the
 * dialog appears.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class GotoPageDialog extends AlertDialog {
  
  // Set to keep the dialog open once after an invalid page entry.
  boolean dismissGuard;
  EditText pageInput;
  
  protected GotoPageDialog(Context context, RenderView renderView) {
    super(context);
    Resources resources = context.getResources();
    View content = LayoutInflater.from(context).inflate(R.layout.tfp_go_to_page, null);
    TextView label = (TextView)content.findViewById(R.id.tfp_page_label);
    // The label's %1 placeholder is replaced with the document's page count.
    label.setText(AppUtils.replaceText(label.getText().toString(), "%1", Integer.toString(renderView.getNumPages())));
    this.pageInput = (EditText)content.findViewById(R.id.tfp_page_edit);
    this.setTitle(R.string.tfp_menu_go_to_page);
    this.setView(content);
    this.setIcon(0);
    this.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.tfp_misc_ok), new OkClickListener(this, renderView, context));
    this.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.tfp_misc_cancel), new CancelClickListener(this));
    this.setCanceledOnTouchOutside(false);
    this.pageInput.setOnKeyListener(new EnterKeyListener(this));
  }
  
  @Override
  public final void dismiss() {
    // AlertDialog dismisses itself after a button click. With the guard set, that one dismissal is
    // swallowed and the guard is cleared.
    if(this.dismissGuard) {
      this.dismissGuard = false;
    } else {
      super.dismiss();
    }
  }
  
  @Override
  public final void show() {
    super.show();
    if(this.pageInput != null) {
      // The keyboard request is queued on the field 100 ms after the dialog is shown.
      this.pageInput.postDelayed(new ShowKeyboardRunnable(this), 100L);
    }

  }
}
