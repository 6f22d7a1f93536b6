/*
 * Scrolls the document so that a range's mark becomes visible; scrollToRange posts it to run
 * later. It asks the root view for the mark's bounds and turns them into a Rect. In smooth mode it
 * posts an absolute scroll to the box. Otherwise it scrolls by the smallest offset that brings the
 * box inside the visible area.
 */
package com.tf.thinkdroid.write;

import android.graphics.Rect;

import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.write.model.Range2;

import java.awt.Rectangle;

final class WriteActivity$2 implements Runnable {
        
    final WriteActivity activity;
    
    final Range2 range;
    
    final boolean smooth;
    
    WriteActivity$2(WriteActivity activity, Range2 range, boolean smooth) {
        this.activity = activity;
        this.range = range;
        this.smooth = smooth;
    }

    @Override
    public final void run() {
        // Nothing happens without a root view, a range, or bounds for the mark.
        if (activity.getRootView() != null && range != null) {
            TFScrollView scroller = activity.getScrollView();
            Rectangle rect = activity.getRootView().getBoundsAt(range.story, range.mark, range.markBias);
            if (rect != null) {
                Rect bbox = new Rect(rect.x, rect.y, 
                        rect.x + rect.width, rect.y + rect.height);
                bbox.union(rect.x, rect.y, 
                        rect.x + rect.width, rect.y + rect.height);

                if (smooth) {
                    scroller.post(new WriteActivity$2$1(this, scroller, bbox));
                } else {
                    // The visible area in scroll coordinates, with the right and bottom padding
                    // taken off.
                    Rect area = new Rect(scroller.getScrollX(), scroller.getScrollY(), 
                            scroller.getScrollX() + scroller.getWidth() - scroller.getPaddingRight(),
                            scroller.getScrollY() + scroller.getHeight() - scroller.getPaddingBottom());
                    
                    // A box past either horizontal edge is pushed 30 px further that way, so the
                    // scroll leaves a margin beyond the mark.
                    if (bbox.left >= area.right) {
                        bbox.left += 30;
                        bbox.right += 30;
                    } else if (bbox.left <= area.left) {
                        bbox.left -= 30;
                        bbox.right -= 30;
                    }
                    // Each axis moves only by the overshoot, and top and left take precedence. For
                    // example, an area spanning 100..900 vertically and a box spanning 950..970
                    // give y = 970 - 900 = 70.
                    if (!area.contains(bbox)) {
                        int y = 0;
                        if (area.top > bbox.top) {
                            y = bbox.top - area.top;
                        } else if (area.bottom < bbox.bottom) {
                            y = bbox.bottom - area.bottom;
                        }
                        
                        int x = 0;
                        if (area.left > bbox.left) {
                            x = bbox.left - area.left;
                        } else if (area.right < bbox.right) {
                            x = bbox.right - area.right;
                        }
                        
                        scroller.scrollByOffset(x, y);
                    }
                }
            }
        }
    }
}
