package com.tf.show.filter.xml;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.chart.DrawingMLChartHandler;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.AuthorSlot;
import com.tf.show.doc.DocumentProperties;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableFactory;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.filter.AbstractShowReader;
import com.tf.show.filter.SlideLayoutFactory;
import com.tf.show.filter.event.FilterEvent;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.filter.xml.im.TimingReader;
import com.tf.show.util.IsoDateFormat;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.tf.io.CachedZipFile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Reads a PresentationML package (.pptx) into a ShowDoc: the slide size, one master and layout,
 * and for each slide its shapes (text with run and paragraph formatting, bullets, pictures, preset
 * shapes with their fill, tables, charts), its notes, its comments, its transition and its timing.
 */
public class PptxReader extends AbstractShowReader {
    private static final String R_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    /** EMU per twip */
    private static final int EMU_PER_TWIP = 635;

    private DocumentProperties properties;
    private Map<String, byte[]> parts;
    private ShowDoc doc;
    private Layout layout;
    private RoBinary in;

    public PptxReader(DocumentSession source) {
        super(source);
    }

    @Override
    public DocumentProperties getDocument() {
        return properties;
    }

    @Override
    public void read(RoBinary in, ShowDoc target) {
        this.doc = target;
        this.in = in;
        try {
            fireEvent(FilterEvent.PARSING, doc, -1, 0);
            parts = unzip(in.openStream());
            properties = new DocumentProperties();

            SlideLayoutFactory.initializeDocument(doc);
            Master master = SlideLayoutFactory.createMaster(doc);
            master.showDoc = doc;
            master.setThemeKey(doc.baseUri);
            doc.insertSlide(master);
            layout = SlideLayoutFactory.createLayout(SlideLayoutType.TITLE_AND_OBJECT, master);
            layout.showDoc = doc;
            doc.insertSlide(layout);
            layout.setMasterId(master.slideId);
            fireEvent(FilterEvent.DOCUMENT_CREATED, doc, -1, 0);

            org.w3c.dom.Element presentation = parse("ppt/presentation.xml");
            org.w3c.dom.Element size = child(presentation, "sldSz");
            if (size != null) {
                doc.getPageSetup().setPaper(doc.getPageSetup()._nPaperType,
                    new Dimension(emu(size.getAttribute("cx")), emu(size.getAttribute("cy"))), true);
            }
            Map<String, String> rels = relationships("ppt/presentation.xml");
            for (String part : rels.values()) {
                if (part.endsWith("commentAuthors.xml")) {
                    for (org.w3c.dom.Element a : children(parse(part), "cmAuthor")) {
                        AuthorSlot author = new AuthorSlot();
                        author.name = a.getAttribute("name");
                        author.initials = a.getAttribute("initials");
                        author.lastIndex = Integer.parseInt(a.getAttribute("lastIdx"));
                        author.colorIndex = Integer.parseInt(a.getAttribute("clrIdx"));
                        doc.putSlot(Integer.parseInt(a.getAttribute("id")), author);
                    }
                }
            }
            org.w3c.dom.Element list = child(presentation, "sldIdLst");
            if (list != null) {
                List<org.w3c.dom.Element> ids = children(list, "sldId");
                fireEvent(FilterEvent.SLIDE_COUNT, doc, -1, ids.size());
                int index = 0;
                for (org.w3c.dom.Element id : ids) {
                    String part = rels.get(id.getAttributeNS(R_NS, "id"));
                    if (part != null) {
                        readSlide(part);
                        fireEvent(FilterEvent.SLIDE_LOADED, doc, index++, ids.size());
                    }
                }
            }
            fireEvent(FilterEvent.LOADED, doc, -1, doc.getSlideCount());
        } catch (Exception e) {
            FilterEvent failed = new ShowFilterEvent(e);
            failed.doc = doc;
            fireEvent(failed);
            throw new IllegalStateException("cannot read the presentation", e);
        }
    }

    // ---- slides ----

