/*
 * Supplies the ShapeConverter hooks that ChartRecordParser.convertDrawing hands to a
 * ShapeTreeBuilder for chart drawings. createBounds turns anchors into bounds, returning
 * ChildBounds2 for absolute anchors, the only kind convertChildBounds accepts. createShapeInstance
 * takes shape objects from the source ShapeContainer and tags them with their page index and
 * data-map entry, and convertTextbox attaches the CellFormatStyle stored in the container's data
 * store, which is fetched once at construction.
 */
package com.tf.cvchart.filter;

import com.tf.cvchart.doc.ChartContainer;
import com.tf.cvchart.doc.ChartDataStore;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.OptUtils;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ShapeConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.util.DrawingUtil;
import com.tf.spreadsheet.doc.CellFormatStyle;
import com.tf.spreadsheet.doc.ChildBounds2;
import com.tf.spreadsheet.filter.FilterUtils;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class EscherConverter extends ShapeConverter
{

    public EscherConverter(DocumentSession s, ShapeContainer shapeFactory, ChartContainer chartContext)
    {
        super(s);
        this.shapeFactory = shapeFactory;
        this.chartContext = chartContext;
        chartData = chartContext.getDataStore();
    }

    /**
     * Both the parent bounds and the shape's own bounds must be ChildBounds2; the shape's
     * rectangle is replaced by one relative to the group rectangle, and groupBounds is not used.
     */
    public final void convertChildBounds(IShape shape, Bounds parentBounds, Bounds groupBounds)
    {
        Rectangle grpRect = ((ChildBounds2)parentBounds).getBounds();
        Rectangle childRect = ((ChildBounds2)shape.getBounds()).getBounds();
        shape.setBounds(new ChildBounds(DrawingUtil.toRelativeBounds(grpRect, childRect)));
    }

    public final void convertData(MRecord mrecord, IShape shape)
    {
    }

    public final void convertExOpt(MsofbtExOPT msofbtexopt, IShape shape)
    {
    }

    @Override
    public final void convertOpt(MsofbtOPT msofbtopt, IShape shape)
    {
        // Shape type 75 gets its aspect ratio locked when the option reads -1, set before the base
        // conversion runs on the same options.
        if(shape.getShapeType() == 75 && OptUtils.getLockAspectRatio(msofbtopt) == -1)
            shape.setLockAspectRatio(true);
        super.convertOpt(msofbtopt, shape);
    }

    public final void convertTextbox(MRecord mrecord, IShape shape)
    {
        // The shape's index on the chart page selects the stored style; with no entry the shape is
        // left unchanged.
        int workbookIndex = FilterUtils.getShapeIndex(chartContext.getPage(), shape);
        CellFormatStyle cellFormat = chartData.getWorkbook(workbookIndex);
        if(cellFormat != null)
            shape.setClientTextbox(cellFormat);
    }

    public final Bounds createBounds(MsofbtAnchor anchor, IShape shape)
    {
        byte byteBuffer[] = anchor.m_anchor;
        ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // A client anchor holds nine shorts whose 2nd, 4th, 6th and 8th are the edges, each
        // divided by 4000: left 1000 becomes 0.25.
        if((Object)anchor instanceof MsofbtClientAnchor)
        {
            buffer.getShort();
            short left = buffer.getShort();
            buffer.getShort();
            short top = buffer.getShort();
            buffer.getShort();
            short right = buffer.getShort();
            buffer.getShort();
            short bottom = buffer.getShort();
            buffer.getShort();
            RatioBounds ratioBounds = new RatioBounds();
            ratioBounds.left = (double)left / 4000D;
            ratioBounds.top = (double)top / 4000D;
            ratioBounds.right = (double)right / 4000D;
            ratioBounds.bottom = (double)bottom / 4000D;
            return new ChildBounds(ratioBounds);
        } else
        {
            // Four ints give left, top, right and bottom; the last two become width and height, so
            // 100, 50, 400, 250 gives Rectangle(100, 50, 300, 200).
            int left = buffer.getInt();
            int top = buffer.getInt();
            int right = buffer.getInt() - left;
            int bottom = buffer.getInt() - top;
            Rectangle rectangle = new Rectangle(left, top, right, bottom);
            // Group shapes keep the rectangle as their group bounds, other shapes as their anchor
            // rectangle.
            shape.put(shape instanceof GroupShape ? IShape.GROUP_BOUNDS_RECT : IShape.ANCHOR_RECT, rectangle);
            return new ChildBounds2(rectangle);
        }
    }

    /**
     * Only a container whose MsofbtSp child reports group-or-placeholder yields a shape; any other
     * yields null.
     */
    public final IShape createShapeInstance(MContainer container)
    {
        MsofbtSp sp = (MsofbtSp)(Object)container.findChildByType(61450);
        IShape shape = null;
        if(sp.isGroupOrPlaceholder())
        {
            shape = shapeFactory.findShape(sp.getRecordSize(), false, false);
            int shapeId = (int)sp.spid;
            // The spid becomes a page shape index, which also keys the data map.
            int shapeIndex = FilterUtils.toShapeIndex(chartContext.getPage(), shapeId);
            shape.put(IShape.SHAPE_INDEX, shapeIndex);
            shape.put(IShape.SHAPE_DATA, chartData.getDataMap().get(shapeIndex));
            shape.put(IShape.OLE_SHAPE, sp.isOleShape());
        }
        return shape;
    }

    private ChartContainer chartContext;
    private ChartDataStore chartData;
    private ShapeContainer shapeFactory;
}
