/*
 * Declares a final BaseRenderer subclass that adds no behaviour of its own.
 */
package com.tf.thinkdroid.pdf.java.rgl;

import com.tf.thinkdroid.pdf.java.render.BaseRenderer;

public final class EmptyRenderer extends BaseRenderer {
  
  public EmptyRenderer() {
    super("");
  }

}
