package com.tf.thinkdroid.pdf.pdf;

/**
 * The block worker's request slot: the poster fills it and notifies, the worker waits on it.
 */
final class BlockRequest {
   final PdfDocumentRenderer owner;
   boolean pending;
   int type;
   int page;
   int pageWidth;
   int pageHeight;
   int dpi;
   int rotation;
   int scrollX;
   int scrollY;
   boolean clipRegion;

   BlockRequest(PdfDocumentRenderer owner, byte unused) {
      this.owner = owner;
   }
}
