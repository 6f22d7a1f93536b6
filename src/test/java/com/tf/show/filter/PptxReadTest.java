/*
 * Builds a minimal three-slide presentation package in memory, loads it through ShowReaderFactory
 * into a ShowDoc, and checks what each slide holds. The helpers nest: sp and slide assemble the
 * XML of each part, rels writes relationship lists, put stores each XML part in the zip, and pptx
 * ties them into one byte array that load hands to the reader. Slide 1 carries a title, bullets, a
 * notes part, a transition and a timing tree; slide 2 a picture and an ellipse; slide 3 a table. A
 * second test checks that the default style of a line level is the very object created as that
 * level's style.
 */
package com.tf.show.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.RoBinary;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.text.AbstractDocument;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.editor.filter.slidetiming.AnimationInfo;
import com.tf.show.editor.filter.slidetiming.SlideAnimationBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * A .pptx with three slides, read through ShowReaderFactory as the Show viewer does, loads into
 * the show model with its text, bullets, picture, shape, table, notes, transition and animation.
 */
public class PptxReadTest {
    /**
     * Namespace declarations for the DrawingML, relationship and PresentationML prefixes, spliced
     * into each root element; attributes are single-quoted so the XML sits in Java strings without
     * escapes.
     */
    private static final String NS = "xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main' "
        + "xmlns:r='http://schemas.openxmlformats.org/officeDocument/2006/relationships' "
        + "xmlns:p='http://schemas.openxmlformats.org/presentationml/2006/main'";

    /**
     * Builds a shape whose placeholder markup goes inside nvPr; only the x offset varies, every
     * shape built here gets the same y and size, and a null body leaves txBody out altogether.
     */
    private static String sp(int id, String ph, String x, String body) {
        return "<p:sp><p:nvSpPr><p:cNvPr id='" + id + "' name='s" + id + "'/><p:cNvSpPr/><p:nvPr>" + ph + "</p:nvPr></p:nvSpPr>"
            + "<p:spPr><a:xfrm><a:off x='" + x + "' y='635000'/><a:ext cx='6350000' cy='1270000'/></a:xfrm></p:spPr>"
            + (body == null ? "" : "<p:txBody><a:bodyPr/>" + body + "</p:txBody>") + "</p:sp>";
    }

    /**
     * Wraps the shapes in a spTree whose group properties take id 1, so shape ids here start at 2;
     * tail lands after cSld, where the transition and timing elements go.
     */
    private static String slide(String shapes, String tail) {
        return "<p:sld " + NS + "><p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id='1' name=''/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr>"
            + "<p:grpSpPr/>" + shapes + "</p:spTree></p:cSld>" + tail + "</p:sld>";
    }

