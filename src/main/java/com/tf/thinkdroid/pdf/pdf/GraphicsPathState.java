package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import com.tf.thinkdroid.pdf.render.PageRect;

/**
 * Contains state of a non-text graphics path.
 */
final class GraphicsPathState implements Cloneable
{
	/** Save stack depth */
	int savedStackDepth = 0;
	boolean hasClip = false;

	/** The graphics path */
	Path path;
	/** Bounding box of the path, computed when the path is transformed */
	public RectF bounds;
	
	/** Origin of gradient in path coordinates */
	float originX, originY;
	/** Scale of gradient in path coordinates */
	float scaleX, scaleY;
	/** If true, even/odd rule is in effect, else non-zero winding number rule is used */
	boolean fillEvenOdd;
	/**
	 * If true, the Path and rectangle have been transformed to device coordinates.
	 * A false value means that the path hasn't been transformed yet.
	 */
	public boolean transformed;
	/** Fill rule of the path */
	public int fillRule;
	/** True unless the applied transform has rotation or skew components */
	boolean axisAligned;
	/** Visibility flag */
	boolean visible;

	/**
	 * Constructor.  Initializes all instance variables to starting values.
	 */
	GraphicsPathState()
	{
		path = new Path();
		bounds = new RectF();

		originX = 0.0f;
		originY = 0.0f;
		scaleX = 0.0f;
		scaleY = 0.0f;
		fillEvenOdd = false;
		transformed = false;
		fillRule = 0;
		axisAligned = true;
		visible = true;

		savedStackDepth = 0;
	}

	/**
	 * Gets the path object representing the current path.
	 * @return	Current path
	 */
	final Path getPath()
	{
		return this.path;
	}

	/**
	 * Transforms the current path.
	 *
	 * @param transform	Coordinate transformation matrix
	 *
	 * @return	Transformed path
	 */
	final Path transformPath(float[] transform)
	{
		// After the first call, applyTransform does nothing, so later transforms are ignored. The
		// returned Path is a copy, so changes to it leave the stored path alone.
		applyTransform(transform);

		// Return the newly transformed path
		return new Path(this.path);
	}

	/**
	 * Gets the bounding box of the contained path
	 *
	 * @return Path bounding box rectangle (rounded out to physical pixel values)
	 */
	final PageRect getPixelBounds(float[] transform, float strokeWidth)
	{
		applyTransform(transform);

		// Round bounding box out (so that this works when drawing strokes)
		PageRect bboxRounded = new PageRect();

		// Strokes wider than 2 pad each side by half their width; for example, 6 pads by 3. Widths
		// of 2 or less pad by the full width.
		if(strokeWidth > 2.0f)
			strokeWidth = strokeWidth/2.0f;

		bboxRounded.x = (int)(bounds.left - strokeWidth);
		bboxRounded.y = (int)(bounds.top - strokeWidth);
		// Adding 0.9999 before truncating rounds the far edge out. For example, left 10.3, right
		// 20.2 and stroke 1 give x = 9 and width 13. Width and height are never less than 1.
		bboxRounded.width = (int)(bounds.right + strokeWidth + 0.9999f - bboxRounded.x);
		if(bboxRounded.width <= 0)
		{
			bboxRounded.width =1;
		}
		bboxRounded.height = (int)(bounds.bottom + strokeWidth + 0.9999f - bboxRounded.y);
		if(bboxRounded.height <= 0)
		{
			bboxRounded.height = 1;
		}

		return(bboxRounded);
	}

	/**
	 * Gets the fill rule
	 *
	 * @return Fill rule
	 */
	public final int getFillRule()
	{
		return this.fillRule;
	}

	/**
	 * Applies the given transform to the path and bounding box contained in this
	 * object.
	 *
	 * @param m Transformation matrix as required for the PDF cm operator.
	 *
	 * @see android.graphics.Path
	 * @see RectF
	 */
	public final void applyTransform(float[] m)
	{
		// This runs only once per object; the transformed flag turns later calls into no-ops
		// whatever m holds.
		if(this.transformed == false)
		{
			// Transform Path and rectangle
			float[] values = {m[0], m[2], m[4], m[1], m[3], m[5], 0, 0, 1};
			// PDF order [a b c d e f] is laid out as the Android row-major matrix {a c e; b d f; 0
			// 0 1}.
			Matrix matrix = new Matrix();
			matrix.setValues(values);

			this.path.transform(matrix);
			this.path.computeBounds(this.bounds, false);
			// The bounds are normalised so that top <= bottom and left <= right.
			if(this.bounds.bottom < this.bounds.top)
			{
				float t = this.bounds.bottom;
				this.bounds.bottom = this.bounds.top;
				this.bounds.top = t;
			}
			if(this.bounds.right < this.bounds.left)
			{
				float l = this.bounds.right;
				this.bounds.right = this.bounds.left;
				this.bounds.left = l;
			}

			// Check to see if transformed path looks like a rectangle
			if(m[1] != 0 || m[2] != 0)
			{
				// Any nonzero b or c component clears axisAligned, and nothing shown here sets it
				// back to true.
				axisAligned = false;
			}

			this.transformed = true;
		}
	}

	/**
	 * Checks wether or not graphics path is axis-aligned, which means that
	 * there is no rotation with respect to x and y axises.
	 * @return	true iff the path is not affected by rotation by metric transformation.
	 */
	public final boolean isAxisAligned()
	{
		return this.axisAligned;
	}
	
	/**
	 * Return a physical clone of this object.
	 *
	 * @return Physical clone of this object.
	 */
	@Override
	public final Object clone()
	{
		GraphicsPathState that = new GraphicsPathState();
		that.hasClip = this.hasClip;
		// Path.set copies the contents, so the clone's path is independent of this one.
		that.path.set(this.path);
		that.bounds.set(this.bounds);
		that.originX = this.originX;
		that.originY = this.originY;
		that.scaleX = this.scaleX;
		that.scaleY = this.scaleY;
		that.fillEvenOdd = this.fillEvenOdd;
		that.transformed = this.transformed;
		that.fillRule = this.fillRule;
		that.axisAligned = this.axisAligned;
		that.visible = this.visible;
		that.savedStackDepth = this.savedStackDepth;

		return that;
	}

	final void applyMatrix(float[] m)
	{
		applyTransform(m);
	}

	/** True when the transformed path is one axis-aligned rectangle. */
	final boolean isRectangle()
	{
		return this.axisAligned && this.path.isRect(new RectF());
	}

	/** True once a segment (line or curve) was added; fillRule counts them. */
	final boolean hasSegments()
	{
		return this.fillRule > 0;
	}

	public final boolean isVisible()
	{
		return this.visible;
	}
	
}
