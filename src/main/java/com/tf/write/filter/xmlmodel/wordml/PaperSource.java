/*
 * Holds the optional first and other paper source values and writes whichever are set as decimal
 * attributes of one w:paperSrc element. Unset values are null and stay out of both the output and
 * the copy made by clone.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class PaperSource
    implements XmlWriter, Cloneable
{
    private Integer first;

    private Integer other;

    public final Integer getFirst()
    {
        return first;
    }

    public final void setFirst(int p)
    {
        first = p;
    }

    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer out)
    {
        // With neither value set, the element is still written, with no attributes.
        out.beginTag("w:paperSrc");
        if (first != null)
            out.attributeWithoutNamespace("w:first", first.toString());
        if (other != null)
            out.attributeWithoutNamespace("w:other", other.toString());
        out.closeLastTag();
    }

    public final Integer getOther()
    {
        return other;
    }

    public final void setOther(int p)
    {
        other = p;
    }

    @Override
    public final Object clone()
    {
        PaperSource result = new PaperSource();

        if (first != null)
            result.setFirst(first.intValue());
        if (other != null)
            result.setOther(other.intValue());
        return result;
    }
}
