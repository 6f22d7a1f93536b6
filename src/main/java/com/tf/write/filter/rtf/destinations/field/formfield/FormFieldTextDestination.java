/*
 * Sets the format string of a text form field, reached through the TextProperties stored as the
 * field's type in the shared FormFieldProperties. Every entry point replaces format with its
 * input, so only the last chunk delivered to the destination remains. If the type is anything
 * other than TextProperties, including null, all three methods do nothing.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.TextProperties;

/**
 * Destination that stores the format of a text form field.
 * 
 */
public final class FormFieldTextDestination extends AbstractDestination {
    private FormFieldProperties properties;
    
    /**
     * constructor of this class
     * 
     * @param reader
     * @param properties the data object
     */
    public FormFieldTextDestination(RTFReader reader, FormFieldProperties properties) {
        super(reader);
        
        this.properties = properties;
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendBytes(byte[])
     */
    @Override
    public final void appendBytes(byte[] src) {
        if (true == properties.type instanceof TextProperties) {
            TextProperties textProps = (TextProperties) properties.type;
            // use code page of the document to convert bytes to string
            String s = com.tf.write.filter.rtf.util.CodePage.decode(src, reader.getEncoding());
            
            // Binary mode sends the decoded string, minus its first character, to the inherited
            // text buffer instead of format, then turns binary mode off so later chunks are
            // stored.
            if (isBinary()) {
                appendText(s.substring(1));
                setBinary(false);
            } else {
                textProps.format = s;
            }
        }
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
     */
    @Override
    public final void handleText(String s) {
        if (true == properties.type instanceof TextProperties) {
            TextProperties textProps = (TextProperties) properties.type;
            textProps.format = s;
        }
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendChar(int)
     */
    @Override
    public final void appendChar(int c) {
        if (true == properties.type instanceof TextProperties) {
            TextProperties textProps = (TextProperties) properties.type;
            // The int is narrowed to one char, so a value above 0xFFFF keeps only its low 16 bits.
            textProps.format = Character.toString((char) c);
        }
    }
}
