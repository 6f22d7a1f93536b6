/*
 * Assembles a three-slide binary .ppt in memory from small record builders, puts the PowerPoint
 * Document and Pictures streams into a minimal compound file, and loads it through
 * ShowReaderFactory into a ShowDoc. rec and container produce the 8-byte record headers everything
 * else nests in; shape, cell and drawing build shape records, text the text atoms, and slide and
 * notes their containers. document() lays the records out in stream order, and file() is public so
 * other tests can open the same bytes. The single test then walks each slide's text, notes,
 * transition, comment, build order, picture, ellipse and table.
 */
package com.tf.show.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.RoBinary;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.editor.filter.slidetiming.AnimationInfo;
import com.tf.show.editor.filter.slidetiming.SlideAnimationBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * A binary .ppt with three slides (title and bulleted body placeholders with formatted text,
 * speaker notes, a push transition, build effects, a comment; a picture and a filled ellipse; a table), read through
 * ShowReaderFactory as the Show viewer does, loads into the show model with all of them.
 */
public class PptReadTest {

    // ---- records ----

    private static byte[] rec(int ver, int inst, int type, byte[]... parts) {
        // Parts are concatenated first because the header's 4-byte length field needs the body's
        // total size.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.write(p, 0, p.length);
        }
        byte[] b = body.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Version takes the low 4 bits and instance the upper 12, since << binds tighter than |; a
        // container (version 0xF, instance 0) starts with the bytes 0x0F, 0x00.
        out.write(le(ver | inst << 4, 2), 0, 2);
        out.write(le(type, 2), 0, 2);
        out.write(le(b.length, 4), 0, 4);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    private static byte[] container(int type, byte[]... children) {
        return rec(0xF, 0, type, children);
    }

