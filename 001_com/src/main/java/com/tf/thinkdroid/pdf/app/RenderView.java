package com.tf.thinkdroid.pdf.app;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Toast;
import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.TextBlocker;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.cpdf.AnnotationScope2;
import com.tf.thinkdroid.pdf.cpdf.TextBoxAnnotation;
import com.tf.thinkdroid.pdf.render.PagePoint;
import com.tf.thinkdroid.pdf.render.PageRect;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class RenderView extends SurfaceView
		implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, SurfaceHolder.Callback {

	private long lastTapTime;
	boolean flinging;
	private int downX;
	private int downY;
	PopupBar selectionPopup;
	PopupBar annotationPopup;
	int touchSlop;
	int pinchZoom;
	int minZoom;
	int maxZoom;
	boolean scaling;
	Bitmap pageBitmap;
	Bitmap nextPageBitmap;
	RectF bitmapBounds;
	private TextBlocker textBlocker;
	BlockerSelection dragSelection;
	private TextToSpeech tts;
	private int ttsState;
	private boolean ttsReady;
	private Toast zoomToast;
	private boolean ttsSpeaking;
	private Toast pageToast;
	long lastDrawTime;
	private boolean drawPending;
	private long drawStartTime;
	boolean surfaceReady;
	boolean pageChanged;
	private boolean layoutDone;
	private boolean findActive;
	private boolean textSelectable;
	RenderState viewState;
	private Toast messageToast;
	private FindBar findBar;
	private BlockerSelection findSelection;
	ToolBar toolBar;
	boolean editMode;
	private boolean longPressed;
	Thread loadThread;
	Thread renderThread;
	private long lastScrollTime;
	PageRenderer pageRenderer = new PageRenderer(this);
	private boolean firstLayout = true;
	boolean drawEnabled = true;
	private int bufferSize = 49152;
	int pendingPage = -1;
	FlingRunner flingRunner = new FlingRunner(this);
	private Stack history = new Stack<>();
	PagePoint lastPagePoint = new PagePoint();
	int touchMode = 0;
	Point focusPoint = new Point();
	boolean dragging = false;
	private boolean moved = false;
	Point cornerPoint = new Point();
	Point anchorPoint = new Point();
	int selectionState = 0;
	private Point dragOrigin = new Point();
	private Point dragPoint = new Point();
	private Point scrollPoint = new Point();
	Point touchPoint = new Point();
	int flingDirection = 0;
	private boolean cancelled = false;
	Handler handler = new RenderHandler(this);
	private long lastFrameTime = -1L;
	private long frameCount = 0L;
	Context context;
	Resources resources;
	private SurfaceHolder holder;
	private SurfaceDrawer surfaceDrawer;
	public SelectTool control;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private Bitmap selectionStartHandle;
	private Bitmap selectionEndHandle;

	@TargetApi(19)
	public RenderView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		resources = context.getApplicationContext().getResources();
		holder = getHolder();
		holder.addCallback(this);
		setScrollbarFadingEnabled(true);
		setFocusableInTouchMode(true);
		surfaceDrawer = new SurfaceDrawer(this);
		control = new SelectTool(this);
		gestureDetector = new GestureDetector(context, new GestureListener(this));
		// Long press and, on API 19+ where the call exists, double-tap-drag scaling are turned off
		// in the detectors.
		gestureDetector.setIsLongpressEnabled(false);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		if (Build.VERSION.SDK_INT >= 19) {
			scaleDetector.setQuickScaleEnabled(false);
		}
		selectionStartHandle = BitmapFactory.decodeResource(resources, 2130838138);
		selectionEndHandle = BitmapFactory.decodeResource(resources, 2130838139);
	}

	static int setAnchorState(RenderView view, int state) {
		view.selectionState = 5;
		return 5;
	}

	/**
	 * Reflow pages are only translated by the scroll offset. Fixed pages are scaled, then rotated
	 * about the origin, then translated, and that order matters. Rotating by 90 maps (x, y) to
	 * (-y, x), 180 to (-x, -y) and 270 to (y, -x). So the page lands in negative space and is
	 * shifted back by the rect's width and/or height. Any other rotation value gets no
	 * translation.
	 */
	private Matrix getPageMatrix(int page) {
		PageRect pageRect = viewState.layout.getPageRect(page);
		Matrix matrix = new Matrix();
		if (viewState.reflowMode) {
			matrix.postTranslate(pageRect.x - viewState.scrollOffset.x, pageRect.y - viewState.scrollOffset.y);
		} else {
			// Scale is view size over page size per axis; for example, viewWidth 1000 over
			// pageWidth 500 gives 2.
			matrix.postScale((float) viewState.layout.viewWidth / viewState.layout.pageWidth,
					(float) viewState.layout.viewHeight / viewState.layout.pageHeight);
			matrix.postRotate(viewState.rotation);
			if (viewState.rotation == 0) {
				matrix.postTranslate(pageRect.x - viewState.scrollOffset.x, pageRect.y - viewState.scrollOffset.y);
			} else if (viewState.rotation == 90) {
				matrix.postTranslate(pageRect.x + pageRect.width - viewState.scrollOffset.x,
						pageRect.y - viewState.scrollOffset.y);
			} else if (viewState.rotation == 180) {
				float dx = pageRect.x + pageRect.width - viewState.scrollOffset.x;
				int top = pageRect.y;
				matrix.postTranslate(dx, pageRect.height + top - viewState.scrollOffset.y);
			} else if (viewState.rotation == 270) {
				float dx = pageRect.x - viewState.scrollOffset.x;
				int top = pageRect.y;
				matrix.postTranslate(dx, pageRect.height + top - viewState.scrollOffset.y);
			}
		}
		return matrix;
	}

	/**
	 * Projects (f4, f5) onto the infinite line through (f, f1) and (f2, f3). The result is not
	 * clamped to the segment. For line (0,0)-(10,0) and point (3,5): t = 30 / 100 = 0.3, giving
	 * (3, 0). If both line points coincide, the denominator is zero.
	 */
	private static PointF projectOntoLine(float f, float f1, float f2,
			float f3, float f4, float f5) {
		float f6 = f2 - f;
		float f7 = f3 - f1;
		float f8 = (f6 * (f4 - f) + f7 * (f5 - f1)) /
				(f6 * f6 + f7 * f7);
		return new PointF(f + f6 * f8, f1 + f7 * f8);
	}

	static PopupBar clearAnnotationPopup(RenderView view, PopupBar bar) {
		view.annotationPopup = null;
		return null;
	}

	/**
	 * Returns the visible annotation under the touch on the current page, or null. Later entries
	 * in the vector are tested first, so they take priority over earlier ones.
	 */
	static Annotation2 findAnnotationAt(RenderView view, MotionEvent event) {
		if (view.viewState != null && view.viewState.annotationsEnabled && view.viewState.document != null) {
			AnnotationScope2 annotations = view.viewState.document.annotations;
			if (view.viewState.layout != null && AnnotationScope2.isEnabled()
					&& annotations.hasAnnotations(view.viewState.currentPage)) {
				Point point = view.eventToPagePoint(view.viewState.currentPage, event);
				Vector vector = annotations.getAnnotations(view.viewState.currentPage, true);
				for (int i1 = vector.size() - 1; i1 >= 0; i1--) {
					Annotation2 annotation = (Annotation2) vector.elementAt(i1);
					if (annotation.isVisible() && annotation.contains(point.x, point.y, view.viewState.reflowMode)) {
						// A hit on a non-editable annotation without document edit permission
						// shows a message and ends the search. Annotations beneath it are not
						// tried.
						if (!annotation.isEditable() && !view.viewState.document.hasEditPermission()) {
							AppUtils.showToast(view.getContext(), 2131493197, false);
							break;
						}
						return annotation;
					}
				}
			}
		}
		return null;
	}

	static Thread clearLoadThread(RenderView view, Thread thread) {
		view.loadThread = null;
		return null;
	}

	/**
	 * Returns the page-space rects of the region whose on-screen part covers more than 2px in both
	 * directions. It is empty when there is no layout.
	 */
	private Vector getVisiblePageRects(BlockRegion blockregion) {
		Vector vector = new Vector();
		if (viewState.layout != null) {
			RectF rectf = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
			Matrix matrix = getPageMatrix(viewState.currentPage);
			RectF rectf1 = new RectF();
			Vector pagerects = blockregion.rects;
			int i = pagerects.size();
			for (int j = 0; j < i; j++) {
				PageRect pagerect = (PageRect) pagerects.elementAt(j);
				matrix.mapRect(rectf1, pagerect.toRectF());
				// intersect() overwrites its receiver, so test against a fresh copy of the visible area
				RectF visible = new RectF(rectf);
				if (visible.intersect(rectf1) && visible.width() > 2F &&
						visible.height() > 2F)
					vector.addElement(pagerect);
			}
		}
		return vector;
	}

	/**
	 * Geometry comes from the text selection if there is one, otherwise from the active tool. Only
	 * a text selection supplies quads.
	 */
	private void createAnnotation(int i, String s, String s1) {
		Vector obj = null;
		Vector obj1;
		if (dragSelection != null) {
			BlockRegion blockregion = viewState.document.getBlockRegion(dragSelection, true,
					false, viewState.currentPage);
			obj1 = blockregion.rects;
			obj = blockregion.quads;
		} else if (control.getZOrder() == 3) {
			Vector vector = ((FreehandTool) control).strokes;
			if (vector != null && !vector.isEmpty()) {
				obj1 = new Vector();
				Enumeration enumeration = vector.elements();
				// The outer vector is new, but each stroke vector is the same object held by the
				// tool.
				while (enumeration.hasMoreElements()) {
					obj1.addElement((Vector) enumeration.nextElement());
				}
			} else {
				obj1 = null;
			}
		} else if (control.getZOrder() == 1) {//text annot
			Point point = ((PointTool) control).startPoint;
			obj1 = new Vector();
			// A point annotation is stored as a zero-sized rect at the tap position.
			obj1.addElement(new PageRect(point.x, point.y, 0, 0));
		} else if (control.getZOrder() == 2) {
			PageRect pagerect = ((RectangleTool) control).getRect();
			obj1 = new Vector();
			obj1.addElement(pagerect);
		} else {
			obj1 = null;
		}
		// Geometry is captured above before the selection and tool state are reset here.
		cancelSelection(false);
		tryRestore(false);
		if (obj1 != null) {
			int j = viewState.currentPage;
			int k;
			switch (i) {
			case 1:
				// Defaults are ARGB ints: -256 is opaque yellow, -16711936 opaque green and -65536
				// opaque red. Keys must match those written by saveAnnotationColor.
				k = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_sticky_note_color", -256);
				break;

			case 2:
				k = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_highlight_color", -256);
				break;

			case 3:
				k = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_underline_color", -16711936);
				break;

			case 4:
				k = PreferenceManager.getDefaultSharedPreferences(getContext())
						.getInt("tfp_cross_out_color", -65536);
				break;

			case 7:
				k = AppSettings.getTextBoxTextColor(getContext());
				break;

			case 18:
				k = AppSettings.getFreehandColor(getContext());
				break;

			default:
				k = AppSettings.getDrawingColor(getContext());
				break;
			}
			// Only type 7 gets a fill color and font size (default 16); the rest pass 0. Line
			// width comes from text box, freehand (type 18) or drawing settings.
			Annotation2 annotation = Annotation2.create(i, s, "",
					obj1, obj, j, k,
					i != 7 ? 0 : AppSettings
							.getTextBoxFillColor(getContext()),
					i != 7 ? 0.0F : PreferenceManager
							.getDefaultSharedPreferences(getContext())
							.getFloat("tfp_text_box_font_size", 16F),
					i != 7 ? i != 18 ? AppSettings
							.getDrawingWidth(getContext())
							: AppSettings.getFreehandWidth(getContext())
							: AppSettings.getTextBoxBorderWidth(getContext()),
					viewState.document.annotations);
			viewState.document.annotations.add(annotation);
			annotation.setAuthor(s1);
			// In reflow mode the page is reflowed again instead of opening the new annotation for
			// editing.
			if (viewState.reflowMode)
				viewState.document.reflowPage(viewState.currentPage, viewState.layout.viewWidth,
						viewState.layout.pageWidth);
			else if (annotation.isVisible() && !annotation.isLocked()) {
				// A visible, unlocked annotation becomes the active touch handler, so it can be
				// adjusted right away.
				control = new PageTouchHandler(this, annotation, true);
				showContextPopup();
			}
		}
		// The layout is refreshed even when no geometry was found.
		viewState.layout.setChanged(true);
		viewState.layout.refresh(null, viewState.scrollOffset, getPageMsg(), true, false);
		updateSiblingViews(true);
	}

	/**
	 * Outlines the region's rects as one shape, drawing the stroke with MULTIPLY at full alpha.
	 * When flag is set, a half-alpha normal fill follows.
	 */
	private void drawBlockerRegion(Canvas canvas, BlockRegion blockregion, int i,
			boolean flag) {
		Region region = new Region();
		Object obj = null;
		for (Enumeration enumeration = blockregion.rects
				.elements(); enumeration.hasMoreElements();) {
			Rect rect2 = getScreenRect(viewState.currentPage, (PageRect)
					enumeration.nextElement());
			Rect rect;
			// A rect that overlaps the previous one horizontally is stretched to meet it
			// vertically, so neighbouring lines join without a gap. For example, previous 0..20
			// and current 30..50 become 20..50. The overlap test always uses the previous
			// unstretched rect.
			if (obj == null || rect2.right < ((Rect) (obj)).left ||
					rect2.left > ((Rect) (obj)).right)
				rect = rect2;
			else// bridge the gap to the previous rect when they overlap horizontally
				rect = new Rect(rect2.left, Math.min(rect2.top, ((Rect) (obj)).bottom),
						rect2.right, Math.max(rect2.bottom, ((Rect) (obj)).top));
			region.union(rect);
			obj = rect2;
		}

		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		paint.setColor(i);
		paint.setAlpha(255);
		// The 3dp value serves as both corner radius and stroke width.
		int j = AppUtils.dpToPx(context, 3);
		paint.setPathEffect(new CornerPathEffect(j));
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setStrokeWidth(j);
		paint.setAntiAlias(true);
		Path path = region.getBoundaryPath();
		canvas.drawPath(path, paint);
		if (flag) {
			paint.setXfermode(null);
			paint.setAlpha(128);
			paint.setStyle(android.graphics.Paint.Style.FILL);
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Anchors the toast top-right, or top-left for right-to-left languages. The offset is 13dp
	 * sideways plus the width of the visible side panel, and 11dp plus the action bar height down.
	 * Context must be a RenderScreen activity.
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
			View layout = ((Activity) context).findViewById(2131231301);
			if (layout != null && layout.getVisibility() == View.VISIBLE) {
				marginLeft += layout.getWidth();
			}
		} else {
			gravity = Gravity.TOP | Gravity.RIGHT;
			View layout = ((Activity) context).findViewById(2131231303);
			if (layout != null && layout.getVisibility() == View.VISIBLE) {
				marginLeft += layout.getWidth();
			}
		}
		toast.setGravity(gravity, marginLeft, marginTop);
		toast.show();
	}

	/**
	 * Rounding happens on every call, so at zoom 100 a factor under 1.005 leaves pinchZoom
	 * unchanged. The result is clamped to [minZoom, maxZoom].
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
			// On ties the earlier level wins. With no levels the zoom stays as it is and nothing
			// is recalculated.
			for (int i = 0; i < view.viewState.reflowZoomLevels.length; i++) {
				int distance = Math.abs(view.viewState.reflowZoomLevels[i] - view.pinchZoom);
				if (distance < nearestDistance) {
					nearestZoom = view.viewState.reflowZoomLevels[i];
					nearestDistance = distance;
				}
			}
			if (nearestZoom != view.viewState.reflowZoom) {
				view.calcView(true, nearestZoom, null, 0);
				view.viewState.layout.setChanged(true);
				view.viewState.layout.refresh(null, view.viewState.scrollOffset, view.getPageMsg(), true, false);
			}
		} else if (view.pinchZoom != view.viewState.zoom) {
			Point point = view.screenToPagePoint(view.viewState.currentPage, (float) view.focusPoint.x,
					(float) view.focusPoint.y);
			view.calcView(false, view.pinchZoom, new PagePoint(point.x, point.y), 3);
			view.invalidate();
		}
	}

	/**
	 * Keys and setters must match those read in createAnnotation. commit() writes synchronously.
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

	static void addAnnotation(RenderView view, int type, String contents, String author, int unused) {
		view.createAnnotation(type, contents, author);
	}

	/**
	 * Only text box annotations get a dialog; any other annotation is ignored.
	 */
	static void showFontSizeDialog(RenderView view, Annotation2 annotation) {
		if (annotation instanceof TextBoxAnnotation) {
			Resources resources = view.context.getResources();
			AlertDialog.Builder builder = new AlertDialog.Builder(view.context);
			View layout = LayoutInflater.from(view.context).inflate(2130903150, null);
			ArrayList<String> sizes = new ArrayList<>();
			NumberFormat format = NumberFormat.getInstance();
			sizes.add("8");
			sizes.add("9");
			sizes.add("10");
			// Formatted rather than literal so the decimal separator follows the locale. The same
			// format instance is passed to the OK listener.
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
			AutoCompleteTextView sizeField = (AutoCompleteTextView) layout.findViewById(2131231284);
			sizeField.setAdapter(adapter);
			// A threshold of 100 means typing alone effectively never opens the suggestion list.
			sizeField.setThreshold(100);
			sizeField.setText(format.format(((TextBoxAnnotation) annotation).fontSize));
			sizeField.selectAll();
			((ImageButton) layout.findViewById(2131231285))
					.setOnClickListener(new FontSizeButtonListener(view, sizeField));
			builder.setView(layout);
			builder.setTitle(resources.getString(2131493171));
			builder.setPositiveButton(resources.getString(2131493094),
					new FontSizeOkListener(view, format, sizeField, annotation));
			builder.setNegativeButton(resources.getString(2131493099), new FontSizeCancelListener(view));
			AlertDialog dialog = builder.show();
			dialog.setOnDismissListener(new FontSizeDialogDismissListener(view));
			sizeField.setOnKeyListener(new FontSizeKeyListener(view, dialog));
		}
	}

	/**
	 * Type 2 edits the fill color; every other type edits the stroke color.
	 */
	static void showColorDialog(RenderView view, Annotation2 annotation, int type) {
		boolean fill;
		if (type == 2) {
			fill = true;
		} else {
			fill = false;
		}
		int color = fill ? annotation.getFillColor().getValue() : annotation.getColor().getValue();
		int titleId = fill ? 2131493191 : 2131493164;
		ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), view.resources.getString(titleId), color,
				fill, new AnnotationColorListener(view, type, annotation));
		dialog.setOnDismissListener(new ColorDialogDismissListener(view));
		dialog.show();
	}

	static void dispatchText(RenderView view, String text) {
		view.processText(text);
	}

}
