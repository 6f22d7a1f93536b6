/*
 * Drives the rendering of a PDF for a viewer: it opens a document, turns each page into a list of
 * render objects kept in a page cache, and derives text blocks, page bitmaps, thumbnails, links
 * and annotations from those lists. Three worker threads start on first use, and each waits on its
 * own request object. A caller posts work by filling that object's fields under its monitor and
 * notifying; the worker copies the fields out, clears the pending flag and works outside the
 * monitor. Each thread has its own cancel flag, which a newer request sets and which isCancelled
 * reports back, so stale work can stop. Parsing through the shared graphics state is serialised by
 * one reentrant lock, and release stops all three workers before it frees the caches.
 */
package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.blocker.TextBlock;
import com.tf.thinkdroid.pdf.cpdf.AnnotSession;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.cpdf.AnnotationIndex;
import com.tf.thinkdroid.pdf.render.BitmapGlyphSource;
import com.tf.thinkdroid.pdf.render.GlyphCache;
import com.tf.thinkdroid.pdf.render.GroupMarker;
import com.tf.thinkdroid.pdf.render.GroupItem;
import com.tf.thinkdroid.pdf.render.PageImage;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PageSize;
import com.tf.thinkdroid.pdf.render.PathObject;
import com.tf.thinkdroid.pdf.render.RenderListener;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;
import com.tf.thinkdroid.pdf.render.TextItem;
import com.tf.thinkdroid.pdf.render.TileRenderer;

import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts as its own RenderListener: the document and the graphics state report progress and ask
 * about cancelling through it, and it routes both by the calling thread to the right flag or
 * listener.
 */
public final class PdfDocumentRenderer extends RendererBase implements RenderListener {

   /**
    * Out-of-range arguments fall back to fixed values. A prefetch count outside 1..15 becomes 15,
    * and a non-positive buffer size or memory cap becomes 500000 or 2000000; for example
    * prefetchCount 20 gives 15 and bufferSize 0 gives 500000. The memory budget is kept as given,
    * and zero or less later shrinks the render window to the requested page alone.
    */
   public PdfDocumentRenderer(int memoryBudget, int prefetchCount, int bufferSize, int maxMemory, boolean renderToCache, RenderSettings renderParams) {
      super(null);
      this.memoryBudget = memoryBudget;
      if(prefetchCount > 0 && prefetchCount <= 15) {
         this.prefetchCount = prefetchCount;
      } else {
         this.prefetchCount = 15;
      }

      if(bufferSize > 0) {
         this.bufferSize = bufferSize;
      } else {
         this.bufferSize = 500000;
      }

      if(maxMemory > 0) {
         this.maxMemory = maxMemory;
      } else {
         this.maxMemory = 2000000;
      }

      this.maxBitmapSize = 2500;
      this.renderToCache = renderToCache;
      this.renderParams = renderParams;
      this.weakPages = new Hashtable();
      this.pageBitmap = new TileRenderer();
      this.workBuffer = new TileRenderer();
      this.pageState = new PdfGraphicsRenderer(this);
      this.pageState.renderer = this;
      // Page numbers start at 1 (the window builder stops going back at page 1), so 0 here means
      // no page is focused yet.
      this.focusedPage = 0;
   }

   public final int getObjectPage(ObjectRef ref) {
      return this.document.rootCatalog.getPageNumber(ref);
   }

   /**
    * Falls back to the graphics state's live list only for the page being parsed right now, so a
    * caller can see a page before it reaches the cache; for any other uncached page the result is
    * null.
    */
   public final Vector getPageElements(int pageNum) {
      Vector vector = this.pageList.getElements(pageNum);
      if(vector == null && pageNum == this.activePage) {
         vector = this.pageState.getElements();
      }

      return vector;
   }

   public final TileRenderer getTileBuffer() {
      return this.pageBitmap;
   }

   /**
    * Pages are held only weakly, so null comes back both for a page never registered and for one
    * whose glyph cache has been collected.
    */
   public final GlyphCache getRegisteredPage(int pageNum) {
      WeakReference weakRef = (WeakReference)this.weakPages.get(pageNum);
      return weakRef != null?(GlyphCache)weakRef.get():null;
   }

   /**
    * Linear scan over the registered glyph caches, skipping collected ones and ones without a
    * font. The first name match wins, in hashtable order, so with two matches either may be
    * returned.
    */
   public final GlyphCache findPageByName(String fontName) {
      GlyphCache font;
      for(WeakReference obj : (Collection<WeakReference>)this.weakPages.values()) {
         font = (GlyphCache)obj.get();
         if(font != null && font.font != null && font.font.name.equals(fontName)) {
            return font;
         }
      }

      return null;
   }

   /**
    * This and the block helpers below look up the page's blocker in the cache and return null, or
    * do nothing, when the page has no blocks yet; blocks come from prepareBlocks.
    */
   public final TextBlock getBlockAt(Point pt, boolean tableMode, int pageNum) {
      PageBlocker blocks = this.pageList.getBlocker(pageNum);
      return blocks != null?blocks.findBlock(pt, tableMode):null;
   }

   public final Vector getBlockContents(int pageNum) {
      PageBlocker blocks = this.pageList.getBlocker(pageNum);
      return blocks != null?blocks.getBlocks():null;
   }

   public final BlockerSelection getBlockGeometry(Point pt1, Point pt2, boolean tableMode, boolean drag, boolean sel, boolean prevLine, int pageNum) {
      PageBlocker blocks = this.pageList.getBlocker(pageNum);
      return blocks != null?blocks.select(pt1, pt2, tableMode, drag, sel, prevLine):null;
   }

   public final BlockRegion getBlockBounds(BlockerSelection sel, boolean selectBlock, boolean sort, int pageNum) {
      PageBlocker blocks = this.pageList.getBlocker(pageNum);
      return blocks != null?blocks.getRegion(sel, selectBlock, sort):null;
   }

   public final void updateBlock(int pageNum, int insertIndex, int deleteCount) {
      PageBlocker blocks = this.pageList.getBlocker(pageNum);
      if(blocks != null) {
         blocks.update(pageNum, insertIndex, deleteCount);
      }

   }

   public final String getBlockText(int pageNum) {
      PageBlocker blocks = this.pageList.getBlocker(pageNum);
      return blocks != null?blocks.getText():null;
   }

   /**
    * Parses the page synchronously on the calling thread, at width and height 300, under the
    * render lock, and returns the text of a text-only block list built from it. Setting
    * callerThread first makes isCancelled and notifyProgress treat this thread as the caller; with
    * callerListener null nothing is reported and nothing cancels. An interrupt while waiting for
    * the lock gives null, and the block list is not stored in the page cache.
    */
   public final String getPageText(int pageNum, RenderListener l) {
      String s = null;

      try {
         this.renderLock.lockInterruptibly();
      } catch (InterruptedException e) {
         return s;
      }

      try {
         this.callerThread = Thread.currentThread();
         this.callerListener = null;
         this.document.renderPage(this.pageState, pageNum, 300, 300, 0, false, true, false);
         Vector elements = this.pageState.getElements();
         this.callerThread = null;
         this.callerListener = null;
         if(elements != null) {
            // Page sizes are kept in hundredths, so dividing by 100 hands the blocker whole page
            // units; a width of 61200 becomes 612.
            PageBlocker bl = this.buildBlockList(elements, this.pageState.getPageWidth() / 100, this.pageState.getPageHeight() / 100, true);
            if(bl != null) {
               s = bl.getText();
            }
         }
      } finally {
         this.renderLock.unlock();
      }

      return s;
   }

   /**
    * Feeds each render object into a new blocker, tagged with the id of the top-level group it
    * sits in (0 outside any group), then finishes the blocker. With textOnly set, only text items
    * are added. The children of a group item are walked one level deep, and from them only paths
    * and images at depth 0 that are not hidden are added. Any exception while building gives null
    * instead of a partial blocker.
    */
   private PageBlocker buildBlockList(Vector pg, int w, int h, boolean textOnly) {
      PageBlocker bl = new PageBlocker(this, w, h);

      try {
         int groupCount = 0;
         int pathCount = 0;
         int depth = 0;
         int groupId = 0;
         int i = 0;

         // The size is read once, so the element list must not change while the blocker is built.
         for(int len = pg.size(); i < len; ++i) {
            RenderObject obj = (RenderObject)pg.elementAt(i);
            if(obj instanceof TextItem) {
               bl.add((TextItem)obj, groupId);
            } else if(obj instanceof PathObject) {
               // past the first 500 paths, a path is kept only while the blocker holds fewer than 500 entries
               if(!textOnly && (pathCount < 500 || bl.paths.size() < 500)) {
                  bl.add((PathObject)obj, groupId);
               }

               // Paths are counted whether or not they were added, so the 500 limit counts every
               // path seen, text-only runs included.
               ++pathCount;
            } else if(obj instanceof BitmapGlyphSource) {
               if(!textOnly) {
                  bl.add((BitmapGlyphSource)obj, groupId);
               }
            } else if(obj instanceof GroupItem) {
               Enumeration e = ((GroupItem)obj).children.elements();

               while(e.hasMoreElements()) {
                  RenderObject child = (RenderObject)e.nextElement();
                  if(child instanceof TextItem) {
                     bl.add((TextItem)child, groupId);
                  } else if(child instanceof PathObject) {
                     if(!textOnly && (pathCount < 500 || bl.paths.size() < 500)) {
                        PathObject path = (PathObject)child;
                        if(path.getDepth() == 0 && !path.isHidden()) {
                           bl.add(path, groupId);
                        }
                     }

                     ++pathCount;
                  } else if(child instanceof BitmapGlyphSource && !textOnly) {
                     BitmapGlyphSource image = (BitmapGlyphSource)child;
                     if(image.getDepth() == 0 && !image.isHidden()) {
                        bl.add(image, groupId);
                     }
                  }
               }
            } else if(obj instanceof GroupMarker) {
               // everything inside one top-level group shares a group id
               if(((GroupMarker)obj).begin) {
                  // Only the outermost begin opens a new id, and nested begins raise the depth but
                  // keep the id. For example begin, begin, end, end gives id 1 to everything
                  // between them, and the next top-level group gets id 2.
                  ++depth;
                  if(depth == 1) {
                     groupId = groupCount + 1;
                     groupCount = groupId;
                  }
               } else {
                  // Depth is checked before it is lowered, so only the end that closes the
                  // outermost group sets the id back to 0.
                  if(depth == 1) {
                     groupId = 0;
                  }

                  --depth;
               }
            }
         }

         // The blocker is finished against this renderer only after every element has been added.
         bl.finish(this);
      } catch (Exception e) {
         bl = null;
      }

      return bl;
   }

