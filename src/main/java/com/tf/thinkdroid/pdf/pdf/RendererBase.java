package com.tf.thinkdroid.pdf.pdf;

/**
 * The open document and its page geometry, in hundredths of a point.
 */
public abstract class RendererBase {
   PdfDocument2 document;

   protected RendererBase(Object owner) {
   }

   private PdfPage page(int pageNum) throws BadPageNumException {
      PdfPage page = this.document != null ? this.document.rootCatalog.getPage(pageNum) : null;
      if (page == null) {
         throw new BadPageNumException();
      }

      return page;
   }

   public final int getPageWidth(int pageNum) throws BadPageNumException {
      return this.page(pageNum).getWidth();
   }

   public final int getPageHeight(int pageNum) throws BadPageNumException {
      return this.page(pageNum).getHeight();
   }

   public final int getPageRotation(int pageNum) throws BadPageNumException {
      return this.page(pageNum).getRotation();
   }

   /** The top edge of the page (its crop box), where reading starts. */
   public final int getPageTop(int pageNum) throws BadPageNumException {
      return this.page(pageNum).getBox().top;
   }

   public final int getPageOffset(int pageNum) throws BadPageNumException {
      return this.getPageTop(pageNum);
   }

   /** Closes the open document. */
   public void release() {
      if (this.document != null) {
         this.document.close();
         this.document = null;
      }
   }
}
