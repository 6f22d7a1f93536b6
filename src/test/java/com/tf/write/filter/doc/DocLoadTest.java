package com.tf.write.filter.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileDocumentSession;
import com.seltatec.ole.OleFileSystemFactory;
import com.tf.common.font.FontManager;
import com.tf.common.font.IFontManager;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.ContextProvider;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IShape;
import com.tf.fastole2.TFOleFsFactory;
import com.tf.write.filter.Importer;
import com.tf.write.filter.ImporterFactory;
import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.Style;
import com.tf.write.model.TextDocument;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.style.DefaultStylesFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A Word 97-2003 file (made once with LibreOffice from sample.rtf) loads the way
 * WriteDocumentLoader.importBinary loads it: the container is opened by ContextProvider, default
 * styles go in, then the importer ImporterFactory gives for format 101 reads it.
 */
public class DocLoadTest {

    private TextDocument doc;

    @Before
    public void setUp() {
        FontManager.setFontManager((IFontManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IFontManager.class },
                (proxy, method, args) -> method.getReturnType() == String.class ? "Batang" : null));
        OleFileSystemFactory.setShared(new TFOleFsFactory());
        doc = new TextDocument();
        DocumentContext.create(doc, new FileDocumentSession("file:///tmp/sample.doc"));
    }

    @After
    public void tearDown() {
        DocumentContext.close(doc);
    }

    private static byte[] resource(String name) throws Exception {
        InputStream in = DocLoadTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void wordDocumentLoadsItsText() throws Exception {
        DocumentSession session = new FileDocumentSession("file:///tmp/sample.doc");
        ContextProvider provider = new ContextProvider(new ByteArrayRoBinary(resource("sample.doc")));
        provider.setSession(session);
        Importer importer = ImporterFactory.createImporter(101, session);
        assertTrue(String.valueOf(importer), importer instanceof WordDoc);
        DefaultStylesFactory.create().applyTo(doc);
        importer.load(provider, doc, null);

        Story main = doc.getStory(0);
        String text = main.getText(0, main.getLength());
        assertTrue(text, text.contains("Plain Bold Italic Big Red Arial"));
        assertTrue(text, text.contains("Centered \u041f\u0440\u0438\u0432\u0435\u0442 end"));
        assertTrue(text, text.contains("First item"));
        assertTrue(text, text.contains("A1"));
        assertTrue(text, text.contains("Last paragraph"));

        CharacterProperties bold = runProperties(main, text.indexOf("Bold"));
        assertTrue(bold.isBold());
        assertFalse(bold.isItalic());
        assertTrue(runProperties(main, text.indexOf("Italic")).isItalic());
        assertFalse(runProperties(main, text.indexOf("Plain")).isBold());
        assertEquals(36, runProperties(main, text.indexOf("Big")).getSize());
        int fonts = runProperties(main, text.indexOf("Arial")).getFonts();
        assertEquals("Arial", doc.propertyStore.getStyle(fonts).ascii);
        // the colour slot that FontProperties.getColor reads for the viewer
        assertEquals(0xff0000, ((WordColor) runProperties(main, text.indexOf("Red")).getObject(1 << 30)).getRgb() & 0xffffff);
        // \qc\sb240\sa120 and the list item's \fi-360\li720
        ParagraphProperties centered = PropertyResolver2.getParagraphProperties(main.getParagraphElement(text.indexOf("Centered")));
        assertEquals(1, centered.getAlignValue());
        assertEquals(240, centered.getInt(ParagraphProperties.SpacingBeforeId));
        assertEquals(120, centered.getInt(ParagraphProperties.SpacingAfterId));
        ParagraphProperties item = PropertyResolver2.getParagraphProperties(main.getParagraphElement(text.indexOf("First item")));
        assertEquals(720, item.getLeftValue());
        assertEquals(-360, item.getFirstLineValue());
        String header = storyText(WordElementTag.hdr);
        assertTrue(String.valueOf(header), header != null && header.contains("Header text"));
        String footer = storyText(WordElementTag.ftr);
        // the PAGE field keeps its code and its result
        assertTrue(String.valueOf(footer), footer != null && footer.contains("Page") && footer.contains("PAGE"));
        // the numbered items are list paragraphs, the plain ones are not
        assertNotNull(PropertyResolver2.getListInfo(main.getParagraphElement(text.indexOf("First item"))));
        assertNull(PropertyResolver2.getListInfo(main.getParagraphElement(text.indexOf("Last paragraph"))));
        // the table: its cells sit in tc elements inside a tbl
        ModelNode cell = main.getCellElement(text.indexOf("B1"));
        assertTrue(String.valueOf(cell), cell != null && cell.getKind() == WordElementTag.tc);
    }

    @Test
    public void documentSettingsReachTheViewer() throws Exception {
        // settings.doc (LibreOffice, from settings.rtf): default tab 567 twips, facing pages
        DocumentSession session = new FileDocumentSession("file:///tmp/settings.doc");
        ContextProvider provider = new ContextProvider(new ByteArrayRoBinary(resource("settings.doc")));
        provider.setSession(session);
        DefaultStylesFactory.create().applyTo(doc);
        ImporterFactory.createImporter(101, session).load(provider, doc, null);

        // what ParagraphView and ParagraphListView read: the default tab stop, even/odd headers
        assertEquals(567, doc.propertyStore.paragraphProperties3.getDefaultTabStop());
        assertTrue(doc.propertyStore.paragraphProperties3.isEvenAndOddHeaders());
    }

    @Test
    public void inlinePicturesLoadWithTheirShapes() throws Exception {
        // pictures.doc (LibreOffice, from pictures.rtf): "A", an 8x8 PNG, "B", a 16x4 PNG, "C"
        DocumentSession session = new FileDocumentSession("file:///tmp/pictures.doc");
        ContextProvider provider = new ContextProvider(new ByteArrayRoBinary(resource("pictures.doc")));
        provider.setSession(session);
        DefaultStylesFactory.create().applyTo(doc);
        ImporterFactory.createImporter(101, session).load(provider, doc, null);

        Story main = doc.getStory(0);
        assertEquals("A\u0001B\u0001C", main.getText(0, 5));
        // each picture character's run names a picture-frame shape whose blip is its own image
        for (int offset = 1, width = 8; offset < 5; offset += 2, width *= 2) {
            IShape shape = doc.drawingManager.findShapeById(runProperties(main, offset).getShape());
            assertTrue(String.valueOf(shape), shape != null && shape.getShapeType() == 75);
            TFPicture picture = doc.drawingManager.getPictureTable().getPicture(shape.getBlipFormat().getBlipId());
            assertEquals(String.valueOf(picture), width, picture == null ? -1 : picture.getWidth());
        }
    }

    @Test
    public void hyperlinkTextKeepsItsBlueColour() throws Exception {
        // link.doc (LibreOffice, from link.rtf): "Visit " and a HYPERLINK field whose result is blue,
        // an RGB colour with a byte above 0x7f
        DocumentSession session = new FileDocumentSession("file:///tmp/link.doc");
        ContextProvider provider = new ContextProvider(new ByteArrayRoBinary(resource("link.doc")));
        provider.setSession(session);
        DefaultStylesFactory.create().applyTo(doc);
        ImporterFactory.createImporter(101, session).load(provider, doc, null);

        Story main = doc.getStory(0);
        String text = main.getText(0, main.getLength());
        assertEquals(0x0000ff, ((WordColor) runProperties(main, text.indexOf("the example site")).getObject(1 << 30)).getRgb() & 0xffffff);
    }

    @Test
    public void paragraphStyleKeepsItsFollowingStyle() throws Exception {
        DocumentSession session = new FileDocumentSession("file:///tmp/sample.doc");
        ContextProvider provider = new ContextProvider(new ByteArrayRoBinary(resource("sample.doc")));
        provider.setSession(session);
        DefaultStylesFactory.create().applyTo(doc);
        ImporterFactory.createImporter(101, session).load(provider, doc, null);

        // LibreOffice's Heading is followed by Text Body: its own id stays in the next-style slot,
        // the following style goes to the linked-style slot
        Style heading = doc.propertyStore.getProperty(doc.propertyStore.indexOfName("Heading"));
        assertEquals("Heading", heading.getNextStyle());
        assertEquals("TextBody", heading.getObject((1 << 30) | 1));
    }

    /** the text of the first story of that kind among the first story ids */
    private String storyText(ElementKind kind) throws Exception {
        for (int id = 0; id < 64; id++) {
            Story story = doc.getStory(id);
            if (story != null && story.kind == kind) {
                return story.getText(0, story.getLength());
            }
        }
        return null;
    }

    private static CharacterProperties runProperties(Story story, int offset) {
        ModelNode run = story.getRun(offset);
        return run.getLayout().getCharacterProperties(run.index);
    }
}
