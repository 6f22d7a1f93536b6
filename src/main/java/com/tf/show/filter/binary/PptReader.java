/*
 * Turns the OLE streams of a .ppt file into a ShowDoc in one read call. The Pictures stream is
 * read first into the pictures list, whose blips are written to the document's picture storage
 * only when a shape refers to them, with storedPictures remembering each storage index. The main
 * stream is parsed into a Record tree; readDocument takes the slide size and each slide's persist
 * id and placeholder text records from the Document container, and slides and notes come from the
 * top-level containers, paired by position and slide id. All slides share the one master and
 * layout made before them, and events report progress and failure.
 */
package com.tf.show.filter.binary;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IOleFileSystemFactory;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StreamEntry;
import com.tf.common.imageutil.TFPicture;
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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a binary PowerPoint 97-2003 presentation (.ppt) into a ShowDoc: the slide size, one master
 * and layout, and for each slide its shapes (placeholder and text box text with paragraph and run
 * formatting, pictures from the Pictures stream, shapes with their solid fill), its notes, its
 * comments and its transition. The "PowerPoint Document" stream is read in file order (the layout of a file saved
 * whole, not fast-saved): the slide and notes containers come in slide order, and the placeholder
 * texts of slide n are the n-th group of the slide list with text.
 */
public class PptReader extends AbstractShowReader {
    /** master units (1/576 inch) to twips */
    private static final double TWIPS_PER_UNIT = 1440.0 / 576.0;

    /**
     * Created during read and handed out by getDocument.
     */
    private DocumentProperties properties;
    /**
     * The target of the current read, used by every helper that sets page setup, adds author slots
     * or stores pictures.
     */
    private ShowDoc doc;
    /**
     * Every slide's master id points at this layout, and the layout's at the master.
     */
    private Layout layout;
    /**
     * The source of style defaults for text shapes read from any slide.
     */
    private Master master;
    /** the blips of the Pictures stream, in order (the pib of a shape counts from 1) */
    private final List<byte[]> pictures = new ArrayList<byte[]>();
    /** the comment authors' names, at their slot indexes */
    private final List<String> authors = new ArrayList<String>();
    /** the picture storage index of each blip already stored, by blip */
    private int[] storedPictures;

    public PptReader(DocumentSession source) {
        super(source);
    }

    @Override
    public DocumentProperties getDocument() {
        // Null until read has got past the stream checks and created the properties.
        return properties;
    }

