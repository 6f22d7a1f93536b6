/*
 * Render layer that captures one page point from a touch. Created without a point, it stays
 * enabled, records the first ACTION_DOWN as a point on the current page, and then reports itself
 * disabled. It claims touch events only while bit 0x2 of flags is set: the first down sets it (3),
 * and a later down or a cancel clears it (4).
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Point;
import android.view.MotionEvent;

public final class PointTool extends RenderLayer
{
    Point startPoint;
    private ToolListener listener;
    
    PointTool(final RenderView renderView, final Point point, final ToolListener listener) {
        super(renderView);
        this.startPoint = point;
        this.listener = listener;
    }
    
    @Override
    public final int getZOrder() {
        return 1;
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean handled = true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The first touch is converted to coordinates on the current page; once startPoint is
            // set, isEnabled returns false.
            if (this.startPoint == null) {
                this.startPoint = this.view.eventToPagePoint(this.view.getRenderState().currentPage, motionEvent);
                this.flags = 3;
            }
            else {
                this.flags = 4;
            }
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.listener != null) {
                final ToolListener toolListener = this.listener;
            }
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.flags = 4;
        }
        // Bit 0x2 is set in 3 and clear in 4. Up events leave flags as they were, so they are
        // claimed only after a first-point down.
        if ((this.flags & 0x2) == 0x0) {
            handled = false;
        }
        return handled;
    }
    
    @Override
    public final boolean acceptsPoint() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return this.startPoint == null;
    }
}
