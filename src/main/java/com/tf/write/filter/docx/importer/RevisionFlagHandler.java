package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * Parses the on/off val attribute and sets the revision flag in documentSettings only when it is
 * on. An off value leaves the setting unchanged rather than clearing it.
 */
final class RevisionFlagHandler extends WebSettingsHandlerBase {
    
    private final DocxImportContext reader;
    
    RevisionFlagHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        boolean revision = ST_OnOff.parse(val).isOn();
        
        if (revision) {
            
            reader.documentSettings.setRevisionFlag(revision);
        }
    }
}