    @Override
    public void read(RoBinary in, ShowDoc target) {
        // Stored first so the failure event can carry the document even when opening the file
        // system fails.
        this.doc = target;
        IOleFileSystem fs = null;
        try {
            // The shared factory is used when one is set; otherwise a TFOleFsFactory is made for
            // this read.
            IOleFileSystemFactory factory = OleFileSystemFactory.getShared();
            if (factory == null) {
                factory = new com.tf.fastole2.TFOleFsFactory();
            }
            fireEvent(FilterEvent.PARSING, doc, -1, 0);
            fs = factory.openFileSystem(in, null);
            // Without the main stream nothing can be read; the IOException goes to the catch
            // below, which reports and rethrows it.
            byte[] stream = streamBytes(fs, "PowerPoint Document");
            if (stream == null) {
                throw new IOException("no PowerPoint Document stream");
            }
            // The Pictures stream is optional; without it the list stays empty, every pib is out
            // of range and shapes fall back to their fill.
            byte[] pictureStream = streamBytes(fs, "Pictures");
            if (pictureStream != null) {
                readPictures(pictureStream);
            }
            // One slot per blip, all zero, which storePicture reads as not stored yet; it has to
            // be sized after readPictures has filled the list.
            storedPictures = new int[pictures.size()];
            properties = new DocumentProperties();

            // The master and the layout are made and inserted before any slide, and the layout
            // takes the master's id only after both are inserted.
            SlideLayoutFactory.initializeDocument(doc);
            master = SlideLayoutFactory.createMaster(doc);
            master.showDoc = doc;
            master.setThemeKey(doc.baseUri);
            doc.insertSlide(master);
            layout = SlideLayoutFactory.createLayout(SlideLayoutType.TITLE_AND_OBJECT, master);
            layout.showDoc = doc;
            doc.insertSlide(layout);
            layout.setMasterId(master.slideId);
            fireEvent(FilterEvent.DOCUMENT_CREATED, doc, -1, 0);

            // Top-level records only; the containers among them are parsed further by the Record
            // constructor.
            List<Record> top = Record.parse(stream, 0, stream.length);
            List<List<Record>> slideTexts = new ArrayList<List<Record>>();
            List<Integer> slideIds = new ArrayList<Integer>();
            List<Record> slides = new ArrayList<Record>();
            // NotesContainers by the slide id of their NotesAtom (the notes master's is no slide's)
            java.util.Map<Integer, Record> notes = new java.util.HashMap<Integer, Record>();
            for (Record r : top) {
                // 1000 is the Document container, 1006 a Slide container and 1008 a Notes
                // container; a Notes container without a NotesAtom (1009) is skipped.
                if (r.type == 1000) {
                    readDocument(r, slideTexts, slideIds);
                } else if (r.type == 1006) {
                    slides.add(r);
                } else if (r.type == 1008 && r.child(1009) != null) {
                    // The key is the NotesAtom's first four bytes, matched below against the slide
                    // ids of the SlidePersistAtoms.
                    notes.put(Integer.valueOf(Record.int32(r.data, r.child(1009).offset)), r);
                }
            }
            fireEvent(FilterEvent.SLIDE_COUNT, doc, -1, slides.size());
            // Slide containers are taken in file order and the i-th is paired with the i-th text
            // group and slide id from readDocument; a slide beyond those lists gets no placeholder
            // text and no notes.
            for (int i = 0; i < slides.size(); i++) {
                Record slideRecord = slides.get(i);
                Slide slide = new Slide(doc);
                doc.insertSlide(slide);
                // Every slide hangs off the single layout, whatever layout the file gives it.
                slide.setMasterId(layout.slideId);
                List<Record> texts = i < slideTexts.size() ? slideTexts.get(i) : new ArrayList<Record>();
                Record drawing = slideRecord.child(1036);
                if (drawing != null) {
                    readShapes(drawing, slide, texts);
                }
                // SlideShowSlideInfoAtom (1017) gives the transition; a slide without it keeps
                // none.
                Record info = slideRecord.child(1017);
                if (info != null) {
                    readTransition(info, slide);
                }
                Record atom = slideRecord.child(1007);
                // SlideAtom: geom (4), 8 placeholder bytes, masterIdRef (4), notesIdRef (4), ...
                boolean hasNotes = atom != null && atom.data.length >= 20 && Record.int32(atom.data, atom.offset + 16) != 0;
                Record notesRecord = i < slideIds.size() ? notes.get(slideIds.get(i)) : null;
                // Notes are read only when the slide's notes reference is non-zero and notes with
                // its slide id exist; a notes body with no text leaves the notes unset.
                if (hasNotes && notesRecord != null) {
                    String text = notesText(notesRecord);
                    if (text != null) {
                        slide.setNotesText(text);
                    }
                }
                // Comments can sit at any depth under the slide container; readComments searches
                // it recursively.
                readComments(slideRecord, slide);
                fireEvent(FilterEvent.SLIDE_LOADED, doc, i, slides.size());
            }
            fireEvent(FilterEvent.LOADED, doc, -1, slides.size());
        } catch (Exception e) {
            FilterEvent failed = new ShowFilterEvent(e);
            failed.doc = doc;
            fireEvent(failed);
            throw new IllegalStateException("cannot read the presentation", e);
        } finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    /**
     * Reads a whole named root stream into memory; null when the entry is not a stream entry,
     * which the instanceof test also gives for a null entry. The input stream is closed even when
     * reading fails.
     */
    private static byte[] streamBytes(IOleFileSystem fs, String name) throws IOException {
        Entry entry = fs.getRoot().getEntry(name);
        if (!(entry instanceof StreamEntry)) {
            return null;
        }
        InputStream in = ((StreamEntry) entry).createInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // With a non-empty buffer read gives at least one byte until the end, where it gives
            // -1, so the > 0 test ends the loop only at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ---- document ----

    private void readDocument(Record document, List<List<Record>> slideTexts, List<Integer> slideIds) {
        // DocumentAtom (1001); at least 8 bytes are needed for the two sizes.
        Record atom = document.child(1001);
        if (atom != null && atom.length >= 8) {
            // DocumentAtom: slide size (width, height) in master units
            int w = Record.int32(atom.data, atom.offset);
            int h = Record.int32(atom.data, atom.offset + 4);
            // Example: a width of 5760 master units is 10 inches and becomes 14400 twips; the
            // paper type stays as it was.
            doc.getPageSetup().setPaper(doc.getPageSetup()._nPaperType,
                new Dimension(twips(w), twips(h)), true);
        }
        for (Record list : document.children) {
            // SlideListWithText of the slides (instance 0): a SlidePersistAtom, then that slide's
            // placeholder texts
            if (list.type != 4080 || list.instance != 0) {
                continue;
            }
            // Records before the first SlidePersistAtom have no group yet and are dropped; each
            // SlidePersistAtom opens a new group, so slideIds and slideTexts grow together and
            // stay index-aligned.
            List<Record> current = null;
            for (Record r : list.children) {
                if (r.type == 1011) {
                    // SlidePersistAtom: persistIdRef, flags, text count, slideId
                    slideIds.add(Integer.valueOf(Record.int32(r.data, r.offset + 12)));
                    current = new ArrayList<Record>();
                    slideTexts.add(current);
                } else if (current != null) {
                    current.add(r);
                }
            }
        }
    }

    // ---- shapes ----

    private void readShapes(Record drawing, Slide slide, List<Record> slideTexts) throws Exception {
        // One entry per shape with an AnimationInfoAtom: {order, shape id, effect, 1 if
        // automatic}.
        List<int[]> builds = new ArrayList<int[]>();
        // The drawing (1036) holds a DgContainer (0xF002) whose SpgrContainer (0xF003) is the
        // slide's top group; without it the slide gets no shapes and no builds.
        Record dg = drawing.child(0xF002);
        Record group = dg == null ? null : dg.child(0xF003);
        if (group == null) {
            return;
        }
        for (Record sp : group.children) {
            // A nested group that is no table adds its own shapes to the slide and gives null; a
            // table comes back as one shape. Shapes inside nested groups get no build entry.
            if (sp.type == 0xF003) {
                IShape nested = readGroup(sp, slide);
                if (nested != null) {
                    slide.addShape2(nested);
                }
                continue;
            }
            // Anything but a shape container (0xF004) is skipped.
            if (sp.type != 0xF004) {
                continue;
            }
            Record fsp = sp.child(0xF00A);
            // the first container of a group is the group itself (patriarch flag 0x4 or group 0x1)
            if (fsp == null || (Record.int32(fsp.data, fsp.offset + 4) & 0x5) != 0) {
                continue;
            }
            IShape shape = readShape(sp, fsp, slide, slideTexts);
            if (shape != null) {
                // The id is read as a signed int but kept unsigned, so 0xFFFFFFFF becomes
                // 4294967295 rather than -1.
                int id = Record.int32(fsp.data, fsp.offset);
                shape.setShapeID(id & 0xFFFFFFFFL);
                slide.addShape2(shape); // addShape would set the background
                Record clientData = sp.child(0xF011);
                // The AnimationInfo container (4116) in the client data holds the
                // AnimationInfoAtom (4081).
                Record animation = clientData == null ? null : clientData.child(4116);
                Record info = animation == null ? null : animation.child(4081);
                // 22 bytes are needed because the effect byte sits at offset 21.
                if (info != null && info.length >= 22) {
                    // AnimationInfoAtom: dim colour (4), flags (2; bit 2 automatic), unused (2),
                    // sound (4), delay (4), order (2), slide count (2), build type, effect, ...
                    int flags = Record.uint16(info.data, info.offset + 4);
                    int order = Record.uint16(info.data, info.offset + 16);
                    int effect = info.data[info.offset + 21] & 0xFF;
                    builds.add(new int[] {order, id, effect, (flags & 0x4) != 0 ? 1 : 0});
                }
            }
        }
        // Only a slide with at least one build gets a timing; others keep theirs unset.
        if (!builds.isEmpty()) {
            readBuilds(builds, slide);
        }
    }

    /**
     * The legacy build effects of a slide's shapes (AnimationInfoAtom) as a p:timing main sequence:
     * one entrance effect per shape, in the order the atoms give, on click unless automatic.
     */
    private static void readBuilds(List<int[]> builds, Slide slide) throws Exception {
        // Sorted by the atom's order field, ascending; both values are 16-bit, so the subtraction
        // cannot overflow, and shapes with equal orders keep their file order because
        // Collections.sort is stable.
        java.util.Collections.sort(builds, new java.util.Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return a[0] - b[0];
            }
        });
        StringBuilder xml = new StringBuilder();
        // Fixed root: cTn 1 is the timing root and cTn 2 the main sequence, so effect ids start at
        // 3.
        xml.append("<p:timing xmlns:p='http://schemas.openxmlformats.org/presentationml/2006/main'><p:tnLst><p:par>"
            + "<p:cTn id='1' dur='indefinite' nodeType='tmRoot'><p:childTnLst><p:seq>"
            + "<p:cTn id='2' dur='indefinite' nodeType='mainSeq'><p:childTnLst>");
        // Each build takes four cTn ids in a row: the first build uses 3 to 6, the second 7 to 10.
        int id = 3;
        for (int[] build : builds) {
            boolean automatic = build[3] != 0;
            // A click build waits with delay indefinite and is a clickEffect; an automatic one
            // starts at delay 0 as an afterEffect. The innermost node is a set of duration 1 that
            // turns style.visibility to visible on the shape and holds it.
            xml.append("<p:par><p:cTn id='").append(id++).append("' fill='hold'><p:stCondLst><p:cond delay='")
                .append(automatic ? "0" : "indefinite").append("'/></p:stCondLst><p:childTnLst>")
                .append("<p:par><p:cTn id='").append(id++).append("' fill='hold'><p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst>")
                .append("<p:par><p:cTn id='").append(id++).append("' presetID='").append(presetOf(build[2]))
                .append("' presetClass='entr' presetSubtype='0' fill='hold' nodeType='")
                .append(automatic ? "afterEffect" : "clickEffect").append("'><p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst>")
                .append("<p:set><p:cBhvr><p:cTn id='").append(id++).append("' dur='1' fill='hold'><p:stCondLst><p:cond delay='0'/></p:stCondLst></p:cTn>")
                .append("<p:tgtEl><p:spTgt spid='").append(build[1] & 0xFFFFFFFFL).append("'/></p:tgtEl>")
                .append("<p:attrNameLst><p:attrName>style.visibility</p:attrName></p:attrNameLst></p:cBhvr>")
                .append("<p:to><p:strVal val='visible'/></p:to></p:set>")
                .append("</p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par>");
        }
        xml.append("</p:childTnLst></p:cTn></p:seq></p:childTnLst></p:cTn></p:par></p:tnLst></p:timing>");
        // Namespace aware, so the p: elements carry the namespace the string declares when
        // TimingReader reads them.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        org.w3c.dom.Element timing = factory.newDocumentBuilder()
            .parse(new org.xml.sax.InputSource(new java.io.StringReader(xml.toString()))).getDocumentElement();
        // Any timing the slide had is replaced by the one built here.
        SlideTiming st = new SlideTiming();
        st.element = TimingReader.readTiming(timing);
        slide.timing = st;
    }

