/*
 * Parses val as an ST_NumberFormat and stores its integer in the properties chosen by the parent
 * and grandparent names on stateStack. The names passed to the ElementPathHandler constructor are
 * the same three parent names onStart branches on.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_NumberFormat;

import org.xml.sax.Attributes;

final class NoteNumberFormatHandler extends ElementPathHandler {
    
    private final DocxImportContext reader;
    
    NoteNumberFormatHandler(final DocxImportContext reader) {
        
        super(new String[] {"endnotePr",
                "footnotePr",
                "lvl"});
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String parentName = getParentName(reader.stateStack);
        final String grandName = getGrandparentName(reader.stateStack);
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        // Computed once before the branch and reused by every target below.
        final int intVal = ST_NumberFormat.parse(val).getValue();
        
        // settings-level note properties go to settingsEndnoteProps or settingsFootnoteProps,
        // section-level ones to sectionEndnoteProps or sectionFootnoteProps; any other
        // grandparent is ignored.
        if (parentName.equals("endnotePr")) {
            
            if (grandName.equals("settings")) {
                
                // Example: an element under settings, then endnotePr, writes settingsEndnoteProps;
                // the same element under sectPr, then endnotePr, writes sectionEndnoteProps
                // instead.
                reader.settingsEndnoteProps.setIntSlot3(intVal);
            } else if (grandName.equals("sectPr")) {
                
                reader.sectionEndnoteProps.setIntSlot3(intVal);
            }
        } else if (parentName.equals("footnotePr")) {
            
            if (grandName.equals("settings")) {
                
                reader.settingsFootnoteProps.setIntSlot3(intVal);
            } else if (grandName.equals("sectPr")) {
                
                reader.sectionFootnoteProps.setIntSlot3(intVal);
            }
        } else if (parentName.equals("lvl")){
            
            // Under lvl the grandparent is not checked, and the same integer is passed to
            // setTabPos.
            reader.listLevelProps.setTabPos(intVal);
        }
    }
}