   /**
    * Sets the listener first so that progress and cancel checks made during parsing reach it. The
    * field is cleared before construction, so if the constructor throws, no earlier document stays
    * attached. When parsing was cancelled, the page count, cache, annotation session and index
    * keep their earlier values and code 3 is not sent.
    */
   public final void openDocument(RandomAccessFile fis, String ownerPW, RenderListener l) throws BadCatalogException, DamagedException, EncryptedException {
      this.listener = l;
      this.document = null;
      this.document = new PdfDocument2(fis, ownerPW, ownerPW, this);
      if(!this.isCancelled()) {
         this.pageCount = this.document.getPageCount();
         this.pageList = new PageCache(this);
         this.annotationManager = new AnnotSession(this);
         this.documentInfo = AnnotationIndex.create(this.document.rootCatalog.formData);
         this.notifyProgress(3, 0);
      }

   }

   /**
    * Same steps as openDocument, but the document is opened from a file path, which can also fail
    * with OpenFileException.
    */
   public final void openDocumentPath(String path, String ownerPW, RenderListener l) throws BadCatalogException, DamagedException, EncryptedException, OpenFileException {
      this.listener = l;
      this.document = null;
      this.document = new PdfDocument2(path, ownerPW, ownerPW, this);
      if(!this.isCancelled()) {
         this.pageCount = this.document.getPageCount();
         this.pageList = new PageCache(this);
         this.annotationManager = new AnnotSession(this);
         this.documentInfo = AnnotationIndex.create(this.document.rootCatalog.formData);
         this.notifyProgress(3, 0);
      }

   }

   /**
    * Attaches the page's blocker to this renderer and sends code 17. Any Throwable is swallowed,
    * so a worker that calls this keeps looping.
    */
   static void publishBlocker(PdfDocumentRenderer renderer, int pageNum) {
      try {
         PageBlocker blocks = renderer.pageList.getBlocker(pageNum);
         if(blocks != null) {
            blocks.attach(pageNum, renderer);
            renderer.notifyProgress(17, pageNum);
         }
      } catch (Throwable e) {
         ;
      }

   }

   /**
    * Parses the page through the shared graphics state under the render lock and stores the result
    * in the page cache. The lock is taken uninterruptibly, so this waits for a getPageText call or
    * a thumbnail render in progress. A normal page stores its element list, while an image page
    * stores one image element instead. On cancel nothing is cached, and both the element and the
    * clip lists are detached from the graphics state.
    */
   static void loadPage(PdfDocumentRenderer renderer, int pageNum, int pageWidth, int pageHeight) {
      renderer.renderLock.lock();

      try {
         renderer.document.renderPage(renderer.pageState, pageNum, pageWidth, pageHeight, 0, false, true, false);
         if(!renderer.renderCancelled) {
            if(!renderer.pageList.isImagePage(pageNum)) {
               renderer.pageList.putElements(renderer.pageState.getElements(), 100, renderer.pageState.getPageWidth(), renderer.pageState.getPageHeight(), pageNum);
            } else {
               // the page bitmap becomes a single image element covering the whole page
               PageImage image = new PageImage(renderer.pageBitmap.getBitmap(), Bitmap.CompressFormat.JPEG, 95, renderer.pageBitmap.width, renderer.pageBitmap.height, 1, 1, false);
               RgbColorSpace colorSpace = new RgbColorSpace();

               try {
                  DecodeLookup colorMap = new DecodeLookup(8, null, colorSpace);
                  ImageData stream = new ImageData(null, renderer.pageBitmap.width, renderer.pageBitmap.height, colorMap, null, false, false, 0, null, 0, 0);
                  stream.setImage(image);
                  // The matrix [w, 0, 0, -h, 0, h] maps the unit square onto the page with y
                  // flipped: (0,0) goes to (0,h) and (1,1) to (w,0), so the image fills the whole
                  // page.
                  int[] matrix = new int[6];
                  matrix[0] = renderer.pageState.getPageWidth();
                  matrix[3] = -renderer.pageState.getPageHeight();
                  matrix[5] = renderer.pageState.getPageHeight();
                  PageRect rect = new PageRect(0, 0, renderer.pageState.getPageWidth() / 100, renderer.pageState.getPageHeight() / 100);
                  BitmapGlyphSource element = new BitmapGlyphSource(rect, 0.0F, 0.0F, stream, matrix, null, null, null);
                  Vector elements = new Vector();
                  elements.add(element);
                  // The element is registered both as an image of the page and as the page's only
                  // element.
                  renderer.pageList.addImage(element, pageNum, null);
                  renderer.pageList.putElements(elements, 100, renderer.pageState.getPageWidth(), renderer.pageState.getPageHeight(), pageNum);
               } catch (SyntaxException e) {
                  e.printStackTrace();
               }
            }

            // The page matrix stored here is the one that the coordinate helpers and the link and
            // annotation readers transform with.
            renderer.pageList.putPageExtras(renderer.pageState.getMatrix(), pageNum);
            renderer.annotationManager.preparePage(pageNum, renderer.documentInfo);
            renderer.pageState.detachElements((Vector)null);
         } else {
            renderer.pageState.detachElements((Vector)null);
            renderer.pageState.clearClipElements((Vector)null);
         }
      } finally {
         renderer.renderLock.unlock();
      }

   }

   /**
    * True when the request saved by savePendingState targets this page. The render loop leaves
    * such a page alone while it keeps or releases its window.
    */
   static boolean isSavedRenderPage(PdfDocumentRenderer renderer, int pageNum) {
      return renderer.pendingRenderRequest != null && renderer.pendingRenderRequest.page == pageNum;
   }

