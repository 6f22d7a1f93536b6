/*
 * Turns a page's /Annots array into a list of BorderBase entries, then lets form fields add
 * widgets that the array does not already contain. The constructor keeps only entries that resolve
 * to dictionaries. It pairs each entry with its indirect reference, or null when the entry is
 * given directly. addField walks a field's /Kids depth-first and appends a leaf widget only if no
 * listed entry has the same reference.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * The annotations of one page, plus the widgets of form fields when the form asks for them.
 */
final class Annotations {
   Vector list = new Vector();
   private final XrefReader xref;

   Annotations(XrefReader xref, Catalog catalog, Object annots) {
      this.xref = xref;
      if (annots instanceof PdfArray) {
         PdfArray array = (PdfArray)annots;
         for (int i = 0; i < array.size(); ++i) {
            Object raw = array.getRaw(i);
            Object annot = array.get(i);
            if (annot instanceof PDFDict) {
               this.list.addElement(new BorderBase(xref, raw instanceof ObjectRef ? (ObjectRef)raw : null, (PDFDict)annot));
            }
         }
      }
   }

   final BorderBase get(int index) {
      return (BorderBase)this.list.elementAt(index);
   }

   /** Adds the widget of a field (or of its kids) unless the page lists it already. */
   final void addField(PDFDict field, ObjectRef ref, PDFDict parent, PDFDict acroForm) {
      Object kids = field.lookup("/Kids");
      if (kids instanceof PdfArray) {
         PdfArray array = (PdfArray)kids;
         for (int i = 0; i < array.size(); ++i) {
            Object raw = array.getRaw(i);
            Object kid = array.get(i);
            if (kid instanceof PDFDict) {
               // A kid given directly, not by reference, gets object number -1, so the duplicate
               // check below never matches it.
               this.addField((PDFDict)kid, raw instanceof ObjectRef ? (ObjectRef)raw : new ObjectRef(-1, -1), field, acroForm);
            }
         }

         return;
      }

      for (int i = 0; i < this.list.size(); ++i) {
         // A negative object number skips the comparison, so a directly given field is never
         // treated as already listed.
         if (ref.objectNumber >= 0 && ref.equals(this.get(i).ref)) {
            return;
         }
      }

      // Only leaf fields reach this point, because fields with /Kids returned above; a widget
      // without /Rect is dropped.
      if (field.lookup("/Subtype") == "/Widget" && field.lookup("/Rect") != null) {
         this.list.addElement(new BorderBase(this.xref, ref, field));
      }
   }
}
