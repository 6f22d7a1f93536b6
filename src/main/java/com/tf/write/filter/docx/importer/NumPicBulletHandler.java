/*
 * Stores the numPicBulletId attribute of the current element as an int in the shared context's
 * picBulletId field.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class NumPicBulletHandler extends NumberingHandlerBase {
    
    private final DocxImportContext reader;
    
    NumPicBulletHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    @Override
    public final void onStart(final String name, final Attributes atts) {

        // Each element overwrites picBulletId, so only the latest id is kept.
        final String nmpid = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPicBulletId");
        // parseInt throws NumberFormatException if numPicBulletId is missing or not decimal.
        reader.picBulletId = Integer.parseInt(nmpid);
    }
}
