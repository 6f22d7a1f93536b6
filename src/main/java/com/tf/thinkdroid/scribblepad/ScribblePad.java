package com.tf.thinkdroid.scribblepad;

import android.content.Context;
import android.util.AttributeSet;

import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.track.TrackHandleDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A scribble pad view which keeps a list of shapes, a selection tracker for
 * the selected shape and fill and line color settings for the selected
 * shapes.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ScribblePad extends TFScrollView {

	/** Controller of the current interaction mode */
	private ModeController modeController = new ModeController();

	/** List of shapes */
	private List shapes = new ArrayList();

	/** Selection handler */
	private TrackHandleDrawable selection;
	
	ScribbleShape templateShape;

	public ScribblePad(Context context) {
		super(context);
	}

	public ScribblePad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Gets current selection's shape
	 * 
	 * @return a selected {@link ScribbleShape}
	 */
	private ScribbleShape getSelectedShape() {
		// A null selection or a null target means nothing is selected.
		return selection == null ? null : (ScribbleShape) selection.getTarget();
	}

	/**
	 * Gets current selection's shapes
	 * 
	 * @return a list of {@link ScribbleShape}s, whose size will be 0 or
	 *         more.
	 */
	private List selectedShapes() {
		// Capacity 1 because the selection holds at most one shape. With no selection the list is
		// empty, so the callers' loops do nothing.
		final ArrayList list = new ArrayList(1);
		final ScribbleShape shape = getSelectedShape();
		if (shape != null) {
			list.add(shape);
		}
		return list;
	}

	/**
	 * Adds a new shape to internal list
	 * 
	 * @param shape
	 *            a shape that will be added to internal list
	 */
	final void addShape(ScribbleShape shape) {
		shapes.add(shape);
		invalidate();
	}

	/**
	 * Clears the current selection.
	 */
	final void clearSelection() {
		// The cast fixes which setTarget overload receives the null.
		if (selection != null) {
			selection.setTarget((Object) null);
		}
		invalidate();
	}

	/**
	 * Set seleceted shape to shapeTracker
	 * 
	 * @param shape
	 *            a shape that will be selected
	 */
	final void selectShape(ScribbleShape shape) {
		// Unlike clearSelection, this does not invalidate, so the view is not asked to redraw.
		selection.setTarget(shape);
	}
	
	/**
	 * Compares the selected shape's colors with the template's, treating a null color as 0. An
	 * unset color therefore equals a packed color of 0.
	 */
	public final void checkColors() {
		final ScribbleShape shape = getSelectedShape();
		if (shape != null && templateShape != null) {
			Integer fillColor = shape.fillColor;
			Integer strokeColor = shape.strokeColor;
		  final boolean sameColor = (templateShape.fillColor == null ? 0 : templateShape.fillColor) == (fillColor==null?0: fillColor)
					&& (templateShape.strokeColor == null ? 0 : templateShape.strokeColor) == (strokeColor == null ? 0: strokeColor);
		}
	}
	

	/**
	 * @see com.tf.thinkdroid.common.widget.TFScrollView#onLayout(boolean, int, int,
	 *      int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Clears the inherited pendingLayout flag once a layout pass has run.
		if (pendingLayout) {
			pendingLayout = false;
		}
	}

	/**
	 * Sets a fill color for every selected shape
	 * 
	 * @param color
	 *            a color in packed int
	 */
	public void setFillColorToSelectedShapes(Integer color) {
		Iterator iterator = selectedShapes().iterator();
		while (iterator.hasNext()) {
			ScribbleShape shape = (ScribbleShape) iterator.next();
			shape.fillColor = color;
		}
		// The template takes the color even when nothing is selected, so templateShape must be
		// non-null here.
		templateShape.fillColor = color;
		invalidate();
	}

	/**
	 * Sets a line color for every selected shape
	 * 
	 * @param color
	 *            a color in packed int
	 */
	public void setLineColorToSelectedShapes(Integer color) {
		Iterator iterator = selectedShapes().iterator();
		while (iterator.hasNext()) {
			ScribbleShape shape = (ScribbleShape) iterator.next();
			shape.strokeColor = color;
		}
		// As above, templateShape must be non-null even with no selection.
		templateShape.strokeColor = color;
		invalidate();
	}

	/**
	 * Sets given mode as a current interaction mode
	 * 
	 * @param mode
	 *            a mode which should be known by ModeController to set as a
	 *            current interaction mode
	 */
	public void setMode(int mode) {
		// modeController must be assigned before a mode is set.
		modeController.setMode(mode);
	}
}
