/*
 * Builds a date from control values and, on its last close, stores it in the lastPrinted field of
 * the given DocumentProperties.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;

public final class ModifiedDateDestination extends AbstractDateDestination{
    private DocumentProperties target;

    public ModifiedDateDestination(RTFReader reader, DocumentProperties p){
        super(reader);
        target = p;
    }

    /**
     * Text is ignored, so only numeric control values shape the date.
     */
    @Override
    public final void handleText(String text){
    }

    @Override
    public final void onLastClose(){
        target.lastPrinted = getDate();
    }

}
