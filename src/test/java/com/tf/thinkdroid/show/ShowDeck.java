/*
 * Builds an in-memory .pptx for the show tests from string templates and returns it as bytes.
 * Helper methods wrap shapes into slide XML, and the private pptx writes each package part as one
 * ZIP entry into a ByteArrayOutputStream. The public pptx overloads only choose the XML after each
 * slide's shapes and whether slide 1 gets a chart frame. load reads the default deck through the
 * product's reader into a new ShowDoc. Positions are in EMU on a 9144000 x 6858000 slide, which is
 * 10 x 7.5 inches at 914400 EMU per inch, so a fraction of the slide is an offset divided by these
 * sizes.
 */
package com.tf.thinkdroid.show;

import com.seltatec.io.RoBinary;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowReader;
import com.tf.show.filter.ShowReaderFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small .pptx the show tests build: slide 1 has the title "Quarterly results", a body "Sales
 * grew in the north", a green oval, a blue picture right of it, a 2 x 2 table (East 7, West 9) below
 * them, a comment of Jane Roe (JR, author 1) "Please check the figures" at its top right, and a push
 * transition; slide 2 has the title "Next steps". Not a test.
 */
public final class ShowDeck {
    /**
     * Namespace declarations for the a, r and p prefixes, spliced into every root element that
     * uses them.
     */
    private static final String NS = "xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main' "
        + "xmlns:r='http://schemas.openxmlformats.org/officeDocument/2006/relationships' "
        + "xmlns:p='http://schemas.openxmlformats.org/presentationml/2006/main'";

    /**
     * Holds only static members, so no instance is ever made.
     */
    private ShowDeck() {
    }

    /**
     * A text shape with id and name s<id>, the given placeholder inside nvPr, a fixed x of 635000
     * and the given y, and one run at sz 4000, which is 40 pt in DrawingML's hundredths of a
     * point. The words go in as they stand, so they must hold no XML markup characters.
     */
    private static String text(int id, String ph, String y, String words) {
        return "<p:sp><p:nvSpPr><p:cNvPr id='" + id + "' name='s" + id + "'/><p:cNvSpPr/><p:nvPr>" + ph + "</p:nvPr></p:nvSpPr>"
            + "<p:spPr><a:xfrm><a:off x='635000' y='" + y + "'/><a:ext cx='6350000' cy='1270000'/></a:xfrm></p:spPr>"
            + "<p:txBody><a:bodyPr/><a:p><a:r><a:rPr lang='en-US' sz='4000'/><a:t>" + words + "</a:t></a:r></a:p></p:txBody></p:sp>";
    }

    /**
     * The shape tree starts with the group properties (id 1); the tail goes after cSld, where a
     * slide's transition and timing elements belong.
     */
    private static String slide(String shapes, String tail) {
        return "<p:sld " + NS + "><p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id='1' name=''/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr>"
            + "<p:grpSpPr/>" + shapes + "</p:spTree></p:cSld>" + tail + "</p:sld>";
    }

