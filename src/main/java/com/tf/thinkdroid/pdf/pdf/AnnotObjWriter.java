/*
 * Builds the whole update in memory before touching the output. write walks the pages, and for
 * each page holding a changed annotation or one that was deleted, it emits appearance forms,
 * annotation dictionaries and a rewritten page through writeObject. writeObject records each
 * object's absolute file offset in offsets. Only then are the source bytes copied, followed by the
 * buffered body and the cross reference that xrefAndTrailer builds from those offsets. New object
 * numbers start at the old trailer's /Size, and finish drops the buffered state.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.cpdf.AnnotSession;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.cpdf.FreeTextAnnotation;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Saves the annotations of the session into a copy of the document as an incremental update:
 * the original bytes, then each new or changed annotation (with a normal appearance, so that it
 * shows in any viewer), the pages whose /Annots changed, a cross reference section and a
 * trailer pointing at the previous one. Page units are turned back into PDF space with the
 * inverse of the page's render matrix.
 */
public final class AnnotObjWriter {
   /**
    * Indexed by Annotation2.getType(); for example, 5 gives /Square. Type 18 is written as /Ink in
    * annotDict rather than through this table.
    */
   private static final String[] SUBTYPES = {null, "/Text", "/Highlight", "/Underline", "/StrikeOut", "/Square", "/Circle",
         "/FreeText", "/Line", null, "/Polygon", "/PolyLine"};
   private final PdfDocumentRenderer renderer;
   private final File source;
   /**
    * Object number to the absolute byte offset of its "N 0 obj" line. writeObject fills it and
    * xrefAndTrailer reads it, sorted.
    */
   private final Hashtable<Integer, Integer> offsets = new Hashtable<Integer, Integer>();
   private ByteArrayOutputStream body;
   /**
    * Added to body positions because the body is written directly after the copied source bytes.
    */
   private int baseLength;

   /**
    * @param source the file the update is appended to; null for the document's own file
    */
   public AnnotObjWriter(PdfDocumentRenderer renderer, File source) {
      this.renderer = renderer;
      this.source = source != null ? source : new File(renderer.document.path);
   }