   /**
    * Starts the render thread on first use (never for type 1), sets the cancel flag when the new
    * request makes running work stale, then overwrites the single shared request and wakes the
    * thread. Only the newest request survives, so two posts before the thread wakes keep just the
    * second. Type 1 ends the thread and type 3 first resets every cached page and bitmap; types 2
    * and 4 render without clearing.
    */
   private void postRenderRequest(int reqType, int pageNum, int pageWidth, int pageHeight, int dpi, int rotation, int scrollX, int scrollY, boolean clipRegion, boolean openRequest) {
      if(this.renderThread == null && reqType != 1) {
         this.renderRequest = new EffectStyleListHandler(this, (byte)0);
         this.renderThread = new Thread() {
            @Override
            public final void run() {
               try {
                  // Kept across requests so the window leans toward the direction of travel. Its
                  // start value of 0 makes the first request count as forward.
                  int previousPage = 0;

                  while(true) {
                     int page;
                     int width;
                     int height;
                     int scale;
                     boolean buildBlocks;
                     // Fields are copied under the request monitor so that a post arriving
                     // meanwhile cannot be half read. Pending is cleared here, so any later post
                     // shows up at the loop's pending checks.
                     synchronized(PdfDocumentRenderer.this.renderRequest) {
                        while(!PdfDocumentRenderer.this.renderRequest.pending) {
                           PdfDocumentRenderer.this.renderRequest.wait();
                        }

                        PdfDocumentRenderer.this.renderRequest.pending = false;
                        if(PdfDocumentRenderer.this.renderRequest.type == 1) {
                           return;
                        }

                        // Type 3 resets every cached page of the old window and drops every bitmap
                        // and glyph cache, so all of it is drawn again with the new settings.
                        if(PdfDocumentRenderer.this.renderRequest.type == 3) {
                           PageCache cache = PdfDocumentRenderer.this.pageList;

                           for(int p = cache.firstPage; p <= cache.lastPage; ++p) {
                              if(cache.getEntry(p) != null) {
                                 cache.resetPage(p);
                              }
                           }

                           PdfDocumentRenderer.this.clearBitmapCache();
                           PdfDocumentRenderer.this.clearPageRefs();
                        }

                        page = PdfDocumentRenderer.this.renderRequest.page;
                        width = PdfDocumentRenderer.this.renderRequest.pageWidth;
                        height = PdfDocumentRenderer.this.renderRequest.pageHeight;
                        scale = PdfDocumentRenderer.this.renderRequest.dpi;
                        buildBlocks = PdfDocumentRenderer.this.renderRequest.openRequest;
                        PdfDocumentRenderer.this.viewX = PdfDocumentRenderer.this.renderRequest.scrollX;
                        PdfDocumentRenderer.this.viewY = PdfDocumentRenderer.this.renderRequest.scrollY;
                     }

                     int currentPage = page;

                     try {
                        // A new request for the focused page marks the tile buffer as not current,
                        // so it is drawn again.
                        if(page == PdfDocumentRenderer.this.focusedPage) {
                           PdfDocumentRenderer.this.pageBitmap.valid = false;
                        }

                        int[] pages;
                        // With a memory budget the window has prefetchCount slots, capped by the
                        // page count: 15 slots and 8 pages give 8. Without a budget it holds only
                        // the requested page.
                        if(PdfDocumentRenderer.this.memoryBudget > 0) {
                           pages = new int[Math.min(PdfDocumentRenderer.this.prefetchCount, PdfDocumentRenderer.this.pageCount)];
                        } else {
                           pages = new int[1];
                        }

                        pages[0] = page;
                        boolean forward = page >= previousPage;
                        previousPage = page;
                        int nextCount = 0;
                        int backCount = 0;
                        int topPage = page;
                        int bottomPage = page;
                        int nextPage = page + 1;
                        int prevPage = page - 1;

                        // fill the remaining slots with neighbouring pages, favouring the direction of travel
                        for(int count = 1; count < pages.length; ++count) {
                           boolean takeNext;
                           if(forward) {
                              // Going forward, slot 2 always takes the page before; other slots
                              // take the next page while forward picks number fewer than twice the
                              // back picks plus 2. From page 10 with seven slots this gives 10,
                              // 11, 9, 12, 13, 14, 8. Going back, the picks alternate starting
                              // backward: 10, 9, 11, 8, 12.
                              takeNext = count != 2 && nextCount < backCount * 2 + 2;
                           } else {
                              takeNext = backCount > nextCount;
                           }

                           if(takeNext) {
                              ++nextCount;
                              // At either end of the document the slot is filled from the other
                              // side, so the window keeps its size: near page 1, going back keeps
                              // taking following pages.
                              if(nextPage > PdfDocumentRenderer.this.pageCount) {
                                 pages[count] = prevPage--;
                              } else {
                                 pages[count] = nextPage++;
                              }
                           } else {
                              ++backCount;
                              if(prevPage > 0) {
                                 pages[count] = prevPage--;
                              } else {
                                 pages[count] = nextPage++;
                              }
                           }

                           // Tracks the lowest and highest page of the window, which become the
                           // cache's new range below.
                           bottomPage = pages[count] < bottomPage?pages[count]:bottomPage;
                           topPage = pages[count] > topPage?pages[count]:topPage;
                        }

                        PageCache cache = PdfDocumentRenderer.this.pageList;
                        int focus = PdfDocumentRenderer.this.focusedPage;

                        // Old window pages that fall in the new range are kept, except the focused
                        // page, and pages outside it are released. A page held by a saved request
                        // is skipped either way.
                        for(int p = cache.firstPage; p <= cache.lastPage; ++p) {
                           if(!PdfDocumentRenderer.isSavedRenderPage(cache.renderer, p)) {
                              if(p >= bottomPage && p <= topPage) {
                                 if(p != focus) {
                                    cache.keepPage(p);
                                 }
                              } else if(cache.getEntry(p) != null) {
                                 cache.releasePage(p);
                              }
                           }
                        }

                        cache.firstPage = bottomPage;
                        cache.lastPage = topPage;
                        // 0 means no thumbnail is due; a positive value is a visible page still
                        // lacking a cached bitmap, as returned by nextPrefetchPage.
                        int thumbnailPage = 0;
                        int pos = 0;

                        // Works through the window and any due thumbnails until a newer request
                        // arrives. Pending is read without the monitor, so a new post ends this
                        // pass at the next check.
                        while((pos < pages.length || thumbnailPage > 0) && !PdfDocumentRenderer.this.renderRequest.pending) {
                           // A thumbnail is drawn only when the cache can be trimmed to 200000
                           // below the budget; if trimming fails, control falls through to the
                           // next window page and the same thumbnail is tried again later.
                           if(thumbnailPage > 0) {
                              this.setPriority(thumbnailPage == PdfDocumentRenderer.this.focusedPage?5:1);
                              PdfDocumentRenderer.this.renderCancelled = false;
                              PdfDocumentRenderer.this.activePage = thumbnailPage;
                              if(PdfDocumentRenderer.this.pageList.trimMemory(PdfDocumentRenderer.this.focusedPage, PdfDocumentRenderer.this.memoryBudget - 200000)) {
                                 Vector elements = PdfDocumentRenderer.this.pageList.getElements(thumbnailPage);
                                 int thumbWidth;
                                 int thumbHeight;
                                 // A page outside the window that is not cached is parsed straight
                                 // into the graphics state and drawn without being stored, so far
                                 // thumbnails take no cache memory. A window page is loaded into
                                 // the cache first.
                                 if(elements == null && (thumbnailPage < bottomPage || thumbnailPage > topPage)) {
                                    PdfDocumentRenderer.this.renderLock.lock();

                                    try {
                                       PdfDocumentRenderer.this.document.renderPage(PdfDocumentRenderer.this.pageState, thumbnailPage, width, height, 0, false, true, false);
                                       elements = PdfDocumentRenderer.this.pageState.getElements();
                                       thumbWidth = PdfDocumentRenderer.this.pageState.getPageWidth();
                                       thumbHeight = PdfDocumentRenderer.this.pageState.getPageHeight();
                                    } finally {
                                       PdfDocumentRenderer.this.renderLock.unlock();
                                    }
                                 } else {
                                    if(elements == null) {
                                       PdfDocumentRenderer.loadPage(PdfDocumentRenderer.this, thumbnailPage, width, height);
                                       elements = PdfDocumentRenderer.this.pageList.getElements(thumbnailPage);
                                    }

                                    thumbWidth = PdfDocumentRenderer.this.pageList.getWidth(thumbnailPage);
                                    thumbHeight = PdfDocumentRenderer.this.pageList.getHeight(thumbnailPage);
                                 }

                                 if(!PdfDocumentRenderer.this.renderCancelled) {
                                    // Drawn at up to maxBitmapSize into the work buffer and then
                                    // copied, because the next thumbnail reuses that buffer.
                                    PdfDocumentRenderer.this.workBuffer.prepare(thumbnailPage, PdfDocumentRenderer.this.maxBitmapSize, thumbWidth, thumbHeight, PdfDocumentRenderer.this.renderParams);
                                    PdfDocumentRenderer.this.workBuffer.render(elements);
                                    Bitmap bitmap = PdfDocumentRenderer.this.workBuffer.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                                    PdfDocumentRenderer.this.cacheBitmap(thumbnailPage, bitmap);
                                    PdfDocumentRenderer.this.notifyProgress(19, thumbnailPage);
                                 }

                                 thumbnailPage = PdfDocumentRenderer.this.nextPrefetchPage();
                                 continue;
                              }
                           }

                           if(pos >= pages.length) {
                              break;
                           }

                           currentPage = pages[pos];
                           // The focused page runs at priority 5 and every other page at 1, so
                           // neighbour work yields to the page on screen.
                           this.setPriority(currentPage == PdfDocumentRenderer.this.focusedPage?5:1);
                           PdfDocumentRenderer.this.activePage = currentPage;
                           // A page that failed before is not tried again. If it is the focused
                           // page, the listener gets code 5.
                           if(!PdfDocumentRenderer.this.pageList.hasFailed(currentPage)) {
                              PdfDocumentRenderer.this.renderCancelled = false;
                              // Decides whether this slot is worth loading. The focused page
                              // always is, and any page is when more than 500000 of the budget is
                              // free. An unloaded page otherwise goes only when at least pos+1
                              // window pages already hold memory: at pos 2 with two loaded pages,
                              // 2 >= 3 fails and it is skipped. A loaded page with little free
                              // memory is skipped too.
                              int free = PdfDocumentRenderer.this.memoryBudget - PdfDocumentRenderer.this.pageList.getMemoryUsed();
                              boolean runHelper;
                              if(currentPage == PdfDocumentRenderer.this.focusedPage) {
                                 runHelper = true;
                              } else if(free > 500000) {
                                 runHelper = true;
                              } else if(PdfDocumentRenderer.this.pageList.getElements(currentPage) == null) {
                                 PageCache list = PdfDocumentRenderer.this.pageList;
                                 int loaded = 0;

                                 for(int p = list.firstPage; p <= list.lastPage; ++p) {
                                    PageEntry pe = list.getEntry(p);
                                    if(pe != null && pe.memorySize != 0) {
                                       ++loaded;
                                    }
                                 }

                                 runHelper = loaded >= pos + 1;
                              } else {
                                 runHelper = false;
                              }

                              if(runHelper) {
                                 // The cache is trimmed to 200000 below the budget first, and the
                                 // focused page is loaded even when that fails. A cached page
                                 // whose stored scroll position differs has only its images drawn
                                 // again for the new view.
                                 if(PdfDocumentRenderer.this.pageList.trimMemory(PdfDocumentRenderer.this.focusedPage, PdfDocumentRenderer.this.memoryBudget - 200000) || currentPage == PdfDocumentRenderer.this.focusedPage) {
                                    if(PdfDocumentRenderer.this.pageList.getElements(currentPage) == null) {
                                       PdfDocumentRenderer.loadPage(PdfDocumentRenderer.this, currentPage, width, height);
                                    } else if(PdfDocumentRenderer.this.pageList.getEntry(currentPage).viewX != PdfDocumentRenderer.this.viewX || PdfDocumentRenderer.this.pageList.getEntry(currentPage).viewY != PdfDocumentRenderer.this.viewY) {
                                       PdfDocumentRenderer.this.renderImages(currentPage, width, scale, PdfDocumentRenderer.this.viewX, PdfDocumentRenderer.this.viewY);
                                    }

                                    PdfDocumentRenderer.this.pageList.getEntry(currentPage).viewX = PdfDocumentRenderer.this.viewX;
                                    PdfDocumentRenderer.this.pageList.getEntry(currentPage).viewY = PdfDocumentRenderer.this.viewY;
                                    PdfDocumentRenderer.this.notifyProgress(7, currentPage);
                                    // Blocks are built only for the focused page, only when the
                                    // request asked for them and nothing has cancelled. They are
                                    // published only if the page is still focused once they are
                                    // built.
                                    if(!PdfDocumentRenderer.this.renderCancelled && currentPage == PdfDocumentRenderer.this.focusedPage && buildBlocks && PdfDocumentRenderer.this.prepareBlocks(currentPage)) {
                                       PdfDocumentRenderer.this.notifyProgress(10, currentPage);
                                       if(!PdfDocumentRenderer.this.renderCancelled && currentPage == PdfDocumentRenderer.this.focusedPage) {
                                          PdfDocumentRenderer.publishBlocker(PdfDocumentRenderer.this, currentPage);
                                       }
                                    }
                                 }

                                 if(!PdfDocumentRenderer.this.renderCancelled && currentPage == PdfDocumentRenderer.this.focusedPage) {
                                    PdfDocumentRenderer.this.notifyProgress(15, currentPage);
                                    if(PdfDocumentRenderer.this.renderToCache) {
                                       if(!PdfDocumentRenderer.this.isPageReady(currentPage) && !PdfDocumentRenderer.this.renderToCache) {
                                          PdfDocumentRenderer.this.pageBitmap.prepare(currentPage, PdfDocumentRenderer.this.bufferSize, PdfDocumentRenderer.this.pageList.getWidth(currentPage), PdfDocumentRenderer.this.pageList.getHeight(currentPage), PdfDocumentRenderer.this.renderParams);
                                          PdfDocumentRenderer.this.pageBitmap.render(PdfDocumentRenderer.this.pageList.getElements(currentPage));
                                          PdfDocumentRenderer.this.pageBitmap.valid = true;
                                       }

                                       // When the tile buffer already holds this focused page, its
                                       // bitmap is stored as a JPEG page image unless one made
                                       // with equal render settings is already there.
                                       if(PdfDocumentRenderer.this.pageBitmap.valid && currentPage == PdfDocumentRenderer.this.pageBitmap.page && PdfDocumentRenderer.this.memoryBudget > 0) {
                                          PageImage cached = PdfDocumentRenderer.this.pageList.getPageImage(currentPage);
                                          if(cached == null || !cached.cache.equals(PdfDocumentRenderer.this.renderParams)) {
                                             PageImage image = new PageImage(PdfDocumentRenderer.this.pageBitmap.getBitmap(), Bitmap.CompressFormat.JPEG, 95, PdfDocumentRenderer.this.pageBitmap.width, PdfDocumentRenderer.this.pageBitmap.height, 1, 1, false);
                                             PdfDocumentRenderer.this.pageList.putPageImage(image, PdfDocumentRenderer.this.pageBitmap.settings, currentPage);
                                          }
                                       }
                                    }
                                 }

                                 // With render-to-cache on, any window page without a page image
                                 // for the current settings is drawn into the tile buffer and
                                 // stored. Code 16 goes out only for pages other than the focused
                                 // one.
                                 if(!PdfDocumentRenderer.this.renderCancelled && PdfDocumentRenderer.this.renderToCache && PdfDocumentRenderer.this.memoryBudget > 0) {
                                    PageImage cached = PdfDocumentRenderer.this.pageList.getPageImage(currentPage);
                                    if(cached == null || !cached.cache.equals(PdfDocumentRenderer.this.renderParams)) {
                                       PdfDocumentRenderer.this.pageBitmap.prepare(currentPage, PdfDocumentRenderer.this.bufferSize, PdfDocumentRenderer.this.pageList.getWidth(currentPage), PdfDocumentRenderer.this.pageList.getHeight(currentPage), PdfDocumentRenderer.this.renderParams);
                                       PdfDocumentRenderer.this.pageBitmap.render(PdfDocumentRenderer.this.pageList.getElements(currentPage));
                                       PageImage image = new PageImage(PdfDocumentRenderer.this.pageBitmap.getBitmap(), Bitmap.CompressFormat.JPEG, 95, PdfDocumentRenderer.this.pageBitmap.width, PdfDocumentRenderer.this.pageBitmap.height, 1, 1, false);
                                       PdfDocumentRenderer.this.pageList.putPageImage(image, PdfDocumentRenderer.this.pageBitmap.settings, currentPage);
                                       if(currentPage != PdfDocumentRenderer.this.focusedPage) {
                                          PdfDocumentRenderer.this.notifyProgress(16, currentPage);
                                       }
                                    }
                                 }
                              }
                           } else if(currentPage == PdfDocumentRenderer.this.focusedPage) {
                              PdfDocumentRenderer.this.notifyProgress(5, 0);
                           }

                           PdfDocumentRenderer.this.activePage = 0;
                           ++pos;
                           // Right after the first window page no thumbnail is looked up, unless
                           // that page is the whole window. From the second page on, one due
                           // thumbnail is fetched between window pages.
                           if(pos <= 1 && pos != pages.length) {
                              continue;
                           }

                           thumbnailPage = PdfDocumentRenderer.this.nextPrefetchPage();
                        }

                        continue;
                     } catch (OutOfMemoryError e) {
                        PdfDocumentRenderer.this.notifyProgress(14, 0);
                     } catch (Exception e) {
                        PdfDocumentRenderer.this.notifyProgress(5, 0);
                     } catch (Error e) {
                        PdfDocumentRenderer.this.notifyProgress(5, 0);
                     }

                     PdfDocumentRenderer.this.pageList.discardPage(currentPage);
                     PdfDocumentRenderer.this.activePage = 0;
                  }
               } catch (Exception e) {
                  ;
               }
            }
         };
         this.renderThread.setPriority(5);
         this.renderThread.start();
      }

      // The cancel flag is set before the request is stored. Types 1 and 3 always cancel, and type
      // 4 never does.
      if(reqType == 1) {
         this.renderCancelled = true;
      } else if(reqType == 2) {
         // Type 2 cancels only when the new page differs from the one in progress and it is
         // uncached, or needs blocks it lacks, or the page in progress is an image page. Otherwise
         // the current page finishes before the new request is read.
         if(pageNum != this.activePage) {
            if(this.pageList.getElements(pageNum) == null || this.pageList.getBlocker(pageNum) == null && openRequest || this.pageList.isImagePage(this.activePage)) {
               this.renderCancelled = true;
            }
         }
      } else if(reqType == 3) {
         this.renderCancelled = true;
      }

      // Focus moves at once, before the worker reads the request, so the running loop's priority
      // and notification checks already follow the new page.
      this.focusedPage = pageNum;
      synchronized(this.renderRequest) {
         this.renderRequest.pending = true;
         this.renderRequest.type = reqType;
         this.renderRequest.page = pageNum;
         this.renderRequest.pageWidth = pageWidth;
         this.renderRequest.pageHeight = pageHeight;
         this.renderRequest.dpi = dpi;
         this.renderRequest.rotation = rotation;
         this.renderRequest.scrollX = scrollX;
         this.renderRequest.scrollY = scrollY;
         this.renderRequest.clipRegion = clipRegion;
         this.renderRequest.openRequest = openRequest;
         this.renderRequest.notify();
      }
   }

