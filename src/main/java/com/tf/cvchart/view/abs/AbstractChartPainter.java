package com.tf.cvchart.view.abs;

import java.awt.geom.Area;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.view.ctrl.data.DrawOptions;
import com.tf.cvchart.view.ctrl.data.FillSpec;
import com.tf.cvchart.view.ctrl.data.StyleData;
import com.tf.cvchart.view.ctrl.util.ShapeUtil;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.ColorPalette;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.xcom.filleffect.PatternFillEffect;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;


import java.awt.Shape;

/**
 * Abstract implementation of chart primitive rendering.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class AbstractChartPainter
{
	/**
	 * Not read or written anywhere in this class.
	 */
	private static ThreadLocal threadLocalCache = new ThreadLocal();
	
	public Object context;
	public LineStyleRenderer canvas;
	public float scale = 1;

	/** the font map. */
	protected FontTable formatTable;
	/** the color map. */
	protected CellFormatState paletteMap;
	
	public AbstractChartPainter(SpreadsheetDocument doc) {
		this(doc.formats, doc.getCellFormat());
	}
	
	private AbstractChartPainter(FontTable formatTable, CellFormatState paletteMap) {
		this.formatTable = formatTable;
		this.paletteMap = paletteMap;
		// createCanvas runs here, before any subclass constructor body, so an override must not
		// rely on subclass fields.
		canvas = createCanvas();
	}
	
	/**
	 * Maps s to 0.6 + 0.4 * s, then clamps to [0.3, 1]. For example 0.5 gives 0.8, 2 gives 1.4 and
	 * is clamped to 1, and -1 gives 0.2 and is raised to 0.3.
	 */
	private static double clampScale(double scale) {
		// Scale shading to appropriate level. Currently affine alterations to
		// [0.6 , 1.0].
		scale = 0.60 + 0.4 * scale;
		if (scale > 1) {
			scale = 1;
		} else if (scale < 0.3) {
			scale = 0.3;
		}
		return scale;
	}
	/**
	 * Scales the color to result in the desired shade.
	 */
	private int shadeColor(int index, double scale) {
		int col = toPaletteIndex(index);
		// Index 57 resolves to 0, which is returned unshaded so callers still see "no color".
		if (col == 0) {
			return 0;
		}
		// Scale shading to appropriate level. Currently affine alterations to
		// [0.6 , 1.0].
		scale = clampScale(scale);
		// Each channel is multiplied by the clamped factor and truncated. Red 200 at scale 0.5
		// (factor 0.8) becomes 160. Blue is taken straight from the low byte.
		return ColorUtil.toArgb((int) (ColorUtil.getRed(col) * scale),
			(int) (ColorUtil.getGreen(col) * scale),
			(int) ((col & 0xff) * scale));
	}
	/**
	 * Width >> 2 is a quarter, so a width of 100 puts x at bounds.x + 25. Only anchors 1, 2 and 3
	 * are handled.
	 */
	private static Point2D.Float getAnchorPoint(Rectangle bounds, byte anchor, boolean isStart) {
		if (anchor == 1) {
			return (isStart)
				? new Point2D.Float(bounds.x +
					   (bounds.width >> 2), bounds.y +
					   (bounds.height >> 2))
				: new Point2D.Float(bounds.x +
					   (bounds.width), bounds.y +
					   (bounds.height));
		} else if (anchor == 3) {
			return (isStart)
				? new Point2D.Float(bounds.x +
					   (bounds.width >> 2), bounds.y +
					   (bounds.height))
				: new Point2D.Float(bounds.x +
					   (bounds.width >> 2), bounds.y);
		} else if (anchor == 2) {
			return (isStart)
				? new Point2D.Float(bounds.x + bounds.width, bounds.y +
					  (bounds.height >> 2))
				: new Point2D.Float(bounds.x, bounds.y +
					  (bounds.height >> 2));
		}
		// drawHandle asks for a point only with styles 2 and 3, so this null is not reached from
		// drawDataSeries.
		return null;
	}
	/**
	 * Draws the appropriate handle based on the data point style.
	 */
	private void drawHandle(Shape shape,
							  int mainColor, int shadowColor,
							  byte style,
							  boolean is3D) {
		Rectangle bounds = shape.getBounds();
		if (is3D) {
			float centerX = bounds.x + (bounds.width >> 1);
			float centerY = bounds.y + (bounds.height >> 1);
			// Radius is half the larger side: 40 x 30 gives 20.
			int radius = bounds.width > bounds.height ? bounds.width : bounds.height;
			radius = radius >> 1;
			drawArc(shape, centerX, centerY, radius, mainColor, shadowColor);
		} else {
			Point2D.Float start = getAnchorPoint(bounds, style, true);
			Point2D.Float end = getAnchorPoint(bounds, style, false);
			drawArcSegment(shape, start.x, start.y, mainColor,
				end.x, end.y, shadowColor);
		}
	}
	/**
	 * Draws the data pieces based on styling and floating point area.
	 */
	private void drawDataSeries(Shape shape,
								  boolean s3d,
								  AnchorRec anchor,
								  FillEffectRec fill,
								  int color,
								  byte style,
								  boolean shading, double scale) {
		// Nothing to do if there's no area of which to speak.
		if (!hasVisibleArea(shape, false)) {
			// Both width and height must be positive here; a shape flat in one dimension is not
			// filled.
			return;
		}

		// Automatic fill.
		if (isInvisible(anchor)) {
			// A null anchor counts as automatic. Style 1 draws a round handle, styles 2 and 3 draw
			// a flat one, and any other style fills flat.
			if (isSolidStyle(style)) {
				drawHandle(shape,
					color, ColorUtil.darkenTimes(color, 3),
					style,
					true);
			} else if (isSideStyle(style)) {
				drawHandle(shape,
					color,
					ColorUtil.darken(color),
					style,
					false);
			} else if (color != 0) {
				fillShapeWithColor(shape, color);
			} else if (color == 0 && s3d) {
				// Only in 3-D is an empty color replaced with opaque white; in 2-D nothing is
				// painted.
				fillShapeWithColor(shape, 0xFFFFFFFF);
			}
		} else if (hasDefaultFill(anchor)) {
			// A width of 0 means default fill. It paints white in 3-D and nothing otherwise.
			if (s3d) {
				fillShapeWithColor(shape, 0xFFFFFFFF);
			}
			// Draw custom fill.
		} else if (!(anchor.width == 1 && fill == null)) {
			// Special effects. Fill with pre-set value.
			if (fill != null && hasVisibleArea(shape, false)) {
				// The colors live on the shared fill record, so they are changed only for this
				// drawFill call and restored right after it.
				FillFormat fillFormat = fill.shape.getFillFormat();
				int secondaryOld = fillFormat.getSecondaryColor().value;
				int frontOld = fillFormat.getColor().value;

				// Colors outside the palette: 78 is mapped to 65.
				if (frontOld > (ColorPalette.COLORS).length - 1) {
					// Indices past the end of the palette stay as they are, except 78, which
					// becomes 65.
					fillFormat.getColor().value = frontOld == 78 ? 65 : frontOld;
				}

				// Shade the colors as appropriate.
				if (scale < 1 && fillFormat.getColor().type == 0) {
					fillFormat.getColor().value = scaleColor(frontOld, scale);
					fillFormat.getSecondaryColor().value = scaleColor(
																secondaryOld, scale);
				}
				drawFill(shape, fill);

				// Revert.
				fillFormat.getColor().value = frontOld;
				fillFormat.getSecondaryColor().value = secondaryOld;
			}
			// Paint in the flat/3-D fill pattern appropriately.
		} else {
			// 57 paints nothing here, consistent with toPaletteIndex mapping 57 to 0.
			if (anchor.height == 57) {
				return;
			}
			// Scale shading to appropriate level. Currently affine alterations
			// to [0.6 , 1.0].
			if (shading) {
				// The color comes from anchor.height, not from the color argument. With shading it
				// is darkened by the same clamped factor as the fill effect.
				color = shadeColor(anchor.height, scale);
			} else {
				color = toPaletteIndex(anchor.height);
			}
			if (isSolidStyle(style)) {
				// This branch darkens four times for round handles and twice for flat ones; the
				// automatic branch uses three times and once.
				drawHandle(shape, color,
					ColorUtil.darkenTimes(color, 4),
					style,
					true);
			} else if (isSideStyle(style)) {
				drawHandle(shape, color,
					ColorUtil.darkenTimes(color, 2),
					style,
					false);
			} else {
				fillShapeWithColor(shape, color);
			}
		}
	}
	private static boolean isSideStyle(byte style) {
		return (style == 2 || style == 3);
	}
	private static boolean isHiddenOrNull(LineFormatRec line) {
		return line == null || line.auto;
	}
	private static boolean hasDefaultFill(AnchorRec anchor) {
		return anchor != null && anchor.width == 0;
	}
	/**
	 * When zeroOrLess is true, one positive side is enough, so horizontal or vertical lines still
	 * count. Otherwise both sides must be positive. A null shape never counts.
	 */
	private static boolean hasVisibleArea(Shape shape, boolean zeroOrLess) {
		if (shape == null) {
			return false;
		}
		Rectangle bounds = shape.getBounds();
		return (zeroOrLess)
			? bounds.width > 0 || bounds.height > 0
			: bounds.width > 0 && bounds.height > 0;
	}
	/**
	 * Compute scaled color result.
	 * @param color
	 * @param scale
	 * @return The result of scaling color by [0, 1] value.
	 */
	private static int scaleColor(int color, double scale) {
		// scale the color as appropriate
		int[] rgb = MSOColor.splitRgb(color);

		// Scale shading to appropriate level. Currently, this is an affine
		// alteration to [0.6 , 1.0].
		scale = clampScale(scale);
		for (int a = 0; a < 3; a++) {
			rgb[a] = (int) (rgb[a] * scale);
		}
		// rgb[0] goes to bits 16-23 and rgb[2] to the low byte. With channels in 0..255 the top
		// byte stays zero. For example 128, 64, 32 at scale 0.5 (factor 0.8) give 102, 51, 25,
		// which is 0x663319.
		return (rgb[0] << 16) + (rgb[1] << 8) + (rgb[2] << 0);
	}
	private static boolean isSolidStyle(byte style) {
		return style == 1;
	}
	private static boolean isPresent(LineFormatRec line) {
		// A non-null line without a custom format means no border is drawn.
		return line != null && !line.hasCustomFormat();
	}
	private static boolean isInvisible(AnchorRec anchor) {
		return anchor == null || anchor.visible;
	}
	private int toPaletteIndex(int color) {
		// The byte cast keeps only the low 8 bits, so 200 is looked up as -56.
		return (color == 57) ? 0 : (paletteMap.getHeight((byte) com.tf.cvchart.doc.util.ChartUtil.toBiffIndex(color)) | 0xFF000000);
	}
	private void drawShadow(Shape shape, int color) {
		// Uses the same 3.0, 3.0 offset as drawOffsetOutline; keep the two in step.
		Shape shadow = AffineTransform.getTranslateInstance(3.0, 3.0).createTransformedShape(shape);
		java.awt.geom.Area shadowShape = new java.awt.geom.Area(shadow);
		shadowShape.subtract(new java.awt.geom.Area(shape));
		fillShapeWithColor(shadowShape, color);
	}
	public double measureText(String value, int index, boolean layout, boolean multiline) {
		FontFormat format = getFormat(index);
		final float v = measureFormat(format);
		double height = v;
		if (multiline && value != null) {
			int total = value.length();
			int numLines = 1;
			// Lines are counted as newlines + 1: "a\nb" is 2 lines, and a trailing newline adds an
			// empty line. A null value, or multiline false, gives one line height.
			for (int i = 0; i < total; ++i) {
				if (value.charAt(i) == '\n') {
					++numLines;
				}
			}
			height *= numLines;
		}
		return height;
	}
	public static final PatternFillEffect DEFAULT_FILL = new PatternFillEffect(20, Color.BLACK, Color.WHITE);

	public final float getScale() {
		return scale;
	}
    
	/**
	 * @param index See {@link #getFormat(int)}
	 */
	public abstract int measureString(int index, String text);
	
	/**
	 * @param index See {@link #getFormat(int)}
	 * @see com.tf.cvchart.view.abs.AbstractChartPainter#measureString(int, java.lang.String)
	 */
	public abstract int measureChars(int index, char[] chars, int pos, int len);
	
	/**
	 * Returns the format index in format table of the given font.
	 */
	public final int getFormatIndex(FontFormat format)
	{
		return formatTable.indexOf(format);
	}
	
	/** Width of the widest line of the text in the font at the index. */
	public int measureTextLength(String text, int index, boolean multiline) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		String[] lines = multiline ? text.split("\n") : new String[] { text };
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, measureString(index, lines[i]));
		}
		return width;
	}

	public int measureWidth(String text, int index, boolean multiline) {
		return measureTextLength(text, index, multiline);
	}
	
	
	/**
	 * Returns the font to the index.
	 */
	public final FontFormat getFormat(int index)
	{
		return (FontFormat)formatTable.getAt(index);
	}
	
	/**
	 * Draws a line based on styling and specified coordinates.
	 */
	public final void drawBox(double startX, double startY,
		double endX, double endY, LineFormatRec line, FillSpec fill) {
		if (isHiddenOrNull(line)) {
			// A null or automatic line falls back to the FillSpec width, pattern and color, so
			// fill must not be null in that case.
			canvas.renderLine(startX, startY, endX, endY, fill.barOffset, fill.barWidth,
				toPaletteIndex(fill.fillColor));
		} else if (isPresent(line)) {
			// NOOP
		} else {
			// An explicit line format supplies weight, pattern and palette color.
			canvas.renderLine(startX, startY, endX, endY, line.lineWeight,
				line.linePattern, toPaletteIndex(line.lineColorIndex));
		}
	}
	public void setScale(float newScale) {
		scale = newScale;
	}
	public abstract void drawPoint(int offset, int size);
	public abstract void fillRect(int xOffset, int yOffset, int width, int height);
	/**
	 * Draws the laid-out text in the given bounds.
	 */
	public abstract void drawPlot(ChartTextLayout shape, Rectangle position);
	/**
	 * Draws the background of the series at the specified bounds.
	 * @param position The position at which to draw the series background.
	 * @param rec The fill, line and pattern formats; may be null.
	 * @param hair Whether the bounds are shrunk by one pixel.
	 * @param output3D Whether an empty fill is painted white.
	 * @param options The default colors.
	 */
	public final void drawSeries(Rectangle position,
							   LegendModel rec,
							   boolean hair,
							   boolean output3D,
							   DrawOptions options) {
		// A null rec makes every record null, which takes the automatic-fill path.
		AnchorRec anchor = (rec == null) ? null : rec.legendFill;
		LineFormatRec line = (rec == null) ? null : rec.legendText;
		FillEffectRec pattern = (rec == null) ? null : rec.titleFormat;
		int color = toPaletteIndex(options.backColor);
		// Hairline mode shrinks width and height by one; a zero-width position becomes -1 wide.
		position = (hair) ? new Rectangle(position.x, position.y,
			position.width - 1, position.height - 1) : position;
		if (isInvisible(anchor)) {
			if (color != 0) {
				fillShapeWithColor(position, color);
			} else if (color == 0 && output3D) {
				fillShapeWithColor(position, 0xFFFFFFFF);
			}
		} else if (!hasDefaultFill(anchor)) {
			// An explicit fill takes its palette index from anchor.zOrder.
			fillShapeWithColor(position, toPaletteIndex(anchor.zOrder));
		} else {
			if (hasDefaultFill(anchor) && output3D) {
				fillShapeWithColor(position, 0xFFFFFFFF);
			}
		}
		// Fill effects and palette fills are painted over the flat background. Style 0 and scale
		// 1.0 turn off handles and shading.
		drawDataSeries(position, output3D, anchor, pattern,
			color, (byte) 0, false, 1.0);
		// The border is drawn last so it sits on top of every fill.
		drawDataLabel(position, line, options.border);
	}
	/**
	 * Draws the border of the plot area.
	 */
	public final void drawLine(java.awt.geom.Line2D line, LineFormatRec format, FillSpec auto) {
		drawDataLabel(line, format, auto);
	}

	public final void drawPath(java.awt.geom.GeneralPath path, LineFormatRec format, FillSpec auto) {
		drawDataLabel(path, format, auto);
	}

	public final void drawFrame(Rectangle bounds, boolean wall, LineFormatRec format, FillSpec side) {
		// Only the border path runs; a null or automatic format uses the defaults from side.
		drawDataLabel(bounds, format, side);
	}
	/**
	 * Draws the segment defined by two data points.
	 */
	public final void drawSegment(Point2D start, Point2D end, LineFormatRec line,
		FillSpec parallax) {
		drawBox(start.getX(), start.getY(), end.getX(), end.getY(), line, parallax);
	}
	/**
	 * Draws a marker at the given point, using the marker format unless it is
	 * missing or automatic.
	 */
	public final void drawMarker(Point2D point, boolean selected, MarkerFormatRec marker,
		StyleData style) {
		Point2D.Double center = new Point2D.Double(point.getX(), point.getY());
		// Markers that are missing or automatic take size, type and colors from style, which must
		// then be non-null. Only an explicit marker can suppress its foreground or background.
		if (marker == null || marker.auto) {
			ShapeUtil.drawMarker(this, center, style.size, (byte) style.markerType,
				toPaletteIndex(style.foreColor), toPaletteIndex(style.backColor),
				selected, scale, false, false);
		} else {
			short markerType = marker.markerType;
			ShapeUtil.drawMarker(this, center, marker.markerSize, (byte) markerType,
				toPaletteIndex(marker.foreColor), toPaletteIndex(marker.backColor),
				selected, scale, marker.noForeColor, marker.noBackColor);
		}
	}
	/**
	 * Draws the outline of the shape moved by three pixels in black.
	 */
	public final void drawOffsetOutline(Shape shape) {
		drawOutline(AffineTransform.getTranslateInstance(3.0, 3.0).createTransformedShape(shape), 0xFF000000);
	}
	protected abstract void drawArc(Shape shape, float centerX, float centerY, float radius,
		int mainColor, int shadowColor);
	protected abstract void drawArcSegment(Shape shape, float startX, float startY, int mainColor,
		float endX, float endY, int shadowColor);
	public abstract void fillShapeWithColor(Shape shape, int color);
	/**
	 * Draws a filled and bordered data point.
	 */
	public final void drawDataPoint(Shape shape,
		LineFormatRec line,
		AnchorRec fill,
		FillEffectRec pattern,
		FillSpec plot, int color) {
		drawDataPointStyled(shape, line, fill, pattern, plot, color, (byte) 0);
	}
	/**
	 * Draws a filled and bordered data point in the given style.
	 */
	public final void drawDataPointStyled(Shape shape,
							  LineFormatRec line,
		AnchorRec anchor,
		FillEffectRec pattern,
		FillSpec plot,
		int color,
		byte style) {
		// Callers pass palette indices. The resolved color is what drawDataSeries fills with when
		// the anchor is automatic.
		color = toPaletteIndex(color);
		// Because this is not 3-D, an automatic anchor with color 0 fills nothing.
		drawDataSeries(shape, false, anchor, pattern, color, style, false, 1.0);
		drawDataLabel(shape, line, plot);
	}
	/**
	 * Draws the border of the shape.
	 */
	public final void drawDataLabel(Shape shape,
								  LineFormatRec line,
		FillSpec plot) {
		// Zero-width or zero-height lines still get a border, unlike fills.
		if (!hasVisibleArea(shape, true)) {
			return;
		}
		if (isHiddenOrNull(line)) {
			int color = toPaletteIndex(plot.fillColor);
			// Unlike drawBox, a fallback color of 0, including index 57, draws nothing.
			if (color != 0) {
				canvas.renderShape(shape, plot.barOffset, plot.barWidth, color);
			}
		} else if (isPresent(line)) {
			// NOOP
		} else {
			canvas.renderShape(shape, line.lineWeight, line.linePattern,
				toPaletteIndex(line.lineColorIndex));
		}
	}
	/**
	 * Draws the appropriate border, based on data label placement.
	 */
	public final void drawBorder(Shape shape,
		AnchorRec anchor,
		byte dls, boolean endX, boolean endY) {
		// A default-fill anchor (width 0) suppresses every stroke. A null anchor does not.
		if (hasDefaultFill(anchor)) {
			return;
		}
		// Values outside 0..5 draw nothing.
		switch (dls) {
		case 0:
		case 1:
			drawStroke(shape, 102);
			break;
		case 2:
			if (endY) {
				drawStroke(shape, 102);
			}
			break;
		case 3:
			if (!endY) {
				drawStroke(shape, 102);
			}
			break;
		case 4:
			if (endX) {
				drawStroke(shape, 102);
			} else {
				drawStroke(shape, 255);
			}
			break;
		case 5:
			if (!endX) {
				drawStroke(shape, 63);
			}
			break;
		}
	}
	/**
	 * Draws the shadow of the shape.
	 * @param shape The shape to draw the shadow of.
	 * @param anchor The fill format.
	 * @param line The line format.
	 * @param fill The fill effect.
	 */
	public final void drawBackground(Shape shape,
							  AnchorRec anchor,
							  LineFormatRec line, FillEffectRec fill) {
		// Same area test as fills: both sides must be positive.
		if (!hasVisibleArea(shape, false)) {
			return;
		}
		// The shadow is skipped only for a default-fill anchor with no fill effect and a line
		// without a custom format. A null anchor always gets a shadow.
		if (hasDefaultFill(anchor) && fill == null) {
			if (isPresent(line)) {
				// NOOP
			} else {
				drawShadow(shape, 0xFF000000);
			}
		} else {
			drawShadow(shape, 0xFF000000);
		}
	}
	/**
	 * Draws a colored point based on the supplied data.
	 */
	public final void drawColoredPoint(Shape shape, AnchorRec anchor,
									 FillEffectRec fill,
									 int color) {
		drawDataSeries(shape, false, anchor, fill,
			toPaletteIndex(color), (byte) 0,
			false, 1.0);
	}
	/**
	 * Draws a three-dimensional point, shaded to signify the proper depth.
	 */
	public final void drawScaledPoint(
		Shape shape, AnchorRec anchor,
		FillEffectRec pattern, int color, double value) {
		// The base color is shaded by value before drawing. The palette branch reshades
		// anchor.height with the same value. value also shades fill-effect colors when it is below
		// 1.
		drawDataSeries(shape, false, anchor, pattern,
			shadeColor(color, value), (byte) 0,
			true, value);
	}
	/**
	 * Fills the supplied shape with the appropriate designs.
	 */
	protected abstract void drawFill(Shape shape, FillEffectRec fill);
	/**
	 * Sets the current drawing context.
	 * @param ctx The drawing context.
	 */
	public final void setContext(Object ctx) {
		this.context = ctx;
		// The context is forwarded to the canvas so both render to the same target. The canvas is
		// created in the constructor, so it is never null here.
		canvas.peer = ctx;
	}

	/**
	 * Returns the size of font to the index.
	 * @see #getFormat(int)
	 */
	public final float getFontSize(int index)
	{
		return getFormat(index).getSize();
	}
	/**
	 * Returns the height of one line of text in the format.
	 * @param format the target format
	 */
	protected abstract float measureFormat(FontFormat format);
	/**
	 * Resolves a string to a format.
	 */
	public int lookupString(int index, String text) {
		return measureString(index, text);
	}
	public abstract void beginPaint();
	public final void drawGray(Shape shape) {
		drawStroke(shape, 127);
	}
	public abstract void drawOutline(Shape shape, int color);
	public abstract AbstractPen getPen(int thickness);
	public abstract void endPaint();
	public abstract void drawStroke(Shape shape, int thickness);
	/**
	 * Creates a proper canvas of the appropriate platform.
	 * @return The requisite canvas.
	 */
	public abstract LineStyleRenderer createCanvas();
	public abstract void beginClip();
}
