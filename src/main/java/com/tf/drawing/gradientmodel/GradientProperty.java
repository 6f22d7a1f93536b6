/*
 * Holds the settings of a gradient fill and tells listeners when some of them change. The flip
 * mode, tile bounds, color list and rotate flag go through setters that store a new value and call
 * onGradientChanged on each listener only when it differs. Angle, fillToRect and path are public
 * fields, and the scaled flag is stored without any notice.
 */
package com.tf.drawing.gradientmodel;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.RatioBounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gradient fill properties.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class GradientProperty implements Serializable {

	private static final long	serialVersionUID	= -4951032563744239857L;

	public double				angle;

	/** fill to rectangle */
	public RatioBounds fillToRect;

	/** gradient path */
	public int					path				= -1;

	/**
	 * Starts at 0; while it holds -1, setFlipMode notifies even when given -1 again.
	 */
	private int					flipMode;

	/** gradient area */
	private RatioBounds tileRect;

	/** color stops */
	private List				colorList;

	/**
	 * Transient, so it is not written when the object is serialized.
	 */
	private transient List		listeners			= new ArrayList();
	 
	/** true : rotating with shape */
	private boolean 		rotWithShape = true;
	
	private boolean scaled = true;
	
	private void fireGradientChanged(GradientChangeEvent evt) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			GradientChangeListener l = (GradientChangeListener) it.next();
			l.onGradientChanged();
		}
	}

	public final List getColorList() {
		return colorList;
	}

	public final void setFlipMode(int flipMode) {
		if (this.flipMode == -1 || this.flipMode != flipMode) {
			this.flipMode = flipMode;
			fireGradientChanged(new GradientChangeEvent(this));
		}
	}

	public final void setTileRect(RatioBounds tileRect) {
		// While no bounds are set, any call notifies, even one passing null; otherwise
		// RatioBounds.equals decides.
		if (this.tileRect == null || !this.tileRect.equals(tileRect)) {
			this.tileRect = tileRect;
			fireGradientChanged(new GradientChangeEvent(this));
		}
	}


	public final void setColorList(List list) {
		// List.equals compares stops in order, so the same stops in another order count as a
		// change.
		if (this.colorList == null || !this.colorList.equals(list)) {
			this.colorList = list;
			fireGradientChanged(new GradientChangeEvent(this));
		}
	}
	
	public final void setRotWithShape(boolean rotWithShape) {
		if (this.rotWithShape != rotWithShape) {
			this.rotWithShape = rotWithShape;
			fireGradientChanged(new GradientChangeEvent(this));
		}
	}
	
	public final void setScaled(boolean scaled) {
			this.scaled = scaled;
	}
	
	/**
	 * returns a color array with position elements.
	 */
	public final GradientColorElement[] getColorElements() {
		// The array is new on each call but holds the same element objects as the list.
		return colorList == null ? null : (GradientColorElement[]) colorList.toArray(new GradientColorElement[colorList.size()]);
	}

	public final int getFlipMode() {
		return flipMode;
	}
	
	public final RatioBounds getTileRect() {
		return tileRect;
	}
	
	public final boolean isRotWithShape() {
		return rotWithShape;
	}
	
	public final boolean isScaled() {
		return scaled;
	}

	/** The same as isRotWithShape. */
	public final boolean isRotateWithShape() {
		return isRotWithShape();
	}

	/**
	 * Shape (0) and rectangle (2) path gradients are painted into the shape, not made as a
	 * shader.
	 */
	public final boolean isRenderedAsImage() {
		// The default path of -1 is neither.
		return path == 0 || path == 2;
	}
}
