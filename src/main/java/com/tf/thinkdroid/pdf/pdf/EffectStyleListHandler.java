package com.tf.thinkdroid.pdf.pdf;

/**
 * The render worker's request slot: the poster fills it and notifies, the worker waits on it.
 */
final class EffectStyleListHandler {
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
   boolean openRequest;

   EffectStyleListHandler(PdfDocumentRenderer owner, byte unused) {
      this.owner = owner;
   }
}
