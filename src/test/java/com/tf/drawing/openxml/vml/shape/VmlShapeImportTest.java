/*
 * Parses small VML snippets with a namespace-aware SAX parser and drives VmlShapeReader through
 * its start and end calls, collecting every shape the reader reports to its callback. The SAX
 * handler and the reader share one stack of element names, so the reader can see which element it
 * is inside. The static block installs a toolkit with a fixed DPI before any shape is read, and
 * the tests then check the imported type, bounds in twips, rotation, fill and line colors, stroke
 * flags and id.
 */
package com.tf.drawing.openxml.vml.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.common.awt.AwtToolkit;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.Bounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A VML shape imports into the drawing model: type, bounds (twips), fill and line.
 */
public class VmlShapeImportTest {

    static {
        // The platform registers its screen toolkit at start; CSS2UnitValue reads the DPI from it.
        if (AwtToolkit.instance == null) {
            // Installed only when no toolkit is registered yet; this toolkit keeps its DPI in a
            // field starting at 160, so a value passed to writeValue is what readValue returns
            // afterwards.
            AwtToolkit.instance = new AwtToolkit() {
                private int dpi = 160;
                @Override
                protected int readValue() { return dpi; }
                @Override
                protected void writeValue(int value) { dpi = value; }
            };
        }
    }

    private static List<IShape> read(String xml) throws Exception {
        final List<IShape> shapes = new ArrayList<IShape>();
        // Pushed before reader.start and popped after reader.end, so during both calls the top of
        // the stack is the current element's local name.
        final Stack<String> tags = new Stack<String>();
        ShapeCallback callback = new ShapeCallback() {
            public Bounds createBounds(Rectangle childBound, GroupShape shape) {
                // The child rectangle is wrapped as it is, so the bounds asserted below are
                // exactly what the reader computed.
                return new RectangularBounds(childBound);
            }
            // No picture storage exists here: addBlip stores nothing and returns -1 for every
            // picture.
            public int addBlip(TFPicture imgBlip) { return -1; }
            public int addBlip(String imgExt) { return -1; }
            // Shapes are collected in the order their start is reported; shape ends and text boxes
            // are ignored.
            public void startShape(IShape shape, int shapeId) { shapes.add(shape); }
            public void endShape(IShape shape) { }
            public void addTextbox() { }
        };
        final VmlShapeReader reader = new VmlShapeReader(callback, tags);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Needed so the handler receives the VML namespace URI and a local name such as "rect";
        // without namespace awareness SAX parsers may pass an empty local name.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                tags.push(localName);
                reader.start(uri, localName, atts);
            }
            @Override
            public void endElement(String uri, String localName, String qName) {
                reader.end(uri, localName);
                tags.pop();
            }
        });
        return shapes;
    }

    @Test
    public void rectWithFillAndStroke() throws Exception {
        // The style gives left 10pt, top 20pt, width 100pt and height 50pt, which at 20 twips per
        // point become 200, 400, 2000 and 1000.
        List<IShape> shapes = read("<v:rect xmlns:v=\"urn:schemas-microsoft-com:vml\" id=\"_x0000_s1025\""
                + " style=\"position:absolute;left:10pt;top:20pt;width:100pt;height:50pt;rotation:45\""
                + " fillcolor=\"#ff0000\" strokecolor=\"blue\" strokeweight=\"2pt\" stroked=\"t\"/>");

        assertEquals(1, shapes.size());
        IShape shape = shapes.get(0);
        assertEquals(1, shape.getShapeType());
        // 1 pt = 20 twips
        assertEquals(new Rectangle(200, 400, 2000, 1000), ((RectangularBounds) shape.getBounds()).getRect());
        assertEquals(45.0, shape.getRotation(), 0.001);
        // fillcolor is given in hex and strokecolor as a color name; both are expected to resolve
        // to the matching java.awt colors.
        assertEquals(Color.RED.getRGB(), shape.getFillFormat().getColor().toColor(shape).getRGB());
        assertEquals(Color.BLUE.getRGB(), shape.getLineFormat().getColor().toColor(shape).getRGB());
        assertTrue(shape.getLineFormat().isStroked());
        // The expected id key 1025 is the number after "_s" in the id attribute.
        assertEquals(1025L, ((com.tf.drawing.DefaultShape) shape).getIdKey());
    }

    @Test
    public void unfilledOvalWithoutStroke() throws Exception {
        List<IShape> shapes = read("<v:oval xmlns:v=\"urn:schemas-microsoft-com:vml\""
                + " style=\"position:absolute;width:72pt;height:36pt\" filled=\"f\" stroked=\"false\"/>");

        IShape shape = shapes.get(0);
        // v:oval is expected to map to shape type 3, as v:rect maps to 1 above.
        assertEquals(3, shape.getShapeType());
        // Fill and stroke are turned off with the two spellings "f" and "false", and both must be
        // understood.
        assertFalse(shape.getFillFormat().isFillEnabled());
        assertFalse(shape.getLineFormat().isStroked());
    }
}
