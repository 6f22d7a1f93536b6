/*
 * Handles OK in the go-to-page dialog. It parses the page field; a valid page other than the
 * current one hides the soft keyboard and jumps the RenderView there. An invalid entry sets the
 * dialog's dismissGuard and shows an error alert.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.pdf.render.PagePosition;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Accepts pages 1 to getNumPages(). Empty or non-numeric text raises NumberFormatException and
 * counts as invalid.
 */
final class OkClickListener implements DialogInterface.OnClickListener {
  
  final GotoPageDialog dialog;
  final RenderView renderView;
  final Context context;
  
  OkClickListener(GotoPageDialog dialog, RenderView renderView, Context context) {
    this.dialog = dialog;
    this.renderView = renderView;
    this.context = context;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    boolean invalid = false;

    try {
      int page = Integer.parseInt(this.dialog.pageInput.getText().toString());
      // With 10 pages, 0 and 11 are invalid while 1 and 10 pass.
      if(page <= 0 || page > this.renderView.getNumPages()) {
        invalid = true;
      } else if(page != this.renderView.getPageNum()) {
        InputMethodManager inputManager = (InputMethodManager)this.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.dialog.pageInput.getWindowToken(), 0);
        this.renderView.gotoPage(page, (PagePosition)null, true, true);
      }
    } catch (NumberFormatException e) {
      invalid = true;
    }

    if(invalid) {
      // Makes the dismiss that follows this click a no-op, so the user can correct the entry.
      this.dialog.dismissGuard = true;
      AppUtils.showAlertResId(this.context, R.string.tfp_err_invalid_page_num, false);
    }
  }
}
