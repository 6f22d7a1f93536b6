package com.tf.write.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileDocumentSession;
import com.seltatec.ole.OleFileSystemFactory;
import com.tf.common.font.FontManager;
import com.tf.common.font.IFontManager;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.ContextProvider;
import com.tf.fastole2.CompoundFileBuilder;
import com.tf.fastole2.TFOleFsFactory;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.style.DefaultStylesFactory;
import com.tf.write.model.style.NumberingStyles;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: a file of the wrong kind under a .doc or .rtf name is told apart by its content, the way
 * WriteDocumentLoader.detectFormat asks ContextProvider, and goes to the importer that
 * ImporterFactory names for the detected kind (plain text for content no detector knows).
 */
public class FormatRoutingTest {

    private TextDocument doc;

    @Before
    public void setUp() {
        FontManager.setFontManager((IFontManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IFontManager.class },
                (proxy, method, args) -> method.getReturnType() == String.class ? "Batang" : null));
        OleFileSystemFactory.setShared(new TFOleFsFactory());
        doc = new TextDocument();
        DocumentContext.create(doc, new FileDocumentSession("file:///tmp/routing-test.doc"));
    }

    @After
    public void tearDown() {
        DocumentContext.close(doc);
    }

    private static int detect(byte[] data, String name) {
        DocumentSession session = new FileDocumentSession("file:///tmp/" + name);
        return new ContextProvider(new ByteArrayRoBinary(data)).detectFormat(session);
    }

    @Test
    public void rtfUnderDocNameIsDetectedAsRtf() throws Exception {
        byte[] rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 Hello\\par}".getBytes("US-ASCII");
        assertEquals(103, detect(rtf, "letter.doc"));
    }

    @Test
    public void wordFileUnderRtfNameIsDetectedAsDoc() throws Exception {
        byte[] ole = new CompoundFileBuilder()
                .add("WordDocument", new byte[1024])
                .add("1Table", new byte[64])
                .build();
        assertEquals(101, detect(ole, "letter.rtf"));
    }

    @Test
    public void textUnderDocNameIsReadAsPlainText() throws Exception {
        byte[] text = "not a word file\r\nsecond line".getBytes("UTF-8");
        // No detector knows the content; WriteDocumentLoader.detectFormat turns -1 into 132.
        assertEquals(-1, detect(text, "notes.doc"));

        Importer importer = ImporterFactory.createImporter(132, null);
        assertTrue(importer instanceof PlainTextReader);
        ((EncodingAware) importer).setEncoding("UTF-8");
        DefaultStylesFactory.create().applyTo(doc);
        NumberingStyles.initNumbering(0, doc);
        importer.load(new ContextProvider(new ByteArrayRoBinary(text)), doc, null);

        Story story = doc.getStory(0);
        String all = story.getText(0, story.getLength());
        assertTrue(all, all.startsWith("not a word file\nsecond line"));
    }
}