    /**
     * Prepends the XML declaration and encodes as UTF-8, the encoding it declares, then closes the
     * entry so the next put starts a new one.
     */
    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(("<?xml version='1.0' encoding='UTF-8' standalone='yes'?>" + xml).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /**
     * Chart frame (id 5) at x 5080000, about 0.56 of the slide's width, so it lies in the right
     * half the chart test scans; rId7 resolves through slide 1's relationships to
     * charts/chart1.xml.
     */
    private static final String CHART_FRAME = "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id='5' name='Chart'/>"
        + "<p:cNvGraphicFramePr/><p:nvPr/></p:nvGraphicFramePr><p:xfrm><a:off x='5080000' y='4064000'/>"
        + "<a:ext cx='3810000' cy='2540000'/></p:xfrm><a:graphic><a:graphicData uri='http://schemas.openxmlformats.org/drawingml/2006/chart'>"
        + "<c:chart xmlns:c='http://schemas.openxmlformats.org/drawingml/2006/chart' r:id='rId7'/></a:graphicData></a:graphic></p:graphicFrame>";

    /**
     * One clustered column series in 7030A0 whose cached points give A = 1 and B = 3, the
     * three-to-one ratio the chart test checks in pixels.
     */
    private static final String CHART = "<c:chartSpace xmlns:c='http://schemas.openxmlformats.org/drawingml/2006/chart' "
        + "xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main'><c:chart><c:plotArea><c:barChart><c:barDir val='col'/>"
        + "<c:grouping val='clustered'/><c:ser><c:idx val='0'/><c:order val='0'/>"
        + "<c:spPr><a:solidFill><a:srgbClr val='7030A0'/></a:solidFill></c:spPr>"
        + "<c:cat><c:strRef><c:f>Sheet1!$A$2:$A$3</c:f><c:strCache><c:ptCount val='2'/><c:pt idx='0'><c:v>A</c:v></c:pt>"
        + "<c:pt idx='1'><c:v>B</c:v></c:pt></c:strCache></c:strRef></c:cat>"
        + "<c:val><c:numRef><c:f>Sheet1!$B$2:$B$3</c:f><c:numCache><c:ptCount val='2'/><c:pt idx='0'><c:v>1</c:v></c:pt>"
        + "<c:pt idx='1'><c:v>3</c:v></c:pt></c:numCache></c:numRef></c:val></c:ser></c:barChart></c:plotArea></c:chart></c:chartSpace>";

    /**
     * Picture (id 6) of the blue PNG through rId8, spanning x 2921000-4191000, so it starts right
     * of the oval's end at 2540000.
     */
    private static final String PICTURE = "<p:pic><p:nvPicPr><p:cNvPr id='6' name='Picture'/><p:cNvPicPr/><p:nvPr/></p:nvPicPr>"
        + "<p:blipFill><a:blip r:embed='rId8'/></p:blipFill><p:spPr><a:xfrm><a:off x='2921000' y='4318000'/>"
        + "<a:ext cx='1270000' cy='889000'/></a:xfrm></p:spPr></p:pic>";

    /**
     * One 18 pt cell (sz 1800); the properties string, a tcPr or empty, follows the text body as
     * DrawingML orders a cell's children.
     */
    private static String cell(String words, String properties) {
        return "<a:tc><a:txBody><a:bodyPr/><a:p><a:r><a:rPr lang='en-US' sz='1800'/><a:t>" + words + "</a:t></a:r></a:p></a:txBody>"
            + properties + "</a:tc>";
    }

    /** The fill the header row's cells give themselves, as LibreOffice writes a table. */
    public static final int HEADER = 0xFF729FCF;

    private static final String HEADER_FILL = "<a:tcPr><a:solidFill><a:srgbClr val='729fcf'/></a:solidFill></a:tcPr>";

    /**
     * Two 1524000 columns and two 381000 rows fill the 3048000 x 762000 frame exactly; the table
     * spans x 0.07-0.40 (635000/9144000 to 3683000/9144000) and y 0.80-0.91 (5461000/6858000 to
     * 6223000/6858000). Only the first row's cells get HEADER_FILL.
     */
    private static final String TABLE = "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id='7' name='Table'/><p:cNvGraphicFramePr/>"
        + "<p:nvPr/></p:nvGraphicFramePr><p:xfrm><a:off x='635000' y='5461000'/><a:ext cx='3048000' cy='762000'/></p:xfrm>"
        + "<a:graphic><a:graphicData uri='http://schemas.openxmlformats.org/drawingml/2006/table'><a:tbl><a:tblGrid>"
        + "<a:gridCol w='1524000'/><a:gridCol w='1524000'/></a:tblGrid><a:tr h='381000'>" + cell("East", HEADER_FILL) + cell("7", HEADER_FILL)
        + "</a:tr><a:tr h='381000'>" + cell("West", "") + cell("9", "") + "</a:tr></a:tbl></a:graphicData></a:graphic></p:graphicFrame>";

    /** The picture's colour. */
    public static final int BLUE = 0xFF0070C0;

    /**
     * The loop visits all 64 pixels with i % 8 as column and i / 8 as row, e.g. i = 10 sets (2,
     * 1). TYPE_INT_RGB keeps no alpha, so the PNG is opaque BLUE.
     */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, BLUE);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static byte[] pptx() throws Exception {
        // Slide 1 gets a slow push with dir u; slide 2 gets no transition.
        return pptx("<p:transition spd='slow'><p:push dir='u'/></p:transition>", "");
    }

    /** The deck with the XML after each slide's shapes (its transition and timing). */
    public static byte[] pptx(String firstTail, String secondTail) throws Exception {
        return pptx(firstTail, secondTail, false);
    }

    /** The deck with, on slide 1's right below the body, a purple (7030A0) column chart of A = 1 and B = 3 (cached values). */
    public static byte[] pptxWithChart() throws Exception {
        return pptx("", "", true);
    }

