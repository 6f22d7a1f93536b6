/*
 * Forwards start, text and end of a style element to the DrawingML content handler registered on
 * the spreadsheet importer under the DrawingML main namespace. After the end is forwarded, a FONT
 * entry in the importer's styleMap, if present, replaces the importer's default font with a copy
 * whose color is the style color mapped to a palette index of the sheet's book. Name, size, bold,
 * italic, underline, strikeout and flags are copied from the old default font.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.im.DrawingMLContentHandler;
import com.tf.spreadsheet.doc.format.FontFormat;

import java.awt.Color;

import org.xml.sax.Attributes;

class TagStyleAction extends TagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
    /**
     * Set once in the constructor and shared by all three callbacks.
     */
    private DrawingMLContentHandler drawingImportHandler = null;
    
    public TagStyleAction(final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        super();
        
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
        
        // The handler must already be registered when this action is built, because it is looked
        // up only here and never refreshed.
        drawingImportHandler = (DrawingMLContentHandler) this.drawingMLSpreadsheetImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        drawingImportHandler.charactersForNsHandler(ch, start, length);
    }

    @Override
    public void end(String rawName) {
        // The handler sees the end of the element before styleMap is checked.
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", rawName);
        if (drawingMLSpreadsheetImporter.styleMap != null && drawingMLSpreadsheetImporter.styleMap.containsKey(StyleType.FONT)) {
            StyleRef sRef = (StyleRef) drawingMLSpreadsheetImporter.styleMap.get(StyleType.FONT);
            
            // Alpha is forced to 255, so the palette lookup through getRGB always sees an opaque
            // color.
            Color color = XlsxReadUtil.getMSORGBColor(sRef.color, drawingMLSpreadsheetImporter.sheet).toColorWithAlpha(drawingMLSpreadsheetImporter.sheet, 255);
            
            // The palette index is narrowed to byte for the FontFormat constructor.
            drawingMLSpreadsheetImporter.defaultFont = new FontFormat(drawingMLSpreadsheetImporter.defaultFont.getName(), drawingMLSpreadsheetImporter.defaultFont.getSize(), (byte) drawingMLSpreadsheetImporter.sheet.getBook().getCellFormat().getPaletteIndex(color.getRGB()),
                    drawingMLSpreadsheetImporter.defaultFont.isBold(), drawingMLSpreadsheetImporter.defaultFont.isItalic(), drawingMLSpreadsheetImporter.defaultFont.getUnderline(), drawingMLSpreadsheetImporter.defaultFont.isStrikeout(), drawingMLSpreadsheetImporter.defaultFont.flags);
        }
    }

    @Override
    public void start(String rawName, Attributes att) {
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", rawName, att);		
    }
    
}
