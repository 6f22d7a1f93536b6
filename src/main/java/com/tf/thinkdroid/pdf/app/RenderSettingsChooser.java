/*
 * Dialog click listener that switches a PDF document among three preset RenderSettings and redraws
 * the view. The constructor records the index selected when the dialog opened; onClick compares
 * the clicked index with it, then invalidates the renderer reached through the view's render
 * state, applies the chosen settings and requests a redraw.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.RenderSettings;

final class RenderSettingsChooser implements DialogInterface.OnClickListener {
   final PdfDocumentRenderer document;
   final int currentIndex;
   final RenderSettings secondSettings;
   final RenderSettings firstSettings;
   final RenderSettings thirdSettings;
   final RenderView view;

   RenderSettingsChooser(int currentIndex, RenderView view, PdfDocumentRenderer document, RenderSettings firstSettings, RenderSettings secondSettings, RenderSettings thirdSettings) {
      this.currentIndex = currentIndex;
      this.view = view;
      this.document = document;
      this.firstSettings = firstSettings;
      this.secondSettings = secondSettings;
      this.thirdSettings = thirdSettings;
   }

   /**
    * Choosing the current entry does nothing. Any index above 1 selects thirdSettings.
    */
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog closes on every click, including a click on the entry already selected.
      dialog.dismiss();
      if(which != this.currentIndex) {
         // Marked dirty before the settings change so the redraw renders again instead of reusing
         // cached tiles.
         this.view.getRenderState().renderer.invalidateAll(true);
         if(which == 0) {
            this.document.setRenderParams(this.firstSettings);
         } else if(which == 1) {
            this.document.setRenderParams(this.secondSettings);
         } else {
            this.document.setRenderParams(this.thirdSettings);
         }

         // postInvalidate queues the redraw rather than drawing now, and may be called off the UI
         // thread.
         this.view.postInvalidate();
      }
   }
}
