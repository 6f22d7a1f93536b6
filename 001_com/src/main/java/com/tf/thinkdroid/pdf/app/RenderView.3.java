package com.tf.thinkdroid.pdf.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.TextBlock;
import com.tf.thinkdroid.pdf.cpdf.AnnotSession;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Stack;
import java.util.Vector;

/**
 * SurfaceView that draws the document layout and holds the view's state: selections, search
 * results, link calculation, history and TTS. It is also its own TTS and surface callback.
 */
public class RenderView extends SurfaceView implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener,
		SurfaceHolder.Callback {

	/* views */
	RenderState viewState;
	ToolBar toolBar;
	PopupBar popupBar;
	private FindBar findBar;
	private Toast toast;
	
	/* control */
	Context context;
	Resources resources;
	private TextToSpeech tts;
	
	public RenderLayer controller;
	private BlockerSelection findRange;
	BlockerSelection dragSelection;
	private SearchNavigator blockerList;
	private TextBlock annotSelection;
	PageItems linkSet = new PageItems(this);
	private Stack history = new Stack<>();
	Thread animThread;
	
	/* gestures */
	private GestureDetector gestureDetector;
	ScrollAnimator scroller = new ScrollAnimator(this);
	
	/* UI state */
	boolean pageFitted;
	private boolean drawEnabled = true;
	boolean scrollEnabled = true;
	private int maxBitmapBytes = 3*16*1024;
	int selectedIndex = -1;
	
	private boolean dragging;
	int touchMode = 0;
	private Point dragOrigin = new Point();
	private Point dragPoint = new Point();
	
	int ttsState = 0;
	private Toast ttsToast;
	private int savedOrientation;
	private boolean orientationLocked;
	
	private boolean historyEnabled;
	boolean navigating;
	private Toast pageToast;
	
	private boolean busy;
	private boolean surfaceReady;
	
	/**
	 * Writes the current page as thumbnail.png and broadcasts the document URI. This runs only for
	 * saveable file-scheme documents, and only while the sandbox property is not "enabled"
	 * (default "disabled", compared case-insensitively).
	 */
	final void saveThumbnail() {
		if(viewState.saveable && viewState.document != null
				&& !System.getProperty("com.seltatec.sandboxpolicy", "disabled").equalsIgnoreCase("enabled")
				&& viewState.uri.getScheme().equalsIgnoreCase("file")) {
	
			String d = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".seltatec" + File.separator 
				+ viewState.uri.getScheme() + viewState.uri.getPath() + File.separator;
			
			File dir = new File(d);
			File file = new File(d+"thumbnail.png");
			
			Bitmap bitmap = viewState.document.getPageBitmap(viewState.page);
			if(bitmap != null) {
				synchronized(bitmap) {
					// A recycled bitmap cannot be scaled, so no thumbnail is made.
					if(bitmap.isRecycled()) return;
					Activity activity = (Activity)this.context;
					DisplayMetrics metric = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
					Math.round(metric.density*202);
					Math.round(metric.density*202);
					int width = 480, height = 522;
					int thumbWidth, thumbHeight;
					
					// The smaller multiplier wins so the result fits inside 480x522 with its
					// aspect kept. Example: 1000x2000 gives 0.48 against 0.261, so the result is
					// 261x522. Integer division truncates.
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
						if(viewState.showAnnotations) {
							Vector annotations = viewState.document.annotations.getObjects(viewState.page);
							int n = annotations.size();
							if(n > 0) {
								// A Canvas needs a mutable bitmap. The immutable one is copied,
								// then recycled.
								if(!bitmap.isMutable()) {
									Bitmap mutable = bitmap.copy(bitmap.getConfig(), true);
									bitmap.recycle();
									bitmap = mutable;
								}
								
								Canvas canvas = new Canvas(bitmap);
								Paint paint = new Paint();
								RenderContext rc = new RenderContext(canvas, paint, null);
	
								PageRect fullRect =  new PageRect(0,0,10000,10000);
								PageRect pageRect = viewState.layout.getPageRect(viewState.page, false);
								rc.setup(bitmap.getWidth(), pageRect.width, 0, 0, fullRect, new RenderSettings());
								for(int i=0; i < n; i++) {
									RenderObject ann = (RenderObject)annotations.elementAt(i);
									ann.draw(rc);
								}
							}
						}
					}
					
					// Write failures are only printed. The bitmap is still recycled and the
					// broadcast still sent.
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

	@SuppressLint("ShowToast")
	final void showZoomToast() {
		if(!System.getProperty("com.seltatec.zoomtoastpolicy", "enabled").equalsIgnoreCase("disabled")) {
		if(pageToast == null)
			pageToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		
		if(toast != null) toast.cancel();
		
		// Integer division: a value of 250 shows as 2.
		int page = viewState.readingView ? viewState.readingMode : getCurrentPageOffset();
		String msg = AppUtils.replaceText(context.getString(2131493144), "%1", Integer.toString(page / 100));
		pageToast.setText(msg);

		showToast(pageToast);
		}
	}
	
	final int findVisiblePage() {
		if(linkSet.isLoaded()) {
			int n = linkSet.getCount();
			for(int i = 0; i < n; i++)
				if(isPageVisible(i)) return i;
		}
		return -1;
	}

	private boolean isLayoutFlagSet() {
		return viewState != null && viewState.layout != null && (viewState.layout.getFlags() & 1) == 1;
	}

	final boolean isFixedPageMode() {
		return (viewState != null && !viewState.readingView) && (viewState.layout != null && viewState.layout.hasPages());
	}
	
	final boolean isReadingPageMode() {
		return (viewState != null && viewState.readingView) && (viewState.layout != null && viewState.layout.hasPages());
	}
	
	/**
	 * Expects viewState and its layout to be non-null. False in reading view and for zoom modes 0,
	 * 2 and 3.
	 */
	private boolean isZoomAtFit() {
		return !viewState.readingView
			&& viewState.zoomMode != 0
			&& viewState.zoomMode != 2
			&& viewState.zoomMode != 3
			&& (viewState.zoomMode == 1 ||
					!isFixedPageMode() && viewState.zoomMode == viewState.layout.getPageCount()
					|| isFixedPageMode() && viewState.zoomMode == viewState.layout.getPageNumber(viewState.page));
	}
	
	final boolean isHorizontalScroll() {
		return viewState != null && viewState.layout != null && viewState.layout.isHorizontalScroll();
	}
	
	final boolean isVerticalScroll() {
		return viewState != null && viewState.layout != null && viewState.layout.isVerticalScroll();
	}
	
	/**
	 * First call anchors the drag origin at the current point (mode 6 to 7). A second call in mode
	 * 7 confirms.
	 */
	private void advanceSelectionMode() {
		if(touchMode == 6) {
			touchMode = 7;
			dragOrigin.x = dragPoint.x;
			dragOrigin.y = dragPoint.y;
			invalidate();
		} else if(touchMode == 7) {
			confirmSelection();
		}
	}
     
    final void copySelectedText() {
    	String text = getSelectedText();
    	if(text != null) {
    		ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    		if(cm != null) {
    			cm.setText(text);
    			
    			Toast toast = Toast.makeText(context, 2131493195, Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER, 0, getVisibleHeight()/4);
	    		toast.show();
	    	}
    	}
    }
    
    /**
     * An annotation selection takes priority over a drag selection. With tapSelects set outside
     * mode 7, the text stays selected with a popup. Otherwise it is copied and cleared. With
     * neither selection, the popup shows only when the controller is disabled.
     */
    final void confirmSelection() {
		if(annotSelection != null) {
			touchMode = 1;
			invalidate();
			showContextPopup();
		} else if(dragSelection != null) {
			if(viewState.tapSelects && touchMode != 7) {
				touchMode = 2;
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
	
	final String getSelectedText() {
		if(dragSelection != null) {
			BlockRegion region = viewState.document.findBlockAt(dragSelection, true, viewState.readingView, viewState.page);
			if(region != null)
				return region.text;
		}
		return null;
	}
	
	/**
	 * Precondition: the controller is a PageTouchHandler; the cast throws otherwise. In reading
	 * view, if no rect has y > 0, the last rect is used.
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
		Rect screenRect = getScreenRect(viewState.page, targetRect);

			// Shows nothing unless the target overlaps the visible area.
			if(screenRect.left <= getWidth() && screenRect.right >= 0
					&& screenRect.top <= getVisibleHeight() && screenRect.bottom >= 0) {
				// it is visible!
			} else return;
			
		Point topPoint = new Point(screenRect.centerX(), screenRect.top);
		Point bottomPoint = new Point(screenRect.centerX(), screenRect.bottom);
			
		int index = 0;
		// The array size must match the items added below. Type 7 gets color, fontsize, thickness
		// and delete, which is always 4. Other types get note, color, optional thickness and
		// delete, which is 3 or 4.
		int n = (annot.getType() == 7 || annot.hasThickness()) ? 4 : 3;
		int[] ids = new int[n];
		String[] names = new String[n];
		if(annot.getType() == 7) {
			ids[index] = 2131493164;
			names[index++] = "color";
			ids[index] = 2131493171;
			names[index++] = "fontsize";
			ids[index] = 2131493170;
			names[index++] = "thickness";
		} else {
			ids[index] = 2131493165;
			names[index++] = "note";
			ids[index] = 2131493164;
			names[index++] = "color";
			if(annot.hasThickness()) {
				ids[index] = 2131493170;
				names[index++] = "thickness";
			}
		}
		ids[index] = 2131493166;
		names[index++] = "delete";
			
		popupBar = new PopupBar(this, ids, names, false, 1, new PopupBar.OnItemClickListener() {
			public void onItemClick(View view, int id) {
				if(id == 2131493166) {
					viewState.pdfModified = true;
					viewState.document.annotations.deleteAnnotation(annot);
					postInvalidate();
				} else {
					// The dialog's value indexes these tables directly: 0-8, 0-4 and 0-2.
					final int[] colorMap = { Color.BLACK, Color.LTGRAY, Color.GRAY,
							Color.YELLOW, Color.RED, Color.MAGENTA,
							Color.GREEN, Color.CYAN, Color.BLUE
					};
					final int[] fontMap = { 10, 12, 14, 20, 24 };
					final int[] thicknessMap = {1, 2, 3};
					
					ValueDialog dialog = new ValueDialog((Activity)context, id, new ValueDialog.OnValueChangeListener() {
						public void onValueChange(int id, int value) {
							if(id == 2131493164) {
								annot.setColor(colorMap[value]);
								viewState.pdfModified = true;
								postInvalidate();
							} else if(id == 2131493171) {
								annot.setFontSize(fontMap[value]);
								viewState.pdfModified = true;
								postInvalidate();
							} else if (id == 2131493170) {
								annot.setThickness(thicknessMap[value]);
								viewState.pdfModified = true;
								postInvalidate();
							}else {
								viewState.document.annotations.startEditingNote(annot);
							}
						}
					});

					// Dialogs open at index 0. The note item skips the dialog and starts note
					// editing.
					if(id == 2131493164) {
						dialog.showColor(0);
					} else if(id == 2131493171) {
						dialog.showFont(0);
					} else if (id == 2131493170) {
						dialog.showThickness(0);
					}else {
						viewState.document.annotations.startEditingNote(annot);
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
	
	final int getVisibleHeight() {
		return getHeight() - controller.getPriority();
	}
	
	final Point toPagePoint(int page, float x, float y) {
		float[] pts = new float[] { x, y };
		getPageMatrix(page).mapPoints(pts);
		return new Point(Math.round(pts[0]), Math.round(pts[1]));
	}

	final Point eventToPagePoint(int page, MotionEvent event) {
		return getPagePoint(page, event.getX(), event.getY());
	}
	
	/**
	 * If deleting the temp file throws SecurityException, the reference is kept.
	 */
	final void setDocument(Uri uri, String title, String path) {
		viewState.uri = uri;
		viewState.title = title;
		viewState.path = path;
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
	
	final void openReadingView(Annotation2 target) {
		if(!isReadingView()) {
			resetViewState(false);
			controller = new PageTouchHandler(this, target, false);
			controller.flags = 3;
			showContextPopup();
		}
	}
	
	/**
	 * The controller is replaced only when it is disabled.
	 */
	final void resetViewState(boolean keepPopups) {
		if(!controller.isEnabled()) {
			controller.requestRedraw(keepPopups);
			controller = new RenderLayer(this);
		}
		hidePopupBar();
	}
	
	/**
	 * Returns true only when a scroll was applied or started. A positive delta moves the scroll
	 * position back, because the position has the delta subtracted from it.
	 */
	final boolean scrollToPage(int page, boolean animated) {
		boolean changed = false;
		PageRect newPageRect = viewState.layout.getCurrentRect(page);
		int scrollByX = 0;
		int scrollByY = 0;
		if(isFixedPageMode()) {
			int docW = getWidth();
			int docH = getVisibleHeight();
			
			if(isHorizontalScroll()) {
				int hGap = 5; // make a 5px gap
				scrollByY = 0; // discard OY scroll
				scrollByX = viewState.scrollPosition.x - newPageRect.x + hGap;
				int scrollByX2 = viewState.scrollPosition.x + docW - newPageRect.x - newPageRect.width - hGap;
				// A page that fits is centered. Example: view 600 wide, page 400 wide at x=1000,
				// scroll at 0: the delta is 0-(1000-100) = -900, so the page's left edge ends 100
				// px in.
				if(newPageRect.width <= docW) {
					scrollByX = viewState.scrollPosition.x - (newPageRect.x - (docW - newPageRect.width) / 2);
				} else {
					// For a page larger than the view: going back aligns its far edge with a 5 px
					// gap. Going forward aligns its near edge. On the same page it moves only if
					// an edge has pulled away from the view border.
					if(page < viewState.page) {
						scrollByX = scrollByX2;
					} else if(page == viewState.page) {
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
				scrollByY = (viewState.scrollPosition.y - newPageRect.y + vGap);
				int scrollByY2 = viewState.scrollPosition.y + docH - newPageRect.y - newPageRect.height - vGap;
				if(newPageRect.height <= docH) {
					scrollByY = viewState.scrollPosition.y - (newPageRect.y - (docH - newPageRect.height) / 2);
				} else {
					if(page < viewState.page) {
						scrollByY = scrollByY2;
					} else if(page == viewState.page) {
						if(scrollByY2 > 0) {
							scrollByY = scrollByY2;
						} else if(scrollByY >= 0) {
							scrollByY = 0;
						}
					}
				}
			}
		} else {
			// Outside fixed-page mode the view scrolls only when the page changes, to the page
			// origin plus the layout offset.
			if(page != viewState.page) {
				scrollByX = viewState.scrollPosition.x - newPageRect.x;
				scrollByX = scrollByX + viewState.layout.getOffsetX();
				scrollByY = viewState.scrollPosition.y - newPageRect.y + viewState.layout.getOffsetY();
			}
		}
	
		if(scrollByX != 0 || scrollByY != 0) {
			// The immediate path changes the position and redraws. The animated path hands the
			// delta to the scroller with 500 as its duration, and only it sets pageFitted.
			if(!animated) {
				viewState.scrollPosition.x -= scrollByX;
				viewState.scrollPosition.y -= scrollByY;
				invalidate();
			} else {
				scroller.startScroll(scrollByX, scrollByY, 500);
				pageFitted = true;
			}
			changed = true;
		}
		return changed;
	}
	
	public boolean areAnnotationsVisible(int page) {
		return false;
	}

	final int getViewWidth() {
		return getWidth();
	}

	/**
	 * Back is consumed in this order: search bar, popup, find bar, TTS, history, controller, then
	 * save or close. History is consumed even when historyEnabled is false. closeDocWithSave
	 * returning true leaves back unhandled.
	 */
	public boolean backPressed() {
		boolean handled = false;
		SearchManager searchMgr = SearchManager.getInstance(); 
		if( SearchManager.isSearchBarVisible((Activity)context) ) {
			searchMgr.closeSearch((Activity)context, false);
			handled = true;
		}
		else {
			// Runs for every path except closing the search bar.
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
				if(historyEnabled) {
					HistoryEntry entry = (HistoryEntry)history.pop();
					viewState.readingView = entry.readingMode;
					if(viewState.readingView) {
						viewState.readingMode = entry.position;
						viewState.scrollTarget.setTarget(6, new PagePosition(entry.location), 0);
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
			else if(viewState != null && viewState.saveable) {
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
	 * Later calls end up on top, so the call order sets the z-order. Only the two views looked up
	 * inside this view may be null.
	 */
	@Override
	public void bringToFront() {
		ViewGroup vg = (ViewGroup)getParent();
		requestFocus();
		vg.bringChildToFront(this);
		vg.bringChildToFront(((Activity)context).findViewById(2131231310));
		vg.bringChildToFront(((Activity)context).findViewById(2131231301));
		View errorPanel = findViewById(2131231307);
		if(errorPanel != null) vg.bringChildToFront(errorPanel);
		
		View popupBar = findViewById(2131231311);
		if(popupBar != null) vg.bringChildToFront(popupBar);
		
		vg.bringChildToFront(((Activity)context).findViewById(2131231308));
		vg.bringChildToFront(((Activity)context).findViewById(2131231309));
		vg.bringChildToFront(((Activity)context).findViewById(2131231312));
		vg.bringChildToFront(((Activity)context).findViewById(2131231313));
		vg.bringChildToFront(((Activity)context).findViewById(2131231314));
	}

	/**
	 * Starts at most one calculation thread, only while dragging with links enabled and not yet
	 * calculated. Clearing animThread at the end allows the next run.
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
						linkSet.calculate(viewState.layout.getPageCount()-1);
					} else linkSet.calculate(viewState.layout.getPageNumber(viewState.page));
					animThread = null;
				}};
				animThread.start();
			}
		}
	}
	
	/**
	 * Switches between reading and fixed layout, keeping the reader's place through a reference
	 * point, then recomputes overflow and scroll. Exceptions are printed and swallowed. Hiding the
	 * popup, updating the zoom buttons and continuing TTS run after the try block even when it
	 * failed.
	 */
	public void calcView(boolean readingView, int newMode, PagePosition topOverflow, int mode) {
		try {
			// Layout
			boolean wasReadingView = viewState.readingView;
			boolean readingChanged = wasReadingView != readingView;
			viewState.readingView = readingView;

			// The document gets a new viewport only when reading view toggles or a fixed-layout
			// zoom mode changes.
			boolean immediateScroll = readingChanged;
			if(viewState.readingView) {
				viewState.readingMode = newMode;
			} else {
				if(newMode != viewState.zoomMode) immediateScroll = true;
				viewState.zoomMode = newMode;
			}
			
			viewState.layout.setDirty(true);

			// Reference Point
			PointF ref1 = null;
			Integer refX = null;
			Integer refY = null;
			// Reading view to reading view: remember where the current page sits on screen. A
			// negative refY anchors the bottom edge. Example: visible height 800, page bottom at
			// 700 gives refY = -100. Later the bottom is restored to y + h + 100 - 800 in scroll
			// terms, which puts it back at 700 on screen.
			if(viewState.readingView && wasReadingView && topOverflow == null) {
				PageRect current = viewState.layout.getCurrentRect(viewState.page);
				if(isReadingPageMode()) {
					if(isHorizontalScroll()) {
						refX = current.x - viewState.scrollPosition.x;
					} else {
						refY = current.y - viewState.scrollPosition.y;
					}
				} else {
					int top = current.y - viewState.scrollPosition.y;
					int bottom = current.y + current.height - viewState.scrollPosition.y;
					int docH = getVisibleHeight();
	
					if(top >= 0 && top < docH) {
						refY = top;
					} else if(bottom >= 0 && bottom < docH) {
						refY = -(docH - bottom);
					}
				}
			} else if(!viewState.readingView && !wasReadingView && viewState.layout.pageMode != 0 && topOverflow != null) {
				// keep the relative position inside the current page
				PageRect current = viewState.layout.getCurrentRect(viewState.page);
				// The topOverflow point as a fraction of the current page. For example, 0.5, 0.5
				// is the page center. This lets the same spot be found after the page size
				// changes.
				ref1 = new PointF(
						(float)(topOverflow.x + viewState.scrollPosition.x  - current.x) / current.width,
						(float)(topOverflow.y + viewState.scrollPosition.y  - current.y) / current.height);
			}
			
			viewState.layout.setSize(getWidth(), getHeight());
			if(viewState.readingView) {
				int width = getWidth();
				int height = getHeight();
				viewState.layout.setReadingLayout(viewState.readingMode, viewState.page, width, height, viewState.animate);
				}
			else viewState.layout.setFixedLayout(viewState.zoomMode, viewState.page);

			// Notify the document if the view changed
			if(immediateScroll) {
				DisplayMetrics metric = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
				viewState.document.setViewport(viewState.page, viewState.layout.pageWidth, viewState.layout.pageHeight,
						viewState.layout.pageMode, viewState.layout.pageScale, metric.widthPixels, metric.heightPixels, viewState.readingView);
			}
			
			// Overflow
			PagePosition docSize = viewState.layout.getContentSize();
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
			PageRect current = viewState.layout.getCurrentRect(viewState.page);
			// Mode 2 uses topOverflow as an offset inside the page. Mode 1 centers the reference
			// point in the view. Mode 3 puts it back under the topOverflow point.
			if(topOverflow != null && mode == 2) {
				viewState.scrollPosition.x = current.x + topOverflow.x;
				viewState.scrollPosition.y = current.y + topOverflow.y;
			} else if(viewState.readingView) {
				if(viewState.scrollTarget.kind != 0 && viewState.animate) {
					scrollToLocation();
				} else if(refX != null) {
					viewState.scrollPosition.x = current.x - refX;
				} else if(refY != null) {
					if(refY >= 0) {
						viewState.scrollPosition.y = current.y - refY;
					} else {
						viewState.scrollPosition.y = current.y + current.height - refY - getVisibleHeight();
					}
				} else if(!wasReadingView) {
					viewState.scrollPosition.x = current.x - viewState.layout.getOffsetX();
					viewState.scrollPosition.y = current.y - viewState.layout.getOffsetY();
				}
			} else if(viewState.scrollTarget.kind != 0 && viewState.animate) {
					scrollToLocation();
			} else if(ref1 != null) {
				if(mode == 1) {
					viewState.scrollPosition.x = (int)(current.x + ref1.x * current.width - getWidth() / 2);
					viewState.scrollPosition.y = (int)(current.y + ref1.y * current.height - getVisibleHeight() / 2);
				} else if(mode == 3) {
					viewState.scrollPosition.x = (int)(current.x + ref1.x * current.width - topOverflow.x);
					viewState.scrollPosition.y = (int)(current.y + ref1.y * current.height - topOverflow.y);
				}
			} else if(readingChanged) {
				viewState.scrollPosition.x = current.x - viewState.layout.getOffsetX();
				viewState.scrollPosition.y = current.y - viewState.layout.getOffsetY();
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
			
			calcLinks();
			// The position is clamped before it is handed to the layout.
			clampScroll(null, false);
			viewState.layout.setScrollPosition(viewState.scrollPosition);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		hidePopupBar();
		if(toolBar != null) {
			toolBar.zoomControls.setIsZoomInEnabled(findBoundaryPage(-1, true) != -1);
			toolBar.zoomControls.setIsZoomOutEnabled(findBoundaryPage(-1, false) != -1);
		}
		continueTTS();
	}

	/**
	 * Requires a saveable document whose path is null or writable. Save-as needs a temp file and
	 * URI. Otherwise annotations must be supported and editable.
	 */
	public boolean canSave(boolean directSaveAs) {
		boolean canSave = false;
		if(viewState != null && viewState.saveable && (viewState.path == null || new File(viewState.path).canWrite())) {
			if(directSaveAs && viewState.tempFile != null && viewState.uri != null) canSave = true;
			else if(AnnotSession.isSupported() && viewState.document != null && viewState.document.annotations.isEditable()) canSave = true;
		}
		return canSave;
	}	

	/**
	 * Clears only when a selection mode is active. The popup is hidden whenever the controller is
	 * inactive.
	 */
	public void cancelSelection(boolean refresh) {
		if(touchMode != 0) {
			touchMode = 0;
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
		boolean cancelled;
		if(ttsState != 0) {
			ttsState = 0;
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
}