    private static byte[] le(long v, int n) {
        // Writes the lowest n bytes of v, least significant first: le(0x2022, 2) gives 0x22, 0x20.
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (v >> (8 * i));
        }
        return b;
    }

    private static byte[] ints(int... values) {
        // Each value becomes four little-endian bytes, so ints(1, 2) is 8 bytes long.
        byte[] b = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            System.arraycopy(le(values[i], 4), 0, b, i * 4, 4);
        }
        return b;
    }

    private static byte[] utf16(String s) {
        return s.getBytes(StandardCharsets.UTF_16LE);
    }

    /** a shape: FSP, anchor (top, left, right, bottom), options, client data, text box */
    private static byte[] shape(int type, int id, byte[] opt, int placeholder, byte[] textbox) {
        // A shape without a build effect gets an empty animation part.
        return shape(type, id, opt, placeholder, textbox, new byte[0]);
    }

    /** with an AnimationInfoAtom of this order (build effect 12, fly in, on click) */
    private static byte[] animated(int type, int id, byte[] opt, int placeholder, byte[] textbox, int order) {
        // The order argument lands in the atom's order field; the body is given 1 and the title 2,
        // and the test expects the body's effect first although the title shape comes first.
        byte[] info = rec(1, 0, 4081, ints(0), le(0, 2), le(0, 2), ints(0, 0), le(order, 2), le(1, 2),
            new byte[] {1, 12, 0, 0, 0, 0, 0, 0});
        return shape(type, id, opt, placeholder, textbox, container(4116, info));
    }

    private static byte[] shape(int type, int id, byte[] opt, int placeholder, byte[] textbox, byte[] animation) {
        // Every shape built here shares this anchor: top and left 576, right 4608, bottom 1440, so
        // 4032 wide and 864 high.
        byte[] anchor = rec(0, 0, 0xF010, le(576, 2), le(576, 2), le(4608, 2), le(1440, 2));
        // The client data container is left out when there is neither a placeholder nor an
        // animation; otherwise the placeholder atom holds a 4-byte field that is 1 only for
        // placeholder 12 (the one the notes body uses), then the placeholder number as one byte
        // padded to four.
        byte[] data = placeholder < 0 && animation.length == 0 ? new byte[0]
            : container(0xF011, placeholder < 0 ? new byte[0] : rec(0, 0, 3011, ints(placeholder == 12 ? 1 : 0), new byte[] {(byte) placeholder, 0, 0, 0}), animation);
        // The shape type travels as the record's instance; the text box container is added only
        // when textbox is not null.
        return container(0xF004, rec(2, type, 0xF00A, ints(id, 0xA00)), opt, anchor, data,
            textbox == null ? new byte[0] : container(0xF00D, textbox));
    }

    /** a table cell: a rectangle in the group at (left, top) with its own text */
    private static byte[] cell(int id, int left, int top, String text) {
        // Each cell is 1440 wide and 360 high, and its paragraph and character runs cover the text
        // plus one, so "North" gets runs of 6.
        return container(0xF004, rec(2, 1, 0xF00A, ints(id, 0xA02)), rec(0, 0, 0xF00F, ints(left, top, left + 1440, top + 360)),
            container(0xF00D, text(7, text, cat(ints(text.length() + 1), le(0, 2), ints(0)), charRun(text.length() + 1, false, false, 18))));
    }

    private static byte[] drawing(byte[]... shapes) {
        byte[] group = container(0xF004, rec(1, 0, 0xF009, new byte[16]), rec(2, 0, 0xF00A, ints(1024, 0x5)));
        byte[][] all = new byte[shapes.length + 1][];
        all[0] = group;
        System.arraycopy(shapes, 0, all, 1, shapes.length);
        // The first value counts the group shape that drawing puts in front plus the given shapes.
        return container(1036, container(0xF002, rec(0, 1, 0xF008, ints(shapes.length + 1, 1030)), container(0xF003, all)));
    }

    /** TextHeaderAtom + TextCharsAtom + StyleTextPropAtom */
    private static byte[] text(int textType, String chars, byte[] paragraphRuns, byte[] characterRuns) {
        // Writes the text type, the UTF-16LE characters and the style runs as three consecutive
        // atoms, the caller's paragraph and character runs back to back in the last.
        return cat(rec(0, 0, 3999, ints(textType)), rec(0, 0, 4000, utf16(chars)), rec(0, 0, 4001, paragraphRuns, characterRuns));
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** a paragraph run: count, level, mask (bullet flags and char), bullet on, bullet char */
    private static byte[] bulletRun(int count, int level) {
        // Level is a 2-byte field, and the bullet character 0x2022 is written little-endian after
        // the bullet-on flag.
        return cat(ints(count), le(level, 2), ints(0x8F), le(1, 2), le(0x2022, 2));
    }

    /** a character run: count, mask (bold, italic, size), style, size */
    private static byte[] charRun(int count, boolean bold, boolean italic, int size) {
        // The 2-byte style value sets bit 1 for bold and bit 2 for italic.
        return cat(ints(count), ints(0x3 | 0x20000), le((bold ? 1 : 0) | (italic ? 2 : 0), 2), le(size, 2));
    }

    private static byte[] slide(int notes, byte[] drawing, byte[] transition) {
        byte[] atom = rec(2, 0, 1007, ints(0), new byte[8], ints(0x80000000, notes), new byte[4]);
        return container(1006, atom, drawing, transition);
    }

    private static byte[] document() throws Exception {
        byte[] docAtom = rec(1, 0, 1001, ints(5760, 4320, 4320, 5760, 1, 2, 0, 0), new byte[8]);
        // "Quarterly results" is 17 characters, so the paragraph run covers 18, split into 10 bold
        // characters ("Quarterly ") and 8 bold italic ones; character 10 is the first italic one.
        byte[] titleText = text(0, "Quarterly results",
            cat(ints(18), le(0, 2), ints(0)), cat(charRun(10, true, false, 44), charRun(8, true, true, 44)));
        // "Sales up\rNorth" is 14 characters: a paragraph run of 9 covers "Sales up" and its \r at
        // level 0, one of 6 covers "North" plus one at level 1, and one character run of 15 covers
        // all; the reader is expected to turn \r into \n.
        byte[] bodyText = text(1, "Sales up\rNorth", cat(bulletRun(9, 0), bulletRun(6, 1)), charRun(15, false, false, 28));
        // Only the first slide's entry is followed by text atoms, the title and body text; each
        // entry's fourth value, 256, 257 or 258, is the slide id a NotesAtom at the end names.
        byte[] slideList = rec(0xF, 0, 4080,
            rec(0, 0, 1011, ints(2, 4, 2, 256, 0)), titleText, bodyText,
            rec(0, 0, 1011, ints(3, 0, 0, 257, 0)),
            rec(0, 0, 1011, ints(4, 4, 0, 258, 0)));
        byte[] document = container(1000, docAtom, slideList);

        // Placeholders 13 and 14 mark the title and body; the title's build order is 2 and the
        // body's 1.
        byte[] title = animated(1, 1025, rec(3, 0, 0xF00B), 13, rec(0, 0, 3998, ints(0)), 2);
        byte[] body = animated(1, 1026, rec(3, 0, 0xF00B), 14, rec(0, 0, 3998, ints(1)), 1);
        // The transition record the test expects to load as a push.
        byte[] push = rec(0, 0, 1017, ints(0, 0), new byte[] {0, 20, 0, 0, 0, 0, 0, 0});
        // a comment of Jane Roe in the slide's PP10 tag (its data blob holds the records): CStrings author,
        // text, initials and a Comment10Atom (index 1, 2026-03-02 10:15, anchor 4800 x 100 master units)
        byte[] comment = container(12000, rec(0, 0, 4026, utf16("Jane Roe")), rec(0, 1, 4026, utf16("Please check the figures")),
            rec(0, 2, 4026, utf16("JR")), rec(0, 0, 12001, ints(1), le(2026, 2), le(3, 2), le(1, 2), le(2, 2), le(10, 2), le(15, 2),
            le(0, 2), le(0, 2), ints(4800, 100)));
        // The comment container becomes the data blob of a tag named "___PPT10" inside the slide's
        // tags container.
        byte[] tags = container(5000, container(5002, rec(0, 0, 4026, utf16("___PPT10")), rec(0, 0, 5003, comment)));
        // Transition and tags follow the drawing inside slide 1's container.
        byte[] slide1 = slide(5, drawing(title, body), cat(push, tags));

        byte[] picture = shape(75, 2049, rec(3, 1, 0xF00B, le(0x4104, 2), ints(1)), -1, null);
        // The options record's instance equals its number of properties: 1 for the picture above,
        // 2 for the ellipse here.
        byte[] oval = shape(3, 2050, rec(3, 2, 0xF00B, le(0x0181, 2), ints(0x0000FF), le(0x01BF, 2), ints(0x00100010)), -1, null);
        byte[] slide2 = slide(6, drawing(picture, oval), new byte[0]);

        // a 2 x 2 table: a group marked as table (0x039F bit 0, tertiary options) with four cell rectangles and a border
        byte[] tableGroup = container(0xF004, rec(1, 0, 0xF009, ints(0, 0, 2880, 720)), rec(2, 1, 0xF00A, ints(3073, 0x201)),
            rec(3, 1, 0xF122, le(0x039F, 2), ints(1)), rec(0, 0, 0xF010, le(576, 2), le(576, 2), le(3456, 2), le(1296, 2)));
        // A shape with zero height along y = 360 from x 0 to 2880, between the two rows; the test
        // still expects two rows.
        byte[] border = container(0xF004, rec(2, 20, 0xF00A, ints(3078, 0xA02)), rec(0, 0, 0xF00F, ints(0, 360, 2880, 360)));
        // The group's coordinate space (0, 0, 2880, 720) and its anchor (3456 - 576 wide, 1296 -
        // 576 high) are both 2880 by 720, so cell positions map one to one; cells sit at left 0 or
        // 1440 and top 0 or 360.
        byte[] table = container(0xF003, tableGroup, cell(3074, 0, 0, "Region"), cell(3075, 1440, 0, "Sales"),
            border, cell(3076, 0, 360, "North"), cell(3077, 1440, 360, "12"));
        byte[] slide3 = slide(0, drawing(table), new byte[0]);

        // the notes master first, then slide 2's notes and slide 1's, each NotesAtom naming its slide's id
        return cat(document, slide1, slide2, slide3, notes(0x80000001, "Notes master"), notes(257, "Show the picture."),
            notes(256, "Mention the north."));
    }

    /**
     * The notes body is placeholder 12 with text type 2, its runs covering the text plus one; the
     * NotesAtom names the slide by id.
     */
    private static byte[] notes(int slideId, String text) {
        byte[] body = shape(1, 4097, rec(3, 0, 0xF00B), 12, text(2, text, cat(ints(text.length() + 1), le(0, 2), ints(0)),
            charRun(text.length() + 1, false, false, 12)));
        return container(1008, rec(1, 0, 1009, ints(slideId, 0)), drawing(body));
    }

    private static byte[] pictures() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // A picture record with instance 0x6E0 holding 16 zero bytes, one 0xFF byte and a 4 by 4
        // PNG written by ImageIO.
        return rec(0, 0x6E0, 0xF01E, new byte[16], new byte[] {(byte) 0xFF}, png.toByteArray());
    }

    // ---- compound file (512-byte sectors, streams kept at 4096 bytes or more) ----

    private static byte[] compoundFile(String[] names, byte[][] streams) {
        int[] starts = new int[streams.length];
        int[] counts = new int[streams.length];
        int next = 2; // sector 0: FAT, sector 1: directory
        for (int i = 0; i < streams.length; i++) {
            // Each stream is padded to at least 4096 bytes and to whole 512-byte sectors, so none
            // falls under the 4096-byte cutoff and no mini stream is needed; the padded array
            // replaces the caller's entry, so the directory records the padded size.
            byte[] padded = new byte[Math.max(4096, (streams[i].length + 511) / 512 * 512)];
            System.arraycopy(streams[i], 0, padded, 0, streams[i].length);
            streams[i] = padded;
            starts[i] = next;
            counts[i] = padded.length / 512;
            next += counts[i];
        }
        // One FAT sector maps 128 sectors, so the FAT, the directory and all streams together must
        // fit in 128 sectors.
        int[] fat = new int[128];
        java.util.Arrays.fill(fat, -1);
        // Sector 0 is marked as a FAT sector (-3), and sector 1, the single directory sector, ends
        // its chain at once (-2).
        fat[0] = -3;
        fat[1] = -2;
        for (int i = 0; i < streams.length; i++) {
            for (int s = 0; s < counts[i]; s++) {
                fat[starts[i] + s] = s == counts[i] - 1 ? -2 : starts[i] + s + 1;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[512];
        put(header, 0, le(0xE11AB1A1E011CFD0L, 8));
        put(header, 24, le(0x3E, 2));
        put(header, 26, le(3, 2));
        put(header, 28, le(0xFFFE, 2));
        put(header, 30, le(9, 2));
        put(header, 32, le(6, 2));
        // From offset 44: 1 FAT sector, directory at sector 1, a zero field, cutoff 4096, no mini
        // FAT (-2, 0) and no DIFAT sectors (-2, 0).
        put(header, 44, ints(1, 1, 0, 4096, -2, 0, -2, 0));
        for (int i = 0; i < 109; i++) {
            // Only the first header FAT slot is used, pointing at sector 0.
            put(header, 76 + 4 * i, ints(i == 0 ? 0 : -1));
        }
        out.write(header, 0, 512);
        out.write(ints(fat), 0, 512);
        byte[] dir = new byte[512];
        // The root has no mini stream (start -2, size 0) and its child is entry 1; the streams
        // follow as a right-sibling chain.
        entry(dir, 0, "Root Entry", 5, -1, -1, 1, -2, 0);
        for (int i = 0; i < streams.length; i++) {
            // With two streams, entry 1 links right to entry 2 and entry 2 ends the chain with -1;
            // the single directory sector holds the root and at most three streams.
            entry(dir, i + 1, names[i], 2, -1, i + 2 <= streams.length ? i + 2 : -1, -1, starts[i], streams[i].length);
        }
        out.write(dir, 0, 512);
        for (byte[] s : streams) {
            out.write(s, 0, s.length);
        }
        return out.toByteArray();
    }

    private static void entry(byte[] dir, int index, String name, int type, int left, int right, int child, int start, int size) {
        int at = index * 128;
        put(dir, at, utf16(name));
        // The name length counts the UTF-16 terminator, so "Root Entry" gives 22.
        put(dir, at + 64, le((name.length() + 1) * 2, 2));
        dir[at + 66] = (byte) type;
        dir[at + 67] = 1;
        // Left, right and child links are three consecutive ints from offset 68.
        put(dir, at + 68, ints(left, right, child));
        put(dir, at + 116, ints(start, size));
    }

    private static void put(byte[] into, int at, byte[] value) {
        System.arraycopy(value, 0, into, at, value.length);
    }

    /** The three-slide .ppt; the Show viewer's start test opens it too. */
    public static byte[] file() throws Exception {
        return compoundFile(new String[] {"PowerPoint Document", "Pictures"}, new byte[][] {document(), pictures()});
    }

    private static ShowDoc load() throws Exception {
        RoBinary binary = RoBinary.fromBytes(file());
        ShowReader reader = ShowReaderFactory.createReader(binary, null);
        assertNotNull("a reader for .ppt", reader);
        ShowDoc doc = new ShowDoc();
        reader.read(binary, doc);
        return doc;
    }

    @Test
    public void threeSlidesWithTheirContent() throws Exception {
        ShowDoc doc = load();
        assertEquals(3, doc.getSlideCount());

        // slide 1: formatted title, bulleted body, notes, transition
        Slide first = doc.getSlideAt(0);
        ShapeList shapes = first.getShapes();
        // Index 0 is the title and 1 the body, the order in which drawing(title, body) wrote them.
        DefaultStyledDocument title = ShowTextUtils.getTextDocument(shapes.takeAt(0));
        assertEquals("Quarterly results", title.getText(0, title.getLength()));
        assertTrue("bold run", TextAttributes.isBold(title.getCharacterElement(0)));
        assertEquals(44f, TextAttributes.getFontSize(title.getCharacterElement(0)), 0.01f);
        // Character 10 starts the second character run, the first italic one.
        assertTrue("italic run", TextAttributes.isItalic(title.getCharacterElement(10)));

        DefaultStyledDocument body = ShowTextUtils.getTextDocument(shapes.takeAt(1));
        assertEquals("Sales up\nNorth", body.getText(0, body.getLength()));
        // Index 9 is the "N" after "Sales up\r", the start of the second paragraph.
        assertEquals(1, body.getParagraphElementAt(9).getLevel());
        assertTrue("bullet on", TextAttributes.isBulletOn(body.getParagraphElementAt(0)));

        // Slide 1's notes come from the notes container naming id 256, although it is the last one
        // in the stream.
        assertEquals("Mention the north.", first.getNotesText());
        assertEquals("push", first.getTransition().element.getChildNode(0).getName());
        ShowComment comment = (ShowComment) first.getCommentList().get(0);
        // The author is kept as a slot of the document and referenced from the comment by id.
        assertEquals("Jane Roe", doc.getSlot(comment.getAuthorId()).name);
        // The button text is the initials followed by the comment index 1.
        assertEquals("JR1", comment.getButtonText());
        assertEquals("2026-03-02", comment.getDateString());
        // The anchor of 4800 by 100 master units becomes 12000 by 250 twips, a factor of 2.5.
        assertEquals("anchor in twips", new java.awt.Point(12000, 250), comment.anchor);
        assertEquals("Please check the figures", comment.getComment().toString());

        // the build effects in the order their atoms give (body 1, title 2), not in shape order
        List<AnimationInfo> effects = new SlideAnimationBuilder(first.timing, first).getAnimations();
        assertEquals(2, effects.size());
        assertEquals(1026L, effects.get(0).getShapeID());
        assertEquals(1025L, effects.get(1).getShapeID());

        // slide 2: picture and filled ellipse
        Slide pictures = doc.getSlideAt(1);
        assertEquals("Show the picture.", pictures.getNotesText());
        IShape picture = pictures.getShapes().takeAt(0);
        // The picture's blip id must resolve to an image in the document's thumbnail storage.
        assertNotNull("the picture's image is stored", doc.getThumbnailStorage().getPicture(picture.getBlipFormat().getBlipId()));
        IShape oval = pictures.getShapes().takeAt(1);
        assertEquals(3, oval.getShapeType());
        assertTrue(oval.getFillFormat().isFillEnabled());

        // slide 3: a 2 x 2 table with its texts
        ShowTableShape table = (ShowTableShape) doc.getSlideAt(2).getShapes().takeAt(0);
        assertEquals(2, table.getTableRowList().size());
        // Row 1, cell 0 is the shape placed at (0, 360).
        TableCell cell = (TableCell) ((TableRow) table.getTableRowList().get(1)).getTableCellList().get(0);
        DefaultStyledDocument cellText = cell.getTextBody().doc;
        assertEquals("North", cellText.getText(0, cellText.getLength()));
    }
}
