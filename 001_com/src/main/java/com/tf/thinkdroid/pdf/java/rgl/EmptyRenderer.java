package com.tf.thinkdroid.pdf.java.rgl;

public final class EmptyRenderer extends BaseRenderer {
  
  public EmptyRenderer() {
    super("");
  }

}
