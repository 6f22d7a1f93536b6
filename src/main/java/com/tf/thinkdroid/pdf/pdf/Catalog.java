/*
 * Loads the document catalog from the xref root and flattens the page tree into a page list
 * numbered from 1. MediaBox, CropBox, Resources and Rotate pass down from each node to its
 * descendants. After the pages are read, the first page's media box becomes the default box, and
 * /Outlines and /AcroForm are stored as found. getPage, getPageNumber and getDestination answer
 * lookups against that list and the catalog's destination entries. The constructor throws
 * SyntaxException when the root or /Pages is not a dictionary.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * The document catalog: the pages in order (read from the page tree, inherited attributes
 * applied), the outline root, the AcroForm and the named destinations.
 */
final class Catalog {
   private final XrefReader xref;
   private final PDFDict dict;
   Vector pages = new Vector();
   Object pageTreeRoot;
   Object acroForm;
   Object formData;
   /**
    * Boxes are held in hundredths of a point, so this fallback is 612 by 792 points.
    */
   PdfRect defaultBox = new PdfRect(0, 0, 61200, 79200);

   Catalog(XrefReader xref) throws SyntaxException {
      this.xref = xref;
      Object root = xref.getObject(xref.root);
      if (!(root instanceof PDFDict)) {
         throw new SyntaxException("Catalog object is wrong type");
      }

      this.dict = (PDFDict)root;
      Object pagesObject = this.dict.lookup("/Pages");
      if (!(pagesObject instanceof PDFDict)) {
         throw new SyntaxException("Top-level pages object is wrong type");
      }

      PdfPage.Attributes attributes = new PdfPage.Attributes();
      attributes.mediaBox = this.defaultBox;
      attributes.cropBox = this.defaultBox;
      this.readPages((PDFDict)pagesObject, attributes, 0);
      // With no pages, defaultBox keeps the 612 by 792 point fallback.
      if (this.pages.size() > 0) {
         this.defaultBox = ((PdfPage)this.pages.firstElement()).attributes.mediaBox;
      }

      this.pageTreeRoot = this.dict.lookup("/Outlines");
      this.acroForm = this.dict.lookup("/AcroForm");
      this.formData = this.acroForm;
   }

   /**
    * Rounds a four-number array to hundredths and orders its corners; for example [0 0 595.3
    * 841.9] gives 0, 0, 59530, 84190. A short array or any non-number returns the fallback
    * instance itself, which inherit relies on.
    */
   private static PdfRect readBox(Object object, PdfRect fallback) {
      if (!(object instanceof PdfArray) || ((PdfArray)object).size() < 4) {
         return fallback;
      }

      PdfArray array = (PdfArray)object;
      int[] v = new int[4];
      for (int i = 0; i < 4; ++i) {
         Object n = array.get(i);
         if (!(n instanceof Number)) {
            return fallback;
         }

         v[i] = Math.round(((Number)n).floatValue() * 100.0F);
      }

      return new PdfRect(Math.min(v[0], v[2]), Math.min(v[1], v[3]), Math.max(v[0], v[2]), Math.max(v[1], v[3]));
   }

   private PdfPage.Attributes inherit(PDFDict node, PdfPage.Attributes parent) {
      PdfPage.Attributes attributes = new PdfPage.Attributes();
      attributes.mediaBox = readBox(node.lookup("/MediaBox"), parent.mediaBox);
      // The identity test is true only when the node has its own usable MediaBox. In that case a
      // missing CropBox defaults to the new media box, not to the inherited crop box.
      boolean ownMedia = attributes.mediaBox != parent.mediaBox;
      PdfRect crop = readBox(node.lookup("/CropBox"), ownMedia ? attributes.mediaBox : parent.cropBox);
      // The box is copied so that clampTo works on a rectangle this node owns rather than one
      // shared with the parent or with defaultBox.
      attributes.cropBox = new PdfRect(crop.left, crop.bottom, crop.right, crop.top);
      attributes.cropBox.clampTo(attributes.mediaBox);
      Object resources = node.lookup("/Resources");
      attributes.resources = resources instanceof PDFDict ? (PDFDict)resources : parent.resources;
      Object rotate = node.lookup("/Rotate");
      // Rotation is reduced into 0..359, so -90 becomes 270 and 450 becomes 90; a non-integer
      // value inherits the parent's rotation.
      attributes.rotate = rotate instanceof Integer ? (((Integer)rotate % 360) + 360) % 360 : parent.rotate;
      return attributes;
   }