    /**
     * Writes every part of the package into a zip held in memory and returns its bytes; each call
     * builds a fresh package.
     */
    private static byte[] pptx() throws Exception {
        // A 4 by 4 PNG encoded by ImageIO, stored later as the picture part.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);

        // Two runs: "Quarterly " is bold at sz 4400, in hundredths of a point, so 44 pt, and
        // "results" is italic and red; the trailing space makes "results" start at offset 10.
        String title = sp(2, "<p:ph type='title'/>", "635000",
            "<a:p><a:r><a:rPr lang='en-US' b='1' sz='4400'/><a:t>Quarterly </a:t></a:r>"
          + "<a:r><a:rPr lang='en-US' i='1'><a:solidFill><a:srgbClr val='C00000'/></a:solidFill></a:rPr><a:t>results</a:t></a:r></a:p>");
        // Two bullet paragraphs, the second at lvl 1; joined they read "Sales up\nNorth", so
        // offset 9 falls in the second paragraph.
        String bullets = sp(3, "<p:ph idx='1'/>", "635000",
            "<a:p><a:pPr><a:buChar char='&#8226;'/></a:pPr><a:r><a:rPr lang='en-US'/><a:t>Sales up</a:t></a:r></a:p>"
          + "<a:p><a:pPr lvl='1'><a:buChar char='-'/></a:pPr><a:r><a:rPr lang='en-US'/><a:t>North</a:t></a:r></a:p>");
        String transition = "<p:transition spd='slow'><p:push dir='u'/></p:transition>";
        // Nested timing groups end in one click entrance effect, a fade, whose target is spid 3,
        // the bullets shape; the test expects exactly one animation, on shape 3.
        String timing = "<p:timing><p:tnLst><p:par><p:cTn id='1' dur='indefinite' nodeType='tmRoot'><p:childTnLst>"
            + "<p:seq><p:cTn id='2' dur='indefinite' nodeType='mainSeq'><p:childTnLst>"
            + "<p:par><p:cTn id='3' fill='hold'><p:stCondLst><p:cond delay='indefinite'/></p:stCondLst><p:childTnLst>"
            + "<p:par><p:cTn id='4' fill='hold'><p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst>"
            + "<p:par><p:cTn id='5' presetID='10' presetClass='entr' presetSubtype='0' fill='hold' grpId='0' nodeType='clickEffect'>"
            + "<p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst><p:animEffect transition='in' filter='fade'>"
            + "<p:cBhvr><p:cTn id='6' dur='500'/><p:tgtEl><p:spTgt spid='3'/></p:tgtEl></p:cBhvr></p:animEffect>"
            + "</p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par>"
            + "</p:childTnLst></p:cTn></p:seq></p:childTnLst></p:cTn></p:par></p:tnLst></p:timing>";

        // The blip points at rId3, which slide2.xml.rels maps to the PNG; rId3 also names slide 2
        // in the presentation's relationships, which does not clash because each part has its own
        // relationship list.
        String pic = "<p:pic><p:nvPicPr><p:cNvPr id='4' name='Picture'/><p:cNvPicPr/><p:nvPr/></p:nvPicPr>"
            + "<p:blipFill><a:blip r:embed='rId3'/><a:stretch><a:fillRect/></a:stretch></p:blipFill>"
            + "<p:spPr><a:xfrm><a:off x='0' y='0'/><a:ext cx='635000' cy='635000'/></a:xfrm><a:prstGeom prst='rect'/></p:spPr></p:pic>";
        // An ellipse preset with a solid green fill and no text body.
        String ellipse = "<p:sp><p:nvSpPr><p:cNvPr id='5' name='Oval'/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
            + "<p:spPr><a:xfrm><a:off x='1270000' y='1270000'/><a:ext cx='1270000' cy='635000'/></a:xfrm>"
            + "<a:prstGeom prst='ellipse'/><a:solidFill><a:srgbClr val='00B050'/></a:solidFill></p:spPr></p:sp>";
        // Cell template whose %s String.format fills with the cell text.
        String cell = "<a:tc><a:txBody><a:bodyPr/><a:p><a:r><a:rPr lang='en-US'/><a:t>%s</a:t></a:r></a:p></a:txBody><a:tcPr/></a:tc>";
        // Two columns of 1270000 add up to the frame width 2540000 and two rows of 381000 to its
        // height 762000; row 1, column 0 holds "North", which the test reads back.
        String table = "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id='6' name='Table'/><p:cNvGraphicFramePr/><p:nvPr/></p:nvGraphicFramePr>"
            + "<p:xfrm><a:off x='635000' y='2540000'/><a:ext cx='2540000' cy='762000'/></p:xfrm><a:graphic>"
            + "<a:graphicData uri='http://schemas.openxmlformats.org/drawingml/2006/table'><a:tbl><a:tblPr firstRow='1'/>"
            + "<a:tblGrid><a:gridCol w='1270000'/><a:gridCol w='1270000'/></a:tblGrid>"
            + "<a:tr h='381000'>" + String.format(cell, "Region") + String.format(cell, "Sales") + "</a:tr>"
            + "<a:tr h='381000'>" + String.format(cell, "North") + String.format(cell, "12") + "</a:tr>"
            + "</a:tbl></a:graphicData></a:graphic></p:graphicFrame>";

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        // The sldIdLst order sets the slide order, and rId2 to rId4 resolve through
        // presentation.xml.rels to slide1 to slide3.
        put(zip, "ppt/presentation.xml", "<p:presentation " + NS + "><p:sldIdLst><p:sldId id='256' r:id='rId2'/>"
            + "<p:sldId id='257' r:id='rId3'/><p:sldId id='258' r:id='rId4'/></p:sldIdLst>"
            + "<p:sldSz cx='9144000' cy='6858000'/><p:notesSz cx='6858000' cy='9144000'/></p:presentation>");
        put(zip, "ppt/_rels/presentation.xml.rels", rels("rId2", "slides/slide1.xml", "rId3", "slides/slide2.xml", "rId4", "slides/slide3.xml"));
        put(zip, "ppt/slides/slide1.xml", slide(title + bullets, transition + timing));
        // The relative target, resolved against ppt/slides, links slide 1 to its notes part.
        put(zip, "ppt/slides/_rels/slide1.xml.rels", rels("rId2", "../notesSlides/notesSlide1.xml"));
        put(zip, "ppt/slides/slide2.xml", slide(pic + ellipse, ""));
        put(zip, "ppt/slides/_rels/slide2.xml.rels", rels("rId3", "../media/image1.png"));
        put(zip, "ppt/slides/slide3.xml", slide(table, ""));
        // The notes text sits in a body placeholder with idx 1; getNotesText is expected to give
        // exactly this text.
        put(zip, "ppt/notesSlides/notesSlide1.xml", "<p:notes " + NS + "><p:cSld><p:spTree>"
            + sp(2, "<p:ph type='body' idx='1'/>", "0", "<a:p><a:r><a:t>Mention the north.</a:t></a:r></a:p>") + "</p:spTree></p:cSld></p:notes>");
        // The image is written directly because put would prefix an XML declaration to its bytes.
        zip.putNextEntry(new ZipEntry("ppt/media/image1.png"));
        zip.write(png.toByteArray());
        zip.closeEntry();
        // Closing the zip writes its central directory; before that the bytes are not a readable
        // archive.
        zip.close();
        return out.toByteArray();
    }

