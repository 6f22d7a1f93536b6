package com.tf.thinkdroid.pdf.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;
import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.cpdf.AnnotSession;
import com.tf.thinkdroid.pdf.cpdf.Annotation;
import com.tf.thinkdroid.pdf.pdf.BadPageNumException;
import com.tf.thinkdroid.pdf.pdf.DestinationAction;
import com.tf.thinkdroid.pdf.pdf.NamedAction;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class RenderView extends SurfaceView implements TextToSpeech.OnInitListener,
		   									   TextToSpeech.OnUtteranceCompletedListener,
		   									   SurfaceHolder.Callback {

	boolean pageFitted;
	private int flingX, flingY;
	PopupBar popupBar;
	boolean curling;
	Bitmap curlFrontBitmap, curlBackBitmap;
	RectF curlRect;
	BlockerSelection dragSelection;
	private TextToSpeech tts;
	private int savedOrientation;
	private boolean surfaceReady, busy, ttsReady;
	RenderState viewState;
	private Toast toast;
	private FindBar		findBar;
	private BlockerSelection findRange;
	Thread animThread;
	ScrollAnimator scroller = new ScrollAnimator(this);
	boolean allowLoad = true;
	private int 		maxBitmapBytes = 0xC000;
	PageItems 			linkSet = new PageItems(this);
	boolean				curlEnabled = false;
	Point				cornerPoint=new Point(), curlEndPoint=new Point();
	int ttsState = 0;
	Context 			context;
	Resources 			resources;
	private SurfaceHolder surfaceHolder;
	public RenderLayer controller;

	private void clampScroll(PagePosition newScroll, boolean fixedScrollPos) {
    	PagePosition scroll = viewState.layout.getContentSize();
   		int scrollMinY = 0, scrollMaxY;
   		int scrollMinX = 0, scrollMaxX;

   		int w = getWidth(), h = getVisibleHeight();

   		scrollMinY = 0;
   		scrollMinX = 0;
		scrollMaxX = Math.max(0, scroll.x - w);    				
		scrollMaxY = Math.max(0, scroll.y - h);

    	if (isReadingPageMode()) {
    		PagePosition topLeft = viewState.layout.getFirstScreenPosition();
    		PagePosition bottomRight;
    		if (fixedScrollPos) {
    			bottomRight = viewState.layout.getLastScreenPosition();
    			scrollMinX = topLeft.x;
    			scrollMinY = topLeft.y;
    			scrollMaxX = bottomRight.x;
    			scrollMaxY = bottomRight.y;
    		} else if (isVerticalScroll()) {
    			// Snap to the last screen that starts at or above the current scroll position
    			PagePosition pp = viewState.layout.nextScreen(topLeft);
    			scrollMinY = topLeft.y;
    			scrollMaxY = topLeft.y;
    			while (pp != null) {
    				// Screens are visited in order, so the last one at or above the current y
    				// wins, and min equals max.
    				if (pp.y <= viewState.scroll.y) {
    	   				scrollMinY = pp.y;
    	   				scrollMaxY = pp.y;
    				}
   					pp = viewState.layout.nextScreen(pp);
    			}
    		} else {
    			// Snap to the last screen that starts at or left of the current scroll position
    			PagePosition pp = viewState.layout.nextScreen(topLeft);
    			scrollMinX = topLeft.x;
       			
    			while (pp != null) {
    				if (pp.x <= viewState.scroll.x) {
    	   				scrollMinX = pp.x;
    				}
					pp = viewState.layout.nextScreen(pp);
    			}
    			scrollMaxX = scrollMinX;
    		}
    		
    		
    	} else if (isFixedPageMode()) {

    		if (!fixedScrollPos) {
    			PageRect pageRect = viewState.layout.getPageRect(viewState.page);
    			if (isHorizontalScroll()) {
    	    		if (pageRect.width > w) {
    	    			// A page wider than the view may scroll freely inside it. Once an edge
    	    			// plus its 5-pixel margin comes into view, that edge stops it.
    	    			if (pageRect.x - 5 > viewState.scroll.x) {
    	    				scrollMinX = pageRect.x - 5;
    	    				scrollMaxX = pageRect.x - 5;
    	    			}
    	    			else if (pageRect.x + pageRect.width + 5< viewState.scroll.x + w) {
    	    				scrollMinX = pageRect.x + pageRect.width + 5 - w;
    	    				scrollMaxX = pageRect.x + pageRect.width + 5 - w;
    	    			}
    	    		}
    	    		else {
        				// A page narrower than the view is centred. With w 1000, width 800 and x
        				// 100, x is fixed at 0.
        				scrollMinX = pageRect.x - (w - pageRect.width) / 2;
        				scrollMaxX = pageRect.x - (w - pageRect.width) / 2;
        			}
            		// Centres a short page and keeps at least 5 pixels of margin otherwise. With h
            		// 800, page height 600 and y 1000, min and max are both 900.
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
    					if  (pageRect.y - 5 > viewState.scroll.y) {
    						scrollMinY = pageRect.y - 5;
    						scrollMaxY = pageRect.y - 5;
    					}
    					else {
    						if (pageRect.y + pageRect.height + 5 < viewState.scroll.y + h) {
        						scrollMinY = pageRect.y + pageRect.height + 5 - h;
    							scrollMaxY = pageRect.y + pageRect.height + 5 - h;
    						}
    					}
    				}
        		}
    		} else if (!pageFitted) {
    			PageRect topLeftFocus = viewState.layout.getPageRect(viewState.layout.getPageAt(viewState.scroll));
    			PageRect pageRect1 = viewState.layout.getPageRect(1);
    			PageRect pageRect2 = viewState.layout.getPageRect(getNumPages());
    			if (isHorizontalScroll()) {
    	    		scrollMinX = pageRect1.x - Math.max((w - pageRect1.width) / 2, 5);
    	    		// The maximum is held at 0 or above, but the minimum may go negative, so the
    	    		// first page can show its margin left of or above the origin.
    	    		scrollMaxX = Math.max(0, pageRect2.x + pageRect2.width + Math.max((w - pageRect2.width) / 2, 5) - w);
            		scrollMinY = topLeftFocus.y - Math.max((h - topLeftFocus.height) / 2, 5);
            		scrollMaxY = Math.max(0, topLeftFocus.y + topLeftFocus.height + Math.max((h - topLeftFocus.height) / 2, 5) - h);
            	}
    			else {
    	    		scrollMinX = topLeftFocus.x - Math.max((w - topLeftFocus.width) / 2, 5);
    	    		scrollMaxX = Math.max(0, topLeftFocus.x + topLeftFocus.width + Math.max((w - topLeftFocus.width) / 2, 5) - w);
        			scrollMinY = pageRect1.y - Math.max((h - pageRect1.height) / 2, 5);
        			scrollMaxY = Math.max(0, pageRect2.y + pageRect2.height + Math.max((h - pageRect2.height) / 2, 5) - h);
        		}		
        	}
    	}
    	
    
    	// Only the y range is adjusted for a requested scroll; newScroll.x is not read. When the
    	// scroller has finished, the range is widened so the requested y is not pulled back.
    	if (newScroll != null) {
			int newScrollFixCurlPriority = controller.getPriority();
			if (newScrollFixCurlPriority > 0 && isHorizontalScroll()) {
				PageRect pageRect = viewState.layout.getPageRect(viewState.page);
				if (pageRect.height < h) {
	    			// A page shorter than the visible height is pinned halfway into the part of
	    			// the view not counted as visible.
	    			scrollMinY = (getHeight() - h)/2;
	    			scrollMaxY = (getHeight() - h)/2;
	    		} else {
					scrollMinY = pageRect.y - viewState.layout.getPageGap();
					scrollMaxY = pageRect.y + pageRect.height + viewState.layout.getPageGap() + 4 - h;
	    		}
				if (scroller.isFinished()) {
					scrollMinY = Math.min(newScroll.y, scrollMinY);
					scrollMaxY = Math.max(newScroll.y, scrollMaxY);
				}
			} else if (newScrollFixCurlPriority == 0  && isVerticalScroll()) {
				// Lets a vertical jump land below the normal content end.
				scrollMaxY = Math.max(newScroll.y, scrollMaxY);
			} 
    	}

		// Clamps in place; callers read the result from viewState.scroll.
		if (viewState.scroll.x < scrollMinX)
			viewState.scroll.x = scrollMinX;
		else if (viewState.scroll.x > scrollMaxX)
			viewState.scroll.x = scrollMaxX;

		if (viewState.scroll.y < scrollMinY)
			viewState.scroll.y = scrollMinY;
		else if (viewState.scroll.y > scrollMaxY)
			viewState.scroll.y = scrollMaxY;
    }
	
	private void showMessage(String message) {
		RenameDialog d = new RenameDialog(getContext(), message, true, new RenameDialog.StateObserver () {
			public void finishedWithPositive(RenameDialog rd) { }
			public void finishedWithNeutral(RenameDialog rd) { }
			public void finishedWithNagative(RenameDialog rd) { }
			public void finishedWithCancel(RenameDialog rd) { }
		});
		// busy is cleared however the dialog is closed; the observer callbacks do nothing.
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
    	// A reversal resets that axis to zero before counting, so only an unbroken run in one
    	// direction reaches 3.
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
		// Reached on any other scroll type and on the third consecutive fling in one direction.
		// Three right flings return true, true, then false, and both counters reset.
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
    	if (viewState.reflow) {	// flowing layout
    		ovsetRangeMap = viewState.reflowOffsets;
    		curOvset = viewState.reflowOffset;
    	} else {
    		pageOvsets = new Vector<Integer>();
    		// Without reflow, the candidates are the left offset, the right offset if it is over
    		// 200 past the left, and page offsets beyond right + 200. The list is never empty
    		// here.
    		int minx = viewState.layout.getLeft(), miny;
    		miny = viewState.layout.getRight();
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
    		// A jump is capped at 3000. From 1000 with a last offset of 2500 it goes to 2500; with
    		// a last offset of 900 it is -1.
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
    private int findLinkAt(MotionEvent event) {
    	if (viewState.layout != null) {
    		float x = event.getX();
    		float y = event.getY();
    		Matrix pageMatrix = getPageMatrix(viewState.page);
    		RectF d = new RectF();
    		int linkIndex = findFirstVisiblePage();
    		// Every item is mapped with the current page's matrix. The first item that contains
    		// the point wins.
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
    
    @SuppressLint("ShowToast")
	private void showPageIndicator(int p) {
    	
    	// One toast is reused, so repeated page changes replace its text instead of queuing new
    	// toasts.
    	if (toast == null) {
    		toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    	}
    	String str = Integer.toString(p)+" / "+Integer.toString(getNumPages());
    	toast.setText(str);
    	showToast(toast);
    }

    private void showAnnotationMenu(final Annotation annot) {
    	// Type 7 gets one extra leading item, so six or seven slots are filled with no gap.
    	String[] items = new String[annot.getType() == 7 ? 7 : 6];
    	int idx;
    	if (annot.getType() == 7) {
    		idx = 1;
    		items[0] = resources.getString(2131493192);
    	} else {
    		idx = 0;
    	}
    	items[idx++] = resources.getString(2131493172);
    	items[idx++] = resources.getString(2131493173);
    	items[idx++] = resources.getString(2131493174);
    	items[idx++] = resources.getString(2131493175);
    	items[idx++] = resources.getString(2131493176);
    	items[idx] = resources.getString(2131493177);
    	AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    	builder.setTitle(2131493170);
    	builder.setItems(items, new DialogInterface.OnClickListener() {
    		@Override public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    		}
    	});
    	builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
    		// Cancelling clears busy; choosing an item only dismisses the dialog.
    		@Override public void onCancel(DialogInterface dialog) {
    			RenderView.this.busy = false;
    		}
    	});
    	builder.show();
    }
    
    private void speakText(String text) {
    	tts.setOnUtteranceCompletedListener(this);
		HashMap<String, String> params = new HashMap<String, String>();
    	// The utterance ID is what makes the engine report completion to onUtteranceCompleted.
    	// QUEUE_FLUSH drops any speech still queued.
    	params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UID");
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
		ttsState = 2;
    }

	private void showSelectionPopup(boolean forAnnotation) {
		Rect selectRect = new Rect(0, 0, getWidth(), getVisibleHeight());
		// Top starts at the bottom of the view and bottom at 0, so the first visible rect replaces
		// both.
		int tx = selectRect.centerX(), ty = getVisibleHeight(), bx = selectRect.centerX(), by = 0;
		boolean createTopRect = true;

		Vector rectlist = viewState.document.getSelectionBlock(dragSelection, false,
				viewState.reflow, viewState.page).rects;
		Enumeration iter = rectlist.elements();
		while (iter.hasMoreElements()) {
			PageRect pagerect = (PageRect) iter.nextElement();
			Rect rect = getScreenRect(viewState.page, pagerect);

			// intersect clips rect to the view, so the anchors never lie off screen. No rect on
			// screen means no popup.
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
			if (forAnnotation) {
				ids = new int[] {
					2131493161,
					2131493162,
					2131493163
				};
				labels = new String[] {
					"sticky",
					"underline",
					"crossout"
				};
			}

			if (ids == null) {
				// Two buttons, or four when annotations are available, matching the entries filled
				// below.
				int nbuttons = 2;
				if (AnnotSession.isAvailable() == true) {
					nbuttons += 2;
				}
				ids = new int[nbuttons];
				labels = new String[4];
				int idx = 0;

				ids[idx] = 2131493156;
				labels[idx++] = "copy";
				if (AnnotSession.isAvailable() == true) {
					ids[idx] = 2131493157;
					labels[idx++] = "highlight";
				}
				ids[idx] = 2131493158;
				labels[idx++] = "search";
				if (AnnotSession.isAvailable() == true) {
					ids[idx] = 2131493159;
					labels[idx++] = "more";
				}
			}

			popupBar = new PopupBar(this, ids, labels, false, 1,
					(bar, command) -> bar.dismiss());
			if (popupBar != null) {
				// Clears the field so a dismissed bar is not reused.
				popupBar.setOnDismissListener(p -> popupBar = null);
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
			if (!viewState.reflow) {
				PageRect pageRect = viewState.layout.getPageRect(pageNo);
				// Without reflow, a page curls only if it fits entirely inside the view.
				if (pageRect.width > getWidth() || pageRect.height > getHeight()) {
					canCurl = false;
				}
			}
		} else {
			canCurl = false;
		}
		return canCurl;
	}

	static int defaultMode() {
		return 0;
	}
	
    private int findNextVisiblePage(int curpage) {
		int targetPage = -1;

		if (linkSet.hasItems()) {
			if (curpage!=-1) {
				int i, nPages = linkSet.getCount();
				// Looks only after curpage. Returns -1 when there are no items or curpage is -1.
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
    
    private String getVisibleText(boolean all) {
    	String s=null;
    	if (viewState.reflow) {
    		int w = getWidth();
    		int h = getHeight();
    		Point pt0, pt1;
    		if (isVerticalScroll()) {
    			if (all) {
    	        	 // For all, the region selected is the screen after the current one: one
    	        	 // height down when vertical, one width across otherwise.
    	        	 pt0 = getPagePoint(viewState.page, 0.f, (float)h);
    	        	 pt1 = getPagePoint(viewState.page, (float)w, (float)h*2);
    			} else {
	        		 pt0 = getPagePoint(viewState.page, 0.f, 0.f);
	        		 pt1 = getPagePoint(viewState.page, (float)w, (float)h);
    			}
    		} else {
	    			if (all) {
	   	        	 	pt0 = getPagePoint(viewState.page, (float)w, 0.f);
	            	 	pt1 = getPagePoint(viewState.page, (float)w*2, (float)h);
	    			} else {
	    				pt0 = getPagePoint(viewState.page, 0.0f, 0.0f);
	    				pt1 = getPagePoint(viewState.page, (float)w, (float)h);
	    			}
    		}

    		BlockerSelection result = viewState.document.selectRange(pt0, pt1, true, viewState.reflow, false, false, viewState.page);
    		if (result != null) {
                s = viewState.document.getSelectionBlock(result, true, viewState.reflow, viewState.page).text;
    		}
    	} else {
    		s = viewState.document.getPageText(viewState.page);
        }
    	// Never returns null; no text gives "".
    	if (s==null || s.length()<=0){
    		s = "";
    	}
    	return s;
    }

    final void handleAnnotation(int anIndex) {
		BlockRegion b = linkSet.getItem(anIndex);
		if (b.type == 3) { // action
			if (b.action instanceof DestinationAction) {
				LinkDestination d =
						new LinkDestination((DestinationAction) b.action, viewState.document);
				if (d.isValid()) {
					int pageno = d.getPage();
					gotoLocation(pageno, 9, d.getPosition(), 0,
							true);
				}
			} else if (b.action instanceof NamedAction) {
				String namedAction = ((NamedAction) b.action).name;
				int newPageno = viewState.page;
				if (namedAction.equals("FirstPage")) {
					newPageno = 1;
				} else if (namedAction.equals("PrevPage")) {
					// Named actions stay within 1..page count. PrevPage on page 1 stays on 1, and
					// an unknown name goes to the top of the current page.
					newPageno = Math.max(1, viewState.page - 1);
				} else if (namedAction.equals("NextPage")) {
					newPageno = Math.min(getNumPages(), viewState.page + 1);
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
    	int newPage = viewState.page;
    	if (forward) {
    		// In reflow, forward first advances one screen within the page. It turns the page only
    		// when no further screen exists.
    		if (viewState.reflow && viewState.layout.nextScreen(viewState.scroll) != null) {
    			curling = true;
    			curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			viewState.scroll = viewState.layout.nextScreen(viewState.scroll);
    		} else if (viewState.page < getNumPages()) {
    			curling = true;
    			if (viewState.reflow) {
    				curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			} else {
    				curlRect = viewState.layout.getPageRect(viewState.page).toRectF();
    				curlRect.offset(-viewState.scroll.x, -viewState.scroll.y);
    			}
    			newPage = viewState.page + 1;
    			PageRect pageRect = viewState.layout.getPageRect(newPage);
    			// Centres the new page horizontally. With view width 1080, page width 900 and page
    			// x 2000, scroll.x becomes 1910.
    			viewState.scroll.x = pageRect.x - (getWidth() - pageRect.width) / 2;
    		}
    		if (curling) {
    			// One bitmap is the live layout bitmap and the other a copy taken before the page
    			// changes. Both the old and new content can then be drawn during the curl.
    			curlFrontBitmap = viewState.layout.bitmap;
    			curlBackBitmap = viewState.layout.bitmap.copy(viewState.layout.bitmap.getConfig(), false);
    		}
    	} else {
    		if (viewState.reflow && viewState.layout.previousScreen(viewState.scroll) != null) {
    			curling = true;
    			curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			viewState.scroll = viewState.layout.previousScreen(viewState.scroll);
    		} else if (viewState.page > 1) {
    			curling = true;
    			if (viewState.reflow) {
    				curlRect = new RectF(0.0F, 0.0F, getWidth(), getVisibleHeight());
    			} else {
    				curlRect = viewState.layout.getPageRect(viewState.page).toRectF();
    				curlRect.offset(-viewState.scroll.x, -viewState.scroll.y);
    			}
    			newPage = viewState.page - 1;
    			PageRect pageRect = viewState.layout.getPageRect(newPage);
    			viewState.scroll.x = pageRect.x - (getWidth() - pageRect.width) / 2;
    		}
    		if (curling) {
    			curlFrontBitmap = viewState.layout.bitmap.copy(viewState.layout.bitmap.getConfig(), false);
    			curlBackBitmap = viewState.layout.bitmap;
    		}
    	}
    	if (curling) {
    		curlEndPoint.set((int) curlRect.right, (int) curlRect.bottom);
    		cornerPoint.set((int) curlRect.right, (int) curlRect.bottom - 1);
    		// Priority 10 and render mode 1 stay in force through the page change below. Both are
    		// restored only after gotoPage returns.
    		int priority = Thread.currentThread().getPriority();
    		Thread.currentThread().setPriority(10);
    		int renderMode = viewState.document.setRenderMode(1);
    		DecelerateInterpolator interpolator = new DecelerateInterpolator();
    		float curlHeight = curlRect.height() / 3.0F;
    		float curve = (float) (curlHeight / Math.pow(0.5, 2.0));
    		long startTime = System.currentTimeMillis();
    		// The corner moves right to left along a parabola during 750 ms
    		while (viewState != null && viewState.document != null) {
    			float interpolation = interpolator.getInterpolation(Math.min(1.0F,
    					(System.currentTimeMillis() - startTime) / 750.0F));
    			if (!(interpolation < 1.0F)) {
    				break;
    			}
    			if (!forward) {
    				interpolation = 1.0F - interpolation;
    			}
    			// The corner travels twice the rect width. With width 600 it is at the left edge
    			// at t = 0.5 and 600 pixels left of it at t = 1. Going backward, t is reversed, so
    			// the corner runs left to right.
    			int cornerX = (int) (curlRect.right - curlRect.width() * 2.0F * interpolation);
    			float baseY = curlRect.bottom - curlHeight;
    			// Curve is 4 × curlHeight, so the corner sits at bottom - 1 at both ends and rises
    			// by curlHeight at the midpoint. With a 900-pixel rect, curlHeight is 300 and the
    			// corner peaks 301 pixels above the bottom.
    			int cornerY = (int) ((int) (Math.pow(interpolation - 0.5F, 2.0) * curve) + baseY) - 1;
    			cornerPoint.set(cornerX, cornerY);
    			invalidate();
    		}
    		curling = false;
    		if (newPage != viewState.page) {
    			gotoPage(newPage, null, false, true);
    		}
    		Thread.currentThread().setPriority(priority);
    		viewState.document.setRenderMode(renderMode);
    	}
    }
    
    private boolean isPageVisible(int pageNo) {
    	if (viewState.layout == null ) {
    		return false;
    	}
		if (!linkSet.hasItems() || pageNo == -1) {
			return false;
		}

		RectF visibleRect = new RectF(0, 0, getWidth(), getVisibleHeight());
		Matrix pageMatrix = getPageMatrix(viewState.page);
		RectF d = new RectF();
		Enumeration iter = linkSet.getItem(pageNo).rects.elements();
		while (iter.hasMoreElements()) {
			PageRect r = (PageRect)iter.nextElement();

			pageMatrix.mapRect(d, r.toRectF());
			RectF clipped = new RectF(visibleRect);
			if (clipped.intersect(d)) {
				// An overlap of 2 pixels or less in either direction does not count as visible.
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
    	
    	// Values 0 to 3 are codes for the layout's left, right, top and bottom. Any other value is
    	// used as the offset itself, so a literal 0 to 3 cannot be returned.
    	if (viewState.pageOffset == 0) {
    		pageOffset = viewState.layout.getLeft();
    	} else if (viewState.pageOffset == 1) {
    		pageOffset = viewState.layout.getRight();
    	} else if (viewState.pageOffset == 2) {
    		pageOffset = viewState.layout.getTop();
    	} else if (viewState.pageOffset == 3) {
    		pageOffset = viewState.layout.getBottom();
    	} else {
    		pageOffset = viewState.pageOffset;
    	}
    	
    	return pageOffset;
    }
}
