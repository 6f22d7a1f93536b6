/*
 * Fills the calculation string of a text form field from the decoded text of its group, writing to
 * the TextProperties held as the type of the shared FormFieldProperties. Each of the three text
 * entry points replaces the value rather than appending to it, so the last chunk received wins.
 * When the field's type is not TextProperties, including when it is null, every call does nothing.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.TextProperties;

/**
 * Destination that stores the calculation text of a text form field.
 * 
 */
public final class FormFieldEntryMacroDestination extends AbstractDestination {
    private FormFieldProperties properties;
    
    /**
     * constructor of this class
     * 
     * @param reader
     * @param properties the data object
     */
    public FormFieldEntryMacroDestination(RTFReader reader, FormFieldProperties properties) {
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
            
            // In binary mode the decoded string, minus its first character, goes into the
            // inherited text buffer instead of the field, and binary mode is switched off so the
            // next chunk is stored normally.
            if (isBinary()) {
                appendText(s.substring(1));
                setBinary(false);
            } else {
                textProps.calculation = s;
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
            textProps.calculation = s;
        }
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendChar(int)
     */
    @Override
    public final void appendChar(int c) {
        if (true == properties.type instanceof TextProperties) {
            TextProperties textProps = (TextProperties) properties.type;
            // Example: handleText("A") followed by appendChar('B') leaves calculation as "B"; the
            // int is narrowed to a single char.
            textProps.calculation = Character.toString((char) c);
        }
    }
}
