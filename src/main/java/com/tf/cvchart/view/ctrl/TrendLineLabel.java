/*
 * Label view that shows its parent trend line's equation, drawn by a text-label painter.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.TextLabelPainter;

public final class TrendLineLabel extends TextLabelCtrl {

  public TrendLineLabel(ChartModelBase model, LayoutNode parentNode) {
    super(model, parentNode);
    this.attachedView = new TextLabelPainter(this);
  }

  public final void initialize() {
    updateLabel();
  }

  /** Box of the label, drawn around its text. */
  public final java.awt.Shape getLabelShape() {
    return getBounds();
  }

  @Override
  public final String getText() {
    // Read on each call; a parent that is not a TrendLine throws ClassCastException.
    return ((TrendLine) this.parent).getEquation();
  }
}
