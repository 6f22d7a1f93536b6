/*
 * Draws an opened PDF document onto a SurfaceView and turns touch, key and trackball input into
 * scrolling, zooming, page turns, link navigation, text selection, annotation editing and
 * read-aloud. Nearly all document and layout state lives in viewState, a RenderState that initView
 * creates and that loadDoc or openDocument then fill; most methods return early or do nothing
 * until that state has a renderer and is loaded. Input goes first to an open popup bar, then to
 * controller (the current layer or drawing tool), and only then to the view's own selection modes
 * and gesture detectors. Layout changes go through calcView, which re-lays the renderer, restores
 * a scroll position and clamps it with clampScroll. invalidate then draws synchronously by locking
 * the surface and calling onDraw. Saving writes modified annotations through saveModifiedAnnots,
 * and closeDoc releases the renderer, the document and the helper threads.
 */
package com.tf.thinkdroid.pdf.app;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.blocker.TextBlock;
import com.tf.thinkdroid.pdf.cpdf.AnnotSession;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.cpdf.FreeTextAnnotation;
import com.tf.thinkdroid.pdf.pdf.AnnotObjWriter;
import com.tf.thinkdroid.pdf.pdf.BadCatalogException;
import com.tf.thinkdroid.pdf.pdf.BadPageNumException;
import com.tf.thinkdroid.pdf.pdf.DamagedException;
import com.tf.thinkdroid.pdf.pdf.DestinationAction;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.NamedAction;
import com.tf.thinkdroid.pdf.pdf.OpenFileException;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PageRenderer;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view implements the read-aloud callbacks itself (onInit, onUtteranceCompleted) and the
 * surface callbacks, which gate drawing through surfaceReady.
 */
