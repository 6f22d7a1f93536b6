/*
 * Draws a FloorShape's outlines as data points, styled from the ChartGroup of an entry in the
 * HiLoLineController two levels up: depth 0 uses entry 1 and depth 1 uses entry 0. The styles are
 * the group's fill style, label axis line properties and line style, each null when no group or
 * label axis exists; other depths draw nothing.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.FloorShape;
import com.tf.cvchart.view.ctrl.HiLoLineController;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.data.FillSpec;

import java.awt.Shape;

public final class SeriesPainter extends ChartRenderer
{

    public SeriesPainter(LayoutNode context)
    {
        super(context);
    }

    /**
     * Each shape that is not null is drawn with the same styles and axis type.
     */
    private static void drawOutlines(AbstractChartPainter g, byte axisType, FillSpec spec, AnchorRec marker, LineFormatRec line, FillEffectRec line2, Shape tes, Shape tes2)
    {
        if(tes != null)
            g.drawDataPoint(tes, line, marker, line2, spec, axisType);
        if(tes2 != null)
            g.drawDataPoint(tes2, line, marker, line2, spec, axisType);
    }

    private void drawOutline(AbstractChartPainter g, byte axisType, FillSpec spec, AnchorRec marker, LineFormatRec line, FillEffectRec line2, Shape tes)
    {
        drawOutlines(g, axisType, spec, marker, line, line2, tes, null);
    }

    @Override
    public final void drawContent(AbstractChartPainter g)
    {
        FloorShape floor = (FloorShape)data;
        ChartGroup group = null;
        if(floor.getDepth() == 0)
        {
        	HiLoLineController hiLoLineController = (HiLoLineController)floor.parent.parent;
            group = (ChartGroup)hiLoLineController.getEntryAt((byte)1).data;
        } else
        if(floor.getDepth() == 1)
        {
        	HiLoLineController hiLoLineController = (HiLoLineController)floor.parent.parent;
            group = (ChartGroup)hiLoLineController.getEntryAt((byte)0).data;
        }
        AnchorRec marker = null;
        LineFormatRec line = null;
        FillEffectRec line2 = null;
        if(group != null)
        {
            marker = group.fillStyle;
            if(group.labelAxis != null)
                line = group.labelAxis.properties;
            line2 = group.lineStyle;
        }
        // Depth 0 draws the outline with axis type 15; depth 1 draws both outlines with type 39
        // when both exist, otherwise the outline alone only if the floor is rotated.
        FillSpec spec = new FillSpec((short)0, 15);
        Shape tes = floor.outline;
        Shape tes2 = floor.transformedOutline;
        if(floor.getDepth() == 0 && tes != null)
            drawOutline(g, (byte)15, spec, marker, line, line2, tes);
        else
        if(floor.getDepth() == 1 && tes != null && tes2 != null)
            drawOutlines(g, (byte)39, spec, marker, line, line2, tes, tes2);
        else
        if(floor.getDepth() == 1 && floor.rotated && tes != null)
            drawOutline(g, (byte)39, spec, marker, line, line2, tes);
    }

    private static ThreadLocal pairCache = new ThreadLocal();

}
