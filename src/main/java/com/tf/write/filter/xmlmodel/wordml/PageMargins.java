/*
 * Holds seven optional page margin values and writes them as attributes of one w:pgMar element.
 * Each value is a nullable Integer that its setter boxes from an int. write emits only the values
 * that were set, in the order top, right, bottom, left, header, footer, gutter, as plain decimal
 * text. The numbers are written unchanged, with no unit conversion or range check. clone produces
 * a copy with the same set values and leaves unset ones null.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class PageMargins
    implements XmlWriter, Cloneable
{
    private Integer top;

    private Integer right;

    private Integer bottom;

    private Integer left;

    private Integer header;

    private Integer footer;

    private Integer gutter;

    public final Integer getTop()
    {
        return top;
    }

    /**
     * Negative values are accepted and later written as they are.
     */
    public final void setTop(int p)
    {
        top = p;
    }

    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer out)
    {
        // An object with no value set still writes an empty w:pgMar element.
        out.beginTag("w:pgMar");
        if (top != null)
            out.attributeWithoutNamespace("w:top", top.toString());
        if (right != null)
            out.attributeWithoutNamespace("w:right", right.toString());
        if (bottom != null)
            out.attributeWithoutNamespace("w:bottom", bottom.toString());
        if (left != null)
            out.attributeWithoutNamespace("w:left", left.toString());
        if (header != null)
            out.attributeWithoutNamespace("w:header", header.toString());
        if (footer != null)
            out.attributeWithoutNamespace("w:footer", footer.toString());
        if (gutter != null)
            out.attributeWithoutNamespace("w:gutter", gutter.toString());
        out.closeLastTag();
    }

    public final Integer getRight()
    {
        return right;
    }

    public final void setRight(int p)
    {
        right = p;
    }

    public final Integer getBottom()
    {
        return bottom;
    }

    public final void setBottom(int p)
    {
        bottom = p;
    }

    @Override
    public final Object clone()
    {
        // Only set values are copied, so a margin that was never set stays null in the copy and is
        // also left out when the copy is written.
        PageMargins result = new PageMargins();

        if (top != null)
            result.setTop(top.intValue());
        if (right != null)
            result.setRight(right.intValue());
        if (bottom != null)
            result.setBottom(bottom.intValue());
        if (left != null)
            result.setLeft(left.intValue());
        if (header != null)
            result.setHeader(header.intValue());
        if (footer != null)
            result.setFooter(footer.intValue());
        if (gutter != null)
            result.setGutter(gutter.intValue());
        return result;
    }

    public final Integer getLeft()
    {
        return left;
    }

    public final void setLeft(int p)
    {
        left = p;
    }

    public final Integer getHeader()
    {
        return header;
    }

    public final void setHeader(int p)
    {
        header = p;
    }

    public final Integer getFooter()
    {
        return footer;
    }

    public final void setFooter(int p)
    {
        footer = p;
    }

    public final Integer getGutter()
    {
        return gutter;
    }

    public final void setGutter(int p)
    {
        gutter = p;
    }
}
