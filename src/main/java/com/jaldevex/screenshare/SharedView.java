/*
 * A View that shows the SharedPage chosen by setPage and turns touches into strokes through a
 * StrokeController. onDraw sizes the view so the page bitmap fits the screen's shorter side and
 * stores that scale on the page. onTouchEvent divides touch points by the same scale, so strokes
 * are kept in page coordinates.
 */
package com.jaldevex.screenshare;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tf.thinkdroid.share.ShareState;

@SuppressWarnings("unused")
public class SharedView extends View {
  
	private int pageIndex;
	
	private StrokeController strokeController;
	private String label;
    private Stroke activeStroke;
    private int deviceWidth, deviceHeight, minDimension, pageWidth, pageHeight;
    private float scale;

    public SharedView(Context context) {
        super(context);
    }

    public SharedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	@Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        deviceWidth = d.getWidth();
        deviceHeight = d.getHeight();
        minDimension = Math.min(deviceWidth, deviceHeight);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
    	canvas.translate(0, 0);
        // The display size is read on the first draw if no configuration change has filled it yet.
        if (minDimension == 0)
            onConfigurationChanged(getResources().getConfiguration());
        SharedPage page = SharedPage.getOrCreatePage(pageIndex, -1);      
        int width =getWidth(), height = getHeight();
        pageWidth = width;
        pageHeight = height;
        if (page != null) {
        	Bitmap bmap = page.getBitmap(true);
          	if (bmap != null) {
          		pageWidth = bmap.getWidth();
          		pageHeight = bmap.getHeight();
          		// Fits the bitmap's height when the display's shorter side is its height, and its
          		// width otherwise. For example, a 1920×1080 display and an 800×600 bitmap give
          		// scale 1.8, width 1440 and height 1080.
          		if(minDimension == deviceHeight) {
          			scale =  ((float)minDimension)/pageHeight;
          			width  =  (int) (pageWidth*scale);
          			height =  minDimension;
          		} else {
          			scale =  ((float)minDimension)/pageWidth;
          			width  =  minDimension;
          			height =  (int) (pageHeight*scale);
          		}
          		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
          		lp.gravity = Gravity.CENTER;
                setLayoutParams(lp);
                page.setDisplay(deviceWidth, deviceHeight, scale);
          	}
        	Log.d("SS115", "pageDrawning "+ pageIndex +"("+ page.getPageId() +")");
        	// A false result means the page cache is empty, so the controller is offered the page.
        	if (!page.draw(canvas, width, height, label)) {	      
        		page.notifyController(strokeController);
			}        	
          	canvas.translate(0, 0);
        }
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(ShareState.hasActiveCount()) {
    		final SharedPage page = SharedPage.getOrCreatePage(pageIndex, -1);
    		// Touches are consumed but ignored until the page has a bitmap, which getBitmap gives
    		// only for full pages.
    		if(page.getBitmap(false) == null)
    			return true;

			int action = event.getAction();
			// Maps screen points to page points; for example, x 900 at scale 1.8 becomes 500.
			int x = (int)(event.getX()/scale);
			int y = (int)(event.getY()/scale);
			// Held locally so the cancel branch can still remove the stroke after activeStroke is
			// cleared.
			Stroke active = activeStroke;

			switch (action) {
			case MotionEvent.ACTION_MOVE:
				if(ShareState.getActiveCount() == 3)
					break;
				if (active != null) {
					// 새로운 정보를 추가해서 그린다.

					if (active.drag(x, y, 10)) {
						invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_DOWN:
				if(ShareState.getActiveCount() == 3) {
					SharedPage pageForRemoving = page;
					// With an active count of 3, a press erases. Strokes are walked from last to
					// first so removals don't shift indices not yet visited. Each is cast to
					// PenShape2, and only finished strokes whose path bounding box contains the
					// point are removed and reported.
					for(int i = pageForRemoving.size() -1 ; i >= 0; i--) {
						PenShape2 pen2 = (PenShape2) pageForRemoving.get(i);
						if(!pen2.isFinished())
							continue;
						Path path = pen2.getPath();
						RectF rect = new RectF();
						path.computeBounds(rect, true);
						if(rect.contains(x, y)) {
							pageForRemoving.remove(pen2);
							strokeController.eraseStroke(pageForRemoving, pen2);
						}
					}
				} else {
					activeStroke = strokeController.beginStroke(page, x, y);
					strokeController.onTouchDown();
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				activeStroke = null;
				strokeController.onTouchUp();
				if (active != null) {
					page.remove(active);
					invalidate();
				}
				break;

			case MotionEvent.ACTION_UP:
				if(ShareState.getActiveCount() == 3)
					break;
				if (active != null) {
					// After a last drag with w 0 at the release point, the page stores a copy, and
					// the stroke is committed only if it was still in the page.
					active.drag(x, y, 0);
					boolean replaced = page.replaceStroke(active);
					if (replaced) {
						strokeController.commitStroke(page, active);
						invalidate();
					}
				}
				activeStroke = null;
				strokeController.onTouchUp();
				break;

			default:
				// Any other action value, such as a further pointer, is ignored.
				break;
			}
			return true;
		}
    	// With no active count, the event is left for other handlers.
    	return false;
    }

    public void setPage(int index, int label) {
        this.pageIndex = index;
        this.label = String.valueOf(label);
    }
}