public class RenderView extends SurfaceView
		implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, SurfaceHolder.Callback {


	long lastTapTime;
	boolean flinging;
	int downX;
	int downY;
	PopupBar selectionPopup;
	PopupBar annotationPopup;
	int touchSlop;
	/**
	 * Zoom being built up by a pinch. ScaleListener seeds it from the current zoom, and applyScale
	 * multiplies it by each scale factor and keeps it within minZoom..maxZoom, the first and last
	 * entries of viewState.zoomLevels.
	 */
	int pinchZoom;
	int minZoom;
	int maxZoom;
	boolean scaling;
	Bitmap pageBitmap;
	Bitmap nextPageBitmap;
	RectF bitmapBounds;
	BlockerSelection dragSelection;
	TextToSpeech tts;
	/**
	 * Read-aloud state: 0 is idle, 1 is paused by the volume-up key and 2 is speaking (set by
	 * speakText). With 3, continueTTS speaks the visible text once viewState.pageReady is set. Any
	 * non-zero value makes touch and trackball input show a cancel hint instead of acting.
	 */
	int ttsState;
	boolean ttsReady;
	Toast zoomToast;
	boolean ttsSpeaking;
	Toast pageToast;
	long lastDrawTime;
	boolean drawPending;
	long drawStartTime;
	/**
	 * True between surfaceCreated and surfaceDestroyed; invalidate only locks and draws the
	 * surface while it is true.
	 */
	boolean surfaceReady;
	boolean pageChanged;
	boolean layoutDone;
	boolean findActive;
	boolean textSelectable;
	/**
	 * Document, renderer and layout state shared by almost every method. It is null until initView
	 * runs, which is why the event handlers and onDraw test it first.
	 */
	RenderState viewState;
	Toast messageToast;
	FindBar findBar;
	ToolBar toolBar;
	boolean editMode;
	boolean longPressed;
	/**
	 * Thread that opens the document in loadDoc; closeDoc sets viewState.abortLoad and joins this
	 * thread before it releases the document.
	 */
	Thread loadThread;
	Thread renderThread;
	long lastScrollTime;
	com.tf.thinkdroid.pdf.app.PageRenderer pageRenderer = new com.tf.thinkdroid.pdf.app.PageRenderer();
	boolean firstLayout = true;
	/**
	 * While false, syncVisiblePage leaves the current page alone even if another page is under the
	 * scroll position. It is cleared on touch down and by gotoLocation. It is set again on touch
	 * up (unless layout flag bit 0 is set), by scrollToLocation once a target is reached, and by
	 * updateLayout.
	 */
	boolean drawEnabled = true;
	int bufferSize = 49152;
	int pendingPage = -1;
	/**
	 * Back-navigation stack of HistoryEntry objects. gotoLocation pushes the view it leaves when
	 * asked to remember it, backPressed pops and restores one, and closeDoc clears it.
	 */
	Stack history = new Stack<>();
	PagePosition lastPagePoint = new PagePosition();
	/**
	 * Holds one of the MODE_ constants below, or 1, which confirmSelection sets while an
	 * annotation block is selected. It decides how onTouchEvent, onTrackballEvent, the key
	 * handlers and onDraw treat input and selection handles.
	 */
	int touchMode = 0;
	Point focusPoint = new Point();
	boolean dragging = false;
	boolean moved = false;
	/**
	 * Screen position of the folding page corner while the page curl is drawn; curlPage moves it
	 * along its path and onDraw keeps it inside curlRect.
	 */
	Point cornerPoint = new Point();
	Point anchorPoint = new Point();
	int selectionState = 0;
	/**
	 * Start and moving end of a text selection, in page coordinates (getPagePoint results); the
	 * document's block geometry is computed between these two points.
	 */
	Point dragOrigin = new Point();
	Point dragPoint = new Point();
	Point scrollPoint = new Point();
	Point touchPoint = new Point();
	int flingDirection = 0;
	boolean cancelled = false;

    /**
     * Receives the view's delayed messages. onTouchEvent removes pending message 0 on every down
     * and up event, and on every event while pendingCount is non-zero.
     */
    Handler handler = new LongPressHandler(this);
	long lastFrameTime = -1L;
	/**
	 * Frames drawn since fpsStartTime. invalidate logs the frame rate about once a second and then
	 * restarts both values.
	 */
	long frameCount = 0L;
	Context context;
	Resources resources;
	SurfaceHolder holder;
	GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;
	Bitmap selectionStartHandle;
	Bitmap selectionEndHandle;

	/**
	 * Set when scrollToPage starts an animated scroll to a page. While it is set, clampScroll with
	 * fixedScrollPos skips its first-to-last-page range and keeps the default extent range.
	 */
	boolean pageFitted;
	/**
	 * Signed counts of consecutive trackball scroll steps along x and y for accumulateScroll; a
	 * change of direction restarts the count from zero.
	 */
	int flingX;
	int flingY;
	PopupBar popupBar;
	/**
	 * True while curlPage runs its animation loop.
	 */
	boolean curling;
	/**
	 * Bitmaps for the page curl. curlBackBitmap fills the whole view, and curlFrontBitmap is drawn
	 * on the unfolded part and mirrored onto the fold. curlPage uses the renderer's live bitmap
	 * for one and a copy for the other, swapped by direction.
	 */
	Bitmap curlFrontBitmap;
	Bitmap curlBackBitmap;
	/**
	 * Screen area the curl is drawn in: the whole visible area in reflow mode, otherwise the
	 * current page's rectangle shifted by the scroll position.
	 */
	RectF curlRect;
	int savedOrientation;
	/**
	 * While true, onDraw passes false for clearOld. The dismiss listener in showMessage clears it.
	 */
	boolean busy;
	Toast toast;
	/**
	 * Text range to highlight when no search is running. scrollToLocation sets it for kind 2
	 * targets, and gotoPage clears it when the page changes.
	 */
	BlockerSelection findRange;
	/**
	 * Background thread computing link items in calcLinks. It is non-null only while it runs, so
	 * at most one is started, and closeDoc joins it.
	 */
	Thread animThread;
	/**
	 * Animated scroll shared by page snapping, screenful scrolling and key navigation; scrollDelta
	 * refuses some kinds of scroll while it runs.
	 */
	ScrollAnimator scroller = new ScrollAnimator(this);
	boolean allowLoad = true;
	int 		maxBitmapBytes = 0xC000;
	/**
	 * Link items of the current page, indexed by selectedIndex. Helpers such as isPageVisible and
	 * findNextVisiblePage take an index into this set, despite their page names.
	 */
	PageItems 			linkSet = new PageItems(this);
	/**
	 * Turns on page-curl page turns. onTouchEvent then ignores touches unless zoomLocked is set,
	 * turnToPage animates with curlPage, and onDraw draws the fold.
	 */
	boolean				curlEnabled = false;
	/**
	 * Bottom-right corner of curlRect, where the curl starts.
	 */
	Point				curlEndPoint=new Point();
	/**
	 * Layer that gets touches before the view and draws above or below the cached pages. getZOrder
	 * tells which tool it is, as the casts in this class show: 1 PointTool, 2 ShapeLayer, 3
	 * FreehandTool, 4 PageTouchHandler. getPriority is subtracted from the view height (see
	 * getVisibleHeight).
	 */
	public RenderLayer controller;
	/**
	 * Search state and results; onDraw tints every result while a search runs, and the current
	 * result is drawn stronger and framed.
	 */
	SearchNavigator blockerList;
	/**
	 * Text block under the finger in MODE_ANNOT_DRAG; confirmSelection and onDraw give it priority
	 * over dragSelection.
	 */
	TextBlock annotSelection;
	boolean scrollEnabled = true;
	/** A scroll was running when the finger went down. */
	boolean wasScrolling;
	/** When a pinch ended; the fling or tap that follows it is ignored. */
	long lastInteractionTime;
	/**
	 * Index into linkSet of the link focused with the trackball, or -1. The Enter and centre keys
	 * follow it on key up.
	 */
	int selectedIndex = -1;
	Toast ttsToast;
	/**
	 * Set while onInit has fixed the screen orientation for read-aloud; cancelTTS then restores
	 * savedOrientation.
	 */
	boolean orientationLocked;
	
	/**
	 * Allows gotoLocation to push history and backPressed to restore it; initView turns it on.
	 */
	boolean historyEnabled;
	/**
	 * True between the press and the release of the centre or Enter key on a focused link, so that
	 * onDraw draws that link as pressed.
	 */
	boolean navigating;
    /**
     * Set when volume-up pauses read-aloud, so that the key down is consumed; the volume-up key up
     * clears it.
     */
    boolean resumed;
    /**
     * Set while invalidate has a delayed redraw posted, so a burst of calls posts only one.
     */
    boolean frameScheduled;
    boolean notesPresent = false;
    long fpsStartTime = -1L;
    PopupBar editBar;
    Bitmap bitmap;
    /**
     * While non-zero, the gesture detector gets no events and onDraw passes false for clearOld.
     */
    int pendingCount = 0;

    /**
     * Bitmap selection handles. When leftHandle is set, onDraw draws these bitmaps and
     * onTouchEvent sizes the hit area from 13 dp. Otherwise both use round handles sized from the
     * screen DPI.
     */
    Bitmap leftHandle;
    Bitmap rightHandle;
    /**
     * Its y gives the right-edge end of the movement line from which onDraw derives the curl fold.
     */
    Point edgePoint = new Point();
	boolean suspended;
    /**
     * When curlEnabled is on, touches are handled only while this is set.
     */
    boolean zoomLocked = false; 
    
    /**
     * Scroll position when the last touch went down.
     */
    PagePosition lastViewport = new PagePosition();
    
    /**
     * Values of touchMode. MODE_TEXT_DRAG shows a selection with handles. MODE_ANNOT_DRAG picks
     * text blocks under the finger. MODE_DRAG extends a selection as the finger moves.
     * MODE_TABLE_SELECT selects at the finger. MODE_MULTI_COLUMN_SELECT and MODE_ZOOM_MODE move a
     * cursor with the trackball, the latter with its origin fixed.
     */
    static final int MODE_NONE = 0; 
    static final int MODE_TEXT_DRAG = 2;
    static final int MODE_ANNOT_DRAG = 3;
    static final int MODE_DRAG = 4;
    static final int MODE_TABLE_SELECT = 5;
    static final int MODE_MULTI_COLUMN_SELECT = 6;
    static final int MODE_ZOOM_MODE = 7;
    /**
     * Time of the last touch down; a touch held longer than the tap timeout schedules one more
     * redraw on release.
     */
    long touchDownTime;
    /**
     * Screen distance from the finger to the grabbed selection end. It is added to every move, so
     * the end stays where it was grabbed instead of jumping under the finger.
     */
    Point touchOffset = new Point();
    /**
     * When set, every event up to and including the next up is swallowed; that up clears it.
     */
    boolean touchConsumed;
    /**
     * ttsState values set by speakText and by the volume-up key.
     */
    static final int TTS_IS_RUNNING = 2;
    static final int TTS_IS_PAUSED = 1;
    /**
     * Set during the animation loop in performZoom(int, Point); interceptScroll then stops
     * scrollDelta from turning pages or screens.
     */
    boolean zoomAnimating;
    /**
     * scrollDelta ignores trackball scrolls (reason 7) until this time. It is set 500 ms ahead
     * whenever scrollDelta makes a screenful move or a page turn.
     */
    long scrollBlockUntil;
    /**
     * Set by scrollDelta just before it calls syncVisiblePage.
     */
    boolean pageSyncPending = true;
	/**
	 * Tool chosen by setDrawMode: 0 none, 1 note, 2 freehand, 3 to 6 the ShapeLayer kinds 0 to 3,
	 * and 7 text box. The colour and thickness pickers and processText read it.
	 */
	int drawMode;
	/**
	 * Colour for search hits and findRange; drawBlockRegion replaces its alpha.
	 */
	int findColor = 49152;

	/**
	 * Registers for surface callbacks, creates the plain layer, the search navigator and the
	 * gesture detectors, and loads the two handle bitmaps. Long press is turned off in the gesture
	 * detector, and from API 19 so is quick scale, so a double tap and drag does not start a zoom.
	 */
	@TargetApi(19)
	public RenderView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		resources = context.getApplicationContext().getResources();
		holder = getHolder();
		holder.addCallback(this);
		setScrollbarFadingEnabled(true);
		setFocusableInTouchMode(true);
		controller = new RenderLayer(this);
		blockerList = new SearchNavigator(this);
		gestureDetector = new GestureDetector(context, new RenderViewGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		if (Build.VERSION.SDK_INT >= 19) {
			scaleDetector.setQuickScaleEnabled(false);
		}
		selectionStartHandle = BitmapFactory.decodeResource(resources, com.tf.thinkdroid.amlite.R.drawable.tfp_text_select_handle_left);
		selectionEndHandle = BitmapFactory.decodeResource(resources, com.tf.thinkdroid.amlite.R.drawable.tfp_text_select_handle_right);
	}

	/**
	 * Stores 5 in selectionState and returns it; the state argument is not read.
	 */
	static int setAnchorState(RenderView view, int state) {
		view.selectionState = 5;
		return 5;
	}

	/**
	 * Builds the page-to-screen transform for a page. In reflow mode it is a plain shift by the
	 * page rectangle minus the scroll position. Otherwise it scales, rotates about the origin,
	 * then shifts so the rotated page lands in its rectangle. At 90 degrees a point (x, y) becomes
	 * (-y, x), so the shift adds pageRect.width to bring the negative x range back onto the page.
	 */
	private Matrix getPageMatrix(int page) {
		PageRect pageRect = viewState.renderer.getPageRectAt(page);
		Matrix matrix = new Matrix();
		if (viewState.reflowMode) {
			matrix.postTranslate(pageRect.x - viewState.scrollPos.x, pageRect.y - viewState.scrollPos.y);
		} else {
			// Page cells are measured at refWidth; the renderer draws them at scaleX.
			matrix.postScale((float) viewState.renderer.scaleX / viewState.renderer.refWidth,
					(float) viewState.renderer.scaleY / viewState.renderer.refHeight);
			// The rotation is applied before the shift, so each angle needs its own offset: 180
			// adds both width and height, and 270 (which maps (x, y) to (y, -x)) adds only the
			// height.
			matrix.postRotate(viewState.rotation);
			if (viewState.rotation == 0) {
				matrix.postTranslate(pageRect.x - viewState.scrollPos.x, pageRect.y - viewState.scrollPos.y);
			} else if (viewState.rotation == 90) {
				matrix.postTranslate(pageRect.x + pageRect.width - viewState.scrollPos.x,
						pageRect.y - viewState.scrollPos.y);
			} else if (viewState.rotation == 180) {
				float dx = pageRect.x + pageRect.width - viewState.scrollPos.x;
				int top = pageRect.y;
				matrix.postTranslate(dx, pageRect.height + top - viewState.scrollPos.y);
			} else if (viewState.rotation == 270) {
				float dx = pageRect.x - viewState.scrollPos.x;
				int top = pageRect.y;
				matrix.postTranslate(dx, pageRect.height + top - viewState.scrollPos.y);
			}
		}
		return matrix;
	}

	/**
	 * Projects (px, py) onto the infinite line through (x1, y1) and (x2, y2). The result is not
	 * clamped to the segment. For line (0,0)-(10,0) and point (3,5): t = 30 / 100 = 0.3, giving
	 * (3, 0). If both line points coincide, the denominator is zero.
	 */
	private static PointF projectOntoLine(float x1, float y1, float x2,
			float y2, float px, float py) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		float t = (dx * (px - x1) + dy * (py - y1)) /
				(dx * dx + dy * dy);
		return new PointF(x1 + dx * t, y1 + dy * t);
	}

	/**
	 * Clears annotationPopup and returns null so a caller can assign the result; the bar argument
	 * is not read.
	 */
	static PopupBar clearAnnotationPopup(RenderView view, PopupBar bar) {
		view.annotationPopup = null;
		return null;
	}

	/**
	 * Hit-tests the annotations of the current page at the touch point, from the last element to
	 * the first, so the one drawn on top wins. It returns null when annotations are off, the page
	 * has none, or none contains the point. It also returns null when the top hit is neither
	 * editable nor allowed by the document's edit permission; a toast then explains, and the
	 * annotations below are not tried.
	 */
	static Annotation2 findAnnotationAt(RenderView view, MotionEvent event) {
		if (view.viewState != null && view.viewState.annotationsEnabled && view.viewState.document != null) {
			AnnotSession annotations = view.viewState.document.annotationManager;
			if (view.viewState.renderer != null && AnnotSession.isEnabled()
					&& annotations.hasAnnotations(view.viewState.currentPage)) {
				// eventToPagePoint converts the screen touch into page coordinates, which
				// Annotation2.contains works in.
				Point point = view.eventToPagePoint(view.viewState.currentPage, event);
				Vector pageAnnotations = annotations.getAnnotations(view.viewState.currentPage, true);
				for (int i = pageAnnotations.size() - 1; i >= 0; i--) {
					Annotation2 annotation = (Annotation2) pageAnnotations.elementAt(i);
					if (annotation.isVisible() && annotation.contains(point.x, point.y, view.viewState.reflowMode)) {
						if (!annotation.isEditable() && !view.viewState.document.hasEditPermission()) {
							AppUtils.showToast(view.getContext(), com.tf.thinkdroid.amlite.R.string.tfp_security_comments, false);
							break;
						}
						return annotation;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same pattern as clearAnnotationPopup, for loadThread.
	 */
	static Thread clearLoadThread(RenderView view, Thread thread) {
		view.loadThread = null;
		return null;
	}

	/**
	 * Returns the rectangles of a region that show at least partly in the visible area of the
	 * current page, ignoring overlaps of 2 px or less in either direction. Example: a rect mapped
	 * to x 790..900 in an 800 px wide view overlaps 10 px and is kept if the overlap is also over
	 * 2 px tall.
	 */
	private Vector getVisiblePageRects(BlockRegion blockregion) {
		Vector visibleRects = new Vector();
		if (viewState.renderer != null) {
			RectF visibleArea = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
			Matrix matrix = getPageMatrix(viewState.currentPage);
			RectF screenRect = new RectF();
			Vector pagerects = blockregion.rects;
			int i = pagerects.size();
			for (int j = 0; j < i; j++) {
				PageRect pagerect = (PageRect) pagerects.elementAt(j);
				matrix.mapRect(screenRect, pagerect.toRectF());
				// intersect() overwrites its receiver, so test against a fresh copy of the visible area
				RectF visible = new RectF(visibleArea);
				if (visible.intersect(screenRect) && visible.width() > 2F &&
						visible.height() > 2F)
					visibleRects.addElement(pagerect);
			}
		}
		return visibleRects;
	}

	/**
	 * Creates an annotation of the given type from the active geometry and adds it to the
	 * document. The geometry comes from the drag selection (its rects and quads) or from the
	 * current tool: freehand strokes, a note's start point as a zero-size rect, or a shape's
	 * rectangle. It must be read before cancelSelection and tryRestore, which clear the selection
	 * and replace the tool with the plain layer. Without geometry nothing is added, but the view
	 * is still refreshed.
	 */
	private void createAnnotation(int type, String contents, String author) {
		Vector quads = null;
		Vector rects;
		if (dragSelection != null) {
			BlockRegion blockregion = viewState.document.getBlockBounds(dragSelection, true,
					false, viewState.currentPage);
			rects = blockregion.rects;
			quads = blockregion.quads;
		} else if (controller.getZOrder() == 3) {
			Vector strokes = ((FreehandTool) controller).strokes;
			if (strokes != null && !strokes.isEmpty()) {
				rects = new Vector();
				Enumeration enumeration = strokes.elements();
				while (enumeration.hasMoreElements()) {
					// Each element is itself a stroke vector, so for freehand annotations rects
					// holds strokes, not PageRects.
					rects.addElement((Vector) enumeration.nextElement());
				}
			} else {
				rects = null;
			}
		} else if (controller.getZOrder() == 1) {//text annot
			Point point = ((PointTool) controller).startPoint;
			rects = new Vector();
			rects.addElement(new PageRect(point.x, point.y, 0, 0));
		} else if (controller.getZOrder() == 2) {
			PageRect pagerect = ((ShapeLayer) controller).getRect();
			rects = new Vector();
			rects.addElement(pagerect);
		} else {
			rects = null;
		}
		// Both calls run even when rects is null, so a creation with no geometry still ends the
		// selection and the tool.
		cancelSelection(false);
		tryRestore(false);
		if (rects != null) {
			int page = viewState.currentPage;
			// Colour per type. Types 1 to 4 read the same preference keys that saveAnnotationColor
			// writes, types 7 and 18 have their own settings, and all other types share the
			// drawing colour.
			int color;
			switch (type) {
			case 1:
				color = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_sticky_note_color", -256);
				break;

			case 2:
				color = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_highlight_color", -256);
				break;

			case 3:
				color = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_underline_color", -16711936);
				break;

			case 4:
				color = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_cross_out_color", -65536);
				break;

			case 7:
				color = AppSettings.getTextBoxTextColor(getContext());
				break;

			case 18:
				color = AppSettings.getFreehandColor(getContext());
				break;

			default:
				color = AppSettings.getDrawingColor(getContext());
				break;
			}
			// Fill colour and font size apply only to text boxes (type 7). The width is the text
			// box border width, the freehand width for type 18, or the drawing width.
			Annotation2 annotation = Annotation2.create(type, contents, "",
					rects, quads, page, color,
					type != 7 ? 0 : AppSettings
							.getTextBoxFillColor(getContext()),
					type != 7 ? 0.0F : PreferenceManager
							.getDefaultSharedPreferences(getContext())
							.getFloat("tfp_text_box_font_size", 16F),
					type != 7 ? type != 18 ? AppSettings
							.getDrawingWidth(getContext())
							: AppSettings.getFreehandWidth(getContext())
							: AppSettings.getTextBoxBorderWidth(getContext()),
					viewState.document.annotationManager);
			viewState.document.annotationManager.add(annotation);
			annotation.setAuthor(author);
			// In reflow mode the block page is laid out again so the new annotation shows.
			// Otherwise a visible, unlocked annotation is opened in PageTouchHandler, together
			// with its popup.
			if (viewState.reflowMode)
				viewState.renderer.setBlockPage(viewState.readingMode, viewState.currentPage, getWidth(), getHeight(), true);
			else if (annotation.isVisible() && !annotation.isLocked()) {
				controller = new PageTouchHandler(this, annotation, true);
				showContextPopup();
			}
		}
		// Makes the renderer redraw every cached page, re-sends the scroll position and page
		// message, then updates the sibling views.
		viewState.renderer.invalidateAll(true);
		viewState.renderer.setZoomAndPageInternal(null, viewState.scrollPos, getPageMsg(), true, false);
		updateSiblingViews(true);
	}

	/**
	 * Outlines the region's rects as one shape, drawing the stroke with MULTIPLY at full alpha.
	 * When fill is set, a half-alpha normal fill follows.
	 */
	private void drawBlockerRegion(Canvas canvas, BlockRegion blockregion, int color,
			boolean fill) {
		Region region = new Region();
		Object previous = null;
		for (Enumeration enumeration = blockregion.rects
				.elements(); enumeration.hasMoreElements();) {
			Rect screenRect = getScreenRect(viewState.currentPage, (PageRect)
					enumeration.nextElement());
			Rect rect;
			// When the rect overlaps the previous one horizontally, it is stretched vertically to
			// meet it, so the lines of a selection merge into one outline. Example: previous
			// (10,0,50,20) and next (30,25,80,45) give (30,20,80,45), which closes the 5 px gap.
			if (previous == null || screenRect.right < ((Rect) (previous)).left ||
					screenRect.left > ((Rect) (previous)).right)
				rect = screenRect;
			else// bridge the gap to the previous rect when they overlap horizontally
				rect = new Rect(screenRect.left, Math.min(screenRect.top, ((Rect) (previous)).bottom),
						screenRect.right, Math.max(screenRect.bottom, ((Rect) (previous)).top));
			region.union(rect);
			previous = screenRect;
		}

		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		paint.setColor(color);
		paint.setAlpha(255);
		int strokeWidth = AppUtils.dpToPx(context, 3);
		paint.setPathEffect(new CornerPathEffect(strokeWidth));
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		// The outline of the union is stroked with corners rounded by the stroke width.
		Path path = region.getBoundaryPath();
		canvas.drawPath(path, paint);
		if (fill) {
			paint.setXfermode(null);
			paint.setAlpha(128);
			paint.setStyle(android.graphics.Paint.Style.FILL);
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Places a toast at the top right, or at the top left for right-to-left languages, 13 dp and
	 * 11 dp in from the corner and below the action bar. When the view with the listed id on that
	 * side is shown, the horizontal margin grows by its width so the toast stays clear of it.
	 */
	private void positionToast(Toast toast) {
		int marginLeft = AppUtils.dpToPx(context, 13);
		int marginTop = AppUtils.dpToPx(context, 11);
		int gravity;
		RenderScreen screen = (RenderScreen) context;
		int actionBarHeight = screen.getActionBarHeight();
		marginTop += actionBarHeight;
		if (AppUtils.isRtlLanguage()) {
			gravity = Gravity.TOP | Gravity.LEFT;
			View layout = ((Activity) context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_gallery_land);
			if (layout != null && layout.getVisibility() == View.VISIBLE) {
				marginLeft += layout.getWidth();
			}
		} else {
			gravity = Gravity.TOP | Gravity.RIGHT;
			View layout = ((Activity) context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_search_tablet_land);
			if (layout != null && layout.getVisibility() == View.VISIBLE) {
				marginLeft += layout.getWidth();
			}
		}
		toast.setGravity(gravity, marginLeft, marginTop);
		toast.show();
	}

	/**
	 * Applies one pinch step. pinchZoom is multiplied and clamped first; for example, 1000 times
	 * 1.1 gives 1100 within the limits. In reflow mode only the reflow levels exist, so the
	 * nearest one is picked (the first on a tie), and the layout is rebuilt only when that level
	 * differs from the current one. Example: levels {500, 1000, 2000} and pinch 1400 give
	 * distances 900, 400 and 600, so 1000 is chosen.
	 */
	static void applyScale(RenderView view, float factor) {
		view.pinchZoom = Math.round(view.pinchZoom * factor);
		if (view.pinchZoom < view.minZoom) {
			view.pinchZoom = view.minZoom;
		} else if (view.pinchZoom > view.maxZoom) {
			view.pinchZoom = view.maxZoom;
		}
		if (view.viewState.reflowMode) {
			// snap to the nearest available reflow zoom level
			int nearestZoom = view.viewState.reflowZoom;
			int nearestDistance = Integer.MAX_VALUE;
			for (int i = 0; i < view.viewState.reflowZoomLevels.length; i++) {
				int distance = Math.abs(view.viewState.reflowZoomLevels[i] - view.pinchZoom);
				if (distance < nearestDistance) {
					nearestZoom = view.viewState.reflowZoomLevels[i];
					nearestDistance = distance;
				}
			}
			if (nearestZoom != view.viewState.reflowZoom) {
				view.calcView(true, nearestZoom, null, 0);
				view.viewState.renderer.invalidateAll(true);
				view.viewState.renderer.setZoomAndPageInternal(null, view.viewState.scrollPos, view.getPageMsg(), true, false);
			}
		} else if (view.pinchZoom != view.viewState.zoomLevel) {
			// focusPoint is in screen pixels; calcView mode 3 keeps the page spot under it in
			// place.
			view.calcView(false, view.pinchZoom, new PagePosition(view.focusPoint.x, view.focusPoint.y), 3);
			view.invalidate();
		}
	}

	/**
	 * Remembers a colour as the default for new annotations of the type, under the same keys and
	 * settings that createAnnotation reads.
	 */
	static void saveAnnotationColor(RenderView view, int type, int color) {
		switch (type) {
		case 1:
			PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
					.putInt("tfp_sticky_note_color", color).commit();
			break;
		case 2:
			PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
					.putInt("tfp_highlight_color", color).commit();
			break;
		case 3:
			PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
					.putInt("tfp_underline_color", color).commit();
			break;
		case 4:
			PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
					.putInt("tfp_cross_out_color", color).commit();
			break;
		case 7:
			AppSettings.setTextBoxTextColor(view.getContext(), color);
			break;
		case 18:
			AppSettings.setFreehandColor(view.getContext(), color);
			break;
		default:
			AppSettings.setDrawingColor(view.getContext(), color);
			break;
		}
	}

	/**
	 * Static entry point for the helper classes; the last argument is not read.
	 */
	static void addAnnotation(RenderView view, int type, String contents, String author, int unused) {
		view.createAnnotation(type, contents, author);
	}

	/**
	 * Shows a font size dialog, only for text box (FreeTextAnnotation) annotations. The sizes are
	 * offered as a list, with 10.5 formatted by the locale so its decimal separator matches the
	 * NumberFormat that FontSizeOkListener parses with.
	 */
	static void showFontSizeDialog(RenderView view, Annotation2 annotation) {
		if (annotation instanceof FreeTextAnnotation) {
			Resources resources = view.context.getResources();
			AlertDialog.Builder builder = new AlertDialog.Builder(view.context);
			View layout = LayoutInflater.from(view.context).inflate(R.layout.tfp_font_size, null);
			ArrayList<String> sizes = new ArrayList<>();
			NumberFormat format = NumberFormat.getInstance();
			sizes.add("8");
			sizes.add("9");
			sizes.add("10");
			sizes.add(format.format(10.5));
			sizes.add("11");
			sizes.add("12");
			sizes.add("14");
			sizes.add("16");
			sizes.add("18");
			sizes.add("20");
			sizes.add("24");
			sizes.add("28");
			sizes.add("32");
			sizes.add("36");
			sizes.add("40");
			sizes.add("44");
			sizes.add("48");
			sizes.add("54");
			sizes.add("60");
			sizes.add("66");
			sizes.add("72");
			sizes.add("80");
			sizes.add("88");
			sizes.add("96");
			ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(),
					android.R.layout.simple_dropdown_item_1line, sizes);
			AutoCompleteTextView sizeField = (AutoCompleteTextView) layout.findViewById(com.tf.thinkdroid.amlite.R.id.tfp_size_edit);
			sizeField.setAdapter(adapter);
			// A threshold of 100 characters keeps typing from opening the list; the arrow button
			// opens it with showDropDown.
			sizeField.setThreshold(100);
			sizeField.setText(format.format(((FreeTextAnnotation) annotation).getFontSize()));
			// The current size is shown selected, so typing replaces it.
			sizeField.selectAll();
			((ImageButton) layout.findViewById(com.tf.thinkdroid.amlite.R.id.tfp_arrow_down_btn))
					.setOnClickListener(new FontSizeButtonListener(view, sizeField));
			builder.setView(layout);
			builder.setTitle(resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_font_size));
			builder.setPositiveButton(resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_ok),
					new FontSizeOkListener(view, format, sizeField, annotation));
			builder.setNegativeButton(resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_cancel), new FontSizeCancelListener(view));
			// The key listener needs the shown dialog in order to press its OK button. Dismissing
			// the dialog shows the annotation's popup again.
			AlertDialog dialog = builder.show();
			dialog.setOnDismissListener(new FontSizeDialogDismissListener(view));
			sizeField.setOnKeyListener(new FontSizeKeyListener(view, dialog));
		}
	}

	/**
	 * Opens the colour picker for an annotation. Type 2 edits the fill colour, for which the
	 * picker allows alpha; any other type edits the line colour.
	 */
	static void showColorDialog(RenderView view, Annotation2 annotation, int type) {
		boolean fill;
		if (type == 2) {
			fill = true;
		} else {
			fill = false;
		}
		int color = fill ? annotation.getFillColor().intValue() : annotation.getColor().intValue();
		int titleId = fill ? com.tf.thinkdroid.amlite.R.string.tfp_misc_fill_color : com.tf.thinkdroid.amlite.R.string.tfp_misc_color;
		ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), view.resources.getString(titleId), color,
				fill, new AnnotationColorListener(view, type, annotation));
		dialog.setOnDismissListener(new ColorDialogDismissListener(view));
		dialog.show();
	}

	static void dispatchText(RenderView view, String text) {
		view.processText(text);
	}

	/** Text may be selected by dragging. */
	static boolean isDragAllowed(RenderView view) {
		return view.viewState.textSelectable;
	}

	static void setTouchMode(RenderView view, int mode) {
		view.touchMode = mode;
	}

	/**
	 * Tells what a drawing tool made and makes it an annotation of that kind, with the text as
	 * its contents; the annotation takes its colour from the settings.
	 */
	static void postNotification(RenderView view, int kind, String message, String text, int color) {
		view.showActionMessage(kind, message, text);
		view.createAnnotation(kind, text != null ? text : "", null);
	}

	/**
	 * Read aloud in reflow mode: the text of the screenful after the one spoken (the one
	 * scrollScreenful moves to), whose position becomes the one speech has reached.
	 */
	static String getNextSentence(RenderView view, boolean next) {
		// ttsPosition moves one sentence forward before the screen text is read, so it marks the
		// position that read-aloud has reached.
		view.viewState.ttsPosition = view.viewState.ttsReader.nextSentence(view.viewState.ttsPosition);
		return view.getVisibleText(next);
	}

	static void speakText(RenderView view, String text) {
		view.speakText(text);
	}

	/**
	 * Read aloud goes on to the next page: in this state continueTTS speaks the page, from its
	 * top, once it is shown.
	 */
	static void speakNextPage(RenderView view, int state) {
		view.ttsState = state;
		view.viewState.ttsPosition = null;
	}

	/**
	 * Clamps viewState.scrollPos to the range the layout allows; by default that is the page
	 * extent minus the view size. In reading page mode it snaps to a screen start: fixedScrollPos
	 * allows the span from the first screen to the last, otherwise min and max are both the last
	 * start at or before the current position. In fixed page mode the current page is kept in view
	 * with a 5 px margin, or, with fixedScrollPos and no pageFitted, the range spans all pages.
	 * newScroll may widen the vertical range.
	 */
	private void clampScroll(PagePosition newScroll, boolean fixedScrollPos) {
    	PagePosition scroll = viewState.renderer.getPageExtent();
   		int scrollMinY = 0, scrollMaxY;
   		int scrollMinX = 0, scrollMaxX;

   		int w = getWidth(), h = getVisibleHeight();

   		scrollMinY = 0;
   		scrollMinX = 0;
		// Example: an extent 2400 wide in an 800 px view allows x from 0 to 1600; an extent
		// smaller than the view gives 0..0.
		scrollMaxX = Math.max(0, scroll.x - w);    				
		scrollMaxY = Math.max(0, scroll.y - h);

    	if (isReadingPageMode()) {
    		PagePosition topLeft = viewState.renderer.getFirstScreenPosition();
    		PagePosition bottomRight;
    		if (fixedScrollPos) {
    			bottomRight = viewState.renderer.getLastScreenPosition();
    			scrollMinX = topLeft.x;
    			scrollMinY = topLeft.y;
    			scrollMaxX = bottomRight.x;
    			scrollMaxY = bottomRight.y;
    		} else if (isVerticalScroll()) {
    			// Snap to the last screen that starts at or above the current scroll position
    			PagePosition pp = viewState.renderer.getNextScrollPoint(topLeft);
    			scrollMinY = topLeft.y;
    			scrollMaxY = topLeft.y;
    			while (pp != null) {
    				if (pp.y <= viewState.scrollPos.y) {
    	   				scrollMinY = pp.y;
    	   				scrollMaxY = pp.y;
    				}
   					pp = viewState.renderer.getNextScrollPoint(pp);
    			}
    		} else {
    			// Snap to the last screen that starts at or left of the current scroll position
    			PagePosition pp = viewState.renderer.getNextScrollPoint(topLeft);
    			scrollMinX = topLeft.x;
       			
    			while (pp != null) {
    				if (pp.x <= viewState.scrollPos.x) {
    	   				scrollMinX = pp.x;
    				}
					pp = viewState.renderer.getNextScrollPoint(pp);
    			}
    			// Horizontal reading pins x at the chosen screen start; y keeps its default range.
    			scrollMaxX = scrollMinX;
    		}
    		
    		
    	} else if (isFixedPageMode()) {

    		// When the page is narrower than the view, both x limits centre it. When it is wider,
    		// the position is pulled back only once a page edge plus 5 px has moved inside the
    		// view. Example: view 800 and a page 600 wide at x 1000 give min = max = 900.
    		if (!fixedScrollPos) {
    			PageRect pageRect = viewState.renderer.getPageRectAt(viewState.currentPage);
    			if (isHorizontalScroll()) {
    	    		if (pageRect.width > w) {
    	    			if (pageRect.x - 5 > viewState.scrollPos.x) {
    	    				scrollMinX = pageRect.x - 5;
    	    				scrollMaxX = pageRect.x - 5;
    	    			}
    	    			else if (pageRect.x + pageRect.width + 5< viewState.scrollPos.x + w) {
    	    				scrollMinX = pageRect.x + pageRect.width + 5 - w;
    	    				scrollMaxX = pageRect.x + pageRect.width + 5 - w;
    	    			}
    	    		}
    	    		else {
        				scrollMinX = pageRect.x - (w - pageRect.width) / 2;
        				scrollMaxX = pageRect.x - (w - pageRect.width) / 2;
        			}
            		// Across the scroll axis the page may move until it is 5 px past its edges, or
            		// it is centred when shorter than the view, which is why the larger of half
            		// the slack and 5 is used.
            		scrollMinY = pageRect.y - Math.max((h - pageRect.height) / 2, 5);
            		scrollMaxY = pageRect.y + pageRect.height + Math.max((h - pageRect.height) / 2, 5) - h;
	    		}
    			else {
    				scrollMinX = pageRect.x - Math.max((w - pageRect.width) / 2, 5);
    				scrollMaxX = pageRect.x + pageRect.width + Math.max((w - pageRect.width) / 2, 5) - w;
    				if (pageRect.height <= h) {
        				scrollMinY = pageRect.y - (h - pageRect.height) / 2;
        				scrollMaxY = pageRect.y - (h - pageRect.height) / 2;
        			}
    				else {
    					if  (pageRect.y - 5 > viewState.scrollPos.y) {
    						scrollMinY = pageRect.y - 5;
    						scrollMaxY = pageRect.y - 5;
    					}
    					else {
    						if (pageRect.y + pageRect.height + 5 < viewState.scrollPos.y + h) {
        						scrollMinY = pageRect.y + pageRect.height + 5 - h;
    							scrollMaxY = pageRect.y + pageRect.height + 5 - h;
    						}
    					}
    				}
        		}
    		} else if (!pageFitted) {
    			// Range from the first page to the last along the scroll axis. Across it, the page
    			// at the scroll position limits movement in the same way as above.
    			PageRect topLeftFocus = viewState.renderer.getPageRectAt(viewState.renderer.findPageAtPoint(viewState.scrollPos));
    			PageRect firstPageRect = viewState.renderer.getPageRectAt(1);
    			PageRect lastPageRect = viewState.renderer.getPageRectAt(getNumPages());
    			if (isHorizontalScroll()) {
    	    		scrollMinX = firstPageRect.x - Math.max((w - firstPageRect.width) / 2, 5);
    	    		scrollMaxX = Math.max(0, lastPageRect.x + lastPageRect.width + Math.max((w - lastPageRect.width) / 2, 5) - w);
            		scrollMinY = topLeftFocus.y - Math.max((h - topLeftFocus.height) / 2, 5);
            		scrollMaxY = Math.max(0, topLeftFocus.y + topLeftFocus.height + Math.max((h - topLeftFocus.height) / 2, 5) - h);
            	}
    			else {
    	    		scrollMinX = topLeftFocus.x - Math.max((w - topLeftFocus.width) / 2, 5);
    	    		scrollMaxX = Math.max(0, topLeftFocus.x + topLeftFocus.width + Math.max((w - topLeftFocus.width) / 2, 5) - w);
        			scrollMinY = firstPageRect.y - Math.max((h - firstPageRect.height) / 2, 5);
        			scrollMaxY = Math.max(0, lastPageRect.y + lastPageRect.height + Math.max((h - lastPageRect.height) / 2, 5) - h);
        		}		
        	}
    	}
    	
    
    	// With a bottom bar (priority > 0) in horizontal layout, y is confined to the current
    	// page, and while no scroll animation runs the range is widened to include the previous y.
    	// In vertical layout without a bar, the previous y may exceed the normal maximum.
    	if (newScroll != null) {
			int newScrollFixCurlPriority = controller.getPriority();
			if (newScrollFixCurlPriority > 0 && isHorizontalScroll()) {
				PageRect pageRect = viewState.renderer.getPageRectAt(viewState.currentPage);
				if (pageRect.height < h) {
	    			// A page shorter than the visible height pins y to half the bar height.
	    			scrollMinY = (getHeight() - h)/2;
	    			scrollMaxY = (getHeight() - h)/2;
	    		} else {
					scrollMinY = pageRect.y - viewState.renderer.getPageGap();
					scrollMaxY = pageRect.y + pageRect.height + viewState.renderer.getPageGap() + 4 - h;
	    		}
				if (scroller.isFinished()) {
					scrollMinY = Math.min(newScroll.y, scrollMinY);
					scrollMaxY = Math.max(newScroll.y, scrollMaxY);
				}
			} else if (newScrollFixCurlPriority == 0  && isVerticalScroll()) {
				scrollMaxY = Math.max(newScroll.y, scrollMaxY);
			} 
    	}

		// Clamps in place; callers read the result from viewState.scrollPos.
		if (viewState.scrollPos.x < scrollMinX)
			viewState.scrollPos.x = scrollMinX;
		else if (viewState.scrollPos.x > scrollMaxX)
			viewState.scrollPos.x = scrollMaxX;

		if (viewState.scrollPos.y < scrollMinY)
			viewState.scrollPos.y = scrollMinY;
		else if (viewState.scrollPos.y > scrollMaxY)
			viewState.scrollPos.y = scrollMaxY;
    }
	
	/**
	 * Shows a message dialog; dismissing it clears busy, so onDraw can pass clearOld again.
	 */
	private void showMessage(String message) {
		RenameDialog d = new RenameDialog(getContext(), message, true, null);
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {	
			@Override public void onDismiss(DialogInterface dialog) {
				RenderView.this.busy = false;
			}
		});
		d.show();	
	}

    /**
     * Counts consecutive fling events in the same direction; returns true while
     * fewer than three have been seen in a direction that moves.
     */
    private boolean accumulateScroll(int scrollType, int xscroll, int yscroll) {
	    	boolean toReturn = false;
    	// Only trackball scrolls (type 7) are counted. Example: three steps with xscroll > 0 take
    	// flingX to 1, 2 and 3; the first two return true, and the third returns false and resets
    	// both counts. A step against the current sign first restarts that count at zero.
    	if (scrollType == 7) {
    		if (xscroll > 0) {
    			if (flingX < 0) flingX = 0;
    			flingX++;
    		} else if (xscroll < 0) {
    			if (flingX > 0)	flingX = 0;
    			flingX--;
    		}

    		if (yscroll > 0) {
    			if (flingY < 0) flingY = 0;
    			flingY++;
    		} else if (yscroll < 0) {
    			if (flingY > 0)	flingY = 0;
    			flingY--;
    		}
    		if (((xscroll != 0 && Math.abs(flingX) < 3)) || ((yscroll != 0 && Math.abs(flingY) < 3))) {
    			return true;
    		}
    	}
		flingX = flingY = 0;
    	return toReturn;
    }
    
    /**
     * Finds the offset to jump to, at most 3000 pixels away from the current
     * offset, or -1 if there is nothing to jump to.
     */
    private int findBoundaryPage(int curovset, boolean nextPage) {
    	int[] ovsetRangeMap = null;
    	int jumpTo = -1;
		Vector<Integer> pageOvsets;
    	int curOvset;
    	// Candidate offsets. In reflow mode these are the stored reflow offsets. Otherwise they
    	// are the renderer's left offset, its right offset if that is more than 200 past the left,
    	// and then the page offsets more than 200 past the right one. The first argument is not
    	// read; the current offset comes from viewState.
    	if (viewState.reflowMode) {	// flowing layout
    		ovsetRangeMap = viewState.reflowOffsets;
    		curOvset = viewState.reflowOffset;
    	} else {
    		pageOvsets = new Vector<Integer>();
    		int minx = viewState.renderer.getLeft(), miny;
    		miny = viewState.renderer.getRight();
    		pageOvsets.addElement(minx);
    		if (miny > minx+200) {
    			pageOvsets.addElement(miny);
    		}
    		miny += 200;
    		for (int i = 1; i < viewState.pageOffsets.length; i++) {
    			if (viewState.pageOffsets[i] > miny) {
    				pageOvsets.addElement(viewState.pageOffsets[i]);
    			}
    		}
    		ovsetRangeMap = new int[pageOvsets.size()];
    		for (int i = 0; i < ovsetRangeMap.length; i++) {
    			ovsetRangeMap[i] = pageOvsets.elementAt(i);
    		}
    		curOvset = viewState.pageOffset;
    	}
    	
    	if (nextPage) {
    		// Example: current 1000 and last candidate 2500 give min(4000, 2500) = 2500. Starting
    		// at 2500 instead, the result 2500 is not past the current offset, so -1 is returned.
    		jumpTo = Math.min(curOvset+3000, ovsetRangeMap[ovsetRangeMap.length-1]);
        	if (jumpTo <= curOvset) {
        		jumpTo = -1;
        	} 
    	} else {
    		jumpTo = Math.max(curOvset-3000, ovsetRangeMap[0]);
        	if (jumpTo >= curOvset) {
        		jumpTo = -1;
        	}
    	}
    	return jumpTo;
    }

    /**
     * Returns the index of the visible link item that contains the touched point, or -1.
     */
    int findLinkAt(MotionEvent event) {
    	if (viewState.renderer != null) {
    		float x = event.getX();
    		float y = event.getY();
    		Matrix pageMatrix = getPageMatrix(viewState.currentPage);
    		RectF d = new RectF();
    		int linkIndex = findFirstVisiblePage();
    		// Only link items currently on screen are tested, in index order; an item matches when
    		// any of its rects contains the point, and the first match wins.
    		while (linkIndex != -1) {
    			Enumeration iter = linkSet.getItem(linkIndex).rects.elements();
    			while (iter.hasMoreElements()) {
    				pageMatrix.mapRect(d, ((PageRect) iter.nextElement()).toRectF());
    				if (d.contains(x, y)) {
    					return linkIndex;
    				}
    			}
    			linkIndex = findNextVisiblePage(linkIndex);
    		}
    	}
    	return -1;
    }
    
    /**
     * Shows "p / n" in a single toast object reused across calls, so repeated page changes update
     * it instead of stacking new toasts.
     */
    @SuppressLint("ShowToast")
	private void showPageIndicator(int p) {
    	
    	if (toast == null) {
    		toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    	}
    	String str = Integer.toString(p)+" / "+Integer.toString(getNumPages());
    	toast.setText(str);
    	showToast(toast);
    }

    /**
     * Offers line widths for the annotation in a dialog. Text boxes get a no-border entry first,
     * so their list has seven items and other annotations get six; AnnotationThicknessListener
     * receives the chosen index.
     */
    private void showAnnotationMenu(final Annotation2 annot) {
    	String[] items = new String[annot.getType() == 7 ? 7 : 6];
    	int idx;
    	if (annot.getType() == 7) {
    		idx = 1;
    		items[0] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_no_border);
    	} else {
    		idx = 0;
    	}
    	items[idx++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_05_point);
    	items[idx++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_1_point);
    	items[idx++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_2_points);
    	items[idx++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_3_points);
    	items[idx++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_5_points);
    	items[idx] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_9_points);
    	AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    	builder.setTitle(com.tf.thinkdroid.amlite.R.string.tfp_misc_thickness);
    	builder.setItems(items, new AnnotationThicknessListener(this, annot));
    	builder.setOnCancelListener(new ContextPopupCancelListener(this));
    	builder.show();
    }
    
    /**
     * QUEUE_FLUSH replaces anything queued. The utterance id is what lets the engine report
     * completion to onUtteranceCompleted, where the next part is fetched. read-aloud is then
     * marked as speaking.
     */
    private void speakText(String text) {
    	tts.setOnUtteranceCompletedListener(this);
		HashMap<String, String> params = new HashMap<String, String>();
    	params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UID");
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
		ttsState = 2;
    }

	/**
	 * Shows the popup for the current text selection, anchored above the highest and below the
	 * lowest of its rects that show on screen. Rect.intersect clips each rect to the visible area,
	 * so the anchors use the clipped edges. If no rect is on screen, no popup appears.
	 */
	void showSelectionPopup(boolean forAnnotation) {
		Rect selectRect = new Rect(0, 0, getWidth(), getVisibleHeight());
		// Start values that any visible rect beats: the top anchor starts at the bottom of the
		// view and the bottom anchor at the top.
		int tx = selectRect.centerX(), ty = getVisibleHeight(), bx = selectRect.centerX(), by = 0;
		boolean createTopRect = true;

		Vector rectlist = viewState.document.getBlockBounds(dragSelection, false,
				viewState.reflowMode, viewState.currentPage).rects;
		Enumeration iter = rectlist.elements();
		while (iter.hasMoreElements()) {
			PageRect pagerect = (PageRect) iter.nextElement();
			Rect rect = getScreenRect(viewState.currentPage, pagerect);

			if (rect.intersect(selectRect)) {
				if (rect.top < ty) {
					tx = rect.centerX();
					ty = rect.top;
				}
				if (rect.bottom > by) {
					bx = rect.centerX();
					by = rect.bottom;
				}
				createTopRect = false;
			}
		}

		if (!createTopRect) {
			int[] ids = null;
			String[] labels = null;
			// For annotations the popup offers sticky note, underline and cross-out. Otherwise it
			// offers copy and search, with highlight and more added only when annotations are
			// available.
			if (forAnnotation) {
				ids = new int[] {
					com.tf.thinkdroid.amlite.R.string.tfp_misc_sticky_note,
					com.tf.thinkdroid.amlite.R.string.tfp_misc_underline,
					com.tf.thinkdroid.amlite.R.string.tfp_misc_crossout
				};
				labels = new String[] {
					"sticky",
					"underline",
					"crossout"
				};
			}

			if (ids == null) {
				int nbuttons = 2;
				if (AnnotSession.isAvailable() == true) {
					nbuttons += 2;
				}
				ids = new int[nbuttons];
				// labels always has four slots; with two buttons the last two stay null.
				labels = new String[4];
				int idx = 0;

				ids[idx] = com.tf.thinkdroid.amlite.R.string.tfp_misc_copy;
				labels[idx++] = "copy";
				if (AnnotSession.isAvailable() == true) {
					ids[idx] = com.tf.thinkdroid.amlite.R.string.tfp_misc_highlight;
					labels[idx++] = "highlight";
				}
				ids[idx] = com.tf.thinkdroid.amlite.R.string.tfp_misc_search;
				labels[idx++] = "search";
				if (AnnotSession.isAvailable() == true) {
					ids[idx] = com.tf.thinkdroid.amlite.R.string.tfp_misc_more;
					labels[idx++] = "more";
				}
			}

			popupBar = new PopupBar(this, ids, labels, false, 1, new SelectionPopupListener(this));
			if (popupBar != null) {
				// The dismiss listener clears popupBar, which isPopupBarVisible, backPressed and
				// onTouchEvent test.
				popupBar.setOnDismissListener(() -> popupBar = null);
				popupBar.showAtAnchor(new Point(tx, ty), new Point(bx, by));
			}
		}
	}

	/**
	 * Tells whether a page turn may be animated with a page curl.
	 */
	private boolean canCurlPage(int pageNo) {
		boolean canCurl = true;
		if (curlEnabled) {
			// In page layout, a page larger than the view in either dimension cannot curl; in
			// reflow mode any page can.
			if (!viewState.reflowMode) {
				PageRect pageRect = viewState.renderer.getPageRectAt(pageNo);
				if (pageRect.width > getWidth() || pageRect.height > getHeight()) {
					canCurl = false;
				}
			}
		} else {
			canCurl = false;
		}
		return canCurl;
	}

	/**
	 * Same value as MODE_NONE.
	 */
	static int defaultMode() {
		return 0;
	}
	
    /**
     * Index of the next on-screen link item after curpage, or -1 when none follows or when curpage
     * is -1.
     */
    private int findNextVisiblePage(int curpage) {
		int targetPage = -1;

		if (linkSet.hasItems()) {
			if (curpage!=-1) {
				int i, nPages = linkSet.getCount();
				for (i = curpage+1; i < nPages; i++) {
					if (isPageVisible(i)) {
						targetPage = i;
						break;
					}
				}
			}
		}
		return targetPage;
    }
    
    /**
     * Text for read-aloud. In reflow mode it selects the blocks between two screen corners
     * converted to page points: the current screen when all is false, otherwise the next screen
     * below (vertical layout) or to the right. In page layout it is the whole page's text. Null or
     * empty text becomes an empty string.
     */
    private String getVisibleText(boolean all) {
    	String s=null;
    	if (viewState.reflowMode) {
    		int w = getWidth();
    		int h = getHeight();
    		Point pt0, pt1;
    		if (isVerticalScroll()) {
    			if (all) {
    	        	 pt0 = getPagePoint(viewState.currentPage, 0.f, (float)h);
    	        	 pt1 = getPagePoint(viewState.currentPage, (float)w, (float)h*2);
    			} else {
	        		 pt0 = getPagePoint(viewState.currentPage, 0.f, 0.f);
	        		 pt1 = getPagePoint(viewState.currentPage, (float)w, (float)h);
    			}
    		} else {
	    			if (all) {
	   	        	 	pt0 = getPagePoint(viewState.currentPage, (float)w, 0.f);
	            	 	pt1 = getPagePoint(viewState.currentPage, (float)w*2, (float)h);
	    			} else {
	    				pt0 = getPagePoint(viewState.currentPage, 0.0f, 0.0f);
	    				pt1 = getPagePoint(viewState.currentPage, (float)w, (float)h);
	    			}
    		}

    		BlockerSelection result = viewState.document.getBlockGeometry(pt0, pt1, true, viewState.reflowMode, false, false, viewState.currentPage);
    		if (result != null) {
                s = viewState.document.getBlockBounds(result, true, viewState.reflowMode, viewState.currentPage).text;
    		}
    	} else {
    		s = viewState.document.getPageText(viewState.currentPage, null);
        }
    	if (s==null || s.length()<=0){
    		s = "";
    	}
    	return s;
    }

    /**
     * Follows link item anIndex. A destination action jumps to its page and point. A named action
     * goes to the first, previous, next or last page, clamped to the document; other names stay on
     * the current page. A URI opens in another app. Jumps go through gotoLocation with history, so
     * Back returns to the starting view.
     */
    final void handleAnnotation(int anIndex) {
		BlockRegion b = linkSet.getItem(anIndex);
		if (b.type == 3) { // action
			if (b.action instanceof DestinationAction) {
				LinkDestination d =
						new LinkDestination((DestinationAction) b.action, viewState.document);
				if (d.hasDestination()) {
					int pageno = d.resolvePage();
					// Kind 9 positions the view at a point on the page (see scrollToLocation).
					gotoLocation(pageno, 9, d.toPoint(), 0,
							true);
				}
			} else if (b.action instanceof NamedAction) {
				String namedAction = ((NamedAction) b.action).name;
				int newPageno = viewState.currentPage;
				if (namedAction.equals("FirstPage")) {
					newPageno = 1;
				} else if (namedAction.equals("PrevPage")) {
					newPageno = Math.max(1, viewState.currentPage - 1);
				} else if (namedAction.equals("NextPage")) {
					newPageno = Math.min(getNumPages(), viewState.currentPage + 1);
				} else if (namedAction.equals("LastPage")) {
					newPageno = getNumPages();
				}
				try {
					gotoLocation(newPageno, 9,
							new PagePosition(0, viewState.document.getPageTop(newPageno)), 0, true);
				} catch (BadPageNumException e) {
					e.printStackTrace();
				}
			}
		} else if (b.type == 4) { // URI
			String uri = b.uri;
			gotoURI(uri);
		}
    }

    /**
     * Moves to the next or previous screen or page, animating a page curl.
     */
    private void curlPage(boolean forward) {
    	int newPage = viewState.currentPage;
    	// Forward moves to the next screen in reflow mode when there is one, otherwise to the next
    	// page; backward mirrors this. A new page is centred horizontally before the animation
    	// starts.
    	if (forward) {
    		if (viewState.reflowMode && viewState.renderer.getNextScrollPoint(viewState.scrollPos) != null) {
    			curling = true;
    			curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			viewState.scrollPos = viewState.renderer.getNextScrollPoint(viewState.scrollPos);
    		} else if (viewState.currentPage < getNumPages()) {
    			curling = true;
    			if (viewState.reflowMode) {
    				curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			} else {
    				curlRect = viewState.renderer.getPageRectAt(viewState.currentPage).toRectF();
    				curlRect.offset(-viewState.scrollPos.x, -viewState.scrollPos.y);
    			}
    			newPage = viewState.currentPage + 1;
    			PageRect pageRect = viewState.renderer.getPageRectAt(newPage);
    			viewState.scrollPos.x = pageRect.x - (getWidth() - pageRect.width) / 2;
    		}
    		if (curling) {
    			// Going forward, the live renderer bitmap is the front and a frozen copy is the
    			// back; going backward, it is the other way round.
    			curlFrontBitmap = viewState.renderer.bitmap;
    			curlBackBitmap = viewState.renderer.bitmap.copy(viewState.renderer.bitmap.getConfig(), false);
    		}
    	} else {
    		if (viewState.reflowMode && viewState.renderer.getPreviousScrollPoint(viewState.scrollPos) != null) {
    			curling = true;
    			curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			viewState.scrollPos = viewState.renderer.getPreviousScrollPoint(viewState.scrollPos);
    		} else if (viewState.currentPage > 1) {
    			curling = true;
    			if (viewState.reflowMode) {
    				curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			} else {
    				curlRect = viewState.renderer.getPageRectAt(viewState.currentPage).toRectF();
    				curlRect.offset(-viewState.scrollPos.x, -viewState.scrollPos.y);
    			}
    			newPage = viewState.currentPage - 1;
    			PageRect pageRect = viewState.renderer.getPageRectAt(newPage);
    			viewState.scrollPos.x = pageRect.x - (getWidth() - pageRect.width) / 2;
    		}
    		if (curling) {
    			curlFrontBitmap = viewState.renderer.bitmap.copy(viewState.renderer.bitmap.getConfig(), false);
    			curlBackBitmap = viewState.renderer.bitmap;
    		}
    	}
    	if (curling) {
    		curlEndPoint.set((int) curlRect.right, (int) curlRect.bottom);
    		cornerPoint.set((int) curlRect.right, (int) curlRect.bottom - 1);
    		// The loop runs on the calling thread and draws through invalidate, which throttles
    		// frames to about 16 ms. Thread priority is raised and render quality lowered for the
    		// 750 ms, then both are restored.
    		int priority = Thread.currentThread().getPriority();
    		Thread.currentThread().setPriority(10);
    		int renderMode = viewState.document.setRenderQuality(1);
    		DecelerateInterpolator interpolator = new DecelerateInterpolator();
    		float curlHeight = curlRect.height() / 3.0F;
    		// curve = curlHeight / 0.25, so at interpolation 0 and 1 the corner is at the bottom,
    		// and at 0.5 it is curlHeight higher. Example: a rect 900 tall gives curlHeight 300,
    		// and at 0.5 the corner sits 301 px above the bottom. Meanwhile x runs from the right
    		// edge to one width past the left edge.
    		float curve = (float) (curlHeight / Math.pow(0.5, 2.0));
    		long startTime = System.currentTimeMillis();
    		// The corner moves right to left along a parabola during 750 ms
    		while (viewState != null && viewState.document != null) {
    			float interpolation = interpolator.getInterpolation(Math.min(1.0F,
    					(System.currentTimeMillis() - startTime) / 750.0F));
    			if (!(interpolation < 1.0F)) {
    				break;
    			}
    			// Going backward runs the same path in reverse.
    			if (!forward) {
    				interpolation = 1.0F - interpolation;
    			}
    			int cornerX = (int) (curlRect.right - curlRect.width() * 2.0F * interpolation);
    			float baseY = curlRect.bottom - curlHeight;
    			int cornerY = (int) ((int) (Math.pow(interpolation - 0.5F, 2.0) * curve) + baseY) - 1;
    			cornerPoint.set(cornerX, cornerY);
    			invalidate();
    		}
    		curling = false;
    		// The page changes only after the animation, through gotoPage.
    		if (newPage != viewState.currentPage) {
    			gotoPage(newPage, null, false, true);
    		}
    		Thread.currentThread().setPriority(priority);
    		viewState.document.setRenderQuality(renderMode);
    	}
    }
    
    /**
     * Whether link item pageNo has a rect that overlaps the visible area by more than 2 px in both
     * dimensions; the argument is an index into linkSet.
     */
    boolean isPageVisible(int pageNo) {
    	if (viewState.renderer == null ) {
    		return false;
    	}
		if (!linkSet.hasItems() || pageNo == -1) {
			return false;
		}

		RectF visibleRect = new RectF(0, 0, getWidth(), getVisibleHeight());
		Matrix pageMatrix = getPageMatrix(viewState.currentPage);
		RectF d = new RectF();
		Enumeration iter = linkSet.getItem(pageNo).rects.elements();
		while (iter.hasMoreElements()) {
			PageRect r = (PageRect)iter.nextElement();

			pageMatrix.mapRect(d, r.toRectF());
			RectF clipped = new RectF(visibleRect);
			if (clipped.intersect(d)) {
				if (clipped.width()>2 && clipped.height()>2) {
					return true;
				}
			}
		}
		return false;
	}
    
	/**
	 * Gets the offset of the current page position.
	 */
    final int getCurrentPageOffset() {
    	int pageOffset = 0;
    	
    	// pageOffset values 0 to 3 select the renderer's left, right, top or bottom; any other
    	// value is used as an offset itself.
    	if (viewState.pageOffset == 0) {
    		pageOffset = viewState.renderer.getLeft();
    	} else if (viewState.pageOffset == 1) {
    		pageOffset = viewState.renderer.getRight();
    	} else if (viewState.pageOffset == 2) {
    		pageOffset = viewState.renderer.getTop();
    	} else if (viewState.pageOffset == 3) {
    		pageOffset = viewState.renderer.getBottom();
    	} else {
    		pageOffset = viewState.pageOffset;
    	}
    	
    	return pageOffset;
    }
	
	/**
	 * Writes a PNG thumbnail of the current page for editable file documents, unless the sandbox
	 * policy system property is "enabled". It then broadcasts that the thumbnail was saved, with
	 * the document URI. The file goes in a hidden folder on external storage whose path is built
	 * from the URI scheme and path.
	 */
	final void saveThumbnail() {
		if(viewState.editable && viewState.document != null
				&& !System.getProperty("com.seltatec.sandboxpolicy", "disabled").equalsIgnoreCase("enabled")
				&& viewState.uri.getScheme().equalsIgnoreCase("file")) {
	
			String d = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".seltatec" + File.separator 
				+ viewState.uri.getScheme() + viewState.uri.getPath() + File.separator;
			
			File dir = new File(d);
			File file = new File(d+"thumbnail.png");
			
			// Only the page's cached bitmap is used; without one, nothing is written.
			Bitmap bitmap = viewState.document.getCachedBitmap(viewState.currentPage);
			if(bitmap != null) {
				synchronized(bitmap) {
					if(bitmap.isRecycled()) return;
					Activity activity = (Activity)this.context;
					DisplayMetrics metric = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
					Math.round(metric.density*202);
					Math.round(metric.density*202);
					// The thumbnail fits in 480 by 522 with the page's aspect ratio, because the
					// smaller scale factor wins. Example: a 1000 by 1500 bitmap gives factors 0.48
					// and 0.348, so it becomes 348 by 522.
					int width = 480, height = 522;
					int thumbWidth, thumbHeight;
					
					float wMultiplier = (float)width/bitmap.getWidth();
					float hMultiplier = (float)height/bitmap.getHeight();
					if(wMultiplier <= hMultiplier) {
						thumbWidth = width;
						thumbHeight = (bitmap.getHeight()*width) / bitmap.getWidth();
					} else {
						thumbWidth = (bitmap.getWidth()*height) / bitmap.getHeight();
						thumbHeight = height;
					}
					
					// scaled to fit the thumbnail box
					bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
					
					if(bitmap != null) {
						if(viewState.annotationsEnabled) {
							Vector annotations = viewState.document.annotationManager.getObjects(viewState.currentPage);
							int n = annotations.size();
							if(n > 0) {
								// Annotations need a mutable bitmap, so an immutable scaled bitmap
								// is copied and the immutable one recycled.
								if(!bitmap.isMutable()) {
									Bitmap mutable = bitmap.copy(bitmap.getConfig(), true);
									bitmap.recycle();
									bitmap = mutable;
								}
								
								Canvas canvas = new Canvas(bitmap);
								Paint paint = new Paint();
								RenderContext rc = new RenderContext(canvas, paint, null);
	
								PageRect fullRect =  new PageRect(0,0,10000,10000);
								PageRect pageRect = viewState.renderer.getPageRectAt(viewState.currentPage);
								// The render context scales the page width to the bitmap width,
								// with a clip large enough to cover the whole page.
								rc.setup(bitmap.getWidth(), pageRect.width, 0, 0, fullRect, new RenderSettings());
								for(int i=0; i < n; i++) {
									RenderObject ann = (RenderObject)annotations.elementAt(i);
									ann.draw(rc);
								}
							}
						}
					}
					
					// Any failure while writing is printed and ignored; the broadcast is still
					// sent.
					if(bitmap != null) {
						try {
							dir.mkdirs();
							dir.mkdir();
							file.createNewFile();
							OutputStream os = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
							os.close();
						} catch(Exception ex) {
							ex.printStackTrace();
						} catch(Error err) {
							err.printStackTrace();
						}
						bitmap.recycle();
						
						Intent intent = new Intent();
						intent.setAction("com.tf.intent.action.SAVE_THUMBNAIL");
						intent.addCategory("com.tf.intent.category.DEFAULT");
						intent.setData(viewState.uri);
						activity.sendBroadcast(intent);
					}
				}
			}
		}
	}

	/**
	 * Shows the zoom in a reused toast unless the zoom-toast policy property is "disabled",
	 * cancelling the page indicator toast first. The number is readingMode in reading view,
	 * otherwise getCurrentPageOffset(); it is divided by 100 and put in place of %1.
	 */
	@SuppressLint("ShowToast")
	final void showZoomToast() {
		if(!System.getProperty("com.seltatec.zoomtoastpolicy", "enabled").equalsIgnoreCase("disabled")) {
		if(pageToast == null)
			pageToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		
		if(toast != null) toast.cancel();
		
		int page = viewState.readingView ? viewState.readingMode : getCurrentPageOffset();
		String msg = AppUtils.replaceText(context.getString(com.tf.thinkdroid.amlite.R.string.tfp_menu_zoom_percent), "%1", Integer.toString(page / 100));
		pageToast.setText(msg);

		showToast(pageToast);
		}
	}
	
	/**
	 * First on-screen link item once the set is loaded, or -1.
	 */
	final int findVisiblePage() {
		if(linkSet.isLoaded()) {
			int n = linkSet.getCount();
			for(int i = 0; i < n; i++)
				if(isPageVisible(i)) return i;
		}
		return -1;
	}

	/**
	 * Tests bit 0 of the renderer's layout flag, which onDraw sets from the configuration
	 * orientation. While the bit is set, a touch down switches to the page under the finger and
	 * drawEnabled stays off after release.
	 */
	private boolean isLayoutFlagSet() {
		return viewState != null && viewState.renderer != null && (viewState.renderer.getLayoutFlag() & 1) == 1;
	}

	/**
	 * Page layout outside reading view. isReadingPageMode below is the same test inside reading
	 * view.
	 */
	final boolean isFixedPageMode() {
		return (viewState != null && !viewState.readingView) && (viewState.renderer != null && viewState.renderer.hasPages());
	}
	
	final boolean isReadingPageMode() {
		return (viewState != null && viewState.readingView) && (viewState.renderer != null && viewState.renderer.hasPages());
	}
	
	/**
	 * True outside reading view when zoomMode is 1, or when it equals the page count outside fixed
	 * page mode, or the current page inside it. Modes 0, 2 and 3 never count. When this is true,
	 * onDraw picks a fit-width zoom after a size or rotation change.
	 */
	private boolean isZoomAtFit() {
		return !viewState.readingView
			&& viewState.zoomMode != 0
			&& viewState.zoomMode != 2
			&& viewState.zoomMode != 3
			&& (viewState.zoomMode == 1 ||
					!isFixedPageMode() && viewState.zoomMode == viewState.renderer.getPageCount()
					|| isFixedPageMode() && viewState.zoomMode == viewState.currentPage);
	}
	
	final boolean isHorizontalScroll() {
		return viewState != null && viewState.renderer != null && viewState.renderer.isHorizontalLayout();
	}
	
	final boolean isVerticalScroll() {
		return viewState != null && viewState.renderer != null && viewState.renderer.isVerticalLayout();
	}
	
	/**
	 * First call anchors the drag origin at the current point (MODE_MULTI_COLUMN_SELECT to
	 * MODE_ZOOM_MODE). A second call in MODE_ZOOM_MODE confirms.
	 */
	private void advanceSelectionMode() {
		if(touchMode == MODE_MULTI_COLUMN_SELECT) {
			touchMode = MODE_ZOOM_MODE;
			dragOrigin.x = dragPoint.x;
			dragOrigin.y = dragPoint.y;
			invalidate();
		} else if(touchMode == MODE_ZOOM_MODE) {
			confirmSelection();
		}
	}
     
    /**
     * Copies the selected text to the clipboard and confirms with a toast a quarter of the visible
     * height below the centre; without a selection nothing happens.
     */
    final void copySelectedText() {
    	String text = getSelectedText();
    	if(text != null) {
    		ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    		if(cm != null) {
    			cm.setText(text);
    			
    			Toast toast = Toast.makeText(context, com.tf.thinkdroid.amlite.R.string.tfp_text_copied, Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER, 0, getVisibleHeight()/4);
	    		toast.show();
	    	}
    	}
    }
    
    /**
     * An annotation selection takes priority over a drag selection. With tapSelects set outside
     * MODE_ZOOM_MODE, the text stays selected with a popup. Otherwise it is copied and cleared. With
     * neither selection, the popup shows only when the controller is disabled.
     */
    final void confirmSelection() {
		if(annotSelection != null) {
			// Mode 1 marks an annotation block as selected; it is not one of the MODE_ constants.
			touchMode = 1;
			invalidate();
			showContextPopup();
		} else if(dragSelection != null) {
			if(viewState.tapSelects && touchMode != MODE_ZOOM_MODE) {
				touchMode = MODE_TEXT_DRAG;
				invalidate();
				showContextPopup();
			} else {
				copySelectedText();
				cancelSelection(true);
			}
		} else {
			if(!controller.isEnabled()) {
				showContextPopup();
			}
		}
	}
	
	/**
	 * Text of the drag selection from the document's block bounds, or null.
	 */
	final String getSelectedText() {
		if(dragSelection != null) {
			BlockRegion region = viewState.document.getBlockBounds(dragSelection, true, viewState.readingView, viewState.currentPage);
			if(region != null)
				return region.text;
		}
		return null;
	}
	
	/**
	 * Shows the edit popup for the annotation being edited, so controller must be a
	 * PageTouchHandler. The popup anchors to the annotation's bounds, or in reading view to its
	 * first rect with a positive y (the last rect if none has one). Nothing is shown when that
	 * rect is off screen.
	 */
	final void showSelectionPopup() {
		Annotation2 annot = ((PageTouchHandler)controller).target;
		
		PageRect targetRect = null;
		if(viewState.readingView) {
			// take the first rect whose top lies below y = 0
			Vector rects = annot.getRects();
			for(int i = 0, n = rects.size(); i < n; i++) {
				targetRect = (PageRect)rects.elementAt(i);
				if((targetRect.y)>0)
					break;
			}
		} else {
			targetRect = annot.getBounds();
		}
		Rect screenRect = getScreenRect(viewState.currentPage, targetRect);

			if(screenRect.left <= getWidth() && screenRect.right >= 0
					&& screenRect.top <= getVisibleHeight() && screenRect.bottom >= 0) {
				// it is visible!
			} else return;
			
		Point topPoint = new Point(screenRect.centerX(), screenRect.top);
		Point bottomPoint = new Point(screenRect.centerX(), screenRect.bottom);
			
		int index = 0;
		// Four buttons for text boxes and for annotations with a thickness, otherwise three: the
		// type's edit items followed by delete.
		int n = (annot.getType() == 7 || annot.hasThickness()) ? 4 : 3;
		int[] ids = new int[n];
		String[] names = new String[n];
		if(annot.getType() == 7) {
			ids[index] = com.tf.thinkdroid.amlite.R.string.tfp_misc_color;
			names[index++] = "color";
			ids[index] = com.tf.thinkdroid.amlite.R.string.tfp_misc_font_size;
			names[index++] = "fontsize";
			ids[index] = com.tf.thinkdroid.amlite.R.string.tfp_misc_thickness;
			names[index++] = "thickness";
		} else {
			ids[index] = com.tf.thinkdroid.amlite.R.string.tfp_misc_note;
			names[index++] = "note";
			ids[index] = com.tf.thinkdroid.amlite.R.string.tfp_misc_color;
			names[index++] = "color";
			if(annot.hasThickness()) {
				ids[index] = com.tf.thinkdroid.amlite.R.string.tfp_misc_thickness;
				names[index++] = "thickness";
			}
		}
		ids[index] = com.tf.thinkdroid.amlite.R.string.tfp_menu_delete;
		names[index++] = "delete";
			
		popupBar = new PopupBar(this, ids, names, false, 1, new PageListener() {
			public void onItemSelected(int id, String name) {
				if(id == com.tf.thinkdroid.amlite.R.string.tfp_menu_delete) {
					viewState.pdfModified = true;
					viewState.document.annotationManager.deleteAnnotation(annot);
					postInvalidate();
				} else {
					// The dialog reports an index into these tables: nine colours, five font sizes
					// and three thicknesses.
					final int[] colorMap = { Color.BLACK, Color.LTGRAY, Color.GRAY,
							Color.YELLOW, Color.RED, Color.MAGENTA,
							Color.GREEN, Color.CYAN, Color.BLUE
					};
					final int[] fontMap = { 10, 12, 14, 20, 24 };
					final int[] thicknessMap = {1, 2, 3};
					
					ValueDialog dialog = new ValueDialog((Activity)context, id, new ValueDialog.OnValueChangeListener() {
						public void onValueChange(int id, int value) {
							if(id == com.tf.thinkdroid.amlite.R.string.tfp_misc_color) {
								annot.setColor(colorMap[value]);
								viewState.pdfModified = true;
								postInvalidate();
							} else if(id == com.tf.thinkdroid.amlite.R.string.tfp_misc_font_size) {
								annot.setFontSize(fontMap[value]);
								viewState.pdfModified = true;
								postInvalidate();
							} else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_thickness) {
								annot.setThickness(thicknessMap[value]);
								viewState.pdfModified = true;
								postInvalidate();
							}else {
								// Any other id edits the note text.
								editNote(annot);
							}
						}
					});

					if(id == com.tf.thinkdroid.amlite.R.string.tfp_misc_color) {
						dialog.showColor(0);
					} else if(id == com.tf.thinkdroid.amlite.R.string.tfp_misc_font_size) {
						dialog.showFont(0);
					} else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_thickness) {
						dialog.showThickness(0);
					}else {
						editNote(annot);
					}
				}
			}
		});


		popupBar.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				invalidate();
			}
		});

		popupBar.showAtAnchor(topPoint, bottomPoint);
		invalidate();
	}
	
	/**
	 * View height minus the controller's priority, the part a tool's bar takes at the bottom.
	 * Layout, clamping and centring all use this height.
	 */
	final int getVisibleHeight() {
		return getHeight() - controller.getPriority();
	}
	
	/**
	 * Despite its name, this maps page coordinates to screen pixels through the page matrix;
	 * getPagePoint is the inverse.
	 */
	final Point toPagePoint(int page, float x, float y) {
		float[] pts = new float[] { x, y };
		getPageMatrix(page).mapPoints(pts);
		return new Point(Math.round(pts[0]), Math.round(pts[1]));
	}

	/**
	 * Screen position of an event, converted to page coordinates.
	 */
	final Point eventToPagePoint(int page, MotionEvent event) {
		return getPagePoint(page, event.getX(), event.getY());
	}
	
	/**
	 * Replaces the document's URI, title and path, deletes any temporary file and updates the
	 * recent list. If the delete throws SecurityException, tempFile is kept.
	 */
	final void setDocument(Uri uri, String title, String path) {
		viewState.uri = uri;
		viewState.printUri = uri;
		viewState.docName = title;
		viewState.filePath = path;
		((RenderScreen)context).setTitle(title);
		if(viewState.tempFile != null) {
			try {
				viewState.tempFile.delete();
				viewState.tempFile = null;
			} catch(SecurityException se) {
			}
		}
		saveRecent();
	}
	
	/**
	 * Outside reading view, puts the target annotation in PageTouchHandler with flags 3 and shows
	 * its popup.
	 */
	final void openReadingView(Annotation2 target) {
		if(!isReadingView()) {
			resetViewState(false);
			controller = new PageTouchHandler(this, target, false);
			controller.flags = 3;
			showContextPopup();
		}
	}
	
	/**
	 * Returns to the plain layer when the controller reports it is not enabled, letting it redraw
	 * first with keepPopups, and always hides the popup bar.
	 */
	final void resetViewState(boolean keepPopups) {
		if(!controller.isEnabled()) {
			controller.requestRedraw(keepPopups);
			controller = new RenderLayer(this);
		}
		hidePopupBar();
	}
	
	/**
	 * Scrolls to show a page and returns whether the position changed. In fixed page mode the page
	 * is centred along the scroll axis when it fits. A larger page shows its far edge when moving
	 * back and its near edge when moving forward; for the current page it moves only if an edge is
	 * out of place. Each case keeps a 5 px gap. Other layouts align the page's top-left with the
	 * renderer margins, and only when the page differs.
	 */
	final boolean scrollToPage(int page, boolean animated) {
		boolean changed = false;
		PageRect newPageRect = viewState.renderer.getPageRectAt(page);
		int scrollByX = 0;
		int scrollByY = 0;
		if(isFixedPageMode()) {
			int docW = getWidth();
			int docH = getVisibleHeight();
			
			if(isHorizontalScroll()) {
				int hGap = 5; // make a 5px gap
				scrollByY = 0; // discard OY scroll
				// scrollByX > 0 when the page's left edge lies left of the view plus the gap.
				// scrollByX2 > 0 when the view's right side passes the page's right edge plus the
				// gap. Whichever is chosen is subtracted from scrollPos.
				scrollByX = viewState.scrollPos.x - newPageRect.x + hGap;
				int scrollByX2 = viewState.scrollPos.x + docW - newPageRect.x - newPageRect.width - hGap;
				if(newPageRect.width <= docW) {
					// Example: view 800 and a page at x 1000 that is 600 wide give scrollByX = pos
					// - 900, so the new x is 900 and 100 px show on each side.
					scrollByX = viewState.scrollPos.x - (newPageRect.x - (docW - newPageRect.width) / 2);
				} else {
					if(page < viewState.currentPage) {
						scrollByX = scrollByX2;
					} else if(page == viewState.currentPage) {
						if(scrollByX2 > 0) {
							scrollByX = scrollByX2;
						} else if(scrollByX >= 0) {
							scrollByX = 0;
						}
					}
				}
			} else {
				int vGap = 5; // make a 5 px gap
				scrollByX = 0; // discard OX scroll
				scrollByY = (viewState.scrollPos.y - newPageRect.y + vGap);
				int scrollByY2 = viewState.scrollPos.y + docH - newPageRect.y - newPageRect.height - vGap;
				if(newPageRect.height <= docH) {
					scrollByY = viewState.scrollPos.y - (newPageRect.y - (docH - newPageRect.height) / 2);
				} else {
					if(page < viewState.currentPage) {
						scrollByY = scrollByY2;
					} else if(page == viewState.currentPage) {
						if(scrollByY2 > 0) {
							scrollByY = scrollByY2;
						} else if(scrollByY >= 0) {
							scrollByY = 0;
						}
					}
				}
			}
		} else {
			if(page != viewState.currentPage) {
				scrollByX = viewState.scrollPos.x - newPageRect.x;
				scrollByX = scrollByX + viewState.renderer.getMarginX();
				scrollByY = viewState.scrollPos.y - newPageRect.y + viewState.renderer.getMarginY();
			}
		}
	
		if(scrollByX != 0 || scrollByY != 0) {
			if(!animated) {
				viewState.scrollPos.x -= scrollByX;
				viewState.scrollPos.y -= scrollByY;
				invalidate();
			} else {
				// An animated move uses the same deltas; pageFitted tells clampScroll to skip its
				// all-pages range.
				scroller.startScroll(scrollByX, scrollByY, 500);
				pageFitted = true;
			}
			changed = true;
		}
		return changed;
	}
	
	/**
	 * Always false.
	 */
	public boolean areAnnotationsVisible(int page) {
		return false;
	}

	final int getViewWidth() {
		return getWidth();
	}

	/**
	 * Handles Back in priority order. It closes the search bar if shown. Otherwise it ends any
	 * draw mode, then dismisses a popup, closes the find bar, stops read-aloud, goes back in
	 * history, leaves a tool, or closes the document, asking to save when editable. Returns
	 * whether Back was consumed.
	 */
	public boolean backPressed() {
		boolean handled = false;
		SearchManager searchMgr = SearchManager.getInstance(); 
		if( SearchManager.isSearchBarVisible((Activity)context) ) {
			searchMgr.closeSearch((Activity)context, false);
			handled = true;
		}
		else {
			// This runs before the checks below, so pending freehand strokes are committed and the
			// tool reset even when Back then does something else.
			setDrawMode(0);
			
			if(popupBar != null) {
				cancelSelection(false);
				resetViewState(true);
				handled = true;
			} else if(findBar != null && findBar.isShown()) {
				findBar.close();
				handled = true;
			} else if(cancelTTS()) {
				handled = true;
			} else if(!history.empty()) {
				// When history is disabled, the stack is left as it is and Back is still consumed.
				if(historyEnabled) {
					HistoryEntry entry = (HistoryEntry)history.pop();
					viewState.readingView = entry.readingMode;
					if(viewState.readingView) {
						viewState.readingMode = entry.position;
						viewState.scrollTarget.set(6, new PagePosition(entry.location), 0);
					} else viewState.zoomMode = entry.position;
					gotoPage(entry.page, entry.location, false, true);
					selectedIndex = entry.selection;
					invalidate();
				}
				handled = true;
			} else if(!controller.isEnabled()) {
				resetViewState(false);
				invalidate();
				handled = true;
			}
			else if(viewState != null && viewState.editable) {
				// closeDocWithSave returns false while its save question is open, which counts as
				// handled; when it closes at once, Back is reported unhandled.
				handled = !closeDocWithSave(true, null);
			}
			else {
				closeDoc(true);
				handled = true;
			}
		}
		
		return handled;
	}
	 
	/**
	 * Raises this view, then the gallery, shadow, arrow-button and annotation-tool views above it,
	 * so the page does not cover them.
	 */
	@Override
	public void bringToFront() {
		ViewGroup vg = (ViewGroup)getParent();
		requestFocus();
		vg.bringChildToFront(this);
		vg.bringChildToFront(((Activity)context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_gallery_port));
		vg.bringChildToFront(((Activity)context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_gallery_land));
		View errorPanel = findViewById(com.tf.thinkdroid.amlite.R.id.tfp_land_thumb_background_shadow);
		if(errorPanel != null) vg.bringChildToFront(errorPanel);
		
		View popupBar = findViewById(com.tf.thinkdroid.amlite.R.id.tfp_port_thumb_background_shadow);
		if(popupBar != null) vg.bringChildToFront(popupBar);
		
		vg.bringChildToFront(((Activity)context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_btn_left));
		vg.bringChildToFront(((Activity)context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_btn_right));
		vg.bringChildToFront(((Activity)context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_btn_up));
		vg.bringChildToFront(((Activity)context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_btn_down));
		vg.bringChildToFront(((Activity)context).findViewById(com.tf.thinkdroid.amlite.R.id.tfp_annot_tools));
	}

	/**
	 * Starts computing link items in the background when dragging is on, links are enabled and
	 * links are not yet calculated. animThread also guards against starting a second thread.
	 * linkSet is reset first.
	 */
	public void calcLinks() {
		boolean isNeedCalcLinks = dragging && viewState.linksEnabled && !viewState.linksCalculated ? true : false;
		if(isNeedCalcLinks) {
			if(animThread == null) {
				linkSet.load(null);
				animThread = new Thread() {
					public void run() {
					if(viewState.immediateCalc) {
						linkSet.calculate(0);
						linkSet.calculate(viewState.renderer.getPageCount()-1);
					} else linkSet.calculate(viewState.currentPage);
					animThread = null;
				}};
				animThread.start();
			}
		}
	}
	
	/**
	 * Lays out the document for reading or page view at a new mode or zoom. It records a reference
	 * point so the view stays in place, then recomputes overflow, restores and clamps the scroll
	 * position, and re-runs search and link detection. mode decides how topOverflow is used: 2 as
	 * an offset inside the current page, 1 as a screen point whose page spot is then centred, 3 as
	 * a screen point whose page spot stays under it. Exceptions are printed; the popup, zoom
	 * buttons and read-aloud are updated regardless.
	 */
	public void calcView(boolean readingView, int newMode, PagePosition topOverflow, int mode) {
		try {
			// Layout
			boolean wasReadingView = viewState.readingView;
			boolean readingChanged = wasReadingView != readingView;
			viewState.readingView = readingView;

			// A change of reading view or zoom mode tells the document that only the current page
			// is visible.
			boolean immediateScroll = readingChanged;
			if(viewState.readingView) {
				viewState.readingMode = newMode;
			} else {
				if(newMode != viewState.zoomMode) immediateScroll = true;
				viewState.zoomMode = newMode;
			}
			
			viewState.renderer.invalidateAll(true);

			// Reference Point
			PointF refPoint = null;
			Integer refX = null;
			Integer refY = null;
			// Reading view to reading view: record where the current page's edge sits on screen.
			// Page view to page view with a point: record that point as a fraction of the current
			// page.
			if(viewState.readingView && wasReadingView && topOverflow == null) {
				PageRect current = viewState.renderer.getPageRectAt(viewState.currentPage);
				if(isReadingPageMode()) {
					if(isHorizontalScroll()) {
						refX = current.x - viewState.scrollPos.x;
					} else {
						refY = current.y - viewState.scrollPos.y;
					}
				} else {
					int top = current.y - viewState.scrollPos.y;
					int bottom = current.y + current.height - viewState.scrollPos.y;
					int docH = getVisibleHeight();
	
					if(top >= 0 && top < docH) {
						refY = top;
					} else if(bottom >= 0 && bottom < docH) {
						// Only the bottom edge is on screen, so its distance from the view bottom
						// is stored as a negative number. Example: visible height 1000 and bottom
						// at 700 give -300. This is later restored as y = page bottom + 300 -
						// 1000, which puts the bottom at 700 again.
						refY = -(docH - bottom);
					}
				}
			} else if(!viewState.readingView && !wasReadingView && !viewState.renderer.blockMode && topOverflow != null) {
				// keep the relative position inside the current page
				PageRect current = viewState.renderer.getPageRectAt(viewState.currentPage);
				// Example: point (400, 300), scroll x 900 and a page at x 1000 that is 600 wide
				// give a fraction of 0.5 across.
				refPoint = new PointF(
						(float)(topOverflow.x + viewState.scrollPos.x  - current.x) / current.width,
						(float)(topOverflow.y + viewState.scrollPos.y  - current.y) / current.height);
			}
			
			viewState.renderer.setViewSize(getWidth(), getHeight());
			if(viewState.readingView) {
				int width = getWidth();
				int height = getHeight();
				viewState.renderer.setBlockPage(viewState.readingMode, viewState.currentPage, width, height, viewState.animate);
				}
			else viewState.renderer.setZoomAndPage(viewState.zoomMode, viewState.currentPage);

			// Notify the document if the view changed
			if(immediateScroll) {
				DisplayMetrics metric = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
				viewState.document.setVisiblePages(viewState.currentPage, viewState.currentPage);
			}
			
			// Overflow
			PagePosition docSize = viewState.renderer.getPageExtent();
			int docHeight = getHeight();
			int docWidth = getWidth();
			viewState.overflowX = docSize.x > docWidth;
			viewState.overflowY = docSize.y > docHeight;
			if(viewState.overflowX != viewState.overflowY) { // a scrollbar on one axis may cause overflow on the other
				if(viewState.overflowX && docSize.y > docHeight - getScrollbarWH())
					viewState.overflowY = true;
				else if(viewState.overflowY && docSize.x > docWidth - getScrollbarWH())
					viewState.overflowX = true;
			}
			
			// Scroll position
			PageRect current = viewState.renderer.getPageRectAt(viewState.currentPage);
			// Mode 2 places topOverflow as an offset from the page origin; gotoPage relies on
			// this.
			if(topOverflow != null && mode == 2) {
				viewState.scrollPos.x = current.x + topOverflow.x;
				viewState.scrollPos.y = current.y + topOverflow.y;
			} else if(viewState.readingView) {
				if(viewState.scrollTarget.kind != 0 && viewState.animate) {
					scrollToLocation();
				} else if(refX != null) {
					viewState.scrollPos.x = current.x - refX;
				} else if(refY != null) {
					if(refY >= 0) {
						viewState.scrollPos.y = current.y - refY;
					} else {
						viewState.scrollPos.y = current.y + current.height - refY - getVisibleHeight();
					}
				} else if(!wasReadingView) {
					viewState.scrollPos.x = current.x - viewState.renderer.getMarginX();
					viewState.scrollPos.y = current.y - viewState.renderer.getMarginY();
				}
			} else if(viewState.scrollTarget.kind != 0 && viewState.animate) {
					scrollToLocation();
			} else if(refPoint != null) {
				if(mode == 1) {
					viewState.scrollPos.x = (int)(current.x + refPoint.x * current.width - getWidth() / 2);
					viewState.scrollPos.y = (int)(current.y + refPoint.y * current.height - getVisibleHeight() / 2);
				} else if(mode == 3) {
					viewState.scrollPos.x = (int)(current.x + refPoint.x * current.width - topOverflow.x);
					viewState.scrollPos.y = (int)(current.y + refPoint.y * current.height - topOverflow.y);
				}
			} else if(readingChanged) {
				viewState.scrollPos.x = current.x - viewState.renderer.getMarginX();
				viewState.scrollPos.y = current.y - viewState.renderer.getMarginY();
			}
			
			// Search bar
			if(blockerList.searching && blockerList.getResultCount() > 0 && (viewState.readingView || readingChanged)) {
				String query = blockerList.searchText;
				if(query != null && query.length() > 0) {
					blockerList.search(query);
					ensureVisible(blockerList.getResult(blockerList.resultIndex), false);
				}
			}
			
			// Links
			if(viewState.linksCalculated && (viewState.readingView || readingChanged))
				viewState.linksCalculated = false;
			
			// Links can then be recomputed after a reading-view layout, because linksCalculated
			// was just cleared.
			calcLinks();
			clampScroll(null, false);
			viewState.renderer.setScrollPosition(viewState.scrollPos);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		hidePopupBar();
		if(toolBar != null) {
			// A zoom button is enabled only when findBoundaryPage finds a target in that
			// direction.
			toolBar.zoomControls.setIsZoomInEnabled(findBoundaryPage(-1, true) != -1);
			toolBar.zoomControls.setIsZoomOutEnabled(findBoundaryPage(-1, false) != -1);
		}
		continueTTS();
	}

	/**
	 * Saving needs an editable document whose file is writable or has no path. A direct save-as
	 * also needs a temp file and a URI; otherwise annotation support must be present and the
	 * annotations editable.
	 */
	public boolean canSave(boolean directSaveAs) {
		boolean canSave = false;
		if(viewState != null && viewState.editable && (viewState.filePath == null || new File(viewState.filePath).canWrite())) {
			if(directSaveAs && viewState.tempFile != null && viewState.uri != null) canSave = true;
			else if(AnnotSession.isSupported() && viewState.document != null && viewState.document.annotationManager.isEditable()) canSave = true;
		}
		return canSave;
	}	

	/**
	 * Ends any selection mode and clears both selections, redrawing only when refresh is set. The
	 * popup bar is hidden unless the controller is active.
	 */
	public void cancelSelection(boolean refresh) {
		if(touchMode != MODE_NONE) {
			touchMode = MODE_NONE;
			annotSelection = null;
			dragSelection = null;
			if(refresh) {
				postInvalidate();
			}
		}
		if(!controller.isActive()) hidePopupBar();
	}
	
	// UI(TTS)
	public boolean cancelTTS() {
		// Stops read-aloud if it is running and returns true, restoring the orientation and
		// letting the screen sleep again; returns false when read-aloud is idle.
		boolean cancelled;
		if(ttsState != 0) {
			ttsState = 0;
			viewState.ttsPosition = null;
			if(ttsToast != null) ttsToast.cancel();
			if(tts != null) tts.stop();
			if(orientationLocked) {
				((Activity)context).setRequestedOrientation(savedOrientation);
				orientationLocked = false;
			}
			setKeepScreenOn(false);
			cancelled = true;
		} else cancelled = false;
		return cancelled;
	}

    /**
     * Creates the view state for a document, and the renderer that loads it, sized from the app's
     * memory class. The class is capped at 48 MB; a third goes to the page cache and a sixth to
     * bitmaps, and high-resolution images need at least 24 MB. Example: a 64 MB class is capped to
     * 48, giving 16,000,000 and 8,000,000 bytes. It must run before loadDoc, which reads
     * viewState.
     */
    public void initView(Uri uri, String docName, String docPath, String password, File cacheFile, int pageNum, int viewHintType, boolean isReading, boolean fitReadingWidth, boolean zoomAtFit, boolean useSkim, boolean flowText, boolean ignorePageNum) {
        int maxBitmapBytesNoHeap;
        this.viewState = new RenderState(viewHintType, isReading, fitReadingWidth, zoomAtFit, useSkim, flowText, ignorePageNum);
        this.viewState.uri = uri;
        this.viewState.printUri = uri;
        this.viewState.docName = docName;
        this.viewState.filePath = docPath;
        this.viewState.password = password;
        this.viewState.tempFile = cacheFile;
        this.viewState.initialized = true;
        this.viewState.handler = new RenderHandler(this, this.viewState);
        ActivityManager activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
        int heapLimit = activityManager.getMemoryClass();
        if (heapLimit > 48) {
            heapLimit = 48;
        }
        boolean useHiresImage = heapLimit >= 24;
        int maxCacheBytes = (heapLimit * 1000000) / 3;
        maxBitmapBytesNoHeap = (heapLimit * 1000000) / 6;
        RenderSettings deviceInfo = new RenderSettings();
        this.viewState.document = new PdfDocumentRenderer(maxCacheBytes, pageNum, 500000, maxBitmapBytesNoHeap, useHiresImage, deviceInfo);
        PdfDocumentRenderer docRenderer = this.viewState.document;
        // Annotation editing follows the ignorePageNum argument.
        AnnotSession.setEditable(ignorePageNum);
        // dragging is set here and then turns on PageBlocker and history, and lets calcLinks run.
        this.dragging = true;
        docRenderer = this.viewState.document;
        PageBlocker.setEnabled(this.dragging);
        this.historyEnabled = this.dragging;
        SearchManager sm = SearchManager.getInstance();
        sm.attach(this, this.viewState.document);
    }

    /**
     * Stops scrolling and search, waits for the load and link threads, and saves the recent entry
     * while the renderer still exists. It then releases the renderer, document, temp file and
     * handler. With closeApp it also prunes cached directories, finishes the activity with
     * RESULT_OK and ends the process.
     */
    public void closeDoc(final boolean closeApp) {
	    this.scroller.abort();
	    SearchManager.getInstance().stopSearch();
	    if (this.popupBar != null) {
	        this.popupBar.dismiss();
	        this.popupBar = null;
        }
	    if (this.loadThread != null) {
	        // abortLoad lets the load stop early, before join waits for it.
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
	    // saveRecent needs the renderer and the loaded flag, so it must run before they are
	    // released.
	    this.saveRecent();
	    this.history.clear();
	    if (this.viewState != null) {
	        if (this.viewState.renderer != null) {
	            this.viewState.renderer.dispose();
            }
	        if (this.viewState.document != null) {
	            this.viewState.document.release();
	            this.viewState.document = null;
            }
	        if (this.viewState.tempFile != null) {
	            try {
	                this.viewState.tempFile.delete();
	                this.viewState.tempFile = null;
	            } catch (SecurityException ignored) {

                }
            }
	        if (this.viewState.handler != null) {
	            this.viewState.handler.release();
	            this.viewState.handler = null;
            }
	        this.viewState.loaded = false;
        }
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
	        activity.setResult(-1);
	        activity.finish();
        }
	    if (closeApp){
	        // System.exit ends the whole process right after finish.
	        System.exit(0);
        }
	}
	    
	/**
	 * When annotations were changed, asks whether to save and returns false, leaving the closing
	 * to the buttons: Yes saves through SaveChangesListener, No closes without saving, Cancel
	 * keeps the document open. Without changes it saves a thumbnail, closes and returns true.
	 */
	public boolean closeDocWithSave(final boolean closeApp, final Runnable yesRunnable) {
	    if (AnnotSession.isEditable() && this.viewState != null && this.viewState.document != null) {
	        boolean changed = this.viewState.document.annotationManager.isModified();
	        if (changed) {
	            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	            builder.setTitle(R.string.dlgTitleFileChanged);
	            builder.setMessage(R.string.dlgSaveFileAsk);
	            builder.setPositiveButton(R.string.btnYes, new SaveChangesListener(this, closeApp));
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

    /**
     * Scrollbar metrics: the range is the page extent once loaded, the offset is the scroll
     * position, and the extent is the view size (the visible height vertically).
     */
    @Override
    protected int computeHorizontalScrollRange() {
	    if (this.viewState != null && this.viewState.loaded && this.viewState.renderer != null) {
	        return this.viewState.renderer.getPageExtent().x;
	    } else {
	        return 0;
        }
	}
	    
    @Override
	protected int computeHorizontalScrollOffset() {
	    return this.viewState != null ? this.viewState.scrollPos.x : 0;
	}
	    
    @Override
	protected int computeHorizontalScrollExtent() {
	    return getWidth();
	}

    @Override
    protected int computeVerticalScrollRange() {
	    if (this.viewState != null && this.viewState.loaded && this.viewState.renderer != null) {
	        return this.viewState.renderer.getPageExtent().y;
	    } else {
	        return 0;
        }
	}
	        
    @Override
	protected int computeVerticalScrollOffset() {
	    return this.viewState != null ? this.viewState.scrollPos.y : 0;
	}
	        
    @Override
	protected int computeVerticalScrollExtent() {
	    return getVisibleHeight();
	}

    /**
     * Saves annotations. An online file is saved in place and handed to the upload service, whose
     * reply through the Messenger shows an error unless its result is 0. Otherwise, with the
     * save-as policy enabled, a temp copy goes to Save As, a writable file is saved in place, and
     * a read-only one offers Save As. With the policy disabled, a temp copy asks before Save As
     * and other files are saved in place.
     */
    public void doSave() {
	    final RenderScreen appContext = (RenderScreen)this.context;
	    Intent intent = appContext.getIntent();
	    if (intent.getBooleanExtra("isOnlineFile", false)) {
	        try {
	            this.saveModifiedAnnots(this.viewState.filePath, true, true);
	            intent.putExtra("savedFilePath", this.viewState.filePath);
	            intent.putExtra("destFileDirForUpload", intent.getStringExtra("selected_dir"));
	            Intent uploadIntent = new Intent("com.tf.thinkdroid.manager.ACTION_UPLOAD");
	            uploadIntent.putExtras(intent);
	            uploadIntent.setPackage(appContext.getPackageName());
	            Messenger messenger = new Messenger(new Handler() {
	                public void handleMessage(Message msg) {
	                    // A missing reply object or a non-zero result counts as a failure.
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
	        String policyValue = System.getProperty("com.seltatec.saveaspolicy", "enabled");
	        if (policyValue.equalsIgnoreCase("enabled")) {
	            if (this.viewState.tempFile != null) {
	                appContext.showSaveAs(false, false);
                } else {
	                File source = new File(this.viewState.filePath);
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
	            File file = new File(this.viewState.filePath);
	            this.doSaveAs(file, file);
            }
        }
	}

    /**
     * For the same file, writes the annotations in place and confirms. For different files,
     * records the recent entry, copies the source byte for byte in 1 KB chunks and reports the new
     * file through SaveAsCallback. A failed copy deletes the partial destination and shows an I/O
     * error.
     */
    public void doSaveAs(final File srcFile, final File destFile) {
	    if (srcFile.equals(destFile)) {
	        try {
	            this.saveModifiedAnnots(srcFile.getPath(), true, true);
	            Toast.makeText(this.context, R.string.msgChangesHaveSaved, Toast.LENGTH_SHORT).show();
	        } catch (Exception ignored) {
	        	AppUtils.showAlertResId(context, R.string.msgErrIO, false);
	        }
        } else {
	        this.saveRecent();
	        FileSaveCallback callback = new SaveAsCallback(this);
	        Context context = this.context;
	        try {
	            try (FileInputStream src = new FileInputStream(srcFile);
	                    FileOutputStream dest = new FileOutputStream(destFile)) {
	                byte[] buf = new byte[1024];
	                int length;
	                while ((length = src.read(buf)) > 0)
	                    dest.write(buf, 0, length);
	            }
	            if (callback != null)
	                callback.onSaved(destFile);
                return;
	        } catch (Exception ignored) {
	            if (destFile.exists()) {
	                try {
	                    destFile.delete();
	                } catch (SecurityException ignored2) {
	                }
	            }
	            AppUtils.showAlertResId(context, R.string.msgErrIO, false);
	        }
        }
	}

    /**
     * Jumps to a page and a target inside it. With rememberHistory, the current page, mode and
     * offset inside the page are pushed for Back. The target is stored in scrollTarget before
     * gotoPage, whose calcView hands it to scrollToLocation. drawEnabled is then cleared, so
     * syncVisiblePage does not move away before scrollToLocation sets it again.
     */
    public void gotoLocation(int pageNum, int locType, Object locObj, int topOffset, boolean rememberHistory) {
	    if (rememberHistory && this.historyEnabled) {
	        PageRect pageRect = this.viewState.renderer.getPageRectAt(this.viewState.currentPage);
	        int x = this.viewState.scrollPos.x - pageRect.x;
	        int y = this.viewState.scrollPos.y - pageRect.y;
	        PagePosition offset = new PagePosition(x, y);
	        int position = this.viewState.readingView ? this.viewState.readingMode : this.viewState.zoomMode;
	        HistoryEntry history = new HistoryEntry(this, this.viewState.currentPage, this.viewState.readingView, position, offset, this.selectedIndex);
	        this.history.push(history);
        }
	    this.viewState.scrollTarget.set(locType, locObj, topOffset);
	    this.gotoPage(pageNum, null, false, true);
	    drawEnabled = false;
	}

    /**
     * Opens the URI with ACTION_VIEW; a malformed URI or a missing app to handle it is ignored.
     */
    public void gotoURI(String uri) {
	    try {
	        Uri destUri = Uri.parse(uri);
	        Intent intent = new Intent(Intent.ACTION_VIEW, destUri);
	        this.context.startActivity(intent);
        } catch (Exception ignored) {
        }
	}

    /**
     * Makes pageNum current and lays it out. A real page change drops the selection, link focus
     * and ready flags, resets an auto-fit zoom to mode 0 in fixed page mode, and shows the page
     * indicator. goTop starts at the page origin minus the margins; otherwise position is used as
     * an offset inside the page (calcView mode 2). The page is then requested from the document,
     * in high quality for reading view or for scroll-target kinds 2, 3 and 4.
     */
    public void gotoPage(int pageNum, PagePosition position, boolean goTop, boolean update) {
	    if (this.viewState != null && this.viewState.renderer != null && this.viewState.scrollTarget != null && this.linkSet != null) {
	        if (this.viewState.currentPage != pageNum) {
	            this.findRange = null;
	            this.cancelSelection(false);
	            this.resetViewState(false);
	            // An active search drops the results of the page being left; RenderHandler goes on
	            // searching once the new page is displayed.
	            if (this.blockerList != null && this.blockerList.searching) {
	                this.blockerList.resetPending = true;
                }
	            this.selectedIndex = -1;
	            this.navigating = false;
	            this.linkSet.setSelected(null);
	            if (this.isFixedPageMode() && this.viewState.currentPage != 0 && this.viewState.renderer.isAutoFit()) {
	                this.viewState.zoomMode = 0;
                }
	            this.viewState.pageReady = false;
	            this.viewState.textReady = false;
	            this.viewState.linksReady = false;
	            this.viewState.annotsReady = false;
	            this.viewState.thumbReady = false;
	            this.viewState.currentPage = pageNum;
	            this.showPageIndicator(pageNum);
            }
	        PagePosition newPos;
	        if (goTop) {
	            // The margins are negated because calcView adds this offset to the page origin, so
	            // the view starts one margin before the page.
	            newPos = new PagePosition(-this.viewState.renderer.getMarginX(), -this.viewState.renderer.getMarginY());
            } else {
	            newPos = position;
            }
	        int mode = this.viewState.readingView ? this.viewState.readingMode : this.viewState.zoomMode;
	        this.calcView(this.viewState.readingView, mode, newPos, 2);
	        if (!this.viewState.pageReady) {
	            // While the page is not ready, progress 0 shows the busy indicator.
	            this.updateProgress(0);
            }
	        int actionType = this.viewState.scrollTarget.kind;
	        boolean highQuality = this.viewState.readingView;
	        if (!highQuality && actionType != 2 && actionType != 3 && actionType != 4) {
	            highQuality = false;
            } else {
	            highQuality = true;
            }
	        DisplayMetrics dm = new DisplayMetrics();
	        if (this.viewState != null && this.viewState.renderer != null && this.viewState.document != null) {
	            ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	            // Elements are loaded at the renderer's reference size; the page's blocks are built
	            // with them so that event 10 reports the page displayed.
	            this.viewState.document.requestRenderFull(pageNum, this.viewState.renderer.refWidth, this.viewState.renderer.refHeight, this.viewState.renderer.scaleX, this.viewState.rotation, this.viewState.scrollPos.x, this.viewState.scrollPos.y, highQuality, true);
            }
	        this.postInvalidate();
	        if (update) {
	            this.updateSiblingViews(false);
            }
        }
	}

    /**
     * Brings the first rect of a region into view. In reading page mode its top-left goes to the
     * screen origin before clamping. Otherwise the rect is centred, with two limits in fixed page
     * mode. A page that fits along the scroll axis does not move on that axis. A larger page is
     * not pulled so far that its edge enters the view.
     */
    public void ensureVisible(BlockRegion region, boolean fullBlock) {
	    this.scroller.abort();
	    if (region != null) {
	        PageRect firstRect = region.rects.elementAt(0);
	        Rect screenTL = this.getScreenRect(this.viewState.currentPage, firstRect);
	        int rightDiff = 0;
	        int topDiff = 0;
	        int width;
	        int height;
	        if (this.isReadingPageMode()) {
	            this.viewState.scrollPos.x += screenTL.left;
	            this.viewState.scrollPos.y += screenTL.top;
	            this.clampScroll(null, false);
            } else {
	        	width = this.getWidth();
	        	height = this.getVisibleHeight();
	            rightDiff = width / 2 - screenTL.centerX();
	            topDiff = height / 2 - screenTL.centerY();
	            if (this.isFixedPageMode()) {
	                PageRect paper = this.viewState.renderer.getPageRectAt(this.viewState.currentPage);
	                int slop;
	                if (this.isHorizontalScroll()) {
	                	if (paper.width <= width) {
	                		rightDiff = 0;
	                    } else {
	                		// slop > 0 means centring would bring the page's left edge into view,
	                		// so the move stops at that edge; the right edge below is handled the
	                		// same way.
	                		slop = paper.x + rightDiff - this.viewState.scrollPos.x;
	                        if (slop > 0) {
	                            rightDiff = this.viewState.scrollPos.x - paper.x;
	                        } else {
	                        	slop = paper.x + paper.width + rightDiff - this.viewState.scrollPos.x;
	                        	if (slop < width) {
	                        		rightDiff = width - (paper.x + paper.width - this.viewState.scrollPos.x);
	                            }
                            }
                        }
                    } else {
	                	if (paper.height <= height) {
	                		topDiff = 0;
	                    } else {
	                		slop = paper.y + topDiff - this.viewState.scrollPos.y;
	                        if (slop > 0) {
	                            topDiff = this.viewState.scrollPos.y - paper.y;
	                        } else {
	                        	slop = paper.y + paper.height + topDiff - this.viewState.scrollPos.y;
	                        	if (slop < height) {
	                        		topDiff = height - (paper.y + paper.height - this.viewState.scrollPos.y);
	                            }
                            }
                        }
                    }
                }
	            this.viewState.scrollPos.x -= rightDiff;
	            this.viewState.scrollPos.y -= topDiff;
	            this.clampScroll(null, false);
	            this.viewState.renderer.invalidateAll(true);
	            this.viewState.renderer.setZoomAndPageInternal(null, this.viewState.scrollPos, this.getPageMsg(), true, false);
            }
        }
	}

    /**
     * Page rectangle to screen pixels, each coordinate rounded to the nearest pixel.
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
     * Screen rectangle back to page coordinates through the inverted page matrix.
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

    /**
     * Screen point to page coordinates; the inverse of toPagePoint.
     */
    public Point getPagePoint(int pageNumber, float screenX, float screenY) {
	    float[] p = new float[]{screenX, screenY};
	    Matrix m = this.getPageMatrix(pageNumber);
	    Matrix inverse = new Matrix();
	    m.invert(inverse);
	    inverse.mapPoints(p);
	    return new Point(Math.round(p[0]), Math.round(p[1]));
	}

    /**
     * Queues a redraw on the UI thread's message queue instead of drawing now.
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
     * Draws straight to the surface on the calling thread instead of using the normal View redraw.
     * A call within 16 ms of the last frame posts one delayed call for the remaining time, and
     * further calls are dropped while it is pending. Drawing happens only while the surface
     * exists, inside a lock on the holder, and the canvas is posted back even if onDraw throws.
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
            if (this.surfaceReady) {
                Canvas canvas = null;
                try {
                    canvas = this.holder.lockCanvas();
                    if (canvas != null) {
                        synchronized (this.holder) {
                            onDraw(canvas);
                            long drawTime = System.currentTimeMillis();
                            if (this.fpsStartTime < 0L) {
                                this.fpsStartTime = drawTime;
                                this.frameCount = 0L;
                            } else {
                                this.frameCount += 1L;
                                long period = drawTime - this.fpsStartTime;
                                if (period > 1000L) {
                                    // Example: 45 frames over 1500 ms logs 30 FPS.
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
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    /**
     * A drawing tool has started: the controller has a non-zero z-order and is enabled.
     */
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

    /**
     * True whenever read-aloud is not idle. With showMessage it also shows a toast telling how to
     * cancel; the toast is created once.
     */
    public boolean isTTSActive(boolean showMessage) {
	    boolean active = true;
	    if (this.ttsState != 0) {
	        if (showMessage) {
	            if (this.ttsToast == null) {
	                this.ttsToast = Toast.makeText(this.context, this.resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_cancel_audio), Toast.LENGTH_LONG);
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
	    return this.touchMode == MODE_TEXT_DRAG;
	}

    /**
     * Opens the document on a new thread unless a close has set abortLoad; results come back as
     * render events on viewState.handler.
     */
    public void loadDoc(final String path, final String password) {
	    if (!this.viewState.abortLoad) {
	        this.loadThread = new Thread() {
	            @Override
	            public void run() {
	                RenderState state = viewState;
	                // The document reports event 3 when it is open; a password it refuses asks for
	                // another one (event 4), any other failure shows the open error (event 1).
	                try {
	                    state.password = password;
	                    state.document.openDocumentPath(path, password, state.handler);
	                } catch (EncryptedException e) {
	                    state.handler.onRenderEvent(4, 0);
	                } catch (BadCatalogException | DamagedException | OpenFileException e) {
	                    state.handler.onRenderEvent(1, R.string.could_not_open_file_msg);
	                }
	            }
	        };
	        this.loadThread.start();
	    }
	}

    /**
     * Shows the popup that fits the current state: the text selection menu, the thickness menu for
     * an annotation being edited, done/undo/cancel for freehand strokes, or the note menu at a
     * note's point. Nothing is shown while an annotation block is selected.
     */
    final void showContextPopup() {
	    this.hidePopupBar();
	    if (this.annotSelection == null) {
	        if (this.dragSelection != null) {
	            this.showSelectionPopup(false);
	        } else if (this.controller.getZOrder() == 0x04) {
	            this.showAnnotationMenu(((PageTouchHandler) this.controller).target);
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
                    // Bounding box of every point of every stroke. Example: points (10,20) and
                    // (40,5) give x 10, y 5, width 30 and height 15.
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
				if (rect != null) {
					Rect aRect = this.getScreenRect(this.viewState.currentPage, new PageRect(rect.x, rect.y, rect.width, rect.height));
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
					this.popupBar = new PopupBar(this, ids, texts, false, popupAlign, new FreehandPopupListener(this));
					this.popupBar.setOnDismissListener(new PopupBar.OnDismissListener() {
						public void onDismiss() {
							popupBar = null;
						}
					});
					this.popupBar.showAtAnchor(anchorTop, anchorBottom);
				}

	        } else if (this.controller.getZOrder() == 1) {
	            PointTool pt = (PointTool)this.controller;
	            Rect aRect = this.getScreenRect(this.viewState.currentPage, new PageRect(pt.startPoint.x, pt.startPoint.y, 0, 0));
	            Point anchorTop = new Point(aRect.centerX(), aRect.top);
	            Point anchorBottom = new Point(aRect.centerX(), aRect.bottom);
	            int popupAlign = 1;
	            int[] ids;
	            ids = new int[3];
	            ids[0] = R.string.popupNote;
	            ids[1] = R.string.popupShowComment;
	            ids[2] = R.string.popupDelete;
				this.popupBar = new PopupBar(this, ids, null, false, popupAlign, new PageListener() {
					public void onItemSelected(int id, String name) {
						// Only delete has an action here: it cancels the selection.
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
				this.popupBar.showAtAnchor(anchorTop, anchorBottom);
	        }

        }
	}

    /**
     * Message the renderer draws over the current page, or null. The checks run in order: notes on
     * the page while notesPresent is set, then an empty page, then in reading view an image-only
     * page.
     */
    public String getPageMsg() {
	    int resId;
	    if (this.viewState.loaded) {
	        if (this.viewState.document.hasNotes(this.viewState.currentPage) && this.notesPresent) {
	            resId = com.tf.thinkdroid.amlite.R.string.tfp_msg_blank_page;
	        } else if (this.viewState.document.isPageEmpty(this.viewState.currentPage)) {
	            resId = com.tf.thinkdroid.amlite.R.string.tfp_msg_err_loading_page;
	        } else if (this.viewState.readingView && this.viewState.document.isImageOnly(this.viewState.currentPage)) {
	            resId = com.tf.thinkdroid.amlite.R.string.tfp_msg_no_read_mode;
	        } else {
	            resId = -1;
	        }
	    } else {
	        resId = -1;
	    }
	    return resId != -1 ? this.resources.getString(resId) : null;
	}

    public int getPageNum() {
	    return this.viewState.currentPage;
	}

    /**
     * Reports 1 before the view state exists.
     */
    public int getNumPages() {
	    return this.viewState != null ? this.viewState.getPageCount() : 1;
	}

    /**
     * Top of the window's visible frame plus the action bar height.
     */
    final int getContentTop() {
		Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		return top + ((RenderScreen)this.context).getActionBarHeight();
	}

    final int getVisibleBottom() {
		Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		return rect.bottom;
	}

    /**
     * No scrollbar space is reserved, so the second overflow check in calcView compares against
     * the plain view size.
     */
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

    public SearchNavigator getFindManager() {
	    return this.blockerList;
	}

    public BlockerSelection getFindRange() {
	    return this.findRange;
	}

    /**
     * Speaks the current screen when read-aloud is waiting for a page (state 3) and the page is
     * ready; calcView calls this after every layout.
     */
    public void continueTTS() {
	    if (this.ttsState == 3 && this.viewState.pageReady) {
	        this.speakText(this.getVisibleText(false));
        }
	}

    /**
     * Density times 160; for example, density 2 gives 320.
     */
    public int getScreenDPI() {
	    DisplayMetrics metrics = new DisplayMetrics();
	    WindowManager wm = ((Activity)this.context).getWindowManager();
	    Display display = wm.getDefaultDisplay();
	    display.getMetrics(metrics);
	    return Math.round(160.0F * metrics.density);
	}

    public int getBackgroundColor() {
	    int screenSizeCategory = AppUtils.getScreenSizeCategory(this.context);
	    return screenSizeCategory == 3 ? 0xff7d6c75 : 0xff888888;
	}

	/**
	 * Decodes the background on each call; onDraw calls it only after a layout change.
	 */
	public Drawable getBackgroundDrawable() {
		Bitmap bg = BitmapFactory.decodeResource(this.resources, R.drawable.background);
		BitmapDrawable bgDrawable = new BitmapDrawable(this.resources, bg);
		bgDrawable.setBounds(0, 0, this.getWidth(), this.getHeight());
		return bgDrawable;
	}
	    
	public int getOrientationZoomLevel() {
	    return this.viewState.renderer.getZoomLevel();
	}

    public float getFreehandWidth() {
	    return 4.1666665F * AppSettings.getFreehandWidth(this.getContext());
	}

    public int getFreehandColor() {
	    return AppSettings.getFreehandColor(this.getContext());
	}

    
    /**
     * Draws one frame: the pages from the renderer, the controller and its overlay, search hits,
     * the focused link, the annotation block or the text selection with handles, the trackball
     * cursor, and the page curl. Before a document is loaded it paints black and may start a
     * pending reload. A change of orientation, size or rotation first re-lays the document at a
     * recomputed zoom.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        final int w = getWidth(),
                  h = getHeight();
        // do nothing when base view size is unknown
        if (w <= 0 || h <= 0)
            return;
        
        boolean fullDraw = false;

        if (viewState == null || !viewState.loaded || viewState.renderer == null)
        {
            Paint paint = new Paint();
            paint.setColor(0xFF000000);
            
            Rect bounds = new Rect(0, 0, w, h);
            canvas.drawRect(bounds, paint);

            // reloadPending fires once. If the document is already loaded the open event is sent
            // again; otherwise loading starts.
            if (viewState != null)
                if (viewState.reloadPending)
                {
                    viewState.reloadPending = false;
                    if (viewState.loaded)
                        viewState.handler.onRenderEvent(3, 0);
                    else
                        loadDoc(viewState.filePath, viewState.password);
                }
                else if (viewState.showEmptyMessage)
                {
                    PageRenderer
                        .drawCenteredMessage(canvas, bounds, resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_msg_err_loading_file));
                }
            return;
        }
        
        // --Check to see if the layout has changed
        {
            int layoutFlagValue = viewState.renderer.getLayoutFlag();
            // The orientation counts as changed only when a flag was already stored; the new
            // orientation is stored either way.
            boolean orientationChanged = ((layoutFlagValue != 0) && (layoutFlagValue != resources
                .getConfiguration().orientation));
            viewState.renderer.setLayoutFlag(resources.getConfiguration().orientation);
            int prevWidth = viewState.renderer.getViewWidth(), prevHeight = viewState.renderer.getViewHeight();
            fullDraw = (w != prevWidth) || (h != prevHeight);
            boolean rotated = viewState.rotation != viewState.renderer.getRotation();

            if (orientationChanged || fullDraw || rotated)
            {
                boolean fitWidth = isZoomAtFit();

                // scroll offset inside the current page before the layout changes
                PageRect oldRect = viewState.renderer.getPageRectAt(viewState.currentPage);
                // Offset inside the current page before the change, used below to keep the place
                // in custom view mode.
                int fixedScrollX = viewState.scrollPos.x - oldRect.x;
                int fixedScrollY = viewState.scrollPos.y - oldRect.y;
                PagePosition fixedScroll = new PagePosition(fixedScrollX, fixedScrollY);

                if (rotated)
                    viewState.renderer.setRotation(viewState.rotation);
                viewState.renderer.setViewSize(w, h);

                viewState.renderer.setBackground(getBackgroundDrawable());
                int newZoom;
                // The new zoom is the custom view zoom, a fit-width zoom when isZoomAtFit is true,
                // or the current level with values above 3 raised to at least 2500.
                if (viewState.customViewMode)
                    newZoom = viewState.customViewZoom;
                else if (fitWidth)
                    newZoom =
                        (isFixedPageMode()) ? viewState.renderer.getFitWidthZoomForPage(viewState.currentPage)
                            : viewState.renderer.getFitWidthZoom();
                else
                    newZoom =
                        (viewState.zoomLevel > 3) ? (Math.max(viewState.zoomLevel, 2500)) : viewState.zoomLevel;

                calcView(viewState.customViewMode, newZoom, null, 0);
                // If findPageAtPoint(null) no longer gives the current page, the current page is
                // centred.
                if (viewState.renderer.findPageAtPoint(null) != viewState.currentPage)
                {
                    // Scroll the page to the center
                    PageRect pageRect = viewState.renderer.getPageRectAt(viewState.currentPage);
                    viewState.scrollPos.x = pageRect.x + pageRect.width / 2 - getWidth() / 2;
                    viewState.scrollPos.y = pageRect.y + pageRect.height / 2 - getVisibleHeight() / 2;
                }
                else if (viewState.customViewMode)
                {
                    // Keep the same relative scroll position after resizing
                    if (fullDraw)
                    {
                        PageRect pageRect = viewState.renderer.getPageRectAt(viewState.currentPage);
                        if (isHorizontalScroll())
                        {
                            // The old offset is scaled by the page's change in size. Example:
                            // offset 300 in a page 600 wide becomes 450 in a page 900 wide.
                            viewState.scrollPos.x =
                                pageRect.x + (int) ((long) pageRect.width * fixedScroll.x / oldRect.width);
                            viewState.scrollPos.y = 0;
                        }
                        else
                        {
                            viewState.scrollPos.x = 0;
                            viewState.scrollPos.y =
                                pageRect.y + (int) ((long) pageRect.height * fixedScroll.y / oldRect.height);
                        }
                    }
                }
                clampScroll(null, false);
            }
        }

        // do render the current view
        boolean doRender = !busy && (pendingCount == 0);
        // clearOld is false while busy or while work is pending. It is true in custom view mode or
        // once the page is ready; otherwise it is true when the page is cached or ready in the
        // document.
        boolean clearOld;
        if (!doRender)
            clearOld = false;
        else if (viewState.customViewMode || viewState.pageReady)
            clearOld = true;
        else
        {
            int page = viewState.currentPage;
            boolean pageCached = page > 0 && page <= viewState.getPageCount()
                && viewState.document.getCachedBitmap(page) != null;
            clearOld = pageCached || viewState.document.isPageReady(page);
        }
        // With the curl on, the fourth argument follows custom view mode instead of clearOld. The
        // fifth is set only when no scroll animation runs and layout flag bit 0 is set.
        boolean frame = curlEnabled ? viewState.customViewMode : clearOld;
        boolean bg = scroller.isFinished() && isLayoutFlagSet();
        // draw current view screen
        viewState.renderer.setZoomAndPageInternal(canvas, viewState.scrollPos, getPageMsg(), frame, bg);

        // draw UI controller
        if (controller.getZOrder() == 4) {
        	// A z-order 4 controller (annotation editing) draws beneath the cached pages; all
        	// other controllers draw above them.
        	controller.onDraw(canvas);
        	viewState.renderer.drawCachedPages(canvas);
        } else {
        	viewState.renderer.drawCachedPages(canvas);
        	controller.onDraw(canvas);
        }

        // draw controller overlay
        controller.onDrawOverlay(canvas);

        // While a search runs every result is tinted, with the current one stronger and framed;
        // otherwise a single findRange is drawn as current.
        if (blockerList.searching)
        {
            int index = blockerList.resultIndex;
            for (int i = 0, size = blockerList.getResultCount(); i < size; i++)
            {
                drawBlockRegion(canvas, blockerList.getResult(i), findColor, i == index);
            }
        }
        else if (findRange != null)
        {
            BlockRegion location =
                viewState.document.getBlockBounds(findRange, false, viewState.customViewMode, viewState.currentPage);
            if (location != null)
            {
                drawBlockRegion(canvas, location, findColor, true);
            }
        }

        // draw link highlight when selecting anchor
        int selectedLink = selectedIndex;
        boolean linkSelected = navigating;
        if (linkSet.hasItems() && (selectedLink != -1))
        {
            // drawBlockRegion sets the alpha itself, so this colour's alpha byte does not matter;
            // the link is framed while navigating is set.
            drawBlockRegion(canvas, linkSet.getItem(selectedLink), 0xE77921, linkSelected);
        }

        if (annotSelection != null)
        {
            Paint paint = new Paint();
            paint.setColor(0xFFA8CDF1);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            PageRect pageRect;
            // Custom view mode uses the block's fixed coordinates.
            if (viewState.customViewMode)
                pageRect =
                    new PageRect(annotSelection.fixedLeft, annotSelection.fixedTop,
                        annotSelection.fixedRight - annotSelection.fixedLeft,
                        annotSelection.fixedBottom - annotSelection.fixedTop);
            else
                pageRect =
                    new PageRect(annotSelection.left, annotSelection.top, annotSelection.right
                        - annotSelection.left, annotSelection.bottom - annotSelection.top);
            Rect rect = getScreenRect(viewState.currentPage, pageRect);
            canvas.drawRect(rect, paint);
        }
        else if (dragSelection != null)
        {
            BlockRegion location =
                viewState.document.getBlockBounds(dragSelection, false, viewState.customViewMode, viewState.currentPage);
            // Only regions of type 1 are drawn as a selection.
            if (location != null && location.type == 1)
            {
                int handleSize = 0;

                // The rects are joined in page coordinates and the outline is mapped to the screen
                // afterwards, so rotation applies to the whole shape.
                Region region = new Region();
                for (Enumeration<?> e = location.rects.elements(); e.hasMoreElements();)
                {
                    PageRect block = (PageRect) e.nextElement();
                    region.union(new Rect(block.x, block.y, block.x + block.width, block.y + block.height));
                }
                Paint paint = new Paint();
                paint.setColor(0xFFFFBDE5);
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

                // draw entire selection
                Path path = region.getBoundaryPath();
                path.transform(getPageMatrix(viewState.currentPage));
                // MULTIPLY tints the page under the fill instead of covering it; the outline
                // follows in the same colour without the blend mode.
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setXfermode(null);
                canvas.drawPath(path, paint);

                // Handles are hidden while touchMode is MODE_TABLE_SELECT or MODE_ZOOM_MODE.
                if (viewState.showHandles && (touchMode != MODE_TABLE_SELECT) && (touchMode != MODE_ZOOM_MODE))
                {
                    if ((leftHandle != null))
                    {
                        Paint dragPaint = new Paint();
                        dragPaint.setStyle(Paint.Style.FILL);
                        dragPaint.setColor(0xFF2EA9FF);
                        dragPaint.setColor(0xFFC3008E);

                        // The handle bitmap is offset from the selection edge by an amount chosen
                        // from its width.
                        int toLeft = 9;
                        if (leftHandle.getWidth() == 94)
                            toLeft = 19;
                        else if (leftHandle.getWidth() == 87)
                            toLeft = 13;

                        // A 3 px bar runs from the top of the first rect to 10 px below its
                        // bottom, with the left handle hanging below it; the same is done at the
                        // end of the last rect.
                        PageRect firstRect = location.rects.firstElement();
                        Point topLeft =
                            toPagePoint(viewState.currentPage, firstRect.x, firstRect.y);
                        Point bottomLeft =
                            toPagePoint(viewState.currentPage, firstRect.x,
                                firstRect.y + firstRect.height - 1);
                        canvas.drawRect(topLeft.x - 1.5f, topLeft.y, topLeft.x + 1.5f,
                            bottomLeft.y + 10, dragPaint);
                        canvas.drawBitmap(leftHandle, topLeft.x + 1.5f - leftHandle.getWidth()
                            + toLeft, bottomLeft.y, dragPaint);

                        PageRect lastRect = location.rects.lastElement();
                        Point topRight =
                            toPagePoint(viewState.currentPage, lastRect.x + lastRect.width
                                - 1, lastRect.y);
                        Point bottomRight =
                            toPagePoint(viewState.currentPage, lastRect.x + lastRect.width
                                - 1, lastRect.y + lastRect.height - 1);
                        canvas.drawRect(topRight.x - 1.5f, topRight.y, topRight.x + 1.5f,
                            bottomRight.y + 10, dragPaint);
                        canvas.drawBitmap(rightHandle, topRight.x - 1.5f - toLeft, bottomRight.y,
                            dragPaint);
                    }
                    else
                    {
                        // Round handles have a radius of DPI / 24; for example, 480 DPI gives 20
                        // px.
                        handleSize = getScreenDPI() / 24;
                        Paint dragPaint = new Paint();
                        dragPaint.setStyle(Paint.Style.FILL);
                        dragPaint.setColor(0xFFFF9900);

                        // draw start cursor line
                        Point handleLocation;
                        // When the first rect's direction is non-zero (outside custom view), the
                        // start marker is a line along the rect's top with the handle right of its
                        // top-right corner. Otherwise it is a bar down the rect's left side with
                        // the handle above it.
                        if (!viewState.customViewMode && location.directions.firstElement().intValue() != 0)
                        {
                            PageRect block = location.rects.firstElement();
                            Point topLeft =
                                toPagePoint(viewState.currentPage, block.x, block.y);
                            Point topRight =
                                toPagePoint(viewState.currentPage, block.x + block.width - 1,
                                    block.y);
                            canvas.drawRect(topLeft.x, topLeft.y - 1.5f, topRight.x,
                                topLeft.y + 1.5f, dragPaint);
                            handleLocation = new Point(topRight.x + handleSize, topRight.y);
                        }
                        else
                        {
                            PageRect block = location.rects.firstElement();
                            Point topLeft =
                                toPagePoint(viewState.currentPage, block.x, block.y);
                            Point bottomLeft =
                                toPagePoint(viewState.currentPage, block.x, block.y
                                    + block.height - 1);
                            canvas.drawRect(topLeft.x - 1.5f, topLeft.y, topLeft.x + 1.5f,
                                bottomLeft.y, dragPaint);
                            handleLocation = new Point(topLeft.x, topLeft.y - handleSize);
                        }

                        // draw start handle circle with subtle gradient
                        dragPaint.setShader(new RadialGradient(handleLocation.x, handleLocation.y - handleSize / 2,
                            (float) handleSize, 0xFFFFCC00, 0xFFFF9900, Shader.TileMode.CLAMP));
                        // The gradient centre sits half a radius above the circle centre; a white
                        // ring with a drop shadow is then drawn over the circle.
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        dragPaint.setShader((Shader) null);
                        dragPaint.setColor(0xFFFFFFFF);
                        dragPaint.setStyle(Paint.Style.STROKE);
                        dragPaint.setShadowLayer(2.0f, 0, 2.0f, 0xFF888888);
                        dragPaint.setStrokeWidth(2.0f);
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        dragPaint.clearShadowLayer();

                        dragPaint.setStyle(Paint.Style.FILL);
                        // The end marker mirrors the start: a line along the bottom with the
                        // handle to its left, or a bar down the right side with the handle below.
                        dragPaint.setColor(0xFFFF9900);

                        // draw end cursor line
                        if (!viewState.customViewMode && location.directions.lastElement().intValue() != 0)
                        {
                            PageRect block = location.rects.lastElement();
                            Point topLeft =
                                toPagePoint(viewState.currentPage, block.x, block.y + block.height
                                    - 1);
                            Point bottomLeft =
                                toPagePoint(viewState.currentPage, block.x + block.width - 1, block.y
                                    + block.height - 1);
                            canvas.drawRect(topLeft.x, topLeft.y - 1.5f, bottomLeft.x, topLeft.y + 1.5f,
                                dragPaint);
                            handleLocation = new Point(topLeft.x - handleSize, topLeft.y);
                        }
                        else
                        {
                            PageRect block = location.rects.lastElement();
                            Point topRight =
                                toPagePoint(viewState.currentPage, block.x + block.width - 1, block.y);
                            Point bottomRight =
                                toPagePoint(viewState.currentPage, block.x + block.width - 1, block.y
                                    + block.height - 1);
                            canvas.drawRect(topRight.x - 1.5f, topRight.y, topRight.x + 1.5f,
                                bottomRight.y, dragPaint);
                            handleLocation = new Point(bottomRight.x, bottomRight.y + handleSize);
                        }

                        // draw end handle circle with subtle gradient
                        dragPaint.setShader(new RadialGradient(handleLocation.x, handleLocation.y - handleSize / 2,
                            (float) handleSize, 0xFFFFCC00, 0xFFFF9900, Shader.TileMode.CLAMP));
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        dragPaint.setShader((Shader) null);
                        dragPaint.setColor(0xFFFFFFFF);
                        dragPaint.setStyle(Paint.Style.STROKE);
                        dragPaint.setShadowLayer(2.0f, 0, 2.0f, 0xFF888888);
                        dragPaint.setStrokeWidth(2.0f);
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        dragPaint.clearShadowLayer();
                    }
                }
            }
        }

        // draw finger cursor
        if (touchMode == MODE_MULTI_COLUMN_SELECT || touchMode == MODE_ZOOM_MODE)
        {
            // The trackball cursor bitmap is decoded on every frame while a trackball selection
            // mode is on. It is drawn centred on dragPoint and turned 90 degrees for rotations
            // other than 0 and 180.
            Bitmap bitmap = BitmapFactory.decodeResource(resources, com.tf.thinkdroid.amlite.R.drawable.tfp_cur_select_text);
            Point p = toPagePoint(viewState.currentPage, dragPoint.x, dragPoint.y);
            int w2 = bitmap.getWidth();
            int h2 = bitmap.getHeight();
            int x2 = p.x - w2 / 2;
            int y2 = p.y - h2 / 2;
            if (viewState.rotation == 0 || viewState.rotation == 180)
            {
                canvas.drawBitmap(bitmap, x2, y2, null);
            }
            else
            {
                Matrix m = new Matrix();
                m.postRotate(90, w2 / 2, h2 / 2);
                m.postTranslate(x2, y2);
                canvas.drawBitmap(bitmap, m, null);
            }
        }

        if (curlEnabled)
        {
            // keep the corner point inside the curl bounds
            if (cornerPoint.x >= curlRect.right)
                cornerPoint.x = (int) curlRect.right - 1;
            if (cornerPoint.y < curlRect.top)
                cornerPoint.y = (int) curlRect.top;
            else if (cornerPoint.y > curlRect.bottom)
                cornerPoint.y = (int) curlRect.bottom;

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The movement line tells us the slope of the fold line
            PointF movementLine = new PointF(curlRect.right, edgePoint.y);
            // The fold is the perpendicular bisector of the segment from the right-edge point to
            // the corner, so it passes through their midpoint.
            PointF midPoint =
                new PointF((movementLine.x + cornerPoint.x) / 2,
                    (movementLine.y + cornerPoint.y) / 2);

            // A zero difference is replaced by 0.001 so that the slope and its negative reciprocal
            // stay finite.
            float yDiff = movementLine.y - cornerPoint.y;
            if (yDiff == 0)
            {
                yDiff = 0.001f;
            }
            float xDiff = cornerPoint.x - movementLine.x;
            if (xDiff == 0)
            {
                xDiff = 0.001f;
            }
            float foldSlope = yDiff / xDiff;
            // reflection is perpendicular to movement slope
            float refSlope = -1 / foldSlope;

            // Find the points where the projected line will intersect each edge
            PointF topLineIntersect = null;
            // Each edge crossing stays null unless it lies within curlRect. Example: midpoint
            // (700,450) and refSlope 2 in bounds 0..800 x 0..1000 give topX 925 (null), rightY 250
            // and bottomX 425, so the right+bottom case below is taken.
            float topX = midPoint.x + (midPoint.y - curlRect.top) / refSlope;
            if (topX >= curlRect.left && topX <= curlRect.right)
            {
                topLineIntersect = new PointF(topX, curlRect.top);
            }

            PointF bottomLineIntersect = null;
            float bottomX = midPoint.x + (midPoint.y - curlRect.bottom) / refSlope;
            if (bottomX >= curlRect.left && bottomX <= curlRect.right)
            {
                bottomLineIntersect = new PointF(bottomX, curlRect.bottom);
            }

            PointF leftLineIntersect = null;
            float leftY = midPoint.y + (midPoint.x - curlRect.left) * refSlope;
            if (leftY >= curlRect.top && leftY <= curlRect.bottom)
            {
                leftLineIntersect = new PointF(curlRect.left, leftY);
            }

            PointF rightLineIntersect = null;
            float rightY = (midPoint.y + (midPoint.x - curlRect.right) * refSlope);
            if (rightY >= curlRect.top && rightY <= curlRect.bottom)
            {
                rightLineIntersect = new PointF(curlRect.right, rightY);
            }

            boolean drawTopRight = false;
            boolean drawBottomRight = false;

            // reflect the page corners across the projected line
            PointF topLeftExtend =
                projectOntoLine(midPoint.x, midPoint.y, curlRect.left, leftY, curlRect.left,
                    curlRect.top);
            // Each corner is reflected across the fold. projectOntoLine gives the corner's foot on
            // the line, and the mirror image is twice the foot minus the corner. The line points
            // passed in all lie on the fold.
            topLeftExtend.x = topLeftExtend.x - (curlRect.left - topLeftExtend.x);
            topLeftExtend.y = topLeftExtend.y - curlRect.top + topLeftExtend.y;

            PointF topRightExtend =
                projectOntoLine(midPoint.x, midPoint.y, topX, curlRect.top, curlRect.right,
                    curlRect.top);
            topRightExtend.x = topRightExtend.x - (curlRect.right - topRightExtend.x);
            topRightExtend.y = topRightExtend.y - curlRect.top + topRightExtend.y;

            PointF bottomRightExtend =
                projectOntoLine(midPoint.x, midPoint.y, bottomX, curlRect.bottom,
                    curlRect.right, curlRect.bottom);
            bottomRightExtend.x =
                bottomRightExtend.x - (curlRect.right - bottomRightExtend.x);
            bottomRightExtend.y =
                bottomRightExtend.y - curlRect.bottom + bottomRightExtend.y;

            PointF bottomLeftExtend =
                projectOntoLine(midPoint.x, midPoint.y, bottomX, curlRect.bottom,
                    curlRect.left, curlRect.bottom);
            bottomLeftExtend.x =
                bottomLeftExtend.x - (curlRect.left - bottomLeftExtend.x);
            bottomLeftExtend.y =
                bottomLeftExtend.y - curlRect.bottom + bottomLeftExtend.y;

            // A reflected right corner is drawn only when it lands at or left of the right edge
            // and the fold crosses the left edge or the matching top or bottom edge. A left corner
            // is drawn only when the fold reaches the left edge: the bottom one for a non-positive
            // slope, the top one otherwise.
            if (leftLineIntersect != null || topLineIntersect != null)
            {
                if (topRightExtend.x <= curlRect.right)
                {
                    drawTopRight = true;
                }
            }
            if ((leftLineIntersect != null || bottomLineIntersect != null)
                    && (bottomRightExtend.x <= curlRect.right))
            {
                drawBottomRight = true;
            }

            boolean drawBottomLeft = false;
            boolean drawTopLeft = false;
            if (leftLineIntersect != null)
            {
                if (foldSlope <= 0)
                {
                    drawBottomLeft = true;
                } 
                else 
                {
                    drawTopLeft = true;
                }
            }

            // Create the paths of the page below the fold and of the folded part
            PointF leftPoint = null;
            PointF rightPoint = null;
            Path path1 = null;
            Path path2 = null;
            // Only the first matching pair of edge crossings is used. path1 is the unfolded part
            // of the page, traced from the top-left corner of curlRect. path2 starts as the fold
            // line and is closed later through the reflected corners.
            if ((topLineIntersect != null) && (bottomLineIntersect != null))
            {
                // left
                leftPoint = topLineIntersect;
                // right
                rightPoint = bottomLineIntersect;

                path1 = new Path();
                path1.moveTo(curlRect.left, curlRect.top);
                path1.lineTo(leftPoint.x, curlRect.top);
                path1.lineTo(rightPoint.x, curlRect.bottom);
                path1.lineTo(curlRect.left, curlRect.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((topLineIntersect != null) && (rightLineIntersect != null))
            {
                // left
                leftPoint = topLineIntersect;
                // right
                rightPoint = rightLineIntersect;

                path1 = new Path();
                path1.moveTo(curlRect.left, curlRect.top);
                path1.lineTo(leftPoint.x, curlRect.top);
                path1.lineTo(curlRect.right, rightPoint.y);
                path1.lineTo(curlRect.right, curlRect.bottom);
                path1.lineTo(curlRect.left, curlRect.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((topLineIntersect != null) && (leftLineIntersect != null))
            {
                // left
                leftPoint = topLineIntersect;
                // right
                rightPoint = leftLineIntersect;

                path1 = new Path();
                path1.moveTo(curlRect.left, curlRect.top);
                path1.lineTo(leftPoint.x, curlRect.top);
                path1.lineTo(curlRect.left, rightPoint.y);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((rightLineIntersect != null) && (bottomLineIntersect != null))
            {
                // left
                leftPoint = rightLineIntersect;
                // right
                rightPoint = bottomLineIntersect;

                path1 = new Path();
                path1.moveTo(curlRect.left, curlRect.top);
                path1.lineTo(curlRect.right, curlRect.top);
                path1.lineTo(curlRect.right, leftPoint.y);
                path1.lineTo(rightPoint.x, curlRect.bottom);
                path1.lineTo(curlRect.left, curlRect.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((leftLineIntersect != null) && (rightLineIntersect != null))
            {
                // which corner are we folding?
                if (drawBottomLeft)
                {
                    // left
                    leftPoint = rightLineIntersect;
                    // right
                    rightPoint = leftLineIntersect;

                    path1 = new Path();
                    path1.moveTo(curlRect.left, curlRect.top);
                    path1.lineTo(curlRect.right, curlRect.top);
                    path1.lineTo(curlRect.right, leftPoint.y);
                    path1.lineTo(curlRect.left, rightPoint.y);

                    path2 = new Path();
                    path2.moveTo(leftPoint.x, leftPoint.y);
                    path2.lineTo(rightPoint.x, rightPoint.y);
                }
                else
                {
                    // left
                    leftPoint = leftLineIntersect;
                    // right
                    rightPoint = rightLineIntersect;

                    path1 = new Path();
                    path1.moveTo(curlRect.left, leftPoint.y);
                    path1.lineTo(curlRect.right, rightPoint.y);
                    path1.lineTo(curlRect.right, curlRect.bottom);
                    path1.lineTo(curlRect.left, curlRect.bottom);

                    path2 = new Path();
                    path2.moveTo(leftPoint.x, leftPoint.y);
                    path2.lineTo(rightPoint.x, rightPoint.y);
                }
            }
            else if ((leftLineIntersect != null) && (bottomLineIntersect != null))
            {
                // left
                leftPoint = leftLineIntersect;
                // right
                rightPoint = bottomLineIntersect;

                path1 = new Path();
                path1.moveTo(curlRect.left, leftPoint.y);
                path1.lineTo(rightPoint.x, curlRect.bottom);
                path1.lineTo(curlRect.left, curlRect.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }

            // path2 is closed through the reflected corners in the order bottom-left,
            // bottom-right, top-right, top-left.
            if ((path1 != null) && (path2 != null))
            {
                path1.close();

                // close the folded part through the reflected corners
                if (drawBottomLeft)
                {
                    path2.lineTo(bottomLeftExtend.x, bottomLeftExtend.y);
                }
                if (drawBottomRight)
                {
                    path2.lineTo(bottomRightExtend.x, bottomRightExtend.y);
                }
                if (drawTopRight)
                {
                    path2.lineTo(topRightExtend.x, topRightExtend.y);
                }
                if (drawTopLeft)
                {
                    path2.lineTo(topLeftExtend.x, topLeftExtend.y);
                }
                path2.close();

                {
                    // Draw entire background, top of back page
                    canvas.drawBitmap(curlBackBitmap, 0, 0, paint);
                    
                    // Draw underneath page
                    canvas.save();
                    // The front bitmap shows only inside the unfolded part.
                    canvas.clipPath(path1);
                    canvas.drawBitmap(curlFrontBitmap, 0, 0, paint);
                    canvas.restore();
    
                    // Find the matrix that "flips" the rect giving us the beginning
                    // state of the far side of the page
                    Matrix m = new Matrix();
                    // Maps the corners of curlRect onto their reflections, which mirrors the front
                    // bitmap onto the folded flap.
                    m.setPolyToPoly(new float[] { curlRect.right, curlRect.top, curlRect.left,
                        curlRect.top, curlRect.left, curlRect.bottom, curlRect.right,
                        curlRect.bottom }, 0, new float[] { topRightExtend.x,
                        topRightExtend.y, topLeftExtend.x, topLeftExtend.y, bottomLeftExtend.x,
                        bottomLeftExtend.y, bottomRightExtend.x, bottomRightExtend.y }, 0, 4);
    
                    // the page's backface is solid white
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFFFFFFF);
    
                    // Draw the backface
                    canvas.drawPath(path2, paint);
    
                    // Draw back of page, bottom of front page
                    paint.setAlpha(48);
                    // The mirrored page is drawn at alpha 48 over the white flap, so only a faint
                    // image shows through.
                    canvas.save();
                    canvas.clipPath(path2);
                    canvas.drawBitmap(curlFrontBitmap, m, paint);
                    paint.setAlpha(255);
                    canvas.restore();
    
                    // Draw a border around the fold
                    paint.setColor(0xFF000000);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path2, paint);

                    // Draw blurry shadow where the page lifts off the background
                    Path path3 = new Path();
                    double rotateX;
                    if (leftPoint.x == rightPoint.x)
                    {
                        rotateX = Math.PI;
                    }
                    else
                    {
                        // Angle of the normal to the fold; a vertical fold uses PI, which gives a
                        // horizontal offset. The shadow is a band 8 px to each side of the fold.
                        rotateX = Math.atan((rightPoint.y - leftPoint.y) / (rightPoint.x - leftPoint.x)) + Math.PI / 2;
                    }
                    // shadow size in page-pixels
                    float shadowSize = 8f;
                    float offsetX = shadowSize * (float) Math.cos(rotateX);
                    float offsetY = (float) Math.sin(rotateX) * shadowSize;
                    path3.moveTo(leftPoint.x - offsetX, leftPoint.y - offsetY);
                    path3.lineTo(rightPoint.x - offsetX, rightPoint.y - offsetY);
                    path3.lineTo(rightPoint.x + offsetX, rightPoint.y + offsetY);
                    path3.lineTo(leftPoint.x + offsetX, leftPoint.y + offsetY);
                    path3.close();

                    // The shadow is clipped to curlRect minus the flat part of the page, plus the
                    // flap.
                    canvas.save();
                    canvas.clipRect(curlRect);
                    canvas.clipPath(path1, Region.Op.DIFFERENCE);
                    // clip curled page region
                    canvas.clipPath(path2, Region.Op.UNION);

                    paint.setColor(0xFF888888);
                    paint.setMaskFilter(new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path3, paint);
                    canvas.restore();
                }
            }
        }
    }


    /**
     * Called by the engine when it is ready, or directly by startTTS with 0, which equals
     * TextToSpeech.SUCCESS. It starts speaking the current screen and fixes the orientation to the
     * current one until cancelTTS restores it, keeping the screen on.
     */
    @Override
    public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			speakText(getVisibleText(false));
			
			Activity activity = (Activity)context;
			savedOrientation = activity.getRequestedOrientation();
			Configuration cfg = resources.getConfiguration();
			if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        orientationLocked = true;
			}
			else if(cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        orientationLocked = true;
			}
			setKeepScreenOn(true);
        }
    }
	
	public void onDrawingPath(FreehandTool path) {
    	showContextPopup();
	}
    
    /**
     * Key handling once a document is loaded. Volume up pauses read-aloud, the arrow and page keys
     * scroll or turn pages, Enter and centre act on the trackball selection or the focused link,
     * and the zoom keys zoom. Keys not handled here go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (viewState == null || !viewState.loaded) {
            return super.onKeyDown(keyCode, e);
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (ttsToast != null) {
                ttsToast.cancel();
            }
        }
        
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
            	// startTracking lets a long press reach onKeyLongPress, which calls triggerTTS
            	// while read-aloud is paused.
            	if (viewState.ttsAvailable && ttsState == TTS_IS_RUNNING) {
            		ttsState = TTS_IS_PAUSED;
                    e.startTracking();
                    resumed = true;
            	}
            	if (resumed) return true;
            	
            	break;
            }
            
            case KeyEvent.KEYCODE_DPAD_DOWN: {
            	// In reading view, on the last page, or past the renderer's page offset limit, the
            	// key scrolls by one visible height; otherwise it turns to the next page with
            	// animation.
            	if (isReadingView() || getPageNum() >= getNumPages() || getCurrentPageOffset() > viewState.renderer.getPageOffsetLimit()) {
            		scrollDelta(0, getVisibleHeight(), 4);
            	}
            	else {
            		scrollToPage(getPageNum() + 1, true);
	            }
            	
        		return true;
            }
		
            case KeyEvent.KEYCODE_DPAD_UP: {
            	if (isReadingView() || getPageNum() <= 1 || getCurrentPageOffset() > viewState.renderer.getPageOffsetLimit()) {
	                scrollDelta(0, -getVisibleHeight(), 4);
            	}
            	else {
            		scrollToPage(getPageNum() - 1, true);
	            }
            	
                return true;
            }
	
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        case KeyEvent.KEYCODE_PAGE_DOWN: {
	        	if (isReadingView() || getPageNum() >= getNumPages() || getCurrentPageOffset() > viewState.renderer.getPageOffsetLimit()) {
	        		scrollDelta(getWidth(), 0, 4);
	        	}
	        	else {
	        		scrollToPage(getPageNum() + 1, true);
	        	}
	        	
		        return true;
	        }
	
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        case KeyEvent.KEYCODE_PAGE_UP: {
	        	if (isReadingView() || getPageNum() <= 1 || getCurrentPageOffset() > viewState.renderer.getPageOffsetLimit()) {
		        	scrollDelta(-getWidth(), 0, 4);
	        	}
	        	else {
	        		scrollToPage(getPageNum() - 1, true);
	        	}
	        	
	        	return true;
	        }
	        
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if (touchMode == MODE_MULTI_COLUMN_SELECT || touchMode == MODE_ZOOM_MODE) {
                    advanceSelectionMode();
                }
                else if (selectedIndex != -1) {
                    // Only marks the link as pressed; it is followed on key up.
                    navigating = true;
                    this.invalidate();
                }       
                		
                return true;
            }
            
            // The zoom keys still fall through to the superclass after zooming.
            case KeyEvent.KEYCODE_ZOOM_IN: {
            	zoomIn();
            	
            	break;
            }

            case KeyEvent.KEYCODE_ZOOM_OUT: {
            	zoomOut();
            	
            	break;
            }
        }
        
        return super.onKeyDown(keyCode, e);
    }
    
	@Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && ttsState == TTS_IS_PAUSED) {
    		((RenderScreen)context).triggerTTS();
    		
    		return true;
    	}
    	
    	return false;
    }     

    /**
     * Cancelled keys are consumed. With a link focused, Enter or centre follows it. Otherwise
     * Delete is swallowed while a popup is shown, and Back runs backPressed.
     */
    @Override 
    public boolean onKeyUp(int keyCode, KeyEvent e) {
        if (e.isCanceled()) {
            return true;
        }
        
        if (viewState != null) {
        	if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        		resumed = false;
        	}
        	else if (selectedIndex != -1) {
	            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
	                navigating = false;
	                this.invalidate();
	                handleAnnotation(selectedIndex);
	            }
	        }
	        else {
	            if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL && popupBar != null) {
	                return true;
	            }
	            else if (keyCode == KeyEvent.KEYCODE_BACK){
	            	backPressed();
	            	
	            	return true;
	            }
	            else {
	            	return super.onKeyUp(keyCode, e);
	            }
	        }
        }
        
        return super.onKeyUp(keyCode, e);
    }

    /**
     * A running search with its progress dialog is stopped and the page reloaded; the recent entry
     * is then saved before the superclass state is returned.
     */
    @Override 
    protected Parcelable onSaveInstanceState() {
    	if (blockerList.searching && blockerList.progressDialog != null) {
    		blockerList.stopSearch();
    		
    		gotoPage(viewState.currentPage, null, false, true);
    	}
    	
    	if (toast != null) {
    		toast.cancel();
    	}
    	
    	saveRecent();
    	
        return super.onSaveInstanceState();
    }
    
    /**
     * Routes touch input in order: guards, down and up bookkeeping, touchConsumed swallowing, the
     * popup bar, the controller, selection handles and selection modes, then pinch and gesture
     * detection, and page snapping on release. Once a document is loaded it returns true for every
     * event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) { 
        if (viewState == null || viewState.renderer == null || !viewState.loaded) {
            return false;
        }
        
        // With the page curl on, touches are swallowed unless zoomLocked is set.
        if (curlEnabled && !zoomLocked) {
    		return true;
    	}
        
        if (isTTSActive(true)) {//inactive while tts is running
            return true;
        }

        int x = (int) e.getX();
        int y = (int) e.getY();
        
        scrollPoint.set(x, y);
       
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
        	drawEnabled = false;
        	touchDownTime = System.currentTimeMillis();
        	
        	lastViewport.x = viewState.scrollPos.x;
        	lastViewport.y = viewState.scrollPos.y; 
        	
        	// With layout flag bit 0 set, touching another page makes it current at once.
        	if (isLayoutFlagSet()) {
	        	PagePosition pp = new PagePosition(x, y);
	        	int pageNum = viewState.renderer.findPageAtPoint(pp);
		        	
				if (pageNum != viewState.currentPage) {
					gotoPage(pageNum, null, false, true);
				}
        	}
        }
        else if (e.getAction() == MotionEvent.ACTION_UP) {
        	// On release, drawEnabled comes back unless layout flag bit 0 is set, and the
        	// annotation tools view and the sibling views are refreshed.
        	drawEnabled = !isLayoutFlagSet();
        	
        	((AnnotTools)((Activity)context).findViewById(R.id.annottools)).update();
        	
        	updateSiblingViews(true);
        }
        
    	if (touchConsumed) {
    		if (e.getAction() == MotionEvent.ACTION_UP)
    			touchConsumed = false;
    		
            return true;
    	}

        if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || pendingCount != 0) {
            // clear any pending handler messages
            handler.removeMessages(0);
        }

        // The popup gets the event first, moved into its own coordinates from the raw screen
        // position.
        if (popupBar != null) {
	        int[] loc = new int[2];
	        popupBar.getContentView().getLocationOnScreen(loc);
	        MotionEvent tracked = MotionEvent.obtain(e);
	        tracked.setLocation(e.getRawX() - loc[0], e.getRawY() - loc[1]);
	        
	        if (popupBar.getContentView().onTouchEvent(tracked)) {
	        	return true;
	        }
        }
        
        if (controller.onTouchEvent(e)) {
        	return true;
        } if (controller.isDirty()) {
            resetViewState(false);
        }
        
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
        	// A touch in a trackball selection mode switches to dragging a selection from the
        	// finger.
        	if (touchMode == MODE_MULTI_COLUMN_SELECT || touchMode == MODE_ZOOM_MODE) {
	        	touchMode = MODE_DRAG;
	            resetViewState(false);
	            hidePopupBar();
	            this.invalidate();
	        }
            else if (touchMode == MODE_TEXT_DRAG && viewState.textSelectable) {
                // prepare for possible drag start
            	int extra;
            	
            	if (leftHandle != null) {
            	    DisplayMetrics metrics = new DisplayMetrics();
            	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	            	// The hit radius is 4 times extra around each handle. Example: density 3 gives
	            	// an extra of 39 and a radius of 156 px.
	            	extra = (int) (metrics.density * 13.0f);
            	}
            	else {
            		extra = getScreenDPI() / 24;
            	}
            	
	        	BlockRegion outline = viewState.document.getBlockBounds(dragSelection, false, viewState.leftToRight, viewState.currentPage);
	        	
	        	if (outline.rects.size() > 0) {
	            	PageRect fr = outline.rects.firstElement();
	                boolean isSelectStart = viewState.leftToRight || outline.directions.firstElement().intValue() == 0;
	                Point start;
	                
	                if (isSelectStart) {
	                    // Handle anchors in screen pixels: below the first rect's bottom-left or
	                    // right of its top-right, and the matching points of the last rect.
	                    start = toPagePoint(viewState.currentPage, fr.x, fr.y + fr.height);
	                    start.y += extra;
	                } 
	                else {
	                    start = toPagePoint(viewState.currentPage, fr.x + fr.width, fr.y);
	                    start.x += extra;
	                }

	                PageRect er = outline.rects.lastElement();
	                boolean isSelectEnd = viewState.leftToRight || outline.directions.lastElement().intValue() == 0;
	                Point end = null;
	                
	                if (isSelectEnd) {
	                	end = toPagePoint(viewState.currentPage, er.x + er.width, er.y + er.height);
	                	end.y += extra;
	                }
	                else {
	                	end = toPagePoint(viewState.currentPage, er.x, er.y + er.height);
	                	end.x -= extra;
	                }

	                double startDistance = Math.sqrt((x - start.x) * (x - start.x) + (y - start.y) * (y - start.y)); 
	                double endDistance = Math.sqrt((x - end.x) * (x - end.x) + (y - end.y) * (y - end.y));
	                
	                // touch near the start handle
	                if (startDistance <= extra * 4) {
	                	// Grabbing the start handle fixes the origin at the selection's end and
	                	// drags its start; grabbing the end handle does the opposite.
	                	if (isSelectStart) {
	                		dragOrigin.x = er.x + er.width;
	                		dragOrigin.y = er.y + er.height / 2;
	                		
	                		dragPoint.x = fr.x;
	                		dragPoint.y = fr.y + fr.height / 2;
	                	}
	                	else {
		                	dragOrigin.x = er.x + er.width / 2;
	                		dragOrigin.y = er.y + er.height;
	                		
	                		dragPoint.x = fr.x + fr.width / 2;
	                		dragPoint.y = fr.y;
	                	}
	                	
	                	Point p = toPagePoint(viewState.currentPage, dragPoint.x, dragPoint.y);
	                	// touchOffset keeps the grabbed point at the same distance from the finger
	                	// during MODE_DRAG moves.
	                	touchOffset.x = p.x - x;
	                	touchOffset.y = p.y - y;
	                	
		                touchMode = MODE_DRAG;
		                
		                hidePopupBar();
		                
		                return true;
	                }
	                else if (endDistance <= extra * 4) {
	                	if (isSelectEnd) {
			                dragOrigin.x = fr.x;
	                		dragOrigin.y = fr.y + fr.height / 2;
	                		
	                		dragPoint.x = er.x + er.width;
	                		dragPoint.y = er.y + er.height / 2;
	                	}
	                	else {
	                		dragOrigin.x = fr.x + fr.width / 2;
	                		dragOrigin.y = fr.y;
	                		
	                		dragPoint.x = er.x + er.width / 2;
	                		dragPoint.y = er.y + er.height;
	                	}
	                	
	                	Point p = toPagePoint(viewState.currentPage, dragPoint.x, dragPoint.y);
	                	touchOffset.x = p.x - x;
	                	touchOffset.y = p.y - y;
	                	
	    	        	touchMode = MODE_DRAG;
	    	            
	    	        	hidePopupBar();
	    	        	
	    	            return true;
	                }
                }
            }
        }
        
        // Annotation block mode picks the block under the finger, drops it if the finger leaves
        // it, and confirms on release.
        if (touchMode == MODE_ANNOT_DRAG) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            	Point p = eventToPagePoint(viewState.currentPage, e);
            	
                annotSelection = viewState.document.getBlockAt(p, viewState.leftToRight, viewState.currentPage);
                if (annotSelection != null) {
                	this.invalidate();
                }
            }
            else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            	if (annotSelection != null) {
	            	Point p = eventToPagePoint(viewState.currentPage, e);
	            	
	                if (annotSelection != viewState.document.getBlockAt(p, viewState.leftToRight, viewState.currentPage)) {
	                    annotSelection = null;
	                    this.invalidate();
	                }
                }
            }
            else if (e.getAction() == MotionEvent.ACTION_UP) {
            	confirmSelection();
            }
            
            return true;
        } else if (touchMode == MODE_DRAG) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            	Point p = eventToPagePoint(viewState.currentPage, e);

            	touchOffset.set(0, 0);
            	dragOrigin.x = p.x;
            	dragOrigin.y = p.y;
            	
            	dragPoint.x = p.x;
            	dragPoint.y = p.y;
            }
            else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            	// The finger position plus touchOffset, converted to page coordinates, becomes the
            	// new end of the selection.
            	Point p = getPagePoint(viewState.currentPage, x + touchOffset.x, y + touchOffset.y);
            	
				dragPoint.x = p.x;
				dragPoint.y = p.y;				
            	
				dragSelection = viewState.document.getBlockGeometry(dragOrigin, dragPoint, false, viewState.leftToRight, false, false, viewState.currentPage);
                this.invalidate();
            }
            else if (e.getAction() == MotionEvent.ACTION_UP) {
            	if (dragSelection != null) {
                	confirmSelection();
            	}
            	else {
                	// Without a selection the mode returns to MODE_NONE.
                	touchMode = MODE_NONE;
                	postInvalidate();
            	}
            }
            
            return true;
        }
        
        if (touchMode == MODE_TABLE_SELECT) {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
            	Point p = eventToPagePoint(viewState.currentPage, e);

            	// Selects at a single point, with the sixth flag of getBlockGeometry set.
            	dragSelection = viewState.document.getBlockGeometry(p, p, false, viewState.leftToRight, false, true, viewState.currentPage);
                this.invalidate();
            }
            else if (e.getAction() == MotionEvent.ACTION_UP) {
            	if (dragSelection != null) {
                	confirmSelection();
            	}
            	else {
                	touchMode = MODE_NONE;
                	postInvalidate();
            	}
            }
            
            return true;
        }
        
        // Pinch zoom is on unless the zoom policy property lacks "pinch"; the default value is
        // "pinch".
        boolean pinch = System.getProperty("com.seltatec.zoompolicy", "pinch").toLowerCase(Locale.US).indexOf("pinch") >= 0;
        
        if (pinch) {
            scaleDetector.onTouchEvent(e);
        }
        if (pendingCount == 0) {
            gestureDetector.onTouchEvent(e);
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
        	if (toolBar != null) {
            	int count = pendingCount;
        	}
        	
            // In fixed page mode, a scroll still running on release snaps to the page under the
            // scroll position. If no snap was needed and that page differs, the current page is
            // synced. Other layouts sync at once.
            if (isFixedPageMode()) {
	            if (!this.scroller.isFinished()) {
	            	int newPage = viewState.renderer.findPageAtPoint(viewState.scrollPos);
	            	if (!scrollToPage(newPage, allowLoad)) {
		            	if (viewState.currentPage != newPage) {
		                    syncVisiblePage();
		                }
	            	}
	            }
            }
            else {
            	syncVisiblePage();
            }
            
            long duration = System.currentTimeMillis() - touchDownTime;
        	// A touch longer than a tap gets one more redraw, posted to the UI thread.
        	if (duration > ViewConfiguration.getTapTimeout()) {
        		scheduleRedraw();
            }
        }
        
        // all remaining events are consumed
        return true;
    }

    /**
     * Outside the trackball selection modes, the trackball moves focus between the links of the
     * current page and scrolls when no link lies in that direction. In those modes it moves the
     * selection cursor instead. Read-aloud swallows the event, and a busy controller passes it to
     * the superclass.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        boolean handled;
        if (isTTSActive(true)) {
            handled = true;
        } else {
            if (viewState != null && viewState.loaded) {
                if (controller.isBusy()) {
                    return super.onTrackballEvent(event);
                }
                int deltaX = (int) (event.getX() * event.getXPrecision());
                int deltaY = (int) (event.getY() * event.getYPrecision());
                // ACTION_MOVE. In MODE_MULTI_COLUMN_SELECT and MODE_ZOOM_MODE the trackball moves
                // the drag point; otherwise it moves link focus or scrolls.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (touchMode != MODE_MULTI_COLUMN_SELECT && touchMode != MODE_ZOOM_MODE) {
                        float moveX = event.getX();
                        float moveY = event.getY();
                        int moved;
                        if (!controller.isBusy() && linkSet.hasLinks()) {
                            // The movement is adjusted for rotations of 90, 180 and 270, and
                            // swapped in rotation 0 and in reflow mode. In rotation 0, directions
                            // 1 and 3 then come from horizontal motion (left, right), and 2 and 4
                            // from vertical motion (up, down).
                            float swap;
                            // map the trackball movement onto the page's rotation
                            if (!viewState.reflowMode) {
                                if (viewState.rotation == 90) {
                                    moveX = -moveX;
                                } else if (viewState.rotation == 180) {
                                    float negX = -moveX;
                                    moveX = -moveY;
                                    moveY = negX;
                                } else if (viewState.rotation == 270) {
                                    moveY = -moveY;
                                } else {
                                    swap = moveY;
                                    moveY = moveX;
                                    moveX = swap;
                                }
                            } else {
                                swap = moveY;
                                moveY = moveX;
                                moveX = swap;
                            }
                            int direction;
                            if (Math.abs(moveY) > Math.abs(moveX)) {
                                if (moveY < 0.0F) {
                                    direction = 1;
                                } else {
                                    direction = 3;
                                }
                            } else if (moveX < 0.0F) {
                                direction = 2;
                            } else {
                                direction = 4;
                            }
                            int current = selectedIndex;
                            int target;
                            if (!linkSet.hasLinks()) {
                                target = -1;
                            } else {
                                int overlapping = -1;
                                target = -1;
                                int count = linkSet.getCount();
                                if (count == 0) {
                                    target = -1;
                                } else {
                                    int bottom;
                                    int top;
                                    int right;
                                    int left;
                                    // Without a focused link, the search starts from the top-left
                                    // for directions 3 and 4 and from the far corner otherwise.
                                    if (current == -1) {
                                        if (direction != 3 && direction != 4) {
                                            bottom = Integer.MAX_VALUE;
                                            top = Integer.MAX_VALUE;
                                            right = Integer.MAX_VALUE;
                                            left = Integer.MAX_VALUE;
                                        } else {
                                            bottom = 0;
                                            top = 0;
                                            right = 0;
                                            left = 0;
                                        }
                                    } else {
                                        Vector rects = linkSet.getItem(current).rects;
                                        if (rects.size() == 0) {
                                            if (direction != 3 && direction != 4) {
                                                bottom = Integer.MAX_VALUE;
                                                top = Integer.MAX_VALUE;
                                                right = Integer.MAX_VALUE;
                                                left = Integer.MAX_VALUE;
                                            } else {
                                                bottom = 0;
                                                top = 0;
                                                right = 0;
                                                left = 0;
                                            }
                                        } else {
                                            com.tf.thinkdroid.pdf.render.PageRect rect = (com.tf.thinkdroid.pdf.render.PageRect) rects.elementAt(0);
                                            left = rect.x;
                                            int rectLeft = rect.x;
                                            right = rect.width + rectLeft;
                                            top = rect.y;
                                            int rectTop = rect.y;
                                            bottom = rect.height + rectTop;
                                        }
                                    }
                                    int bestOverlap = Integer.MAX_VALUE;
                                    int bestDistance = Integer.MAX_VALUE;
                                    // Directions 2 and 4: for each link, the first rect lying the
                                    // right way gives its distance. A link that overlaps the
                                    // current one horizontally is preferred by distance; otherwise
                                    // the nearest link wins. Reflow mode also skips links starting
                                    // at or left of the current left whose top is above the
                                    // current bottom (direction 4), and going up, links starting
                                    // at or right of it whose bottom is below the current top.
                                    if (direction != 1 && direction != 3) {
                                        int index = 0;
                                        while (index < count) {
                                            Vector rects = linkSet.getItem(index).rects;
                                            int size = rects.size();
                                            int distance;
                                            check: {
                                                if (size > 0) {
                                                    distance = Integer.MIN_VALUE;
                                                    com.tf.thinkdroid.pdf.render.PageRect rect = null;
                                                    int rectBottom = Integer.MIN_VALUE;
                                                    for (int k = 0; k < size; k++) {
                                                        rect = (com.tf.thinkdroid.pdf.render.PageRect) rects.elementAt(k);
                                                        int rectTop = rect.y;
                                                        rectBottom = rect.height + rectTop;
                                                        if (direction == 4) {
                                                            if (viewState.reflowMode) {
                                                                distance = rectBottom - top;
                                                            } else {
                                                                distance = rect.y - top;
                                                            }
                                                        } else if (viewState.reflowMode) {
                                                            distance = bottom - rect.y;
                                                        } else {
                                                            distance = top - rect.y;
                                                        }
                                                        if (distance > 0) {
                                                            break;
                                                        }
                                                    }
                                                    if (distance > 0) {
                                                        if (viewState.reflowMode) {
                                                            if (direction == 4) {
                                                                if (bottom > rect.y && left >= rect.x) {
                                                                    distance = bestDistance;
                                                                    break check;
                                                                }
                                                            } else if (top < rectBottom && left <= rect.x) {
                                                                distance = bestDistance;
                                                                break check;
                                                            }
                                                        }
                                                        if (rect.x < right) {
                                                            int rectLeft = rect.x;
                                                            if (rect.width + rectLeft > left) {
                                                                if (distance < bestOverlap) {
                                                                    overlapping = index;
                                                                    bestOverlap = distance;
                                                                    distance = bestDistance;
                                                                    break check;
                                                                }
                                                                distance = bestDistance;
                                                                break check;
                                                            }
                                                        }
                                                        if (distance < bestDistance) {
                                                            target = index;
                                                        } else {
                                                            distance = bestDistance;
                                                        }
                                                    } else {
                                                        distance = bestDistance;
                                                    }
                                                } else {
                                                    distance = bestDistance;
                                                }
                                            }
                                            index++;
                                            // A rejected link sets distance to the best value so
                                            // far, so this line keeps the best distance.
                                            bestDistance = distance;
                                        }
                                    } else {
                                        // Directions 1 and 3 look for links beside the current one
                                        // at a positive gap. A link in the same row (vertical
                                        // overlap) with the smallest gap wins outright. Others
                                        // qualify when their vertical offset is under half the gap
                                        // and under 450, and they score 2 * offset + gap, the
                                        // lowest winning. Example: gap 100 and offset 30 score
                                        // 160.
                                        target = -1;
                                        overlapping = -1;
                                        int index = 0;
                                        int bestGap = Integer.MAX_VALUE;
                                        while (index < count) {
                                            int score;
                                            int gap;
                                            if (hasItemRects(index)) {
                                                com.tf.thinkdroid.pdf.render.PageRect rect = linkSet.getItem(index).rects
                                                        .elementAt(0);
                                                if (direction == 1) {
                                                    gap = left - (rect.x + rect.width);
                                                } else {
                                                    gap = rect.x - right;
                                                }
                                                if (gap > 0) {
                                                    if (rect.y < bottom && top < rect.y + rect.height) {
                                                        if (gap < bestGap) {
                                                            score = bestDistance;
                                                            overlapping = index;
                                                        } else {
                                                            score = bestDistance;
                                                            gap = bestGap;
                                                        }
                                                    } else {
                                                        int offset = Math.abs(rect.y - top);
                                                        if (offset < gap / 2 && offset < 450 && (score = offset * 2 + gap) < bestDistance) {
                                                            gap = bestGap;
                                                            target = index;
                                                        } else {
                                                            score = bestDistance;
                                                            gap = bestGap;
                                                        }
                                                    }
                                                } else {
                                                    score = bestDistance;
                                                    gap = bestGap;
                                                }
                                            } else {
                                                score = bestDistance;
                                                gap = bestGap;
                                            }
                                            index++;
                                            bestGap = gap;
                                            bestDistance = score;
                                        }
                                    }
                                    // an item in line with the current one wins over the nearest one
                                    if (overlapping != -1) {
                                        target = overlapping;
                                    }
                                }
                            }
                            if (target != -1) {
                                selectedIndex = target;
                                navigating = false;
                                invalidate();
                                moved = 1;
                            } else {
                                moved = 0;
                            }
                        } else {
                            moved = 0;
                        }
                        if (moved == 0) {
                            // No link in that direction: scroll by a twentieth of the smaller view
                            // side per unit. Example: an 800 by 1200 view gives 40 px, so a delta
                            // of 2 scrolls 80 px.
                            int step = Math.min(getWidth(), getVisibleHeight()) / 20;
                            scrollDelta(deltaX * step, step * deltaY, 7);
                        }
                        return true;
                    }
                    // Selection modes move the cursor by the trackball delta on screen, then clamp
                    // it to the page, whose width and height are swapped for rotations other than
                    // 0 and 180.
                    Point point = toPagePoint(viewState.currentPage, (float) dragPoint.x, (float) dragPoint.y);
                    point.x += deltaX;
                    point.y += deltaY;
                    Point pagePoint = getPagePoint(viewState.currentPage, point.x, point.y);
                    com.tf.thinkdroid.pdf.render.PageRect pageRect = viewState.renderer.getPageRectAt(viewState.currentPage);
                    if (pagePoint.x < 0) {
                        pagePoint.x = 0;
                    }
                    if (pagePoint.y < 0) {
                        pagePoint.y = 0;
                    }
                    if (viewState.rotation != 0 && viewState.rotation != 180) {
                        if (pagePoint.x > pageRect.height) {
                            pagePoint.x = pageRect.height;
                        }
                        if (pagePoint.y > pageRect.width) {
                            pagePoint.y = pageRect.width;
                        }
                    } else {
                        if (pagePoint.x > pageRect.width) {
                            pagePoint.x = pageRect.width;
                        }
                        if (pagePoint.y > pageRect.height) {
                            pagePoint.y = pageRect.height;
                        }
                    }
                    dragPoint.x = pagePoint.x;
                    dragPoint.y = pagePoint.y;
                    // Only MODE_ZOOM_MODE has a fixed origin, so only that mode extends the
                    // selection.
                    if (touchMode == MODE_ZOOM_MODE) {
                        dragSelection = viewState.document.getBlockGeometry(dragOrigin, dragPoint, false, viewState.reflowMode, false, false, viewState.currentPage);
                    }
                    // A cursor moved past the view edge scrolls the view by the same delta.
                    if (point.x < 0 || point.x > getWidth()) {
                        viewState.scrollPos.x += deltaX;
                    }
                    if (point.y < 0 || point.y > getVisibleHeight()) {
                        viewState.scrollPos.y += deltaY;
                    }
                    clampScroll(null, false);
                    invalidate();
                    return true;
                }
                // Pressing the trackball ends the selection and shows its popup.
                if (event.getAction() == MotionEvent.ACTION_DOWN && (touchMode == MODE_MULTI_COLUMN_SELECT || touchMode == MODE_ZOOM_MODE)) {
                    finishSelection();
                    return true;
                }
            }
            handled = super.onTrackballEvent(event);
        }
        return handled;
    }

    /**
     * Called on the engine's thread; the next part is fetched on the UI thread.
     */
    @Override
    public void onUtteranceCompleted(String utteranceId) {
        if (ttsState != 0) {
            ((Activity) context).runOnUiThread(new NextUtteranceRunnable(this));
        }
    }

    /**
     * Opens a document synchronously on the caller's thread, from the URI's source or from the
     * given file, with a fixed layout hint. flags is passed as initView's pageNum, and page
     * becomes the current page. If the view is shown, the open event fires at once.
     */
    public com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer openDocument(Object caller, Object extra, RandomAccessFile file, Uri uri, String password,
            int page, int flags, int reserved, Drawable drawable) throws BadCatalogException, DamagedException, EncryptedException,
            OpenFileException {
        if (uri != null) {
            initView(uri, uri.getLastPathSegment(), uri.getPath(), password, null, flags, 65538, false, false, false, false,
                    false, false);
            viewState.currentPage = page;
            viewState.document.openDocument(viewState.source, password, null);
        } else {
            initView(null, null, null, password, null, flags, 65538, false, false, false, false, false, false);
            viewState.currentPage = page;
            viewState.document.openDocument(file, password, null);
        }
        viewState.document.listener = viewState.handler;
        viewState.loaded = true;
        if (isShown()) {
            viewState.pendingStart = false;
            viewState.handler.onRenderEvent(3, 0);
        }
        return viewState.document;
    }

    /**
     * Zooms while keeping the view centre in place, but only when the page under the scroll
     * position is already current. Zoom 1 in page mode means fit the current page. onZoomChanged
     * runs either way.
     */
    public void performZoom(int zoom) {
        if (syncVisiblePage()) {
            int newZoom = zoom == 1 && isPageMode() ? viewState.renderer.getFitZoomForPage(viewState.currentPage) : zoom;
            calcView(viewState.reflowMode, newZoom, new PagePosition(getWidth() / 2, getVisibleHeight() / 2), 1);
            invalidate();
        }
        onZoomChanged();
    }

    /**
     * Animates the zoom over 375 ms, or in one step when the document's animateZoom is off,
     * keeping the page point center in the middle of the view. Example: from 1000 to 2000 at
     * interpolation 0.5 the step zoom is 1500. It runs on the calling thread with raised priority
     * and lowered render quality, both restored afterwards.
     */
    public void performZoom(int zoom, Point center) {
        int startZoom = getZoom();
        long startTime = System.currentTimeMillis();
        zoomAnimating = true;
        int priority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(10);
        int previousQuality = viewState.document.setRenderQuality(1);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // animate from the current zoom to the requested one
        while (viewState != null && viewState.document != null) {
            long now = System.currentTimeMillis();
            float interpolation = interpolator.getInterpolation(viewState.document.animateZoom
                    ? Math.min(1.0F, (now - startTime) / 375.0F) : 1.0F);
            int stepZoom = zoom > startZoom ? (int) ((zoom - startZoom) * interpolation) + startZoom : startZoom - (int) ((startZoom - zoom) * interpolation);
            // center is in page coordinates; its screen position is recomputed each step because
            // the layout changes.
            Point screenPoint = toPagePoint(viewState.currentPage, (float) center.x, (float) center.y);
            calcView(viewState.reflowMode, stepZoom, new PagePosition(screenPoint.x, screenPoint.y), 1);
            if (!(interpolation < 1.0F)) {
                break;
            }
            invalidate();
        }
        zoomAnimating = false;
        invalidate();
        updateVisiblePages();
        Thread.currentThread().setPriority(priority);
        viewState.document.setRenderQuality(previousQuality);
        onZoomChanged();
    }

    /**
     * Zooms until the rectangle fits, capped at the highest zoom level and centred on it; ignored
     * in reflow mode.
     */
    public void performZoom(com.tf.thinkdroid.pdf.render.PageRect rect) {
        if (!viewState.reflowMode) {
            performZoom(Math.min(viewState.renderer.getFitZoomForSize(rect.width, rect.height), viewState.zoomLevels[viewState.zoomLevels.length - 1]), new Point(rect.x + rect.width / 2, rect.y + rect.height / 2));
        }
    }

    /**
     * Routes to the synchronous invalidate above, so the frame is drawn on the calling thread.
     */
    @Override
    public void postInvalidate() {
        invalidate();
    }

    /**
     * In reflow mode the document rebuilds the page's annotations at the view size before every
     * cached page is redrawn.
     */
    public void redrawAnnotations() {
        if (viewState.reflowMode) {
            viewState.document.refreshAnnotations(viewState.currentPage, viewState.renderer.getViewWidth(), viewState.renderer.getViewHeight());
        }
        viewState.renderer.invalidateAll(true);
        viewState.renderer.setZoomAndPageInternal(null, viewState.scrollPos, getPageMsg(), true, false);
        updateSiblingViews(true);
    }

    /**
     * Adds the degrees and wraps once into 0..359; for example, 270 + 180 = 450 becomes 90. onDraw
     * notices the new rotation and re-lays the document.
     */
    public void rotate(int degrees) {
        viewState.rotation += degrees;
        if (viewState.rotation < 0) {
            viewState.rotation += 360;
        } else if (viewState.rotation >= 360) {
            viewState.rotation -= 360;
        }
        invalidate();
    }

    /**
     * Writes changed annotations to a hidden temp file next to path. With replace, the temp file
     * is swapped in; with persist as well, the document reopens from path and the changes are
     * committed. Any failure rolls the changes back and is rethrown. Without both replace and
     * persist, the changes are rolled back anyway. Nothing happens when nothing changed.
     */
    public void saveModifiedAnnots(String path, boolean replace, boolean persist) throws IOException {
        AnnotSession changes = viewState.document.annotationManager;
        if (changes != null && changes.isModified()) {
            // directory, base name and extension of the target path
            String[] parts = new String[3];
            int lastIndexOf = path.lastIndexOf(File.separatorChar);
            if (lastIndexOf != -1) {
                parts[0] = path.substring(0, lastIndexOf);
            } else {
                parts[0] = "";
            }
            // 46 is the character code of '.'. Example: "/sd/doc.pdf" gives "/sd", "doc" and
            // "pdf", and the temp file "/sd/.doc.pdf.tmp". A dot right after the separator counts
            // as part of the name.
            int dotIndex = path.lastIndexOf(46);
            if (dotIndex > lastIndexOf + 1) {
                lastIndexOf++;
                parts[1] = path.substring(lastIndexOf, dotIndex);
                parts[2] = path.substring(dotIndex + 1);
            } else {
                lastIndexOf++;
                parts[1] = path.substring(lastIndexOf);
                parts[2] = "";
            }
            File file = new File(parts[0] + File.separator + "." + parts[1] + ".pdf.tmp");
            try {
                AnnotObjWriter writer = new AnnotObjWriter(viewState.document, null);
                writer.write(file, persist);
                if (replace) {
                    com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer document = viewState.document;
                    document.setListener(document.listener);
                    FileOps.replaceFile(new File(path), file);
                    if (persist) {
                        viewState.document.reopenDocument(path);
                        changes.commit();
                        writer.finish();
                    }
                    viewState.document.onSaved();
                }
            } catch (Exception e) {
                changes.rollback();
                throw e;
            } finally {
                if (replace && file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {}
                }
                if (!replace || !persist) {
                    changes.rollback();
                }
            }
        }
    }

    /**
     * Records the document at the front of the recent list in preferences: the page under the
     * scroll position, view mode, zoom (the reflow zoom, 1 for a fit-screen page layout, otherwise
     * the level), offset inside that page, and rotation. Skipped for temporary copies and for
     * unrestorable or unloaded documents.
     */
    public void saveRecent() {
        if (viewState != null && viewState.restorable && viewState.loaded && viewState.renderer != null && viewState.filePath != null && viewState.tempFile == null) {
            RecentDocInfo info = new RecentDocInfo();
            info.filePath = viewState.filePath;
            info.currentPage = viewState.renderer.findPageAtPoint(viewState.scrollPos);
            info.viewMode = viewState.displayMode;
            info.fitWidth = !viewState.customViewMode;
            if (viewState.reflowMode) {
                info.zoomLevel = viewState.reflowZoom;
            } else if (viewState.renderer != null && isPageMode() && isFitScreen()) {
                info.zoomLevel = 1;
            } else {
                info.zoomLevel = viewState.zoomLevel;
            }
            com.tf.thinkdroid.pdf.render.PageRect bounds = viewState.renderer.getPageRectAt(info.currentPage);
            info.scrollX = viewState.scrollPos.x - bounds.x;
            info.scrollY = viewState.scrollPos.y - bounds.y;
            info.rotation = viewState.rotation;
            Context context = this.context;
            Vector recentDocs = RecentDocs.loadRecentDocs(context);
            RecentDocInfo existing = RecentDocs.findByName(recentDocs, info.filePath);
            if (existing != null) {
                recentDocs.remove(existing);
            }
            recentDocs.insertElementAt(info, 0);
            int maxRecent = PreferenceManager.getDefaultSharedPreferences(context).getInt("tfp_num_recent_docs", 5);
            // The list is cut to the preference size (default 5) by dropping only the last entry,
            // then rewritten under keys numbered from 1.
            if (recentDocs.size() > maxRecent) {
                recentDocs.removeElementAt(recentDocs.size() - 1);
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Enumeration enumeration = recentDocs.elements();
            int number = 1;
            while (enumeration.hasMoreElements()) {
                RecentDocInfo entry = (RecentDocInfo) enumeration.nextElement();
                editor.putString("tfp_recent_doc_info_" + number, entry.toString());
                number++;
            }
            editor.commit();
        }
    }

    /**
     * Scrolls by (dx, dy) and returns whether the position changed. reason gives the source: 1 to
     * 3 and 6 clamp with fixed limits, 4 and 5 are ignored while an animated scroll runs, and 7 is
     * ignored then and also until scrollBlockUntil. In reading page mode other reasons move by
     * whole screens when possible. In page mode, reasons 4, 5 and 7 turn the page when the view is
     * already at an edge.
     */
    public boolean scrollDelta(int dx, int dy, int reason) {
        boolean scrolled = false;
        if (viewState != null && viewState.renderer != null) {
            hidePopupBar();
            if ((reason != 4 && reason != 5 || !!scroller.isFinished()) && (reason != 7 || !!scroller.isFinished() && System.currentTimeMillis() >= scrollBlockUntil)) {
                int immediate;
                if (reason != 1 && reason != 2 && reason != 3) {
                    immediate = 0;
                } else {
                    immediate = 1;
                }
                // Screenful moves: vertical layouts react only to a mostly vertical delta,
                // horizontal layouts to either axis, and a positive delta means forward.
                if (immediate == 0 && reason != 6 && isScreenfulScroll()) {
                    boolean scrollScreenful;
                    boolean scrollBack;
                    if (isVerticalScroll()) {
                        if (Math.abs(dy) > Math.abs(dx)) {
                            if (dy > 0) {
                                scrollScreenful = scrollScreenful(true, true);
                                scrollBack = false;
                            } else {
                                scrollBack = scrollScreenful(false, true);
                                scrollScreenful = false;
                            }
                        } else {
                            scrollBack = false;
                            scrollScreenful = false;
                        }
                    } else if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0) {
                            scrollScreenful = scrollScreenful(true, true);
                            scrollBack = false;
                        } else {
                            scrollBack = scrollScreenful(false, true);
                            scrollScreenful = false;
                        }
                    } else if (Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0) {
                            scrollScreenful = scrollScreenful(true, true);
                            scrollBack = false;
                        } else {
                            scrollBack = scrollScreenful(false, true);
                            scrollScreenful = false;
                        }
                    } else {
                        scrollBack = false;
                        scrollScreenful = false;
                    }
                    if (scrollScreenful || scrollBack) {
                        if (!interceptScroll(reason, dx, dy)) {
                            scroller.abort();
                            scrollScreenful(scrollScreenful, false);
                            scrollBlockUntil = System.currentTimeMillis() + 500L;
                        }
                        return scrolled;
                    }
                }
                // previous lets clampScroll widen its range and lets the code below tell whether
                // clamping stopped the move.
                PagePosition previous = new PagePosition(viewState.scrollPos);
                viewState.scrollPos.x += dx;
                viewState.scrollPos.y += dy;
                clampScroll(previous, immediate != 0 || reason == 6);
                // at the edge of a single page, turn to the neighbouring page
                if (isPageMode() && (reason == 4 || reason == 5 || reason == 7)) {
                    int nextPage = -1;
                    // When the move is blocked along its dominant axis, go to the neighbouring
                    // page. Example: at the bottom limit with dy 50, y stays put and the next page
                    // is chosen.
                    if (previous.x == viewState.scrollPos.x && Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0 && viewState.currentPage < getNumPages()) {
                            nextPage = viewState.currentPage + 1;
                        } else if (dx < 0 && viewState.currentPage > 1) {
                            nextPage = viewState.currentPage - 1;
                        }
                    }
                    if (previous.y == viewState.scrollPos.y && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && viewState.currentPage < getNumPages()) {
                            nextPage = viewState.currentPage + 1;
                        } else if (dy < 0 && viewState.currentPage > 1) {
                            nextPage = viewState.currentPage - 1;
                        }
                    }
                    if (nextPage != -1) {
                        if (!interceptScroll(reason, dx, dy)) {
                            scroller.abort();
                            turnToPage(nextPage, true);
                            scrollBlockUntil = System.currentTimeMillis() + 500L;
                        }
                        return scrolled;
                    }
                }
                if (previous.x != viewState.scrollPos.x || previous.y != viewState.scrollPos.y) {
                    postInvalidate();
                    awakenScrollBars();
                    // Finger drags (reason 2) announce a new page under the scroll position
                    // without making it current.
                    if (reason == 2) {
                        int previousPage = viewState.renderer.findPageAtPoint(previous);
                        int currentPage = viewState.renderer.findPageAtPoint(viewState.scrollPos);
                        if (currentPage != previousPage) {
                            onPageChanged(currentPage);
                        }
                    }
                    scrolled = true;
                }
                if (reason == 0 || reason == 3 || reason == 4 || reason == 5 || reason == 7) {
                    updateVisiblePages();
                    // Outside screenful mode, the current page is then synced to the page under
                    // the scroll position.
                    if (reason != 0 && !isScreenfulScroll()) {
                        pageSyncPending = true;
                        syncVisiblePage();
                    }
                }
            }
        }
        return scrolled;
    }

    /**
     * Moves to the next or previous screen start. Past the last or first screen it moves to the
     * neighbouring page, at its start (kind 8) or its end (kind 5). With checkOnly it only reports
     * whether such a move is possible. A real move clears the link focus.
     */
    public boolean scrollScreenful(boolean forward, boolean checkOnly) {
        boolean possible = false;
        PagePosition next;
        if (forward) {
            next = viewState.renderer.getNextScrollPoint(viewState.scrollPos);
        } else {
            next = viewState.renderer.getPreviousScrollPoint(viewState.scrollPos);
        }
        if (next != null) {
            if (!checkOnly) {
                // Passes the current position minus the target, the same sign convention as
                // scrollToPage, which subtracts these deltas when it does not animate.
                scroller.startScroll(viewState.scrollPos.x - next.x, viewState.scrollPos.y - next.y, 500);
            }
            possible = true;
        } else if (forward && viewState.currentPage < getNumPages()) {
            if (!checkOnly) {
                gotoLocation(viewState.currentPage + 1, 8, null, 0, false);
            }
            possible = true;
        } else if (!forward && viewState.currentPage > 1) {
            if (!checkOnly) {
                gotoLocation(viewState.currentPage - 1, 5, null, 0, false);
            }
            possible = true;
        }
        if (!checkOnly && possible) {
            selectedIndex = -1;
        }
        return possible;
    }
	
	/**
	 * Scrolls by a step limited to the current page plus 5 px. A step of zero on both axes means
	 * the page edge is reached, so the neighbouring page is scrolled to instead. Layouts without
	 * fixed pages move by screens. The deltas follow startScroll's sign, so a positive dx or dy
	 * moves back. The mode argument is not read.
	 */
	public void scrollSmoothly(int dx, int dy, int mode) {
		// scroll within the current page; at the page edge, move to the neighbouring page
		
		if (viewState != null && viewState.renderer != null) {
			int visibleHeight = getVisibleHeight();
			int width = getWidth();
			// Turning the page uses the page under the scroll position, while the edge limits use
			// viewState.currentPage.
			int pageNo = viewState.renderer.findPageAtPoint(viewState.scrollPos);
			PageRect pageRect = viewState.renderer.getPageRectAt(viewState.currentPage);
			PagePosition maxScroll = viewState.renderer.getMaxScrollPosition();
			if (isHorizontalScroll()) {
				if (isFixedPageMode()) {
					int stepX;
					if (dx > 0) {
						// Example: x 1002 with the page at 1000 and dx 100 gives a step of
						// min(100, 7) = 7.
						stepX = Math.min(dx, viewState.scrollPos.x - pageRect.x + 5);
					} else {
						stepX = Math.max(dx, viewState.scrollPos.x + width - pageRect.x - pageRect.width - 5);
					}
					int stepY;
					if (dy > 0) {
						stepY = Math.min(dy, viewState.scrollPos.y);
					} else {
						stepY = Math.max(dy, viewState.scrollPos.y - maxScroll.y);
					}
					if (stepX == 0 && stepY == 0) {
						if (dx > 0 && pageNo > 1) {
							scrollToPage(pageNo - 1, true);
						} else if (dx < 0 && pageNo < getNumPages()) {
							scrollToPage(pageNo + 1, true);
						}
					} else {
						scroller.startScroll(stepX, stepY, 300);
					}
				} else {
					scrollScreenful(dx < 0, false);
				}
			} else if (isFixedPageMode()) {
				int stepX;
				if (dx > 0) {
					stepX = Math.min(dx, viewState.scrollPos.x);
				} else {
					stepX = Math.max(dx, viewState.scrollPos.x - maxScroll.x);
				}
				int stepY;
				if (dy > 0) {
					stepY = Math.min(dy, viewState.scrollPos.y - pageRect.y - 5);
				} else {
					stepY = Math.max(dy, viewState.scrollPos.y + visibleHeight - pageRect.y - pageRect.height - 5);
				}
				if (stepX == 0 && stepY == 0) {
					if (dy > 0 && pageNo > 1) {
						scrollToPage(pageNo - 1, true);
					} else if (dy < 0 && pageNo < getNumPages()) {
						scrollToPage(pageNo + 1, true);
					}
				} else {
					scroller.startScroll(stepX, stepY, 300);
				}
			} else {
				scrollScreenful(dy < 0, false);
			}
		}
	}
   
	/**
	 * Moves to viewState.scrollTarget after a layout, then consumes the target, sets drawEnabled
	 * and clamps. Kinds: 8 page start, 5 page end, 6 offset inside the page, 3 text range, 9 point
	 * (option 1 centres it), 2 "index:text", and 1, 4 and 7 a page rectangle.
	 */
	public void scrollToLocation() {
		// scroll to the target held by the pending scroll request, then consume it
		
		int scrollType = viewState.scrollTarget.kind;
		int scrollOption = viewState.scrollTarget.option;
		
		if (scrollType != 0) {
			PageRect rcFrame = viewState.renderer.getPageRectAt(viewState.currentPage);
			if (scrollType != 1 && scrollType != 7 && scrollType != 4) {
				if (scrollType == 8) {
					// start of the page
					if (isVerticalScroll()) {
						viewState.scrollPos.y = rcFrame.y;
					} else {
						viewState.scrollPos.x = rcFrame.x;
					}
				} else if (scrollType == 5) {
					// end of the page
					if (isVerticalScroll()) {
						// Example: a page at y 5000 and 1500 tall in a view 1000 high gives y =
						// 5500, so the page bottom meets the view bottom.
						viewState.scrollPos.y = rcFrame.y + rcFrame.height - getHeight();
					} else {
						viewState.scrollPos.x = rcFrame.x + rcFrame.width - getWidth();
					}
				} else if (scrollType == 6) {
					// offset inside the page
					PagePosition offset = (PagePosition)viewState.scrollTarget.target;
					viewState.scrollPos.x = rcFrame.x + offset.x;
					viewState.scrollPos.y = offset.y + rcFrame.y;
				} else if (scrollType == 3) {
					// text range
					BlockerSelection range = (BlockerSelection)viewState.scrollTarget.target;
					PageBlocker blocker = viewState.document.pageList.getBlocker(viewState.currentPage);
					PagePosition pos;
					if (blocker != null) {
						pos = blocker.getPosition(range, viewState.blockMode);
					} else {
						pos = new PagePosition();
					}
					if (viewState.blockMode) {
						if (isVerticalScroll()) {
							viewState.scrollPos.y = pos.y + rcFrame.y;
						} else {
							viewState.scrollPos.x = pos.x + rcFrame.x;
						}
					} else {
						Point point = toPagePoint(viewState.currentPage, (float)pos.x, (float)pos.y);
						// In page layout the position goes through scrollDelta as a screen offset,
						// which moves it to the view's top-left.
						scrollDelta(point.x, point.y, 0);
					}
				} else if (scrollType == 9) {
					// point on the page, optionally centered
					PagePosition mouse = (PagePosition)viewState.scrollTarget.target;
					PagePosition pt = viewState.document.pageToDevicePoint(mouse.x, mouse.y, viewState.currentPage);
					if (viewState.blockMode) {
						PageBlocker blocker = viewState.document.pageList.getBlocker(viewState.currentPage);
						PagePosition pos;
						if (blocker != null) {
							pos = blocker.toPagePosition(pt.x, pt.y);
						} else {
							pos = new PagePosition();
						}
						if (isVerticalScroll()) {
							viewState.scrollPos.y = pos.y + rcFrame.y;
							if (scrollOption == 1) {
								viewState.scrollPos.x -= getWidth() / 2;
								viewState.scrollPos.y -= getHeight() / 2;
							}
						} else {
							viewState.scrollPos.x = pos.x + rcFrame.x;
						}
					} else {
						Point pos = toPagePoint(viewState.currentPage, (float)pt.x, (float)pt.y);
						if (scrollOption == 1) {
							pos.x -= getWidth() / 2;
							pos.y -= getHeight() / 2;
						}
						scrollDelta(pos.x, pos.y, 0);
					}
				} else if (scrollType == 2) {
					// "index:text" - the index-th occurrence of the text on the page
					String target = (String)viewState.scrollTarget.target;
					// Example: "2:Total" scrolls to the third occurrence of "Total", matched
					// case-insensitively and literally rather than as a pattern.
					int separator = target.indexOf(':');
					int matchIndex = Integer.parseInt(target.substring(0, separator));
					String searchText = target.substring(separator + 1);
					String pageText = viewState.document.getPageText(viewState.currentPage, null);
					if (pageText != null) {
						Matcher matcher = Pattern.compile(searchText, Pattern.LITERAL | Pattern.CASE_INSENSITIVE).matcher(pageText);
						int count = 0;
						while (matcher.find()) {
							if (count == matchIndex) {
								// end() is exclusive, so one is taken off to get the index of the
								// match's last character.
								findRange = new BlockerSelection(matcher.start(), matcher.end() - 1);
								ensureVisible(viewState.document.getBlockBounds(findRange, false, viewState.blockMode, viewState.currentPage), true);
								break;
							}
							count++;
						}
					}
				}
			} else {
				PageRect rc = (PageRect)viewState.scrollTarget.target;
				if (viewState.blockMode) {
					Vector points = new Vector();
					points.add(rc);
					BlockRegion region;
					if (scrollType == 4 || scrollType == 1) {
						// The text under the rectangle; kind 1 takes whole blocks.
						PageBlocker blocker = viewState.document.pageList.getBlocker(viewState.currentPage);
						// Kinds 1 and 4 find the text under the rectangle, kind 1 taking whole
						// blocks; kind 7 finds nothing in block mode.
						if (blocker != null) region = blocker.getRegion(blocker.select(new Point(rc.x, rc.y), new Point(rc.x + rc.width, rc.y + rc.height), false, false, false, false), scrollType == 1, viewState.blockMode); else region = null;
					} else {
						region = null;
					}
					if (region != null && region.regions != null) {
						Rect screenRect = getScreenRect(viewState.currentPage, region.regions.firstElement());
						if (isVerticalScroll()) {
							viewState.scrollPos.y = screenRect.top + rcFrame.y;
						} else {
							viewState.scrollPos.x = screenRect.left + rcFrame.x;
						}
					}
				} else {
					// Page layout leaves a 10 dp margin above and left of the rectangle.
					int margin = AppUtils.dpToPx(context, 10);
					Point pos = toPagePoint(viewState.currentPage, (float)rc.x, (float)rc.y);
					scrollDelta(pos.x - margin, pos.y - margin, 0);
				}
			}
			
			drawEnabled = true;
			viewState.scrollTarget.consume();
			
			// confine the scroll position to the layout boundary
			clampScroll(null, false);
		}
	}
	
	/********
	 * text selection
	 ********/
	
	public void selectAll() {
		// Selects from the page origin to the largest possible point, which covers the whole page.
		// When the document returns no selection, an alert says selection is disabled.
		Point selStart = new Point(0, 0);
		Point selEnd = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		dragSelection = viewState.document.getBlockGeometry(selStart, selEnd, true, viewState.blockMode, false, false, viewState.currentPage);
		if (dragSelection != null) {
			confirmSelection();
		} else {
			AppUtils.showAlertResId(context, R.string.dlg_selection_disabled, false);
		}
	}
	
	/********
	 * draw mode methods
	 ********/
	
	public void setDrawMode(int mode) {
		// Switches tools. Pending freehand strokes first become an annotation, then the selection,
		// the popup and the old tool are ended and the new tool is installed. Modes 3 to 6 are
		// ShapeLayer kinds 0 to 3 with the drawing settings. Mode 7 is kind 0 with the text box
		// colours and fill. Mode 1 places a note tool at the view centre and shows a message
		// dialog. The options menu is refreshed at the end.
		drawMode = mode;
		if (controller.getZOrder() == 3 && !controller.isSaved() && !((FreehandTool)controller).strokes.isEmpty()) {
			// pending freehand strokes are committed before switching
			String message = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_pencil);
			AppSettings.getDrawingColor(getContext());
			showActionMessage(18, message, null);
			commitDrawing();
		}
		cancelSelection(false);
		hidePopupBar();
		controller.finish(true);
		if (mode == 0) {
			controller = new RenderLayer(this);
		} else if (mode == 2) {
			controller = new FreehandTool(this);
		} else if (mode == 1) {
			resetViewState(false);
			Point pagePoint = getPagePoint(viewState.currentPage, getWidth() / 2, getHeight() / 2);
			controller = new PointTool(this, pagePoint, null);
			showMessage((String)null);
		} else if (mode == 3) {
			controller = new ShapeLayer(this, 0, AppSettings.getDrawingWidth(getContext()), AppSettings.getDrawingColor(getContext()), 0, new Runnable() {
				public void run() {
					invalidate();
				}
			});
		} else if (mode == 4) {
			controller = new ShapeLayer(this, 1, AppSettings.getDrawingWidth(getContext()), AppSettings.getDrawingColor(getContext()), 0, new Runnable() {
				public void run() {
					invalidate();
				}
			});
		} else if (mode == 5) {
			controller = new ShapeLayer(this, 2, AppSettings.getDrawingWidth(getContext()), AppSettings.getDrawingColor(getContext()), 0, new Runnable() {
				public void run() {
					invalidate();
				}
			});
		} else if (mode == 6) {
			controller = new ShapeLayer(this, 3, AppSettings.getDrawingWidth(getContext()), AppSettings.getDrawingColor(getContext()), 0, new Runnable() {
				public void run() {
					invalidate();
				}
			});
		} else if (mode == 7) {
			controller = new ShapeLayer(this, 0, AppSettings.getTextBoxBorderWidth(getContext()), AppSettings.getTextBoxTextColor(getContext()), AppSettings.getTextBoxFillColor(getContext()), new Runnable() {
				public void run() {
					invalidate();
				}
			});
		}
		((RenderScreen)context).invalidateOptionsMenu();
	}
	
	public void setFindBar(FindBar findBar) {
		if (findBar != null) {
			this.findBar = findBar;
			this.findBar.init(this);
		}
	}
	
	public void setFindColor(int findColor) {
		this.findColor = findColor;
	}
	
	public void setFindRange(BlockerSelection findRange) {
		this.findRange = findRange;
	}
	
	/**
	 * Switches reading view on or off. Leaving it stores in pageOffset the larger of the current
	 * offset and the renderer's scroll offset. calcView gets reflowOffset or pageOffset as its
	 * mode value.
	 */
	public void setReadMode(boolean readMode) {
		cancelSelection(false);
		resetViewState(false);
		if (!readMode) {
			viewState.pageOffset = Math.max(getCurrentPageOffset(), viewState.renderer.getScrollOffset());
		}
		calcView(readMode, readMode ? viewState.reflowOffset : viewState.pageOffset, null, 0);
		invalidate();
	}
	
	/********
	 * toolbar methods
	 ********/
	
	public void setToolBar(ToolBar toolBar) {
		this.toolBar = toolBar;
		this.toolBar.zoomControls.setOnZoomInClickListener(new ZoomInListener(this));
		this.toolBar.zoomControls.setOnZoomOutClickListener(new ZoomOutListener(this));
	}
	
	public void showAnnotDeleteDialog(final Annotation2 annot) {
		if (!viewState.document.canDeleteAnnotations()) {
			AppUtils.showAlertResId(context, R.string.annot_not_owner, false);
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(R.string.dlg_title_warning);
			alert.setMessage(resources.getString(R.string.annot_delete_permit));
			alert.setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					viewState.document.deleteAnnotation(annot);
					invalidate();
				}
			});
			alert.setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			alert.show();
		}
	}

	public void showColorPicker(final int source) {
		// source 0 asks which color to change (text boxes have text and fill colors),
		// any other source opens the color picker for that color
		
		boolean hasAlpha = true;
		if (source == 0) {
			if (drawMode == 7) {
				String items[] = {resources.getString(R.string.annot_note_text), resources.getString(R.string.annot_note_background)};
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.annot_note_text);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						showColorPicker(item + 1);
					}
				});
				builder.show();
			} else {
				showColorPicker(1);
			}
		}
		
		if (source != 0) {
			int color;
			if (drawMode == 7) {
				if (source == 2) {
					// only the fill color may be transparent
					color = AppSettings.getTextBoxFillColor(context);
				} else {
					color = AppSettings.getTextBoxTextColor(context);
					hasAlpha = false;
				}
			} else if (drawMode == 2) {
				color = AppSettings.getFreehandColor(context);
				hasAlpha = false;
			} else {
				color = AppSettings.getDrawingColor(context);
				hasAlpha = false;
			}
			// Choosing a colour saves it and re-enters the same draw mode, so the tool is rebuilt
			// with the new colour.
			new ColorPickerDialog(getContext(), resources.getString(R.string.annot_note_background), color, hasAlpha, new ColorPickerDialog.OnColorSelectedListener() {
				public void onColorSelected(int color) {
					if (drawMode == 7) {
						if (source == 2) {
							AppSettings.setTextBoxFillColor(context, color);
						} else {
							AppSettings.setTextBoxTextColor(context, color);
						}
					} else if (drawMode == 2) {
						AppSettings.setFreehandColor(context, color);
					} else {
						AppSettings.setDrawingColor(context, color);
					}
					setDrawMode(drawMode);
				}
			}).show();
		}
	}
	
	public void showEditBar(final View button, boolean showIt) {
		// show a bar near the button that lists the edit commands
		
		if (!showIt) {
			if (editBar != null) editBar.dismiss();
		} else if (!viewState.editable) {
			AppUtils.showCenteredToast(context);
		} else {
			int[] labels = {com.tf.thinkdroid.amlite.R.string.tfp_menu_select_text, com.tf.thinkdroid.amlite.R.string.tfp_misc_select_all, com.tf.thinkdroid.amlite.R.string.tfp_misc_add_sticky_note, com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_rectangle, com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_oval, com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_line, com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_arrow, com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_freehand,
					com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_text_box};
			// The bar lists the selection and drawing commands, which EditBarListener carries out.
			editBar = new PopupBar(button, labels, null, true, 2, new EditBarListener(this, button));
			editBar.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					editBar = null;
				}
			});
			Point origin = new Point(button.getWidth() / 2, button.getHeight() - editBar.getPadding());
			editBar.showAtAnchor(origin, origin);
		}
	}
	
	public void showThicknessPicker() {
		// text boxes get an extra first entry for no border
		
		String items[] = new String[(drawMode == 7) ? 7 : 6];
		int ix = 0;
		// The widths DrawingThicknessListener sets: 0.5, 1, 2, 3, 5 and 9 points.
		if (drawMode == 7)
			items[ix++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_no_border);
		items[ix++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_05_point);
		items[ix++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_1_point);
		items[ix++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_2_points);
		items[ix++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_3_points);
		items[ix++] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_5_points);
		items[ix] = resources.getString(com.tf.thinkdroid.amlite.R.string.tfp_misc_9_points);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.thickness_other);
		builder.setItems(items, new DrawingThicknessListener(this));
		builder.show();
	}
	
	/**
	 * Starts a selection mode after clearing the old selection; multi-column mode places its
	 * cursor and origin at the centre of the visible area.
	 */
	public void startSelection(int touchPolicy) {
		cancelSelection(true);
		touchMode = touchPolicy;
		if (touchPolicy == MODE_MULTI_COLUMN_SELECT) {
			// start from the center of the visible area
			Point center = getPagePoint(viewState.currentPage, getWidth() / 2, getVisibleHeight() / 2);
			dragOrigin.x = dragPoint.x = center.x;
			dragOrigin.y = dragPoint.y = center.y;
		}
		selectedIndex = -1;
		invalidate();
	}
	
	/**
	 * Creating the engine calls onInit asynchronously; an existing engine starts speaking at once.
	 */
	public void startTTS() {
		if (tts == null) {
			tts = new TextToSpeech(context, this);
		} else {
			onInit(0);
		}
	}

	// drawing
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		invalidate();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		invalidate();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
	
	public boolean syncVisiblePage() {
		// returns false when the current page had to be changed
		
		if (viewState != null && viewState.renderer != null && drawEnabled) {
			// Does nothing while drawEnabled is off.
			int pageNo = viewState.renderer.findPageAtPoint(viewState.scrollPos);
			if (pageNo != viewState.currentPage) {
				gotoPage(pageNo, null, false, true);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Maps the scroll mode setting ("cont", "horz" or anything else) to a renderer option. On a
	 * change, the page given by findPageAtPoint(null) is kept and shown from its top.
	 */
	public void updateLayout() {
		int layoutMode;
		if (AppSettings.getScrollMode(context).equalsIgnoreCase("cont")) {
			layoutMode = 131073;
		} else if (AppSettings.getScrollMode(context).equalsIgnoreCase("horz")) {
			layoutMode = 65538;
		} else {
			layoutMode = 131074;
		}

		if (viewState != null && viewState.renderer != null && layoutMode != viewState.renderer.getOptions()) {
			// switch layout modes, go to the same page
			int pageNo = viewState.renderer.findPageAtPoint((PagePosition)null);
			viewState.layoutMode = layoutMode;
			viewState.renderer.setOptions(layoutMode);
			drawEnabled = true;
			gotoPage(pageNo, null, true, true);
		}
	}
	
	public void updateProgress(int progress) {
		// progress 0 starts, -1 or 100 ends, other values are percentages
		
		if (viewState != null && this.context != null) {
			Activity activity = (Activity)this.context;
			if (viewState.customProgress) {
				if (viewState.showProgress) {
					ProgressBar bar = (ProgressBar)activity.findViewById(-1);
					if (progress != -1 && progress != 100) {
						if (progress > 0) {
							bar.setVisibility(View.VISIBLE);
							bar.setProgress(progress * 100);
						}
					} else {
						bar.setVisibility(View.GONE);
					}
				}
				if (viewState.showBusy) {
					ProgressBar bar = (ProgressBar)activity.findViewById(-1);
					if (progress == 0) {
						bar.setVisibility(View.VISIBLE);
					} else if (progress == -1 || progress == 100) {
						bar.setVisibility(View.GONE);
					}
				}
			} else {
				if (viewState.showProgress) {
					if (progress == -1) {
						activity.setProgressBarVisibility(false);
					} else if (progress > 0) {
						// Activity progress runs to 10000, so the percentage is multiplied by 100.
						activity.setProgress(progress * 100);
					}
				}
				if (viewState.showBusy) {
					if (progress == 0) {
						activity.setProgressBarIndeterminateVisibility(true);
					} else if (progress == -1 || progress == 100) {
						activity.setProgressBarIndeterminateVisibility(false);
					}
				}
				if (progress == 0) {
					setKeepScreenOn(true);
				} else if (progress == -1 || progress == 100) {
					setKeepScreenOn(false);
				}
			}
		}
	}
	
	/**
	 * Asks the screen activity to update the views around the page; onlyCoords is passed through.
	 */
	public void updateSiblingViews(boolean onlyCoords) {
		((RenderScreen)context).updateSiblingViews(onlyCoords);
	}
	
	/**
	 * Steps to the next zoom level up; zoomOut below steps down.
	 */
	public void zoomIn() {
		int zoom = getZoomStep(-1, true);
		if (zoom != -1) {
			performZoom(zoom);
		}
	}
	
	public void zoomOut() {
		int zoom = getZoomStep(-1, false);
		if (zoom != -1) {
			performZoom(zoom);
		}
	}

	// --- view helpers ---

	final void setScrollActive(boolean active) {
		flinging = active;
	}

	/**
	 * Leaving edit mode ends the editing of an annotation.
	 */
	final void setEditMode(boolean on) {
		editMode = on;
		if (!on) {
			resetViewState(false);
		}
	}

	/**
	 * Non-continuous layout: one page at a time.
	 */
	final boolean isPageMode() {
		return viewState != null && viewState.renderer != null && !viewState.renderer.isContinuous();
	}

	/**
	 * Reading view pages are read screen by screen.
	 */
	final boolean isScreenfulScroll() {
		return isReadingPageMode();
	}

	/**
	 * Zoom mode 0 fits the whole page, 3 the largest page into the screen.
	 */
	final boolean isFitScreen() {
		return viewState.zoomMode == 0 || viewState.zoomMode == 3;
	}

	final int getZoom() {
		return viewState.renderer.getZoomLevel();
	}

	/**
	 * The next zoom level above (zoomIn) or below the given zoom, -1 meaning the current one. The
	 * first and last levels are the limits.
	 */
	final int getZoomStep(int base, boolean zoomIn) {
		// Example: levels {500, 1000, 2000} at 1000 give 2000 in and 500 out; at 2000, zooming in
		// stays at 2000.
		int current = base < 0 ? getZoom() : base;
		int[] levels = viewState.zoomLevels;
		if (zoomIn) {
			for (int i = 0; i < levels.length; i++) {
				if (levels[i] > current) {
					return levels[i];
				}
			}
			return levels[levels.length - 1];
		}
		for (int i = levels.length - 1; i >= 0; i--) {
			if (levels[i] < current) {
				return levels[i];
			}
		}
		return levels[0];
	}

	/**
	 * Stores the renderer's zoom in the state, then refreshes the menu and the sibling views.
	 */
	final void onZoomChanged() {
		if (viewState != null && viewState.renderer != null) {
			viewState.zoomLevel = getZoom();
		}
		((Activity) context).invalidateOptionsMenu();
		updateSiblingViews(false);
	}

	/**
	 * While a selection handle or an annotation is dragged, scrolling moves them, not the page.
	 */
	final boolean interceptScroll(int reason, int dx, int dy) {
		// The reason and deltas are not read.
		return zoomAnimating || touchMode == MODE_TEXT_DRAG || touchMode == MODE_ANNOT_DRAG;
	}

	/**
	 * Tells the document which pages are on screen, so that it renders and keeps those first.
	 */
	final void updateVisiblePages() {
		if (viewState != null && viewState.renderer != null && viewState.document != null) {
			// The pages at the top-left and bottom-right corners of the view bound the range.
			int first = viewState.renderer.findPageAtViewPoint(new PagePosition(0, 0));
			int last = viewState.renderer.findPageAtViewPoint(new PagePosition(getWidth() - 1, getVisibleHeight() - 1));
			viewState.document.setVisiblePages(Math.min(first, last), Math.max(first, last));
		}
	}

	/**
	 * A page scrolled into view is announced; the current page follows with syncVisiblePage.
	 */
	final void onPageChanged(int page) {
		showPageIndicator(page);
		updateSiblingViews(false);
	}

	/**
	 * Turns to the page, with the page curl when it is on.
	 */
	final void turnToPage(int page, boolean animate) {
		if (animate && curlEnabled && canCurlPage(page)) {
			curlPage(page > viewState.currentPage);
		} else {
			gotoPage(page, null, true, true);
		}
	}

	final void showToast(Toast t) {
		t.show();
	}

	/**
	 * Only the message is shown; action and extra are not used.
	 */
	final void showActionMessage(int action, String message, Object extra) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first link item on screen, or -1.
	 */
	final int findFirstVisiblePage() {
		if (linkSet.hasItems()) {
			int count = linkSet.getCount();
			for (int i = 0; i < count; i++) {
				if (isPageVisible(i)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * True when link item index has at least one rect.
	 */
	final boolean hasItemRects(int index) {
		BlockRegion item = linkSet.getItem(index);
		return item != null && item.rects != null && !item.rects.isEmpty();
	}

	/**
	 * Marks the rectangles of a region of the current page: the current one stronger and framed.
	 */
	final void drawBlockRegion(Canvas canvas, BlockRegion region, int color, boolean current) {
		if (region == null || region.rects == null) {
			return;
		}
		Paint fill = new Paint();
		fill.setStyle(Paint.Style.FILL);
		fill.setColor(color);
		// The alpha is set here, about 44% for the current region and 22% for the others, whatever
		// the colour's own alpha.
		fill.setAlpha(current ? 0x70 : 0x38);
		Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
		frame.setStyle(Paint.Style.STROKE);
		frame.setColor(color);
		for (int i = 0; i < region.rects.size(); i++) {
			Rect r = getScreenRect(viewState.currentPage, region.rects.elementAt(i));
			canvas.drawRect(r, fill);
			if (current) {
				canvas.drawRect(r, frame);
			}
		}
	}

	/**
	 * Ends a selection dragged with the trackball and offers what can be done with it.
	 */
	final void finishSelection() {
		touchMode = MODE_NONE;
		if (dragSelection != null) {
			showSelectionPopup(false);
		}
		invalidate();
	}

	/**
	 * After a drawing tool has given its shape to a new annotation, the plain layer takes over.
	 */
	final void tryRestore(boolean redraw) {
		// The plain layer and an annotation edit (z-order 0 and 4) are kept; any other tool is
		// finished and replaced.
		int order = controller.getZOrder();
		if (order != 0 && order != 4) {
			controller.finish(redraw);
			controller = new RenderLayer(this);
			drawMode = 0;
		}
	}

	/**
	 * Text typed for a text box or a note becomes the contents of the new annotation.
	 */
	final void processText(String text) {
		createAnnotation(drawMode == 7 ? 7 : 1, text, null);
	}

	/**
	 * The freehand strokes become an ink annotation.
	 */
	final void commitDrawing() {
		createAnnotation(18, "", null);
	}

	/**
	 * Receives the file a save has been written to.
	 */
	interface FileSaveCallback {
		void onSaved(File file);
	}

	/**
	 * Where the view was before following a link or a search, for the back key.
	 */
	static final class HistoryEntry {
		/**
		 * position is the reading mode or zoom mode at the time, location the scroll offset inside
		 * the page, and selection the focused link.
		 */
		final int page;
		final boolean readingMode;
		final int position;
		final PagePosition location;
		final int selection;

		HistoryEntry(RenderView view, int page, boolean readingMode, int position, PagePosition location, int selection) {
			this.page = page;
			this.readingMode = readingMode;
			this.position = position;
			this.location = location;
			this.selection = selection;
		}
	}

	/**
	 * Pinch zoom: the zoom follows the fingers between the first and last zoom levels and is
	 * applied around the focus point.
	 */
	static final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private final RenderView view;

		ScaleListener(RenderView view) {
			this.view = view;
		}

		/**
		 * Returns false when the view state's zoomLocked is set, so the detector ignores the
		 * pinch.
		 */
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			if (view.viewState == null || view.viewState.renderer == null || view.viewState.zoomLocked) {
				return false;
			}
			view.scaling = true;
			view.pinchZoom = view.viewState.reflowMode ? view.viewState.reflowZoom : view.getZoom();
			int[] levels = view.viewState.zoomLevels;
			view.minZoom = levels[0];
			view.maxZoom = levels[levels.length - 1];
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			view.focusPoint.set((int) detector.getFocusX(), (int) detector.getFocusY());
			applyScale(view, detector.getScaleFactor());
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			view.scaling = false;
			// lastInteractionTime marks when the pinch ended.
			view.lastInteractionTime = System.currentTimeMillis();
			view.onZoomChanged();
		}
	}

	static final class FontSizeButtonListener implements View.OnClickListener {
		private final AutoCompleteTextView field;

		FontSizeButtonListener(RenderView view, AutoCompleteTextView field) {
			this.field = field;
		}

		public void onClick(View v) {
			field.showDropDown();
		}
	}

	/**
	 * Applies the size typed or picked, read with the locale's number format.
	 */
	static final class FontSizeOkListener implements DialogInterface.OnClickListener {
		private final RenderView view;
		private final NumberFormat format;
		private final AutoCompleteTextView field;
		private final Annotation2 annotation;

		FontSizeOkListener(RenderView view, NumberFormat format, AutoCompleteTextView field, Annotation2 annotation) {
			this.view = view;
			this.format = format;
			this.field = field;
			this.annotation = annotation;
		}

		/**
		 * Parsed with the locale format. Sizes of 0 or less are ignored, and text that cannot be
		 * parsed shows an error toast.
		 */
		public void onClick(DialogInterface dialog, int which) {
			try {
				float size = format.parse(field.getText().toString().trim()).floatValue();
				if (size > 0) {
					annotation.setFontSize(size);
					view.viewState.pdfModified = true;
					view.redrawAnnotations();
				}
			} catch (java.text.ParseException e) {
				AppUtils.showToast(view.getContext(), R.string.msgErrIO, false);
			}
		}
	}

	static final class FontSizeCancelListener implements DialogInterface.OnClickListener {
		FontSizeCancelListener(RenderView view) {
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * Shows the annotation's popup again once a dialog about it closes.
	 */
	static final class FontSizeDialogDismissListener implements DialogInterface.OnDismissListener {
		private final RenderView view;

		FontSizeDialogDismissListener(RenderView view) {
			this.view = view;
		}

		public void onDismiss(DialogInterface dialog) {
			view.showContextPopup();
		}
	}

	/**
	 * Enter in the size field confirms the dialog.
	 */
	static final class FontSizeKeyListener implements View.OnKeyListener {
		private final AlertDialog dialog;

		FontSizeKeyListener(RenderView view, AlertDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Enter's key up presses OK, and its key down is consumed too, so the field does not act
		 * on it.
		 */
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				return true;
			}
			return keyCode == KeyEvent.KEYCODE_ENTER;
		}
	}

	/**
	 * Type 2 sets the fill color, any other the border color, and remembers it for new
	 * annotations of the kind.
	 */
	static final class AnnotationColorListener implements ColorPickerDialog.OnColorSelectedListener {
		private final RenderView view;
		private final int type;
		private final Annotation2 annotation;

		AnnotationColorListener(RenderView view, int type, Annotation2 annotation) {
			this.view = view;
			this.type = type;
			this.annotation = annotation;
		}

		/**
		 * A fill colour change is not remembered as a default; a line colour is saved under the
		 * annotation's own type.
		 */
		public void onColorSelected(int color) {
			if (type == 2) {
				annotation.setFillColor(color);
			} else {
				annotation.setColor(color);
				saveAnnotationColor(view, annotation.getType(), color);
			}
			view.viewState.pdfModified = true;
			view.redrawAnnotations();
		}
	}

	static final class ColorDialogDismissListener implements DialogInterface.OnDismissListener {
		private final RenderView view;

		ColorDialogDismissListener(RenderView view) {
			this.view = view;
		}

		public void onDismiss(DialogInterface dialog) {
			view.showContextPopup();
		}
	}

	/**
	 * Lets the user change the text of a note or text box.
	 */
	final void editNote(final Annotation2 annotation) {
		// The new text marks the document as modified and redraws the annotations.
		new RenameDialog(context, annotation.contents, false, new RenameListener() {
			public void onRenamed(String text) {
				annotation.setContents(text);
				viewState.pdfModified = true;
				redrawAnnotations();
			}
		}).show();
	}
}