   private void readPages(PDFDict node, PdfPage.Attributes parent, int depth) throws SyntaxException {
      // Limits recursion to 64 nested levels, so a very deep or self-referencing tree fails with
      // an exception instead of overflowing the stack.
      if (depth > 64) {
         throw new SyntaxException("Page tree is too deep");
      }

      // Applied to the node itself; each page then inherits once more from these attributes, for
      // its own entries.
      PdfPage.Attributes attributes = this.inherit(node, parent);
      Object kids = node.lookup("/Kids");
      if (!(kids instanceof PdfArray)) {
         return;
      }

      PdfArray array = (PdfArray)kids;
      for (int i = 0; i < array.size(); ++i) {
         Object raw = array.getRaw(i);
         Object kid = array.get(i);
         if (!(kid instanceof PDFDict)) {
            continue;
         }

         PDFDict kidDict = (PDFDict)kid;
         // A kid counts as a page when /Type is /Page or it has no /Kids. Numbers follow document
         // order, as list size plus one. Kids that are not dictionaries are skipped.
         if (kidDict.lookup("/Type") == "/Page" || kidDict.lookup("/Kids") == null) {
            this.pages.addElement(new PdfPage(this.xref, this.pages.size() + 1, raw instanceof ObjectRef ? (ObjectRef)raw : null, kidDict, this.inherit(kidDict, attributes)));
         } else {
            this.readPages(kidDict, attributes, depth + 1);
         }
      }
   }

   /** Pages count from 1. */
   final PdfPage getPage(int pageNum) {
      return pageNum >= 1 && pageNum <= this.pages.size() ? (PdfPage)this.pages.elementAt(pageNum - 1) : null;
   }

   /** The number of the page the reference points to, or 0. */
   final int getPageNumber(ObjectRef ref) {
      for (int i = 0; i < this.pages.size(); ++i) {
         if (ref.equals(((PdfPage)this.pages.elementAt(i)).ref)) {
            return i + 1;
         }
      }

      return 0;
   }

   /** Looks a named destination up in /Dests, then in the /Names /Dests name tree. */
   final PdfDestination getDestination(String name) {
      // The /Dests dictionary is tried first, and a miss falls through to the /Names /Dests name
      // tree.
      Object dests = this.dict.lookup("/Dests");
      if (dests instanceof PDFDict) {
         Object dest = ((PDFDict)dests).lookup(("/" + name).intern());
         if (dest != null) {
            return PdfDestination.parse(dest);
         }
      }

      Object names = this.dict.lookup("/Names");
      if (names instanceof PDFDict) {
         Object tree = ((PDFDict)names).lookup("/Dests");
         if (tree instanceof PDFDict) {
            return PdfDestination.parse(findInNameTree((PDFDict)tree, name, 0));
         }
      }

      return null;
   }

   private static Object findInNameTree(PDFDict node, String name, int depth) {
      Object names = node.lookup("/Names");
      if (names instanceof PdfArray) {
         PdfArray array = (PdfArray)names;
         // Scans the key/value pairs; an unpaired last key is ignored, and only string keys can
         // match.
         for (int i = 0; i + 1 < array.size(); i += 2) {
            Object key = array.get(i);
            if (key instanceof PDFString && ((PDFString)key).value.equals(name)) {
               return array.get(i + 1);
            }
         }
      }

      Object kids = node.lookup("/Kids");
      // Every kid is searched depth-first, and nodes deeper than 32 levels are not searched at
      // all.
      if (kids instanceof PdfArray && depth < 32) {
         PdfArray array = (PdfArray)kids;
         for (int i = 0; i < array.size(); ++i) {
            Object kid = array.get(i);
            if (kid instanceof PDFDict) {
               Object found = findInNameTree((PDFDict)kid, name, depth + 1);
               if (found != null) {
                  return found;
               }
            }
         }
      }

      return null;
   }
}
