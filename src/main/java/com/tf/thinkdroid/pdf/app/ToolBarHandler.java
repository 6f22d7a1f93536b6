/*
 * Handler that hides the toolbar on message 1, so a hide can be sent or delayed through Handler.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Handler;
import android.os.Message;

final class ToolBarHandler extends Handler {
   final ToolBar toolBar;

   ToolBarHandler(ToolBar toolBar) {
      this.toolBar = toolBar;
   }

   /**
    * The byte argument is ignored; both constructors behave the same.
    */
   ToolBarHandler(ToolBar toolBar, byte unused) {
      this(toolBar);
   }

   /**
    * Message 1 hides the toolbar. Every other message is ignored.
    */
   public final void handleMessage(Message message) {
      if(message.what == 1) {
         this.toolBar.show(false);
      }
   }
}
