package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.RadarPainter;

/**
 * The axis path in a chart.
 * 
 */
public final class AxisLengthView extends LayoutNode {

  // UI member fields.
  /** the length path of the axis */
  public java.awt.geom.Line2D lengthPath = new java.awt.geom.Line2D.Float();

  /**
   * constructor
   * 
   * @param doc
   * @param parent
   */
  public AxisLengthView(ChartModelBase doc, LayoutNode parent) {
    super(doc, parent);

    this.attachedView = new RadarPainter(this);
  }

  /**
   * 
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   */
  public final void setLength(double x1, double y1, double x2, double y2) {
    // The path and the bounds receive the same four coordinates, so the bounds follow the drawn
    // line.
    this.lengthPath.setLine(x1, y1, x2, y2);
    this.setBounds(x1, y1, x2, y2);
  }

  /**
   * @return the length of the axis path
   */
  public final int getLength() {
    // Euclidean distance between (a, b) and (c, d) of the path, truncated toward zero: differences
    // 3 and 4 give 5, and 2.9 would give 2.
    int l =
        (int) (Math.sqrt((lengthPath.getX1() - lengthPath.getX2())
            * (lengthPath.getX1() - lengthPath.getX2())
            + (lengthPath.getY1() - lengthPath.getY2()) * (lengthPath.getY1() - lengthPath.getY2())));
    return l;
  }

  /**
   * return line format of AxisLengthView.
   * 
   * @return lineFormat
   */
  public final LineFormatRec getLineFormat() {
    ChartGroup g = (ChartGroup) this.data;
    DisplayState state = g.getPrimaryAxis();
    return state.properties;
  }

}
