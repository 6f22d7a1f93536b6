/*
 * Runs on the caret timer and does nothing unless the viewer's isAtEnd() is false and
 * getEndOffset() is 0. When the selection's range object differs from the one seen on the previous
 * run, it repaints the whole view. Otherwise, for a collapsed caret with known bounds, it toggles
 * the owner's caretVisible flag and repaints only a small rectangle around the caret.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Range2;

import java.awt.Rectangle;
import java.util.TimerTask;

final class CaretBlinkTask extends TimerTask {
	final CaretBlinker owner;
	
    /**
     * Caret range seen on the previous run.
     */
    private Range2 lastCaret = null;

	
	CaretBlinkTask(CaretBlinker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (!owner.viewer.isAtEnd() && owner.viewer.getEndOffset() == 0) {
				Range2 caret = owner.viewer.getDocument3().tracker.getSelection().getRange();
				
		        // The ranges are compared by reference, so a new Range2 with the same offsets
		        // still counts as a change and triggers a full repaint.
		        if (lastCaret != caret) {
		            owner.viewer.invalidate2();
		            lastCaret = caret;
		        } else {
		        	Range2 next = owner.viewer.getDocument3().tracker.getSelection().getRange();
		        	if (next != null && !next.isNonEmpty()) {
			            Rectangle caretBounds = owner.viewer.getBoundsAt(next.story, next.dot, next.dotBias);
			            if(caretBounds != null) {
				            	owner.caretVisible = !owner.caretVisible;
	
						        // Example: caretWidth 5 at zoom 2 gives 10. The repaint rectangle
						        // grows by this width plus 1 pixel on each side and is clamped at
						        // 0.
						        int caretWidth = Math.round(owner.caretWidth * owner.viewer.getZoom());
				                owner.viewer.invalidateRect(Math.max(0, caretBounds.x - caretWidth - 1),
				                		Math.max(0, caretBounds.y - 1),
				                		(caretBounds.width + caretBounds.height / 5) + caretWidth * 2 + 2,
				                		caretBounds.height + 2);
			            	}
		        	}
		        }
			}
		} catch (Exception e) {
    		// Catching here keeps an exception from ending the timer thread and stopping later
    		// blinks.
    		e.printStackTrace();
    	}		
	}
}
