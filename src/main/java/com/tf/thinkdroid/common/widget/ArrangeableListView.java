/*
 * A ListView that lets the user drag a row to a new place by pressing the row's icon. The touch
 * handling works as a two-state machine keyed on arranging. An ACTION_DOWN over an icon sets
 * arranging, registers adapterObserver on the SelectionAdapter and floats a bitmap copy of the row
 * in its own window through updateDraftView. Each move scrolls near the edges, passes the row
 * under the finger to setDropPosition and moves the copy. ACTION_UP or ACTION_CANCEL removes the
 * copy, clears the selection and unregisters the observer. setAdapter wraps other adapters because
 * the touch code casts getAdapter to SelectionAdapter.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that implements selection arrangement.
 */
public class ArrangeableListView extends ListView {
	/** caches */
	private final Rect hitRect = new Rect();
	/**
	 * Reused by each getLocationOnScreen call so touch events allocate no array; index 1 holds the
	 * screen top.
	 */
	private final int[] screenLocation = new int[2];
	
	/** helpers */
	private ImageView draftView;
	private final ListViewScroller scroller = new ListViewScroller(this);
	private final DataSetObserver adapterObserver = new AdapterObserver(this);
	/**
	 * Last screen Y given to updateDraftView; -1 means no drag is in progress.
	 */
	private int dragY = -1;
	private WindowManager.LayoutParams draftLayoutParams;
	/**
	 * Set from the ACTION_DOWN on a row icon until ACTION_UP or ACTION_CANCEL; while set,
	 * ListView's own touch handling is bypassed.
	 */
	private boolean arranging;
	
	/** configurations */
	private int draftBackgroundColor = 0xFF339900;
	private ToolbarMarker arrangeFinishListener;
	
	
	public ArrangeableListView(Context context) {
		super(context);
	}

	public ArrangeableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArrangeableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returns the adapter position of the child hit at (x, y); a negative x matches by row only.
	 */
	private int findChildPosition(int x, int y) {
		int ret = INVALID_POSITION;
		
		ret: {
			Rect r = hitRect;
			ListView lv = this;
			int nChild = lv.getChildCount();
			// Scans from the last child to the first, so where hit rects overlap the later child
			// wins; child index 2 with first visible position 10 gives adapter position 12.
			for (int i = nChild - 1; i >= 0; --i) {
				View child = lv.getChildAt(i);
				child.getHitRect(r);
				if (x >= 0) {
					if (r.contains(x, y)) {
						ret = lv.getFirstVisiblePosition() + i;
						break ret;
					}
				} else {
					// With a negative x only the vertical band counts, so a finger that strays
					// sideways still maps to a row; empty rects, where top is not below bottom,
					// are skipped.
					int ctop = r.top, cbot = r.bottom;
					if (ctop < cbot && y >= ctop && y < cbot) {
						ret = lv.getFirstVisiblePosition() + i;
						break ret;
					}
				}
			}
		}
		
		return ret;
	}
	
