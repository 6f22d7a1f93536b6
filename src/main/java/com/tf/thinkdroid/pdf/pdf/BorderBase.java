/*
 * Reads one annotation dictionary into plain fields at construction: subtype, /F flags, a
 * normalised rectangle, /C colour, border width, link target and the normal appearance entry. Each
 * entry is type-checked and falls back to a default when missing or malformed: an empty type, zero
 * flags, a width of 1, or no colour. Nothing is read again later; the xref and reference are kept
 * for other code, such as the duplicate check in Annotations.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * One annotation as the page drawer needs it: subtype, flags, rectangle, colour, border width
 * and appearance stream.
 */
final class BorderBase {
   static final class Border {
      float width = 1.0F;
   }

   XrefReader xref;
   ObjectRef ref;
   String type;
   int flags;
   float xMin;
   float yMin;
   float xMax;
   float yMax;
   float[] color;
   Border border = new Border();
   Object appearance;
   Object fallbackAppearance;
   /** What a link does: a DestinationAction or NamedAction, or null for a URI link. */
   Object action;
   /** The address of a URI link. */
   String uri;

   BorderBase(XrefReader xref, ObjectRef ref, PDFDict dict) {
      this.xref = xref;
      this.ref = ref;
      Object subtype = dict.lookup("/Subtype");
      this.type = subtype instanceof String ? (String)subtype : "";
      Object flags = dict.lookup("/F");
      this.flags = flags instanceof Integer ? (Integer)flags : 0;
      Object rect = dict.lookup("/Rect");
      if (rect instanceof PdfArray && ((PdfArray)rect).size() >= 4) {
         float[] v = new float[4];
         for (int i = 0; i < 4; ++i) {
            Object n = ((PdfArray)rect).get(i);
            v[i] = n instanceof Number ? ((Number)n).floatValue() : 0.0F;
         }

         // /Rect corners may come in any order, so min and max normalise them; for example [100 50
         // 20 80] gives x 20..100 and y 50..80. Without a /Rect of at least four entries, all four
         // stay 0.
         this.xMin = Math.min(v[0], v[2]);
         this.xMax = Math.max(v[0], v[2]);
         this.yMin = Math.min(v[1], v[3]);
         this.yMax = Math.max(v[1], v[3]);
      }

      Object c = dict.lookup("/C");
      if (c instanceof PdfArray) {
         PdfArray array = (PdfArray)c;
         this.color = new float[array.size()];
         for (int i = 0; i < this.color.length; ++i) {
            Object n = array.get(i);
            this.color[i] = n instanceof Number ? ((Number)n).floatValue() : 0.0F;
         }
      }

      Object bs = dict.lookup("/BS");
      Object b = dict.lookup("/Border");
      // When /BS is a dictionary, its /W decides the width, and /Border is not consulted even if
      // /W is missing. Otherwise the third /Border element is used.
      Object width = bs instanceof PDFDict ? ((PDFDict)bs).lookup("/W") : (b instanceof PdfArray ? ((PdfArray)b).get(2) : null);
      if (width instanceof Number) {
         this.border.width = ((Number)width).floatValue();
      }

      if (this.type == "/Link") {
         Object dest = dict.lookup("/Dest");
         Object a = dict.lookup("/A");
         // A direct /Dest wins, and /A is read only when /Dest is absent. /GoTo feeds its /D into
         // the parse below, /URI sets only uri, and /Named stores the name without its leading
         // slash.
         if (dest == null && a instanceof PDFDict) {
            Object s = ((PDFDict)a).lookup("/S");
            if (s == "/GoTo") {
               dest = ((PDFDict)a).lookup("/D");
            } else if (s == "/URI") {
               Object u = ((PDFDict)a).lookup("/URI");
               this.uri = u instanceof PDFString ? ((PDFString)u).value : null;
            } else if (s == "/Named") {
               Object n = ((PDFDict)a).lookup("/N");
               this.action = n instanceof String ? new NamedAction(((String)n).substring(1)) : null;
            }
         }
         // A destination from either source replaces any action set above.
         if (dest != null) {
            this.action = DestinationAction.fromDest(dest);
         }
      }

      Object ap = dict.lookup("/AP");
      if (ap instanceof PDFDict) {
         // getRaw keeps a single appearance stream as its unresolved reference. When /N resolves
         // to a dictionary of states, the /AS name selects the entry, and a missing or non-name
         // /AS leaves no appearance.
         Object normal = ((PDFDict)ap).getRaw("/N");
         Object resolved = ((PDFDict)ap).lookup("/N");
         if (resolved instanceof PDFDict) {
            // an appearance per state: /AS picks one
            Object state = dict.lookup("/AS");
            normal = state instanceof String ? ((PDFDict)resolved).getRaw((String)state) : null;
         }

         this.appearance = normal;
      }
   }
}