    /** The entrance preset of a legacy build effect. */
    private static int presetOf(int effect) {
        // Effect bytes not listed, 0 and 4 among them, map to preset 1.
        switch (effect) {
            case 1: return 24;  // random effects
            case 2: return 3;   // blinds
            case 3: return 5;   // checkerboard
            case 5: return 9;   // dissolve
            case 10: return 22; // wipe
            case 11: return 23; // zoom
            case 12: return 2;  // fly in
            case 13: return 16; // split
            default: return 1;  // appear
        }
    }

    private IShape readShape(Record sp, Record fsp, Slide slide, List<Record> slideTexts) {
        // The shape type is the FSP record's instance field.
        int type = fsp.instance;
        Record opt = sp.child(0xF00B);
        // pib (0x0104) is the 1-based blip number, -1 when the shape has none.
        int pib = opt == null ? -1 : property(opt, 0x0104);

        // A shape with any picture, or already of type 75, is made type 75, the picture frame
        // shape type.
        ShowAutoShape shape = new ShowAutoShape(type == 75 || pib > 0 ? 75 : type);
        shape.setContainer(slide);
        Rectangle bounds = anchor(sp);
        // No anchor leaves the shape's default bounds.
        if (bounds != null) {
            shape.setBounds(new RectangularBounds(bounds));
        }

        // A pib past the end of the picture list is ignored and the shape takes its fill colour
        // instead; a pib whose blip could not be read still gets a blip format, with storage index
        // 0.
        if (pib > 0 && pib <= pictures.size()) {
            BlipFormat format = new BlipFormat();
            format.setIntProperty(BlipFormat.intKeyOne, storePicture(pib - 1));
            shape.setBlipFormat(format);
        } else {
            Color color = fillColor(opt);
            if (color != null) {
                FillFormat fill = new FillFormat();
                fill.setFillEnabled(true);
                fill.setColor(new MSOColor(color));
                shape.setFillFormat(fill);
            }
        }

        // 4 is the text type of a plain text box; placeholders change it below.
        int textType = 4;
        Record clientData = sp.child(0xF011);
        Record placeholder = clientData == null ? null : clientData.child(3011);
        // 6 bytes cover the 4-byte position and the placeholder id byte at offset 4.
        if (placeholder != null && placeholder.length >= 6) {
            int phType = placeholderType(placeholder.data[placeholder.offset + 4] & 0xFF);
            int position = Record.int32(placeholder.data, placeholder.offset);
            // A negative position is stored as 0.
            shape.setClientData(new ShowClientData(new PlaceholderProperty(phType, 0, Math.max(position, 0))));
            // Title (1) gives text type 0, centered title (7) gives 6, subtitle (8) gives 5, and
            // every other placeholder 1.
            textType = phType == 1 ? 0 : phType == 7 ? 6 : phType == 8 ? 5 : 1;
        }

        // ClientTextbox (0xF00D): its records hold the text itself, or an OutlineTextRefAtom
        // (3998) that points into the slide's placeholder texts.
        Record textbox = sp.child(0xF00D);
        if (textbox != null) {
            List<Record> text = textbox.children;
            Record ref = textbox.child(3998);
            if (ref != null) {
                // OutlineTextRefAtom: the index of the text among the slide's placeholder texts
                text = textGroup(slideTexts, Record.int32(ref.data, ref.offset));
            }
            DefaultStyledDocument document = new DefaultStyledDocument();
            // A text with no text atom leaves the shape without a client textbox.
            if (readText(text, document)) {
                document.setTransactionType(textType);
                document.setShape(shape);
                shape.setClientTextbox(new ShowClientTextbox(document));
                // what the runs leave unset (LibreOffice gives sizes in the master's text styles)
                // comes from the master's style of the placeholder, or the document's other text
                ShowTextUtils.applyShapeStyle(shape, master, doc, true);
            }
        }
        return shape;
    }

