/*
 * Collects the entries of a drop-down form field into the items list of the DropDownProperties
 * held as the field's type. The constructor creates the list only when it is absent, so an
 * existing list is kept and new entries are added after it in arrival order. Each chunk of text
 * becomes a new item, and duplicates are kept.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.model.properties.DropDownProperties;
import com.tf.write.model.properties.FormFieldProperties;

import java.util.ArrayList;

/**
 * define the destination for FORMFIELD list entry
 * 
 */
public final class FormFieldListEntryDestination extends AbstractDestination {
    private DropDownProperties listProperties;
    
    /**
     * constructor of this class
     * 
     * @param reader
     * @param properties the data object
     */
    public FormFieldListEntryDestination(RTFReader reader, FormFieldProperties properties) {
        super(reader);
        
        if (true == properties.type instanceof DropDownProperties) {
            listProperties = (DropDownProperties) properties.type;
            if (listProperties.items == null)
                listProperties.items = new ArrayList<String>();
        }
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendBytes(byte[])
     */
    @Override
    public final void appendBytes(byte[] src) {
        // use code page of the document to convert bytes to string
        String s = com.tf.write.filter.rtf.util.CodePage.decode(src, reader.getEncoding());
        
        // In binary mode the decoded string minus its first character goes to the inherited text
        // buffer rather than the list, and binary mode is cleared for the next chunk.
        if (isBinary()) {
            appendText(s.substring(1));
            setBinary(false);
        } else {
            listProperties.items.add(s);
        }
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
     */
    @Override
    public final void handleText(String s) {
        listProperties.items.add(s);
    }
    
    /**
     * @see com.tf.write.filter.rtf.destinations.AbstractDestination#appendChar(int)
     */
    @Override
    public final void appendChar(int c) {
        String s = Character.toString((char) c);
        listProperties.items.add(s);
    }
}