    private void readSlide(String part) throws Exception {
        Slide slide = new Slide(doc);
        doc.insertSlide(slide);
        slide.setMasterId(layout.slideId);
        Map<String, String> rels = relationships(part);

        org.w3c.dom.Element root = parse(part);
        org.w3c.dom.Element tree = child(child(root, "cSld"), "spTree");
        if (tree != null) {
            readShapes(tree, slide, rels);
        }

        org.w3c.dom.Element transition = find(root, "transition");
        if (transition != null) {
            SlideTransition st = new SlideTransition();
            st.element = TimingReader.readTransition(transition);
            slide.setTransition(st);
        }
        org.w3c.dom.Element timing = child(root, "timing");
        if (timing != null) {
            SlideTiming st = new SlideTiming();
            st.element = TimingReader.readTiming(timing);
            slide.timing = st;
        }

        for (String target : rels.values()) {
            if (target.contains("notesSlide")) {
                slide.setNotesText(notesText(target));
            } else if (target.contains("comments/")) {
                // p:cm: author, index, date, position (master units, 576 an inch) and text
                for (org.w3c.dom.Element cm : children(parse(target), "cm")) {
                    ShowComment comment = new ShowComment(slide, Integer.parseInt(cm.getAttribute("authorId")),
                        Integer.parseInt(cm.getAttribute("idx")));
                    comment.setDate(cm.hasAttribute("dt") ? IsoDateFormat.parse(cm.getAttribute("dt")) : new Date());
                    org.w3c.dom.Element pos = child(cm, "pos");
                    comment.anchor = new Point(Integer.parseInt(pos.getAttribute("x")) * 5 / 2, Integer.parseInt(pos.getAttribute("y")) * 5 / 2);
                    comment.setComment(child(cm, "text") == null ? "" : child(cm, "text").getTextContent());
                    slide.addComment(comment);
                }
            }
        }
    }

    private void readShapes(org.w3c.dom.Element tree, Slide slide, Map<String, String> rels) throws Exception {
        for (org.w3c.dom.Element e : children(tree, null)) {
            String name = e.getLocalName();
            IShape shape = null;
            if ("sp".equals(name)) {
                shape = readShape(e, slide);
            } else if ("pic".equals(name)) {
                shape = readPicture(e, slide, rels);
            } else if ("graphicFrame".equals(name)) {
                shape = find(e, "chart") != null ? readChart(e, slide, rels) : readTable(e, slide);
            } else if ("grpSp".equals(name)) {
                readShapes(e, slide, rels);
            }
            if (shape != null) {
                org.w3c.dom.Element cNvPr = find(e, "cNvPr");
                if (cNvPr != null && cNvPr.getAttribute("id").length() > 0) {
                    shape.setShapeID(Long.parseLong(cNvPr.getAttribute("id")));
                }
                slide.addShape2(shape); // addShape would set the background
            }
        }
    }

    private ShowAutoShape readShape(org.w3c.dom.Element sp, Slide slide) {
        org.w3c.dom.Element spPr = child(sp, "spPr");
        org.w3c.dom.Element geom = spPr == null ? null : child(spPr, "prstGeom");
        ShowAutoShape shape = new ShowAutoShape(shapeType(geom == null ? "rect" : geom.getAttribute("prst")));
        shape.setContainer(slide);

        org.w3c.dom.Element ph = find(child(sp, "nvSpPr"), "ph");
        int textType = 4;
        if (ph != null) {
            String type = ph.getAttribute("type");
            int phType = placeholderType(type);
            int idx = ph.getAttribute("idx").length() > 0 ? Integer.parseInt(ph.getAttribute("idx")) : 0;
            shape.setClientData(new ShowClientData(new PlaceholderProperty(phType, 0, idx)));
            textType = phType == 1 ? 0 : phType == 7 ? 6 : phType == 8 ? 5 : 1;
        }

        Rectangle bounds = bounds(spPr);
        if (bounds != null) {
            shape.setBounds(new RectangularBounds(bounds));
        }
        Color fill = solidFill(spPr);
        if (fill != null) {
            FillFormat format = new FillFormat();
            format.setFillEnabled(true);
            format.setColor(new MSOColor(fill));
            shape.setFillFormat(format);
        }

        org.w3c.dom.Element body = child(sp, "txBody");
        if (body != null) {
            DefaultStyledDocument text = new DefaultStyledDocument();
            text.setTransactionType(textType);
            readText(body, text);
            text.setShape(shape);
            shape.setClientTextbox(new ShowClientTextbox(text));
        }
        return shape;
    }