   /**
    * Reposts the last request as type 4, which cancels nothing, so the running pass ends at its
    * next pending check and a fresh pass starts with the same page and view. Before the first
    * request this does nothing.
    */
   public void restartRender() {
      if(this.renderRequest != null) {
         this.postRenderRequest(4, this.renderRequest.page, this.renderRequest.pageWidth, this.renderRequest.pageHeight, this.renderRequest.dpi, this.renderRequest.rotation, this.renderRequest.scrollX, this.renderRequest.scrollY, this.renderRequest.clipRegion, this.renderRequest.openRequest);
      }

   }

   /**
    * For the page in focus, the cache is trimmed to a target of 0 and true is returned. For any
    * other page it trims toward budget minus minAvailable minus 500000, and returns false when
    * usage stays above that. For example, a budget of 4000000 and minAvailable of 1000000 give a
    * target of 2500000.
    */
   final boolean checkMemory(int minAvailable) {
      boolean status = true;
      if(this.activePage == this.focusedPage) {
         this.pageList.trimMemory(this.focusedPage, 0);
      } else {
         this.pageList.trimMemory(this.focusedPage, this.memoryBudget - minAvailable - 500000);
         if(this.pageList.getMemoryUsed() > this.memoryBudget - minAvailable - 500000) {
            status = false;
         }
      }

      return status;
   }

   /**
    * Draws each image of the page again for the given view and reports progress as a percent, each
    * image ending at (i+1)*100/n: three images give 33, 66 and 100. Each call also gets its start
    * and end percent. Returns true when any image call returned true, and on cancel it stops early
    * and keeps that result.
    */
   final boolean renderImages(int pageNum, int pageWidth, int dpi, int scrollX, int scrollY) {
      boolean result = false;
      Vector images = this.pageList.getImages(pageNum);
      int size = images.size();
      if(size > 0) {
         int start = 0;
         Enumeration e = images.elements();
         int index = 0;

         while(e.hasMoreElements()) {
            BitmapGlyphSource image = (BitmapGlyphSource)e.nextElement();
            int end = (index + 1) * 100 / size;
            if(this.pageList.renderImage(image, this, pageWidth, dpi, scrollX, scrollY, start, end)) {
               result = true;
            }

            this.notifyProgress(8, end);
            if(this.isCancelled()) {
               return result;
            }

            start = end;
            ++index;
         }
      }

      return result;
   }

   /**
    * Same posting pattern as postRenderRequest, for the thread that draws page images again. The
    * selection arguments go into the request's rotation, scrollX, scrollY and clip fields, and the
    * worker reads scrollX and scrollY back as view offsets for renderImages. Type 1 always
    * cancels, and types 2 and 3 cancel only when the page changes.
    */
   private void postBlockRequest(int reqType, int pageNum, int w, int h, int dpi, int selStart, int selEnd, int selPage, boolean selFlag) {
      if(this.blockThread == null && reqType != 1) {
         this.blockRequest = new BlockRequest(this, (byte)0);
         this.blockThread = new Thread() {
            @Override
            public final void run() {
               try {
                  while(true) {
                     int reqType;
                     int pg;
                     int width;
                     int scale;
                     int scrollX;
                     int scrollY;
                     synchronized(PdfDocumentRenderer.this.blockRequest) {
                        while(!PdfDocumentRenderer.this.blockRequest.pending) {
                           PdfDocumentRenderer.this.blockRequest.wait();
                        }

                        PdfDocumentRenderer.this.blockRequest.pending = false;
                        if(PdfDocumentRenderer.this.blockRequest.type == 1) {
                           return;
                        }

                        reqType = PdfDocumentRenderer.this.blockRequest.type;
                        pg = PdfDocumentRenderer.this.blockRequest.page;
                        width = PdfDocumentRenderer.this.blockRequest.pageWidth;
                        scale = PdfDocumentRenderer.this.blockRequest.dpi;
                        scrollX = PdfDocumentRenderer.this.blockRequest.scrollX;
                        scrollY = PdfDocumentRenderer.this.blockRequest.scrollY;
                     }

                     try {
                        // The page is recorded before any work so that a post for another page can
                        // cancel it. Only type 3 on a page whose elements are cached does any
                        // work; type 2 just records the page.
                        PdfDocumentRenderer.this.requestedPage = pg;
                        if(reqType == 3 && PdfDocumentRenderer.this.pageList.getElements(PdfDocumentRenderer.this.requestedPage) != null) {
                           PdfDocumentRenderer.this.blockCancelled = false;
                           if(PdfDocumentRenderer.this.renderImages(pg, width, scale, scrollX, scrollY)) {
                              PdfDocumentRenderer.this.notifyProgress(9, pg);
                           }
                        }
                     } catch (OutOfMemoryError e) {
                        PdfDocumentRenderer.this.notifyProgress(14, 0);
                        PdfDocumentRenderer.this.pageList.discardPage(pg);
                        PdfDocumentRenderer.this.requestedPage = 0;
                     } catch (Exception e) {
                        PdfDocumentRenderer.this.notifyProgress(5, 0);
                        PdfDocumentRenderer.this.pageList.discardPage(pg);
                        PdfDocumentRenderer.this.requestedPage = 0;
                     } catch (Error e) {
                        PdfDocumentRenderer.this.notifyProgress(5, 0);
                        PdfDocumentRenderer.this.pageList.discardPage(pg);
                        PdfDocumentRenderer.this.requestedPage = 0;
                     }
                  }
               } catch (Exception e) {
                  ;
               }
            }
         };
         this.blockThread.setPriority(5);
         this.blockThread.start();
      }

      if(reqType == 1) {
         this.blockCancelled = true;
      } else if(reqType == 2) {
         if(pageNum != this.requestedPage) {
            this.blockCancelled = true;
         }
      } else if(reqType == 3 && pageNum != this.requestedPage) {
         this.blockCancelled = true;
      }

      synchronized(this.blockRequest) {
         this.blockRequest.pending = true;
         this.blockRequest.type = reqType;
         this.blockRequest.page = pageNum;
         this.blockRequest.pageWidth = w;
         this.blockRequest.pageHeight = h;
         this.blockRequest.dpi = dpi;
         this.blockRequest.rotation = selStart;
         this.blockRequest.scrollX = selEnd;
         this.blockRequest.scrollY = selPage;
         this.blockRequest.clipRegion = selFlag;
         this.blockRequest.notify();
      }
   }

   /**
    * Same posting pattern, for the thread that builds and publishes text blocks. Only type 3 on a
    * cached page builds anything, and the blocks are published only when not cancelled and the
    * page is still focused. Types 2 and 3 cancel running work only when the page changes.
    */
   public void postBitmapRequest(int reqType, int pageNum, boolean loadImg) {
      if(this.bitmapThread == null && reqType != 1) {
         this.bitmapRequest = new BitmapRequest(this, (byte)0);
         this.bitmapThread = new Thread() {
            @Override
            public final void run() {
               try {
                  while(true) {
                     int reqType;
                     int pg;
                     synchronized(PdfDocumentRenderer.this.bitmapRequest) {
                        while(!PdfDocumentRenderer.this.bitmapRequest.pending) {
                           PdfDocumentRenderer.this.bitmapRequest.wait();
                        }

                        PdfDocumentRenderer.this.bitmapRequest.pending = false;
                        if(PdfDocumentRenderer.this.bitmapRequest.type == 1) {
                           return;
                        }

                        reqType = PdfDocumentRenderer.this.bitmapRequest.type;
                        pg = PdfDocumentRenderer.this.bitmapRequest.page;
                     }

                     try {
                        PdfDocumentRenderer.this.bitmapPage = pg;
                        if(reqType == 3 && PdfDocumentRenderer.this.pageList.getElements(PdfDocumentRenderer.this.bitmapPage) != null) {
                           PdfDocumentRenderer.this.bitmapCancelled = false;
                           if(PdfDocumentRenderer.this.prepareBlocks(pg)) {
                              PdfDocumentRenderer.this.notifyProgress(10, pg);
                           }

                           if(!PdfDocumentRenderer.this.bitmapCancelled && pg == PdfDocumentRenderer.this.focusedPage) {
                              PdfDocumentRenderer.publishBlocker(PdfDocumentRenderer.this, pg);
                           }
                        }
                     } catch (OutOfMemoryError e) {
                        PdfDocumentRenderer.this.notifyProgress(14, 0);
                        PdfDocumentRenderer.this.pageList.discardPage(pg);
                        PdfDocumentRenderer.this.bitmapPage = 0;
                     } catch (Exception e) {
                        PdfDocumentRenderer.this.notifyProgress(5, 0);
                        PdfDocumentRenderer.this.pageList.discardPage(pg);
                        PdfDocumentRenderer.this.bitmapPage = 0;
                     } catch (Error e) {
                        PdfDocumentRenderer.this.notifyProgress(5, 0);
                        PdfDocumentRenderer.this.pageList.discardPage(pg);
                        PdfDocumentRenderer.this.bitmapPage = 0;
                     }
                  }
               } catch (Exception e) {
                  ;
               }
            }
         };
         this.bitmapThread.setPriority(5);
         this.bitmapThread.start();
      }

      if(reqType == 1) {
         this.bitmapCancelled = true;
      } else if(reqType == 2) {
         if(pageNum != this.bitmapPage) {
            this.bitmapCancelled = true;
         }
      } else if(reqType == 3 && pageNum != this.bitmapPage) {
         this.bitmapCancelled = true;
      }

      synchronized(this.bitmapRequest) {
         this.bitmapRequest.pending = true;
         this.bitmapRequest.type = reqType;
         this.bitmapRequest.page = pageNum;
         this.bitmapRequest.loadImg = loadImg;
         this.bitmapRequest.notify();
      }
   }

