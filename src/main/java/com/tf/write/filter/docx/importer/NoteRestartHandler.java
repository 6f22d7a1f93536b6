/*
 * Reads a note restart element's w:val, converts it through ST_RestartNumber to an int code, and
 * stores it in slot 0 of the endnote or footnote properties for either the settings or the current
 * section. Routing uses the parent and grandparent names from the shared stateStack, so a
 * footnotePr under sectPr, for instance, writes to sectionFootnoteProps.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.im.BackgroundFillStyleListHandler;
import com.tf.write.filter.docx.types.ST_RestartNumber;

import org.xml.sax.Attributes;

/**
 * Routes the note restart rule like NoteNumberFormatHandler: settings to settingsEndnoteProps or
 * settingsFootnoteProps, sectPr to sectionEndnoteProps or sectionFootnoteProps.
 */
final class NoteRestartHandler extends BackgroundFillStyleListHandler {
    
    private final DocxImportContext reader;
    
    NoteRestartHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String parentName = getParentName(reader.stateStack);
        final String grandName = getGrandparentName(reader.stateStack);
        
        // ST_RestartNumber.parse decides how the raw string, including a null from a missing
        // attribute, maps to a code.
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        // With no matching parent and grandparent, val is never parsed and nothing changes.
        if (parentName.equals("endnotePr")) {
            
            if (grandName.equals("settings")) {
                
                // The restart rule uses slot 0, the start number uses slot 1 and the number format
                // uses slot 3, so the three values share one properties object without clashing.
                reader.settingsEndnoteProps.setIntSlot0(ST_RestartNumber.parse(val).getValue());
                
            } else if (grandName.equals("sectPr")) {
                
                reader.sectionEndnoteProps.setIntSlot0(ST_RestartNumber.parse(val).getValue());
            }
            
        } else if (parentName.equals("footnotePr")) {
            
            if (grandName.equals("settings")) {
                
                reader.settingsFootnoteProps.setIntSlot0(ST_RestartNumber.parse(val).getValue());
                
            } else if (grandName.equals("sectPr")) {
                
                reader.sectionFootnoteProps.setIntSlot0(ST_RestartNumber.parse(val).getValue());
            }
        }
    }
}
