package com.tf.write.filter.rtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileDocumentSession;
import com.tf.common.awt.AwtToolkit;
import com.tf.common.util.ContextProvider;
import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.Importer;
import com.tf.write.filter.ImporterFactory;
import com.tf.write.filter.XmlModelProvider;
import com.tf.write.filter.xmlmodel.NumberText;
import com.tf.write.filter.xmlmodel.wordml.ContainerElement;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.HeaderFooter;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.filter.xmlmodel.wordml.Table;
import com.tf.write.filter.xmlmodel.wordml.TableCell2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableRow2;
import com.tf.write.filter.xmlmodel.wordml.TextRun;
import com.tf.write.filter.xmlmodel.wx.SectionElement;
import com.tf.write.model.TextDocument;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An RTF file loads the way WriteDocumentLoader loads it: ImporterFactory gives the RTFReader for
 * format 103, it reads the file, and the loader takes its WordML model (getXmlModel).
 */
public class RtfLoadTest {

    /** The screen resolution the application sets at start; unit conversions read it. */
    @BeforeClass
    public static void screenResolution() {
        if (AwtToolkit.instance == null) {
            AwtToolkit.instance = new AwtToolkit() {
                private int dpi = 96;

                @Override
                protected int readValue() {
                    return dpi;
                }

                @Override
                protected void writeValue(int value) {
                    dpi = value;
                }
            };
        }
    }

    @Test
    public void rtfLoadsTextFormatsTableListAndHeaderFooter() throws Exception {
        DocumentSession session = new FileDocumentSession("file:///tmp/sample.rtf");
        ContextProvider provider = new ContextProvider(new ByteArrayRoBinary(resource("/com/tf/write/filter/doc/sample.rtf")));
        provider.setSession(session);
        Importer importer = ImporterFactory.createImporter(103, session);
        assertTrue(String.valueOf(importer), importer instanceof RTFReader);
        importer.load(provider, new TextDocument(), null);

        DocumentContext model = ((XmlModelProvider) importer).getXmlModel();
        assertEquals(1, model.body.getSectionCount());
        SectionElement section = model.body.getSection(0);

        List paragraphs = new ArrayList();
        Table table = null;
        for (int i = 0; i < section.elements.size(); i++) {
            Object block = section.elements.get(i);
            if (block instanceof Paragraph) {
                paragraphs.add(block);
            } else if (block instanceof Table) {
                table = (Table) block;
            }
        }
        Paragraph first = (Paragraph) paragraphs.get(0);
        assertEquals("Plain Bold Italic Big Red Arial", text(first));
        assertEquals("Centered \u041f\u0440\u0438\u0432\u0435\u0442 end", text((Paragraph) paragraphs.get(1)));
        assertEquals("Last paragraph", text((Paragraph) paragraphs.get(paragraphs.size() - 1)));

        assertEquals(Boolean.TRUE, run(first, "Bold").getRunProperties().getBold());
        assertNull(run(first, "Bold").getRunProperties().getItalic());
        assertEquals(Boolean.TRUE, run(first, "Italic").getRunProperties().getItalic());
        assertNull(run(first, "Plain ").getRunProperties().getBold());
        // \cf1 and \f1 pick entries of the colour and font tables
        assertEquals(0xff0000, run(first, "Red").getRunProperties().getColor().getRgb() & 0xffffff);
        assertEquals("Arial", run(first, "Arial").getRunProperties().getAsciiFont());
        assertEquals("Times New Roman", run(first, "Plain ").getRunProperties().getAsciiFont());

        // the \pn items are list paragraphs of one list; the paragraph after \pard is not
        Paragraph item1 = (Paragraph) paragraphs.get(2);
        Paragraph item2 = (Paragraph) paragraphs.get(3);
        assertEquals("First item", text(item1));
        ListProperties list = item1.getContainer().getListProperties();
        assertTrue(list != null && list.getIlfo() > 0);
        assertEquals(list.getIlfo(), item2.getContainer().getListProperties().getIlfo());
        assertEquals(1, model.listTable.nums.size());
        assertNull(((Paragraph) paragraphs.get(paragraphs.size() - 1)).getContainer().getListProperties());

        assertTrue(table != null);
        assertEquals(2, table.rows.size());
        assertEquals("A1|B1", rowText((TableRow2) table.rows.get(0)));
        assertEquals("A2|B2", rowText((TableRow2) table.rows.get(1)));

        SectionProperties props = section.sectionProperties;
        assertEquals("Header text", text((Paragraph) ((HeaderFooter) props.getHeaders().get(0)).elements.get(0)));
        // the footer keeps the PAGE field's result
        assertEquals("Page 1", text((Paragraph) ((HeaderFooter) props.getFooters().get(0)).elements.get(0)));
    }