    /** The paragraphs of a text body, each with its runs, level and bullet. */
    private static void readText(org.w3c.dom.Element body, DefaultStyledDocument text) {
        List<org.w3c.dom.Element> paragraphs = children(body, "p");
        for (int p = 0; p < paragraphs.size(); p++) {
            org.w3c.dom.Element para = paragraphs.get(p);
            int start = text.getLength();
            for (org.w3c.dom.Element run : children(para, null)) {
                String name = run.getLocalName();
                if ("r".equals(name) || "fld".equals(name)) {
                    org.w3c.dom.Element t = child(run, "t");
                    if (t != null && t.getTextContent().length() > 0) {
                        ShowTextUtils.insertText(text, text.getLength(), t.getTextContent(), runAttributes(child(run, "rPr")));
                    }
                } else if ("br".equals(name)) {
                    ShowTextUtils.insertText(text, text.getLength(), "\u000b", runAttributes(child(run, "rPr")));
                }
            }
            if (p < paragraphs.size() - 1) {
                ShowTextUtils.insertText(text, text.getLength(), "\n", null);
            }
            org.w3c.dom.Element pPr = child(para, "pPr");
            SimpleAttributeSet paraAttrs = new SimpleAttributeSet();
            if (pPr != null) {
                if (child(pPr, "buChar") != null) {
                    TextAttributes.setBulletOn(paraAttrs, true);
                    String c = child(pPr, "buChar").getAttribute("char");
                    if (c.length() > 0) {
                        TextAttributes.setBulletChar(paraAttrs, c.charAt(0));
                    }
                } else if (child(pPr, "buNone") != null) {
                    TextAttributes.setBulletOn(paraAttrs, false);
                }
            }
            text.setParagraphAttributes(start, Math.max(text.getLength() - start, 1), paraAttrs, false);
            if (pPr != null && pPr.getAttribute("lvl").length() > 0) {
                Element paragraph = text.getParagraphElementAt(start);
                paragraph.setLevel(Integer.parseInt(pPr.getAttribute("lvl")));
            }
        }
    }

    private static SimpleAttributeSet runAttributes(org.w3c.dom.Element rPr) {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        if (rPr == null) {
            return attrs;
        }
        if (rPr.getAttribute("b").length() > 0) {
            TextAttributes.setBold(attrs, isTrue(rPr.getAttribute("b")));
        }
        if (rPr.getAttribute("i").length() > 0) {
            TextAttributes.setItalic(attrs, isTrue(rPr.getAttribute("i")));
        }
        if (rPr.getAttribute("u").length() > 0) {
            TextAttributes.setUnderlineType(attrs, "none".equals(rPr.getAttribute("u")) ? 0 : 1);
        }
        if (rPr.getAttribute("sz").length() > 0) {
            TextAttributes.setFontSize(attrs, Integer.parseInt(rPr.getAttribute("sz")) / 100f);
        }
        Color color = solidFill(rPr);
        if (color != null) {
            FillFormat fill = new FillFormat();
            fill.setFillEnabled(true);
            fill.setColor(new MSOColor(color));
            TextAttributes.setTextFillFormat(attrs, fill);
        }
        return attrs;
    }

    private IShape readPicture(org.w3c.dom.Element pic, Slide slide, Map<String, String> rels) {
        org.w3c.dom.Element blip = find(child(pic, "blipFill"), "blip");
        String target = blip == null ? null : rels.get(blip.getAttributeNS(R_NS, "embed"));
        byte[] data = target == null ? null : parts.get(target);
        if (data == null) {
            return null;
        }
        RoBinary binary = RoBinary.fromBytes(data);
        int index = doc.getThumbnailStorage().getCount() + 1;
        doc.getThumbnailStorage().writePicture(index, new TFPicture(binary).getType(), binary, 1);

        ShowAutoShape shape = new ShowAutoShape(75);
        shape.setContainer(slide);
        BlipFormat format = new BlipFormat();
        format.setIntProperty(BlipFormat.intKeyOne, index);
        shape.setBlipFormat(format);
        Rectangle bounds = bounds(child(pic, "spPr"));
        if (bounds != null) {
            shape.setBounds(new RectangularBounds(bounds));
        }
        return shape;
    }

