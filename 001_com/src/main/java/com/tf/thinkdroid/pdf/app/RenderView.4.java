package com.tf.thinkdroid.pdf.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.blocker.TextBlock;
import com.tf.thinkdroid.pdf.cpdf.AnnotSession;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.RenderSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public class RenderView extends SurfaceView implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, SurfaceHolder.Callback {
    RenderState viewState;
    private SurfaceHolder surfaceHolder;
    public RenderLayer controller;
    ScrollAnimator scroller = new ScrollAnimator(this);
    private GestureDetector gestureDetector;
    private FindBar findBar;
    private FindManager blockerList;
    private BlockerSelection findRange;
    BlockerSelection dragSelection;
    private boolean drawEnabled = true;
    private int maxBitmapBytes = 49152;
    private boolean busy;
    private boolean resumed;
    private boolean dragging;
    private boolean surfaceReady;
    private long lastDrawTime;
    private boolean frameScheduled;
    private boolean historyEnabled;
    int selectedIndex = -1;
    PageItems linkSet = new PageItems(this);
    private Stack history = new Stack();
    private Toast toast;
    private Toast pageToast;
    private Toast ttsToast;
    int touchMode = 0;
    private Point scrollPoint = new Point();
    int ttsState = 0;
    private boolean notesPresent = false;
    private long fpsStartTime = -1L;
    private long frameCount = 0L;
    Context context;
    Resources resources;
    Thread loadThread;
    Thread animThread;
    ToolBar toolBar;
    boolean navigating;
    PopupBar popupBar;
    PopupBar editBar;
    private TextBlock annotSelection;

    public void initView(Uri uri, String docName, String docPath, String password, File cacheFile, int pageNum, int viewHintType, boolean isReading, boolean fitReadingWidth, boolean zoomAtFit, boolean useSkim, boolean flowText, boolean ignorePageNum) {
        int maxBitmapBytesNoHeap;
        this.viewState = new RenderState(viewHintType, isReading, fitReadingWidth, zoomAtFit, useSkim, flowText, ignorePageNum);
        this.viewState.uri = uri;
        this.viewState.docName = docName;
        this.viewState.docPath = docPath;
        this.viewState.password = password;
        this.viewState.tempFile = cacheFile;
        this.viewState.initialized = true;
        this.viewState.handler = new RenderHandler(this, this.viewState);
        // The memory class, in MB, is capped at 48. The cache gets a third and the bitmap limit a
        // sixth, using 1,000,000 bytes per MB. For example, 64 is capped to 48, which gives
        // 16,000,000 and 8,000,000 bytes. 48 * 1000000 still fits in an int.
        ActivityManager activityManager = (ActivityManager)this.context.getSystemService("activity");
        int heapLimit = activityManager.getMemoryClass();
        if (heapLimit > 48) {
            heapLimit = 48;
        }
        // High-resolution images are only used with a memory class of at least 24.
        boolean useHiresImage = heapLimit >= 24;
        int maxCacheBytes = (heapLimit * 1000000) / 3;
        maxBitmapBytesNoHeap = (heapLimit * 1000000) / 6;
        RenderSettings deviceInfo = new RenderSettings();
        this.viewState.renderer = new PdfDocumentRenderer(maxCacheBytes, pageNum, 500000, maxBitmapBytesNoHeap, useHiresImage, deviceInfo);
        PdfDocumentRenderer docRenderer = this.viewState.renderer;
        AnnotSession.setEditable(ignorePageNum);
        // historyEnabled is taken from this flag, so gotoLocation always records history after
        // init.
        this.dragging = true;
        docRenderer = this.viewState.renderer;
        PageBlocker.setEnabled(this.dragging);
        this.historyEnabled = this.dragging;
        SearchManager sm = SearchManager.getInstance();
        sm.attach(this, this.viewState.renderer);
    }

    public void closeDoc(final boolean closeApp) {
	    this.scroller.abort();
	    SearchManager.getInstance().stopSearch();
	    if (this.popupBar != null) {
	        this.popupBar.dismiss();
	        this.popupBar = null;
        }
	    // abortLoad is set before the join so the loader can stop early. The join keeps the
	    // renderer from being closed below while load() is still running on it.
	    if (this.loadThread != null) {
	        this.viewState.abortLoad = true;
	        try {
	            this.loadThread.join();
            } catch (InterruptedException | NullPointerException e) {
	            // Ignore thread join exception.
	        }
        }
	    if (this.animThread != null) {
	    	try {
	    		this.animThread.join();
	    	} catch (InterruptedException | NullPointerException ignored) {

	        }
	    }
	    if (this.toast != null) {
	        this.toast.cancel();
        }
	    if (this.pageToast != null) {
	        this.pageToast.cancel();
        }
	    // saveRecent runs before the layout and renderer are released and the temp file deleted.
	    this.saveRecent();
	    this.history.clear();
	    if (this.viewState != null) {
	        if (this.viewState.layout != null) {
	            this.viewState.layout.release();
            }
	        if (this.viewState.renderer != null) {
	            this.viewState.renderer.close();
	            this.viewState.renderer = null;
            }
	        if (this.viewState.tempFile != null) {
	            try {
	                this.viewState.tempFile.delete();
	                this.viewState.tempFile = null;
	            } catch (SecurityException ignored) {

                }
            }
	        if (this.viewState.handler != null) {
	            this.viewState.handler.stop();
	            this.viewState.handler = null;
            }
	        this.viewState.loaded = false;
        }
	    // Only top-level directories under the cache root are pruned, judged by the directory's
	    // own modification time. Plain files there are kept.
	    if (closeApp){
	        // Remove cached directories older than three days.
	        long now = System.currentTimeMillis();
	        File cacheDir = new File(FileOps.getCacheRoot((String) null));
	        if (cacheDir.exists()) {
	            File[] files = cacheDir.listFiles();
	            if (files != null) {
	                for (int i = 0; i < files.length; i++) {
	                    File entry = files[i];
	                    if (entry.isDirectory() && now - entry.lastModified() > 259200000L) {
	                        FileOps.deleteTree(entry);
	                    }
	                }
	            }
	        }
        }
	    if (closeApp) {
	        Activity activity = (Activity)this.context;
	        // -1 is Activity.RESULT_OK. The process is then ended with System.exit, so nothing
	        // after finish() in this activity gets to run.
	        activity.setResult(-1);
	        activity.finish();
        }
	    if (closeApp){
	        System.exit(0);
        }
	}
	    
	/**
	 * Returns false when a dialog was shown, and the document is closed later from its buttons.
	 * Cancel leaves it open. Returns true when it was closed at once.
	 */
	public boolean closeDocWithSave(final boolean closeApp, final Runnable yesRunnable) {
	    if (AnnotSession.isEditable() && this.viewState != null && this.viewState.renderer != null) {
	        boolean changed = this.viewState.renderer.annotations.isModified();
	        if (changed) {
	            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	            builder.setTitle(R.string.dlgTitleFileChanged);
	            builder.setMessage(R.string.dlgSaveFileAsk);
	            builder.setPositiveButton(R.string.btnYes, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialogInterface, int i) {
                        saveThumbnail();
                        closeDoc(closeApp);
                    }
                });
	            builder.setNeutralButton(R.string.btnNo, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialogInterface, int i) {
                        saveThumbnail();
                        closeDoc(closeApp);
                    }
                });
	            builder.setNegativeButton(R.string.btnCancel, null);
	            builder.show();
	            return false;
            }
        }
	    saveThumbnail();
	    closeDoc(closeApp);
	    return true;
    }

    @Override
    protected int computeHorizontalScrollRange() {
	    // Scroll range is 0 until a document is loaded and laid out.
	    if (this.viewState != null && this.viewState.loaded && this.viewState.layout != null) {
	        return this.viewState.layout.getDocumentSize().x;
	    } else {
	        return 0;
        }
	}
	    
    @Override
	protected int computeHorizontalScrollOffset() {
	    return this.viewState != null ? this.viewState.scroll.x : 0;
	}
	    
    @Override
	protected int computeHorizontalScrollExtent() {
	    return getWidth();
	}

    @Override
    protected int computeVerticalScrollRange() {
	    if (this.viewState != null && this.viewState.loaded && this.viewState.layout != null) {
	        return this.viewState.layout.getDocumentSize().y;
	    } else {
	        return 0;
        }
	}
	        
    @Override
	protected int computeVerticalScrollOffset() {
	    return this.viewState != null ? this.viewState.scroll.y : 0;
	}
	        
    @Override
	protected int computeVerticalScrollExtent() {
	    // The vertical extent is the visible height, not the full view height.
	    return getVisibleHeight();
	}

    public void doSave() {
	    final RenderScreen appContext = (RenderScreen)this.context;
	    Intent intent = appContext.getIntent();
	    if (intent.getBooleanExtra("isOnlineFile", false)) {
	        try {
	            this.saveModifiedAnnots(this.viewState.docPath, true, true);
	            intent.putExtra("savedFilePath", this.viewState.docPath);
	            intent.putExtra("destFileDirForUpload", intent.getStringExtra("selected_dir"));
	            Intent uploadIntent = new Intent("com.tf.thinkdroid.manager.ACTION_UPLOAD");
	            uploadIntent.putExtras(intent);
	            uploadIntent.setPackage(appContext.getPackageName());
	            Messenger messenger = new Messenger(new Handler() {
	                public void handleMessage(Message msg) {
	                    // A reply with no Intent, or with "result" other than 0, is treated as an
	                    // upload failure. The default of 1 makes a missing extra a failure too.
	                    if (msg.obj == null || ((Intent)msg.obj).getIntExtra("result", 1) != 0) {
	                        AppUtils.showAlertResId(context, R.string.msgErrIO, false);
                        }
                    }
                });
	            uploadIntent.putExtra("extra_messenger", messenger);
	            appContext.startService(uploadIntent);
	        } catch (Exception ignored) {
	        	AppUtils.showAlertResId(context, R.string.msgErrIO, false);
	        }
        } else {
	        // Save-as is offered unless the system property is set to something other than
	        // "enabled". Case is ignored.
	        String policyValue = System.getProperty("com.seltatec.saveaspolicy", "enabled");
	        if (policyValue.equalsIgnoreCase("enabled")) {
	            // A document opened through a cache file is not saved in place; the user picks a
	            // destination.
	            if (this.viewState.tempFile != null) {
	                appContext.showSaveAs(false, false);
                } else {
	                File source = new File(this.viewState.docPath);
	                // A writable file is saved over itself. A read-only existing file leads to the
	                // save-as prompt. If the file does not exist, nothing happens.
	                if (source.canWrite()) {
	                    this.doSaveAs(source, source);
                    } else if (source.exists()) {
	                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	                    builder.setTitle(R.string.dlgTitleFileChanged);
	                    builder.setMessage(R.string.dlgTextNonSupportSaveAs);
	                    builder.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialogInterface, int i) {
                                appContext.showSaveAs(false, false);
                            }
                        });
	                    builder.setNegativeButton(R.string.btnCancel, null);
	                    builder.show();
                    }
                }
            } else if (this.viewState.tempFile != null) {
	            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	            builder.setTitle(R.string.dlgTitleFileChanged);
	            String text = this.context.getString(R.string.msgTFSaveToNewFile);
	            text = AppUtils.replaceText(text, "%1", this.viewState.docName);
	            builder.setMessage(text);
	            builder.setPositiveButton(R.string.btnYes, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialogInterface, int i) {
                        appContext.showSaveAs(false, true);
                    }
                });
	            builder.setNegativeButton(R.string.btnNo, null);
	            builder.show();
            } else {
	            File file = new File(this.viewState.docPath);
	            this.doSaveAs(file, file);
            }
        }
	}

    public void doSaveAs(final File srcFile, final File destFile) {
	    // Same file: annotations are written in place. Otherwise the source bytes are copied to
	    // the destination first, and the annotations are then written into the copy.
	    if (srcFile.equals(destFile)) {
	        try {
	            this.saveModifiedAnnots(srcFile.getPath(), true, true);
	            Toast.makeText(this.context, R.string.msgChangesHaveSaved, Toast.LENGTH_SHORT).show();
	        } catch (Exception ignored) {
	        	AppUtils.showAlertResId(context, R.string.msgErrIO, false);
	        }
        } else {
	        this.saveRecent();
	        FileSaveCallback callback = new FileSaveCallback() {
	            @Override
	            public void onSaved(File file) {
	                try {
	                    saveModifiedAnnots(file.getPath(), true, true);
	                    Toast.makeText(context, R.string.msgChangesHaveSaved, Toast.LENGTH_SHORT).show();
	                } catch (IOException e) {
	                    AppUtils.showAlertResId(context, R.string.msgErrIO, false);
	                }
                }
            };
	        Context localContext = this.context;
	        try {
	            FileInputStream src = new FileInputStream(srcFile);
	            FileOutputStream dest = new FileOutputStream(destFile);
	            byte[] buf = new byte[1024];
	            int length;
	            // read returns -1 at end of stream, which ends the loop.
	            while ((length = src.read(buf)) > 0)
	                dest.write(buf, 0, length);
	            src.close();
	            dest.close();
	            if (callback != null)
	                callback.onSaved(destFile);
                return;
	        } catch (Exception ignored) {
	            // A partly written destination is removed before the error is shown.
	            if (destFile.exists()) {
	                try {
	                    destFile.delete();
	                } catch (SecurityException ignored2) {
	                }
	            }
	            AppUtils.showAlertResId(localContext, R.string.msgErrIO, false);
	        }
        }
	}

    public void gotoLocation(int pageNum, int locType, Object locObj, int topOffset, boolean rememberHistory) {
	    // History stores the offset from the current page's origin plus the current zoom, not the
	    // absolute scroll. This lets the spot be found again even if page positions shift.
	    if (rememberHistory && this.historyEnabled) {
	        PageRect pageRect = this.viewState.layout.getPageBounds(this.viewState.pageIndex);
	        int x = this.viewState.scroll.x - pageRect.x;
	        int y = this.viewState.scroll.y - pageRect.y;
	        PagePosition offset = new PagePosition(x, y);
	        int position = this.viewState.readingView ? this.viewState.readingZoom : this.viewState.pageZoom;
	        HistoryEntry history = new HistoryEntry(this, this.viewState.pageIndex, this.viewState.readingView, position, offset, this.selectedIndex);
	        this.history.push(history);
        }
	    // The target is set before gotoPage, which reads its type to choose render quality.
	    this.viewState.target.set(locType, locObj, topOffset);
	    this.gotoPage(pageNum, null, false, true);
	    drawEnabled = false;
	}

    public void gotoURI(String uri) {
	    try {
	        Uri destUri = Uri.parse(uri);
	        Intent intent = new Intent("android.intent.action.VIEW", destUri);
	        this.context.startActivity(intent);
        } catch (Exception ignored) {
        }
	}

    public void gotoPage(int pageNum, PagePosition position, boolean goTop, boolean update) {
	    if (this.viewState != null && this.viewState.layout != null && this.viewState.target != null && this.linkSet != null) {
	        if (this.viewState.pageIndex != pageNum) {
	            this.findRange = null;
	            this.cancelSelection(false);
	            this.resetViewState(false);
	            // An active search is stopped and marked to restart, so it does not keep reporting
	            // results for the page being left.
	            if (this.blockerList != null && this.blockerList.searching) {
	                FindManager fm = this.blockerList;
	                fm.setResult(null, false);
	                fm.searching = false;
	                fm.found = false;
	                fm.restart = true;
                }
	            this.selectedIndex = -1;
	            this.navigating = false;
	            this.linkSet.setSelected(null);
	            // pageIndex still holds the page being left here, because it is only updated
	            // below. A fit-to-page zoom is reset to 0 unless that old page was page 0.
	            if (this.isFixedPageMode() && this.viewState.pageIndex != 0 && this.viewState.layout.isFitToPage()) {
	                this.viewState.pageZoom = 0;
                }
	            // All per-page readiness flags go false so nothing from the previous page is
	            // treated as ready for the new one.
	            this.viewState.pageReady = false;
	            this.viewState.textReady = false;
	            this.viewState.linksReady = false;
	            this.viewState.annotsReady = false;
	            this.viewState.thumbReady = false;
	            this.viewState.pageIndex = pageNum;
	            this.showPageIndicator(pageNum);
            }
	        PagePosition newPos;
	        if (goTop) {
	            // Going to the top uses the negated layout offsets as the position.
	            newPos = new PagePosition(-this.viewState.layout.getOffsetX(), -this.viewState.layout.getOffsetY());
            } else {
	            newPos = position;
            }
	        int mode = this.viewState.readingView ? this.viewState.readingZoom : this.viewState.pageZoom;
	        this.calcView(this.viewState.readingView, mode, newPos, 2);
	        if (!this.viewState.pageReady) {
	            this.updateProgress(0);
            }
	        int actionType = this.viewState.target.type;
	        boolean highQuality = this.viewState.readingView;
	        // High-quality rendering is asked for in reading view, or when the pending target's
	        // type is 2, 3 or 4.
	        if (!highQuality && actionType != 2 && actionType != 3 && actionType != 4) {
	            highQuality = false;
            } else {
	            highQuality = true;
            }
	        DisplayMetrics dm = new DisplayMetrics();
	        if (this.viewState != null && this.viewState.layout != null && this.viewState.renderer != null) {
	            ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	            this.viewState.renderer.requestPage(pageNum, this.viewState.layout.pageLeft, this.viewState.layout.pageTop, this.viewState.layout.pageWidth, this.viewState.layout.pageHeight, dm.widthPixels, dm.heightPixels, this.viewState.readingView, highQuality);
            }
	        this.postInvalidate();
	        if (update) {
	            this.updateSiblingViews(false);
            }
        }
	}

    public void ensureVisible(BlockRegion region, boolean fullBlock) {
	    this.scroller.abort();
	    if (region != null) {
	        // Only the region's first rectangle is used, so rects must not be empty.
	        PageRect r0 = (PageRect) region.rects.elementAt(0);
	        Rect screenTL = this.getScreenRect(this.viewState.pageIndex, r0);
	        int rightDiff = 0;
	        int topDiff = 0;
	        int width;
	        int height;
	        // In reading page mode, the rectangle's top-left is scrolled to the view's top-left
	        // corner.
	        if (this.isReadingPageMode()) {
	            this.viewState.scroll.x += screenTL.left;
	            this.viewState.scroll.y += screenTL.top;
	            this.clampScroll(null, false);
            } else {
	        	width = this.getWidth();
	        	height = this.getVisibleHeight();
	            // Otherwise the rectangle is centred. For example, a width of 1000 and a centre at
	            // 300 give rightDiff 200, and scroll.x drops by 200.
	            rightDiff = width / 2 - screenTL.centerX();
	            topDiff = height / 2 - screenTL.centerY();
	            // In fixed page mode, movement is limited along the scroll axis. A page that fits
	            // is not moved at all. Otherwise no gap may open at the page's leading or trailing
	            // edge.
	            if (this.isFixedPageMode()) {
	                PageRect paper = this.viewState.layout.getPageBounds(this.viewState.pageIndex);
	                int slop;
	                if (this.isHorizontalScroll()) {
	                	if (paper.width <= width) {
	                		rightDiff = 0;
	                    } else {
	                		// slop is where the page's left edge would land on screen after the
	                		// shift. If it is positive, scroll.x is set to paper.x so that edge
	                		// sits at 0 instead.
	                		slop = paper.x + rightDiff - this.viewState.scroll.x;
	                        if (slop > 0) {
	                            rightDiff = this.viewState.scroll.x - paper.x;
	                        } else {
	                        	// Likewise, the right edge must not land inside the view, or it is
	                        	// pinned to the view's width.
	                        	slop = paper.x + paper.width + rightDiff - this.viewState.scroll.x;
	                        	if (slop < width) {
	                        		rightDiff = width - (paper.x + paper.width - this.viewState.scroll.x);
	                            }
                            }
                        }
                    } else {
	                	if (paper.height <= height) {
	                		topDiff = 0;
	                    } else {
	                		// The same edge limits apply vertically, using the visible height.
	                		slop = paper.y + topDiff - this.viewState.scroll.y;
	                        if (slop > 0) {
	                            topDiff = this.viewState.scroll.y - paper.y;
	                        } else {
	                        	slop = paper.y + paper.height + topDiff - this.viewState.scroll.y;
	                        	if (slop < height) {
	                        		topDiff = height - (paper.y + paper.height - this.viewState.scroll.y);
	                            }
                            }
                        }
                    }
                }
	            this.viewState.scroll.x -= rightDiff;
	            this.viewState.scroll.y -= topDiff;
	            this.clampScroll(null, false);
	            // The layout is marked dirty and refreshed here because the scroll changed outside
	            // the normal scroll path.
	            this.viewState.layout.markDirty(true);
	            this.viewState.layout.refresh(null, this.viewState.scroll, this.getPageMsg(), true, false);
            }
        }
	}

    /**
     * Maps page coordinates to screen pixels, rounded to whole pixels.
     */
    public Rect getScreenRect(int pageNum, PageRect rect) {
	    Matrix m = this.getPageMatrix(pageNum);
	    RectF rectf = rect.toRectF();
	    m.mapRect(rectf);
	    Rect rectangle = new Rect();
	    rectf.round(rectangle);
	    return rectangle;
	}

    /**
     * Maps a screen rectangle to page coordinates through the inverse of the page matrix. If the
     * matrix cannot be inverted, the inverse stays identity and the rectangle is only rounded.
     */
    public Rect getPageRect(int pageNumber, PageRect screenRect) {
	    Matrix m = this.getPageMatrix(pageNumber);
	    Matrix inverse = new Matrix();
	    m.invert(inverse);
	    RectF bounds = screenRect.toRectF();
	    inverse.mapRect(bounds);
	    Rect out = new Rect();
	    bounds.round(out);
	    return out;
	}

    public Point getPagePoint(int pageNumber, float screenX, float screenY) {
	    float[] p = new float[]{screenX, screenY};
	    Matrix m = this.getPageMatrix(pageNumber);
	    Matrix inverse = new Matrix();
	    m.invert(inverse);
	    inverse.mapPoints(p);
	    return new Point(Math.round(p[0]), Math.round(p[1]));
	}

    /**
     * Posts to the view's thread so it can be called from worker threads.
     */
    final void scheduleRedraw() {
	    this.post(new Runnable() {
	        @Override
	        public void run() {
	            invalidate();
            }
        });
	}

    /**
     * Draws straight onto the surface from whichever thread calls this, throttled to one frame per
     * 16 ms. Inside the window, frameScheduled lets only one deferred call be pending, delayed by
     * the time left. For example, elapsed 10 gives a retry after 6 ms.
     */
    @Override
    @SuppressLint("WrongCall")
    public void invalidate() {
        // Limit redraws to about one every 16 ms; later requests are deferred.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.lastDrawTime;
        if (elapsed < 16L) {
            if (!this.frameScheduled) {
                this.frameScheduled = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                }, 16L - elapsed);
            }
        } else {
            this.frameScheduled = false;
            this.lastDrawTime = currentTimeMillis;
            // Nothing is drawn until the surface exists. The throttle timestamp is still updated,
            // so the skipped request is not retried.
            if (this.surfaceReady) {
                Canvas canvas = null;
                try {
                    canvas = this.surfaceHolder.lockCanvas();
                    if (canvas != null) {
                        // Drawing holds the holder's lock. Every locked canvas is posted back in
                        // finally, even when onDraw throws.
                        synchronized (this.surfaceHolder) {
                            onDraw(canvas);
                            long drawTime = System.currentTimeMillis();
                            // The first frame only starts the FPS window. After that the count is
                            // logged and reset once more than 1000 ms have passed.
                            if (this.fpsStartTime < 0L) {
                                this.fpsStartTime = drawTime;
                                this.frameCount = 0L;
                            } else {
                                this.frameCount += 1L;
                                long period = drawTime - this.fpsStartTime;
                                if (period > 1000L) {
                                    Log.v("RenderView", "FPS: " + this.frameCount * 1000.0F / period);
                                    this.fpsStartTime = drawTime;
                                    this.frameCount = 0L;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (canvas != null) {
                        this.surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    public boolean isDrawModeStarted() {
	    return this.controller.getZOrder() != 0 && this.controller.isEnabled();
	}

    public void hidePopupBar() {
	    if (this.popupBar != null) {
	        this.popupBar.dismiss();
        }
	}

    public boolean isPopupBarVisible() {
	    return this.popupBar != null;
	}

    public boolean isEditBarVisible() {
	    return this.editBar != null;
	}

    public boolean isReadingView() {
	    return this.viewState.readingView;
	}

    public boolean isTTSActive(boolean showMessage) {
	    boolean active = true;
	    // Any non-zero ttsState counts as active. The toast is made once and reused.
	    if (this.ttsState != 0) {
	        if (showMessage) {
	            if (this.ttsToast == null) {
	                this.ttsToast = Toast.makeText(this.context, this.resources.getString(2131493150), Toast.LENGTH_LONG);
	                this.ttsToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
	            }
	            this.ttsToast.show();
	        }
	    } else {
	        active = false;
	    }
	    return active;
	}

    public boolean isTextSelected() {
	    return this.touchMode == 2;
	}

    public void loadDoc(final String path, final String password) {
	    // Once a close has set abortLoad, no new load starts. The thread is kept so closeDoc can
	    // join it.
	    if (!this.viewState.abortLoad) {
	        this.loadThread = new Thread() {
	            @Override
	            public void run() {
	                viewState.renderer.load(path, password);
	            }
	        };
	        this.loadThread.start();
	    }
	}

    final void showContextPopup() {
	    this.hidePopupBar();
	    // Popups are picked in this order: nothing while an annotation is selected, then the drag
	    // selection, then the controller's z-order 4, 3 or 1.
	    if (this.annotSelection == null) {
	        if (this.dragSelection != null) {
	            this.showSelectionPopup(false);
	        } else if (this.controller.getZOrder() == 0x04) {
	            this.showToolPopup();
	        } else if (this.controller.getZOrder() == 3) {
                PageRect rect;
                Vector<Vector<PagePosition>> paths;
                if (this.controller.getZOrder() == 3) {
                    FreehandTool ft = (FreehandTool)this.controller;
                    paths = ft.strokes;
                } else {
                    paths = null;
                }
                if (paths != null && !paths.isEmpty()) {
                    Iterator<Vector<PagePosition>> iter = paths.iterator();
                    Vector<PagePosition> stroke;
                    PagePosition pos;
                    int top;
                    int left;
                    int bottom;
                    int right;
                    // The bounds start at the int extremes so that the first point sets all four.
                    // For example, points (10,20) and (50,5) give x 10, y 5, width 40, height 15.
                    for (
                        top = Integer.MAX_VALUE,
                        left = Integer.MAX_VALUE,
                        bottom = Integer.MIN_VALUE,
                        right = Integer.MIN_VALUE; iter.hasNext();
                        ) {
                        stroke = iter.next();
                        // Compute the bounding rectangle of the shape
                        for (int j = 0; j < stroke.size(); j++) {
                            pos = stroke.get(j);
                            if (left > pos.x) {
                                left = pos.x;
                            }
                            if (top > pos.y) {
                                top = pos.y;
                            }
                            if (right < pos.x) {
                                right = pos.x;
                            }
                            if (bottom < pos.y) {
                                bottom = pos.y;
                            }
                        }
                    }
                    rect = new PageRect(left, top, right - left, bottom - top);
                } else {
                    rect = null;
                }
				// The bar is anchored at the top and bottom centres of the bounding box on screen,
				// so it can sit above or below it.
				if (rect != null) {
					Rect aRect = this.getScreenRect(this.viewState.pageIndex, new PageRect(rect.x, rect.y, rect.width, rect.height));
					Point anchorTop = new Point(aRect.centerX(), aRect.top);
					Point anchorBottom = new Point(aRect.centerX(), aRect.bottom);
					int popupAlign = 1;
					int[] ids = new int[3];
					ids[0] = R.string.popupDone;
					ids[1] = R.string.popupUndo;
					ids[2] = R.string.btnCancel;
					String[] texts = new String[3];
					texts[0] = "done";
					texts[1] = "undo";
					texts[2] = "cancel";
					this.popupBar = new PopupBar(this, ids, texts, false, popupAlign, new PopupBar.ActionListener() {
						public void onAction(int id) {
							switch (id) {
								case R.string.popupDone:
									cancelSelection(true);
									break;
								case R.string.btnCancel:
									cancelSelection(false);
									break;
								default:
									break;
							}
						}
					});
					// Clearing popupBar on dismiss is what makes isPopupBarVisible return false
					// again.
					this.popupBar.setOnDismissListener(new PopupBar.OnDismissListener() {
						public void onDismiss() {
							popupBar = null;
						}
					});
					this.popupBar.showAt(anchorTop, anchorBottom);
				}

	        } else if (this.controller.getZOrder() == 1) {
	            PointTool pt = (PointTool)this.controller;
	            Rect aRect = this.getScreenRect(this.viewState.pageIndex, new PageRect(pt.startPoint.x, pt.startPoint.y, 0, 0));
	            Point anchorTop = new Point(aRect.centerX(), aRect.top);
	            Point anchorBottom = new Point(aRect.centerX(), aRect.bottom);
	            int popupAlign = 1;
	            int[] ids;
	            ids = new int[3];
	            ids[0] = R.string.popupNote;
	            ids[1] = R.string.popupShowComment;
	            ids[2] = R.string.popupDelete;
				this.popupBar = new PopupBar(this, ids, null, false, popupAlign, new PopupBar.ActionListener() {
					public void onAction(int id) {
						switch (id) {
							case R.string.popupDelete:
								cancelSelection(false);
								break;
							default:
								break;
						}
					}
				});
				this.popupBar.setOnDismissListener(new PopupBar.OnDismissListener() {
	            public void onDismiss() {
					popupBar = null;
					}
				});
				this.popupBar.showAt(anchorTop, anchorBottom);
	        }

        }
	}

    public String getPageMsg() {
	    int resId;
	    if (this.viewState.loaded) {
	        // The notes message also needs notesPresent. An empty page comes before image-only,
	        // which is checked only in reading view. The result is null before loading or when no
	        // message applies.
	        if (this.viewState.renderer.hasNotes(this.viewState.pageIndex) && this.notesPresent) {
	            resId = 2131493087;
	        } else if (this.viewState.renderer.isPageEmpty(this.viewState.pageIndex)) {
	            resId = 2131493089;
	        } else if (this.viewState.readingView && this.viewState.renderer.isImageOnly(this.viewState.pageIndex)) {
	            resId = 2131493088;
	        } else {
	            resId = -1;
	        }
	    } else {
	        resId = -1;
	    }
	    return resId != -1 ? this.resources.getString(resId) : null;
	}

    public int getPageNum() {
	    return this.viewState.pageIndex;
	}

    public int getNumPages() {
	    // Reports 1 before any state exists.
	    return this.viewState != null ? this.viewState.getPageCount() : 1;
	}

    final int getContentTop() {
		Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		// The window's visible top is pushed down by the action bar height.
		return top + ((RenderScreen)this.context).getActionBarHeight();
	}

    final int getVisibleBottom() {
		Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		return rect.bottom;
	}

    public int getScrollbarWH() {
	    return 0;
	}

    public ToolBar getToolBar() {
	    return this.toolBar;
	}

    public RenderState getRenderState() {
		return this.viewState;
	}
	    
	public FindBar getFindBar() {
	    return this.findBar;
	}

    public FindManager getFindManager() {
	    return this.blockerList;
	}

    public BlockerSelection getFindRange() {
	    return this.findRange;
	}

    public void continueTTS() {
	    // Only resumes when ttsState is 3 and the current page is ready.
	    if (this.ttsState == 3 && this.viewState.pageReady) {
	        this.speakText(this.getVisibleText(false));
        }
	}

    public int getScreenDPI() {
	    DisplayMetrics metrics = new DisplayMetrics();
	    WindowManager wm = ((Activity)this.context).getWindowManager();
	    Display display = wm.getDefaultDisplay();
	    display.getMetrics(metrics);
	    // 160 times density. For example, density 2.0 gives 320.
	    return Math.round(160.0F * metrics.density);
	}

    public int getBackgroundColor() {
	    int screenSizeCategory = AppUtils.getScreenSizeCategory(this.context);
	    return screenSizeCategory == 3 ? 0xff7d6c75 : 0xff888888;
	}

	public Drawable getBackgroundDrawable() {
		// Decodes the resource on every call, with bounds set to the view's current size.
		Bitmap bg = BitmapFactory.decodeResource(this.resources, R.drawable.background);
		BitmapDrawable bgDrawable = new BitmapDrawable(this.resources, bg);
		bgDrawable.setBounds(0, 0, this.getWidth(), this.getHeight());
		return bgDrawable;
	}
	    
	public int getOrientationZoomLevel() {
	    return this.viewState.layout.getZoomLevel();
	}

    public float getFreehandWidth() {
	    // For example, a setting of 3 gives about 12.5.
	    return 4.1666665F * AppSettings.getFreehandWidth(this.getContext());
	}

    public int getFreehandColor() {
	    return AppSettings.getFreehandColor(this.getContext());
	}

}
