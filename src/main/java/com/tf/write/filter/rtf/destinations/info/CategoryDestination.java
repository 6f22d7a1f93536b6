/*
 * Collects the group's text and, on its last close, stores it in the hyperlinkBase field of the
 * given DocumentProperties.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;

public final class CategoryDestination extends AbstractDestination{
    private DocumentProperties target = null;
    
    public CategoryDestination(RTFReader reader, DocumentProperties p){
        super(reader);
        target = p;
    } 
    
    @Override
    public final void handleText(String data){
        appendText(data);
    }

    @Override
    public final void onLastClose(){
        // The value written is the whole text gathered over the group's life.
        target.hyperlinkBase = text.toString();
    }

}