    private IShape readTable(org.w3c.dom.Element frame, Slide slide) {
        org.w3c.dom.Element tbl = find(frame, "tbl");
        if (tbl == null) {
            return null;
        }
        List<org.w3c.dom.Element> rows = children(tbl, "tr");
        int columns = children(child(tbl, "tblGrid"), "gridCol").size();
        Rectangle bounds = bounds(frame);
        ShowTableShape table = ShowTableFactory.createTable(rows.size(), columns,
            bounds != null ? bounds : new Rectangle(0, 0, 1440 * columns, 360 * rows.size()), slide, null, true, false);
        List rowElements = table.getTableRowList();
        for (int r = 0; r < rows.size() && r < rowElements.size(); r++) {
            TableRow row = (TableRow) rowElements.get(r);
            List cells = row.getTableCellList();
            List<org.w3c.dom.Element> tcs = children(rows.get(r), "tc");
            for (int c = 0; c < tcs.size() && c < cells.size(); c++) {
                org.w3c.dom.Element body = child(tcs.get(c), "txBody");
                TableCell cell = (TableCell) cells.get(c);
                if (body != null && cell.getTextBody() != null) {
                    readText(body, cell.getTextBody().doc);
                }
                // a cell's own fill (a:tcPr) stands over the table style's
                Color fill = solidFill(child(tcs.get(c), "tcPr"));
                if (fill != null) {
                    TableFillContext own = new TableFillContext();
                    own.fillType = TableFillContext.FillType.SolidFill;
                    own.firstColor = new MSOColor(fill);
                    cell.getTableCellProperties().setFillContext(own);
                }
            }
        }
        return table;
    }

    /** A c:chart frame: a host shape whose chart the chart importer reads from the chart part. */
    private IShape readChart(org.w3c.dom.Element frame, Slide slide, Map<String, String> rels) throws Exception {
        String id = find(frame, "chart").getAttributeNS(R_NS, "id");
        if (rels.get(id) == null) {
            return null;
        }
        CVHostControlShape shape = new CVHostControlShape();
        shape.setContainer(slide);
        Rectangle bounds = bounds(frame);
        if (bounds != null) {
            shape.setBounds(new RectangularBounds(bounds));
        }
        PartRelationships own = new PartRelationships("");
        own.put(id, new Relationship(id, null, new URI(rels.get(id)), ST_TargetMode.Internal));
        DrawingMLChartHandler handler = new DrawingMLChartHandler(CachedZipFile.open(in), source);
        handler.setCurrentChartShape(shape);
        handler.setCurrentStreamRels(own);
        AttributesImpl atts = new AttributesImpl();
        atts.addAttribute("", "id", "r:id", "CDATA", id);
        handler.start(null, "chart", atts);
        return shape;
    }

    private String notesText(String part) throws Exception {
        org.w3c.dom.Element tree = child(child(parse(part), "cSld"), "spTree");
        StringBuilder text = new StringBuilder();
        for (org.w3c.dom.Element sp : children(tree, "sp")) {
            org.w3c.dom.Element ph = find(child(sp, "nvSpPr"), "ph");
            if (ph != null && "body".equals(ph.getAttribute("type")) && child(sp, "txBody") != null) {
                List<org.w3c.dom.Element> paragraphs = children(child(sp, "txBody"), "p");
                for (int i = 0; i < paragraphs.size(); i++) {
                    if (i > 0) {
                        text.append('\n');
                    }
                    for (org.w3c.dom.Element t : all(paragraphs.get(i), "t")) {
                        text.append(t.getTextContent());
                    }
                }
            }
        }
        return text.toString();
    }

    // ---- values ----

    private static int emu(String value) {
        return value.length() == 0 ? 0 : (int) (Long.parseLong(value) / EMU_PER_TWIP);
    }

    /** The box of an a:xfrm (or p:xfrm) below the element, in twips. */
    private static Rectangle bounds(org.w3c.dom.Element e) {
        org.w3c.dom.Element xfrm = e == null ? null : find(e, "xfrm");
        if (xfrm == null || child(xfrm, "off") == null || child(xfrm, "ext") == null) {
            return null;
        }
        org.w3c.dom.Element off = child(xfrm, "off");
        org.w3c.dom.Element ext = child(xfrm, "ext");
        return new Rectangle(emu(off.getAttribute("x")), emu(off.getAttribute("y")),
            emu(ext.getAttribute("cx")), emu(ext.getAttribute("cy")));
    }

