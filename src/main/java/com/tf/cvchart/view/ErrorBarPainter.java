/*
 * Draws an axis's labels and tick marks from the AxisTitleView held in data. drawContent lays out
 * each label when visibility flag 1 is set, then, under flag 2, draws major and then minor ticks
 * at the stored points with the primary axis line format. Category axes use drawOffsetBars, sized
 * from the label view, and other axes drawSeriesBars, sized from the tick length. Minor ticks pass
 * isPlus true and come out three quarters as long.
 */
package com.tf.cvchart.view;

import com.tf.common.util.PlatformInfo;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.rec.FormatRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisTitleView;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.chart3d.Chart3DType;
import com.tf.cvchart.view.ctrl.data.FillSpec;
import com.tf.cvchart.view.ctrl.text.TextStyle;
import com.tf.cvchart.view.ctrl.util.ArcGeometry;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

import java.util.ArrayList;

public final class ErrorBarPainter extends ChartRenderer
{

    public ErrorBarPainter(LayoutNode context)
    {
        super(context);
    }

    /**
     * A negative orgGap moves the tick start back and types other than 3 halve the length, so type
     * 3 centres the tick on its point while others put it on one side. For a 200 by 100 label view
     * with isPlus the length is 1.5: type 3 spans -0.75 to 0.75, a shifted tick -0.75 to 0, an
     * unshifted one 0 to 0.75.
     */
    private void drawOffsetBars(AbstractChartPainter g, AxisTitleView shape, byte type, ArrayList midPoints, LineFormatRec line, FormatRec format, boolean isPlus)
    {
        AxisView axisView = (AxisView)shape.parent;
        AxisGroupView groupView = (AxisGroupView)axisView.parent.parent;
        LayoutNode labelView = groupView.getLabelSeriesView();
        double errLen = Math.min(labelView.height, labelView.width) / 50D;
        if(isPlus)
            errLen = (errLen * 3D) / 4D;
        byte placement = axisView.placement;
        boolean is3D = false;
        // Types 11, 13, 15 and 17 count as 3D, which swaps whether type 1 or type 2 is shifted at
        // placements 0 and 2.
        switch(Chart3DType.getType((int) format.left, format.isVisible()))
        {
        default:
            break;

        case 11: // '\013'
        case 13: // '\r'
        case 15: // '\017'
        case 17: // '\021'
            is3D = true;
            break;
        }
        double orgGap = 0.0D;
        if(type == 3 || (placement == 2 || placement == 0) && (type == 2 && !is3D || type == 1 && is3D) || type == 1 && placement == 1 || type == 1 && placement == 3 || type == 1 && placement == 4)
            orgGap = -errLen / 2D;
        if(type != 3)
            errLen /= 2D;
        // The list must not be empty; when the first and last points lie farther apart vertically
        // than horizontally, ticks are drawn horizontal, otherwise vertical.
        Point2D s_m = (Point2D)midPoints.get(0);
        Point2D e_m = (Point2D)midPoints.get(midPoints.size() - 1);
        boolean isHorz = Math.abs(s_m.getX() - e_m.getX()) < Math.abs(s_m.getY() - e_m.getY());
        int j;
        Point2D p_m;
        if(isHorz)
        {
            for(j = 0; j < midPoints.size(); j++)
            {
                p_m = (Point2D)midPoints.get(j);
                g.drawBox(p_m.getX() + orgGap, p_m.getY(), (p_m.getX() + orgGap) + errLen, p_m.getY(), line, new FillSpec());
            }

        } else
        {
            for(j = 0; j < midPoints.size(); j++)
            {
                p_m = (Point2D)midPoints.get(j);
                g.drawBox(p_m.getX(), p_m.getY() + orgGap, p_m.getX(), (p_m.getY() + orgGap) + errLen, line, new FillSpec());
            }

        }
    }

