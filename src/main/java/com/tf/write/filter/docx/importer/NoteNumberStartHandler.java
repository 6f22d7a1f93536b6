/*
 * Reads the w:val of a note start-number element and stores it as an int in slot 1 of one of four
 * note property objects on the shared context. The target is chosen from the parent and
 * grandparent names on stateStack, so that stack must already hold the enclosing elements when
 * onStart runs.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.im.BackgroundFillStyleListHandler;

import org.xml.sax.Attributes;

/**
 * Routes the note start number: settings to settingsEndnoteProps or settingsFootnoteProps,
 * sectPr to sectionEndnoteProps or sectionFootnoteProps.
 */
final class NoteNumberStartHandler extends BackgroundFillStyleListHandler {
    
    private final DocxImportContext reader;
    
    NoteNumberStartHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        // The parent name picks endnote or footnote, and the grandparent name picks document
        // settings or the current section.
        final String parentName = getParentName(reader.stateStack);
        final String grandName = getGrandparentName(reader.stateStack);
        
        // If the attribute is absent, val is null, and Integer.parseInt throws
        // NumberFormatException once a target matches.
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        // parseInt runs only once a target matches, so a bad val under another parent throws
        // nothing.
        if (parentName.equals("endnotePr")) {
            
            if (grandName.equals("settings")) {
                
                // For example, endnotePr under settings with val "3" stores 3 in slot 1 of
                // settingsEndnoteProps.
                reader.settingsEndnoteProps.setIntSlot1(Integer.parseInt(val));
                
            } else if (grandName.equals("sectPr")) {
                
                reader.sectionEndnoteProps.setIntSlot1(Integer.parseInt(val));
            }
            
        } else if (parentName.equals("footnotePr")) {
            
            if (grandName.equals("settings")) {
                
                reader.settingsFootnoteProps.setIntSlot1(Integer.parseInt(val));
                
            } else if (grandName.equals("sectPr")) {
                
                reader.sectionFootnoteProps.setIntSlot1(Integer.parseInt(val));
            }
        }
    }
}
