/*
 * Interface with no methods; PointTool holds one as its listener.
 */
package com.tf.thinkdroid.pdf.app;

public interface ToolListener {
}
