package com.tf.drawing;

import java.io.Serializable;

/**
 * A gradient stop: a color paired with its position along the gradient.
 */
public class GradientColorElement implements Serializable {
  
  public GradientColorElement(MSOColor color, double pos) {
	  this.color = color;
	  this.pos = pos;
  }
  
  /**
   * A color
   */
  public MSOColor color;
  
  /**
   * The position of the color
   */
  private double pos;

  /**
   * @return the pos
   */
  public final double getPos() {
    return pos;
  }

  /**
   * @param pos the pos to set
   */
  public final void setPos(double pos) {
    this.pos = pos;
  }
  
  @Override
  public String toString() {

    // toHexString drops leading zeros. A packed value of 0x00FF00 prints as "#ff00".
    String rgb = "#" + Integer.toHexString(color.getPacked());
    return rgb + " : " + pos;
  }

  private static final long serialVersionUID = 6956282786487856568L;

  /** The same as getPos. */
  public final double getPosition() {
    return getPos();
  }
}
