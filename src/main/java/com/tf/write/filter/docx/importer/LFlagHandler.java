package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;

/*package*/ final class LFlagHandler extends SettingsHandler2 {
    
    private final DocxImportContext context;

    /**
     * Constructor <code>LFlagHandler</code>.
     * 
     */
    LFlagHandler( DocxImportContext context ) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {
              
        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean alignBordersAndEdges = ST_OnOff.parse(on).isOn();

        // Only an on value is written, so off never clears alignBordersAndEdges once it has been set.
        if(alignBordersAndEdges){
            context.settings.setAlignBordersAndEdges(alignBordersAndEdges);
        }                
    }

}