    /**
     * Takes Id and Target strings in turn, so the argument count must be even; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing target.
     */
    private static String rels(String... idTarget) {
        StringBuilder b = new StringBuilder("<Relationships xmlns='http://schemas.openxmlformats.org/package/2006/relationships'>");
        for (int i = 0; i < idTarget.length; i += 2) {
            b.append("<Relationship Id='").append(idTarget[i]).append("' Type='t' Target='").append(idTarget[i + 1]).append("'/>");
        }
        return b.append("</Relationships>").toString();
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        // Every XML part gets a UTF-8 declaration and is encoded as UTF-8, matching what it
        // declares.
        zip.write(("<?xml version='1.0' encoding='UTF-8' standalone='yes'?>" + xml).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static ShowDoc load() throws Exception {
        // ShowReaderFactory picks the reader for these bytes; the assertion fails the test before
        // read could run on a null reader.
        RoBinary file = RoBinary.fromBytes(pptx());
        ShowReader reader = ShowReaderFactory.createReader(file, null);
        assertNotNull("a reader for .pptx", reader);
        // read fills a fresh, empty ShowDoc.
        ShowDoc doc = new ShowDoc();
        reader.read(file, doc);
        return doc;
    }

    @Test
    public void threeSlidesWithTheirContent() throws Exception {
        ShowDoc doc = load();
        assertEquals(3, doc.getSlideCount());

        // slide 1: formatted title, bulleted body, notes, transition, entrance animation
        Slide first = doc.getSlideAt(0);
        ShapeList shapes = first.getShapes();
        // Shapes come back in spTree order: index 0 is the title, index 1 the bullets.
        DefaultStyledDocument title = ShowTextUtils.getTextDocument(shapes.takeAt(0));
        assertEquals("Quarterly results", title.getText(0, title.getLength()));
        AbstractDocument.AbstractElement quarterly = title.getCharacterElement(0);
        assertTrue("bold run", TextAttributes.isBold(quarterly));
        assertEquals(44f, TextAttributes.getFontSize(quarterly), 0.01f);
        // Offset 10 is the first letter of "results", the italic run.
        assertTrue("italic run", TextAttributes.isItalic(title.getCharacterElement(10)));

        DefaultStyledDocument body = ShowTextUtils.getTextDocument(shapes.takeAt(1));
        assertEquals("Sales up\nNorth", body.getText(0, body.getLength()));
        // Offset 9 is the "N" of "North", after the 8 characters of "Sales up" and the newline.
        Element second = body.getParagraphElementAt(9);
        assertEquals(1, second.getLevel());
        assertTrue("bullet on", TextAttributes.isBulletOn(body.getParagraphElementAt(0)));

        assertEquals("Mention the north.", first.getNotesText());
        // The transition element's first child is the push effect written in the slide XML.
        assertEquals("push", first.getTransition().element.getChildNode(0).getName());

        // Animations are rebuilt from the slide's timing field; the one effect must point at the
        // bullets shape, id 3.
        List<AnimationInfo> effects = new SlideAnimationBuilder(first.timing, first).getAnimations();
        assertEquals(1, effects.size());
        assertEquals(3L, effects.get(0).getShapeID());

        // slide 2: picture and filled ellipse
        Slide pictures = doc.getSlideAt(1);
        IShape picture = pictures.getShapes().takeAt(0);
        // The picture's blip id keys its image in the document's thumbnail storage.
        assertNotNull("the picture's image is stored", doc.getThumbnailStorage().getPicture(picture.getBlipFormat().getBlipId()));
        IShape oval = pictures.getShapes().takeAt(1);
        // The ellipse preset is expected to come out as shape type 3, with its solid fill leaving
        // filling on.
        assertEquals(3, oval.getShapeType());
        assertTrue(oval.getFillFormat().isFillEnabled());

        // slide 3: a 2 x 2 table with its texts
        ShowTableShape table = (ShowTableShape) doc.getSlideAt(2).getShapes().takeAt(0);
        // Index 1 is the second row, so cell 0 holds "North" rather than the header "Region".
        TableRow row = (TableRow) table.getTableRowList().get(1);
        TableCell cell = (TableCell) row.getTableCellList().get(0);
        DefaultStyledDocument cellText = cell.getTextBody().doc;
        assertEquals("North", cellText.getText(0, cellText.getLength()));
    }

    @Test
    public void defaultStyleOfEachLineLevel() {
        ShowDoc doc = new ShowDoc();
        // After level 0 and level 1 styles are made under key 7, the default style of level 1 must
        // be that same instance, as assertSame demands, not an equal copy.
        doc.getOrCreateTextStyle(7, 0, null);
        doc.getOrCreateTextStyle(7, 1, null);
        assertSame(doc.getStyle(7, 1), doc.getDefaultStyle(1));
    }
}
