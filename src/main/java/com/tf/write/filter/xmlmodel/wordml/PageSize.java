/*
 * Holds page width, height, orientation and paper code in a small Hashtable and writes them as
 * attributes of one w:pgSz element, in the order width, height, orientation, code. Each value is
 * optional, and write skips any key that was never set.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.AlignmentNames;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Hashtable;

public final class PageSize
    implements AlignmentNames, XmlWriter, Cloneable
{
    /**
     * Keys are "w", "h", "orient" and "code", and the values are always non-null Integers.
     */
    private Hashtable attributes = new Hashtable(4);

    public final Integer getCode()
    {
        return (Integer)attributes.get("code");
    }

    public final void setCode(int p)
    {
        attributes.put("code", new Integer(p));
    }

    @Override
    public final void write( DocumentContext documentcontext , TagTrackingSerializer out)
    {
        out.beginTag("w:pgSz");
        // Width and height are written as decimal numbers without a range check.
        if (getWidth() != null)
            out.attributeWithoutNamespace("w:w", Integer.toString(getWidth().intValue()));
        if (getHeight() != null)
            out.attributeWithoutNamespace("w:h", Integer.toString(getHeight().intValue()));

        // Any orientation other than 0 or 1 writes no w:orient attribute; the setter reports such
        // values only in debug builds.
        if (getOrientation() != null)
        {
            // 0 = portrait, 1 = landscape
            if (getOrientation().intValue() == 0)
                out.attributeWithoutNamespace("w:orient", "portrait");
            else
            if (getOrientation().intValue() == 1)
                out.attributeWithoutNamespace("w:orient", "landscape");
        }
        if (getCode() != null)
            out.attributeWithoutNamespace("w:code", Integer.toString(getCode().intValue()));
        out.closeLastTag();
    }

    public final Integer getWidth()
    {
        return (Integer) attributes.get("w");
    }

    public final void setWidth(int p)
    {
        attributes.put("w", new Integer(p));
    }

    public final Integer getHeight()
    {
        return (Integer) attributes.get("h");
    }

    public final void setHeight(int p)
    {
        attributes.put("h", new Integer(p));
    }

    @Override
    public final Object clone()
    {
        PageSize result = new PageSize();
        // Hashtable.clone copies the table but shares its values; because those are immutable
        // Integers, later setter calls on either object leave the other unchanged.
        result.attributes = (Hashtable)attributes.clone();
        return result;
    }

    public final Integer getOrientation()
    {
        return (Integer)attributes.get("orient");
    }

    public final void setOrientation(int p)
    {
        if (DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(p == 0 || p == 1, "invalid orient value(" + p + ")", true);
        }
        attributes.put("orient", new Integer(p));
    }
}