   /**
    * Writes the document with the session's changes to out. With persist the numbers the new
    * annotations get are kept for the next save once the session commits.
    */
   public final void write(File out, boolean persist) throws IOException {
      AnnotSession session = this.renderer.annotationManager;
      XrefReader xref = this.renderer.document.document;
      this.offsets.clear();
      this.body = new ByteArrayOutputStream();
      this.baseLength = (int)this.source.length();
      // The old /Size is the first unused object number, so numbering for new objects starts
      // there.
      int next = ((Number)xref.trailer.lookup("/Size")).intValue();
      Hashtable<Integer, Vector<ObjectRef>> pageAnnots = new Hashtable<Integer, Vector<ObjectRef>>();
      Vector<Integer> deleted = session.getDeleted();

      // pages touched: those of changed annotations and those that lost one
      Vector<Annotation2> changed = session.getModified();
      for (int page = 1; page <= this.renderer.getPageCount(); ++page) {
         Vector annots = session.getAnnotations(page);
         boolean touched = false;
         for (int i = 0; i < annots.size() && !touched; ++i) {
            touched = changed.contains(annots.elementAt(i));
         }
         PdfPage pdfPage = this.renderer.getPage(page);
         // The old /Annots is scanned only when the session has deleted something.
         touched |= !deleted.isEmpty() && this.refersToDeleted(pdfPage, deleted);
         if (!touched) {
            continue;
         }
         Vector<ObjectRef> refs = new Vector<ObjectRef>();
         // Old entries are kept unless they were deleted or carry the number of a session
         // annotation on this page. The loop below re-adds those, so each annotation is listed
         // once.
         Object old = pdfPage.dict.lookup("/Annots");
         if (old instanceof PdfArray) {
            PdfArray array = (PdfArray)old;
            for (int i = 0; i < array.size(); ++i) {
               Object raw = array.getRaw(i);
               if (raw instanceof ObjectRef && !deleted.contains(((ObjectRef)raw).objectNumber)
                     && !this.isSessionNumber(session, annots, ((ObjectRef)raw).objectNumber)) {
                  refs.add((ObjectRef)raw);
               }
            }
         }
         for (int i = 0; i < annots.size(); ++i) {
            Annotation2 a = (Annotation2)annots.elementAt(i);
            int number = session.getObjectNumber(a);
            // Number 0 means never written, so a fresh number is taken; a changed one keeps its
            // number, and its new object supersedes the old through the update's xref. Example:
            // with /Size 40 and one new annotation, the annotation gets 40, its appearance 41, and
            // next ends at 42.
            if (number == 0 || changed.contains(a)) {
               if (number == 0) {
                  number = next++;
               }
               int apNumber = next++;
               this.writeObject(apNumber, this.appearance(a, page));
               this.writeObject(number, this.annotDict(a, page, pdfPage.ref, apNumber));
               // Without persist the number is not stored, so the next save treats the annotation
               // as new again.
               if (persist) {
                  session.setObjectNumber(a, number);
               }
            }
            refs.add(new ObjectRef(number, 0));
         }
         // Written under the page's existing number, so the new /Annots replaces the old page
         // object for readers of the update.
         this.writeObject(pdfPage.ref.objectNumber, this.pageDict(pdfPage, refs));
      }

      // Order matters: source bytes, then the body, then the xref. The offsets stored by
      // writeObject already assume this layout.
      OutputStream os = new FileOutputStream(out);
      try {
         InputStream in = new FileInputStream(this.source);
         try {
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
               os.write(buf, 0, n);
            }
         } finally {
            in.close();
         }
         os.write(this.body.toByteArray());
         os.write(this.xrefAndTrailer(xref, next).getBytes("ISO-8859-1"));
      } finally {
         os.close();
      }
   }

   /** The writer holds nothing after a write; the positions of the last one are dropped. */
   public final void finish() {
      this.offsets.clear();
      this.body = null;
   }

   private boolean isSessionNumber(AnnotSession session, Vector annots, int number) {
      for (int i = 0; i < annots.size(); ++i) {
         if (session.getObjectNumber((Annotation2)annots.elementAt(i)) == number) {
            return true;
         }
      }
      return false;
   }

   private boolean refersToDeleted(PdfPage page, Vector<Integer> deleted) {
      Object annots = page.dict.lookup("/Annots");
      if (annots instanceof PdfArray) {
         for (int i = 0; i < ((PdfArray)annots).size(); ++i) {
            Object raw = ((PdfArray)annots).getRaw(i);
            if (raw instanceof ObjectRef && deleted.contains(((ObjectRef)raw).objectNumber)) {
               return true;
            }
         }
      }
      return false;
   }

   private void writeObject(int number, String object) throws IOException {
      this.body.write('\n');
      // The offset is taken after the leading newline, so it points at the "N" of "N 0 obj".
      // Example: a 1000-byte source and an empty body give offset 1001.
      this.offsets.put(number, this.baseLength + this.body.size());
      this.body.write((number + " 0 obj\n").getBytes("ISO-8859-1"));
      this.body.write(object.getBytes("ISO-8859-1"));
      this.body.write("\nendobj\n".getBytes("ISO-8859-1"));
   }

   private String xrefAndTrailer(XrefReader xref, int size) {
      // The body ends exactly where the xref keyword begins, so this is also the startxref value.
      int start = this.baseLength + this.body.size();
      StringBuilder s = new StringBuilder("xref\n");
      Vector<Integer> numbers = new Vector<Integer>(this.offsets.keySet());
      java.util.Collections.sort(numbers);
      s.append("0 1\n0000000000 65535 f \n");
      for (int i = 0; i < numbers.size(); ++i) {
         int n = numbers.elementAt(i);
         // Each object gets its own one-entry subsection. Every entry is a 20-byte line with a
         // 10-digit offset and generation 0.
         s.append(n).append(" 1\n").append(String.format(Locale.US, "%010d 00000 n \n", this.offsets.get(n)));
      }
      // /Size is the next unused number, and /Prev points at the previous xref so that readers can
      // chain back to the unchanged objects.
      s.append("trailer\n<< /Size ").append(size).append(" /Root ").append(ref(xref.root));
      // getRaw keeps indirect references as references instead of resolving them.
      Object info = xref.trailer.getRaw("/Info");
      if (info != null) {
         s.append(" /Info ").append(this.value(info));
      }
      Object id = xref.trailer.getRaw("/ID");
      if (id != null) {
         s.append(" /ID ").append(this.value(id));
      }
      s.append(" /Prev ").append(xref.xrefStart).append(" >>\nstartxref\n").append(start).append("\n%%EOF\n");
      return s.toString();
   }

   private static String ref(ObjectRef r) {
      return r.objectNumber + " " + r.generation + " R";
   }

   /** The page dictionary again, with its new /Annots. */
   private String pageDict(PdfPage page, Vector<ObjectRef> annots) {
      StringBuilder s = new StringBuilder("<<");
      Enumeration keys = page.dict.keys();
      while (keys.hasMoreElements()) {
         String key = (String)keys.nextElement();
         // Every other key is copied with its raw value; /Annots is replaced by the list built in
         // write.
         if (!key.equals("/Annots")) {
            s.append(' ').append(key).append(' ').append(this.value(page.dict.getRaw(key)));
         }
      }
      s.append(" /Annots [");
      for (int i = 0; i < annots.size(); ++i) {
         s.append(' ').append(ref(annots.elementAt(i)));
      }
      return s.append(" ] >>").toString();
   }

   /** A direct value as PDF text. */
   private String value(Object v) {
      if (v == null) {
         return "null";
      } else if (v instanceof ObjectRef) {
         return ref((ObjectRef)v);
      } else if (v instanceof String) {
         return (String)v;
      } else if (v instanceof PDFString) {
         return literal(((PDFString)v).value);
      } else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
         // Integral types use toString; other Number types go through number().
         return v.toString();
      } else if (v instanceof Number) {
         return number(((Number)v).floatValue());
      } else if (v instanceof PdfArray) {
         StringBuilder s = new StringBuilder("[");
         PdfArray a = (PdfArray)v;
         for (int i = 0; i < a.size(); ++i) {
            s.append(' ').append(this.value(a.getRaw(i)));
         }
         return s.append(" ]").toString();
      } else if (v instanceof PDFDict) {
         StringBuilder s = new StringBuilder("<<");
         PDFDict d = (PDFDict)v;
         Enumeration keys = d.keys();
         while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            s.append(' ').append(key).append(' ').append(this.value(d.getRaw(key)));
         }
         return s.append(" >>").toString();
      }
      return "null";
   }

   private static String number(float f) {
      // Whole values print without decimals; others get three decimals with trailing zeros
      // trimmed. Examples: 0.5 gives "0.500", then "0.5"; 1.0004 gives "1.000", then "1".
      // Locale.US guarantees a dot.
      if (f == (int)f) {
         return Integer.toString((int)f);
      }
      String s = String.format(Locale.US, "%.3f", f);
      while (s.endsWith("0")) {
         s = s.substring(0, s.length() - 1);
      }
      return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
   }

   /** A literal string; text beyond Latin-1 is written as UTF-16BE with a byte order mark. */
   static String literal(String text) {
      // A single char above 255 switches the whole string to UTF-16BE. Each char is then split
      // into a high and a low byte char, so the ISO-8859-1 output still maps every char to one
      // byte.
      boolean wide = false;
      for (int i = 0; i < text.length() && !wide; ++i) {
         wide = text.charAt(i) > 255;
      }
      StringBuilder raw = new StringBuilder();
      if (wide) {
         raw.append('\u00fe').append('\u00ff');
         for (int i = 0; i < text.length(); ++i) {
            raw.append((char)(text.charAt(i) >> 8)).append((char)(text.charAt(i) & 255));
         }
      } else {
         raw.append(text);
      }
      StringBuilder s = new StringBuilder("(");
      // Escaping runs after encoding, so bytes produced by the UTF-16 split are escaped too.
      for (int i = 0; i < raw.length(); ++i) {
         char c = raw.charAt(i);
         if (c == '(' || c == ')' || c == '\\') {
            s.append('\\').append(c);
         } else if (c == '\r') {
            s.append("\\r");
         } else if (c == '\n') {
            s.append("\\n");
         } else {
            s.append(c);
         }
      }
      return s.append(')').toString();
   }

   /** Page units to PDF space: the inverse of the page's render matrix. */
   private float[] toPdf(int page, float x, float y) {
      // m maps PDF space to page units as x' = m0 x + m2 y + m4 and y' = m1 x + m3 y + m5, and
      // this solves for x and y. Example: m = [2 0 0 -2 0 100] and point (20, 60) give dx 20, dy
      // -40, det -4, so the result is (10, 20).
      float[] m = this.renderer.pageList.getMatrix(page);
      float det = m[0] * m[3] - m[1] * m[2];
      float dx = x - m[4];
      float dy = y - m[5];
      return new float[]{(m[3] * dx - m[2] * dy) / det, (m[0] * dy - m[1] * dx) / det};
   }

   /** A page rectangle in PDF space: [llx lly urx ury]. */
   private float[] toPdf(int page, PageRect r) {
      float[] a = this.toPdf(page, r.x, r.y);
      float[] b = this.toPdf(page, r.x + r.width, r.y + r.height);
      // Min and max reorder the corners, since a y flip in the matrix swaps top and bottom.
      return new float[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
   }

   private float[] pdfBounds(Annotation2 a, int page) {
      float[] r = this.toPdf(page, a.getBounds());
      // The box grows by the thickness plus one on every side so that strokes on the edge stay
      // inside. Example: [10 20 110 70] with thickness 2 becomes [7 17 113 73].
      float pad = a.getThickness() + 1;
      return new float[]{r[0] - pad, r[1] - pad, r[2] + pad, r[3] + pad};
   }

   private static String color(int argb) {
      // Alpha is dropped here. Example: 0xFF0080FF gives "0 0.502 1".
      return number((argb >> 16 & 255) / 255f) + " " + number((argb >> 8 & 255) / 255f) + " " + number((argb & 255) / 255f);
   }

   private static String box(float[] r) {
      return "[" + number(r[0]) + " " + number(r[1]) + " " + number(r[2]) + " " + number(r[3]) + "]";
   }

   private String annotDict(Annotation2 a, int page, ObjectRef pageRef, int apNumber) {
      int type = a.getType();
      StringBuilder s = new StringBuilder("<< /Type /Annot /Subtype ");
      s.append(type == 18 ? "/Ink" : SUBTYPES[type]);
      // /F 4 is the PDF Print flag.
      s.append(" /Rect ").append(box(this.pdfBounds(a, page))).append(" /P ").append(ref(pageRef)).append(" /F 4");
      s.append(" /C [").append(color(a.getColor().intValue())).append(']');
      // /CA is written only when the colour is not fully opaque. For example, alpha 128 gives
      // 0.502.
      int alpha = a.getColor().intValue() >>> 24;
      if (alpha != 255) {
         s.append(" /CA ").append(number(alpha / 255f));
      }
      if (a.contents != null) {
         s.append(" /Contents ").append(literal(a.contents));
      }
      if (a.author != null) {
         s.append(" /T ").append(literal(a.author));
      }
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      // The time of the save, in UTC, so every rewritten annotation gets the same kind of stamp.
      s.append(" /M (D:").append(format.format(new Date())).append("Z)");
      if (a.hasThickness() || type == 7) {
         s.append(" /BS << /W ").append(number(a.getThickness())).append(" >>");
      }
      if ((type == 5 || type == 6 || type == 7) && a.getFillColor().intValue() != 0) {
         s.append(" /IC [").append(color(a.getFillColor().intValue())).append(']');
      }
      if (a.isMarkup()) {
         s.append(" /QuadPoints [");
         for (Object item : a.getRects()) {
            float[] r = this.toPdf(page, (PageRect)item);
            // Each rectangle gives four points: upper left, upper right, lower left, lower right,
            // in PDF space.
            s.append(' ').append(number(r[0])).append(' ').append(number(r[3])).append(' ').append(number(r[2])).append(' ')
                  .append(number(r[3])).append(' ').append(number(r[0])).append(' ').append(number(r[1])).append(' ')
                  .append(number(r[2])).append(' ').append(number(r[1]));
         }
         s.append(" ]");
      } else if (type == 8) {
         // A line is stored as one rectangle running from its origin to its opposite corner.
         PageRect line = (PageRect)a.getRects().firstElement();
         float[] p = this.toPdf(page, line.x, line.y);
         float[] q = this.toPdf(page, line.x + line.width, line.y + line.height);
         s.append(" /L [").append(number(p[0])).append(' ').append(number(p[1])).append(' ').append(number(q[0])).append(' ')
               .append(number(q[1])).append(']');
      } else if (type == 18 || type == 10 || type == 11) {
         // Ink gets one nested array per stroke; polygon and polyline vertices are flattened into
         // a single array.
         s.append(type == 18 ? " /InkList [" : " /Vertices [");
         for (Object item : a.getRects()) {
            if (type == 18) {
               s.append(" [");
            }
            for (Object point : (Vector)item) {
               float[] p = this.toPdf(page, ((PagePosition)point).x, ((PagePosition)point).y);
               s.append(' ').append(number(p[0])).append(' ').append(number(p[1]));
            }
            if (type == 18) {
               s.append(" ]");
            }
         }
         s.append(" ]");
      } else if (type == 7) {
         // Names /Helv, which appearance supplies in the form's /Resources.
         s.append(" /DA (/Helv ").append(number(((FreeTextAnnotation)a).getFontSize().floatValue())).append(" Tf ")
               .append(color(a.getColor().intValue())).append(" rg)");
      } else if (type == 1) {
         s.append(" /Name /Comment /Open false");
      }
      // The normal appearance points at the form written just before under apNumber.
      return s.append(" /AP << /N ").append(apNumber).append(" 0 R >> >>").toString();
   }

   /** A form that draws the annotation in PDF space, its box being the annotation's rectangle. */
   private String appearance(Annotation2 a, int page) {
      float[] bbox = this.pdfBounds(a, page);
      StringBuilder c = new StringBuilder();
      int type = a.getType();
      String rgb = color(a.getColor().intValue());
      // Highlight fills each rectangle.
      if (type == 2) {
         c.append(rgb).append(" rg\n");
         for (Object item : a.getRects()) {
            float[] r = this.toPdf(page, (PageRect)item);
            c.append(number(r[0])).append(' ').append(number(r[1])).append(' ').append(number(r[2] - r[0])).append(' ')
                  .append(number(r[3] - r[1])).append(" re f\n");
         }
      } else if (type == 3 || type == 4) {
         c.append(rgb).append(" RG\n");
         for (Object item : a.getRects()) {
            float[] r = this.toPdf(page, (PageRect)item);
            float h = r[3] - r[1];
            // Underline sits one fourteenth of the height above the bottom, and strikeout at the
            // middle, with line width h/14 but at least 0.5. Example: h 14 gives y at bottom + 1
            // and width 1.
            float y = type == 3 ? r[1] + h / 14 : r[1] + h / 2;
            c.append(number(Math.max(0.5f, h / 14))).append(" w ").append(number(r[0])).append(' ').append(number(y)).append(" m ")
                  .append(number(r[2])).append(' ').append(number(y)).append(" l S\n");
         }
      } else if (type == 1) {
         float[] r = this.toPdf(page, a.getBounds());
         // A filled box in the annotation colour with a black border.
         c.append(rgb).append(" rg 0 G ").append(box4(r)).append(" re B\n");
      } else if (type == 5 || type == 6 || type == 7) {
         float[] r = this.toPdf(page, a.getBounds());
         float w = a.getThickness();
         if (a.getFillColor().intValue() != 0) {
            c.append(color(a.getFillColor().intValue())).append(" rg ").append(box4(r)).append(" re f\n");
         }
         // A zero thickness leaves out the border.
         if (w > 0) {
            c.append(rgb).append(" RG ").append(number(w)).append(" w ");
            if (type == 6) {
               c.append(ellipse(r)).append(" S\n");
            } else {
               c.append(box4(r)).append(" re S\n");
            }
         }
         if (type == 7 && a.contents != null) {
            float size = ((FreeTextAnnotation)a).getFontSize().floatValue();
            // The first baseline is one font size below the top edge, inset by 2. Newlines become
            // spaces because the text is drawn with a single Tj.
            c.append("BT /Helv ").append(number(size)).append(" Tf ").append(rgb).append(" rg ").append(number(r[0] + 2)).append(' ')
                  .append(number(r[3] - size)).append(" Td ").append(literal(a.contents.replace('\n', ' '))).append(" Tj ET\n");
         }
      } else {
         c.append(rgb).append(" RG ").append(number(Math.max(0.5f, a.getThickness()))).append(" w 1 J 1 j\n");
         for (Object item : a.getRects()) {
            if (item instanceof PageRect) {
               PageRect line = (PageRect)item;
               float[] p = this.toPdf(page, line.x, line.y);
               float[] q = this.toPdf(page, line.x + line.width, line.y + line.height);
               c.append(number(p[0])).append(' ').append(number(p[1])).append(" m ").append(number(q[0])).append(' ')
                     .append(number(q[1])).append(" l S\n");
               continue;
            }
            Vector stroke = (Vector)item;
            for (int i = 0; i < stroke.size(); ++i) {
               PagePosition pp = (PagePosition)stroke.elementAt(i);
               float[] p = this.toPdf(page, pp.x, pp.y);
               c.append(number(p[0])).append(' ').append(number(p[1])).append(i == 0 ? " m " : " l ");
            }
            // Type 10 closes each path with h before stroking; the other types leave their paths
            // open.
            c.append(type == 10 ? "h S\n" : "S\n");
         }
      }
      String content = c.toString();
      String resources = type == 7 ? " /Resources << /Font << /Helv << /Type /Font /Subtype /Type1 /BaseFont /Helvetica"
            + " /Encoding /WinAnsiEncoding >> >> >>" : "";
      // content.length() counts chars, which equal bytes here because every char in content is at
      // most 255 and is written as ISO-8859-1.
      return "<< /Type /XObject /Subtype /Form /BBox " + box(bbox) + resources + " /Length " + content.length() + " >>\nstream\n"
            + content + "\nendstream";
   }

   private static String box4(float[] r) {
      // Gives x, y, width and height, the operands of the re operator.
      return number(r[0]) + " " + number(r[1]) + " " + number(r[2] - r[0]) + " " + number(r[3] - r[1]);
   }

   /** An ellipse in the box from four Bezier quarters. */
   private static String ellipse(float[] r) {
      float cx = (r[0] + r[2]) / 2, cy = (r[1] + r[3]) / 2, rx = (r[2] - r[0]) / 2, ry = (r[3] - r[1]) / 2;
      // 0.5523 is the usual Bezier control factor for a quarter ellipse. The path starts at the
      // right point and makes four curves counter-clockwise.
      float k = 0.5523f;
      return number(cx + rx) + " " + number(cy) + " m " + number(cx + rx) + " " + number(cy + k * ry) + " " + number(cx + k * rx) + " "
            + number(cy + ry) + " " + number(cx) + " " + number(cy + ry) + " c " + number(cx - k * rx) + " " + number(cy + ry) + " "
            + number(cx - rx) + " " + number(cy + k * ry) + " " + number(cx - rx) + " " + number(cy) + " c " + number(cx - rx) + " "
            + number(cy - k * ry) + " " + number(cx - k * rx) + " " + number(cy - ry) + " " + number(cx) + " " + number(cy - ry) + " c "
            + number(cx + k * rx) + " " + number(cy - ry) + " " + number(cx + rx) + " " + number(cy - k * ry) + " " + number(cx + rx) + " "
            + number(cy) + " c";
   }
}
