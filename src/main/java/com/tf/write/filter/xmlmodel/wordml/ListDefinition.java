/*
 * Writes one w:listDef element. It carries the listDefId attribute, then the optional children
 * lsid, plt, tmpl, name, styleLink and listStyleLink, and then each ListLevel in the order added.
 * The lsid, plt, tmpl and name values live in a public Hashtable and are written only when
 * present; lsid and tmpl go out as 8-digit upper-case hex through toHexId. fillIndents reads level
 * start values back into an array.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

import java.util.Hashtable;
import java.util.Vector;

public final class ListDefinition implements XmlWriter
{
    // Key-value collection.
    public Hashtable properties;
    
    // List level definitions (Vector of ListLevel instances).
    public Vector levels;
    
    // Counter of listDefId.
    public int listDefId;
    
    // listStyleLink
    public String listStyleLink;
    // styleLink
    public String styleLink;
        
    // Constructor.
    public ListDefinition()
    {
        this.properties = new Hashtable();
        this.levels = new Vector();
        this.listDefId = 0; 
        this.listStyleLink = null;
        this.styleLink = null;
    }
    
    //
    // LSID.
    //

    public final Integer getLsid()
    {
        return (Integer)this.properties.get("lsid");
    }

    public final void setLsid(int lsid)
    {
        this.properties.put("lsid", new Integer(lsid));
    }

    //
    // PLT
    //

    public final String getPlt()
    {
        return (String)this.properties.get("plt");
    }

    public final void setPlt(String plt)
    {
        this.properties.put("plt", plt);
    }

    //
    // TMPL.
    //

    public final Integer getTmpl()
    {
        return (Integer)this.properties.get("tmpl");
    }

    public final void setTmpl(int tmpl)
    {
        this.properties.put("tmpl", new Integer(tmpl));
    }

    //
    // name.
    //

    public final String getName()
    {
        // There is no setter for this one, so the element appears only if a caller puts "name"
        // into the public properties table.
        return (String)this.properties.get("name");
    }

    //
    // List level management.
    //

    public final ListLevel getLevel(int index)
    {
        ListLevel result = null;

        // Out-of-range indexes return null: with 3 levels, index 3 fails 3 >= 4.
        if(index >= 0 && levels.size() >= index + 1)
            result = (ListLevel)levels.elementAt(index);

        return result;
    }

    public final void addLevel(ListLevel newListLevel)
    {
        this.levels.addElement(newListLevel);

        // The check runs after the add, so a tenth level is already stored when it is reported.
        if(DebugLog.DEBUG)
            DebugLog.checkTrace(this.levels.size() <= 9, true);
    }

    //
    // XmlWriter implementation.
    //

    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
        // Key name.
        serializer.beginTag("w:listDef");
        
        // listDefId.
        serializer.attributeWithoutNamespace("w:listDefId", "" + 
            this.listDefId);
        
        // LSID.
        if(this.getLsid() != null)
        {
            serializer.beginTag("w:lsid");
            // For example lsid 255 is written as 000000FF.
            serializer.attributeWithoutNamespace("w:val", 
                ListDefinition.toHexId(this.getLsid().intValue()));
            serializer.closeLastTag();
        }
        
        // PLT.
        if(this.getPlt() != null)
        {
            serializer.beginTag("w:plt");
            serializer.attributeWithoutNamespace("w:val", this.getPlt());
            serializer.closeLastTag();
        }

        // TMPL.
        if(this.getTmpl() != null)
        {
            serializer.beginTag("w:tmpl");
            serializer.attributeWithoutNamespace("w:val", 
                ListDefinition.toHexId(this.getTmpl().intValue()));
            serializer.closeLastTag();
        }

        // Name.
        if(this.getName() != null)
        {
            serializer.beginTag("w:name");
            serializer.attributeWithoutNamespace("w:val", this.getName());
            serializer.closeLastTag();
        }

        // Style link.
        if(this.styleLink != null)
        {
            serializer.beginTag("w:styleLink");
            serializer.attributeWithoutNamespace("w:val", styleLink);
            serializer.closeLastTag();
        }
        
        // Link to the list style definition.
        if(this.listStyleLink != null)
        {
            serializer.beginTag("w:listStyleLink");
            serializer.attributeWithoutNamespace("w:val", listStyleLink);
            serializer.closeLastTag();
        }

        // Write the list levels, if any.
        if(DebugLog.DEBUG)
            DebugLog.checkTrace(levels.size() <= 9, true);
        
        // Levels are written in insertion order, not ordered by any level number.
        for(int index = 0; index < levels.size(); index++)
            ((ListLevel)levels.elementAt(index)).write(context, serializer);

        // Close the tag.
        serializer.closeLastTag();
    }
    
    //
    // Public static methods.
    //
    
    // Formats the id as an 8-digit upper-case hex string.
    public static final String toHexId(int id)
    {
        StringBuffer deciderName = new StringBuffer();
        // A negative id already yields eight hex digits, for example -1 gives ffffffff, so no
        // padding is added.
        deciderName.append(Integer.toHexString(id));

        // An int never gives more than eight hex digits, so num is at least zero; for example 255
        // gives ff and num 6.
        int num = 8 - deciderName.length();

        for(int index = 0; index < num; ++index)
            deciderName.insert(0, '0');

        // Example: ff padded to 000000ff, then upper-cased to 000000FF.
        return deciderName.toString().toUpperCase();
    }

    public final void fillIndents(int[] indents)
    {
        int defaultValue = 0;
        if(indents == null)
            indents = new int[9];

        for(int index = 0; index < indents.length; index++)
        {
            // For each index that has a level, it stores that level's start, or carries forward
            // the last start seen (initially 0) when the level has none. Slots without a level
            // stay unchanged, so starts 1, none, 3 give 1, 1, 3.
            ListLevel level = this.getLevel(index);

            if(level != null)
            {
                if(level.getStart() != null)
                    defaultValue = level.getStart().intValue();
                
                indents[index] = defaultValue;
            }
        }
    }
}