   /**
    * Returns the first visible page, in setVisiblePages order, that has no cached bitmap, has not
    * failed and was not skipped. It returns 0 when none is due or when prefetching is off.
    */
   int nextPrefetchPage() {
      int result = 0;
      // Neighbour pages are not prefetched while the view animates at draft quality.
      if(this.prefetchEnabled && this.renderQuality != 1) {
         synchronized(this.cachedPages) {
            for(int i = 0; i < this.cachedPages.length; ++i) {
               int pg = this.cachedPages[i];
               if(!this.bitmapCache.containsKey(pg) && !this.pageList.hasFailed(pg) && !this.skippedPages.contains(pg)) {
                  result = pg;
                  break;
               }
            }

            return result;
         }
      }

      return result;
   }

   /**
    * Guarded by the bitmap cache's monitor, which getBitmap, clearBitmapCache and setVisiblePages
    * also hold. A bitmap already stored for the page is replaced here.
    */
   void cacheBitmap(int pageNum, Bitmap bitmap) {
      synchronized(this.bitmapCache) {
         this.bitmapCache.put(pageNum, bitmap);
      }
   }

   /**
    * Returns the cached thumbnail, or makes one by scaling the stored page image to the size
    * computeSize gives for maxBitmapSize and caches it. The source bitmap's monitor is held while
    * scaling, and a recycled source is skipped, so null comes back when nothing usable is stored.
    */
   public final Bitmap getBitmap(int pageNum) {
      Bitmap bitmap;
      synchronized(this.bitmapCache) {
         bitmap = (Bitmap)this.bitmapCache.get(pageNum);
         if(bitmap == null) {
            PageImage pg = this.pageList.getPageImage(pageNum);
            if(pg != null) {
               Bitmap source = pg.bitmap;
               if(source != null) {
                  synchronized(source) {
                     if(!source.isRecycled()) {
                        // Entries 1 and 2 of the computed size are used as the target width and
                        // height.
                        int[] drect = TileRenderer.computeSize(this.pageList.getWidth(pageNum), this.pageList.getHeight(pageNum), this.maxBitmapSize);
                        bitmap = Bitmap.createScaledBitmap(source, drect[1], drect[2], true);
                        this.cacheBitmap(pageNum, bitmap);
                     }
                  }
               }
            }
         }
      }

      return bitmap;
   }

   /**
    * Every cached bitmap is recycled before the map is cleared, so a bitmap got from getBitmap
    * must not be drawn after this call.
    */
   public void clearBitmapCache() {
      synchronized(this.bitmapCache) {
         Enumeration e = this.bitmapCache.elements();

         while(e.hasMoreElements()) {
            Bitmap bm = (Bitmap)e.nextElement();
            if(bm != null) {
               bm.recycle();
            }
         }

         this.bitmapCache.clear();
      }
   }

   public final boolean isFocusedPage(int pageNum) {
      return pageNum == this.focusedPage;
   }

   public final int getPageCount() {
      return this.pageCount;
   }

   public final boolean isRenderToCache() {
      return this.renderToCache;
   }

   /**
    * True only on a thread that is inside getPageText, the one place that sets callerThread.
    */
   public final boolean isRenderThread() {
      return this.callerThread != null && this.callerThread == Thread.currentThread();
   }

   public final RenderSettings getRenderParams() {
      return this.renderParams;
   }

   /**
    * A settings change reposts the last request as type 3. That cancels the running pass and makes
    * the worker reset every window page and clear the bitmaps before it renders again. Before the
    * first request only the field changes.
    */
   public final void setRenderParams(RenderSettings params) {
      this.renderParams = params;
      if(this.renderRequest != null) {
         this.postRenderRequest(3, this.renderRequest.page, this.renderRequest.pageWidth, this.renderRequest.pageHeight, this.renderRequest.dpi, this.renderRequest.rotation, this.renderRequest.scrollX, this.renderRequest.scrollY, this.renderRequest.clipRegion, this.renderRequest.openRequest);
      }
   }

   /**
    * Applies the priority to each worker that exists and returns the render thread's old priority,
    * or 5 when that thread has not started. The render loop resets its own priority for each page,
    * so the value lasts only until its next page.
    */
   public final int setThreadPriority(int priority) {
      int oldPriority = 5;
      if(this.renderThread != null) {
         oldPriority = this.renderThread.getPriority();
         this.renderThread.setPriority(priority);
      }

      if(this.bitmapThread != null) {
         this.bitmapThread.setPriority(priority);
      }

      if(this.blockThread != null) {
         this.blockThread.setPriority(priority);
      }

      return oldPriority;
   }

   /**
    * The links of a rendered page as regions in page units: type 3 for a jump (action), 4 for a
    * URI (uri). Empty before the page has been rendered.
    */
   public final Vector getLinks(int pageNum) {
      Vector links = new Vector();
      PdfPage page = this.document != null ? this.getPage(pageNum) : null;
      if(page == null || page.annotations == null || this.pageList == null) {
         return links;
      }
      float[] m = this.pageList.getMatrix(pageNum);
      for(int i = 0; i < page.annotations.list.size(); ++i) {
         BorderBase annot = page.annotations.get(i);
         // Skips annotations that are not links and links with neither a jump nor a URI. A link
         // with both is typed as a URI.
         if(!"/Link".equals(annot.type) || annot.action == null && annot.uri == null) {
            continue;
         }
         BlockRegion region = new BlockRegion();
         region.type = annot.uri != null ? 4 : 3;
         region.uri = annot.uri;
         region.action = annot.action;
         // both corners through the page matrix, which may rotate
         float x1 = m[0] * annot.xMin + m[2] * annot.yMin + m[4];
         float y1 = m[1] * annot.xMin + m[3] * annot.yMin + m[5];
         float x2 = m[0] * annot.xMax + m[2] * annot.yMax + m[4];
         float y2 = m[1] * annot.xMax + m[3] * annot.yMax + m[5];
         // Taking the minimum and the absolute difference keeps the rectangle positive when the
         // matrix flips or rotates the corners. Corners mapping to (100,700) and (300,650) give
         // left 100, top 650, width 200 and height 50.
         int left = (int)Math.min(x1, x2);
         int top = (int)Math.min(y1, y2);
         region.rects.add(new PageRect(left, top, (int)Math.abs(x2 - x1), (int)Math.abs(y2 - y1)));
         links.add(region);
      }
      return links;
   }

   /**
    * Position in this list is the type handed to Annotation2.create, so /Text is 1 and /FreeText
    * is 7. A subtype not listed gives -1 and is skipped.
    */
   private static final java.util.List<String> ANNOT_TYPES = Arrays.asList("", "/Text", "/Highlight", "/Underline", "/StrikeOut",
         "/Square", "/Circle", "/FreeText");

   /** Hands the session the annotations that the page's /Annots lists, with their object numbers. */
   public final void readAnnotations(int pageNum, AnnotSession session) {
      PdfPage page = this.getPage(pageNum);
      Object annots = page != null ? page.dict.lookup("/Annots") : null;
      // A page without /Annots, or whose /Annots is not an array, leaves the session unchanged.
      if (!(annots instanceof PdfArray)) {
         return;
      }
      float[] m = this.pageList.getMatrix(pageNum);
      for (int i = 0; i < ((PdfArray)annots).size(); ++i) {
         Object raw = ((PdfArray)annots).getRaw(i);
         Object item = ((PdfArray)annots).get(i);
         // The raw entry must be a reference, whose object number keys the saved annotation, and
         // the looked-up entry must be a dictionary; inline entries are passed over.
         if (!(raw instanceof ObjectRef) || !(item instanceof PDFDict)) {
            continue;
         }
         PDFDict dict = (PDFDict)item;
         int type = ANNOT_TYPES.indexOf(String.valueOf(dict.lookup("/Subtype")));
         Object rect = dict.lookup("/Rect");
         // A type below 1 drops unlisted subtypes, and a /Rect with fewer than four entries is
         // skipped.
         if (type < 1 || !(rect instanceof PdfArray) || ((PdfArray)rect).size() < 4) {
            continue;
         }
         float[] r = new float[4];
         for (int k = 0; k < 4; ++k) {
            r[k] = ((Number)((PdfArray)rect).get(k)).floatValue();
         }
         float x0 = m[0] * r[0] + m[2] * r[1] + m[4], y0 = m[1] * r[0] + m[3] * r[1] + m[5];
         float x1 = m[0] * r[2] + m[2] * r[3] + m[4], y1 = m[1] * r[2] + m[3] * r[3] + m[5];
         Vector rects = new Vector();
         // A /Text note becomes a zero-size rectangle at its lowest mapped corner, while the other
         // types keep their mapped width and height.
         rects.add(type == 1 ? new PageRect((int)Math.min(x0, x1), (int)Math.min(y0, y1), 0, 0)
               : new PageRect((int)Math.min(x0, x1), (int)Math.min(y0, y1), (int)Math.abs(x1 - x0), (int)Math.abs(y1 - y0)));
         // Opaque yellow is the default unless /C has exactly three components. Those are scaled
         // by 255 and packed as red, green and blue into an opaque ARGB value, so [1 0 0.5] gives
         // 0xFFFF0080.
         int color = 0xFFFFFF00;
         Object c = dict.lookup("/C");
         if (c instanceof PdfArray && ((PdfArray)c).size() == 3) {
            color = 0xFF000000;
            for (int k = 0; k < 3; ++k) {
               color |= Math.round(((Number)((PdfArray)c).get(k)).floatValue() * 255) << (16 - 8 * k);
            }
         }
         Object contents = dict.lookup("/Contents");
         Annotation2 annotation = Annotation2.create(type, contents instanceof PDFString ? ((PDFString)contents).getText() : null, null, rects, null,
               pageNum, color, 0, 12, Annotation2.DEFAULT_THICKNESS, session);
         Object author = dict.lookup("/T");
         annotation.author = author instanceof PDFString ? ((PDFString)author).getText() : null;
         // Stored under the annotation's object number, which is why only referenced entries were
         // taken.
         session.addSaved(annotation, ((ObjectRef)raw).objectNumber);
      }
   }

