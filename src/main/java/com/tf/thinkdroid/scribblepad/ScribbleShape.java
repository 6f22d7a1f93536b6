package com.tf.thinkdroid.scribblepad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.awt.Rectangle;
import java.awt.geom.PathIterator;
import java.io.IOException;

/**
 * A Drawable implementation which draws a scribble(freehand drawing) with a
 * closed/open shape
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ScribbleShape extends Drawable implements Parcelable {

	/** Default dashed paint used when neither fill nor line color is set */
	private final static Paint defaultPaint;
	static {
		// One paint shared by all shapes: a dashed black outline, 2 on and 4 off, drawn when
		// neither fill nor line color is set.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));
		defaultPaint = paint;
	}

	/** Multiplier value for the arrow's tip size */
	private static float arrowMultiplier = 1.0f;

	/** Instance of paint which will be used for drawing */
	private final Paint paint;

	/** Source path to be drawn */
	private final TraceablePath path;

	/** Line type Cap shape(ROUND, BUTT, SQUARE) */
	private Cap strokeCap;

	/** Fill color */
	public Integer fillColor;

	/** Line color */
	public Integer strokeColor;

	/** Line width */
	public float strokeWidth;

	/** A flag to indicate the path is closed or not */
	private boolean closed;

	/** Variable to keep bit flags */
	private int flags;

	/** Current rotation angle */
	public float angle;

	/** Bounds written instead of the path's own bounds when set */
	public RectF bounds;

	/** Arrow tip size derived from the line width */
	private float arrowScale;

	/** A flag to indicate whether arrow is enabled or not */
	private boolean arrowEnabled;
	
	public ScribbleShape(ScribbleShape previous, Integer fillColor, Integer strokeColor, float strokeWidth) {
		// Shapes built through this constructor always get flags 0.
		this(previous, fillColor, strokeColor, strokeWidth, 0);
	}
	
	/**
	 * Creates a new {@link ScribbleShape} object with the specified
	 * paired/opened path and style of the shape.
	 * 
	 * @param previous
	 *            previous path to determine its close status i.e. paired/opened
	 * @param fillColor
	 *            fill color of area
	 * @param strokeColor
	 *            color of shape's line
	 * @param strokeWidth
	 *            width of shape's line in points
	 */
	private ScribbleShape(ScribbleShape previous, Integer fillColor, Integer strokeColor, float strokeWidth, int flags) {
		// Each shape gets its own Paint because draw changes its style, color and width on every
		// call.
		this(previous, fillColor, strokeColor, strokeWidth, 0, new Paint());
	}
	
	/**
	 * Creates a new {@link ScribbleShape} object with the specified
	 * paired/opened path and style of the shape.
	 * 
	 * @param previous
	 *            previous path to determine its close status i.e. paired/opened
	 * @param fillColor
	 *            fill color of area
	 * @param strokeColor
	 *            color of shape's line
	 * @param strokeWidth
	 *            width of shape's line in points
	 * @param paint
	 *            instance of paint to be used for drawing shape
	 */
	private ScribbleShape(ScribbleShape previous, Integer fillColor, Integer strokeColor, float strokeWidth, int flags, Paint paint) {
		final TraceablePath path = new TraceablePath();
		// EVEN_ODD makes overlapping loops of a freehand stroke alternate between filled and
		// unfilled.
		path.setFillType(FillType.EVEN_ODD);
		final TraceablePath previousPath = previous != null ? previous.path : null;
		// The new path starts as a flattened copy of the previous shape's path, using strokeWidth
		// for both flattening parameters. A missing or empty previous path leaves it empty.
		if (previousPath != null && !previousPath.isEmpty()) {
			previousPath.appendFlattened(path, strokeWidth, strokeWidth);
		}

		paint.setAntiAlias(true);
		this.paint = paint;

		this.path = path;

		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
		this.strokeCap = Cap.ROUND;
		// Closed state is inherited, so if the previous shape was closed, moveTo, lineTo and
		// cubicTo are ignored on this one until reset.
		this.closed = previous != null ? previous.closed : false;
		this.flags = flags;
		// arrowScale sets the tip size for this shape only. For example, width 5 gives 15.
		arrowScale = strokeWidth * 3;

		angle = 0;
	}

	/**
	 * Proxy method of internal path
	 * 
	 * @see android.graphics.Path#moveTo(float, float)
	 */
	public final void moveTo(float x, float y) {
		// Once closed, further path edits are dropped until reset clears the flag.
		if (!closed) {
			path.moveTo(x, y);
		}
	}

	/**
	 * Proxy method of internal path
	 * 
	 * @see android.graphics.Path#cubicTo(float, float, float, float, float,
	 *      float)
	 */
	public final void cubicTo(float x1, float y1, float x2, float y2,
			float x3, float y3) {
		if (!closed) {
			path.cubicTo(x1, y1, x2, y2, x3, y3);
		}
	}

	/**
	 * Proxy method of internal path
	 * 
	 * @see android.graphics.Path#isEmpty()
	 */
	final protected boolean isEmpty() {
		return path.isEmpty();
	}

	/**
	 * Proxy method of internal path
	 * 
	 * @see android.graphics.Path#reset()
	 */
	protected final void reset() {
		path.reset();
		closed = false;
	}

	/**
	 * Proxy method of internal path
	 * 
	 * @see android.graphics.Path#lineTo(float, float)
	 */
	public final void lineTo(float x, float y) {
		if (!closed) {
			path.lineTo(x, y);
		}
	}

	/**
	 * Proxy method of internal path
	 * 
	 * @see android.graphics.Path#close()
	 */
	public final void close() {
		// Closes the path even when it is already closed.
		path.close();
		closed = true;
	}

	/** {@inheritDoc} */
	@Override
	public int describeContents() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public void draw(Canvas canvas) {
		final TraceablePath path = this.path;
		final Paint paint = this.paint;
		// Cap and join are reapplied on each draw since the paint's settings persist between
		// calls.
		paint.setStrokeCap(strokeCap);
		paint.setStrokeJoin(Join.ROUND);

		final Integer fillColor = this.fillColor;
		final Integer strokeColor = this.strokeColor;
		if (fillColor == null && strokeColor == null) {
			canvas.drawPath(path, defaultPaint);
		} else {
			// Fill is drawn before the stroke so the line lies over the fill.
			if (fillColor != null) {
				paint.setStyle(Style.FILL);
				paint.setColor(fillColor);
				canvas.drawPath(path, paint);
			}
			if (strokeColor != null) {
				final float strokeWidth = this.strokeWidth;
				paint.setStyle(Style.STROKE);
				paint.setColor(strokeColor);
				paint.setStrokeWidth(strokeWidth);
				canvas.drawPath(path, paint);

				// The arrow uses the first two recorded points. The tip extends tipSize beyond the
				// second point, along the direction from the first point.
				if (arrowEnabled) {
					paint.setStyle(Style.FILL);
					Path arrow = new Path();
					PathIterator iter = this.path.snapshot().iterator(null);
					float[] points = new float[6];
					PointF start = new PointF();
					PointF end = new PointF();
					iter.currentSegment(points);
					start.x = points[0];
					start.y = points[1];
					iter.next();
					iter.currentSegment(points);
					end.x = points[0];
					end.y = points[1];

					// Example: start (0,0), end (30,40), tipSize 15. length is 50, the apex is at
					// (39,52), and the base corners are at (24,44.5) and (36,35.5).
					final float length = (float) Math.sqrt((end.x - start.x)
							* (end.x - start.x) + (end.y - start.y)
							* (end.y - start.y));

					final float angle = (float) Math.atan2(
							(end.y - start.y), (end.x - start.x));

					final float costheta = (float) Math.cos(angle);
					final float sintheta = (float) Math.sin(angle);
					final float tipSize = arrowScale * arrowMultiplier;
					end.x = start.x + (length + tipSize) * costheta;
					end.y = start.y + (length + tipSize) * sintheta;

					arrow.moveTo(end.x, end.y);

					arrow.lineTo(length * costheta - tipSize / 2.f * sintheta + start.x,
							length * sintheta + tipSize / 2.f * costheta + start.y);

					arrow.lineTo(length * costheta + tipSize / 2.f * sintheta + start.x,
							length * sintheta - tipSize / 2.f * costheta + start.y);
					arrow.lineTo(end.x, end.y);
					canvas.drawPath(arrow, paint);
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getOpacity() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public void setAlpha(int alpha) {
	}

	/** {@inheritDoc} */
	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes one string, "x,y,w,h", then the path data, fill color, line color and width,
		// separated by spaces. A null color appends the text "null".
		final StringBuilder stringBuilder = new StringBuilder();
		try {
			final Rectangle bounds;
			// Explicit bounds replace the path's own bounds. Their float values are truncated
			// toward zero by the int casts.
			if (this.bounds == null) {
				bounds = path.getBounds();
			} else {
				final RectF rectF = this.bounds;
				bounds = new Rectangle((int) rectF.left, (int) rectF.top,
						(int) rectF.width(), (int) rectF.height());
			}

			stringBuilder.append(bounds.x);
			stringBuilder.append(",").append(bounds.y);
			stringBuilder.append(",").append(bounds.width);
			stringBuilder.append(",").append(bounds.height);
			stringBuilder.append(" ");
			path.writePathData(stringBuilder);
			stringBuilder.append(" ").append(fillColor);
			stringBuilder.append(" ").append(strokeColor);
			stringBuilder.append(" ").append(strokeWidth);
			dest.writeString(stringBuilder.toString());
		} catch (IOException e) {
			// On failure the exception is printed and nothing is written to dest.
			e.printStackTrace();
		}
	}
}
