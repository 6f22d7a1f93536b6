package com.tf.thinkdroid.pdf.pdf;

/**
 * One page of the document with the attributes it inherits through the page tree.
 */
public final class PdfPage {
   static final class Attributes {
      PdfRect mediaBox;
      PdfRect cropBox;
      PDFDict resources;
      int rotate;
   }

   final XrefReader xref;
   final int number;
   final ObjectRef ref;
   final PDFDict dict;
   final Attributes attributes;
   Object contents;
   Annotations annotations;

   PdfPage(XrefReader xref, int number, ObjectRef ref, PDFDict dict, Attributes attributes) {
      this.xref = xref;
      this.number = number;
      this.ref = ref;
      this.dict = dict;
      this.attributes = attributes;
      this.contents = dict.getRaw("/Contents");
   }

   /** Resolves the page's content reference for drawing. */
   final void prepare() {
      this.contents = this.dict.getRaw("/Contents");
   }

   final Object getAnnots() {
      return this.dict.lookup("/Annots");
   }

   public final int getRotation() {
      return this.attributes.rotate;
   }

   final PdfRect getBox() {
      return this.attributes.cropBox;
   }

   /** Width and height of the crop box in hundredths of a point. */
   public final int getWidth() {
      return this.attributes.cropBox.right - this.attributes.cropBox.left;
   }

   public final int getHeight() {
      return this.attributes.cropBox.top - this.attributes.cropBox.bottom;
   }

   public final int getNumber() {
      return this.number;
   }
}
