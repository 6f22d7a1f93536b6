/*
 * Runs when the search progress dialog is cancelled. It sets cancelled so the next find call stops
 * the search, drops the dialog reference and shows the current page again.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.render.PagePosition;
import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
  
  final SearchNavigator navigator;
  
  CancelListener(SearchNavigator navigator) {
    this.navigator = navigator;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    this.navigator.cancelled = true;
    this.navigator.progressDialog = null;
    RenderView renderView = this.navigator.renderView;
    int pageNum = this.navigator.renderView.getPageNum();
    renderView.gotoPage(pageNum, (PagePosition)null, false, true);
  }
}
