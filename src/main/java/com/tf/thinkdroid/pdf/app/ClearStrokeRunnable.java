/*
 * Passes the freehand tool to the view's onDrawingPath. FreehandTool posts it one second after
 * each stroke ends.
 */
package com.tf.thinkdroid.pdf.app;

final class ClearStrokeRunnable implements Runnable {
  
  final FreehandTool freehand;
  final RenderView view;
  
  ClearStrokeRunnable(FreehandTool freehand, RenderView view) {
    this.freehand = freehand;
    this.view = view;
  }
  
  @Override
  public final void run() {
    this.view.onDrawingPath(this.freehand);
  }
}
