/*
 * Writes a w:list element made of the ilfo attribute, a w:ilst child and each ListOverride2 level.
 * ilfo and ilst live in a private Hashtable filled by the setters. write requires both to be set
 * and throws InvalidFormatException without declaring it; this happens before any output, so
 * nothing partial is written.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.XmlWriter;
import lombok.SneakyThrows;

import java.util.Hashtable;
import java.util.Vector;

public final class ListOverride implements XmlWriter
{
    // Key-value collection.
    private Hashtable properties;
    
    // New LVLs. (Vector of ListOverride2 instances.)
    public Vector levels;
        
    public ListOverride()
    {
        this.properties = new Hashtable();
        this.levels = new Vector();
    }
    
    //
    // ilfo
    //

    public final Integer getIlfo()
    {
        return (Integer)this.properties.get("ilfo");
    }

    public final void setIlfo(int ilfo)
    {
        // ilfo must be positive, but this is only reported in DEBUG and the value is stored
        // anyway.
        if(DebugLog.DEBUG)
            DebugLog.checkTrace(ilfo > 0, true);

        this.properties.put("ilfo", new Integer(ilfo));
    }

    //
    // ilst
    //

    public final Integer getIlst()
    {
        return (Integer)this.properties.get("ilst");
    }

    public final void setIlst(int ilst)
    {
        this.properties.put("ilst", new Integer(ilst));
    }

    //
    // level
    //

    public final ListOverride2 getLevel(int level)
    {
        // Indexes at or past the size return null; the level must be non-negative, since a
        // negative one reaches Vector.get.
        return this.levels.size() < level + 1 ? null : (ListOverride2)this.levels.get(level);
    }

    //
    // XmlWriter implementation.
    //

    @SneakyThrows
    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
        // Validation comes before beginTag, so an invalid instance writes nothing.
        if(DebugLog.DEBUG)
            DebugLog.checkTrace(this.getIlfo() != null, true);

        // Check for a valid instance.
        if(this.getIlfo() == null)
            throw rethrow(new InvalidFormatException());
        if(DebugLog.DEBUG)
            DebugLog.checkTrace(this.getIlst() != null, true);

        // ilst is required as well, so the null test further down always passes.
        if(this.getIlst() == null)
            throw rethrow(new InvalidFormatException());
        
        if(DebugLog.DEBUG)
            DebugLog.checkTrace(this.getIlfo() != null, true);

        if(DebugLog.DEBUG)
            DebugLog.checkTrace(this.getIlfo().intValue() > 0, true);

        // The list is valid, write its data.
        
        // Key name.
        serializer.beginTag("w:list");
        
        // ilfo
        serializer.attributeWithoutNamespace("w:ilfo", "" + this.getIlfo());
        
        // ilst
        if(this.getIlst() != null)
        {
            serializer.beginTag("w:ilst");
            // Written as decimal text, for example ilst 3 gives w:val="3".
            serializer.attributeWithoutNamespace("w:val", "" + this.getIlst().intValue());
            serializer.closeLastTag();
        }
        
        // Level for this list.
        if(DebugLog.DEBUG)
            DebugLog.checkTrace(this.levels.size() <= 9, true);
        
        // Each override level is written in insertion order inside w:list.
        for(int index = 0; index < this.levels.size(); index++)
            ((ListOverride2)this.levels.elementAt(index)).write(context, serializer);
        
        // Close the tag.
        serializer.closeLastTag();
    }

    // throws the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable is thrown unchanged. The RuntimeException return
        // type only lets callers write throw rethrow(...), which Java flow analysis then treats as
        // ending the branch.
        throw (T) thrown;
    }
}
