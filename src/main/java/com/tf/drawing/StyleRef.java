/*
 * Holds a style index (-1 when unset), an alpha of 255 by default, and a color. copy() and clone()
 * both return a new StyleRef whose color comes from copy2(), so the color must not be null when
 * they are called.
 */
package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.io.Serializable;

/**
 * Style reference: a style index together with an alpha value and a color.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class StyleRef implements Serializable, Cloneable {

  private static final long serialVersionUID = 4760544402303886033L;

  public int refIdx = -1;
  
  public int alpha = 255;

  public DrawingMLMSOColor color;
  
  public final StyleRef copy() {
    
    final StyleRef copy = new StyleRef();
    
    copy.refIdx = this.refIdx;
    copy.alpha = this.alpha;
    copy.color = this.color.copy2();
    
    return copy;
  }
  
  @Override
  public Object clone() {
    return copy();
  }
}
