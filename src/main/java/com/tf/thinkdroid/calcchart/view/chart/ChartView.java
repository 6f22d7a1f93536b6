package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.AbstractChartView;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.drawing.ShapeContainer;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.CellFormatState;

import java.awt.Dimension;

/**
 * A class representing a chart in the view mode.
 * 
 */
public class ChartView extends AbstractChartView {

	/**
	 * Constructs a ChartView
	 * 
	 * @param doc
	 *            the chart document
	 * @param shapes
	 *            a shape container containing this chart
	 * @param sheet
	 *            the sheet containing this chart
	 */
	public ChartView(ChartDocument doc, ShapeContainer shapes, Sheet sheet) {
		super(doc, shapes, sheet);
	}

	@Override
	protected final AbstractChartPainter createRootNode(SpreadsheetDocument doc) {
		CanvasRenderer renderer = new CanvasRenderer(doc);
		renderer.setFillAntiAlias(true);
		renderer.setTextAntiAlias(true);
		return renderer;
	}

	/**
	 * Creates a label strategy with the specified font and text format.
	 * 
	 * @param font
	 *            the font of the label
	 * @param textFormat
	 *            the text format of the label
	 * @return the label strategy
	 */
	@Override
	public final ChartTextLayout createLabel(FontTable font, CellFormatState textFormat) {
		return new RotatedLabelLayout(font, textFormat, rootNode);
	}

	@Override
	protected final AbstractChartView createView(ChartDocument doc) {
		return new ChartView(doc, context.drawing, context.sheet);
	}

	/**
	 * Draws the chart at x, y, clipped to width by height. A non-positive width or height skips
	 * every size update, but drawing still runs, with an empty clip.
	 */
	public final void drawChart(Canvas canvas, int x, int y, int width, int height) {

		// update the chart size only when it is valid
		if (width > 0 && height > 0) {

			// remember the previous size
			int oldW = startIndex, oldH = index;

			// setup the rendering scale
			if (!dirty) {
				// The sheet's scale is applied to the root painter only while the view is not
				// dirty.
				float scale = context.sheet.getScale();
				rootNode.setScale(scale);
			}

			// The buffer size is set only while the buffer is not valid, so it keeps the first
			// size it was given.
			boolean initBuffer = !BitmapBuffer.isValid();
			if (initBuffer)
				BitmapBuffer.size = new Dimension(width, height);

			// startIndex and index keep the last drawn width and height; the next call reads them
			// as oldW and oldH to detect a resize.
			plotWidth = x;
			plotHeight = y;
			startIndex = width;
			index = height;

			// the dimension is changed.
			if (width != oldW || height != oldH) {
				context.setSize(width, height);
				if (Math.abs(width - startIndex) < 2 && Math.abs(height - index) >= 2) {
					// intentionally empty
				}
				// When validation fails, the stroke renderer is reset as well.
				if (super.validate() == false) {
					CanvasRenderer.clearShaders();
				}
			}
		}

		// draw
		int state = canvas.save();
		canvas.translate(x, y);
		// Clipping after the translate limits painting to the chart area, from 0,0 to
		// width,height.
		canvas.clipRect(0, 0, width, height);
		AbstractChartPainter renderer = rootNode;
		renderer.setContext(canvas);
		context.render(renderer);
		// Restoring to the saved count undoes both the translate and the clip, leaving the
		// caller's canvas as it was.
		canvas.restoreToCount(state);
	}

	public final void drawChart(Canvas canvas, Rect bounds) {
		// Rect(10, 20, 110, 70) becomes x 10, y 20, width 100, height 50.
		drawChart(canvas, bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top);
	}

}
