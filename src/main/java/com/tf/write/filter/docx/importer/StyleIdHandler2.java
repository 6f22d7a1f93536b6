/*
 * Uses the val attribute as the style link of the current list properties and records it in
 * listStyleMap, keyed by that same list properties object.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class StyleIdHandler2 extends AbstractNumHandler {
    
    private final DocxImportContext reader;
    
    StyleIdHandler2(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String styleId = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        reader.listProps.setStyleLink(styleId);
        
        reader.listStyleMap.put(reader.listProps, styleId);
    }
}
