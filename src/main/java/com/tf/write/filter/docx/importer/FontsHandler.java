/*
 * Brackets the import of one font entry. Its start event creates a new FontInfo2 named from the
 * name attribute and publishes it in currentFont, where FontHandler fills in the details. Its end
 * event adds that record to the document's content properties and clears currentFont. Start and
 * end must therefore alternate, because a second start before an end would replace the unsaved
 * font.
 */
package com.tf.write.filter.docx.importer;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.struct.FontInfo2;

/*package*/ final class FontsHandler extends ElementPathHandler {
    
    private final DocxImportContext context;
    
    /** the font info; font information found between fonts tag. */
    FontInfo2 currentFont = null;
    
    FontsHandler(DocxImportContext context) {
        super(new String[]{"fonts"});
        this.context = context;
    }
    
    
    @Override
    public final void onEnd(String localName) {
        // Whatever currentFont holds is added, including null when no start event ran first;
        // clearing it afterwards makes FontHandler ignore elements until the next start.
        this.context.documentModel.contentProperties.addItem(currentFont);
        currentFont = null;
    }
    
    @Override
    public final void onStart(String localName, Attributes attributes) {
        currentFont = new FontInfo2();
        
        String fontName = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");//font name
        currentFont.fontName = fontName;
        
    }

    
}
