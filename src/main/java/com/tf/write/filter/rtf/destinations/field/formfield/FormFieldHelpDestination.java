package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.model.properties.ExitMacroProperties;
import com.tf.write.model.properties.FormFieldProperties;

/**
 * Destination that stores the exit macro of a form field.
 * 
 */
public final class FormFieldHelpDestination extends AbstractDestination {
    private FormFieldProperties properties;
    
    /**
     * constructor of this class
     * 
     * @param reader
     * @param properties the data object
     */
    public FormFieldHelpDestination(RTFReader reader, FormFieldProperties properties) {
        super(reader);
        
        this.properties = properties;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendBytes(byte[])
     */
    @Override
    public final void appendBytes(byte[] src) {
        // A fresh object is made on every call, so the stored exit macro only ever holds the
        // latest chunk.
        ExitMacroProperties exitMacro = new ExitMacroProperties();
        // use code page of the document to convert bytes to string
        String s = com.tf.write.filter.rtf.util.CodePage.decode(src, reader.getEncoding());
        
        // In binary mode the name stays unset, yet the new object below still replaces the stored
        // exit macro.
        if (isBinary()) {
            appendText(s.substring(1));
            setBinary(false);
        } else {
            exitMacro.macroName = s;
        }
            
        // This runs on both branches, so any earlier exit macro object is discarded.
        properties.exitMacro = exitMacro;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
     */
    @Override
    public final void handleText(String s) {
        // The new object replaces the previous one, so the text is not added to an earlier name.
        ExitMacroProperties exitMacro = new ExitMacroProperties();
        exitMacro.macroName = s;
            
        properties.exitMacro = exitMacro;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendChar(int)
     */
    @Override
    public final void appendChar(int c) {
        ExitMacroProperties exitMacro = new ExitMacroProperties();
        exitMacro.macroName = Character.toString((char) c);
            
        properties.exitMacro = exitMacro;
    }
}
