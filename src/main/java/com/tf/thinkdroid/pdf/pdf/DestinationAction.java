package com.tf.thinkdroid.pdf.pdf;

/** A GoTo action: an explicit destination or the name of one. */
public final class DestinationAction {
   public PdfDestination destination;
   public String name;

   public DestinationAction(PdfDestination destination, String name) {
      this.destination = destination;
      this.name = name;
   }

   /** Builds the action from a /Dest value (array, name or string) of a link or outline item. */
   static DestinationAction fromDest(Object dest) {
      if (dest instanceof PDFString) {
         return new DestinationAction(null, ((PDFString)dest).value);
      }

      if (dest instanceof String) {
         return new DestinationAction(null, ((String)dest).substring(1));
      }

      PdfDestination destination = PdfDestination.parse(dest);
      return destination != null ? new DestinationAction(destination, null) : null;
   }
}
