/*
 * Writes a w:revisionView element only when the view flag byte differs from the base flag byte,
 * and lists as off each view category whose bit is clear.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class RevisionView
    implements XmlWriter
{

    private byte baseFlags;
    private byte viewFlags;

    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer out)
    {
        // Bits 1, 2, 4, 8 and 16 stand for markup, comments, ins-del, formatting and ink
        // annotations. For example, viewFlags 0x1D with a different baseFlags writes only
        // w:comments="off", since bit 2 is the only clear bit; set bits never produce an
        // attribute.
        if (viewFlags != baseFlags)
        {
            out.beginTag("w:revisionView");
            if ((viewFlags & 1) == 0)
                out.attributeWithoutNamespace("w:markup", "off");
            if ((viewFlags & 2) == 0)
                out.attributeWithoutNamespace("w:comments", "off");
            if ((viewFlags & 4) == 0)
                out.attributeWithoutNamespace("w:ins-del", "off");
            if ((viewFlags & 8) == 0)
                out.attributeWithoutNamespace("w:formatting", "off");
            if ((viewFlags & 0x10) == 0)
                out.attributeWithoutNamespace("w:ink-annotations", "off");
            out.closeLastTag();
        }
    }
    public final boolean isMarkup()
    {
        return (viewFlags & 1) != 0;
    }

    public final boolean isComments()
    {
        return (viewFlags & 2) != 0;
    }

    public final boolean isInsDel()
    {
        return (viewFlags & 4) != 0;
    }

    public final boolean isFormatting()
    {
        return (viewFlags & 8) != 0;
    }

    public final boolean isInkAnnotations()
    {
        return (viewFlags & 16) != 0;
    }
}
