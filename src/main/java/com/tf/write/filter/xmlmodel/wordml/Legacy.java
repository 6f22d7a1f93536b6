/*
 * Writes a w:legacy element with on, legacySpace and legacyIndent attributes, but only when legacy
 * is true. Otherwise nothing is written at all, whatever the two numbers hold.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Legacy settings, written as the w:legacy element.
 */
public final class Legacy implements XmlWriter
{
    // Legacy.
    public boolean legacy;
    // LegacySpace.
    public int legacySpace;
    // LegacyIndent.
    public int legacyIndent;

	public Legacy()
	{
		this.legacy = false;
		this.legacySpace = 0;
		this.legacyIndent = 0;
	}
	
    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
        // The spacing and indent values are ignored unless this flag is set.
        if(this.legacy == true)
        {
            serializer.beginTag("w:legacy");
            serializer.attributeWithoutNamespace("w:legacy", "on");
            // Both numbers are written as decimal text, for example 0 becomes "0".
            serializer.attributeWithoutNamespace("w:legacySpace", this.legacySpace + "");
            serializer.attributeWithoutNamespace("w:legacyIndent", this.legacyIndent + "");
            serializer.closeLastTag();
        }
    }
}
