/*
 * Lays out a PageStackView's document on a background FormatThread and tells registered
 * FormattingListener objects about it. startFormatting builds a TableCellStateTracker from the
 * model's property store and stores the viewer for the thread to read. Under the model's read lock
 * it then starts the thread and reports progress 1. If the viewer's layout is paused, it releases
 * the lock and returns without starting anything.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.PageStackView;
import com.tf.write.model.ModelNode;
import com.tf.write.model.WriteModel;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.properties.TableCellStateTracker;

public final class DefaultFormatter implements Formatter3 {
   private TableCellStateTracker properties;
   private EventListenerList listeners = new EventListenerList();
   PageStackView viewer;

   @Override
   public final void addListener(FormattingListener l) {
      this.listeners.add(FormattingListener.class, l);
   }

   @Override
   public final void cancel() {
   }

   @Override
   public final void finish() {
   }

   @Override
   public final TableCellStateTracker getProperties() {
      return this.properties;
   }

   @Override
   public final void release() {
   }

   @Override
   public final void removeListener(FormattingListener l) {
      this.listeners.remove(FormattingListener.class, l);
   }

   @Override
   public final void startFormatting(PageStackView viewer, float zoom, boolean isLayout) {
      WriteModel model = viewer.getDocument();
      // The tracker is rebuilt on every call, before the paused check, so getProperties returns
      // the newest tracker even when no layout starts.
      this.properties = new TableCellStateTracker(model.propertyStore);

      try {
         // FormatThread reads owner.viewer, and Thread.start makes this earlier write visible to
         // it.
         this.viewer = viewer;
         model.readLock();
         if(viewer.isLayoutPaused()) {
            return;
         }

         ModelNode root = viewer.getModelRoot();
         (new FormatThread(this, zoom, root, true)).start();
         Object[] list = this.listeners.getListenerList();

         // The list holds class and listener pairs, so stepping back by two visits the newest
         // listener first; progress fires as soon as the thread starts, not when it ends.
         for(int i = list.length - 2; i >= 0; i -= 2) {
            if(list[i] == FormattingListener.class) {
               ((FormattingListener)list[i + 1]).onProgress(1);
            }
         }
      } finally {
         model.readUnlock();
      }

   }
}
