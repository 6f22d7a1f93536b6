package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.speech.tts.TextToSpeech;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.blocker.TextBlock;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenderView extends SurfaceView implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener, SurfaceHolder.Callback {
	
	// members
	
	PopupBar editBar;
	int drawMode;
	Bitmap bitmap;
	private TextBlock annotSelection;
	BlockerSelection dragSelection;
	private TextToSpeech tts;
	private Toast ttsToast;
	private boolean frameScheduled;
	private boolean surfaceReady;
	RenderState viewState;
	private Toast toast;
	private FindBar findBar;
	private BlockerSelection findRange;
	ToolBar toolBar;
	boolean navigating;
	ScrollAnimator scroller = new ScrollAnimator(this);
	private boolean drawEnabled = true;
	private int findColor = 49152;
	int selectedIndex = -1;
	int touchMode = 0;
	private Point dragOrigin = new Point();
	private Point dragPoint = new Point();
	private long frameCount = 0L;
	Context context;
	Resources resources;
	public RenderLayer controller;
	
	public void scrollSmoothly(int dx, int dy, int mode) {
		// scroll within the current page; at the page edge, move to the neighbouring page
		
		if (viewState != null && viewState.layout != null) {
			int visibleHeight = getVisibleHeight();
			int width = getWidth();
			// Turning the page uses the page under the scroll position, while the edge limits use
			// viewState.page.
			int pageNo = viewState.layout.pageAt(viewState.scrollPos);
			PageRect pageRect = viewState.layout.pageRect(viewState.page);
			PagePosition maxScroll = viewState.layout.maxScroll();
			if (isHorizontalScroll()) {
				if (isFixedPageMode()) {
					int stepX;
					if (dx > 0) {
						// A positive dx moves back toward the page's left edge and never passes it
						// by more than 5. For example, scrollPos.x 120, left 100 and dx 50 give
						// min(50, 25) = 25.
						stepX = Math.min(dx, viewState.scrollPos.x - pageRect.left + 5);
					} else {
						// A negative dx stops 5 short of bringing the page's right edge to the
						// view's right edge. For example, x 300, width 400, left 100 and page
						// width 620 give -25, so a dx of -50 becomes -25.
						stepX = Math.max(dx, viewState.scrollPos.x + width - pageRect.left - pageRect.width - 5);
					}
					int stepY;
					if (dy > 0) {
						stepY = Math.min(dy, viewState.scrollPos.y);
					} else {
						stepY = Math.max(dy, viewState.scrollPos.y - maxScroll.y);
					}
					// Only when neither axis has room left does the view turn the page. Nothing
					// happens past the first or the last page.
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
					// Outside fixed page mode, scrolling moves a whole screenful, and the sign of
					// dx picks the direction.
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
					stepY = Math.min(dy, viewState.scrollPos.y - pageRect.top - 5);
				} else {
					stepY = Math.max(dy, viewState.scrollPos.y + visibleHeight - pageRect.top - pageRect.height - 5);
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
   
	public void scrollToLocation() {
		// scroll to the target held by the pending scroll request, then consume it
		
		int scrollType = viewState.pendingScroll.kind;
		int scrollOption = viewState.pendingScroll.option;
		
		// Kind 0 means there is no request. Then nothing changes and nothing is consumed.
		if (scrollType != 0) {
			PageRect rcFrame = viewState.layout.pageRect(viewState.page);
			// Kinds 1, 7 and 4 carry a PageRect target, handled below. Kind 7 finds no region in
			// block mode and leaves the position unchanged there.
			if (scrollType != 1 && scrollType != 7 && scrollType != 4) {
				if (scrollType == 8) {
					// start of the page
					if (isVerticalScroll()) {
						viewState.scrollPos.y = rcFrame.top;
					} else {
						viewState.scrollPos.x = rcFrame.left;
					}
				} else if (scrollType == 5) {
					// end of the page
					if (isVerticalScroll()) {
						// This puts the page bottom at the view bottom. For example, top 1000,
						// height 1400 and view height 800 give 1600.
						viewState.scrollPos.y = rcFrame.top + rcFrame.height - getHeight();
					} else {
						viewState.scrollPos.x = rcFrame.left + rcFrame.width - getWidth();
					}
				} else if (scrollType == 6) {
					// offset inside the page
					PagePosition offset = (PagePosition)viewState.pendingScroll.target;
					viewState.scrollPos.x = rcFrame.left + offset.x;
					viewState.scrollPos.y = offset.y + rcFrame.top;
				} else if (scrollType == 3) {
					// text range
					BlockerSelection range = (BlockerSelection)viewState.pendingScroll.target;
					PageBlocker blocker = viewState.document.pageList.getPage(viewState.page);
					PagePosition pos;
					// Without a page blocker, a new PagePosition is used instead.
					if (blocker != null) {
						pos = blocker.getPosition(range, viewState.blockMode);
					} else {
						pos = new PagePosition();
					}
					if (viewState.blockMode) {
						if (isVerticalScroll()) {
							viewState.scrollPos.y = pos.y + rcFrame.top;
						} else {
							viewState.scrollPos.x = pos.x + rcFrame.left;
						}
					} else {
						Point point = toPagePoint(viewState.page, (float)pos.x, (float)pos.y);
						scrollDelta(point.x, point.y, 0);
					}
				} else if (scrollType == 9) {
					// point on the page, optionally centered
					PagePosition mouse = (PagePosition)viewState.pendingScroll.target;
					PagePosition pt = viewState.document.pageToDevicePoint(mouse.x, mouse.y, viewState.page);
					if (viewState.blockMode) {
						PageBlocker blocker = viewState.document.pageList.getPage(viewState.page);
						PagePosition pos;
						if (blocker != null) {
							pos = blocker.toPagePosition(pt.x, pt.y);
						} else {
							pos = new PagePosition();
						}
						if (isVerticalScroll()) {
							viewState.scrollPos.y = pos.y + rcFrame.top;
							// Centering applies only to vertical scrolling in block mode. In
							// horizontal block mode the option is ignored.
							if (scrollOption == 1) {
								viewState.scrollPos.x -= getWidth() / 2;
								viewState.scrollPos.y -= getHeight() / 2;
							}
						} else {
							viewState.scrollPos.x = pos.x + rcFrame.left;
						}
					} else {
						Point pos = toPagePoint(viewState.page, (float)pt.x, (float)pt.y);
						if (scrollOption == 1) {
							pos.x -= getWidth() / 2;
							pos.y -= getHeight() / 2;
						}
						scrollDelta(pos.x, pos.y, 0);
					}
				} else if (scrollType == 2) {
					// "index:text" - the index-th occurrence of the text on the page
					String target = (String)viewState.pendingScroll.target;
					int separator = target.indexOf(':');
					// Everything before the first ':' must parse as an int, counted from 0.
					// Everything after it, including any further colons, is matched literally and
					// case-insensitively.
					int matchIndex = Integer.parseInt(target.substring(0, separator));
					String searchText = target.substring(separator + 1);
					String pageText = viewState.document.getPageText(viewState.page);
					if (pageText != null) {
						Matcher matcher = Pattern.compile(searchText, Pattern.LITERAL | Pattern.CASE_INSENSITIVE).matcher(pageText);
						int count = 0;
						while (matcher.find()) {
							if (count == matchIndex) {
								// The end offset is inclusive, hence the -1. If the page has fewer
								// matches than the index, findRange stays as it was and nothing
								// scrolls.
								findRange = new BlockerSelection(matcher.start(), matcher.end() - 1);
								ensureVisible(viewState.document.getSelectionRegion(findRange, false, viewState.blockMode, viewState.page), true);
								break;
							}
							count++;
						}
					}
				}
			} else {
				PageRect rc = (PageRect)viewState.pendingScroll.target;
				if (viewState.blockMode) {
					Vector points = new Vector();
					points.add(rc);
					BlockRegion region;
					if (scrollType == 4) {
						PageBlocker blocker = viewState.document.pageList.getPage(viewState.page);
						if (blocker != null) region = blocker.getSearchRegion(points, false, viewState.blockMode); else region = null;
					} else if (scrollType == 1) {
						PageBlocker blocker = viewState.document.pageList.getPage(viewState.page);
						if (blocker != null) region = blocker.getRegion(points, viewState.blockMode); else region = null;
					} else {
						region = null;
					}
					// Only the first region is used to place the view.
					if (region != null && region.regions != null) {
						Rect screenRect = getScreenRect(viewState.page, (PageRect)region.regions.firstElement());
						if (isVerticalScroll()) {
							viewState.scrollPos.y = screenRect.top + rcFrame.top;
						} else {
							viewState.scrollPos.x = screenRect.left + rcFrame.left;
						}
					}
				} else {
					// This leaves a 10dp gap above and to the left of the target rectangle.
					int margin = AppUtils.dpToPx(context, 10);
					Point pos = toPagePoint(viewState.page, (float)rc.left, (float)rc.top);
					scrollDelta(pos.x - margin, pos.y - margin, 0);
				}
			}
			
			// The request is consumed after every kind is handled, so it is applied only once.
			drawEnabled = true;
			viewState.pendingScroll.consume();
			
			// confine the scroll position to the layout boundary
			clampScroll(null, false);
		}
	}
	
	/********
	 * text selection
	 ********/
	
	public void selectAll() {
		Point selStart = new Point(0, 0);
		// An end point of Integer.MAX_VALUE makes the range reach the end of the page. A null
		// result means selection is not available.
		Point selEnd = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		dragSelection = viewState.document.getBlockGeometry(selStart, selEnd, true, viewState.blockMode, false, false, viewState.page);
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
		drawMode = mode;
		// Unsaved freehand strokes are committed while the freehand controller is still current,
		// before it is finished and replaced.
		if (controller.getType() == 3 && !controller.isSaved() && !((FreehandLayer)controller).strokes.isEmpty()) {
			// pending freehand strokes are committed before switching
			String message = resources.getString(2131493169);
			AppSettings.getDrawingColor(getContext());
			showActionMessage(18, message, null);
			commitDrawing();
		}
		cancelSelection(false);
		hidePopupBar();
		// The old controller is finished before any replacement. An unknown mode keeps the
		// finished controller.
		controller.finish(true);
		if (mode == 0) {
			controller = new RenderLayer(this);
		} else if (mode == 2) {
			controller = new FreehandLayer(this);
		} else if (mode == 1) {
			// The view state is reset before its page is used to find the center point.
			resetViewState(false);
			Point pagePoint = getPagePoint(viewState.page, getWidth() / 2, getHeight() / 2);
			controller = new PointLayer(this, pagePoint, null);
			showMessage((String)null);
		} else if (mode == 3) {
			// Modes 3 to 6 differ only in the shape index passed (0 to 3). Each controller redraws
			// the view through the callback.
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
			// Text boxes use their own border width, text color and fill color.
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
	
	public void setReadMode(boolean readMode) {
		cancelSelection(false);
		resetViewState(false);
		if (!readMode) {
			// On leaving read mode, the larger of the current page offset and the layout's scroll
			// offset is kept for page mode.
			viewState.pageOffset = Math.max(getCurrentPageOffset(), viewState.layout.getScrollOffset());
		}
		// Each mode restores its own saved offset.
		calcView(readMode, readMode ? viewState.readOffset : viewState.pageOffset, null, 0);
		invalidate();
	}
	
	/********
	 * toolbar methods
	 ********/
	
	public void setToolBar(ToolBar toolBar) {
		this.toolBar = toolBar;
		this.toolBar.zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoomIn();
			}
		});
		this.toolBar.zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoomOut();
			}
		});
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
						// Item 0 maps to source 1 (text color) and item 1 maps to source 2 (fill
						// color).
						showColorPicker(item + 1);
					}
				});
				builder.show();
			} else {
				showColorPicker(1);
			}
		}
		
		// When the source is 0, the color has already been chosen above, so this block is skipped.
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
					// Re-entering the same mode rebuilds the controller with the saved color.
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
			int[] labels = {2131493178, 2131493179, 2131493180, 2131493181, 2131493182, 2131493183, 2131493184, 2131493185,
					2131493186};
			editBar = new PopupBar(button, labels, null, true, 2, new PopupListener() {
				public void onActionPerformed(PopupBar popup, int cmd, int data) {
					((RenderScreen)context).doCommand(cmd, data, 0);
				}
			});
			editBar.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					// Clearing the reference on dismiss keeps a later hide call from touching a
					// dismissed bar.
					editBar = null;
				}
			});
			// The bar is anchored at the button's horizontal center, its padding above the
			// button's bottom edge.
			Point origin = new Point(button.getWidth() / 2, button.getHeight() - editBar.getPadding());
			editBar.showAtAnchor(origin, origin);
		}
	}
	
	public void showThicknessPicker() {
		// text boxes get an extra first entry for no border
		
		String items[] = new String[(drawMode == 7) ? 7 : 6];
		int ix = 0;
		if (drawMode == 7)
			items[ix++] = resources.getString(R.string.nothing);
		items[ix++] = resources.getString(R.string.thickness_single);
		items[ix++] = resources.getString(R.string.thickness_dbl);
		items[ix++] = resources.getString(R.string.thickness_triple);
		items[ix++] = resources.getString(R.string.thickness_quad);
		items[ix++] = resources.getString(R.string.thickness_5);
		items[ix] = resources.getString(R.string.thickness_10);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.thickness_other);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {
				if (drawMode == 7) {
					// The list index is stored as the width setting. In text box mode "nothing"
					// takes index 0, so "single" is stored as 1 there and as 0 otherwise.
					AppSettings.setTextBoxBorderWidth(context, index);
				} else {
					AppSettings.setDrawingWidth(context, index);
				}
				setDrawMode(drawMode);
			}
		});
		builder.show();
	}
	
	public void startSelection(int touchPolicy) {
		cancelSelection(true);
		touchMode = touchPolicy;
		if (touchPolicy == 6) {
			// start from the center of the visible area
			Point center = getPagePoint(viewState.page, getWidth() / 2, getVisibleHeight() / 2);
			// The origin and the drag point start at the same place, so the selection starts
			// empty.
			dragOrigin.x = dragPoint.x = center.x;
			dragOrigin.y = dragPoint.y = center.y;
		}
		selectedIndex = -1;
		invalidate();
	}
	
	public void startTTS() {
		if (tts == null) {
			tts = new TextToSpeech(context, this);
		} else {
			// When the engine already exists, the init handler runs directly with 0, which is
			// TextToSpeech.SUCCESS.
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
		// The flag is set before the redraw is requested.
		surfaceReady = true;
		invalidate();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
	
	public boolean syncVisiblePage() {
		// returns false when the current page had to be changed
		
		if (viewState != null && viewState.layout != null && drawEnabled) {
			int pageNo = viewState.layout.pageAt(viewState.scrollPos);
			if (pageNo != viewState.page) {
				gotoPage(pageNo, null, false, true);
				return false;
			}
		}
		return true;
	}
	
	public void updateLayout() {
		int layoutMode;
		if (AppSettings.getScrollMode(context).equalsIgnoreCase("cont")) {
			layoutMode = 131073;
		} else if (AppSettings.getScrollMode(context).equalsIgnoreCase("horz")) {
			layoutMode = 65538;
		} else {
			layoutMode = 131074;
		}

		if (viewState != null && viewState.layout != null && layoutMode != viewState.layout.layoutMode()) {
			// switch layout modes, go to the same page
			int pageNo = viewState.layout.pageAt((PagePosition)null);
			viewState.layoutMode = layoutMode;
			viewState.layout.setLayoutMode(layoutMode);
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
					// In this path progress 0 does not show the bar; only values above 0 do.
					if (progress != -1 && progress != 100) {
						if (progress > 0) {
							bar.setVisibility(View.VISIBLE);
							// The percentage is scaled by 100, so 42 becomes 4200.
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
						// Activity progress runs from 0 to 10000, so 42 percent becomes 4200.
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
				// The screen is kept on only when custom progress is off.
				if (progress == 0) {
					setKeepScreenOn(true);
				} else if (progress == -1 || progress == 100) {
					setKeepScreenOn(false);
				}
			}
		}
	}
	
	public void updateSiblingViews(boolean flag) {
		((RenderScreen)context).updateSiblingViews(flag);
	}
	
	public void zoomIn() {
		int zoom = getZoomStep(-1, true);
		// A step of -1 means no further zoom is available, so the zoom is skipped.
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
}
