package com.tf.thinkdroid.pdf.render;

/**
 * Receives the render engine's events. The engine calls notifyProgress (the document renderer)
 * and the screens implement onRenderEvent; each defaults to the other.
 */
public interface RenderListener {
   default void onRenderEvent(int eventID, int pageNum) {
      this.notifyProgress(eventID, pageNum);
   }

   default void notifyProgress(int eventID, int pageNum) {
      this.onRenderEvent(eventID, pageNum);
   }

   /** The engine asks isCancelled, the screens answer isReady: each is the other negated. */
   default boolean isCancelled() {
      return !this.isReady();
   }

   default boolean isReady() {
      return !this.isCancelled();
   }

   /** Loading progress of a stage in percent; listeners that show no progress ignore it. */
   default void setProgress(int stage, int percent) {
   }
}
