/*
 * Moves render-engine events onto this Handler's thread and updates the shared RenderState and
 * RenderView from them. onRenderEvent packs the event ID and page number into a message of type 1,
 * and handleMessage dispatches on the ID. Error IDs show alerts, and progress IDs trigger
 * throttled redraws. The document-open ID builds the page renderer and restores the last page and
 * zoom from the recent-documents list. Later page IDs refresh drawing, links and search. After
 * release, queued messages are dropped and both methods do nothing.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;

import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.RenderListener;

import java.util.Vector;

public final class RenderHandler extends Handler implements RenderListener {
   private RenderState state;
   private RenderView view;
   /**
    * Time of the last progress-driven refresh, used to allow at most one such refresh per 500 ms.
    * Event 7 resets it to 0 so the next refresh is not delayed.
    */
   private long lastRefreshTime;

   public RenderHandler(RenderView view, RenderState state) {
      this.view = view;
      this.state = state;
   }

   public final void release() {
      // Queued messages posted before release are dropped here, and the null check in
      // handleMessage covers any that remain.
      this.removeMessages(1);
      this.state = null;
      this.view = null;
   }

   @Override
   public final void onRenderEvent(int eventID, int pageNum) {
      if(this.view != null) {
         // Posting a message moves the handling onto this Handler's thread, where view and state
         // are touched.
         Message msg = new Message();
         msg.what = 1;
         msg.arg1 = eventID;
         msg.arg2 = pageNum;
         this.sendMessage(msg);
      }

   }

   /**
    * The engine's work for this view goes on until the view is closed (abortLoad) or the
    * handler released.
    */
   @Override
   public final boolean isReady() {
      return this.state != null?!this.state.abortLoad:false;
   }

   @Override
   @TargetApi(17)
   public final void handleMessage(Message msg) {
      int eventID = msg.arg1;
      int pageNum = msg.arg2;
      // Returns early after release, once state or view has been cleared.
      if(this.state == null || this.view == null) {
         return;
      }
      // Page-related events are only handled when they concern the current page
      if(eventID != 10 && eventID != 15 && eventID != 7 && eventID != 9 && eventID != 12 && eventID != 17 && eventID != 18 || pageNum == this.state.currentPage) {
         try {
            if(eventID == 1) {
               this.state.failed = true;
               this.view.updateProgress(-1);
               // For this event, arg2 is passed where the other alerts pass a string resource, so
               // it carries the message rather than a page. The state is also marked failed.
               AppUtils.showAlertResId(this.view.getContext(), pageNum, true);
               this.view.invalidate();
            } else if(eventID == 4) {
               Context context = this.view.getContext();
               (new PasswordDialog(context, this.view)).show();
            } else if(eventID == 5) {
               // Events 5 and 14 differ only in their message. Both force a full renderer
               // invalidation and hide progress with -1.
               this.state.renderer.invalidateAll(true);
               this.view.updateProgress(-1);
               AppUtils.showAlertResId(this.view.getContext(), R.string.tfp_err_loading_page, false);
               this.view.invalidate();
            } else if(eventID == 14) {
               this.state.renderer.invalidateAll(true);
               this.view.updateProgress(-1);
               AppUtils.showAlertResId(this.view.getContext(), R.string.tfp_err_out_of_memory, false);
               this.view.invalidate();
            } else if(eventID == 2) {
               // Progress is reset to 0 only when this event names page 0.
               if(pageNum == 0) {
                  this.view.updateProgress(0);
               }
            } else if(eventID == 6) {
               this.view.updateProgress(pageNum);
               // Progress refreshes are skipped in custom view mode, during a search, or while a
               // render is requested. Otherwise they run at most once per 500 ms: events at 0, 300
               // and 600 ms refresh at 0 and 600 only, since lastRefreshTime starts at 0.
               if(!this.state.customViewMode && !this.view.getFindManager().searching && !this.state.renderer.isRenderRequested()) {
                  long now = System.currentTimeMillis();
                  if(now - this.lastRefreshTime > 500L) {
                     this.lastRefreshTime = now;
                     this.state.renderer.invalidateAll(false);
                     // With cache rendering a view invalidate is enough. Otherwise the renderer
                     // recomputes zoom and page at the current scroll position.
                     if(this.state.document.renderToCache) {
                        this.view.invalidate();
                     } else {
                        this.state.renderer.setZoomAndPageInternal(null, this.state.scrollPos, null, true, false);
                     }
                  }
               }
            } else if(eventID == 7) {
               this.lastRefreshTime = 0L;
               if(!this.state.customViewMode && this.state.document.renderToCache) {
                  this.state.renderer.invalidateAll(false);
                  this.view.invalidate();
               }
            } else if(eventID == 3) {
               RecentDocInfo recentInfo;
               // A recent entry whose page lies past the document's page count is discarded, and
               // the display mode then stays unchanged.
               if(this.state.restoreRecent && this.state.docName != null) {
                  Context context = this.view.getContext();
                  String docName = this.state.docName;
                  recentInfo = RecentDocs.findByName(RecentDocs.loadRecentDocs(context), docName);
                  if(recentInfo != null) {
                     if(recentInfo.currentPage > this.state.getPageCount()) {
                        recentInfo = null;
                     } else {
                        this.state.displayMode = recentInfo.viewMode;
                     }
                  }
               } else {
                  recentInfo = null;
               }

               // The page renderer is built only while none exists, so a repeated open event
               // reuses it.
               if(this.state.renderer == null) {
                  Point displaySize = new Point();
                  Display display = ((Activity)this.view.getContext()).getWindowManager().getDefaultDisplay();
                  // getRealSize exists from API 17 and reports the full display size. Older
                  // devices use the metrics size, where a height of 1232 is replaced by 1280.
                  if(Build.VERSION.SDK_INT >= 17) {
                     display.getRealSize(displaySize);
                  } else {
                     DisplayMetrics metrics = new DisplayMetrics();
                     display.getMetrics(metrics);
                     displaySize.x = metrics.widthPixels;
                     displaySize.y = metrics.heightPixels;
                     if(displaySize.y == 1232) {
                        displaySize.y = 1280;
                     }
                  }

                  // Fully qualified because this package has its own PageRenderer class.
                  this.state.renderer = new com.tf.thinkdroid.pdf.render.PageRenderer(this, this.state.document, displaySize.x, displaySize.y, this.view.getScreenDPI(), this.view.getScrollbarWH(), this.state.rotation, this.state.displayMode, 2, this.view.getBackgroundColor(), this.view.getBackgroundDrawable(), 0);
                  this.state.renderer.setViewSize(this.view.getWidth(), this.view.getHeight());
               }

               this.state.initialized = true;
               // The document is open once it reports this event.
               this.state.loaded = true;
               // Page precedence is: a valid recent entry, else the state's current page if
               // positive, else page 1.
               int gotoPage = 1;
               if(this.state.currentPage > 0) {
                  gotoPage = this.state.currentPage;
               }

               PagePosition pos = null;
               boolean restoreOffsets = true;
               if(recentInfo != null) {
                  gotoPage = recentInfo.currentPage;
                  // A non-fit-width entry restores custom view mode with the saved zoom and scroll
                  // target. A fit-width entry maps saved zoom 1 to a computed fit-width zoom, per
                  // page in continuous layout, and keeps 0, 2 and other values as saved. It then
                  // passes the scroll as the goto position without restoring offsets.
                  if(!recentInfo.fitWidth) {
                     this.state.customViewMode = true;
                     this.state.customViewZoom = recentInfo.zoomLevel;
                     this.state.scrollTarget.set(6, new PagePosition(recentInfo.scrollX, recentInfo.scrollY), 0);
                  } else {
                     this.state.customViewMode = false;
                     int savedZoom = recentInfo.zoomLevel;
                     if(savedZoom == 0) {
                        this.state.zoomLevel = 0;
                     } else if(savedZoom == 1) {
                        if(this.state.renderer.isContinuous()) {
                           this.state.zoomLevel = this.state.renderer.getFitWidthZoomForPage(gotoPage);
                        } else {
                           this.state.zoomLevel = this.state.renderer.getFitWidthZoom();
                        }
                     } else if(savedZoom == 2) {
                        this.state.zoomLevel = 2;
                     } else {
                        this.state.zoomLevel = savedZoom;
                     }

                     pos = new PagePosition(recentInfo.scrollX, recentInfo.scrollY);
                     restoreOffsets = false;
                  }
               } else {
                  // Without recent info, the zoom comes from the view's orientation default.
                  this.state.zoomLevel = this.view.getOrientationZoomLevel();
               }

               this.view.gotoPage(gotoPage, pos, restoreOffsets, true);
               ((Activity)this.view.getContext()).invalidateOptionsMenu();
            } else if(this.state.initialized) {
               // All remaining events are ignored until the open event has set initialized.
               if(eventID == 10) {
                  this.state.pageReady = true;
                  // Custom view mode recomputes the view at the saved custom zoom and redraws
                  // everything. Otherwise the view scrolls to its target, calls continueTTS and
                  // recalculates links.
                  if(this.state.customViewMode) {
                     this.view.calcView(true, this.state.customViewZoom, null, 0);
                     this.state.renderer.invalidateAll(true);
                     this.state.renderer.setZoomAndPageInternal(null, this.state.scrollPos, this.view.getPageMsg(), true, false);
                  } else {
                     this.view.scrollToLocation();
                     this.view.continueTTS();
                     this.view.calcLinks();
                  }

                  SearchNavigator findManager = this.view.getFindManager();
                  // A search waiting for reset on this page resumes only if rerunning it finds the
                  // same number of results and the saved index is still in range. For example, 5
                  // results before, 5 now and index 3 resumes; any mismatch stops the search.
                  if(findManager.resetPending && findManager.searchPage == this.state.currentPage) {
                     boolean resumed = false;
                     if(findManager.searchText != null && findManager.searchText.length() > 0 && findManager.results != null && findManager.resultIndex >= 0) {
                        int size = findManager.results.size();
                        int count = findManager.search(findManager.searchText);
                        if(size == count && findManager.resultIndex < count) {
                           findManager.searching = true;
                           findManager.resetPending = false;
                           resumed = true;
                        }
                     }

                     if(!resumed) {
                        findManager.stopSearch();
                     }
                  } else if(findManager.searching && findManager.searchPage != this.state.currentPage) {
                     String text = findManager.searchText;
                     if(text != null) {
                        if(findManager.direction == 1) {
                           findManager.findNext(text);
                        } else if(findManager.direction == 2) {
                           findManager.findPrevious(text);
                        }
                     }
                  }
               } else if(eventID == 15 || eventID == 9) {
                  if(eventID == 15) {
                     this.state.renderDone = true;
                  }

                  if(eventID == 9) {
                     this.state.loadDone = true;
                  }

                  this.view.updateProgress(100);
                  Vector elements = this.state.document.getPageElements(this.state.currentPage);
                  int elementCount = 0;
                  if(elements != null) {
                     elementCount = elements.size();
                  }

                  boolean redrawAll = false;
                  // A full redraw is forced by an active search, a dirty or ready page, or a
                  // finished load. Otherwise only having more elements than already rendered, or
                  // visible annotations, triggers a partial invalidate.
                  if(this.view.getFindManager().searching || this.state.document.isPageDirty(this.state.currentPage) || this.state.document.isPageReady(this.state.currentPage) || this.state.loadDone) {
                     redrawAll = true;
                  }

                  if(redrawAll || elementCount > this.state.renderer.getRenderedCount() || this.view.areAnnotationsVisible(this.state.currentPage)) {
                     this.state.renderer.invalidateAll(redrawAll);
                     this.state.renderer.setZoomAndPageInternal(null, this.state.scrollPos, this.view.getPageMsg(), true, false);
                  }

                  // Only event 15 requests another render of the current page, at the renderer's
                  // scale and the display's pixel size.
                  if(eventID == 15) {
                     DisplayMetrics metrics = new DisplayMetrics();
                     ((Activity)this.view.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                     com.tf.thinkdroid.pdf.render.PageRenderer renderer = this.state.renderer;
                     this.state.document.requestRender(this.state.currentPage, renderer.scaleX, renderer.scaleY, renderer.scaleX, renderer.scaleY, metrics.widthPixels, metrics.heightPixels, this.state.customViewMode);
                  }

                  // Until event 10 marks the page ready, each of these events posts another bitmap
                  // request.
                  if(!this.state.pageReady) {
                     this.state.document.postBitmapRequest(3, this.state.currentPage, this.state.customViewMode);
                  }
               } else if(eventID == 16) {
                  // The redraw happens only when the named page is visible and custom view mode is
                  // off. Sibling views are updated in either case.
                  if(!this.state.customViewMode && this.state.renderer.isPageVisible(pageNum)) {
                     this.state.renderer.invalidateAll(true);
                     this.view.postInvalidate();
                  }

                  this.view.updateSiblingViews(true);
               } else if(eventID == 12) {
                  this.view.invalidate();
               } else if(eventID == 17) {
                  this.state.linksReady = true;
                  this.view.calcLinks();
               } else if(eventID == 18) {
                  this.view.invalidate();
               } else if(eventID == 19) {
                  this.view.updateSiblingViews(true);
               }
            }
         } catch (OutOfMemoryError e) {
            // An out-of-memory error anywhere in the dispatch is caught here: it marks the state
            // failed and shows the memory alert instead of propagating.
            this.state.failed = true;
            this.view.updateProgress(-1);
            AppUtils.showAlertResId(this.view.getContext(), R.string.tfp_err_out_of_memory, false);
            this.view.invalidate();
         }

      }
   }
}
