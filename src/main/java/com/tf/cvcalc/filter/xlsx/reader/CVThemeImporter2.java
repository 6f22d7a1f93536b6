/*
 * Reads one DrawingML theme part from the zip into a ThemeCore that callers get after doImport.
 * The part is parsed with a namespace-aware SAX parser, and every start, end and character event
 * is handed to a DrawingMLContentHandler in theme mode. When the handler yields theme elements,
 * their colour, format and font schemes are copied into a new DrawingMLThemeCore. The owner,
 * document and session arguments are not used here.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;

import com.seltatec.io.DocumentSession;
import com.tf.drawing.openxml.drawingml.im.DrawingMLContentHandler;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.dex.ThemeImporter;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Reads a DrawingML theme part (a:theme) of an xlsx package into the theme its charts and shapes use. */
public class CVThemeImporter2 implements ThemeImporter {
    private final CachedZipFile archive;
    private final String partName;
    private ThemeCore theme;

    public CVThemeImporter2(Object owner, CachedZipFile archive, String partName, SpreadsheetDocument doc, DocumentSession session) {
        this.archive = archive;
        // Zip entries carry no leading slash, so "/xl/theme/theme1.xml" is looked up as
        // "xl/theme/theme1.xml".
        this.partName = partName.startsWith("/") ? partName.substring(1) : partName;
    }

    /** @throws PartNotFoundException when the package has no such part */
    public void doImport() {
        // Checked before parsing so that a missing part is reported as PartNotFoundException and
        // not as a wrapped I/O error.
        if (!archive.hasEntry(partName)) {
            throw new PartNotFoundException(partName);
        }
        final DrawingMLContentHandler handler = new DrawingMLContentHandler(
                new DrawingMLImportContext(DrawingMLImportContext.Type.THEME, null));
        try {
            InputStream in = archive.openStream(partName);
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // The DrawingML handler matches elements by namespace URI and local name, so
                // namespace awareness must be on for it to recognise anything.
                factory.setNamespaceAware(true);
                factory.newSAXParser().parse(in, new DefaultHandler() {
                    @Override
                    public void startElement(String uri, String local, String qName, Attributes atts) {
                        handler.start(uri, local, atts);
                    }

                    @Override
                    public void endElement(String uri, String local, String qName) {
                        handler.end(uri, local);
                    }

                    @Override
                    public void characters(char[] ch, int start, int length) {
                        handler.charactersForNsHandler(ch, start, length);
                    }
                });
            } finally {
                // The stream is closed even when parsing fails; the failure still reaches the
                // catch below.
                in.close();
            }
        } catch (Exception e) {
            // Parser and I/O failures, checked ones included, leave doImport as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        DrawingMLCTOfficeStyleSheet styleSheet = handler.getResultTheme();
        // A part with no themeElements leaves theme unchanged, so getTheme stays null after a
        // first call.
        if (styleSheet != null && styleSheet.themeElements != null) {
            DrawingMLThemeCore core = new DrawingMLThemeCore();
            core.applyColorScheme(styleSheet.themeElements.clrScheme);
            core.setFmtScheme(styleSheet.themeElements.fmtScheme);
            core.setFontScheme(styleSheet.themeElements.fontScheme);
            theme = core;
        }
    }

    /** The theme read by doImport, null before or when the part holds none. */
    public ThemeCore getTheme() {
        return theme;
    }
}