   public final PdfPage getPage(int pageNum) {
      return this.document.rootCatalog.getPage(pageNum);
   }

   /**
    * The page the render thread is working on, window page or thumbnail, and 0 between pages.
    */
   public final int getCurrentPage() {
      return this.activePage;
   }

   /**
    * The page must have a cache entry; a page the annotation session holds never counts as dirty
    * here.
    */
   public final boolean isPageDirty(int pageNum) {
      return this.pageList.getEntry(pageNum).dirty && !this.annotationManager.hasPage(pageNum);
   }

   public final boolean isCacheEnabled() {
      return this.renderToCache;
   }

   public final Vector getBookmarks() {
      return this.document.pageTree.entries;
   }

   public final PdfDestination getNamedDestination(String objID) {
      return this.document.rootCatalog.getDestination(objID);
   }

   /**
    * Throws NullPointerException when no document is open. Returns true only when AnnotSession is
    * enabled and the document either uses AES or has permission value 32 set.
    */
   public final boolean hasRestrictedAccess() {
      boolean restricted = false;
      if(this.document == null) {
         throw new NullPointerException();
      } else {
         if(AnnotSession.isEnabled() && (this.document.document.encryptAes || (this.document.document.permissions & 32) != 0)) {
            restricted = true;
         }

         return restricted;
      }
   }

   /**
    * Page sizes are in hundredths, so width*dpi/72/100 gives pixels: 61200 at 150 dpi is
    * 61200*150/72/100 = 1275. Long arithmetic keeps the product from overflowing an int. A
    * rotation of 90 or 270 swaps width and height. On a bad page number or a null, the default of
    * 2550 by 3300 comes back.
    */
   public final PageSize getPageSize(int page, int dpix, int dpiy) {
      PageSize size = new PageSize(2550, 3300);

      try {
         size.width = (int)((long)this.getPageWidth(page) * (long)dpix / 72L / 100L);
         size.height = (int)((long)this.getPageHeight(page) * (long)dpiy / 72L / 100L);
         int rotation = this.getPageRotation(page);
         if(rotation == 90 || rotation == 270) {
            int width = size.width;
            size.width = size.height;
            size.height = width;
         }
      } catch (BadPageNumException e) {
         System.err.println("BadPageNumException");
      } catch (NullPointerException e) {
         System.err.println("NullPointerException");
      }

      return size;
   }

   /**
    * Combines the focused page's box with the catalog's default box; the focused page must exist
    * in the open document.
    */
   public final PageDimensions getPageDimensions() {
      PdfDocument2 doc = this.document;
      int focus = this.focusedPage;
      PdfPage page = doc.rootCatalog.getPage(focus);
      Catalog catalog = doc.rootCatalog;
      return new PageDimensions(page.getBox(), catalog.defaultBox);
   }

   /**
    * Maps a device point back through the inverted matrix of page doc and scales it to hundredths.
    * This is the reverse of pageToDevicePoint up to rounding.
    */
   public final PagePosition devicePointToPage(int x, int y, int doc) {
      float[] m = this.invertMatrix(doc);
      float fx = (float)x;
      float fy = (float)y;
      float fx2 = m[0] * fx + m[2] * fy + m[4];
      float fy2 = m[5] + (fx * m[1] + fy * m[3]);
      return new PagePosition((int)(fx2 * 100.0F), (int)(fy2 * 100.0F));
   }

   /**
    * Inverse of the affine matrix [a b c d e f]: the 2x2 part is divided by ad-bc, and the
    * translation follows from it. [2 0 0 2 10 20] inverts to [0.5 0 0 0.5 -5 -10]. A singular
    * matrix gives infinite or NaN entries rather than an exception.
    */
   public float[] invertMatrix(int doc) {
      float[] m = this.pageList.getMatrix(doc);
      float det = 1.0F / (m[0] * m[3] - m[1] * m[2]);
      float[] result = new float[6];
      result[0] = m[3] * det;
      result[1] = -m[1] * det;
      result[2] = -m[2] * det;
      result[3] = m[0] * det;
      result[4] = (m[2] * m[5] - m[3] * m[4]) * det;
      result[5] = (m[1] * m[4] - m[5] * m[0]) * det;
      return result;
   }

   public final PagePosition transformPoint(float x, float y, int doc) {
      float[] m = this.pageList.getMatrix(doc);
      // Maps whole page units to device pixels, adding 0.5 before truncating to round to the
      // nearest pixel.
      int tx = (int)((double)(m[0] * x + m[2] * y + m[4]) + 0.5D);
      int ty = (int)((double)(m[5] + (m[1] * x + m[3] * y)) + 0.5D);
      return new PagePosition(tx, ty);
   }

   public final PagePosition pageToDevicePoint(int x, int y, int doc) {
      float[] m = this.pageList.getMatrix(doc);
      // Input is in hundredths, so 1050 is 10.5 page units before the matrix is applied.
      float fx = (float)x / 100.0F;
      float fy = (float)y / 100.0F;
      int tx = (int)(m[0] * fx + m[2] * fy + m[4] + 0.5F);
      int ty = (int)(m[5] + (fx * m[1] + fy * m[3]) + 0.5F);
      return new PagePosition(tx, ty);
   }

   /**
    * The set counts as changed when its length or first page differs: 3..5 after 3..5 is no
    * change, while 4..6 is. On a change, bitmaps of pages outside the new range are recycled and
    * removed, the list is rebuilt, and the render pass restarts so prefetching follows. The
    * monitors are taken in the order visible list, then bitmap cache.
    */
   public final void setVisiblePages(int first, int last) {
      boolean preChanged = false;
      synchronized(this.cachedPages) {
         int count = last - first + 1;
         if(this.cachedPages.length != count) {
            preChanged = true;
         } else if(this.cachedPages.length > 0 && this.cachedPages[0] != first) {
            preChanged = true;
         }

         if(preChanged) {
            synchronized(this.bitmapCache) {
               Enumeration keys = this.bitmapCache.keys();

               while(keys.hasMoreElements()) {
                  int idx = ((Integer)keys.nextElement()).intValue();
                  if(idx < first || idx > last) {
                     Bitmap bm = (Bitmap)this.bitmapCache.get(idx);
                     if(bm != null) {
                        bm.recycle();
                     }

                     this.bitmapCache.remove(Integer.valueOf(idx));
                  }
               }
            }

            this.cachedPages = new int[count];

            // Filled with consecutive pages in ascending order, which the binary search in
            // skipPage relies on.
            for(int i = 0; i < count; ++i) {
               this.cachedPages[i] = first + i;
            }
         }
      }

      // Restarted outside both monitors, so the posting thread does not hold them while it touches
      // the render request.
      if(preChanged) {
         this.restartRender();
      }

   }

   /**
    * True when the page has its block list: one built before, or one built now and not cancelled.
    * A list built during a cancelled render is thrown away.
    */
   public final boolean prepareBlocks(int pageNum) {
      // Sizes go to the blocker in whole page units, and it builds the full block list, not the
      // text-only one. With no cached elements the result is false.
      boolean result = false;
      Vector pg = this.pageList.getElements(pageNum);
      if(pg != null) {
         int pageWidth = this.pageList.getWidth(pageNum) / 100;
         int pageHeight = this.pageList.getHeight(pageNum) / 100;
         PageBlocker pageBlocks = this.pageList.getBlocker(pageNum);
         if(pageBlocks == null) {
            pageBlocks = this.buildBlockList(pg, pageWidth, pageHeight, false);
            if(!this.renderCancelled) {
               // Stored on the page's cache entry, so later block queries for the page find it
               // without building again.
               this.pageList.getEntry(pageNum).blocker = pageBlocks;
               result = true;
            }
         } else {
            result = true;
         }
      }

      return result;
   }

   public final void registerPage(int pageNum, GlyphCache localpg) {
      // Held weakly so that a registered glyph cache can be collected; a later registration for
      // the same page replaces the earlier one.
      WeakReference weakRef = new WeakReference<>(localpg);
      this.weakPages.put(pageNum, weakRef);
   }

   public final boolean hasText(int pageNum) {
      return this.hasElement(pageNum, TextItem.class);
   }

   public final boolean hasImages(int pageNum) {
      return this.hasElement(pageNum, BitmapGlyphSource.class);
   }

   /**
    * Looks only at top-level elements, so items inside a group item are not searched. It returns
    * false with no page cache or no cached elements.
    */
   private boolean hasElement(int pageNum, Class type) {
      Vector elements = this.pageList != null ? this.pageList.getElements(pageNum) : null;
      if (elements != null) {
         for (int i = 0; i < elements.size(); ++i) {
            if (type.isInstance(elements.elementAt(i))) {
               return true;
            }
         }
      }

      return false;
   }

   /** True when the page's text blocks are built and hold something to show in reading mode. */
   public final boolean hasBlockerContent(int pageNum) {
      PageBlocker blocker = this.pageList != null ? this.pageList.getBlocker(pageNum) : null;
      return blocker != null && blocker.getBlocks() != null && blocker.getBlocks().size() > 0;
   }

   /** Lays the page's blocks out for reading mode at scale/refWidth. */
   public final void layoutBlocks(int pageNum, int scale, int refWidth) {
      PageBlocker blocker = this.pageList != null ? this.pageList.getBlocker(pageNum) : null;
      if (blocker != null) {
         blocker.applyScale(scale, refWidth);
      }
   }

   public final boolean isPageReady(int pageNum) {
      return this.pageList.isImagePage(pageNum);
   }

   public final boolean hasPageData(int pageNum) {
      return this.pageList.hasFailed(pageNum);
   }

   /**
    * Posts type 3 to the image thread only, which draws the images of an already cached page
    * again.
    */
   public final void requestRender(int pageNum, int pageWidth, int pageHeight, int dpi, int selStart, int selEnd, int selPage, boolean selFlag) {
      this.postBlockRequest(3, pageNum, pageWidth, pageHeight, dpi, selStart, selEnd, selPage, selFlag);
   }

   /**
    * Posts type 2 to all three threads. The render thread does the work, while the other two only
    * record the page, cancelling their own work if it was for another page.
    */
   public final void requestRenderFull(int pageNum, int pageWidth, int pageHeight, int dpi, int selStart, int selEnd, int selPage, boolean selFlag, boolean openRequest) {
      this.postRenderRequest(2, pageNum, pageWidth, pageHeight, dpi, selStart, selEnd, selPage, selFlag, openRequest);
      this.postBlockRequest(2, pageNum, pageWidth, pageHeight, dpi, selStart, selEnd, selPage, selFlag);
      this.postBitmapRequest(2, pageNum, selFlag);
   }

