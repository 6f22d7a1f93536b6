package com.tf.thinkdroid.pdf.app;

import android.net.Uri;

import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PagePosition;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * What a RenderView shows of its document: the open document, the view renderer that lays its
 * pages out, the current page, zoom and scroll position, and the per-page readiness flags.
 * Pages are 1-based.
 */
public final class RenderState {
   // document
   Uri uri;
   String docName;
   String filePath;
   String password;
   File tempFile;
   RandomAccessFile source;
   RandomAccessFile alternateSource;
   Uri saveTarget;
   Uri printUri;
   Vector modifiedAnnots;
   PdfDocumentRenderer document;
   com.tf.thinkdroid.pdf.render.PageRenderer renderer;
   RenderHandler handler;

   // life cycle
   boolean initialized;
   boolean loaded;
   boolean loadDone;
   boolean renderDone;
   boolean failed;
   boolean abortLoad;
   boolean reloadPending = true;
   boolean pendingStart = true;
   boolean pageReady;
   boolean textReady;
   boolean linksReady;
   boolean annotsReady;
   boolean thumbReady;
   boolean linksCalculated;
   boolean pdfModified;

   // what the user may do
   boolean annotationsEnabled;
   boolean editable;
   boolean locked;
   boolean textSelectable = true;
   /** A finished selection stays selected with its popup (copy, highlight...), not copied at once. */
   boolean tapSelects = true;
   boolean linksEnabled = true;
   boolean searchEnabled = true;
   boolean scrollEnabled = true;
   boolean selectionMode = true;
   boolean zoomLocked;
   boolean suppressed;
   boolean restorable = true;
   boolean restoreRecent = true;
   boolean ttsAvailable = true;
   /** Read aloud in reflow mode: the screenful speech has reached on the page, null for the one shown. */
   PagePosition ttsPosition;
   final TtsReader ttsReader = new TtsReader();
   boolean caseSensitive;
   boolean blockMode;
   boolean leftToRight = true;

   // display
   int displayMode;
   int layoutMode;
   int currentPage = 1;
   int rotation;
   boolean readingView;
   int readingMode = 10000;
   int zoomMode;
   int zoomLevel;
   int[] zoomLevels = {2500, 5000, 7500, 10000, 12500, 15000, 20000, 30000, 40000, 80000};
   boolean customViewMode;
   int customViewZoom;
   boolean reflowMode;
   int reflowZoom = 10000;
   int[] reflowZoomLevels = {7500, 10000, 12500, 15000, 20000};
   int reflowOffset;
   int[] reflowOffsets = new int[0];
   int pageOffset;
   int[] pageOffsets = new int[0];
   PagePosition scrollPos = new PagePosition();
   final ScrollTarget scrollTarget = new ScrollTarget();
   boolean overflowX;
   boolean overflowY;
   boolean animate;
   boolean immediateCalc;
   boolean showHandles = true;
   /** A long press on the page selects (LongPressHandler). */
   boolean touchEnabled = true;
   boolean showBusy = true;
   boolean showProgress = true;
   boolean customProgress;
   boolean showEmptyMessage = true;

   /**
    * @param displayMode the scroll mode (RenderScreen: 131073 continuous, 65538 horizontal, 131074
    *                    page by page)
    * @param readingView starts in reading (reflow) view
    * @param annotationsEnabled annotations are shown and may be added
    * @param locked annotating is refused on restricted documents
    * @param textSelectable text may be selected
    * @param linksEnabled links are calculated and followed
    * @param editable the document may be changed and saved
    */
   RenderState(int displayMode, boolean readingView, boolean annotationsEnabled, boolean locked, boolean textSelectable,
         boolean linksEnabled, boolean editable) {
      this.displayMode = displayMode;
      this.readingView = readingView;
      this.annotationsEnabled = annotationsEnabled;
      this.locked = locked;
      this.textSelectable = textSelectable;
      this.linksEnabled = linksEnabled;
      this.editable = editable;
   }

   public int getPageCount() {
      return this.document != null ? this.document.getPageCount() : 0;
   }

   /** Finds the screenful of a reflowed page that read aloud speaks next. */
   final class TtsReader {
      /** The screenful after position (after the one shown when null), null at the end of the page. */
      PagePosition nextSentence(PagePosition position) {
         return renderer.getNextScrollPoint(position != null ? position : scrollPos);
      }
   }

   /**
    * A scroll the view still has to make once the page is laid out: kind 0 is none, 6 a position
    * (PagePosition), 8 the start and 5 the end of the page, 1, 4 and 7 a rectangle or region,
    * others a selection or a named target. option holds an offset or flags.
    */
   static final class ScrollTarget {
      int kind;
      Object target;
      int option;

      void set(int kind, Object target, int option) {
         this.kind = kind;
         this.target = target;
         this.option = option;
      }

      void consume() {
         set(0, null, 0);
      }
   }
}
