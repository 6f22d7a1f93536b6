/*
 * Writes a w:footnotePr element. Inside it come first the NumberingLevel content written by the
 * superclass, then every Footnote in the order it was added.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

import java.util.Vector;

public final class FootnotePr extends NumberingLevel implements XmlWriter
{
    // Vector of Footnote instances.
    public Vector footnotes;
    
    public FootnotePr()
    {
        this.footnotes = new Vector();
    }
    
    public final void addFootnote(Footnote footnote)
    {
        // No null or duplicate check is made; whatever is added is cast to Footnote and written.
        this.footnotes.addElement(footnote);
    }
    
    public final void write(DocumentContext context,
            TagTrackingSerializer serializer)
    {
        // The superclass content is written after this tag opens, so it lands inside w:footnotePr.
        serializer.beginTag("w:footnotePr");
        
        // Write the contents of the base class.
        super.write(context, serializer); 
        // Write all the footnotes.
        for(int index = 0; index < footnotes.size(); index++)
            ((Footnote)footnotes.elementAt(index)).write(context, serializer);
        // End tag.
        serializer.closeLastTag();
    }
}
