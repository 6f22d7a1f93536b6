/*
 * Draws an axis line from the AxisLengthView in data when visibility flag 0 is set and, for groups
 * whose first series is radar, repeats it at evenly spaced angles around the start point.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisLengthView;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.data.FillSpec;
import com.tf.cvchart.view.ctrl.util.ArcGeometry;

public final class RadarPainter extends ChartRenderer
{

    public RadarPainter(LayoutNode context)
    {
        super(context);
    }

    @Override
    public final void drawContent(AbstractChartPainter g)
    {
        AxisLengthView axisViewUnshared = (AxisLengthView)data;
        AxisView axisView = (AxisView)axisViewUnshared.parent;
        if(axisView.isVisible(0))
        {
            g.drawLine(axisViewUnshared.lengthPath, axisViewUnshared.getLineFormat(), new FillSpec());
            // The group comes from the AxisGroupView three parents above the view.
            ChartGroupModel chartGroup = (ChartGroupModel)((AxisGroupView)axisViewUnshared.parent.parent.parent).data;
            if(chartGroup.firstSeriesIsRadar())
            {
                LineFormatRec line = axisViewUnshared.getLineFormat();
                FillSpec spec = new FillSpec();
                // This is the same data object as axisViewUnshared.
                AxisLengthView axisView2 = (AxisLengthView)data;
                AxisGroupView axisGroupView = (AxisGroupView)axisView2.parent.parent.parent;
                int labelLength = axisGroupView.getMaxLabelSize(false);
                java.awt.geom.Line2D axisPath = axisView2.lengthPath;
                int radius = axisView2.parent.height;
                // repeat the axis line on every spoke of the radar
                for(int j = 1; j < labelLength; j++)
                {
                    // Each copy keeps P1 and rotates P2 with the parent's height as radius; six
                    // labels give five copies 60 degrees apart, and one label or fewer gives none.
                    java.awt.geom.Point2D axisDecs = ArcGeometry.rotatePoint(360D / (double)labelLength * (double)j, axisPath.getP2(), radius);
                    g.drawSegment(axisPath.getP1(), axisDecs, line, spec);
                }

            }
        }
    }
}
