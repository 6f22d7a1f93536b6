package com.tf.thinkdroid.common.util;

import android.graphics.Paint;

import com.tf.common.util.ObjectStack;

/**
 * This is a pool of reusable Paint objects.  By using this class, you can 
 * conveniently reuse objects that are computationally expensive to create.
 *
 */
public final class PaintPool extends ObjectStack {
	/** Shared instance */
	private static PaintPool instance = new PaintPool();

	/**
	 * Resets the given paint and pushes it onto the stack.
	 *
	 * @param paint a paint to reset and push onto the stack.
	 */
	private void resetPaint(Paint paint) {
		// Every pooled paint is reset and anti-aliased before storage, so obtain() returns the
		// same starting state whether it is recycled or new.
		paint.reset();
		paint.setAntiAlias(true);
		super.push(paint);
	}

	/**
	 * Puts an unneeded paint onto the stack.  Callers must be sure that the
	 * paint is no longer needed.
	 *
	 * @param obj a paint to put onto the stack
	 *
	 * @see pop()
	 */
	@Override
    public final void push(Object obj) {
		// Overridden so pushes through the superclass also reset the paint. Anything other than a
		// Paint throws ClassCastException.
		resetPaint((Paint) obj);
	}

	/**
	 * Convenience method to recycle a paint.  This is just short hand for a static push() call.
	 *
	 * @param paint the paint to recycle
	 *
	 * @see push()
	 */
	public static void recycle(Paint paint) {
		instance.resetPaint(paint);
	}
    
    /**
     * Gets a reusable paint.  If no paint is available, a new one is
     * constructed and returned.
     *
     * @return a Paint, either brand new or recycled
     */
    public static Paint obtain() {
    	// A null from pop() is treated as an empty pool.
    	Paint paint = (Paint) instance.pop();
		if(paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		return paint;
    }
}
