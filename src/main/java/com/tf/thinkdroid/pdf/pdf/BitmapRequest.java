package com.tf.thinkdroid.pdf.pdf;

/**
 * The bitmap worker's request slot: the poster fills it and notifies, the worker waits on it.
 */
final class BitmapRequest {
   final PdfDocumentRenderer owner;
   boolean pending;
   int type;
   int page;
   boolean loadImg;

   BitmapRequest(PdfDocumentRenderer owner, byte unused) {
      this.owner = owner;
   }
}
