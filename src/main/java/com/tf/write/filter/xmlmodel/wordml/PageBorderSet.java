/*
 * Holds up to four page borders (top, bottom, left, right), which the getters create lazily and
 * write outputs in a fixed order. A byte of flag bits records which getters have already created
 * their border. Subclasses such as the page border element add their own attributes around this
 * border output. setAll recolours only borders that already exist, so a caller that wants all four
 * recoloured calls initAll first. equals and hashCode both look only at the four border fields,
 * never at the flags, so the two stay consistent with each other.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Abstract border set
 *
 */
public abstract class PageBorderSet
    implements XmlWriter
{
    /**
     * bits set once the matching border has been created
     */
    protected byte flags;

    public Border top;

    public Border bottom;

    public Border left;

    public Border right;

    public PageBorderSet()
    {
        flags = 0;
        top = null;
        bottom = null;
        left = null;
        right = null;
    }

    public final Border getTop()
    {
        // Bit 0x1 marks top, 0x2 bottom, 0x4 left and 0x8 right. The bit, not the field, decides
        // whether a border is created, so a border stored in the public field while its bit is
        // clear is replaced on the first call.
        if ((flags & 0x1) == 0)
        {
            flags |= 1;
            top = new Border("top");
        }
        return top;
    }

    public void setAll(int color)
    {
        if (top != null)
            top.setColor(color);
        if (bottom != null)
            bottom.setColor(color);
        if (left != null)
            left.setColor(color);
        if (right != null)
            right.setColor(color);
    }

    @Override
    public void write(DocumentContext documentcontext, TagTrackingSerializer writer)
    {
        Border ptop = top;
        Border pleft = left;
        Border pbottom = bottom;
        Border pright = right;

        // Output order is top, left, bottom, right, which differs from the getter order; absent
        // borders are skipped.
        if (ptop != null)
            ptop.write(documentcontext, writer);
        if (pleft != null)
            pleft.write(documentcontext, writer);
        if (pbottom != null)
            pbottom.write(documentcontext, writer);
        if (pright != null)
            pright.write(documentcontext, writer);
    }

    public final Border getBottom()
    {
        if ((flags & 0x2) == 0)
        {
            flags |= 2;
            bottom = new Border("bottom");
        }
        return bottom;
    }

    public final Border getLeft()
    {
        if ((flags & 0x4) == 0)
        {
            flags |= 4;
            left = new Border("left");
        }
        return left;
    }

    public final Border getRight()
    {
        if ((flags & 0x8) == 0)
        {
            flags |= 8;
            right = new Border("right");
        }
        return right;
    }

    public void initAll()
    {
        getTop();
        getBottom();
        getLeft();
        getRight();
    }

    @Override
    public boolean equals(Object o)
    {
        boolean equal = false;

        if (o instanceof PageBorderSet)
        {
            PageBorderSet other = (PageBorderSet) o;
            equal = (top == null ? other.top == null : top.equals(other.top)) && (bottom == null ? other.bottom == null : bottom.equals(other.bottom)) && (left == null ? other.left == null : left.equals(other.left)) && (right == null ? other.right == null : right.equals(other.right));
        }
        return equal;
    }

    @Override
    public int hashCode()
    {
        int result = 17;

        result = 31 * result + (top == null ? 0 : top.hashCode());
        result = 31 * result + (bottom == null ? 0 : bottom.hashCode());
        result = 31 * result + (left == null ? 0 : left.hashCode());
        result = 31 * result + (right == null ? 0 : right.hashCode());
        return result;
    }
}
