package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.TextLabelCtrl;
import com.tf.cvchart.view.ctrl.TrendLineLabel;
import com.tf.cvchart.view.ctrl.data.FillSpec;

public final class TextLabelPainter extends TextBoxRenderer
{

    public TextLabelPainter(LayoutNode context)
    {
        super(context);
    }

    @Override
    public final void drawContent(AbstractChartPainter g)
    {
        // data must be a TrendLineLabel and a TextLabelCtrl over a ChartSeries. The box is drawn
        // first, then the label on top in the series label format when the series has one.
        TrendLineLabel tl = (TrendLineLabel)data;
        super.drawContent(g);
        ChartSeries series = (ChartSeries)((TextLabelCtrl)data).data;
        if (series.seriesLabel != null)
            g.drawDataLabel(tl.getLabelShape(), series.seriesLabel.legendText, new FillSpec((short)1, 0));
    }
}