	private WindowManager getWindowManager() {
		return (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
	}
	
	private void updateDraftView(int screenY) {
		// The old and new values choose the step: negative to non-negative creates the copy,
		// non-negative to non-negative moves it, non-negative to negative removes it, and an
		// unchanged Y returns early.
		var prevY = dragY;
		if (screenY == prevY) return;
		dragY = screenY;
		
		if (screenY >= 0) {
			if (prevY < 0) {
				int[] lists = screenLocation;
				getLocationOnScreen(lists);
				int ly = lists[1];
				
				// dragging start
				int touchedPosition = findChildPosition(-1, screenY - ly);
				// With no row under the point no copy is made, yet dragY stays set, so later calls
				// take the continue branch and find draftView null.
				if (touchedPosition >= 0) {
					Context context = getContext();
					ImageView dragView = new ImageView(context);
					View listItem = getChildAt(touchedPosition - getFirstVisiblePosition());
					
					// capture the list item as a bitmap with the draft background color
					boolean drawingCacheEnabled = listItem.isDrawingCacheEnabled();
					int drawingCacheBackgroundColor = listItem.getDrawingCacheBackgroundColor();
					listItem.setDrawingCacheEnabled(true);
					listItem.setDrawingCacheBackgroundColor(draftBackgroundColor);
					Bitmap bitmap = Bitmap.createBitmap(listItem.getDrawingCache());
					listItem.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
					listItem.setDrawingCacheEnabled(drawingCacheEnabled);
					
					dragView.setImageBitmap(bitmap);
					
					listItem.getLocationOnScreen(lists);
					int itemx = lists[0], itemy = lists[1];
					
					// place the draft at the list item's screen position
					WindowManager.LayoutParams rparams = getDraftLayoutParams();
					rparams.x = itemx; rparams.y = itemy;
					getWindowManager().addView(dragView, rparams);
					draftView = dragView;
				}
				
			} else {
				// dragging continues
				ImageView dragView = draftView;
				if (dragView != null) {
					WindowManager.LayoutParams rparams = getDraftLayoutParams();
					// Centres the copy on the finger: dragY 600 and height 80 put its top at 560;
					// x keeps the row's start value.
					rparams.y = dragY - dragView.getHeight() / 2;
					getWindowManager().updateViewLayout(dragView, rparams);
				}
			}
			
		} else {
			if (prevY >= 0) {
				// dragging finished
				ImageView dragView = draftView;
				if (dragView != null) {
					// The copy is removed only if shown, then its bitmap is recycled because each
					// drag builds a new one.
					if (dragView.isShown()) {
						getWindowManager().removeView(dragView);
					}
					Drawable drawable = dragView.getDrawable();
					if (drawable instanceof BitmapDrawable) {
						Bitmap b = ((BitmapDrawable)drawable).getBitmap();
						if (b != null) b.recycle();
					}
					draftView = null;
				}
			}
		}
	}
	
	private int toScreenY(int listY) {
		int[] lists = screenLocation;
		getLocationOnScreen(lists);
		// Adds the list's screen top to a list-relative y.
		return listY + lists[1];
	}
	
	private WindowManager.LayoutParams getDraftLayoutParams() {
		// Built once and reused; x and y are written into this shared object before each add or
		// update. The not-focusable and not-touchable flags let touches keep reaching the list.
		var ret = draftLayoutParams;
		if (ret == null) {
			ret = new WindowManager.LayoutParams();
			ret.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			ret.gravity = Gravity.TOP | Gravity.LEFT;
			ret.width = LayoutParams.WRAP_CONTENT;
			ret.height = LayoutParams.WRAP_CONTENT;
			ret.format = PixelFormat.TRANSLUCENT;
			ret.alpha = 0.80f;
			
			draftLayoutParams = ret;
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!arranging) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				float tx = ev.getX(), ty = ev.getY();
				
				int touchedPosition = findChildPosition((int)tx, (int)ty);
				if (touchedPosition >= 0) {
					// Every child is cast to CheckableItemView; another row type would throw.
					CheckableItemView cil = (CheckableItemView)getChildAt(touchedPosition - getFirstVisiblePosition());
					View icon = cil.getIconView();
					Rect r = hitRect;
					icon.getHitRect(r);
					// The icon's hit rect is relative to its row, so it is shifted by the row's
					// left edge; only the horizontal span is tested.
					r.offset(cil.getLeft(), 0);
					if (tx > r.left && tx < r.right) {
						// arrange mode starts
						if (!arranging) {
							SelectionAdapter adapter = (SelectionAdapter)getAdapter();
							int ncount = adapter.getCount();
							if (touchedPosition >= 0 && touchedPosition < ncount) {
								arranging = true;
								adapter.registerDataSetObserver(adapterObserver);
								adapter.setSelection(true, touchedPosition);
								
								View child = getChildAt(touchedPosition - getFirstVisiblePosition());
								int top = child.getTop(), bottom = child.getBottom();
								// The drag starts at the row's vertical centre, converted to
								// screen coordinates, so the copy first appears over the row.
								int cy = (top + bottom) / 2;
								updateDraftView(toScreenY(cy));
							}
						}
						
						return true;
					}
				}
			}
			return super.onTouchEvent(ev);
			
		} else { // if arranging
			switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float tx = ev.getX(), ty = ev.getY();
					
					var h = getHeight();
					
					// scroll when dragging near the top or the bottom edge
					if (ty - h * 0.8f > 0) {
						scroller.scrollPosition = (int)(ty - h * 0.8f);
						scroller.start(100);
					} else if (ty - h * 0.2f < 0) {
						scroller.scrollPosition = (int)(ty - h * 0.2f);
						scroller.start(100);
					} else {
						scroller.stop();
					}
					
					int touchedPosition = findChildPosition((int)tx, (int)ty);
					int screenY = -1;

					// A move outside every row leaves the drop position and the copy unchanged.
					if (touchedPosition >= 0) {
						screenY = (int)ev.getRawY();
						// dragging continues
						if (arranging) {
							SelectionAdapter adapter = (SelectionAdapter)getAdapter();
							int ncount = adapter.getCount();
							if (touchedPosition >= 0 && touchedPosition < ncount) {
								adapter.setDropPosition(touchedPosition);
								if (screenY < 0) {
									View child = getChildAt(touchedPosition - getFirstVisiblePosition());
									int top = child.getTop(), bottom = child.getBottom();
									int cy = (top + bottom) / 2;
									
									screenY = toScreenY(cy);
								}
								updateDraftView(screenY);
							}
						}
					}
					break;
					
				// A second ACTION_DOWN while arranging is ignored.
				case MotionEvent.ACTION_DOWN:
					// do nothing
					break;
					
				case MotionEvent.ACTION_UP: {
					if (arranging) {
						arranging = false;
						// The copy is removed before the adapter is reset, and unregistering
						// mirrors the register call made when arranging began.
						updateDraftView(-1);
						
						SelectionAdapter adapter = (SelectionAdapter)getAdapter();
						
						int sel = adapter.getSelectedPosition(),
							focus = adapter.getDropPosition();
						ToolbarMarker afl = arrangeFinishListener;
						
						// terminate arranging mode
						adapter.setSelection(false, -1);
						adapter.unregisterDataSetObserver(adapterObserver);
					}
					// reset the scroller
					scroller.stop();
					break;
				}
					
				case MotionEvent.ACTION_CANCEL: {
					if (arranging) {
						arranging = false;
						updateDraftView(-1);
						
						SelectionAdapter adapter = (SelectionAdapter)getAdapter();
						
						// terminate arranging mode
						adapter.setSelection(false, -1);
						adapter.unregisterDataSetObserver(adapterObserver);
					}
					// reset the scroller
					scroller.stop();
					break;
				}
			}
		} // if
		// Returning true while arranging keeps the whole gesture with this view.
		return true;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is unregistered from whatever getAdapter returns at ACTION_UP, so the
		// adapter must not change mid-drag.
		if (arranging) throw new IllegalStateException();
		if (!(adapter instanceof SelectionAdapter)) {
			// to support selection and arrangement, it wraps with SelectionAdapter
			adapter = new SelectionAdapter(adapter);
		}
		super.setAdapter(adapter);
	}

	public void setDraftViewBackgroundColor(int screenBackgroundColor) {
		// Used as the drawing-cache background when a row is captured as the drag copy.
		this.draftBackgroundColor = screenBackgroundColor;
	}

	public void setOnArrangeFinishListener(ToolbarMarker arrangeFinishListener) {
		this.arrangeFinishListener = arrangeFinishListener;
	}

}
