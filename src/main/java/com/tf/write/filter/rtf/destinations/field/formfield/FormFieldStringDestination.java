package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.model.properties.FormFieldProperties;

/**
 * Destination that stores the help text of a form field.
 * 
 */
public final class FormFieldStringDestination extends AbstractDestination {
    private FormFieldProperties properties;
    
    /**
     * constructor of this class
     * 
     * @param reader
     * @param properties the data object
     */
    public FormFieldStringDestination(RTFReader reader, FormFieldProperties properties) {
        super(reader);
        
        this.properties = properties;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendBytes(byte[])
     */
    @Override
    public final void appendBytes(byte[] src) {
        // use code page of the document to convert bytes to string
        String s = com.tf.write.filter.rtf.util.CodePage.decode(src, reader.getEncoding());
        
        // In binary mode the first decoded character is dropped and the rest goes to the shared
        // text buffer, not the help text. Clearing the flag limits this to one chunk.
        if (isBinary()) {
            appendText(s.substring(1));
            setBinary(false);
        } else {
            // The value is replaced, not appended. The last chunk of bytes, text or character
            // becomes the help text.
            properties.helpText = s;
        }
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
     */
    @Override
    public final void handleText(String s) {
        properties.helpText = s;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendChar(int)
     */
    @Override
    public final void appendChar(int c) {
        properties.helpText = Character.toString((char) c);
    }
}
