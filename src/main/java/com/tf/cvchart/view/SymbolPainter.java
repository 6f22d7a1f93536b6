/*
 * Draws a TrendLine's path with its data record and FillSpec(1, 0), drawing nothing when the path
 * is null.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.TrendLine;
import com.tf.cvchart.view.ctrl.data.FillSpec;

public final class SymbolPainter extends BaseRenderer
{

    public SymbolPainter(LayoutNode context)
    {
        super(context);
    }

    @Override
    public final void drawContent(AbstractChartPainter g)
    {
        TrendLine trendline = (TrendLine)data;
        java.awt.geom.GeneralPath path = trendline.getPath();
        if(path != null)
            g.drawPath(path, trendline.getDataRecord(), new FillSpec((short)1, 0));
    }

    private static ThreadLocal symbolCache = new ThreadLocal();

}
