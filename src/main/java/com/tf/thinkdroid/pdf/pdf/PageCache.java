package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.render.BitmapGlyphSource;
import com.tf.thinkdroid.pdf.render.PageImage;
import com.tf.thinkdroid.pdf.render.RenderListener;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The rendered pages kept in memory: element lists, page size (hundredths of a render pixel),
 * page matrix, the images still to decode, text blocks and a compressed page image. firstPage
 * and lastPage bound the pages that have entries.
 */
public final class PageCache {
   public final PdfDocumentRenderer renderer;
   public int firstPage = Integer.MAX_VALUE;
   public int lastPage = 0;
   private final Hashtable entries = new Hashtable();

   PageCache(PdfDocumentRenderer renderer) {
      this.renderer = renderer;
   }

   final synchronized PageEntry getEntry(int page) {
      return (PageEntry)this.entries.get(page);
   }

   private synchronized PageEntry entry(int page) {
      PageEntry entry = (PageEntry)this.entries.get(page);
      if (entry == null) {
         entry = new PageEntry();
         this.entries.put(page, entry);
         this.firstPage = Math.min(this.firstPage, page);
         this.lastPage = Math.max(this.lastPage, page);
      }

      return entry;
   }

   final void putElements(Vector elements, int scale, int width, int height, int page) {
      PageEntry entry = this.entry(page);
      entry.elements = elements;
      entry.scale = scale;
      entry.width = width;
      entry.height = height;
      entry.failed = false;
      entry.memorySize = 0;
      if (elements != null) {
         for (int i = 0; i < elements.size(); ++i) {
            entry.memorySize += ((RenderObject)elements.elementAt(i)).estimateSize();
         }
      }
   }

   /** Stores what the renderer reports besides the elements: the page-to-render matrix. */
   final void putPageExtras(Object extras, int page) {
      if (extras instanceof float[]) {
         this.entry(page).matrix = (float[])extras;
      }
   }

   final void putPageImage(PageImage image, RenderSettings settings, int page) {
      if (image != null) {
         image.cache = settings;
      }

      this.entry(page).pageImage = image;
   }

   final PageImage getPageImage(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null ? entry.pageImage : null;
   }

   public final Vector getElements(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null ? entry.elements : null;
   }

   public final int getWidth(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null ? entry.width : 0;
   }

   public final int getHeight(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null ? entry.height : 0;
   }

   /** Page units to render pixels: [a b c d e f]; identity until the page was rendered. */
   public final float[] getMatrix(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null && entry.matrix != null ? entry.matrix : new float[]{1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F};
   }

   public final PageBlocker getBlocker(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null ? entry.blocker : null;
   }

   public final PageBlocker getPage(int page) {
      return this.getBlocker(page);
   }

   public final Object getCachedPage(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null && entry.elements != null ? entry : null;
   }

   final Vector getImages(int page) {
      return this.entry(page).images;
   }

   final void addImage(BitmapGlyphSource image, int page, RenderListener listener) {
      this.entry(page).images.addElement(image);
   }

   /** True for a page given up after an error. */
   final boolean hasFailed(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null && entry.failed;
   }

   final boolean isImagePage(int page) {
      PageEntry entry = this.getEntry(page);
      return entry != null && entry.imagePage;
   }

   /** Gives a page up after an error so it is not rendered again. */
   final synchronized void discardPage(int page) {
      PageEntry entry = this.entry(page);
      this.clear(entry);
      entry.failed = true;
   }

   final void keepPage(int page) {
      PageEntry entry = this.getEntry(page);
      if (entry != null) {
         entry.kept = true;
      }
   }

   /** Drops a page's rendering so it is made again (after a settings change). */
   final void resetPage(int page) {
      PageEntry entry = this.getEntry(page);
      if (entry != null) {
         this.clear(entry);
         entry.failed = false;
      }
   }

   final synchronized void releasePage(int page) {
      PageEntry entry = (PageEntry)this.entries.remove(page);
      if (entry != null) {
         this.clear(entry);
      }
   }

   private void clear(PageEntry entry) {
      if (entry.elements != null) {
         for (int i = 0; i < entry.elements.size(); ++i) {
            ((RenderObject)entry.elements.elementAt(i)).releaseImages();
         }
      }

      if (entry.pageImage != null) {
         entry.pageImage.recycle();
      }

      entry.elements = null;
      entry.pageImage = null;
      entry.blocker = null;
      entry.images.removeAllElements();
      entry.memorySize = 0;
   }

   final synchronized int getMemoryUsed() {
      int total = 0;
      java.util.Enumeration e = this.entries.elements();
      while (e.hasMoreElements()) {
         PageEntry entry = (PageEntry)e.nextElement();
         total += entry.memorySize;
         if (entry.pageImage != null) {
            total += entry.pageImage.getDataLength();
         }
      }

      return total;
   }

   /**
    * Releases the pages farthest from the focused page until the memory used is within budget;
    * true when it then is.
    */
   final synchronized boolean trimMemory(int focusPage, int budget) {
      while (this.getMemoryUsed() > budget) {
         int farthest = -1;
         java.util.Enumeration keys = this.entries.keys();
         while (keys.hasMoreElements()) {
            int page = (Integer)keys.nextElement();
            PageEntry entry = (PageEntry)this.entries.get(page);
            if (page != focusPage && (entry.elements != null || entry.pageImage != null) && (farthest < 0 || Math.abs(page - focusPage) > Math.abs(farthest - focusPage))) {
               farthest = page;
            }
         }

         if (farthest < 0) {
            return false;
         }

         this.releasePage(farthest);
      }

      return true;
   }

   /**
    * Decodes an image of the page for display; progress runs from start to end percent.
    * True when a bitmap was made.
    */
   final boolean renderImage(BitmapGlyphSource image, PdfDocumentRenderer document, int pageWidth, int dpi, int scrollX, int scrollY, int start, int end) {
      if (image.image == null || image.image.getBitmap() != null) {
         return false;
      }

      PageImage decoded = image.image.decode(document, image.bounds.width, image.bounds.height, 1, 1, 0, 0);
      image.image.setImage(decoded);
      if (decoded == null) {
         image.flags |= 1;
         return false;
      }

      return true;
   }
}