    /**
     * A nested group. A group marked as a table (tableProperties, 0x039F, bit 0, in its tertiary
     * options) becomes a table whose rows and columns are the distinct tops and lefts of its cells
     * (the rectangles among its children; the lines are its borders), each cell taking its
     * rectangle's text. Other groups give their shapes to the slide.
     */
    private IShape readGroup(Record group, Slide slide) {
        // The first child is the group's own shape container, holding its anchor, id and tertiary
        // options (0xF122).
        Record first = group.children.isEmpty() ? null : group.children.get(0);
        Record opt = first == null ? null : first.child(0xF122);
        // -1 stands for an absent property, and -1 has bit 0 set, so it is excluded before the bit
        // test.
        boolean table = opt != null && property(opt, 0x039F) != -1 && (property(opt, 0x039F) & 1) != 0;
        List<Record> members = new ArrayList<Record>();
        // From index 1, skipping the group's own container; only shape containers with an FSP
        // count, so groups nested inside are left out.
        for (int i = 1; i < group.children.size(); i++) {
            Record child = group.children.get(i);
            if (child.type == 0xF004 && child.child(0xF00A) != null) {
                members.add(child);
            }
        }
        // A plain group is flattened: its shapes go to the slide one by one, with no placeholder
        // texts to refer to, and null tells the caller there is nothing more to add.
        if (!table) {
            for (Record child : members) {
                IShape shape = readShape(child, child.child(0xF00A), slide, new ArrayList<Record>());
                if (shape != null) {
                    shape.setShapeID(Record.int32(child.child(0xF00A).data, child.child(0xF00A).offset) & 0xFFFFFFFFL);
                    slide.addShape2(shape);
                }
            }
            return null;
        }
        // Sorted sets, so each distinct top becomes a row and each distinct left a column, in
        // position order. Example: cells at tops 0, 0, 500, 500 and lefts 0, 900, 0, 900 make a 2
        // by 2 table.
        java.util.TreeSet<Integer> tops = new java.util.TreeSet<Integer>();
        java.util.TreeSet<Integer> lefts = new java.util.TreeSet<Integer>();
        List<Record> cells = new ArrayList<Record>();
        for (Record child : members) {
            Rectangle box = anchor(child);
            if (child.child(0xF00A).instance == 20 || box == null) {
                continue; // a border line
            }
            tops.add(box.y);
            lefts.add(box.x);
            cells.add(child);
        }
        // A table group with no rectangles is dropped whole; its lines are not added either.
        if (cells.isEmpty()) {
            return null;
        }
        Rectangle bounds = anchor(first);
        List<Integer> rowTops = new ArrayList<Integer>(tops);
        List<Integer> columnLefts = new ArrayList<Integer>(lefts);
        // Without a group anchor the table is sized at 1440 twips per column and 360 per row: 3
        // columns and 2 rows give 4320 by 720.
        ShowTableShape shape = ShowTableFactory.createTable(rowTops.size(), columnLefts.size(),
            bounds != null ? bounds : new Rectangle(0, 0, 1440 * columnLefts.size(), 360 * rowTops.size()), slide, null, true, false);
        shape.setShapeID(Record.int32(first.child(0xF00A).data, first.child(0xF00A).offset) & 0xFFFFFFFFL);
        List rows = shape.getTableRowList();
        for (Record cellRecord : cells) {
            Rectangle box = anchor(cellRecord);
            // Both indexes are found, since the sets were built from these same boxes; a cell
            // spanning two grid rows or columns lands only in the one of its top-left corner.
            int r = rowTops.indexOf(box.y);
            int c = columnLefts.indexOf(box.x);
            Record textbox = cellRecord.child(0xF00D);
            // Skips a cell whose grid row is beyond the rows the table holds; a column beyond its
            // cells leaves cell null.
            if (r >= rows.size()) {
                continue;
            }
            List cellList = ((TableRow) rows.get(r)).getTableCellList();
            TableCell cell = c < cellList.size() ? (TableCell) cellList.get(c) : null;
            Color fill = fillColor(cellRecord.child(0xF00B));
            if (cell != null && fill != null) {
                // a cell's own fill stands over the table style's
                TableFillContext own = new TableFillContext();
                own.fillType = TableFillContext.FillType.SolidFill;
                own.firstColor = new MSOColor(fill);
                cell.getTableCellProperties().setFillContext(own);
            }
            if (cell != null && textbox != null && cell.getTextBody() != null) {
                // The cell's text goes after whatever its text body's document already holds.
                readText(textbox.children, cell.getTextBody().doc);
            }
        }
        return shape;
    }

    /** The records of the index-th text (a TextHeaderAtom and what follows it up to the next). */
    private static List<Record> textGroup(List<Record> records, int index) {
        // n counts the TextHeaderAtoms (3999) met so far; records before the first one have n of
        // -1 and are never taken for an index of 0 or more. Example: for index 1 the loop collects
        // the second header and what follows it and stops at the third header.
        List<Record> group = new ArrayList<Record>();
        int n = -1;
        for (Record r : records) {
            if (r.type == 3999) {
                n++;
            }
            if (n == index) {
                group.add(r);
            } else if (n > index) {
                break;
            }
        }
        return group;
    }