    /**
     * presentation.xml lists the slides as rId2 then rId3, which its relationships map to
     * slide1.xml and slide2.xml, so sldIdLst fixes the slide order.
     */
    private static byte[] pptx(String firstTail, String secondTail, boolean chart) throws Exception {
        // Green ellipse (id 4) at x 1270000-2540000, y 4445000-5080000: its centre lies at
        // 1905000/9144000 = 0.21 and 4762500/6858000 = 0.69 of the slide, and its box is twice as
        // wide as tall.
        String oval = "<p:sp><p:nvSpPr><p:cNvPr id='4' name='Oval'/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
            + "<p:spPr><a:xfrm><a:off x='1270000' y='4445000'/><a:ext cx='1270000' cy='635000'/></a:xfrm>"
            + "<a:prstGeom prst='ellipse'/><a:solidFill><a:srgbClr val='00B050'/></a:solidFill></p:spPr></p:sp>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        put(zip, "ppt/presentation.xml", "<p:presentation " + NS + "><p:sldIdLst><p:sldId id='256' r:id='rId2'/>"
            + "<p:sldId id='257' r:id='rId3'/></p:sldIdLst><p:sldSz cx='9144000' cy='6858000'/>"
            + "<p:notesSz cx='6858000' cy='9144000'/></p:presentation>");
        put(zip, "ppt/_rels/presentation.xml.rels", "<Relationships xmlns='http://schemas.openxmlformats.org/package/2006/relationships'>"
            + "<Relationship Id='rId2' Type='t' Target='slides/slide1.xml'/><Relationship Id='rId3' Type='t' Target='slides/slide2.xml'/>"
            + "<Relationship Id='rId4' Type='t' Target='commentAuthors.xml'/></Relationships>");
        put(zip, "ppt/commentAuthors.xml", "<p:cmAuthorLst " + NS + "><p:cmAuthor id='1' name='Jane Roe' initials='JR' lastIdx='1'"
            + " clrIdx='1'/></p:cmAuthorLst>");
        // Slide 1's shapes come in this order: title, body, oval, picture, table, then the chart
        // frame when asked for, so takeAt(2) in the app tests is the oval.
        put(zip, "ppt/slides/slide1.xml", slide(text(2, "<p:ph type='title'/>", "635000", "Quarterly results")
            + text(3, "<p:ph idx='1'/>", "2540000", "Sales grew in the north") + oval + PICTURE + TABLE + (chart ? CHART_FRAME : ""),
            firstTail));
        put(zip, "ppt/slides/_rels/slide1.xml.rels", "<Relationships xmlns='http://schemas.openxmlformats.org/package/2006/relationships'>"
            + "<Relationship Id='rId7' Type='http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart'"
            + " Target='../charts/chart1.xml'/><Relationship Id='rId8' Type='t' Target='../media/image1.png'/>"
            + "<Relationship Id='rId9' Type='t' Target='../comments/comment1.xml'/></Relationships>");
        // Written in every deck; only the slide of pptxWithChart refers to it through rId7.
        put(zip, "ppt/charts/chart1.xml", CHART);
        // One comment by author 1 at 4800, 100; the app test expects its button about 8.33 inches
        // from the left and 0.17 from the top of the 10 x 7.5 inch slide.
        put(zip, "ppt/comments/comment1.xml", "<p:cmLst " + NS + "><p:cm authorId='1' dt='2026-03-02T10:15:00.000' idx='1'>"
            + "<p:pos x='4800' y='100'/><p:text>Please check the figures</p:text></p:cm></p:cmLst>");
        // The PNG is binary, so it bypasses put and its XML declaration.
        zip.putNextEntry(new ZipEntry("ppt/media/image1.png"));
        zip.write(png());
        zip.closeEntry();
        put(zip, "ppt/slides/slide2.xml", slide(text(2, "<p:ph type='title'/>", "635000", "Next steps"), secondTail));
        // Closing writes the ZIP's central directory; the bytes are complete only after this.
        zip.close();
        return out.toByteArray();
    }

    /**
     * Wraps the default deck's bytes, lets the factory choose a reader for them, and has that
     * reader fill a new ShowDoc, with no viewer involved.
     */
    public static ShowDoc load() throws Exception {
        RoBinary file = RoBinary.fromBytes(pptx());
        ShowReader reader = ShowReaderFactory.createReader(file, null);
        ShowDoc doc = new ShowDoc();
        reader.read(file, doc);
        return doc;
    }
}
