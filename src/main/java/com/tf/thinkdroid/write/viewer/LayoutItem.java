/*
 * One piece of a laid-out line, tied to its model run, whose offsets, position and advance the
 * line layout sets directly.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.PositionedRange;

public class LayoutItem {
  public PositionedRange model;
  
  public char fillChar;
  
  public boolean visible;
  
  public int x;
  
  public int y;
  
  public int lineIndex;
  
  public float spacing = 0.0F;
  
  public float height = -1.0F;
  
  LayoutItem(PositionedRange model) {
    this.model = model;
  }

  @Override
  public String toString() {
    // Adds the parent's start to x and y, giving story positions.
    int i = this.model.parent.getStart();
    return (i + this.x) + ", " + (i + this.y);
  }
}
