package com.tf.write.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.FileDocumentSession;
import com.tf.common.font.FontManager;
import com.tf.common.font.IFontManager;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.ContextProvider;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.style.DefaultStylesFactory;
import com.tf.write.model.style.NumberingStyles;

import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A plain text file is read the way WriteDocumentLoader.importBinary reads it: default styles
 * first, then the importer ImporterFactory gives for a text file, with the chosen encoding. Each
 * line becomes a paragraph of the main story.
 */
public class TextLoadTest {

    private TextDocument doc;

    @Before
    public void setUp() {
        // The platform font manager is not there on the JVM; the default styles only ask it for
        // the default font name.
        FontManager.setFontManager((IFontManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IFontManager.class },
                (proxy, method, args) -> method.getReturnType() == String.class ? "Batang" : null));
        doc = new TextDocument();
        DocumentContext.create(doc, new FileDocumentSession("file:///tmp/load-test.txt"));
    }

    @After
    public void tearDown() {
        DocumentContext.close(doc);
    }

    private List<String> load(byte[] data, String encoding) throws Exception {
        Importer importer = ImporterFactory.createImporter(132, null);
        ((EncodingAware) importer).setEncoding(encoding);
        DefaultStylesFactory.create().applyTo(doc);
        NumberingStyles.initNumbering(0, doc);
        importer.load(new ContextProvider(new ByteArrayRoBinary(data)), doc, null);

        Story story = doc.getStory(0);
        List<String> paragraphs = new ArrayList<String>();
        int offset = 0;
        while (offset < story.getLength()) {
            ModelNode p = story.getParagraphElement(offset);
            assertEquals(WordElementTag.p, p.getKind());
            paragraphs.add(story.getText(p.getStart(), p.getEnd() - p.getStart()));
            offset = p.getEnd();
        }
        return paragraphs;
    }

    @Test
    public void utf8TextBecomesOneParagraphPerLine() throws Exception {
        List<String> ps = load("Grüße aus Köln\r\nzweite Zeile\n\ndritte".getBytes("UTF-8"), "UTF-8");
        assertEquals("Grüße aus Köln\n", ps.get(0));
        assertEquals("zweite Zeile\n", ps.get(1));
        assertEquals("\n", ps.get(2));
        assertTrue(ps.get(3), ps.get(3).startsWith("dritte"));
    }

    @Test
    public void legacyEncodedTextIsDecodedWithTheChosenCharset() throws Exception {
        Charset euckr = Charset.forName("EUC-KR");
        List<String> ps = load("한글 문서\n둘째 줄".getBytes(euckr), "EUC-KR");
        assertEquals("한글 문서\n", ps.get(0));
        assertTrue(ps.get(1), ps.get(1).startsWith("둘째 줄"));
    }
}
