/*
 * Builds one w:instrText element for a field. The code first picks a keyword prefix from
 * fieldType, then adds the field text, passed through XmlTextWriter and put in quotes for the DATE
 * and TIME codes. It then adds any format switches, and the whole instruction is assembled in a
 * StringWriter and emitted as a single text node. If deletedText is set, a w:delText element is
 * opened before w:instrText closes, so it ends up nested inside it.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlTextWriter;

import java.io.IOException;
import java.io.StringWriter;

public final class FieldInstr implements XmlValue
{
    /**
     * Drives both the prefix switch in write and isQuoted, so codes 16 and 67 must stay in step
     * between the two.
     */
    public int fieldType;
    /**
     * May be null, in which case only the prefix and switches are written, with no quotes.
     */
    public StringBuffer text;
    
    // special field switches.
    
    public boolean cardText;
    public boolean mergeFormat;
    /**
     * When non-null, its text is written in a w:delText child of the instruction element.
     */
    public String deletedText;
    
    private String getText()
    {
        return this.text != null ? this.text.toString() : null;
    }
    
    // DATE and TIME field texts are written in quotes.
    private boolean isQuoted()
    {
        boolean result = false;
        
        // Only codes 16 and 67 are quoted, the same codes that write maps to the DATE and TIME
        // prefixes.
        switch(this.fieldType)
        {
            case 16:
            case 67:
                result = true;
                break;
        }
        
        return result;
    }

    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
        serializer.beginTag("w:instrText");
        
        // Field type...
        
        String tagValue;
        
        // Example: code 16 with text yyyy gives DATE \@ "yyyy". Code 46 has no trailing space, so
        // any text follows PAGE directly, and an unknown code adds no prefix at all.
        switch(this.fieldType)
        {
            case 16:
                tagValue = "DATE \\@ ";
                break;
                
            case 67:
                tagValue = "TIME \\@ ";
                break;
                
            case 20:
                tagValue = "EQ ";
                break;
                
            case 26:
                tagValue = "HYPERLINK ";
                break;
                
            case 46:
                tagValue = "PAGE";
                break;
                
            case 58:
                tagValue = "SEQ ";
                break;
                
            default:
                tagValue = "";
                break;
        }
        
        StringWriter fieldWriter = new StringWriter();
        
        fieldWriter.write(tagValue);
        
        // Field text...
        if(this.getText() != null)
        {
            if(isQuoted() == true)
                fieldWriter.write("\"");
            
            try 
            {
                // An IOException is printed and swallowed, and the closing quote and switches are
                // still appended.
                XmlTextWriter.write(fieldWriter, this.getText());
            }
            catch(IOException exc)
            {
                exc.printStackTrace();
            }
            
            if(isQuoted() == true)
                fieldWriter.write("\"");
        }
        
        // special switches.
        if(this.cardText == true)
            fieldWriter.write(" \\* CardText");
        
        // Both switches may be written, CardText first: " \* CardText \* MERGEFORMAT".
        if(this.mergeFormat == true)
            fieldWriter.write(" \\* MERGEFORMAT");
        
        // Write the field instruction.
        fieldWriter.flush();
        
        serializer.writeText(fieldWriter.toString());
        
        // Deleted text.
        if(this.deletedText != null)
        {
            // Opened while w:instrText is still the last open tag, so this element becomes its
            // child.
            serializer.beginTag("w:delText");
            serializer.writeText(this.deletedText);
            serializer.closeLastTag();
        }

        // Closes w:instrText; any w:delText was already closed at the step above.
        serializer.closeLastTag();
    }
}