    /**
     * The box of a shape container in twips: its client anchor (top, left, right, bottom as
     * 16-bit master units) or, in a group, its child anchor (left, top, right, bottom, 32 bits).
     */
    private static Rectangle anchor(Record sp) {
        // The client anchor (0xF010) is preferred over the child anchor (0xF00F); one with fewer
        // than 8 bytes gives null.
        Record anchor = sp.child(0xF010) != null ? sp.child(0xF010) : sp.child(0xF00F);
        if (anchor == null || anchor.length < 8) {
            return null;
        }
        int top;
        int left;
        int right;
        int bottom;
        // The record length decides the layout: 16 bytes or more are read as four 32-bit values,
        // shorter ones as four 16-bit values sign-extended through short.
        if (anchor.length >= 16) {
            left = Record.int32(anchor.data, anchor.offset);
            top = Record.int32(anchor.data, anchor.offset + 4);
            right = Record.int32(anchor.data, anchor.offset + 8);
            bottom = Record.int32(anchor.data, anchor.offset + 12);
        } else {
            top = (short) Record.uint16(anchor.data, anchor.offset);
            left = (short) Record.uint16(anchor.data, anchor.offset + 2);
            right = (short) Record.uint16(anchor.data, anchor.offset + 4);
            bottom = (short) Record.uint16(anchor.data, anchor.offset + 6);
        }
        // Sizes come from the differences. Example: left 576 and right 1152 master units give x
        // 1440 and width 1440 twips.
        return new Rectangle(twips(left), twips(top), twips(right - left), twips(bottom - top));
    }

    /** The fill colour of a shape's OPT record, or null when it is not filled with a colour. */
    private static Color fillColor(Record opt) {
        // fillColor (0x0181) and the fill boolean flags (0x01BF); each is -1 when absent.
        int color = opt == null ? -1 : property(opt, 0x0181);
        int flags = opt == null ? -1 : property(opt, 0x01BF);
        // fFilled (bit 4) with its use bit (20); a colour alone also means a filled shape
        boolean filled = flags == -1 ? color != -1 : ((flags & 0x100000) == 0 || (flags & 0x10) != 0);
        // With flags present the shape counts as filled unless the use bit is set and fFilled is
        // clear. Only plain RGB values give a colour: any bit in the top byte gives null. The low
        // byte is red, so 0x00FF8000 gives red 0, green 128, blue 255.
        if (color != -1 && filled && (color & 0xFF000000) == 0) {
            return new Color(color & 0xFF, (color >> 8) & 0xFF, (color >> 16) & 0xFF);
        }
        return null;
    }

    /** The value of a simple property of an OPT record, or -1. */
    private static int property(Record opt, int id) {
        // The instance field is the number of entries; each simple entry is 6 bytes, a 16-bit id
        // whose top two flag bits are masked off, then a 32-bit value. The loop stops at the
        // record's end, and a property whose value is -1 cannot be told from an absent one.
        int count = opt.instance;
        for (int i = 0; i < count; i++) {
            int at = opt.offset + i * 6;
            if (at + 6 > opt.offset + opt.length) {
                break;
            }
            if ((Record.uint16(opt.data, at) & 0x3FFF) == id) {
                return Record.int32(opt.data, at + 2);
            }
        }
        return -1;
    }

    /** The Comment10 containers in the slide's programmable tags (the PP10 tag's data blob holds records). */
    private void readComments(Record record, Slide slide) throws Exception {
        // A 5003 record is no container, so its raw data is parsed into records here; other
        // records give their children.
        List<Record> records = record.type == 5003 ? Record.parse(record.data, record.offset, record.offset + record.length) : record.children;
        for (Record r : records) {
            Record atom = r.child(12001);
            // Any record that is not a Comment10 container (12000) with an atom of at least 28
            // bytes (index 4, SYSTEMTIME 16, anchor 8) is searched in turn, so comments are found
            // at any depth.
            if (r.type != 12000 || atom == null || atom.length < 28) {
                readComments(r, slide);
                continue;
            }
            // authors by name, in the order met; CStrings: 0 author, 1 text, 2 initials
            String name = cString(r, 0);
            // A new name takes the next slot, which is also its colour index; a repeated name
            // reuses its slot and keeps the initials seen first.
            int author = authors.indexOf(name);
            if (author < 0) {
                author = authors.size();
                authors.add(name);
                AuthorSlot slot = new AuthorSlot();
                slot.name = name;
                slot.initials = cString(r, 2);
                slot.colorIndex = author;
                doc.putSlot(author, slot);
            }
            // Comment10Atom: index, SYSTEMTIME (year, month, weekday, day, hour, minute, second, ms), anchor
            int at = atom.offset;
            ShowComment comment = new ShowComment(slide, author, Record.int32(atom.data, at));
            // lastIndex keeps the highest comment index seen for the author.
            doc.getSlot(author).lastIndex = Math.max(doc.getSlot(author).lastIndex, comment.commentIndex);
            // The weekday at offset 8 is skipped.
            comment.setDate(IsoDateFormat.toDate(Record.uint16(atom.data, at + 4), Record.uint16(atom.data, at + 6),
                Record.uint16(atom.data, at + 10), Record.uint16(atom.data, at + 12), Record.uint16(atom.data, at + 14),
                Record.uint16(atom.data, at + 16), Record.uint16(atom.data, at + 18)));
            // The anchor's two 32-bit values are converted to twips like the shape anchors.
            comment.anchor = new Point(twips(Record.int32(atom.data, at + 20)), twips(Record.int32(atom.data, at + 24)));
            comment.setComment(cString(r, 1));
            slide.addComment(comment);
        }
    }

    /**
     * CString (4026) records are decoded as UTF-16LE over their whole length; an absent one gives
     * an empty string.
     */
    private static String cString(Record container, int instance) {
        for (Record r : container.children) {
            if (r.type == 4026 && r.instance == instance) {
                return new String(r.data, r.offset, r.length, java.nio.charset.StandardCharsets.UTF_16LE);
            }
        }
        return "";
    }

