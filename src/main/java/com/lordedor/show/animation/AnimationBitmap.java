/*
 * Holds one animated shape's drawing state: its drawable, layout bounds, a lazily built placement
 * matrix, effect settings and the ids of nodes already shown. The matrix starts as a pure
 * translation to the bounds' top-left corner and only getMatrix builds it. Until getMatrix has run
 * with bounds set, scaledBounds, getMappedBounds and getCenter return null and applyOffset leaves
 * its target unchanged. reset drops all of this and recycles a bitmap-backed drawable.
 */
package com.lordedor.show.animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;

public final class AnimationBitmap {
	/**
	 * Package-private, so BitmapCache writes drawable and bounds directly on the entries it owns.
	 */
	Drawable drawable = null;
	RectF bounds = null;
	private Matrix matrix = null;
	AnimFilter filter = AnimFilter.None;
	AnimTransition transition = AnimTransition.None;
	AnimPresetClass presetClass = AnimPresetClass.None;
    double duration = 0;
    Path path = null;
    private Boolean visible = true;
    private SparseBooleanArray shownIds = null;
    
    /**
     * Resizes the bounds about their own centre and then shifts them by the matrix translation.
     * For example, bounds 100x50 with scale 0.5 and translation (10,20) give w=50, h=25 and
     * margins 25 and 12.5, so the rect is (35, 32.5, 85, 57.5). Returns null while the matrix or
     * bounds are unset.
     */
    public final RectF scaledBounds(final float scale) {
    	RectF rf = null;
    	if (matrix != null && bounds != null) {
    		float[] values = new float[9];
        	matrix.getValues(values);
        	final float w = bounds.width() * scale;
        	final float h = bounds.height() * scale;
        	final float mx = (bounds.width()-w)/2;
        	final float my = (bounds.height()-h)/2;
        	final float dx = mx + values[Matrix.MTRANS_X];
        	final float dy = my + values[Matrix.MTRANS_Y];
        	rf = new RectF(dx, dy, w + dx, h + dy);
    	}
    	return rf;
    }
    
	/**
	 * @return true if the object has already showed.(false for not yet showed);
	 */
	public final Boolean markShown(int nodeName) {
		// The first call for an id records it and answers false; later calls for the same id
		// answer true until clearShown or reset empties the record.
		Boolean shown;
		
		if (shownIds == null) {
			shownIds = new SparseBooleanArray();
			shownIds.put(nodeName, true);
			shown = false;
		} else {
			Boolean x = shownIds.get(nodeName);
			if (x == null || !x) {
				shownIds.put(nodeName, true);
				shown = false;
			} else {
				shown = true;
			}
		}
		
		return shown;
	}
	
    /**
     * Prepares the entry for reuse. A BitmapDrawable's bitmap is recycled, so anything still
     * holding that bitmap can no longer draw it. presetClass and visible keep their values.
     */
    public final void reset() {
    	bounds = null;
    	matrix = null;
		filter = AnimFilter.None;
		transition = AnimTransition.None;
		duration = 0;
		this.path = null;
		if (drawable != null) {
			Bitmap bm = null;
			if (drawable instanceof BitmapDrawable) {
				bm = ((BitmapDrawable)drawable).getBitmap();
				bm.recycle();
			}
			drawable = null;
		}
		
		shownIds = null;
    }
	
	/**
	 * Writes into m a copy of this matrix with its translation replaced by offset, keeping scale
	 * and skew. m is left as it is while the matrix or bounds are unset, and offset must not be
	 * null.
	 */
	public final void applyOffset(Matrix m, PointF offset) {
		if (this.matrix != null && bounds != null) {
			float[] values = new float[9];
			this.matrix.getValues(values);
			values[Matrix.MTRANS_X] = offset.x;
			values[Matrix.MTRANS_Y] = offset.y;
			m.setValues(values);
		}
	}

	public final void setPath(Path path) {
		this.path = path;
	}

	public final void clearShown() {
		if (shownIds != null)
			shownIds.clear();
	}
	
	/**
	 * Reads only the scale and translation entries, so any rotation or skew is ignored. For
	 * example, bounds 200x100 with scale 1.5 and translation (40,30) map to (40, 30, 340, 180).
	 */
	public final RectF getMappedBounds() {
		RectF mappedBounds = null;
		
		if (matrix != null && bounds != null) {
			float[] values = new float[9];
			matrix.getValues(values);
			
			float w = bounds.width() * values[Matrix.MSCALE_X];
			float h = bounds.height() * values[Matrix.MSCALE_Y];
			
			float dx = values[Matrix.MTRANS_X];
			float dy = values[Matrix.MTRANS_Y];
			mappedBounds = new RectF(dx, dy, w + dx, h + dy);
		}
		
		return mappedBounds;
	}
	/**
	 * Built once, on the first call, from the bounds at that moment. Later changes to bounds do
	 * not move it until reset clears it. Returns null while bounds are null.
	 */
	public final Matrix getMatrix() {
		if (this.matrix == null && this.bounds != null) {
			this.matrix = new Matrix();
			this.matrix.postTranslate(bounds.left, bounds.top);
		}

		return matrix;
	}
	/**
	 * Midpoint of getMappedBounds; with the example given there, this is (190, 105).
	 */
	public final PointF getCenter() {
		PointF c = null;

		if (matrix != null && bounds != null) {
			RectF mappedBounds = getMappedBounds();
			
			float x = mappedBounds.left;
			float y = mappedBounds.top;
			
			x += ((mappedBounds.right - mappedBounds.left) / 2); 
			y += ((mappedBounds.bottom - mappedBounds.top) / 2); 
			

			c = new PointF(x, y);
		}
		
		return c;
	}
	
	public final AnimFilter getFilter() {
		return filter;
	}
	
    public final double getDuration() {
    	return duration;
    }

	/** The preset class of the effect, in the native engine's order. */
	public enum AnimPresetClass {
		None, Entr, Exit, Emph, Path, Verb, MediaCall
	}

	/** Whether the effect brings the shape in or takes it out, in the native engine's order. */
	public enum AnimTransition {
		None, In, Out
	}

	/** The visual filter of the effect (p:animEffect filter), in the native engine's order. */
	public enum AnimFilter {
		None, Barn, Blinds, Box, Checkerboard, Circle, Diamond, Dissolve, Fade, Image, Pixelate,
		Plus, RandomBar, Slide, Stretch, Strips, Wedge, Wheel, Wipe
	}
}
