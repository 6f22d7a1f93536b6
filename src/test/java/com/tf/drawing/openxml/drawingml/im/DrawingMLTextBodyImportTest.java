package com.tf.drawing.openxml.drawingml.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.BorderBase;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextField;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextLineBreak;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.im.taghandlers.TextBodyHandler;

import java.io.StringReader;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A DrawingML text body (paragraph properties, runs with their properties, a line break and a
 * field) imports into the DrawingML text model, in document order.
 */
public class DrawingMLTextBodyImportTest {

    private static final String XML =
        "<a:txBody xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main'>"
        + "<a:bodyPr wrap='square'/><a:lstStyle/>"
        + "<a:p><a:pPr algn='ctr'/>"
        + "<a:r><a:rPr lang='en-US' b='1' i='0' u='dbl' sz='1800'>"
        + "<a:solidFill><a:srgbClr val='FF0000'/></a:solidFill>"
        + "<a:latin typeface='Arial' pitchFamily='34' charset='0'/><a:ea typeface='Batang'/>"
        + "</a:rPr><a:t>Hello</a:t></a:r>"
        + "<a:br/>"
        + "<a:r><a:t>World</a:t></a:r>"
        + "<a:fld id='{1}' type='slidenum'><a:t>7</a:t></a:fld>"
        + "<a:endParaRPr sz='1000'/></a:p>"
        + "<a:p><a:r><a:t>Second</a:t></a:r></a:p>"
        + "</a:txBody>";

    private static DrawingMLCTTextBody importBody() throws Exception {
        BorderBase images = new BorderBase() {
            public int getImageIndexFromPatternIndex(int patternIndex) {
                return 0;
            }

            public int getImageIndexFromRelationId(String relationId) {
                return 0;
            }
        };
        final DrawingMLImportContext context = new DrawingMLImportContext(DrawingMLImportContext.Type.TEXT, images);
        final Object[] result = new Object[1];
        final TagHandler owner = new TagHandler(context) {
            public void notifyElementEnd(String tag, TagHandler handler) {
                result[0] = handler.getObject();
            }
        };
        final Stack<TagHandler> open = new Stack<TagHandler>();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(XML)), new DefaultHandler() {
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                TagHandler handler = open.isEmpty() ? new TextBodyHandler(context) : open.peek().getHandler(localName);
                if (handler == null) {
                    handler = new TagHandler(context) {};
                }
                if (open.isEmpty()) {
                    handler.setParent(owner);
                }
                handler.start(localName, atts);
                open.push(handler);
            }

            public void characters(char[] ch, int start, int length) {
                open.peek().characters(ch, start, length);
            }

            public void endElement(String uri, String localName, String qName) {
                open.pop().end(localName);
            }
        });
        return (DrawingMLCTTextBody) result[0];
    }

    @Test
    public void paragraphsRunsAndRunProperties() throws Exception {
        DrawingMLCTTextBody body = importBody();
        Iterator paragraphs = body.getParagraphs();
        DrawingMLCTTextParagraph p = (DrawingMLCTTextParagraph) paragraphs.next();
        assertEquals("ctr", p.pPr.algn);
        assertEquals(Integer.valueOf(1000), p.endParaRPr.sz.value);

        Iterator runs = p.getRuns();
        DrawingMLCTRegularTextRun first = (DrawingMLCTRegularTextRun) ((DrawingMLEGTextRun) runs.next()).getChoice();
        assertEquals("Hello", first.t);
        DrawingMLCTTextCharacterProperties rPr = first.rPr;
        assertTrue(rPr.b.booleanValue());
        assertFalse(rPr.i.booleanValue());
        assertEquals("dbl", rPr.u);
        assertNull(rPr.strike);
        assertEquals(Integer.valueOf(1800), rPr.sz.value);
        assertTrue(rPr._EG_FillProperties.getChoice() instanceof DrawingMLCTSolidColorFillProperties);
        assertEquals("Arial", rPr.latin.typeface);
        assertEquals(Byte.valueOf((byte) 34), rPr.latin.pitchFamily);
        assertEquals("Batang", rPr.ea.typeface);
        assertNull(rPr.cs);

        assertTrue(((DrawingMLEGTextRun) runs.next()).getChoice() instanceof DrawingMLCTTextLineBreak);
        DrawingMLCTRegularTextRun second = (DrawingMLCTRegularTextRun) ((DrawingMLEGTextRun) runs.next()).getChoice();
        assertEquals("World", second.t);
        assertNull(second.rPr);
        DrawingMLCTTextField field = (DrawingMLCTTextField) ((DrawingMLEGTextRun) runs.next()).getChoice();
        assertEquals("slidenum", field.type);
        assertEquals("7", field.t);
        assertFalse(runs.hasNext());

        DrawingMLCTTextParagraph p2 = (DrawingMLCTTextParagraph) paragraphs.next();
        assertEquals("Second", ((DrawingMLCTRegularTextRun) ((DrawingMLEGTextRun) p2.getRuns().next()).getChoice()).t);
        assertFalse(paragraphs.hasNext());
    }
}
