package com.tf.thinkdroid.pdf.pdf;

/**
 * An explicit destination: a page (by reference, or by number counted from 1) and the view's
 * left and top in page units.
 */
public final class PdfDestination {
   public ObjectRef pageRef;
   public int pageNum;
   public float left;
   public float top;
   public boolean topSpecified;

   /** Reads [page /XYZ left top zoom], [page /Fit], [page /FitH top] and the like. */
   static PdfDestination parse(Object object) {
      if (object instanceof PDFDict) {
         object = ((PDFDict)object).lookup("/D");
      }

      if (!(object instanceof PdfArray) || ((PdfArray)object).size() < 1) {
         return null;
      }

      PdfArray array = (PdfArray)object;
      PdfDestination destination = new PdfDestination();
      Object page = array.getRaw(0);
      if (page instanceof ObjectRef) {
         destination.pageRef = (ObjectRef)page;
      } else if (page instanceof Integer) {
         destination.pageNum = (Integer)page + 1;
      } else {
         return null;
      }

      Object kind = array.get(1);
      int topIndex = -1;
      if (kind == "/XYZ") {
         Object left = array.get(2);
         if (left instanceof Number) {
            destination.left = ((Number)left).floatValue();
         }

         topIndex = 3;
      } else if (kind == "/FitH" || kind == "/FitBH") {
         topIndex = 2;
      } else if (kind == "/FitR") {
         Object left = array.get(2);
         if (left instanceof Number) {
            destination.left = ((Number)left).floatValue();
         }

         topIndex = 5;
      }

      Object top = topIndex > 0 ? array.get(topIndex) : null;
      if (top instanceof Number) {
         destination.top = ((Number)top).floatValue();
         destination.topSpecified = true;
      }

      return destination;
   }
}