    @Test
    public void unicodeRunsAndTheColourAndFontTables() throws Exception {
        // the uc word skips that many fallback bytes; a negative u value is a code point above 32767;
        // hex bytes in the \fcharset204 font are cp1251
        Paragraph p = (Paragraph) load("unicode.rtf").body.getSection(0).elements.get(0);
        assertEquals("A\u041f\u0440B\ud55cCD\u041f\u0440", text(p));
        assertEquals(Boolean.TRUE, run(p, "\u041f\u0440").getRunProperties().getBold());
        RunProperties korean = run(p, "\ud55cC").getRunProperties();
        assertEquals(0x008000, korean.getColor().getRgb() & 0xffffff);
        assertEquals("Courier New", korean.getAsciiFont());
        assertNull(run(p, "B").getRunProperties().getColor());
    }

    @Test
    public void cellPatternColourIsItsForeground() throws Exception {
        // \clcfpat picks the pattern's colour from the colour table; the pattern stays \clshdng's 50%
        Table table = (Table) load("shading.rtf").body.getSection(0).elements.get(0);
        Shading shd = ((TableCell2) ((TableRow2) table.rows.get(0)).getCell(0)).tcPr.getShading();
        assertEquals(50, shd.getPattern());
        assertEquals(0xff0000, shd.getColor().getRgb() & 0xffffff);
    }

    @Test
    public void infoDateKeepsJanuaryAndMidnight() throws Exception {
        // \mo1, \hr0 and \min0 are given values; the seconds, which are not given, come from the clock
        Date created = load("dates.rtf").documentProperties.created;
        Date local = new Date(120, 0, 2);
        assertEquals(local.getTime() + local.getTimezoneOffset() * 60000L, created.getTime() / 60000 * 60000);
    }

    @Test
    public void ordinalNumbersElevenToThirteenEndInTh() {
        ListLevel level = new ListLevel();
        level.setNfc(5);
        level.setLvlText("%1,");
        ListDefinition list = new ListDefinition();
        list.addLevel(level);
        assertEquals("11th,", NumberText.formatNumbering(list, 0, new int[] {11}));
        assertEquals("112th,", NumberText.formatNumbering(list, 0, new int[] {112}));
        assertEquals("23rd,", NumberText.formatNumbering(list, 0, new int[] {23}));
    }

    private static DocumentContext load(String name) throws Exception {
        DocumentSession session = new FileDocumentSession("file:///tmp/" + name);
        ContextProvider provider = new ContextProvider(new ByteArrayRoBinary(resource(name)));
        provider.setSession(session);
        Importer importer = ImporterFactory.createImporter(103, session);
        importer.load(provider, new TextDocument(), null);
        return ((XmlModelProvider) importer).getXmlModel();
    }

    private static String rowText(TableRow2 row) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getCellCount(); i++) {
            TableCell2 cell = (TableCell2) row.getCell(i);
            if (i > 0) {
                sb.append('|');
            }
            for (int j = 0; j < cell.size(); j++) {
                ElementWriter e = cell.getElement(j);
                if (e instanceof Paragraph) {
                    sb.append(text((Paragraph) e));
                }
            }
        }
        return sb.toString();
    }

    private static String text(Paragraph p) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p.getRunCount(); i++) {
            ContainerElement e = p.getRun(i);
            if (e instanceof Run && ((Run) e).contents != null) {
                for (int j = 0; j < ((Run) e).contents.length; j++) {
                    if (((Run) e).contents[j] instanceof TextRun) {
                        sb.append(((TextRun) ((Run) e).contents[j]).getText());
                    }
                }
            }
        }
        return sb.toString();
    }

    /** A table set not to wrap writes none of its floating position (w:tblpPr). */
    @Test
    public void aTableThatDoesNotWrapWritesNoPosition() throws Exception {
        TableProperties2 table = new TableProperties2();
        table.setTextWrapping(false);
        table.setBottomFromText(180);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TagTrackingSerializer xml = new TagTrackingSerializer(out);
        table.write(null, xml);
        xml.flush();
        assertFalse(out.toString("UTF-8"), out.toString("UTF-8").contains("tblpPr"));
    }

    private static Run run(Paragraph p, String text) {
        for (int i = 0; i < p.getRunCount(); i++) {
            ContainerElement e = p.getRun(i);
            if (e instanceof Run && ((Run) e).getLastContent() instanceof TextRun
                    && text.equals(((TextRun) ((Run) e).getLastContent()).getText())) {
                return (Run) e;
            }
        }
        throw new AssertionError("no run " + text);
    }

    private static byte[] resource(String name) throws Exception {
        InputStream in = RtfLoadTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
