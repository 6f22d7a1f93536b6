/*
 * Writes the w:pgBorders element: the optional z-order, display and offset-from attributes first,
 * then the inherited borders as child content, then the closing tag. Each option is stored as a
 * nullable Integer index, and write maps it to text through a NumberingConstants table; null
 * leaves the attribute out. The setters check ranges only in debug builds, so any int is stored,
 * and write silently drops an index outside the range it handles. clone gives an independent copy
 * whose borders are cloned too.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.NumberingConstants;
import com.tf.write.filter.DebugLog;

/**
 * This is a WordML element that holds page border properties.
 *
 */
public final class PageBorders
    extends PageBorderSet
    implements Cloneable
{
    private Integer zOrder;

    private Integer display;

    private Integer offsetFrom;

    public PageBorders()
    {
    }

    // -------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------

    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer writer)
    {
        writer.beginTag("w:pgBorders");

        Integer z_order = zOrder;
        if(z_order != null)
        {
            // Only 0 and 1 index Z_ORDER_VALUES; for example, 2 falls through the switch and no
            // w:z-order attribute is written.
            switch(z_order.intValue())
            {
            case 0:
            case 1:
                writer.attributeWithoutNamespace("w:z-order", NumberingConstants.Z_ORDER_VALUES[z_order.intValue()]);
                break;
            }
        }

        Integer display = this.display;
        if(display != null)
        {
            // Indexes 0 to 2 are mapped; the missing break does no harm because case 2 is the last
            // label.
            switch(display.intValue())
            {
            case 0:
            case 1:
            case 2:

                writer.attributeWithoutNamespace("w:display", NumberingConstants.DISPLAY_VALUES[display.intValue()]);
            }
        }

        Integer offset_from = offsetFrom;
        if(offset_from != null)
        {
            switch(offset_from.intValue())
            {
            case 0:
            case 1:
                writer.attributeWithoutNamespace("w:offset-from", NumberingConstants.OFFSET_FROM_VALUES[offset_from.intValue()]);
                break;
            }
        }

        // All attributes must be written before the borders, since the border children follow the
        // open tag.
        super.write(documentcontext, writer);
        writer.closeLastTag();
    }

    public final void setZOrder(int p)
    {
        if (DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(p == 0 || p == 1, "invalid z_order(" + p + ")", true);
        }

        zOrder = p;
    }

    public final void setDisplay(int p)
    {
        if (DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(p == 0 || p == 1 || p == 2, "invalid display(" + p + ")", true);
        }

        display = p;
    }

    @Override
    public final Object clone()
    {
        PageBorders result = new PageBorders();

        if (zOrder != null)
            result.setZOrder(zOrder.intValue());
        if (display != null)
            result.setDisplay(display.intValue());
        if (offsetFrom != null)
            result.setOffsetFrom(offsetFrom.intValue());

        // Copying the flags keeps the copy's getters from replacing the cloned borders with new,
        // empty ones.
        result.flags = flags;

        if (top != null)
            result.top = (Border) top.clone();
        if (right != null)
            result.right = (Border) right.clone();
        if (bottom != null)
            result.bottom = (Border) bottom.clone();
        if (left != null)
            result.left = (Border) left.clone();

        return result;
    }

    public final void setOffsetFrom(int p)
    {
        if (DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(p == 0 || p == 1, "invalid offset-from(" + p + ")", true);
        }

        offsetFrom = p;
    }

    public final Integer getZOrder()
    {
        return zOrder;
    }

    public final Integer getDisplay()
    {
        return display;
    }

    public final Integer getOffsetFrom()
    {
        return offsetFrom;
    }
}