    /**
     * A zero tick length falls back to 20; with isPlus that gives 7.5, and 3.75 for a type other
     * than 3.
     */
    private void drawSeriesBars(AbstractChartPainter g, AxisTitleView shape, byte type, ArrayList midPoints, LineFormatRec line, boolean isPlus)
    {
        AxisView axisView = (AxisView)shape.parent;
        int seriesLength = shape.getTickLength();
        double errLen = seriesLength != 0 ? (double)seriesLength : 20D;
        errLen /= 2D;
        if(isPlus)
            errLen = (errLen * 3D) / 4D;
        byte placement = axisView.placement;
        double orgGap = 0.0D;
        if(type == 3 || type == 1 && placement == 2 || type == 2 && placement == 0 || type == 1 && placement == 1 || type == 2 && placement == 3 || type == 1 && placement == 4)
            orgGap = -errLen / 2D;
        if(type != 3)
            errLen /= 2D;
        // Placements 0 and 2 draw horizontal ticks whose x starts at orgGap, 1 and 3 vertical
        // ticks whose y starts there; other placements draw nothing.
        switch(axisView.placement)
        {
        default:
            break;

        case 0: // '\0'
        case 2: // '\002'
            AxisGroupView groupView = (AxisGroupView)axisView.parent.parent;
            int length = groupView.getMaxLabelSize(false);
            int radius = axisView.height;
            // The rotated copies below are drawn only when this is true.
            boolean isHidden = axisView.isHiddenByFormat();
            for(int i = 0; i < midPoints.size(); i++)
            {
                Point2D p_m = (Point2D)midPoints.get(i);
                g.drawBox(orgGap, p_m.getY(), orgGap + errLen, p_m.getY(), line, new FillSpec());
                // repeat the tick on every spoke of a radial layout
                for(int j = 1; isHidden && j < length; j++)
                {
                    // Five labels give copies at 72, 144, 216 and 288 degrees, rotated with the
                    // axis height as radius.
                    Point2D p_s = ArcGeometry.rotatePoint(360D / (double)length * (double)j, new Point2D.Double(orgGap, p_m.getY()), radius);
                    Point2D p_e = ArcGeometry.rotatePoint(360D / (double)length * (double)j, new Point2D.Double(orgGap + errLen, p_m.getY()), radius);
                    g.drawSegment(p_s, p_e, line, new FillSpec());
                }

            }

            break;

        case 1: // '\001'
        case 3: // '\003'
            for(int i = 0; i < midPoints.size(); i++)
            {
                Point2D p_m = (Point2D)midPoints.get(i);
                g.drawBox(p_m.getX(), orgGap, p_m.getX(), orgGap + errLen, line, new FillSpec());
            }

            break;
        }
    }

    @Override
    public final void drawContent(AbstractChartPainter g)
    {
        AxisTitleView shape = (AxisTitleView)data;
        AxisView axisView = (AxisView)shape.parent;
        if(axisView.isVisible(1))
        {
            ArrayList labels = shape.labels;
            TextStyle desc = shape.getTextStyle();
            java.awt.Rectangle bounds[] = shape.labelBounds;
            ChartTextLayout layout = shape.textLayout;
            short rotation = shape.rotation;
            byte queryId = ((ChartGroup)shape.data).axisInfo.labelPosition;
            byte axisPlaccement = axisView.placement;
            // True for value axes at placement 3 with position 3, or for four reversal, placement
            // and position combinations; it makes labels mirrored.
            boolean is3dOff = (shape.isCategoryAxis() || axisPlaccement != 3 || queryId != 3) && (!shape.reversed || axisPlaccement != 3 || queryId != 2) && (!shape.reversed || axisPlaccement != 1 || queryId != 1) && (shape.reversed || axisPlaccement != 3 || queryId != 1) && (shape.reversed || axisPlaccement != 1 || queryId != 2);
            boolean mirrorLabel = !is3dOff;
            int size = labels.size();
            if(desc != null)
                desc.font = shape.getFont();
            int i = 0;
            // A category axis with a positive range on axis type 0 draws no labels.
            boolean huffmanOid = shape.isCategoryAxis() && shape.getAxisScale().rangeValue > 0.0D && axisView.getAxisType() == 0;
            if(!huffmanOid && desc != null)
            {
                if(PlatformInfo.isDalvik())
                    desc.crossAt = axisView.getDefaultCrossAt();
                // isLabelVisible is rechecked each pass; labelBounds must have at least as many
                // entries as labels.
                while(shape.isLabelVisible() && i < size)
                {
                	desc.text = (String)labels.get(i);
                    // Mirrored labels get vertical code 3, others 2 at placements 0 and 2 and 1
                    // elsewhere; the horizontal code is 2 unless rotation is exactly 45.
                    int alignment = mirrorLabel ? 3 : axisPlaccement != 0 && axisPlaccement != 2 ? 1 : 2;
                    desc.horizontalAlignment = rotation == 45 ? mirrorLabel ? (byte)1 : (byte)3 : (byte)2;
                	desc.verticalAlignment = (byte)alignment;
                    layout.layoutTextAligned(desc, bounds[i], shape.labelFormat, shape.rotation);
                    g.drawPlot(layout, bounds[i]);
                    ++i;
                }
            }
        }
        if(axisView.isVisible(2))
        {
            ChartGroup groupModel = (ChartGroup)shape.data;
            LineFormatRec baseLine = groupModel.getPrimaryAxis().properties;
            // Ticks are skipped when their type is 0 or the shape hides ticks.
            boolean hasPlus = shape.getMajorTickType() != 0 && !shape.isTickHidden();
            if(hasPlus)
                if(shape.isCategoryAxis())
                    drawOffsetBars(g, shape, shape.getMajorTickType(), shape.majorTickPoints, baseLine, shape.getTickFormat(), false);
                else
                    drawSeriesBars(g, shape, shape.getMajorTickType(), shape.majorTickPoints, baseLine, false);
            boolean hasMinus = shape.getMinorTickType() != 0 && !shape.isTickHidden();
            if(hasMinus)
                if(shape.isCategoryAxis())
                    drawOffsetBars(g, shape, shape.getMinorTickType(), shape.minorTickPoints, baseLine, shape.getTickFormat(), true);
                else
                    drawSeriesBars(g, shape, shape.getMinorTickType(), shape.minorTickPoints, baseLine, true);
        }
    }
}