   @Override
   public final boolean isCancelled() {
      // Each worker reads its own flag, so cancelling one kind of work leaves the others running.
      // getPageText's thread asks its caller listener, and any other thread asks the main
      // listener; with no listener nothing is cancelled.
      boolean result = false;
      Thread th = Thread.currentThread();
      if(th == this.renderThread) {
         result = this.renderCancelled;
      } else if(th == this.blockThread) {
         result = this.blockCancelled;
      } else if(th == this.bitmapThread) {
         result = this.bitmapCancelled;
      } else if(th == this.callerThread) {
         if(this.callerListener != null) {
            result = this.callerListener.isCancelled();
         }
      } else if(this.listener != null) {
         result = this.listener.isCancelled();
      }

      return result;
   }

   @Override
   public final void notifyProgress(int msgType, int pageNum) {
      // On getPageText's thread, progress goes only to the caller listener. Elsewhere the main
      // listener hears every code while the page being worked on is the focused one, and otherwise
      // only codes 9, 10, 15, 16, 17 and 19.
      if(Thread.currentThread() == this.callerThread) {
         if(this.callerListener != null) {
            this.callerListener.notifyProgress(msgType, pageNum);
         }
      } else if(this.listener != null && (this.activePage == this.focusedPage || msgType == 16 || msgType == 9 || msgType == 15 || msgType == 10 || msgType == 17 || msgType == 19)) {
         this.listener.notifyProgress(msgType, pageNum);
      }

   }