    /** The a:srgbClr of the element's own a:solidFill, or null. */
    private static Color solidFill(org.w3c.dom.Element e) {
        org.w3c.dom.Element fill = e == null ? null : child(e, "solidFill");
        org.w3c.dom.Element rgb = fill == null ? null : child(fill, "srgbClr");
        return rgb == null ? null : new Color(Integer.parseInt(rgb.getAttribute("val"), 16));
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equals(value);
    }

    /** The placeholder types of the show model for the p:ph types. */
    private static int placeholderType(String type) {
        switch (type) {
            case "title": return 1;
            case "dt": return 3;
            case "sldNum": return 4;
            case "ftr": return 5;
            case "hdr": return 6;
            case "ctrTitle": return 7;
            case "subTitle": return 8;
            case "obj": return 9;
            default: return 2;
        }
    }

    /** The shape types of the preset geometries. */
    private static int shapeType(String preset) {
        switch (preset) {
            case "roundRect": return 2;
            case "ellipse": return 3;
            case "diamond": return 4;
            case "triangle": return 5;
            case "rtTriangle": return 6;
            case "parallelogram": return 7;
            case "trapezoid": return 8;
            case "hexagon": return 9;
            case "octagon": return 10;
            case "plus": return 11;
            case "star5": return 12;
            case "rightArrow": return 13;
            case "line": return 20;
            default: return 1;
        }
    }

    // ---- package and XML ----

    private static Map<String, byte[]> unzip(InputStream in) throws IOException {
        Map<String, byte[]> map = new HashMap<String, byte[]>();
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int n; (n = zip.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                map.put(entry.getName(), out.toByteArray());
            }
        } finally {
            zip.close();
        }
        return map;
    }

    private org.w3c.dom.Element parse(String part) throws Exception {
        byte[] data = parts.get(part);
        if (data == null) {
            throw new IOException("missing part " + part);
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
    }

    /** The relationship ids of a part with the part names they point to. */
    private Map<String, String> relationships(String part) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        int slash = part.lastIndexOf('/');
        String dir = part.substring(0, slash + 1);
        String relsPart = dir + "_rels/" + part.substring(slash + 1) + ".rels";
        if (!parts.containsKey(relsPart)) {
            return map;
        }
        for (org.w3c.dom.Element rel : children(parse(relsPart), "Relationship")) {
            if ("External".equals(rel.getAttribute("TargetMode"))) {
                continue;
            }
            map.put(rel.getAttribute("Id"), resolve(dir, rel.getAttribute("Target")));
        }
        return map;
    }

    private static String resolve(String dir, String target) {
        if (target.startsWith("/")) {
            return target.substring(1);
        }
        String path = dir + target;
        while (path.contains("/../")) {
            int i = path.indexOf("/../");
            int start = path.lastIndexOf('/', i - 1);
            path = path.substring(0, start + 1) + path.substring(i + 4);
        }
        return path;
    }

    private static org.w3c.dom.Element child(org.w3c.dom.Element e, String name) {
        if (e == null) {
            return null;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof org.w3c.dom.Element && name.equals(n.getLocalName())) {
                return (org.w3c.dom.Element) n;
            }
        }
        return null;
    }

    /** The child elements (of the name, or all when name is null). */
    private static List<org.w3c.dom.Element> children(org.w3c.dom.Element e, String name) {
        List<org.w3c.dom.Element> list = new ArrayList<org.w3c.dom.Element>();
        if (e == null) {
            return list;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof org.w3c.dom.Element && (name == null || name.equals(n.getLocalName()))) {
                list.add((org.w3c.dom.Element) n);
            }
        }
        return list;
    }

    /** The first element of the name below e, depth first. */
    private static org.w3c.dom.Element find(org.w3c.dom.Element e, String name) {
        List<org.w3c.dom.Element> found = all(e, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<org.w3c.dom.Element> all(org.w3c.dom.Element e, String name) {
        List<org.w3c.dom.Element> list = new ArrayList<org.w3c.dom.Element>();
        if (e != null) {
            org.w3c.dom.NodeList nodes = e.getElementsByTagNameNS("*", name);
            for (int i = 0; i < nodes.getLength(); i++) {
                list.add((org.w3c.dom.Element) nodes.item(i));
            }
        }
        return list;
    }
}
