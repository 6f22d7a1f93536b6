/*
 * Routes touch, drawing and configuration events for one selected annotation to a single Tool,
 * picked once in the constructor from the annotation's type code. A drag passes through
 * onTouchEvent. ACTION_DOWN records the start point and sets the inherited flags from the tool's
 * dirty state. Moves reach the tool only while bit 2 of flags is set and the finger has passed the
 * slop. ACTION_UP or ACTION_CANCEL closes the gesture. The popup bar is hidden on the first
 * accepted move and redrawn on release.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

public final class PageTouchHandler extends RenderLayer {
	/**
	 * Annotation being edited; hasSelection and isEnabled only test whether it is null.
	 */
	Annotation2 target;
    private Tool tool;
    /**
     * Position of the last accepted touch, in view coordinates, used as the origin for the slop
     * test.
     */
    private PointF startPoint;
    private boolean popupBarHidden;
    
    /**
     * Checks run in order, so types 1, 18, 10 and 11 get their own tool even when the annotation
     * is freeform. Freeform wins over types 7 and 8, and every other annotation falls through to
     * TextTool.
     */
    PageTouchHandler(RenderView renderView, Annotation2 target, boolean isMarkupEdit) {
        super(renderView);
        this.target = target;
        
        if (target.getType() == 1) {
        	tool = new ObjectTool(this, renderView, target);
        }

		else if (target.getType() == 18) {
			tool = new AnnotationTool(this, renderView, target);
		}

		else if (target.getType() == 10 || target.getType() == 11) {
        	tool = new ShapeTool(this, renderView, target);
        }
        else if (target.isFreeform()) {
            tool = new Tool(this, renderView, target);
        } else if (target.getType() == 7 || target.getType() == 8) {
            tool = new MarkupTool(this, renderView, target, isMarkupEdit);
        } else {
            tool = new TextTool(this, renderView, target);
        }
    }

    @Override
    protected final void onConfigChanged(Configuration newConfig) {
        tool.onConfigChanged(newConfig);
    }

    @Override
    public final void onDraw(Canvas c) {
        // Skipped while flags equals exactly 4 or the render state is suppressed; onDrawOverlay
        // uses the same test.
        if (flags != 4 && !view.getRenderState().suppressed) {
            tool.onDraw(c);
        }
    }

    @Override
    public final int getZOrder() {
        return 4;
    }

    @Override
    public final void requestRedraw(boolean now) {
        // The tool prepares first so its state is ready before the base class requests the redraw.
        tool.prepareRedraw();        
        super.requestRedraw(now);
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean retval = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	if (isMultiTouch(event)) {
        		// Gracefully cancel if another finger is down as well
        		tool.cancel();
        		retval = false;
        	} else {
        		startPoint = new PointF(event.getX(), event.getY());
        		Point point = view.eventToPagePoint(view.getRenderState().currentPage, event);
        		retval = tool.onTouchDown(point, event);
        		// A value of 3 sets bit 2, which lets later moves drag; 1 leaves it clear, so
        		// moves return false until the next down.
        		flags = tool.isDirty() ? 3 : 1;
        	}
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        	if (isMultiTouch(event)) {
        		// Gracefully cancel if another finger is down as well
        		flags = 1;
        		tool.cancel();
        		retval = false;
        	} else if ((flags & 2) != 0) {
                // startPoint is reset after each accepted move, so slop is measured from the last
                // accepted position, not from the first touch.
                if (isBeyondSlop(startPoint.x, startPoint.y, event.getX(), event.getY())) {
                    tool.beginMove();
                    startPoint.set(event.getX(), event.getY());
                    Point point = view.eventToPagePoint(view.getRenderState().currentPage, event);
                    retval = tool.onTouchMove(point, event);
                    
                    // Hides the popup bar once per gesture; ACTION_UP clears the flag and
                    // schedules a redraw.
                    if (!popupBarHidden) {
                        popupBarHidden = true;
                        view.hidePopupBar();
                    }
                        
                    view.invalidate();
                }
            } else {
                retval = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // ACTION_UP reaches the tool even after a multi-touch cancel.
            Point point = view.eventToPagePoint(view.getRenderState().currentPage, event);
            retval = tool.onTouchUp(point);
            
            if (popupBarHidden) {
                view.scheduleRedraw();
                popupBarHidden = false;
            }
            
            // Whatever touchSlop held during the gesture, the next gesture starts from 5.
            touchSlop = 5;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            retval = tool.onTouchCancel();
            
            touchSlop = 5;
        } else {
            // Other actions, such as a second pointer going down or up, are not consumed.
            retval = false;
        }
        
        return retval;
    }

    @Override
    public final int getPriority() {
        return tool.getPriority();
    }

    @Override
    public final void onDrawOverlay(Canvas c) {
        if (flags != 4 && !view.getRenderState().suppressed) {
            tool.onDrawOverlay(c);
        }
    }

    @Override
    public final boolean hasSelection() {
        return target != null;
    }

    @Override
    public final boolean isEnabled() {
        return target == null;
    }

    /**
     * isBlocking and isVisible are opposites: a finished tool blocks and is hidden.
     */
    @Override
    public final boolean isBlocking() {
        return tool.isFinished();
    }

    @Override
    public final boolean isVisible() {
        return !tool.isFinished();
    }

    @Override
    public final void reset() {
        tool.reset();
    }
}