   /**
    * Points the open document at another file: the old file is closed, a new reader and parser are
    * made, and stream objects still live in the object cache are removed while other cached
    * objects stay. Any exception is swallowed, so a failure partway leaves the earlier steps done.
    */
   public final void reopenDocument(String newPath) {
      PdfDocument2 doc = this.document;

      try {
         doc.file.close();
         doc.file = new RandomAccessFile(newPath, "r");
         doc.path = newPath;
         doc.parser = new PdfByteStream(doc.file, 0, false, (int)doc.file.length(), null);
         doc.document.source = doc.parser;
         Iterator it = doc.document.objectCache.entrySet().iterator();

         while(it.hasNext()) {
            Object obj = ((WeakReference)((Map.Entry)it.next()).getValue()).get();
            if(obj != null && obj instanceof PdfStream) {
               it.remove();
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Invalidates every live registered glyph cache but keeps the registrations in place.
    */
   void clearPageRefs() {
      if(this.weakPages != null) {
         Enumeration e = this.weakPages.elements();

         while(e.hasMoreElements()) {
            GlyphCache pg = (GlyphCache)((WeakReference)e.nextElement()).get();
            if(pg != null) {
               pg.invalidate();
            }
         }
      }

   }

   public final boolean hasNonIdentityMatrix(int pg) {
      float[] ctm = this.pageList.getMatrix(pg);
      // True when any of the six entries is non-zero, so only an all-zero matrix gives false; an
      // identity matrix gives true.
      boolean hasValues = ctm[0] != 0.0F || ctm[1] != 0.0F || ctm[2] != 0.0F || ctm[3] != 0.0F || ctm[4] != 0.0F || ctm[5] != 0.0F;
      return hasValues;
   }

   /**
    * Removes live stream and colour space objects from the object cache, then empties the
    * renderable cache if there is one. Entries whose referent is already collected stay in the
    * map.
    */
   public final void clearCachedObjects() {
      Iterator it = this.document.document.objectCache.entrySet().iterator();

      while(it.hasNext()) {
         Object obj = ((WeakReference)((Map.Entry)it.next()).getValue()).get();
         if(obj != null && (obj instanceof PdfStream || obj instanceof ColorSpace)) {
            it.remove();
         }
      }

      XrefReader xref = this.document.document;
      if(xref.renderableCache != null) {
         xref.renderableCache.clear();
      }

   }

   public final void renderElement(BitmapGlyphSource elem, RenderListener l) {
      // Records the image as one of the active page's images unless that page is an image page,
      // for which loadPage adds its single image itself.
      if(!this.pageList.isImagePage(this.activePage)) {
         PageCache cache = this.pageList;
         cache.addImage(elem, this.activePage, l);
      }

   }

   public final void clearPage(int pg) {
      // The page must be cached; this empties its image list, so renderImages then has nothing to
      // draw for it.
      this.pageList.getImages(pg).removeAllElements();
   }

   /**
    * Prefers the stored page image when its settings equal the current ones, then the tile buffer
    * when it holds the focused page with equal settings. It returns null otherwise and before a
    * document is open.
    */
   public final Bitmap getCachedBitmap(int pg) {
      if(this.pageList != null) {
         PageImage pg1 = this.pageList.getPageImage(pg);
         if(pg1 != null && !this.renderParams.equals(pg1.cache)) {
            pg1 = null;
         }

         if(pg1 != null) {
            Bitmap bitmap = pg1.bitmap;
            if(bitmap != null) {
               return bitmap;
            }
         }

         TileRenderer renderer = null;
         if(this.focusedPage == pg && this.pageBitmap.page == pg && this.renderParams.equals(this.pageBitmap.settings)) {
            renderer = this.pageBitmap;
         }

         if(renderer != null) {
            return renderer.getBitmap();
         }
      }

      return null;
   }

   /**
    * Copies the three current requests and swaps in the new listener; resumePending restores both.
    * The copies are not pending, and the render copy also marks its page as one the render loop
    * must neither keep nor release.
    */
   public final void savePendingState(RenderListener newListener) {
      if(this.bitmapRequest != null) {
         this.pendingBitmapRequest = new BitmapRequest(this, (byte)0);
         this.pendingBitmapRequest.type = this.bitmapRequest.type;
         this.pendingBitmapRequest.page = this.bitmapRequest.page;
         this.pendingBitmapRequest.loadImg = this.bitmapRequest.loadImg;
      }

      if(this.blockRequest != null) {
         this.pendingBlockRequest = new BlockRequest(this, (byte)0);
         this.pendingBlockRequest.type = this.blockRequest.type;
         this.pendingBlockRequest.page = this.blockRequest.page;
         this.pendingBlockRequest.pageWidth = this.blockRequest.pageWidth;
         this.pendingBlockRequest.pageHeight = this.blockRequest.pageHeight;
         this.pendingBlockRequest.dpi = this.blockRequest.dpi;
         this.pendingBlockRequest.rotation = this.blockRequest.rotation;
         this.pendingBlockRequest.scrollX = this.blockRequest.scrollX;
         this.pendingBlockRequest.scrollY = this.blockRequest.scrollY;
         this.pendingBlockRequest.clipRegion = this.blockRequest.clipRegion;
      }

      if(this.renderRequest != null) {
         this.pendingRenderRequest = new EffectStyleListHandler(this, (byte)0);
         this.pendingRenderRequest.type = this.renderRequest.type;
         this.pendingRenderRequest.page = this.renderRequest.page;
         this.pendingRenderRequest.pageWidth = this.renderRequest.pageWidth;
         this.pendingRenderRequest.pageHeight = this.renderRequest.pageHeight;
         this.pendingRenderRequest.dpi = this.renderRequest.dpi;
         this.pendingRenderRequest.rotation = this.renderRequest.rotation;
         this.pendingRenderRequest.scrollX = this.renderRequest.scrollX;
         this.pendingRenderRequest.scrollY = this.renderRequest.scrollY;
         this.pendingRenderRequest.clipRegion = this.renderRequest.clipRegion;
         this.pendingRenderRequest.openRequest = this.renderRequest.openRequest;
      }

      this.savedListener = this.listener;
      this.listener = newListener;
   }

   /**
    * Restores the saved listener and reposts each saved request once: render first, then the image
    * thread, then the block-building thread. Each copy is cleared after posting, so a second call
    * reposts nothing. The block request's selection values go back out through the same fields
    * they were saved from.
    */
   public final void resumePending() {
      this.listener = this.savedListener;
      if(this.pendingRenderRequest != null) {
         this.postRenderRequest(this.pendingRenderRequest.type, this.pendingRenderRequest.page, this.pendingRenderRequest.pageWidth, this.pendingRenderRequest.pageHeight, this.pendingRenderRequest.dpi, this.pendingRenderRequest.rotation, this.pendingRenderRequest.scrollX, this.pendingRenderRequest.scrollY, this.pendingRenderRequest.clipRegion, this.pendingRenderRequest.openRequest);
         this.pendingRenderRequest = null;
      }

      if(this.pendingBlockRequest != null) {
         this.postBlockRequest(this.pendingBlockRequest.type, this.pendingBlockRequest.page, this.pendingBlockRequest.pageWidth, this.pendingBlockRequest.pageHeight, this.pendingBlockRequest.dpi, this.pendingBlockRequest.rotation, this.pendingBlockRequest.scrollX, this.pendingBlockRequest.scrollY, this.pendingBlockRequest.clipRegion);
         this.pendingBlockRequest = null;
      }

      if(this.pendingBitmapRequest != null) {
         this.postBitmapRequest(this.pendingBitmapRequest.type, this.pendingBitmapRequest.page, this.pendingBitmapRequest.loadImg);
         this.pendingBitmapRequest = null;
      }

   }

   public final void skipPage(int id) {
      // Ids of 0 or less, pages not visible and repeats are not added; the binary search relies on
      // cachedPages being ascending. The running render is cancelled either way.
      if(id > 0 && Arrays.binarySearch(this.cachedPages, id) >= 0 && !this.skippedPages.contains(id)) {
         this.skippedPages.add(Integer.valueOf(id));
      }

      this.renderCancelled = true;
   }

   /**
    * A text entry of the document information, or null when it is missing or not text.
    */
   public final String getDocumentText(String key) {
      Object value = this.getDocumentProperty(key);
      return value instanceof String ? (String)value : null;
   }

   /**
    * A date of the document information ("D:YYYYMMDDHHmmSSOHH'mm'", every part after the year
    * optional), or null when it is missing or unreadable.
    */
   public final GregorianCalendar getDocumentDate(String key) {
      String text = this.getDocumentText(key);
      if(text == null) {
         return null;
      }
      text = text.trim();
      if(text.startsWith("D:")) {
         text = text.substring(2);
      }
      try {
         int[] parts = new int[]{0, 1, 1, 0, 0, 0};
         int[] widths = new int[]{4, 2, 2, 2, 2, 2};
         int pos = 0;
         // A part is read only when all its characters fit and its first is a digit; month and day
         // default to 1 and the time parts to 0. A later non-digit inside a part makes parseInt
         // throw, which gives null.
         for(int i = 0; i < parts.length && pos + widths[i] <= text.length() && Character.isDigit(text.charAt(pos)); ++i) {
            parts[i] = Integer.parseInt(text.substring(pos, pos + widths[i]));
            pos += widths[i];
         }
         // Fewer than four digits consumed means the year was not read, so there is no date.
         if(pos < 4) {
            return null;
         }
         TimeZone zone = TimeZone.getDefault();
         // After the digits, Z means GMT and a + or - sign gives hours and optional minutes with
         // the apostrophes removed, so +05'30' becomes GMT+05:30. Anything else keeps the default
         // zone.
         if(pos < text.length()) {
            char sign = text.charAt(pos);
            if(sign == 'Z') {
               zone = TimeZone.getTimeZone("GMT");
            } else if(sign == '+' || sign == '-') {
               String offset = text.substring(pos + 1).replace("'", "");
               int hours = offset.length() >= 2 ? Integer.parseInt(offset.substring(0, 2)) : 0;
               int minutes = offset.length() >= 4 ? Integer.parseInt(offset.substring(2, 4)) : 0;
               zone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%c%02d:%02d", sign, hours, minutes));
            }
         }
         GregorianCalendar date = new GregorianCalendar(zone);
         // Clearing first zeroes the milliseconds so that equal texts give equal calendars. The
         // month field is 0-based, hence parts[1] - 1.
         date.clear();
         date.set(parts[0], parts[1] - 1, parts[2], parts[3], parts[4], parts[5]);
         return date;
      } catch (NumberFormatException e) {
         return null;
      }
   }

   /**
    * Permission bits of the document; all are granted when it is not encrypted.
    */
   private int permissionBits() {
      XrefReader xref = this.document.document;
      // -1 has every bit set, so each permission test below passes, e.g. (-1 & 32) != 0.
      return xref.encrypted ? xref.permissions : -1;
   }

   public final boolean isEncrypted() {
      return this.document != null && this.document.document.encrypted;
   }

   /** Annotations may be added or changed (permission bit 6). */
   public final boolean canAnnotate() {
      return this.document != null && (this.permissionBits() & 32) != 0;
   }

   /** Text may be copied out (permission bit 5). */
   public final boolean canCopy() {
      return this.document != null && (this.permissionBits() & 16) != 0;
   }

   /** The document may be changed (permission bit 4). */
   public final boolean hasEditPermission() {
      return this.document != null && (this.permissionBits() & 8) != 0;
   }

   /** Annotations are edited in this session and may be saved into the document. */
   public final boolean isEditable() {
      return this.annotationManager != null && AnnotSession.isEditable() && this.canAnnotate();
   }

   public final boolean canDeleteAnnotations() {
      return this.isEditable();
   }

   public final void deleteAnnotation(Annotation2 annotation) {
      this.annotationManager.removeAnnotation(annotation);
   }

   /** The page has a note annotation. */
   public final boolean hasNotes(int pageNum) {
      if(this.annotationManager != null) {
         Vector annotations = this.annotationManager.getAnnotations(pageNum, true);
         for(int i = 0; i < annotations.size(); ++i) {
            // Type 1 is the /Text subtype's position in ANNOT_TYPES.
            if(((Annotation2)annotations.elementAt(i)).getType() == 1) {
               return true;
            }
         }
      }
      return false;
   }

   /** The page has been read and draws nothing. */
   public final boolean isPageEmpty(int pageNum) {
      Vector elements = this.getPageElements(pageNum);
      // An uncached page gives null elements and so counts as not empty; only a read page with an
      // empty list does.
      return elements != null && elements.isEmpty();
   }

   /** The page is a scan: images and no text. */
   public final boolean isImageOnly(int pageNum) {
      // && binds tighter than ||, so a cached image page counts on its own. Otherwise the
      // top-level elements must include an image and no text item.
      return this.pageList != null && this.pageList.isImagePage(pageNum) || this.hasImages(pageNum) && !this.hasText(pageNum);
   }

   public final void setListener(RenderListener l) {
      this.listener = l;
   }

   /**
    * Quality 1 is the draft used while the view animates: no neighbour pages are prefetched.
    * Returns the quality before.
    */
   public final int setRenderQuality(int quality) {
      int previous = this.renderQuality;
      this.renderQuality = quality;
      return previous;
   }

   /**
    * The annotations of the page are drawn again from the session (after a reflow).
    */
   public final void refreshAnnotations(int pageNum, int viewWidth, int viewHeight) {
      if(this.annotationManager != null) {
         this.annotationManager.preparePage(pageNum, this.documentInfo);
      }
      // Code 16 goes out even with no session, and it is one of the codes the listener hears for
      // any page.
      this.notifyProgress(16, pageNum);
   }

   /** The annotations written by a save no longer count as changes. */
   public final void onSaved() {
      if(this.annotationManager != null) {
         this.annotationManager.commit();
      }
   }

   /**
    * Looks the key up, with a leading slash, in the info dictionary. Strings are decoded,
    * references are returned as they are, and any other value type gives null. Throws
    * NullPointerException when no document is open.
    */
   public final Object getDocumentProperty(String key) {
      if(this.document == null) {
         throw new NullPointerException();
      } else {
         Object info = this.document.getInfo();
         Object value;
         if(!(info instanceof PDFDict)) {
            value = null;
         } else {
            value = ((PDFDict)info).get("/" + key);
            if(value instanceof PDFString) {
               String str = ((PDFString)value).value;
               StringBuffer obj = new StringBuffer();
               int i;
               // Text starting with the bytes FE FF is read as big-endian UTF-16 pairs, and an odd
               // last byte is dropped; other text maps each byte through the document encoding
               // table.
               if(str.startsWith("\u00fe\u00ff")) {
                  // UTF-16BE text after the byte order mark
                  for(i = 2; i < str.length() - 1; i += 2) {
                     // Each pair of byte-sized chars forms one 16-bit unit: 0x00 then 0x41 gives
                     // 'A'.
                     char chr = (char)((str.charAt(i) & 255) << 8 | str.charAt(i + 1) & 255);
                     obj.append(chr);
                  }
               } else {
                  for(i = 0; i < str.length(); ++i) {
                     // Masking with 255 keeps the table index within 0..255.
                     obj.append((char)CharacterTables.docEncoding[str.charAt(i) & 255]);
                  }
               }

               value = obj.toString();
            } else if(!(value instanceof ObjectRef)) {
               value = null;
            }
         }

         return value;
      }
   }

   @Override
   public final void release() {
      if(this.renderThread != null) {
         this.postRenderRequest(1, 0, 0, 0, 0, 0, 0, 0, false, false);

         try {
            this.renderThread.join();
         } catch (InterruptedException e) {
            ;
         }

         this.renderThread = null;
      }

      if(this.blockThread != null) {
         this.postBlockRequest(1, 0, 0, 0, 0, 0, 0, 0, false);

         try {
            this.blockThread.join();
         } catch (InterruptedException e) {
            ;
         }

         this.blockThread = null;
      }

      if(this.bitmapThread != null) {
         this.postBitmapRequest(1, 0, false);

         try {
            this.bitmapThread.join();
         } catch (InterruptedException e) {
            ;
         }

         this.bitmapThread = null;
      }

      // After the threads stop, glyph caches are invalidated and forgotten, every window page is
      // released and the session and graphics state are disposed. Later calls that use pageList or
      // pageState then meet null.
      super.release();
      if(this.weakPages != null) {
         this.clearPageRefs();
         this.weakPages.clear();
         this.weakPages = null;
      }

      if(this.pageList != null) {
         PageCache cache = this.pageList;

         for(int pageNum = cache.firstPage; pageNum <= cache.lastPage; ++pageNum) {
            if(cache.getEntry(pageNum) != null) {
               cache.releasePage(pageNum);
            }
         }
      }

      if(this.annotationManager != null) {
         this.annotationManager.release();
      }

      if(this.pageState != null) {
         this.pageState.dispose();
         this.pageState = null;
      }

      this.annotationManager = null;
      this.renderParams = null;
      this.pageList = null;
      this.renderRequest = null;
      this.bitmapRequest = null;
      this.blockRequest = null;
      this.pageBitmap = null;
   }

   /**
    * Tile buffer for the focused page; its page, valid and settings fields say what it holds now.
    */
   TileRenderer pageBitmap;
   /**
    * Each worker is paired with the request object it waits on, and the request object is created
    * together with its thread.
    */
   Thread renderThread;
   EffectStyleListHandler renderRequest;
   Thread bitmapThread;
   BitmapRequest bitmapRequest;
   Thread blockThread;
   BlockRequest blockRequest;
   /**
    * Page the image thread is working on, 0 after a failure; postBlockRequest compares new posts
    * against it.
    */
   int requestedPage;
   /**
    * Page the block-building thread is working on, 0 after a failure; postBitmapRequest compares
    * new posts against it.
    */
   int bitmapPage;
   /**
    * Visible pages that nextPrefetchPage passes over; in this class they are only ever added.
    */
   private Vector skippedPages = new Vector<>();
   /**
    * One flag per worker, set by posts that make its work stale and cleared by the worker when it
    * starts a page; isCancelled hands each thread its own.
    */
   public boolean renderCancelled;
   public boolean blockCancelled;
   public boolean bitmapCancelled;
   /**
    * Set only while getPageText runs, and it makes that thread's progress and cancel checks go to
    * callerListener.
    */
   private Thread callerThread;
   private RenderListener callerListener;
   /**
    * Copy made by savePendingState and reposted by resumePending; while set, its page is left
    * alone by the render window.
    */
   EffectStyleListHandler pendingRenderRequest;
   private BlockRequest pendingBlockRequest;
   private BitmapRequest pendingBitmapRequest;
   private RenderListener savedListener;
   /**
    * Serialises every parse through pageState, which holds one page's elements at a time.
    */
   ReentrantLock renderLock = new ReentrantLock();
   /**
    * Visible pages in ascending consecutive order; the array also serves as the monitor for
    * reading and replacing the list.
    */
   private int[] cachedPages = new int[0];
   /**
    * Thumbnails keyed by page number; every access holds this map's monitor.
    */
   private Hashtable bitmapCache = new Hashtable<>();
   /**
    * Separate from pageBitmap, so drawing a thumbnail does not disturb the focused page's tile
    * buffer.
    */
   TileRenderer workBuffer;
   /**
    * Cap that the page cache is trimmed toward; zero or less limits the window to one page and
    * stores no page images.
    */
   int memoryBudget;
   int prefetchCount;
   int bufferSize;
   int maxMemory;
   /**
    * Upper bound handed to computeSize and the work buffer for thumbnails.
    */
   public int maxBitmapSize;
   AnnotationIndex documentInfo;
   public AnnotSession annotationManager;
   public Hashtable weakPages;
   public boolean renderToCache;
   public RenderSettings renderParams;
   public boolean prefetchEnabled;
   public PageCache pageList;
   public int pageCount;
   /**
    * activePage is the page under work now, 0 between pages; notifyProgress compares it with
    * focusedPage.
    */
   int activePage;
   /**
    * Last requested page, which is rendered first and at higher priority.
    */
   int focusedPage;
   /**
    * Scroll position of the current request; a cached page whose stored position differs has its
    * images drawn again.
    */
   int viewX;
   int viewY;
   public PdfGraphicsRenderer pageState;
   public RenderListener listener;
   /**
    * Quality 1 stops nextPrefetchPage from offering thumbnails.
    */
   int renderQuality;
   /** Zoom changes are animated. */
   public boolean animateZoom = true;
}
