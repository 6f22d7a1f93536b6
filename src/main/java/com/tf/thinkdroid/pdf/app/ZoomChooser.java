/*
 * Click listener for a zoom choice dialog: items 0 to 4 call performZoom on the given view with 1,
 * 2500, 5000, 7500 or 10000; any other item does nothing.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class ZoomChooser implements DialogInterface.OnClickListener {
   final RenderView view;

   ZoomChooser(RenderView view) {
      this.view = view;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if(which == 0) {
         this.view.performZoom(1);
      } else if(which == 1) {
         this.view.performZoom(2500);
      } else if(which == 2) {
         this.view.performZoom(5000);
      } else if(which == 3) {
         this.view.performZoom(7500);
      } else if(which == 4) {
         this.view.performZoom(10000);
      }
   }
}
