package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.TextLabelPainter;

public final class TrendLineLabel extends TextLabelCtrl {

  public TrendLineLabel(ChartModelBase model, LayoutNode parentNode) {
    super(model, parentNode);
    this.attachedView = new TextLabelPainter(this);
  }

  @Override
  public final String getText() {
    return ((TrendLine) this.parent).getEquation();
  }
}
