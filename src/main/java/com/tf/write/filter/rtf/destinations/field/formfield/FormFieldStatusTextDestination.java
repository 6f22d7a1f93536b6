/*
 * Records the entry macro of a form field: each chunk of text becomes the macroName of a new
 * EntryMacroProperties that replaces the field's entryMacro. The chunk may arrive as decoded
 * bytes, as a string or as a single character. Because each call builds a fresh object, only the
 * last chunk survives; for example, text "Run" followed by char 'X' leaves macroName "X".
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.model.properties.EntryMacroProperties;
import com.tf.write.model.properties.FormFieldProperties;

/**
 * Destination that stores the entry macro of a form field.
 * 
 */
public final class FormFieldStatusTextDestination extends AbstractDestination {
    private FormFieldProperties properties;
    
    /**
     * constructor of this class
     * 
     * @param reader
     * @param properties the data object
     */
    public FormFieldStatusTextDestination(RTFReader reader, FormFieldProperties properties) {
        super(reader);
        
        this.properties = properties;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendBytes(byte[])
     */
    @Override
    public final void appendBytes(byte[] src) {
        EntryMacroProperties entryMacro = new EntryMacroProperties();
        // use code page of the document to convert bytes to string
        String s = com.tf.write.filter.rtf.util.CodePage.decode(src, reader.getEncoding());
        
        // In binary mode the decoded string minus its first character goes to the inherited text
        // buffer, so macroName stays unset on the new object, which is still assigned below;
        // binary mode is then cleared.
        if (isBinary()) {
            appendText(s.substring(1));
            setBinary(false);
        } else {
            entryMacro.macroName = s;
        }
            
        properties.entryMacro = entryMacro;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
     */
    @Override
    public final void handleText(String s) {
        EntryMacroProperties entryMacro = new EntryMacroProperties();
        entryMacro.macroName = s;
            
        properties.entryMacro = entryMacro;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendChar(int)
     */
    @Override
    public final void appendChar(int c) {
        EntryMacroProperties entryMacro = new EntryMacroProperties();
        entryMacro.macroName = Character.toString((char) c);
            
        properties.entryMacro = entryMacro;
    }
}