    /**
     * 2.5 twips per master unit, rounded: 100 units give 250 and 3 give 8 (7.5 rounded up).
     */
    private static int twips(int units) {
        return (int) Math.round(units * TWIPS_PER_UNIT);
    }

    /** The show model's placeholder type of a PPT placeholder id. */
    private static int placeholderType(int id) {
        // Ids not listed, the notes body 12 among them, map to body (2).
        switch (id) {
            case 1: case 13: case 17: return 1;   // title
            case 3: case 15: return 7;            // centered title
            case 4: case 16: return 8;            // subtitle
            case 7: return 3;                     // date
            case 8: return 4;                     // slide number
            case 9: return 5;                     // footer
            case 10: return 6;                    // header
            case 19: return 9;                    // object
            default: return 2;                    // body
        }
    }

    // ---- text ----

    /**
     * Puts a text of TextHeaderAtom, TextCharsAtom or TextBytesAtom and StyleTextPropAtom records
     * at the end of the document; false when the records hold no text.
     */
    private static boolean readText(List<Record> records, DefaultStyledDocument document) {
        // If several text atoms are present the last one wins.
        String chars = null;
        Record style = null;
        for (Record r : records) {
            if (r.type == 4000) {
                StringBuilder s = new StringBuilder();
                // TextCharsAtom (4000) holds UTF-16 little-endian units; an odd trailing byte is
                // ignored.
                for (int i = 0; i + 1 < r.length; i += 2) {
                    s.append((char) Record.uint16(r.data, r.offset + i));
                }
                chars = s.toString();
            } else if (r.type == 4008) {
                StringBuilder s = new StringBuilder();
                // TextBytesAtom (4008) holds one byte per character, read as 0 to 255.
                for (int i = 0; i < r.length; i++) {
                    s.append((char) (r.data[r.offset + i] & 0xFF));
                }
                chars = s.toString();
            } else if (r.type == 4001) {
                style = r;
            }
        }
        if (chars == null) {
            return false;
        }
        // PowerPoint ends paragraphs with CR
        String text = chars.replace('\r', '\n');
        // Only one trailing break is dropped: a text ending in two CRs keeps one newline.
        if (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        List<int[]> paragraphRuns = new ArrayList<int[]>();
        List<SimpleAttributeSet> paragraphAttrs = new ArrayList<SimpleAttributeSet>();
        List<int[]> characterRuns = new ArrayList<int[]>();
        List<SimpleAttributeSet> characterAttrs = new ArrayList<SimpleAttributeSet>();
        if (style != null) {
            // The style runs are read until their counts reach the raw text length plus one.
            readStyles(style, chars.length() + 1, paragraphRuns, paragraphAttrs, characterRuns, characterAttrs);
        }

        // the runs, then the paragraph attributes and levels (offsets from where the text starts)
        int base = document.getLength();
        int at = 0;
        // Each character run is inserted with its attributes and cut at the text's end; text past
        // the last run goes in unstyled. Example: for Hello, a newline and World (11 characters)
        // with runs of 5 and 20, Hello is inserted and then the newline and World.
        for (int i = 0; i < characterRuns.size() && at < text.length(); i++) {
            int end = Math.min(text.length(), at + characterRuns.get(i)[0]);
            ShowTextUtils.insertText(document, document.getLength(), text.substring(at, end), characterAttrs.get(i));
            at = end;
        }
        if (at < text.length()) {
            ShowTextUtils.insertText(document, document.getLength(), text.substring(at), new SimpleAttributeSet());
        }
        at = 0;
        for (int i = 0; i < paragraphRuns.size() && at <= text.length(); i++) {
            int count = paragraphRuns.get(i)[0];
            // At least 1, so a run that starts at the text's end still sets the last paragraph.
            // Example: for 11 characters and runs of 6 and 6, the second run starts at 6 with
            // length 5.
            int length = Math.max(1, Math.min(count, text.length() - at));
            document.setParagraphAttributes(base + at, length, paragraphAttrs.get(i), false);
            int level = paragraphRuns.get(i)[1];
            if (level > 0) {
                int p = base + at;
                int end = base + Math.min(text.length(), at + count);
                // do-while, so the paragraph at p gets the level even for a run of 0 characters;
                // stepping to at least p + 1 keeps the loop moving whatever getEndOffset gives.
                do {
                    Element paragraph = document.getParagraphElementAt(p);
                    paragraph.setLevel(level);
                    p = Math.max(p + 1, paragraph.getEndOffset());
                } while (p < end);
            }
            at += count;
        }
        return true;
    }

    /** StyleTextPropAtom: paragraph runs then character runs (each {count, level}). */
    private static void readStyles(Record style, int textLength, List<int[]> paragraphRuns, List<SimpleAttributeSet> paragraphAttrs,
            List<int[]> characterRuns, List<SimpleAttributeSet> characterAttrs) {
        byte[] d = style.data;
        int p = style.offset;
        int end = style.offset + style.length;
        int covered = 0;
        // Paragraph runs: a 10-byte head of count, indent level and mask, then the optional fields
        // the mask bits select, in this fixed order. Only the bullet flag and bullet character are
        // kept; every other field is skipped by its size so p lands on the next field. Stops once
        // the counts cover textLength or the record runs out.
        while (covered < textLength && p + 10 <= end) {
            int count = Record.int32(d, p);
            int level = Record.uint16(d, p + 4);
            int mask = Record.int32(d, p + 6);
            p += 10;
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            // Any of the low four bits brings one 2-byte flags field; only bit 0 is read, as
            // bullet on or off.
            if ((mask & 0xF) != 0) {
                int flags = Record.uint16(d, p);
                p += 2;
                if ((mask & 0x1) != 0) {
                    TextAttributes.setBulletOn(attrs, (flags & 0x1) != 0);
                }
            }
            if ((mask & 0x80) != 0) {
                TextAttributes.setBulletChar(attrs, (char) Record.uint16(d, p));
                p += 2;
            }
            if ((mask & 0x10) != 0) p += 2;   // bullet font
            if ((mask & 0x40) != 0) p += 2;   // bullet size
            if ((mask & 0x20) != 0) p += 4;   // bullet colour
            if ((mask & 0x800) != 0) p += 2;  // alignment
            if ((mask & 0x1000) != 0) p += 2; // line spacing
            if ((mask & 0x2000) != 0) p += 2; // space before
            if ((mask & 0x4000) != 0) p += 2; // space after
            if ((mask & 0x100) != 0) p += 2;  // left margin
            if ((mask & 0x400) != 0) p += 2;  // indent
            if ((mask & 0x200) != 0) p += 2;  // default tab size
            if ((mask & 0x100000) != 0) {     // tab stops
                // A count then 4 bytes per tab: 2 tabs skip 10 bytes.
                int tabs = Record.uint16(d, p);
                p += 2 + 4 * tabs;
            }
            if ((mask & 0x10000) != 0) p += 2; // font alignment
            // The three wrap bits share one 2-byte field.
            if ((mask & 0xE0000) != 0) p += 2; // wrap flags
            if ((mask & 0x200000) != 0) p += 2; // text direction
            paragraphRuns.add(new int[] {count, level});
            paragraphAttrs.add(attrs);
            covered += count;
        }
        covered = 0;
        // Character runs start where the paragraph runs end: an 8-byte head of count and mask,
        // then the selected fields.
        while (covered < textLength && p + 8 <= end) {
            int count = Record.int32(d, p);
            int mask = Record.int32(d, p + 4);
            p += 8;
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            // Any of the low 16 bits brings the 2-byte style field; bits 0, 1 and 2 set bold,
            // italic and underline (type 1), or clear them when the bit is off.
            if ((mask & 0xFFFF) != 0) {
                int fontStyle = Record.uint16(d, p);
                p += 2;
                if ((mask & 0x1) != 0) TextAttributes.setBold(attrs, (fontStyle & 0x1) != 0);
                if ((mask & 0x2) != 0) TextAttributes.setItalic(attrs, (fontStyle & 0x2) != 0);
                if ((mask & 0x4) != 0) TextAttributes.setUnderlineType(attrs, (fontStyle & 0x4) != 0 ? 1 : 0);
            }
            if ((mask & 0x10000) != 0) p += 2;  // font
            if ((mask & 0x200000) != 0) p += 2; // old East Asian font
            if ((mask & 0x400000) != 0) p += 2; // ANSI font
            if ((mask & 0x800000) != 0) p += 2; // symbol font
            if ((mask & 0x20000) != 0) {
                // The size is stored as the raw 16-bit value.
                TextAttributes.setFontSize(attrs, (float) Record.uint16(d, p));
                p += 2;
            }
            if ((mask & 0x40000) != 0) {
                // A colour without 0xFE in its top byte sets no text fill.
                int color = Record.int32(d, p);
                p += 4;
                // 0xFE in the top byte: an RGB value (red in the low byte)
                if (((color >>> 24) & 0xFF) == 0xFE) {
                    FillFormat fill = new FillFormat();
                    fill.setFillEnabled(true);
                    fill.setColor(new MSOColor(new Color(color & 0xFF, (color >> 8) & 0xFF, (color >> 16) & 0xFF)));
                    TextAttributes.setTextFillFormat(attrs, fill);
                }
            }
            if ((mask & 0x80000) != 0) p += 2;  // position
            characterRuns.add(new int[] {count});
            characterAttrs.add(attrs);
            covered += count;
        }
    }

    /**
     * The speaker notes of a Notes container as plain text: the first shape with text in the notes
     * body placeholder, or null when none has text or reading it back fails.
     */
    private static String notesText(Record notes) {
        Record drawing = notes.child(1036);
        Record dg = drawing == null ? null : drawing.child(0xF002);
        Record group = dg == null ? null : dg.child(0xF003);
        if (group == null) {
            return null;
        }
        for (Record sp : group.children) {
            Record clientData = sp.child(0xF011);
            Record placeholder = clientData == null ? null : clientData.child(3011);
            Record textbox = sp.child(0xF00D);
            // the notes body placeholder (12) holds the speaker notes
            if (textbox != null && placeholder != null && (placeholder.data[placeholder.offset + 4] & 0xFF) == 12) {
                DefaultStyledDocument text = new DefaultStyledDocument();
                if (readText(textbox.children, text)) {
                    try {
                        return text.getText(0, text.getLength());
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    // ---- transition ----

    /**
     * SlideShowSlideInfoAtom (slide time and sound reference, 4 bytes each, then the effect
     * direction and the effect type, a byte each) as a p:transition.
     */
    private static void readTransition(Record info, Slide slide) throws Exception {
        // 10 bytes reach the effect type byte at offset 9; shorter atoms set nothing.
        if (info.length < 10) {
            return;
        }
        int direction = info.data[info.offset + 8] & 0xFF;
        int effect = info.data[info.offset + 9] & 0xFF;
        String name;
        String dir = null;
        switch (effect) {
            // Effect 0 means no transition; types not listed become fade.
            case 0: return;
            case 1: name = "random"; break;
            // Only direction 0 picks the first of the two orientations; any other value picks the
            // other.
            case 2: name = "blinds"; dir = direction == 0 ? "vert" : "horz"; break;
            case 3: name = "checker"; dir = direction == 0 ? "horz" : "vert"; break;
            case 4: name = "cover"; dir = edge(direction); break;
            case 5: name = "dissolve"; break;
            case 6: name = "fade"; break;
            case 7: name = "pull"; dir = edge(direction); break;
            case 8: name = "randomBar"; dir = direction == 0 ? "horz" : "vert"; break;
            case 9: name = "strips"; break;
            case 10: name = "wipe"; dir = edge(direction); break;
            case 11: name = "zoom"; break;
            case 13: name = "split"; break;
            case 17: name = "diamond"; break;
            case 18: name = "plus"; break;
            case 19: name = "wedge"; break;
            case 20: name = "push"; dir = edge(direction); break;
            case 21: name = "comb"; dir = direction == 0 ? "horz" : "vert"; break;
            case 22: name = "newsflash"; break;
            case 26: name = "wheel"; break;
            case 27: name = "circle"; break;
            default: name = "fade"; break;
        }
        String ns = "http://schemas.openxmlformats.org/presentationml/2006/main";
        // A standalone DOM with one p:transition element holding one effect element, with a dir
        // attribute when the effect has a direction.
        org.w3c.dom.Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        org.w3c.dom.Element transition = dom.createElementNS(ns, "p:transition");
        org.w3c.dom.Element kind = dom.createElementNS(ns, "p:" + name);
        if (dir != null) {
            kind.setAttribute("dir", dir);
        }
        transition.appendChild(kind);
        dom.appendChild(transition);
        SlideTransition st = new SlideTransition();
        st.element = TimingReader.readTransition(transition);
        slide.setTransition(st);
    }

    /** PPT directions 0..3 (left, up, right, down) as the sides the new slide comes from. */
    private static String edge(int direction) {
        // Values above 3 read as down.
        switch (direction) {
            case 0: return "l";
            case 1: return "u";
            case 2: return "r";
            default: return "d";
        }
    }

    // ---- pictures ----

    /** The blip records of the Pictures stream: PNG, JPEG and DIB data (bitmap blips) and EMF metafiles. */
    private void readPictures(byte[] stream) {
        // Every top-level record adds exactly one list entry, null when it yields no picture, so a
        // list index plus 1 stays the pib that shapes use.
        for (Record r : Record.parse(stream, 0, stream.length)) {
            if (r.type < 0xF018 || r.type > 0xF117) {
                pictures.add(null);
                continue;
            }
            int instance = r.instance;
            // bitmap blips: one or two 16-byte ids, then a tag byte
            boolean twoIds = instance == 0x46B || instance == 0x6E1 || instance == 0x6E3 || instance == 0x7A9 || instance == 0x6E5;
            // 0xF01D and above are the bitmap blips; 0xF018, 0xF019, 0xF01B and 0xF01C give null.
            boolean bitmap = r.type >= 0xF01D;
            if (r.type == 0xF01A) { // EMF: an id (two for instance 0x3D5), a 34-byte header, the data deflated or not
                pictures.add(metafile(r, instance == 0x3D5 ? 32 : 16));
                continue;
            }
            if (!bitmap) {
                pictures.add(null);
                continue;
            }
            // Ids plus the tag byte: 17 bytes, or 33 for two ids; a record no longer than that
            // gives null.
            int skip = (twoIds ? 32 : 16) + 1;
            if (r.length <= skip) {
                pictures.add(null);
                continue;
            }
            byte[] data = new byte[r.length - skip];
            System.arraycopy(r.data, r.offset + skip, data, 0, data.length);
            pictures.add(data);
        }
    }

    /** The metafile of a metafile blip: its header gives the full size and compression (0: deflate, 0xFE: none). */
    private static byte[] metafile(Record r, int idLength) {
        // The 34-byte header after the ids holds the full size at offset 0 and the compression
        // byte at offset 32; a record too short for it gives null.
        int at = r.offset + idLength;
        if (r.length < idLength + 34) {
            return null;
        }
        int size = Record.int32(r.data, at);
        byte[] stored = java.util.Arrays.copyOfRange(r.data, at + 34, r.offset + r.length);
        // 0xFE means stored as is; any other value is inflated, and a result whose size differs
        // from the header's gives null, as does a failed inflate.
        if ((r.data[at + 32] & 0xFF) == 0xFE) {
            return stored;
        }
        try {
            byte[] data = com.tf.common.util.GzipDetector.inflate(RoBinary.fromBytes(stored)).getBytes();
            return data.length == size ? data : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes a blip to the document's picture storage the first time a shape uses it and remembers
     * the index, so shapes sharing a blip share one stored picture. Indexes follow the pictures
     * already stored: with 2 stored, the next gets 3. A null blip stays 0.
     */
    private int storePicture(int blip) {
        if (storedPictures[blip] == 0 && pictures.get(blip) != null) {
            RoBinary binary = RoBinary.fromBytes(pictures.get(blip));
            int index = doc.getThumbnailStorage().getCount() + 1;
            doc.getThumbnailStorage().writePicture(index, new TFPicture(binary).getType(), binary, 1);
            storedPictures[blip] = index;
        }
        return storedPictures[blip];
    }

    // ---- records ----

    /** A record of the stream: 8-byte header (version/instance, type, length), then its data. */
    static final class Record {
        final int version;
        final int instance;
        final int type;
        final int length;
        final byte[] data;
        /** where the record's data starts in data */
        final int offset;
        final List<Record> children;

        /**
         * The header's first 16-bit word holds the version in its low 4 bits and the instance in
         * the other 12; 0x0033 gives version 3 and instance 3.
         */
        Record(byte[] data, int at) {
            int verInst = uint16(data, at);
            this.version = verInst & 0xF;
            this.instance = verInst >>> 4;
            this.type = uint16(data, at + 2);
            this.data = data;
            this.offset = at + 8;
            // The length is clamped to what is left of the buffer and to at least 0, so a record
            // with a bad length ends at the buffer's end.
            this.length = Math.max(0, Math.min(int32(data, at + 4), data.length - offset));
            // Version 0xF marks a container, whose data is parsed into child records at once;
            // atoms have no children.
            this.children = version == 0xF ? parse(data, offset, offset + length) : new ArrayList<Record>();
        }

        /**
         * The first child of the type, or null.
         */
        Record child(int childType) {
            for (Record r : children) {
                if (r.type == childType) {
                    return r;
                }
            }
            return null;
        }

        static List<Record> parse(byte[] data, int from, int to) {
            List<Record> list = new ArrayList<Record>();
            int at = from;
            // Stops when fewer than 8 bytes are left for a header; a zero-length record still
            // moves on by its 8 header bytes.
            while (at + 8 <= to) {
                Record r = new Record(data, at);
                list.add(r);
                at = r.offset + r.length;
            }
            return list;
        }

        static int uint16(byte[] d, int at) {
            // Little-endian.
            return (d[at] & 0xFF) | (d[at + 1] & 0xFF) << 8;
        }

        static int int32(byte[] d, int at) {
            // Little-endian; the top byte's high bit becomes the int's sign, so values from
            // 0x80000000 up come out negative.
            return (d[at] & 0xFF) | (d[at + 1] & 0xFF) << 8 | (d[at + 2] & 0xFF) << 16 | (d[at + 3] & 0xFF) << 24;
        }
    }
}
