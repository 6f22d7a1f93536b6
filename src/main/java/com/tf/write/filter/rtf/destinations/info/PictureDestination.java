/*
 * Writes each text chunk of the group into the protection hash value of the DocumentProtection
 * taken from the properties destination.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.DocumentPropertiesDestination;
import com.tf.write.filter.xmlmodel.wordml.DocumentProtection;

public final class PictureDestination extends AbstractDestination{
    private DocumentProtection picture;
    public PictureDestination(RTFReader reader, DocumentPropertiesDestination dst){
        super(reader);
        picture = dst.getPageProps();
    }

    @Override
    public final void handleText(String text){
        // Each call replaces the value rather than appending, so only the last chunk remains.
        picture.protection.hashValue = text;
    }
}
