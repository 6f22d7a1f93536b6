/*
 * Paints the visible part of a spreadsheet onto an Android Canvas: cell backgrounds, conditional
 * color scales, data bars and icon sets, cell text, text that overflows into neighbouring cells,
 * merged cells, comment markers and borders. render copies per-frame state from a SheetDisplay and
 * sizes a CellAttributeGrid to the visible rows and columns. It then calls drawRow for each row of
 * positive height, then drawMergedCells, then drawBorders, so merged cells cover row content and
 * borders land on top of both. Rows and merged cells record border styles and overrides into the
 * grid instead of painting them, and drawBorders sweeps the grid once, joining equal neighbouring
 * segments into single lines. When cachePictures is set, cell text is recorded into CellPicture
 * objects cached per row and column until clearCaches runs; merged-cell rectangles are cached per
 * merge index, and right-to-left sheets are handled by mirroring x against viewWidth at draw time.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;

import com.tf.common.util.algo.SparseArray;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CellFormatRules;
import com.tf.cvcalc.doc.GroupRecord;
import com.tf.cvcalc.doc.CellKey;
import com.tf.cvcalc.doc.ControlRecord;
import com.tf.cvcalc.doc.CellRecord;
import com.tf.cvcalc.doc.ListRecord;
import com.tf.cvcalc.doc.Row;
import com.tf.cvcalc.doc.SheetRule;
import com.tf.cvcalc.doc.SecondaryRule;
import com.tf.spreadsheet.doc.Book;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.spreadsheet.doc.MergedCells;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.ValueFormatter;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.CellFormatTable;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.util.GradientPainter;
import com.tf.spreadsheet.doc.format.FormatRecord;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.LargeElementPool;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.calc.view.data.SmallElementPool;
import com.tf.thinkdroid.calcchart.util.ChartLabelText;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.calcchart.view.util.TextLine;
import com.tf.thinkdroid.calcchart.view.util.TextMeasurer;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.print.CanvasRegistry;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Renders the cells, merged cells and borders of the visible part of a sheet.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellGridRenderer {
	/**
	 * Number of comments on the sheet, read in render; comment markers are looked up only while it
	 * is above zero.
	 */
	private int drawCount;
	/**
	 * Collects border styles, fill-driven overrides and diagonals for the visible rows and columns
	 * during one frame; drawRow and drawMergedCells write it, drawBorders reads it, and render
	 * empties it after use.
	 */
	private CellAttributeGrid borderGrid;
	/**
	 * Column descriptors for the visible columns, indexed by column minus the first visible
	 * column, filled once per frame so drawRow does not look them up for each cell.
	 */
	private OutlineRange[] visibleColumns;

	/**
	 * Width of the view, used to mirror x coordinates on right-to-left sheets as viewWidth - (x +
	 * width); viewHeight bounds the clipping of merged cells.
	 */
	public int viewWidth;
	public int viewHeight;

	/**
	 * Placeholder row created on the first render and used for rows that have no stored Row;
	 * identity comparison with it tells drawRow and getStyleIndex that a row holds no cells.
	 */
	private Row defaultCell;
	private CVWorkbook document;
	private CVSheet sheet;
	private CellFormatState colorTable;

	/**
	 * Zoom factor of the viewport, refreshed each frame; fonts are scaled by it and gridlines are
	 * drawn only while it is at least 0.4.
	 */
	private float scale;
	/**
	 * Minimal span read from the viewport each frame; it is added to measured text widths and
	 * passed to the PaintUtils text helpers.
	 */
	private float textOffset;

	/**
	 * Count of column elements in the visible column pool; drawBorders walks this many columns and
	 * the overflow pass uses it to bound the visible column range.
	 */
	private int columnSpan;

	/**
	 * textPaint is the template copied into cellPaint before each cell's text is drawn, so font
	 * and color changes for one cell never reach the next; fillPaint draws backgrounds, bars and
	 * borders, and gridPaint carries the background color.
	 */
	private Paint textPaint;
	private Paint cellPaint;
	private Paint fillPaint;
	private Paint linePaint;
	private Paint gridPaint;

	// Cells whose text overflows into the neighbouring cells.
	private AbstractList pendingItems;

	/**
	 * Shared rectangle reused as the destination when cached pictures are drawn, so no RectF is
	 * allocated per cell.
	 */
	private RectF dstRect;

	/**
	 * Builds the displayed string of a cell using its number format
	 */
	private ChartLabelText labelText;

	/**
	 * Data bar border stroke and inset, both read from dimension resources on every render;
	 * padding also offsets icon set bitmaps from the cell edge.
	 */
	private int strokeWidth;
	private int padding;

	/**
	 * Source and destination rectangles reused when an icon set bitmap is scaled onto the canvas.
	 */
	private Rect srcRect;
	private RectF tmpRect;

	// row -> (column -> recorded picture)
	private SparseArray pictureCache;
	// merge index -> merged cell rectangle
	private SparseArray rectCache;

	/**
	 * Supplies the display density read on the first render.
	 */
	private Context context = null;

	/** Flag to cache the pictures or not */
	public boolean cachePictures = true;

	/**
	 * Set once the paints, caches and grid have been created by the first render; they then live
	 * as long as the renderer.
	 */
	private boolean initialized = false;
	/**
	 * True when the canvas is registered with CanvasRegistry; drawRow then draws text directly,
	 * neither using nor filling the picture cache.
	 */
	private boolean printing = false;
	/**
	 * Set in render once a frame has rows and columns; comment markers are drawn only after that.
	 */
	private boolean hasData = false;

	/**
	 * When set, drawRow does not look to the right of the visible columns for a cell whose text
	 * could overflow into view.
	 */
	public boolean mergeDisabled = false;

	/**
	 * Display density, -1 until the first render reads it; the comment marker triangle has legs of
	 * 10 times this value in pixels.
	 */
	private float density = -1.0F;

	/**
	 * Only stores the context; all drawing state is created lazily by render.
	 */
	public CellGridRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Draws the value of a cell according to its format.
	 * Returns the drawn width, or the negated width when the text overflows the cell.
	 */
	private float drawCellValue(Canvas canvas, Paint paint, CellValueAccessor cellValue, CellFormat format, int indent, int left,
			int top, int width, int height, boolean overflow, int row, int column) {
		// String values (type 2) are laid out as rich runs, several lines or one line; other types
		// go through labelText or fitNumberToWidth. Each path ends in a PaintUtils draw call whose
		// width is returned, negated when the text needs more room than the cell and overflow is
		// allowed, so drawRow can queue the cell.
		float cellWidth;
		// nothing to draw for an empty cell or a zero-width column
		if (width != 0 && cellValue != null && !CalcUtil.isNoFormatIndex(cellValue)) {
			CVWorkbook wb = document;
			FontFormat mergedFont = sheet.getFormat(format);
			int alignment = format.getExtendedFlags();
			boolean isWrapMode;
			// Any bit of the mask 0x28640000 in the format flags puts the text helpers into wrap
			// mode.
			if ((format.flags & 0x28640000) != 0) {
				isWrapMode = true;
			} else {
				isWrapMode = false;
			}
			short valueType = cellValue.getShort();
			String temp = null;
			int effectIndexOfFont = 0;
			short formatStyleIndex = format.width;
			boolean hasRichText;
			// A nonzero format.width or a value type of 8, 4 or 3 sends the value through
			// labelText, which also supplies a color code that setCellColor uses instead of the
			// font color.
			if (formatStyleIndex == 0 && valueType != 8 && valueType != 4 && valueType != 3) {
				hasRichText = false;
			} else {
				hasRichText = true;
			}

			// String values take their text from formatValue, with the alignment resolved from the
			// text itself, or from labelText.
			if (valueType == 2) {
				String text;
				if (!hasRichText) {
					text = cellValue.formatValue(wb, true);
					alignment = PaintUtils.resolveAlignment(text, (0x11000000 & alignment) != 0, alignment == 33554432,
							alignment == 8388608, alignment);
				} else {
					ChartLabelText chartCellValue = labelText;
					chartCellValue.setup(wb, sheet, cellValue, formatStyleIndex);
					text = chartCellValue.getText();
					effectIndexOfFont = chartCellValue.getCode();
				}
				temp = PaintUtils.normalizeText(text);
				if (alignment == 67108864) {
					// the vertical text is drawn with its lines joined
					if (temp.indexOf('\n') >= 0) {
						StringBuilder tmpTemp = new StringBuilder(temp.length());
						TextUtils.SimpleStringSplitter spliter = new TextUtils.SimpleStringSplitter('\n');
						spliter.setString(temp);
						while (spliter.hasNext()) {
							tmpTemp.append(spliter.next());
						}
						if (tmpTemp.length() == 0) {
							// this cell has only line feed characters.
							return 0.0F;
						}
						temp = tmpTemp.toString();
					}
				} else {
					// Strings stored with formatting runs are drawn through TextLine: layoutRuns
					// returns a list when the text needs several lines, and when it returns null
					// the single line kept in richText is drawn; the TextLine objects are recycled
					// after drawing.
					if (!hasRichText) {
						TextRun[] runs = wb.getStrings(cellValue.getInt());
						if (runs != null) {
							int verticalAlignment = format.getPatternIndex();
							int indentLevel = format.getIndent();
							boolean rightToLeft = sheet.isRightToLeft();
							float zoom = scale;
							FontTable fonts = document.formats;
							TextLine richText = TextLine.obtain(paint, zoom);
							ArrayList lines = PaintUtils.layoutRuns(richText, fonts, mergedFont, temp, runs, zoom);
							if (lines != null) {
								// With overflow allowed and alignment 268435456 the width is
								// returned negated without drawing anything, so drawRow queues the
								// cell and draws it later over its whole span.
								if (overflow && alignment == 268435456) {
									return -width;
								}
								PaintUtils.drawRuns(canvas, paint, lines, mergedFont, colorTable, zoom, verticalAlignment,
										textOffset, alignment, indentLevel, left, top, width, height, isWrapMode, rightToLeft);
								TextLine.recycleAll(lines);
								return width;
							}
							cellWidth = PaintUtils.drawRichText(canvas, paint, richText, mergedFont, colorTable, zoom,
									verticalAlignment, textOffset, alignment, indentLevel, left, top, width, height, isWrapMode,
									overflow, rightToLeft);
							TextLine.recycle(richText);
							return cellWidth;
						}
					}
					// the text contains explicit line breaks
					if (temp.indexOf('\n') >= 0) {
						// The same early negated return as for run text: multi-line text with
						// alignment 268435456 is drawn later by the overflow pass.
						if (overflow && alignment == 268435456) {
							return -width;
						}
						setCellColor(paint, row, column, mergedFont, effectIndexOfFont);
						// In wrap mode each line is drawn on its own and the full cell width is
						// reported, so the text never counts as overflowing.
						if (isWrapMode) {
							PaintUtils.drawLines(canvas, paint, CalcUtil.splitLines(temp, '\n'), mergedFont, scale,
									format.getPatternIndex(), textOffset, alignment, format.getIndent(), left, top, width,
									height, isWrapMode, sheet.isRightToLeft());
							return width;
						}
						// Without wrap mode the line feeds are dropped and the text is drawn as
						// one line, which may overflow.
						temp = temp.replaceAll(String.valueOf('\n'), "");
						return PaintUtils.drawText(canvas, paint, temp, mergedFont, scale, format.getPatternIndex(),
								textOffset, alignment, format.getIndent(), 0, left, top, width, height, isWrapMode, overflow,
								!cellValue.isSaved(), sheet.isRightToLeft());
					}
				}
			} else {
				// For non-string values only alignment 268435456 may overflow; any other alignment
				// is drawn clipped to the cell.
				if (alignment != 268435456) {
					overflow = false;
				}
				// Value types other than 1, 33, 25 and 17 use labelText only when a style index or
				// a listed type asked for it; otherwise their text falls back to getText below.
				if (valueType != 1 && valueType != 33 && valueType != 25 && valueType != 17) {
					// Alignment 0 on a numeric value or on a date format code is replaced by
					// 16777216 before drawing.
					if (alignment == 0 && (cellValue.isNumeric() || TextUtils2.isDateFormatCode(cellValue.getShort()))) {
						alignment = 16777216;
					}
					if (hasRichText) {
						ChartLabelText chartCellValue = labelText;
						chartCellValue.setup(wb, sheet, cellValue, formatStyleIndex);
						temp = chartCellValue.getText();
						effectIndexOfFont = chartCellValue.getCode();
					} else {
						effectIndexOfFont = 0;
					}
				} else {
					ChartLabelText chartCellValue = labelText;
					chartCellValue.setup(wb, sheet, cellValue, formatStyleIndex);
					temp = chartCellValue.getText();
					boolean hasFormatStyle;
					if (hasRichText) {
						effectIndexOfFont = chartCellValue.getCode();
						hasFormatStyle = chartCellValue.hasFormatStyle;
					} else {
						hasFormatStyle = false;
						effectIndexOfFont = 0;
					}
					// Types 1, 33, 25 and 17 without a format style from labelText are shortened
					// to fit and drawn through drawNumber, with alignment 0 replaced by 33554432
					// for that call.
					if (!hasFormatStyle && alignment != 268435456) {
						int numberAlignment = alignment == 0 ? 33554432 : alignment;
						TextMeasurer measurer = PaintUtils.obtainMeasurer();
						measurer.setPaint(paint);
						PaintUtils.applyFont(paint, mergedFont, scale);
						// The width offered is the cell width minus indent; callers in this class
						// pass the icon set width or 0 as indent, so the number is fitted beside
						// the icon.
						String fitted = fitNumberToWidth(temp, temp == null ? 0.0F : measurer.measure(temp) + textOffset,
								format, width - indent, measurer, valueType);
						setCellColor(paint, row, column, mergedFont, effectIndexOfFont);
						return PaintUtils.drawNumber(canvas, paint, fitted, mergedFont, scale, format.getPatternIndex(),
								textOffset, numberAlignment, format.getIndent(), indent, left, top, width, height, hasRichText,
								sheet.isRightToLeft());
					}
				}
			}

			// Values not handled above fall back to the cell's own text.
			if (temp == null) {
				temp = cellValue.getText(wb);
			}

			// Trims the value down to match the width of the cell.
			if (valueType == 1 || valueType == 33 || valueType == 25 || valueType == 17) {
				// Types 1, 33, 25 and 17 that were not drawn by drawNumber still pass through
				// fitNumberToWidth, which shortens only General-format numbers and may turn the
				// text into '#' characters.
				TextMeasurer measurer = PaintUtils.obtainMeasurer();
				measurer.setPaint(paint);
				PaintUtils.applyFont(paint, mergedFont, scale);
				temp = fitNumberToWidth(temp, measurer.measure(temp) + textOffset, format, width, measurer, valueType);
			}
			// The color is set last, from labelText's code when it is nonzero or from the font
			// color.
			setCellColor(paint, row, column, mergedFont, effectIndexOfFont);
			cellWidth = PaintUtils.drawText(canvas, paint, temp, mergedFont, scale, format.getPatternIndex(), textOffset,
					alignment, format.getIndent(), 0, left, top, width, height, isWrapMode, overflow, !cellValue.isSaved(),
					sheet.isRightToLeft());
		} else {
			cellWidth = 0.0F;
		}
		return cellWidth;
	}

	/**
	 * A 0 result, given when the conditional-format rules hide the value, makes drawRow neither
	 * queue the cell for overflow nor cache its picture.
	 */
	private float drawCellItems(Canvas canvas, Paint paint, CellValueAccessor cellValue, CellFormat format, int indent, int left,
			int top, int width, int height, boolean overflow, int row, int column, List validationRules) {
		// only the visible values are drawn, always allowing the overflow
		return !CellFormatRules.isVisible(validationRules) ? 0.0F
				: drawCellValue(canvas, paint, cellValue, format, indent, left, top, width, height, true, row, column);
	}

	/**
	 * Returns the width of the given column
	 */
	private static int getPosition(SheetViewport viewportModel, SmallElementPool pool, int index, int firstSmallElementIdx) {
		// Columns inside the pool use the width stored in the element's index field; others ask
		// the viewport. Example: with firstSmallElementIdx 10 and a pool of 5, column 12 reads
		// pool.elements[2].index, while column 9 or 15 calls columnWidth.
		int tempIndex = index - firstSmallElementIdx;
		return tempIndex >= 0 && tempIndex < pool.count ? ((SmallElement) pool.elements[tempIndex]).index
				: viewportModel.columnWidth(index, false);
	}

	/**
	 * Returns the index of the last character that still fits into the available width
	 */
	private static int countFittingChars(char[] chars, int available, TextMeasurer measurer) {
		// Subtracts each character's measured width from available in order, stops at the first
		// character that drives it to zero or below and returns the index before it. Example:
		// "1.5E+3" with 10-pixel characters and 35 available runs 25, 15, 5, -5, stops at index 3
		// and returns 2, so three characters fit; a first character that does not fit gives -1,
		// and if all fit the result is chars.length - 1.
		int index = 0;
		double step = 50.0;
		do {
			available = (int) (available - measurer.measure("" + chars[index]));
			if (available <= 0) {
				break;
			}
			if (step < 10.0) {
				step /= 10.0;
				if (available <= 0) {
					break;
				}
			}
			if (chars[index] == '.') {
				step /= 10.0;
			}
			index++;
		} while (index != chars.length);
		return index - 1;
	}

	/**
	 * Replaces a text which does not fit into the width by '#' characters
	 */
	private static String hashIfTooWide(int width, float textWidth, TextMeasurer measurer, String text) {
		// A too-wide or null text becomes as many '#' as fit: the count starts at one hash width
		// and adds a hash while the total stays below width. Example: width 25 with a 7-pixel '#'
		// goes 7, 14, 21 and stops at 28, giving "###"; a width no larger than one hash gives an
		// empty string.
		if (textWidth > width || text == null) {
			StringBuffer buffer = new StringBuffer();
			float hashWidth = measurer.measure("#");
			for (int used = (int) hashWidth; used < width; used = (int) (used + hashWidth)) {
				buffer.append('#');
			}
			text = buffer.toString();
		}
		return text;
	}

	/**
	 * Shortens a number in the general format so that it fits into the width of the cell
	 */
	private String fitNumberToWidth(String text, float textWidth, CellFormat format, int width, TextMeasurer measurer,
			int valueType) {
		// Only numbers in the general format are shortened. Any other format, and any exception
		// while parsing or indexing below, ends in hashIfTooWide with the unchanged text.
		// -1: no decimals rounding and no custom code for this format (General), as TextUtils2.roundByFormat reads it.
		if (((Book) document).cellXfs.getFormatIndex(format.width) == -1) {
			try {
				// Other value types, and numbers that already measure narrower than the cell, are
				// returned unchanged.
				if (valueType != 1 && valueType != 33 && valueType != 25 && valueType != 17 || measurer.measure(text) < width) {
					return text;
				}
				// toScientific adds an exponent to a plain integer and gives an existing exponent
				// an explicit sign, but leaves a text with a decimal point and no exponent
				// unchanged, so the decimal branch below still sees the original digits.
				String scientific = toScientific(text.toCharArray());
				char[] chars = scientific.toCharArray();
				int exponentIndex = scientific.indexOf("E");
				if (exponentIndex >= 0) {
					boolean negativeExponent;
					if (chars[exponentIndex + 1] == '-') {
						negativeExponent = true;
					} else {
						negativeExponent = false;
					}
					// The parse acts as a check: a mantissa that is not a number throws, and the
					// catch below ends in hashIfTooWide with the unchanged text.
					Double.parseDouble(scientific.substring(0, exponentIndex));
					// digits counts from the start of the whole scientific text, sign and decimal
					// point included.
					int digits = countFittingChars(chars, width, measurer);
					if (chars[0] == '-') {
						// When not even the first character fits, a negative exponent turns the
						// text into "-0" (or "0" in the non-negative branch) and any other text is
						// handed on as it is; hashIfTooWide then judges it against the original
						// width.
						if (digits <= 0) {
							if (negativeExponent) {
								scientific = "-0";
							}
							text = hashIfTooWide(width, textWidth, measurer, scientific);
							return text;
						}
						// With a single fitting character the mantissa is rounded by
						// roundDigits(…, 1) to a whole number before the exponent is appended
						// again.
						if (digits == 1) {
							scientific = roundDigits(scientific.substring(0, exponentIndex), digits)
									+ scientific.substring(exponentIndex, scientific.length());
							text = hashIfTooWide(width, textWidth, measurer, scientific);
							return text;
						}
					} else {
						if (digits <= 0) {
							if (negativeExponent) {
								scientific = "0";
							}
							text = hashIfTooWide(width, textWidth, measurer, scientific);
							return text;
						}
						if (digits == 1) {
							scientific = roundDigits(scientific.substring(0, exponentIndex), digits)
									+ scientific.substring(exponentIndex, scientific.length());
							text = hashIfTooWide(width, textWidth, measurer, scientific);
							return text;
						}
					}
					// Otherwise one character is given up and the mantissa rounded to that many
					// digits. Example: "1.2345E+4" with digits 4 (five characters fit) becomes
					// roundDigits("1.2345", 3) = "1.23", giving "1.23E+4".
					String mantissa = scientific.substring(0, exponentIndex);
					digits--;
					scientific = roundDigits(mantissa, digits) + scientific.substring(exponentIndex, scientific.length());
					text = hashIfTooWide(width, textWidth, measurer, scientific);
					return text;
				}
				// Decimal numbers without an exponent arrive here with the text toScientific left
				// unchanged.
				double value = Double.parseDouble(scientific);
				int digits = countFittingChars(chars, width, measurer);
				int pointIndex = scientific.indexOf(".");
				// When the fitting characters end before the decimal point the integer part alone
				// is too wide, so it is shown in scientific notation instead. Example: "123456.7"
				// with digits 3 has pointIndex 6.
				if (digits < pointIndex) {
					// the integer part does not fit, show it in the scientific notation
					String integerScientific = toScientific(scientific.substring(0, pointIndex).toCharArray());
					char[] integerChars = integerScientific.toCharArray();
					int integerExponent = integerScientific.indexOf("E");
					// The room for the integer mantissa is the measured width of that many leading
					// characters of the original text.
					int available = (int) measurer.measure(text.substring(0, integerExponent));
					Double.parseDouble(integerScientific.substring(0, integerExponent));
					int integerDigits = countFittingChars(integerChars, available, measurer);
					// A negative value keeps one digit fewer, leaving room for the minus sign.
					int rounded = value < 0.0 ? integerDigits - 1 : integerDigits;
					text = hashIfTooWide(width, textWidth, measurer, roundDigits(integerScientific.substring(0, integerExponent),
							rounded) + integerScientific.substring(integerExponent, integerScientific.length()));
					return text;
				}
				// fractionDigits is one more than the count of fraction characters that fit,
				// because roundDigits keeps digits - 1 decimals. Example: "123.456789" with digits
				// 5 (the six characters "123.45" fit) gives fractionDigits 3.
				int fractionDigits = digits - pointIndex + 1;
				// The fraction is rounded as "1." plus its digits so that leading zeros survive
				// and a carry appears in the first digit; integerPart is one less to cancel that
				// leading 1. Example: 123.456789 rounds "1.456789" to "1.46" and 1 + 122 gives
				// "123.46"; 0.996 rounds "1.996" to "2.0" and 2 + (0 - 1) gives "1.0".
				long integerPart = Long.parseLong(scientific.substring(0, pointIndex)) - 1L;
				pointIndex++;
				String fraction = roundDigits("1." + scientific.substring(pointIndex), fractionDigits);
				long carried = Integer.parseInt(fraction.substring(0, 1)) + integerPart;
				String result = carried + fraction.substring(1);
				// Long.parseLong("-0") gives 0, so a negative number with integer part 0 loses its
				// sign and gets it back here. Example: "-0.5" gives integerPart -1, carried 0 and
				// "0.5", then "-0.5".
				if (carried == 0L && value < 0.0) {
					result = "-" + result;
				}
				// The width is measured again so hashIfTooWide judges the shortened text rather
				// than the original.
				textWidth = measurer.measure(result);
				text = hashIfTooWide(width, textWidth, measurer, result);
				return text;
			} catch (Exception e) {}
		}
		text = hashIfTooWide(width, textWidth, measurer, text);
		return text;
	}

	/**
	 * Rounds the number to the given count of digits
	 */
	private static String roundDigits(String number, int digits) {
		// Rounds half up to digits - 1 decimal places by scaling with 10^(digits - 1). Example:
		// "1.2345" with digits 3 gives floor(123.45 + 0.5) = 123, then 1.23.
		String rounded = String.valueOf(Math.floor(Double.parseDouble(number) * Math.pow(10.0, digits - 1) + 0.5)
				* Math.pow(10.0, -(digits - 1)));
		char[] chars = rounded.toCharArray();
		int fractionLength = rounded.length() - (rounded.indexOf(".") + 1);
		int end = rounded.length() - fractionLength + digits;
		// The string of the double can carry floating-point noise; when it has more fraction
		// characters than digits it is cut to digits - 1 decimals, with a '9' in the first dropped
		// place carried upward. Example: "1.2299999999999998" with digits 3 becomes "1.23".
		if (fractionLength > digits) {
			char[] result = new char[end - 1];
			int carry;
			if (chars[end - 1] != '9') {
				carry = 0;
			} else {
				carry = 1;
			}
			// Walks leftward from the last kept character: a '9' under carry becomes '0' and
			// passes the carry on, the decimal point is copied while the carry steps over it, and
			// the first other digit is incremented, which ends the carry.
			for (int index = end - 2; index >= 0; index--) {
				if (carry == 1 && chars[index] == '9') {
					result[index] = '0';
				} else if (carry != 0 && (carry != 1 || chars[index] != '.')) {
					result[index] = (char) (chars[index] + 1);
					carry = 0;
				} else {
					result[index] = chars[index];
				}
			}
			rounded = new String(result);
		}
		return rounded;
	}

	/**
	 * Converts a number text to the scientific notation with an explicit exponent sign
	 */
	private static String toScientific(char[] chars) {
		String text = new String(chars);
		int exponentIndex = text.indexOf("E");
		// A plain integer gets a decimal point after its first digit and an exponent equal to the
		// count of digits after it. Example: "12345" becomes "1.2345E+4" and "-123" becomes
		// "-1.23E+2"; a text with a decimal point but no exponent is returned as it is.
		if (exponentIndex == -1) {
			if (text.indexOf(".") == -1) {
				if (chars[0] == '-') {
					text = text.substring(0, 2) + "." + text.substring(2) + "E+" + (text.length() - 2);
				} else {
					text = text.substring(0, 1) + "." + text.substring(1) + "E+" + (text.length() - 1);
				}
			}
		} else if (text.indexOf("E-") >= 0) {
			// An existing exponent is rebuilt with an explicit sign: "1.5E3" becomes "1.5E+3" and
			// "1.5E-3" stays "1.5E-3".
			String mantissa = text.substring(0, exponentIndex);
			exponentIndex += 2;
			text = mantissa + "E-" + text.substring(exponentIndex, text.length());
		} else {
			String mantissa = text.substring(0, exponentIndex);
			exponentIndex++;
			text = mantissa + "E+" + text.substring(exponentIndex, text.length());
		}
		return text;
	}

	/**
	 * Returns the style index of a cell, falling back to the row and column styles
	 */
	private final short getStyleIndex(Sheet sheetModel, CellRun row, OutlineRange columnInfo, CellValueAccessor cellValue) {
		// Rows without stored data take the column's style through getColumnWidth; real rows
		// resolve it from row, column and cell through resolveHeight.
		return row == defaultCell ? sheetModel.getColumnWidth(columnInfo)
				: sheetModel.resolveHeight(row, columnInfo, cellValue);
	}

	/**
	 * draw the comment marker to the argument x and y position.
	 */
	private void drawCommentMarker(Canvas canvas, int x, int y) {
		// Fills a right triangle with legs of 10 density-scaled pixels whose corner is at (x, y),
		// pointing left on left-to-right sheets and right on right-to-left sheets, where callers
		// pass x already mirrored.
		Path path = new Path();
		Paint paint = PaintFactory.createPaint();
		paint.setColor(-65536);
		paint.setStyle(Paint.Style.FILL);
		if (sheet.isRightToLeft()) {
			path.moveTo(x, y);
			path.lineTo(x + density * 10.0F, y);
			path.lineTo(x, y + density * 10.0F);
		} else {
			path.moveTo(x, y);
			path.lineTo(x - density * 10.0F, y);
			path.lineTo(x, y + density * 10.0F);
		}
		canvas.drawPath(path, paint);
	}

	/**
	 * check the comment existence and draw the comment marker.
	 */
	private void drawCommentMarkerAt(Canvas canvas, int row, int column, int x, int width, int y) {
		// Needs render to have set hasData and the sheet to have comments; the marker goes at the
		// cell's right edge, mirrored on right-to-left sheets.
		if (hasData && drawCount > 0 && sheet.getCommentManager().findComment(row, column) != null) {
			drawCommentMarker(canvas, sheet.isRightToLeft() ? viewWidth - (x + width) : x + width, y);
		}
	}

	/**
	 * Draws the Data Bar
	 */
	private final void drawDataBars(Canvas canvas, SheetViewport viewportModel, CellValueAccessor cellValue, int x, int y,
			int width, int height, List validationRules) {
		// Only numeric cells with a data bar rule (rule type 3) get a bar, and the first such rule
		// is used. Positions are computed left to right in cell space and mirrored once through
		// barX.
		if (validationRules != null && cellValue.isNumeric()) {
			// Gets the rule which determines Data Bars.
			int index = 0;
			ControlRecord controlRecord;
			while (true) {
				if (index >= validationRules.size()) {
					controlRecord = null;
					break;
				}
				SheetRule rule = (SheetRule) validationRules.get(index);
				if (rule.getType() == 3) {
					controlRecord = (ControlRecord) rule;
					break;
				}
				index++;
			}
			if (controlRecord != null) {
				// Gets information on the range and limits of the Data Bar.
				ChartSeriesSpan spanInfo = viewportModel.getChartView(controlRecord);
				Shader originalShader = fillPaint.getShader();
				int barX = sheet.isRightToLeft() ? viewWidth - (x + width) : x;
				double cellValueData = cellValue.getNumericValue();

				// Sets the effective area available for drawing the Data Bar.
				int cellContentOffsetX = barX + padding;
				int cellContentWidth = width - padding * 2;

				CellStyleInfo cellStyleInfo = new CellStyleInfo();
				boolean rtlDirection;
				// The bar grows from right to left when series.alignment is 2, or when it is 0 and
				// the container is right-to-left.
				if (spanInfo.series.alignment != 2 && (spanInfo.series.alignment != 0 || !spanInfo.container.isRightToLeft())) {
					rtlDirection = false;
				} else {
					rtlDirection = true;
				}

				boolean handled = false;
				// A negative start value gives a bar with an axis: verticalAlign 0 places the axis
				// in proportion to the range, 1 in the middle of the cell, and any other value
				// falls through to the bar from the edge.
				if (spanInfo.startValue < 0.0) {
					switch (spanInfo.series.verticalAlign) {
						case 0:
							cellStyleInfo.hasAxis = true;
							cellStyleInfo.axisColor = spanInfo.series.effectFormat;
							// x-coordinate of the axis line
							if (rtlDirection) {
								// Example: content width 100 and span 50 give 2 pixels per unit,
								// so a startValue of -10 puts the axis 20 pixels from the left of
								// the content, or from the right when the bar runs right to left.
								cellStyleInfo.axisX = (int) (cellContentOffsetX + cellContentWidth
										- Math.abs(spanInfo.startValue) * (cellContentWidth / spanInfo.span));
							} else {
								cellStyleInfo.axisX = (int) (cellContentOffsetX
										+ Math.abs(spanInfo.startValue) * (cellContentWidth / spanInfo.span));
							}
							// Non-negative values use the room on the positive side of the axis,
							// scaled against endValue, and negative ones the other side, scaled
							// against startValue; both are capped at that room. Example: axis at
							// 20 of 100 pixels, value 15 and endValue 40 give 15 / 40 * 80 = 30
							// pixels.
							if (cellValueData >= 0.0) {
								int maxWidth;
								if (rtlDirection) {
									maxWidth = cellStyleInfo.axisX - cellContentOffsetX;
								} else {
									maxWidth = cellContentWidth - (cellStyleInfo.axisX - cellContentOffsetX);
								}
								cellStyleInfo.barLength = (int) (cellValueData / spanInfo.endValue * maxWidth);
								if (cellStyleInfo.barLength > maxWidth) {
									cellStyleInfo.barLength = maxWidth;
								}
							} else {
								int maxWidth;
								if (rtlDirection) {
									maxWidth = cellContentWidth - (cellStyleInfo.axisX - cellContentOffsetX);
								} else {
									maxWidth = cellStyleInfo.axisX - cellContentOffsetX;
								}
								cellStyleInfo.barLength = (int) (Math.abs(cellValueData) / Math.abs(spanInfo.startValue) * maxWidth);
								if (cellStyleInfo.barLength > maxWidth) {
									cellStyleInfo.barLength = maxWidth;
								}
							}
							// The bar extends toward smaller x for negative values, or for
							// non-negative ones when running right to left; with series.enabled
							// set it starts one pixel away from the axis.
							if (rtlDirection ? cellValueData >= 0.0 : cellValueData < 0.0) {
								cellStyleInfo.barStart = spanInfo.series.enabled /* border */ ? cellStyleInfo.axisX - 1 : cellStyleInfo.axisX;
								cellStyleInfo.barEnd = cellStyleInfo.axisX - cellStyleInfo.barLength;
							} else {
								cellStyleInfo.barStart = spanInfo.series.enabled /* border */ ? cellStyleInfo.axisX + 1 : cellStyleInfo.axisX;
								cellStyleInfo.barEnd = cellStyleInfo.axisX + cellStyleInfo.barLength;
							}
							handled = true;
							break;
						case 1: {
							// the axis is in the middle of the cell
							int maxWidthCell = cellContentWidth / 2;
							// Both signs share half the content width, scaled against the larger
							// of |startValue| and endValue and rounded. Example: width 100 gives
							// 50 per side, and -30 with startValue -60 and endValue 40 gives 30 /
							// 60 * 50 + 0.5 = 25.5, so 25 pixels.
							cellStyleInfo.hasAxis = true;
							cellStyleInfo.axisColor = spanInfo.series.effectFormat;
							cellStyleInfo.axisX = cellContentOffsetX + maxWidthCell;
							if (cellValueData >= 0.0) {
								cellStyleInfo.barLength = (int) (cellValueData
										/ Math.max(Math.abs(spanInfo.startValue), spanInfo.endValue) * maxWidthCell + 0.5);
							} else {
								cellStyleInfo.barLength = (int) (Math.abs(cellValueData)
										/ Math.max(Math.abs(spanInfo.startValue), spanInfo.endValue) * maxWidthCell + 0.5);
							}
							if (cellStyleInfo.barLength > maxWidthCell) {
								cellStyleInfo.barLength = maxWidthCell;
							}
							if (rtlDirection ? cellValueData >= 0.0 : cellValueData < 0.0) {
								cellStyleInfo.barStart = spanInfo.series.enabled /* border */ ? cellStyleInfo.axisX - 1 : cellStyleInfo.axisX;
								cellStyleInfo.barEnd = cellStyleInfo.axisX - cellStyleInfo.barLength;
							} else {
								cellStyleInfo.barStart = spanInfo.series.enabled /* border */ ? cellStyleInfo.axisX + 1 : cellStyleInfo.axisX;
								cellStyleInfo.barEnd = cellStyleInfo.axisX + cellStyleInfo.barLength;
							}
							handled = true;
							break;
						}
						default:
							break;
					}
				}

				// without an axis the bar grows from the edge of the cell
				if (!handled) {
					cellStyleInfo.hasAxis = false;
					// Values at or below startValue get no bar, values at or above endValue the
					// full content width, others their share of span. Example: value 25,
					// startValue 0, span 100 and content width 80 give 20 pixels.
					if (cellValueData <= spanInfo.startValue) {
						cellStyleInfo.barLength = 0;
					} else if (cellValueData >= spanInfo.endValue) {
						cellStyleInfo.barLength = cellContentWidth;
					} else {
						cellStyleInfo.barLength = (int) ((cellValueData - spanInfo.startValue) / spanInfo.span * cellContentWidth);
					}
					if (rtlDirection) {
						cellStyleInfo.barStart = cellContentOffsetX + cellContentWidth;
						cellStyleInfo.barEnd = cellStyleInfo.barStart - cellStyleInfo.barLength;
					} else {
						cellStyleInfo.barStart = cellContentOffsetX;
						cellStyleInfo.barEnd = cellStyleInfo.barLength + cellContentOffsetX;
					}
				}

				// Non-negative values use the fill and line colors; negative values use them only
				// when keepAspect or printable are set, and textFormat or shadowFormat otherwise.
				if (cellValueData >= 0.0) {
					cellStyleInfo.fillColor = spanInfo.series.fillFormat;
					cellStyleInfo.borderColor = spanInfo.series.lineFormat;
				} else {
					// For negative values.
					if (spanInfo.series.keepAspect) {
						cellStyleInfo.fillColor = spanInfo.series.fillFormat;
					} else {
						cellStyleInfo.fillColor = spanInfo.series.textFormat;
					}
					if (spanInfo.series.printable) {
						cellStyleInfo.borderColor = spanInfo.series.lineFormat;
					} else {
						cellStyleInfo.borderColor = spanInfo.series.shadowFormat;
					}
				}
				cellStyleInfo.hasBorder = spanInfo.series.enabled /* border */;
				cellStyleInfo.gradient = spanInfo.series.showAll;

				// The bar is inset by padding at top and bottom, plus one more pixel at the top.
				int cellRowOffsetY = padding + y + 1;
				int cellEffectiveBottom = y + height - padding;
				if (cellStyleInfo.barLength > 0) {
					// The gradient shader is set only for canvases that draw directly; on other
					// canvases the bar is painted into a temporary bitmap with its own gradient,
					// which is skipped for a zero-length bar.
					if (cellStyleInfo.gradient && CanvasRegistry.canDrawDirectly(canvas)) {
						LinearGradient gradient = new LinearGradient(cellStyleInfo.barStart, cellRowOffsetY,
								cellStyleInfo.barEnd, cellRowOffsetY, cellStyleInfo.fillColor.resolve(document), -1,
								Shader.TileMode.REPEAT);
						fillPaint.setShader(gradient);
					}
					if (CanvasRegistry.canDrawDirectly(canvas)) {
						fillPaint.setStyle(Paint.Style.FILL);
						fillPaint.setColor(cellStyleInfo.fillColor.resolve(document));
						canvas.drawRect(cellStyleInfo.barStart, cellRowOffsetY, cellStyleInfo.barEnd, cellEffectiveBottom,
								fillPaint);
					} else if (cellStyleInfo.barEnd != cellStyleInfo.barStart) {
						// the bar is drawn through a bitmap
						int barLeft = Math.min(cellStyleInfo.barStart, cellStyleInfo.barEnd);
						// The bitmap covers only the bar, so the gradient coordinates are shifted
						// by barLeft and the bitmap is translated back into place.
						int barWidth = Math.abs(cellStyleInfo.barEnd - cellStyleInfo.barStart);
						Bitmap temp = Bitmap.createBitmap(barWidth,
								cellEffectiveBottom - cellRowOffsetY, Bitmap.Config.ARGB_8888);
						Canvas tempCanvas = new Canvas(temp);
						Paint tempPaint = PaintFactory.createPaint();
						tempPaint.setShader(new LinearGradient(cellStyleInfo.barStart - barLeft, 0.0F, cellStyleInfo.barEnd - barLeft,
								cellEffectiveBottom - cellRowOffsetY, cellStyleInfo.fillColor.resolve(document), -1,
								Shader.TileMode.REPEAT));
						tempPaint.setStyle(Paint.Style.FILL);
						tempPaint.setColor(cellStyleInfo.fillColor.resolve(document));
						tempCanvas.drawRect(0.0F, 0.0F, barWidth,
								cellEffectiveBottom - cellRowOffsetY, tempPaint);
						Matrix m = new Matrix();
						m.setTranslate(barLeft, cellRowOffsetY);
						canvas.drawBitmap(temp, m, fillPaint);
					}

					// Draws the border line if applicable.
					if (cellStyleInfo.hasBorder && cellStyleInfo.borderColor != null) {
						fillPaint.setShader(originalShader);
						fillPaint.setStyle(Paint.Style.STROKE);
						fillPaint.setColor(cellStyleInfo.borderColor.resolve(document));
						fillPaint.setStrokeWidth(strokeWidth);
						// The stroke rectangle is inset by half the stroke width so the border
						// lies inside the bar; integer division gives 1 for a stroke of 3.
						float dzStrokeWidth = strokeWidth / 2;
						canvas.drawRect(cellStyleInfo.barStart + dzStrokeWidth, cellRowOffsetY + dzStrokeWidth,
								cellStyleInfo.barEnd - dzStrokeWidth, cellEffectiveBottom - dzStrokeWidth, fillPaint);
					}
				}

				// Draws the axis line.
				if (cellStyleInfo.hasAxis) {
					// The axis is drawn first as a solid line in color -1 and then dashed in the
					// axis color on top; the path effect is cleared afterwards because fillPaint
					// is shared.
					fillPaint.setStrokeWidth(strokeWidth);
					fillPaint.setColor(-1);
					canvas.drawLine(cellStyleInfo.axisX, y, cellStyleInfo.axisX, y + height, fillPaint);
					fillPaint.setColor(cellStyleInfo.axisColor.resolve(document));
					DashPathEffect toDraw = new DashPathEffect(new float[]{5.0F, 5.0F}, 0.0F);
					fillPaint.setPathEffect(toDraw);
					canvas.drawLine(cellStyleInfo.axisX, y, cellStyleInfo.axisX, y + height, fillPaint);
					fillPaint.setPathEffect(null);
				}

				// restore the original shader
				fillPaint.setShader(originalShader);
			}
			return;
		}
	}

	/**
	 * Draws a Row from the Left to the Right hand side, including the text overflowing
	 * into the neighbouring empty cells.
	 */
	private void drawRow(Canvas canvas, SheetDisplay display, int baseX, int offsetY, LargeElement rowElement,
			SmallElementPool pool) {
		// rowElement.index is the row height and rowElement.offset the row number; zero-height
		// rows draw nothing. The method widens the column range for text overflowing in from
		// outside the view, draws each cell while queueing overflowing texts, then lays out and
		// draws the queued texts over their neighbours.
		int height = rowElement.index;
		if (height > 0) {
			Book book = document;
			CVSheet oSheet = display.chartDoc;
			CellFormatState styleTable = display.styleTable;
			Paint fill = fillPaint;
			Row defCell = oSheet.getRowAt(rowElement.offset);
			SheetViewport viewportModel = display.listener;
			if (defCell == null) {
				defCell = defaultCell;
			}
			CellFormatRules rules = oSheet.getFormatRules();
			AxisSizeTable columnInfos = oSheet.getSheetModel();
			CellFormatTable formats = book.styles;
			Paint basePaint = textPaint;
			Paint paint = cellPaint;
			// firstColumn comes from display.scale and lastColumn from the current element of the
			// column pool.
			int firstColumn = display.scale;
			int lastColumn = ((SmallElement) pool.getCurrent()).offset;
			int row = rowElement.offset;
			// Recorded pictures of this row, keyed by column; null until one is cached.
			SparseArray rowPictures = (SparseArray) pictureCache.get(row);
			int startColumn;
			int endColumn;
			// Only rows with stored cells can hold a text spilling in from outside, so the
			// placeholder row draws just the visible columns.
			if (defCell != defaultCell) {
				// a text left of the visible area may overflow into it
				if (CalcUtil.isNoFormatIndex(defCell.getCell(firstColumn)) && firstColumn > defCell.getFirstIndex()) {
					// The scan to the left stops at the first non-empty cell or at the row's first
					// column.
					short rowFirstColumn = defCell.getFirstIndex();
					startColumn = firstColumn;
					CellValueAccessor cellValue;
					do {
						startColumn--;
						cellValue = defCell.getCell(startColumn);
					} while (CalcUtil.isNoFormatIndex(cellValue) && startColumn > rowFirstColumn);
					CellFormat format = (CellFormat) formats.get(getStyleIndex(oSheet, defCell,
							columnInfos.getRange(startColumn), cellValue));
					boolean spills;
					// The found cell spills right into view unless it is merged: always for
					// alignment 268435456, and for alignment 0 or one with a bit of 0x1800000 when
					// isSaved is true and shrink-to-fit is off.
					if (!format.isMerged()) {
						int alignment = format.getExtendedFlags();
						if (alignment == 268435456) {
							spills = true;
						} else if (!cellValue.isSaved() || format.isShrinkToFit()) {
							spills = false;
						} else if (alignment == 0 || (0x1800000 & alignment) != 0) {
							spills = true;
						} else {
							spills = false;
						}
					} else {
						spills = false;
					}
					if (spills) {
						// baseX moves left by the widths of the skipped columns, so the drawing
						// loop starts with the found cell at its true position off screen.
						// Example: two columns of 64 pixels move baseX back by 128.
						int hiddenWidth = 0;
						for (int column = firstColumn - 1; column >= startColumn; column--) {
							hiddenWidth += getPosition(viewportModel, pool, column, firstColumn);
						}
						baseX -= hiddenWidth;
					} else {
						startColumn = firstColumn;
					}
				} else {
					startColumn = firstColumn;
				}
				// a text right of the visible area may overflow into it
				if (CalcUtil.isNoFormatIndex(defCell.getCell(lastColumn - 1)) && !mergeDisabled) {
					// The scan to the right starts after the last visible column and stops at the
					// first non-empty cell or at the row's last column; here the mask 0x3000000
					// decides, so alignment 0 does not spill left into view.
					int column = lastColumn - 1;
					short rowLastColumn = defCell.getLastIndex();
					CellValueAccessor cellValue;
					do {
						column++;
						cellValue = defCell.getCell(column);
					} while (CalcUtil.isNoFormatIndex(cellValue) && column < rowLastColumn);
					CellFormat format = (CellFormat) formats.get(getStyleIndex(oSheet, defCell,
							columnInfos.getRange(column), cellValue));
					boolean spills;
					if (!format.isMerged()) {
						int alignment = format.getExtendedFlags();
						if (alignment == 268435456) {
							spills = true;
						} else if (!cellValue.isSaved() || format.isShrinkToFit()) {
							spills = false;
						} else if ((0x3000000 & alignment) != 0) {
							spills = true;
						} else {
							spills = false;
						}
					} else {
						spills = false;
					}
					if (spills) {
						// endColumn is one past the found cell; columns outside the view get their
						// widths through getPosition like any other.
						endColumn = column + 1;
					} else {
						endColumn = lastColumn;
					}
				} else {
					endColumn = lastColumn;
				}
			} else {
				endColumn = lastColumn;
				startColumn = firstColumn;
			}

			// pendingItems is shared across rows and cleared here, so it holds only this row's
			// overflowing texts.
			AbstractList pending = pendingItems;
			pending.clear();
			RectF pictureRect = dstRect;
			int column = startColumn;
			while (column <= endColumn) {
				// Columns are visited from startColumn through endColumn, advancing baseX by each
				// width; zero-width columns draw nothing and move nothing.
				int width = getPosition(viewportModel, pool, column, firstColumn);
				drawCell: {
					if (width != 0) {
						CellValueAccessor cellValue = defCell.getCell(column);
						boolean empty = CalcUtil.isNoFormatIndex(cellValue);
						boolean visible;
						// Columns inside the view get backgrounds, conditional formats and
						// borders; columns outside only contribute text that overflows into view.
						if (column <= lastColumn && column >= firstColumn) {
							visible = true;
						} else {
							visible = false;
						}
						OutlineRange columnInfo;
						if (visible) {
							columnInfo = visibleColumns[column - firstColumn];
						} else {
							columnInfo = columnInfos.getRange(column);
						}
						List validationRules = rules.getRecords(book, oSheet.indexInBook(), rowElement.offset, column);
						int cellX;
						if (oSheet.isRightToLeft()) {
							cellX = viewWidth - (baseX + width);
						} else {
							cellX = baseX;
						}
						CellFormat format;
						if (visible) {
							short styleIndex = getStyleIndex(oSheet, defCell, columnInfo, cellValue);
							// Conditional formats (CellFormatRules.applyFormat) give the index of a
							// registered copy of the cell format with their dxf parts applied.
							int appliedIndex = validationRules != null
									? rules.applyFormat(book, oSheet.indexInBook(), rowElement.offset, column, styleIndex)
									: styleIndex;
							format = (CellFormat) formats.get(appliedIndex);
							// Merged cells are left to drawMergedCells, which runs after all rows.
							if (format.isMerged()) {
								break drawCell;
							}
							// The background is drawn at the mirrored cellX, while drawDataBars
							// and drawIconSet take baseX and mirror it themselves.
							boolean filled = drawCellBackground(canvas, viewportModel, fill, format, styleTable, cellValue, cellX,
									offsetY, width, height, validationRules);
							drawDataBars(canvas, viewportModel, cellValue, baseX, offsetY, width, height, validationRules);
							// Without a conditional format the borders go into the grid through
							// applyStyle. With one, a filled cell without a top or left border
							// gets override style -1, which drawBorderLine skips, so the gridline
							// at that edge disappears; a real border replaces an unset (-2) or
							// weaker override.
							if (styleIndex == appliedIndex) {
								borderGrid.applyStyle(rowElement.offset, column, format, filled);
							} else {
								CellAttributeGrid grid = borderGrid;
								int rowIndex = rowElement.offset;
								if (grid.contains(rowIndex, column)) {
									int localRow = rowIndex - grid.startRow;
									int localColumn = column - grid.startCol;
									byte topBorder = format.topBorder;
									if (filled && topBorder == 0 && (grid.getEffectiveTop(localRow, localColumn) == 0
											|| grid.getEffectiveTop(localRow, localColumn) == -1)) {
										grid.setOverride(localRow, localColumn, (byte) -1, (byte) 57);
									} else if (topBorder != 0 && (grid.getOverrideValue(localRow, localColumn) == -2
											|| outranks(topBorder, grid.getOverrideValue(localRow, localColumn)))) {
										grid.setOverride(localRow, localColumn, topBorder, format.topColor);
									}
									byte leftBorder = format.leftBorder;
									if (filled && leftBorder == 0 && (grid.getEffectiveLeft(localRow, localColumn) == 0
											|| grid.getEffectiveLeft(localRow, localColumn) == -1)) {
										grid.setPending(localRow, localColumn, (byte) -1, (byte) 57);
									} else if (leftBorder != 0 && (grid.getPendingValue(localRow, localColumn) == -2
											|| outranks(leftBorder, grid.getPendingValue(localRow, localColumn)))) {
										grid.setPending(localRow, localColumn, leftBorder, format.leftColor);
									}
									byte bottomBorder = format.bottomBorder;
									// Bottom and right borders are stored on the neighbouring
									// slot, the top of the next row or the left of the next
									// column, when nonzero and different from what the grid holds.
									if ((bottomBorder != grid.topBorderStyles[localRow + 1][localColumn]
											|| format.bottomColor != grid.topBorderColors[localRow + 1][localColumn])
											&& bottomBorder != 0) {
										grid.setOverride(localRow + 1, localColumn, bottomBorder, format.bottomColor);
									}
									byte rightBorder = format.rightBorder;
									if ((rightBorder != grid.leftBorderStyles[localRow][localColumn + 1]
											|| format.rightColor != grid.leftBorderColors[localRow][localColumn + 1])
											&& rightBorder != 0) {
										localColumn++;
										grid.setPending(localRow, localColumn, rightBorder, format.rightColor);
									}
								}
							}
						} else {
							// Empty cells outside the view have nothing that could overflow into
							// it.
							if (empty) {
								break drawCell;
							}
							format = CalcUtil.getCellFormatFromTable(cellValue, oSheet, defCell, columnInfo, column, rowElement.offset,
									display, formats);
						}

						float textWidth;
						if (empty) {
							textWidth = 0.0F;
						} else {
							// The cell is clipped to its own rectangle; any overflow is drawn by
							// the pass after the row.
							int save = canvas.save(2);
							canvas.clipRect(cellX, offsetY, cellX + width, offsetY + height);
							// The icon width is passed on as the indent, so numbers are fitted
							// beside the icon.
							int iconWidth = (int) drawIconSet(canvas, viewportModel, cellValue, baseX, offsetY, width, height,
									validationRules);
							// When not printing and caching is on, the text is recorded into a
							// CellPicture at the cell's size and then drawn into the cell
							// rectangle.
							if (!printing && cachePictures) {
								CellPicture picture;
								if (rowPictures != null) {
									picture = (CellPicture) rowPictures.get(column);
								} else {
									picture = null;
								}
								if (picture == null) {
									picture = new CellPicture((byte) 0);
									Canvas recordingCanvas = picture.beginRecording(width, height);
									paint.set(basePaint);
									textWidth = drawCellItems(recordingCanvas, paint, cellValue, format, iconWidth, 0, 0, width,
											height, true, rowElement.offset, column, validationRules);
									picture.endRecording();
									// Only texts that fit (positive width) are stored here; for an
									// overflowing text the overflow pass stores an
									// OverflowCellPicture in the same slot.
									if (textWidth > 0.0F) {
										if (rowPictures == null) {
											rowPictures = new SparseArray();
											pictureCache.put(rowElement.offset, rowPictures);
										}
										rowPictures.put(column, picture);
									}
								} else if (!picture.isOverflow()) {
									// A cached overflow picture does not give the text width, so
									// the text is measured and the width negated to queue the cell
									// again.
									textWidth = picture.getWidth();
								} else {
									textWidth = -PaintUtils.measureText(cellValue.getText(book), oSheet.getFormat(format),
											scale, paint, iconWidth);
								}
								if (textWidth > 0.0F) {
									pictureRect.set(cellX, offsetY, cellX + width, offsetY + height);
									canvas.drawPicture(picture, pictureRect);
								}
							} else {
								paint.set(basePaint);
								textWidth = drawCellItems(canvas, paint, cellValue, format, iconWidth, cellX, offsetY, width,
										height, true, rowElement.offset, column, validationRules);
							}
							canvas.restoreToCount(save);
						}

						// remembers the overflowing text to draw it after the row
						if (textWidth < 0.0F) {
							// The item keeps the cell, its format, x and measured text width;
							// rtlText records whether the first character is right-to-left, which
							// picks the spill direction for alignment 0.
							OverflowText item = new OverflowText((byte) 0);
							item.row = rowElement.offset;
							item.column = column;
							item.cell = cellValue;
							item.format = format;
							item.firstColumn = column;
							item.x = baseX;
							item.textWidth = -textWidth;
							item.rtlText = isRtlChar(cellValue.getText(book).charAt(0));
							// With alignment 268435456 the item takes over the following cells
							// that are empty and share that alignment: their backgrounds, data
							// bars, borders and comment markers are drawn here and their widths
							// added to width.
							if (format.getExtendedFlags() == 268435456) {
								int nextX = baseX + width;
								while (true) {
									drawCommentMarkerAt(canvas, rowElement.offset, column, baseX, width, offsetY);
									column++;
									CellValueAccessor nextValue = defCell.getCell(column);
									CellFormat nextFormat = CalcUtil.getCellFormatFromTable(nextValue, oSheet, defCell, columnInfo, column,
											rowElement.offset, display, formats);
									if (nextFormat.getExtendedFlags() != 268435456
											|| !CalcUtil.isNoFormatIndex(nextValue)) {
										break;
									}
									int nextWidth = getPosition(viewportModel, pool, column, firstColumn);
									boolean nextFilled = drawCellBackground(canvas, viewportModel, fill, nextFormat, styleTable,
											nextValue, nextX, offsetY, nextWidth, height, validationRules);
									drawDataBars(canvas, viewportModel, nextValue, nextX, offsetY, nextWidth, height,
											validationRules);
									borderGrid.applyStyle(rowElement.offset, column, nextFormat, nextFilled);
									drawCommentMarkerAt(canvas, rowElement.offset, column, nextX, nextWidth, offsetY);
									nextX += nextWidth;
									width += nextWidth;
								}
								// column steps back to the last cell taken over, so the loop's
								// column++ resumes at the cell that ended the run and baseX +=
								// width skips the whole run.
								column--;
							}
							item.lastColumn = column;
							item.width = width;
							item.rules = validationRules;
							pending.add(item);
						}
						// The marker uses the possibly widened width, so it sits at the right edge
						// of the run.
						drawCommentMarkerAt(canvas, rowElement.offset, column, baseX, width, offsetY);
					}
				}
				column++;
				baseX += width;
			}

			// Queued texts are drawn after the whole row so they paint over the neighbours'
			// backgrounds; only rows with stored cells reach this pass.
			if (defCell != defaultCell && !pending.isEmpty()) {
				Paint baseTextPaint = textPaint;
				Paint gridLinePaint = gridPaint;
				CVSheet currentSheet = this.sheet;
				AxisSizeTable sheetColumns = currentSheet.getSheetModel();
				int visibleFirst = display.scale;
				// visibleLast is the first visible column plus columnSpan.
				int visibleLast = visibleFirst + columnSpan;
				RectF overflowRect = dstRect;
				// Items are processed from the one before the first item starting at or after
				// visibleFirst to the one after the last item starting at or before visibleLast;
				// with no item starting at or after visibleFirst, first stays -1 and only the last
				// item is processed.
				int first = -1;
				int last = pending.size() - 1;
				for (int index = 0; index <= last; index++) {
					if (((OverflowText) pending.get(index)).firstColumn >= visibleFirst) {
						first = Math.max(0, index - 1);
						break;
					}
				}
				for (int index = last; index >= 0; index--) {
					if (((OverflowText) pending.get(index)).firstColumn <= visibleLast) {
						last = Math.min(last, index + 1);
						break;
					}
				}
				int clipTop = offsetY + 1;
				int clipBottom = offsetY + height;
				for (int index = first < 0 ? last : first; index <= last; index++) {
					OverflowText item = (OverflowText) pending.get(index);
					if (CellFormatRules.isVisible(item.rules)) {
						int itemX = item.x;
						// The spill layout is computed while clipX or clipWidth is still -1 and
						// stored on the item.
						if (item.clipX == -1 || item.clipWidth == -1) {
							// computes the area the text spreads over
							boolean rightToLeft = currentSheet.isRightToLeft();
							CellFormat itemFormat = item.format;
							int itemWidth = item.width;
							int alignment = itemFormat.getExtendedFlags();
							float textWidth = item.textWidth;
							itemFormat.getIndent();
							// overflowWidth is how far the text reaches beyond the item's own
							// width; alignments 16777216 and 268435456 spread it to both sides and
							// halve it.
							int overflowWidth = (int) PaintUtils.overflowWidth(textWidth, itemWidth, alignment,
									itemFormat.getPatternIndex(), textOffset, scale);
							boolean spillLeft = false;
							boolean spillRight = false;
							// Alignment 0 spills left when exactly one of text and sheet is
							// right-to-left, right otherwise; 8388608 spills right and 33554432
							// left, both swapped on right-to-left sheets.
							switch (alignment) {
								case 0:
									if (item.rtlText) {
										if (rightToLeft) {
											spillRight = true;
											break;
										}
										spillLeft = true;
										break;
									}
									if (rightToLeft) {
										spillLeft = true;
										break;
									}
									spillRight = true;
									break;
								case 8388608:
									if (rightToLeft) {
										spillLeft = true;
										break;
									}
									spillRight = true;
									break;
								case 16777216:
								case 268435456:
									if (overflowWidth > 0) {
										spillRight = true;
										overflowWidth >>= 1;
										spillLeft = true;
									}
									break;
								case 33554432:
									if (rightToLeft) {
										spillRight = true;
										break;
									}
									spillLeft = true;
									break;
								default:
									break;
							}
							int firstItemColumn = item.firstColumn;
							int lastItemColumn = item.lastColumn;
							// gridLines collects x positions, inside the item and across empty
							// neighbours, where gridlines are later covered.
							ArrayList gridLines = new ArrayList<>();
							SheetViewport itemViewport = display.listener;
							SmallElementPool columns = display.smallElements;
							// lineX walks the right edges of the item's own columns from
							// firstColumn onward.
							int lineX = itemX + getPosition(itemViewport, columns, firstItemColumn, visibleFirst);
							int scanColumn = firstItemColumn + 1;
							CellFormat previousFormat = itemFormat;
							while (true) {
								CellFormat scanFormat = CalcUtil.getCellFormat(defCell.getCell(scanColumn), this.sheet,
										defCell, sheetColumns, scanColumn);
								// Inner columns of the item's span have their borders cleared in
								// the grid, the last and first columns are cleared partly, and the
								// first column past the span triggers the layout of both sides and
								// ends the scan.
								if (scanColumn < lastItemColumn) {
									borderGrid.clearBorders(item.row, scanColumn, true, true);
								} else {
									if (scanColumn != lastItemColumn) {
										int drawX;
										int clipX;
										int clipWidth;
										int drawWidth;
										leftScan: {
											// The left scan steps through columns until the spill
											// width is covered, a merged cell is met or column 0
											// is passed; columns with hasColumnFlag set are
											// stepped over without adding width.
											if (spillLeft) {
												int leftColumn = firstItemColumn - 1;
												CellFormat rightFormat = itemFormat;
												boolean emptyRun = true;
												int emptyWidth = 0;
												int spillWidth = 0;
												while (leftColumn >= 0) {
													CellFormat leftFormat;
													if (!this.sheet.hasColumnFlag(leftColumn)) {
														CellValueAccessor leftValue = defCell.getCell(leftColumn);
														// emptyRun turns false at the first non-empty cell;
														// the text is still laid out over that cell, but the
														// clip stops at the end of the empty run.
														if (emptyRun && !CalcUtil.isNoFormatIndex(leftValue)) {
															emptyRun = false;
														}
														leftFormat = CalcUtil.getCellFormat(leftValue, this.sheet, defCell,
																sheetColumns, leftColumn);
														if (leftFormat.isMerged()) {
															break;
														}
														// A gridline is covered only between two cells
														// neither of which has a nonzero extraB, which
														// drawCellBackground draws as a pattern.
														if (emptyRun && rightFormat.extraB == 0 && leftFormat.extraB == 0) {
															gridLines.add(Integer.valueOf(itemX - spillWidth));
														}
														if (emptyRun && leftColumn + 1 < firstItemColumn) {
															borderGrid.clearBorders(item.row, leftColumn + 1, true, true);
														}
														int columnWidth = getPosition(itemViewport, columns, leftColumn, visibleFirst);
														spillWidth += columnWidth;
														if (emptyRun) {
															emptyWidth += columnWidth;
														}
														if (spillWidth >= overflowWidth) {
															break;
														}
													} else {
														leftFormat = rightFormat;
													}
													leftColumn--;
													rightFormat = leftFormat;
												}
												// drawX and drawWidth take the full spill, while
												// clipX and clipWidth take only the empty part.
												// Example: overflowWidth 30 with an empty 20-pixel
												// column and then a non-empty 20-pixel one gives
												// spillWidth 40 and emptyWidth 20, so the text is
												// laid out 40 pixels further left but clipped 20
												// pixels left.
												if (spillWidth > 0) {
													drawX = itemX - spillWidth;
													drawWidth = itemWidth + spillWidth;
													clipX = itemX - emptyWidth;
													clipWidth = itemWidth + emptyWidth;
													if (emptyWidth > 0) {
														borderGrid.clearBorders(item.row, item.firstColumn, true, false);
													}
													if (emptyRun && leftColumn + 1 < firstItemColumn) {
														CellAttributeGrid grid = borderGrid;
														int itemRow = item.row;
														leftColumn++;
														grid.clearBorders(itemRow, leftColumn, false, true);
													}
													break leftScan;
												}
											}
											drawWidth = itemWidth;
											drawX = itemX;
											clipWidth = itemWidth;
											clipX = itemX;
										}
										// The right scan mirrors the left one up to the sheet's
										// maximum column and widens drawWidth and clipWidth only;
										// itemFormat takes each scanned format, so the extraB
										// check compares neighbouring cells.
										if (spillRight) {
											int rightEdge = itemWidth + itemX;
											short maxColumn = this.sheet.getMaxColumn();
											int rightColumn = lastItemColumn + 1;
											boolean emptyRun = true;
											int emptyWidth = 0;
											int spillWidth = 0;
											while (rightColumn < maxColumn) {
												CellFormat rightFormat;
												if (!this.sheet.hasColumnFlag(rightColumn)) {
													CellValueAccessor rightValue = defCell.getCell(rightColumn);
													if (emptyRun && !CalcUtil.isNoFormatIndex(rightValue)) {
														emptyRun = false;
													}
													rightFormat = CalcUtil.getCellFormat(rightValue, this.sheet, defCell,
															sheetColumns, rightColumn);
													if (rightFormat.isMerged()) {
														break;
													}
													if (emptyRun && itemFormat.extraB == 0 && rightFormat.extraB == 0) {
														gridLines.add(Integer.valueOf(rightEdge + spillWidth));
													}
													if (emptyRun && rightColumn - 1 > lastItemColumn) {
														borderGrid.clearBorders(item.row, rightColumn - 1, true, true);
													}
													int columnWidth = getPosition(itemViewport, columns, rightColumn, visibleFirst);
													spillWidth += columnWidth;
													if (emptyRun) {
														emptyWidth += columnWidth;
													}
													if (spillWidth >= overflowWidth) {
														break;
													}
												} else {
													rightFormat = itemFormat;
												}
												rightColumn++;
												itemFormat = rightFormat;
											}
											if (spillWidth > 0) {
												drawWidth = spillWidth + drawWidth;
												clipWidth += emptyWidth;
												if (emptyRun && rightColumn - 1 > lastItemColumn) {
													borderGrid.clearBorders(item.row, rightColumn - 1, true, false);
												}
												if (emptyWidth > 0) {
													borderGrid.clearBorders(item.row, item.firstColumn, false, true);
												}
											}
										}
										// The positions are copied into an int array and stored on
										// the item with the clip and draw extents.
										int[] positions = new int[gridLines.size()];
										for (int lineIndex = positions.length - 1; lineIndex >= 0; lineIndex--) {
											positions[lineIndex] = (Integer) gridLines.get(lineIndex);
										}
										item.gridLines = positions;
										item.clipX = clipX;
										item.clipWidth = clipWidth;
										item.drawX = drawX;
										item.drawWidth = drawWidth;
										break;
									}
									borderGrid.clearBorders(item.row, scanColumn, true, false);
									borderGrid.clearBorders(item.row, item.firstColumn, false, true);
								}
								// Inside the span, the edge between two cells without extraB is
								// recorded for covering.
								if (previousFormat.extraB == 0 && scanFormat.extraB == 0) {
									gridLines.add(Integer.valueOf(lineX));
								}
								lineX = getPosition(itemViewport, columns, scanColumn, visibleFirst) + lineX;
								scanColumn++;
								previousFormat = scanFormat;
							}
						}
						// The recorded positions are painted with gridPaint, which render sets to
						// the background color, so they cover the gridlines beneath the text; this
						// happens only on left-to-right sheets.
						if (item.gridLines != null) {
							int[] positions = item.gridLines;
							for (int lineIndex = positions.length - 1; lineIndex >= 0; lineIndex--) {
								int lineX = positions[lineIndex];
								if (!currentSheet.isRightToLeft()) {
									canvas.drawLine(lineX, clipTop, lineX, clipBottom, gridLinePaint);
								}
							}
						}
						paint.set(baseTextPaint);
						int clipX = item.clipX;
						int save = canvas.save(2);
						CellFormat itemFormat = item.format;
						int textAreaWidth;
						// When the alignment has a bit of 0x14000000 the text is laid out in the
						// item's own width, otherwise in the full draw width.
						if ((itemFormat.getExtendedFlags() & 0x14000000) != 0) {
							textAreaWidth = item.width;
						} else {
							textAreaWidth = item.drawWidth;
						}
						// Clip and draw extents were computed left to right and are mirrored here
						// for right-to-left sheets.
						if (currentSheet.isRightToLeft()) {
							int right = clipX + item.clipWidth;
							clipX = viewWidth - (right + 0);
						}
						canvas.clipRect(clipX, clipTop, item.clipWidth + clipX, clipBottom);
						int drawX = item.drawX;
						if (currentSheet.isRightToLeft()) {
							int right = item.drawWidth + drawX;
							drawX = viewWidth - (right + 0);
						}
						if (cachePictures) {
							if (currentSheet.isRightToLeft()) {
								int right = item.width + itemX;
								itemX = viewWidth - (right + 0);
							}
							CellPicture picture;
							if (rowPictures != null) {
								picture = (CellPicture) rowPictures.get(item.column);
							} else {
								picture = null;
							}
							// A slot without a picture, or holding a non-overflow picture, gets an
							// OverflowCellPicture recorded at the item's width with the text
							// shifted by drawX - itemX, replacing what was cached.
							if (picture == null || !picture.isOverflow()) {
								picture = new OverflowCellPicture((byte) 0);
								drawCellValue(picture.beginRecording(item.width, height), paint, item.cell, itemFormat, 0,
										drawX - itemX, 0, textAreaWidth, height, false, item.row, item.column);
								picture.endRecording();
								if (rowPictures == null) {
									rowPictures = new SparseArray();
									pictureCache.put(item.row, rowPictures);
								}
								rowPictures.put(item.column, picture);
							}
							overflowRect.set(itemX, offsetY, item.width + itemX, clipBottom);
							canvas.drawPicture(picture, overflowRect);
						} else {
							// Without caching the text is drawn straight to the canvas at drawX,
							// clipped to the spill area.
							drawCellValue(canvas, paint, item.cell, itemFormat, 0, drawX, offsetY, textAreaWidth, height, false,
									item.row, item.column);
						}
						canvas.restoreToCount(save);
					}
				}
				return;
			}
		}
	}

	/**
	 * Draws the cell borders and diagonals collected while drawing the rows and merged cells
	 */
	private void drawBorders(Canvas canvas, SheetDisplay display, LargeElementPool rows, SmallElementPool columns) {
		// Sweeps visible rows top to bottom and columns left to right from the same origin as
		// render. Each row's top edge is drawn as runs of equal style and color, and each column's
		// left edge as vertical runs kept open across rows in lineStarts, lineStyles and
		// lineColors, so a border spanning many cells becomes one line.
		int y = -display.topMargin - 1;
		int rowCount = rows.count;
		int[] lineStarts = new int[columns.count];
		byte[] lineStyles = new byte[lineStarts.length];
		byte[] lineColors = new byte[lineStarts.length];
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			LargeElement rowElement = (LargeElement) rows.elements[rowIndex];
			if (rowElement.index > 0) {
				int segmentStart = -display.leftMargin - 1;
				byte[] buffer = new byte[2];
				byte segmentStyle = 0;
				byte segmentColor = -1;
				int columnIndex = 0;
				int previousWidth = 0;
				int x = segmentStart;
				while (columnIndex < columnSpan) {
					SmallElement columnElement = (SmallElement) columns.elements[columnIndex];
					boolean inGrid = borderGrid.contains(rowElement.offset, columnElement.offset);
					buffer[0] = 0;
					// A cell outside the grid counts as style 0, which draws as a gridline.
					if (inGrid) {
						buffer = borderGrid.getStyle(rowElement.offset, columnElement.offset, buffer);
					}
					// the top border, compared with the bottom of a row hidden above
					byte[] border;
					// When rows are hidden between the previous visible row and this one, the top
					// border stored just below the previous row is used if it outranks this row's
					// own top border.
					if (rowIndex <= 0 || ((LargeElement) rows.elements[rowIndex - 1]).offset == rowElement.offset - 1
							|| !outranks((border = borderGrid.getStyle(
									((LargeElement) rows.elements[rowIndex - 1]).offset + 1, columnElement.offset, buffer))[0],
									buffer[0])) {
						border = buffer;
					}
					// A change of style or color ends the current horizontal run: it is drawn from
					// segmentStart to x and a new run begins at x.
					if (segmentStyle != border[0] || segmentColor != border[1]) {
						drawBorderLine(display, canvas, segmentStyle, segmentColor, segmentStart, y, x, y);
						segmentStyle = border[0];
						segmentColor = border[1];
						segmentStart = x;
					}
					// the left border
					if (inGrid) {
						CellAttributeGrid grid = borderGrid;
						int localRow = rowElement.offset - grid.startRow;
						int localColumn = columnElement.offset - grid.startCol;
						// A pending left border other than -2, recorded by drawRow, takes
						// precedence over leftBorderStyles; the null check covers frames where
						// render's reset left pendingValues null.
						if (grid.pendingValues != null && grid.pendingValues[localRow][localColumn] != -2) {
							border[0] = grid.pendingValues[localRow][localColumn];
							border[1] = grid.pendingColors[localRow][localColumn];
						} else {
							border[0] = grid.leftBorderStyles[localRow][localColumn];
							border[1] = grid.leftBorderColors[localRow][localColumn];
						}
					}
					// After a zero-width column the two left edges coincide, so the stronger of
					// the previous column's line and this one is kept.
					if (previousWidth == 0 && columnIndex > 0 && outranks(lineStyles[columnIndex - 1], border[0])) {
						border[0] = lineStyles[columnIndex - 1];
						border[1] = lineColors[columnIndex - 1];
					}
					// A vertical run is drawn when its style or color changes, and on the last row
					// it is closed at the row's bottom.
					if (lineStyles[columnIndex] != border[0] || lineColors[columnIndex] != border[1]) {
						drawBorderLine(display, canvas, lineStyles[columnIndex], lineColors[columnIndex], x,
								lineStarts[columnIndex], x, y);
						lineStarts[columnIndex] = y;
						lineStyles[columnIndex] = border[0];
						lineColors[columnIndex] = border[1];
					}
					if (rowIndex + 1 == rowCount) {
						drawBorderLine(display, canvas, lineStyles[columnIndex], lineColors[columnIndex], x,
								lineStarts[columnIndex], x, y + rowElement.index);
					}
					// the rising diagonal
					if (inGrid) {
						CellAttributeGrid grid = borderGrid;
						int rowOffset = rowElement.offset;
						int columnOffset = columnElement.offset;
						// boldFlags marks a rising diagonal and italicFlags a falling one; both
						// take their style from fontFamilies and their color index from fontSizes.
						if (grid.boldFlags[rowOffset - grid.startRow][columnOffset - grid.startCol]) {
							border[0] = grid.fontFamilies[rowOffset - grid.startRow][columnOffset - grid.startCol];
							border[1] = grid.fontSizes[rowOffset - grid.startRow][columnOffset - grid.startCol];
						} else {
							border[0] = 0;
						}
					}
					if (border[0] != 0) {
						// Color indexes are resolved through colorTable and made opaque by OR-ing
						// in 0xFF000000.
						fillPaint.setColor((colorTable.getHeight(border[1]) | 0xFF000000));
						int startX = x;
						int endX = x + columnElement.index;
						if (sheet.isRightToLeft()) {
							endX = viewWidth - x;
							int right = columnElement.index + x;
							startX = viewWidth - right;
						}
						PaintUtils.drawBorderLine(canvas, fillPaint, border[0], startX, y + rowElement.index, endX, y);
					}
					// the falling diagonal
					if (inGrid) {
						CellAttributeGrid grid = borderGrid;
						int rowOffset = rowElement.offset;
						int columnOffset = columnElement.offset;
						if (grid.italicFlags[rowOffset - grid.startRow][columnOffset - grid.startCol]) {
							border[0] = grid.fontFamilies[rowOffset - grid.startRow][columnOffset - grid.startCol];
							border[1] = grid.fontSizes[rowOffset - grid.startRow][columnOffset - grid.startCol];
						} else {
							border[0] = 0;
						}
					}
					if (border[0] != 0) {
						fillPaint.setColor((colorTable.getHeight(border[1]) | 0xFF000000));
						int startX = x;
						int endX = x + columnElement.index;
						if (sheet.isRightToLeft()) {
							endX = viewWidth - x;
							int right = columnElement.index + x;
							startX = viewWidth - right;
						}
						PaintUtils.drawBorderLine(canvas, fillPaint, border[0], startX, y, endX, y + rowElement.index);
					}
					x += columnElement.index;
					previousWidth = columnElement.index;
					columnIndex++;
					// The array just filled becomes the buffer for the next column, avoiding an
					// allocation.
					buffer = border;
				}
				drawBorderLine(display, canvas, segmentStyle, segmentColor, segmentStart, y, x, y);
				y += rowElement.index;
			}
		}
		// the diagonals of the merged cells
		for (MergeBorder mergeBorder : (List<MergeBorder>) borderGrid.mergedRanges) {
			// Merged areas keep their diagonals in mergedRanges and draw them corner to corner
			// over the whole merged rectangle, mirrored on right-to-left sheets.
			if (mergeBorder.diagonalStyle != 0) {
				int color = (colorTable.getHeight(mergeBorder.diagonalColor) | 0xFF000000);
				if (mergeBorder.diagonalUp) {
					fillPaint.setColor(color);
					int left = mergeBorder.left;
					int right = mergeBorder.right;
					int top = mergeBorder.top;
					int bottom = mergeBorder.bottom;
					int endX;
					if (sheet.isRightToLeft()) {
						endX = viewWidth - left;
						left = viewWidth - right;
					} else {
						endX = right;
					}
					PaintUtils.drawBorderLine(canvas, fillPaint, mergeBorder.diagonalStyle, left, bottom, endX, top);
				}
				if (mergeBorder.diagonalDown) {
					fillPaint.setColor(color);
					int left = mergeBorder.left;
					int right = mergeBorder.right;
					int top = mergeBorder.top;
					int bottom = mergeBorder.bottom;
					int endX;
					if (sheet.isRightToLeft()) {
						endX = viewWidth - left;
						left = viewWidth - right;
					} else {
						endX = right;
					}
					PaintUtils.drawBorderLine(canvas, fillPaint, mergeBorder.diagonalStyle, left, top, endX, bottom);
				}
			}
		}
	}

	/**
	 * Sets the text color; visited hyperlinks in the default blue are drawn purple
	 */
	private void setCellColor(Paint paint, int row, int column, FontFormat font, int color) {
		// A nonzero color from labelText is used as is; otherwise the font color index is mapped
		// through ChartUtil.toBiffIndex, resolved through colorTable and made opaque.
		if (color != 0) {
			paint.setColor(color);
		} else {
			int fontColor = (colorTable.getHeight((byte) com.tf.cvchart.doc.util.ChartUtil.toBiffIndex(font.color & 0xFF)) | 0xFF000000);
			if (fontColor == -16776961) {
				// A cell record at the position counts as a visited link when isSynced is true.
				CellRecord link = sheet.cellRecords.findAt(row, column);
				if (link != null && link.isSynced()) {
					paint.setColor(-8388480);
				} else {
					paint.setColor(fontColor);
				}
			} else {
				paint.setColor(fontColor);
			}
		}
	}

	/**
	 * Draws one border run between two points, mirrored on right-to-left sheets; style -1 draws
	 * nothing, style 0 a gridline and any other style a colored border.
	 */
	private void drawBorderLine(SheetDisplay display, Canvas canvas, byte style, byte color, int x1, int y1, int x2, int y2) {
		int endX;
		int startX;
		if (sheet.isRightToLeft()) {
			if (x1 == x2) {
				startX = endX = viewWidth - x1;
			} else if (x1 != x2) {
				startX = viewWidth - x2;
				endX = viewWidth - x1;
			} else {
				endX = x2;
				startX = x1;
			}
		} else {
			endX = x2;
			startX = x1;
		}
		if (style != -1) {
			if (style != 0) {
				fillPaint.setColor((colorTable.getHeight(color) | 0xFF000000));
				PaintUtils.drawBorderLine(canvas, fillPaint, style, startX, y1, endX, y2);
			} else if (display.showGrid && scale >= 0.4F) {
				canvas.drawLine(startX, y1, endX, y2, display.paint);
			}
		}
	}

	/**
	 * Draws the background of a cell: a color scale, a gradient or a pattern fill.
	 * Returns whether a background was drawn.
	 */
	private boolean drawCellBackground(Canvas canvas, SheetViewport viewportModel, Paint paint, CellFormat format,
			CellFormatState styleTable, CellValueAccessor cellValue, int x, int y, int width, int height, List validationRules) {
		// The rules are searched in order for the first color scale rule (type 2), which paints
		// the whole cell and returns true. Non-numeric cells and cells without a scale fall
		// through to the format's own fill.
		if (validationRules != null) {
			int index = 0;
			GroupRecord colorScale;
			while (true) {
				stop: {
					if (index < validationRules.size()) {
						SheetRule rule = (SheetRule) validationRules.get(index);
						if (rule instanceof SecondaryRule) {
							int dxfIndex = ((SecondaryRule) rule).secondaryIndex;
							if (dxfIndex != -1) {
								// a conditional fill hides the color scale
								ValueFormatter dxf = (ValueFormatter) document.valueFormat.getItem(dxfIndex);
								boolean hasFill = dxf != null && dxf.patternIndex >= 0;
								if (hasFill) {
									break stop;
								}
							}
						}
						if (rule.getType() == 2) {
							colorScale = (GroupRecord) rule;
							break;
						}
						index++;
						continue;
					}
				}
				colorScale = null;
				break;
			}
			if (colorScale != null) {
				ChartAxisLayout scaleInfo = viewportModel.getObjectView(colorScale);
				if (cellValue.isNumeric()) {
					double value = cellValue.getNumericValue();
					int color;
					// Values at or beyond the ends take the end colors; a three-color scale
					// (hasExtraSeries) uses the middle color at exactly secondValue and otherwise
					// interpolates within the half the value falls in.
					if (value >= scaleInfo.thirdValue) {
						color = scaleInfo.zColumn;
					} else if (value <= scaleInfo.firstValue) {
						color = scaleInfo.xColumn;
					} else {
						double low;
						double high;
						int lowColor;
						int highColor;
						if (scaleInfo.hasExtraSeries) {
							if (value == scaleInfo.secondValue) {
								color = scaleInfo.yColumn;
								fillPaint.setColor(color);
								fillPaint.setStyle(Paint.Style.FILL);
								canvas.drawRect(x, y, x + width, y + height, fillPaint);
								return true;
							}
							if (value < scaleInfo.secondValue) {
								low = scaleInfo.firstValue;
								high = scaleInfo.secondValue;
								lowColor = scaleInfo.xColumn;
								highColor = scaleInfo.yColumn;
							} else {
								low = scaleInfo.secondValue;
								high = scaleInfo.thirdValue;
								lowColor = scaleInfo.yColumn;
								highColor = scaleInfo.zColumn;
							}
						} else {
							low = scaleInfo.firstValue;
							high = scaleInfo.thirdValue;
							lowColor = scaleInfo.xColumn;
							highColor = scaleInfo.zColumn;
						}
						if (low != high) {
							// interpolates each color channel
							int lowRed = lowColor >> 16 & 0xff;
							int lowGreen = lowColor >> 8 & 0xff;
							int lowBlue = lowColor & 0xff;
							double span = high - low;
							double offset = value - low;
							// Each channel moves from the low to the high color in proportion to
							// the value, truncated toward zero, and the result is made opaque.
							// Example: 25 on a 0..100 scale from 0xFFFF0000 to 0xFF0000FF gives
							// red 255 + (int)(-63.75) = 192 and blue 63, so 0xFFC0003F.
							color = (int) (((highColor & 0xff) - lowBlue) / span * offset) + lowBlue | (0xff000000
									| (int) (((highColor >> 16 & 0xff) - lowRed) / span * offset) + lowRed << 16
									| (int) (((highColor >> 8 & 0xff) - lowGreen) / span * offset) + lowGreen << 8);
						} else {
							// Equal low and high values give the color 16777215.
							color = 16777215;
						}
					}
					fillPaint.setColor(color);
					fillPaint.setStyle(Paint.Style.FILL);
					canvas.drawRect(x, y, x + width, y + height, fillPaint);
					return true;
				}
			}
		}
		// A true result makes drawRow hide the gridlines around the cell. A gradient fill counts
		// as filled even when no shader was built, and it leaves anti-aliasing set on fillPaint.
		boolean filled;
		// A gradient fill takes precedence over a pattern; only a nonzero extraB draws the
		// pattern.
		if (format.fillSpec != null) {
			FormatRecord gradientFill = format.fillSpec;
			Shader shader = GradientPainter.fillGradientRect(document, canvas, gradientFill, x, y, width, height);
			if (shader != null) {
				Shader previousShader = fillPaint.getShader();
				fillPaint.setShader(shader);
				fillPaint.setAntiAlias(true);
				canvas.drawRect(x, y, x + width, y + height, fillPaint);
				fillPaint.setShader(previousShader);
			}
			filled = true;
		} else if (format.extraB != 0) {
			sheet.isRightToLeft();
			PaintUtils.drawPattern(canvas, paint, format, styleTable, x, y, width, height);
			filled = true;
		} else {
			filled = false;
		}
		return filled;
	}

	/**
	 * Draws the icon of an icon set rule and returns the width it takes
	 */
	private final float drawIconSet(Canvas canvas, SheetViewport viewportModel, CellValueAccessor cellValue, int x, int y,
			int width, int height, List validationRules) {
		float iconWidth;
		// The first icon set rule (type 5) on a numeric cell draws a bitmap at the cell's left,
		// centred vertically and scaled by the sheet zoom; the returned padding plus icon width
		// becomes the text indent.
		if (validationRules == null) {
			iconWidth = 0.0F;
		} else {
			if (cellValue.isNumeric()) {
				ListRecord iconSetRule = null;
				for (int index = 0; index < validationRules.size(); index++) {
					SheetRule rule = (SheetRule) validationRules.get(index);
					if (rule.getType() == 5) {
						iconSetRule = (ListRecord) rule;
						break;
					}
				}
				if (iconSetRule != null) {
					ChartSeries iconInfo = viewportModel.getShapeView(iconSetRule);
					if (sheet.isRightToLeft()) {
						x = viewWidth - (x + width);
					}
					double value = cellValue.getNumericValue();
					// The level is the highest threshold the value reaches, tested with >= where
					// flags is set and > elsewhere. Example: thresholds 0, 33 and 67 with flags
					// set put 50 at level 1, and a value below all gives -1.
					int level = iconInfo.values.length - 1;
					while (true) {
						if (level < 0) {
							level = -1;
							break;
						}
						if (iconInfo.flags[level] ? !(value < iconInfo.values[level])
								: !(value <= iconInfo.values[level])) {
							break;
						}
						level--;
					}
					// flagK reverses the order: with three thresholds level 1 stays 1 and level 0
					// becomes 2.
					int iconIndex = iconSetRule.flagK /* reversed */ ? (int) (byte) (iconInfo.values.length - 1 - level) : level;
					Bitmap bitmap = IconBitmaps.getIconBitmap(viewportModel.getView().getContext().getResources(), iconSetRule.count /* icon set type */,
							iconIndex);
					if (bitmap != null) {
						srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
						float scaledWidth = bitmap.getWidth() * (float) sheet.getZoomRatio();
						float scaledHeight = bitmap.getHeight() * (float) sheet.getZoomRatio();
						float iconTop = y + (height - scaledHeight) / 2.0F;
						tmpRect.set(padding + x, iconTop, padding + x + scaledWidth, scaledHeight + iconTop);
						// Bitmap filtering is turned on for the scaled icon and restored
						// afterwards on the shared fillPaint.
						boolean filterBitmap = fillPaint.isFilterBitmap();
						fillPaint.setFilterBitmap(true);
						canvas.drawBitmap(bitmap, srcRect, tmpRect, fillPaint);
						fillPaint.setFilterBitmap(filterBitmap);
						return padding + scaledWidth;
					}
					return 0.0F;
				}
				return 0.0F;
			}
			iconWidth = 0.0F;
		}
		return iconWidth;
	}

	/**
	 * Draws the merged cells which intersect the visible area
	 */
	private void drawMergedCells(Canvas canvas, SheetDisplay display) {
		CVWorkbook wb = document;
		CVSheet oSheet = display.chartDoc;
		MergedCells mergedCells = oSheet.getMergedCells();
		int mergeCount = mergedCells.getCount();
		// Each merge range overlapping the visible rows and columns gets its background, data bar,
		// icon, text, outer borders, diagonals and comment marker; ranges wholly outside are
		// skipped by the four bound checks.
		if (mergeCount > 0) {
			SheetViewport viewportModel = display.listener;
			CellFormatState styleTable = display.styleTable;
			int firstRow = display.startOffset;
			int firstColumn = display.scale;
			int scrollX = display.leftMargin;
			int scrollY = display.topMargin;
			int backgroundColor = display.backgroundColor;
			Paint basePaint = textPaint;
			Paint fill = fillPaint;
			Paint paint = cellPaint;
			int lastRow = ((LargeElement) display.largeElements.getCurrent()).offset;
			int lastColumn = ((SmallElement) display.smallElements.getCurrent()).offset;
			CellFormatRules rules = oSheet.getFormatRules();
			RectF pictureRect = dstRect;
			for (int index = 0; index < mergeCount; index++) {
				CellRange range = mergedCells.getRange(index);
				int mergeFirstRow = range.getFirstRow();
				if (mergeFirstRow <= lastRow) {
					int mergeFirstColumn = range.getFirstCol();
					if (mergeFirstColumn <= lastColumn) {
						int mergeLastRow = range.getLastRow();
						if (mergeLastRow >= firstRow) {
							int mergeLastColumn = range.getLastCol();
							if (mergeLastColumn >= firstColumn) {
								// A cached rectangle is stored without the pane offset, so
								// offsetRect moves it into this pane; otherwise its edges are
								// computed from the viewport, one pixel up and left of the cell
								// boundaries like render's origin.
								Rect rect = (Rect) rectCache.get(index);
								int left;
								int top;
								int right;
								int bottom;
								if (rect != null) {
									viewportModel.offsetRect(rect, display.paneIndex);
									left = rect.left;
									top = rect.top;
									right = rect.right;
									bottom = rect.bottom;
								} else {
									left = viewportModel.pixelDelta(mergeFirstColumn, firstColumn, scrollX) - 1;
									top = viewportModel.columnSpanPixels(mergeFirstRow, firstRow, scrollY) - 1;
									right = viewportModel.pixelDelta(mergeLastColumn + 1, firstColumn, scrollX) - 1;
									bottom = viewportModel.columnSpanPixels(mergeLastRow + 1, firstRow, scrollY) - 1;
									rect = new Rect(left, top, right, bottom);
								}
								// Drawing is clipped to the view, and a rectangle starting beyond
								// its right or bottom edge is skipped.
								int clipRight = Math.min(right, viewWidth);
								int clipBottom = Math.min(bottom, viewHeight);
								if (left <= clipRight && top <= clipBottom) {
									CellValueAccessor cellValue = oSheet.getCellAt(mergeFirstRow, mergeFirstColumn);
									CellFormat format = oSheet.getCellFormat(mergeFirstRow, mergeFirstColumn);
									ArrayList validationRules = rules.getRecords(wb, oSheet.indexInBook(), mergeFirstRow,
											mergeFirstColumn);
									int drawLeft;
									int drawRight;
									if (oSheet.isRightToLeft()) {
										drawLeft = viewWidth - (0 + right);
										drawRight = viewWidth - (0 + left);
										clipRight = Math.min(drawRight, viewWidth);
									} else {
										drawRight = right;
										drawLeft = left;
									}
									// When no fill is drawn, the area is painted in the background
									// color, inset by one pixel, covering the gridlines of the
									// inner cells.
									if (!drawCellBackground(canvas, viewportModel, fill, format, styleTable, cellValue, drawLeft,
											top, clipRight - drawLeft, clipBottom - top, validationRules)) {
										fill.setColor(backgroundColor);
										fill.setStyle(Paint.Style.FILL);
										canvas.drawRect(drawLeft + 1, top + 1, clipRight, clipBottom, fill);
									}
									// Text is drawn only for a non-empty top-left cell, clipped to
									// the visible part of the merged area.
									if (!CalcUtil.isNoFormatIndex(cellValue)) {
										int save = canvas.save(2);
										canvas.clipRect(drawLeft, top, clipRight, clipBottom);
										paint.set(basePaint);
										drawDataBars(canvas, viewportModel, cellValue, left, top, drawRight - drawLeft,
												bottom - top, validationRules);
										int iconWidth = (int) drawIconSet(canvas, viewportModel, cellValue, left, top,
												drawRight - drawLeft, bottom - top, validationRules);
										// Merged text is cached as a MergedCellPicture in the
										// top-left cell's slot, replacing a picture of another
										// kind; unlike drawRow, this path does not check printing.
										if (cachePictures) {
											SparseArray rowPictures = (SparseArray) pictureCache.get(mergeFirstRow);
											CellPicture picture;
											if (rowPictures != null) {
												picture = (CellPicture) rowPictures.get(mergeFirstColumn);
											} else {
												picture = null;
											}
											if (picture == null || !picture.isMerged()) {
												picture = new MergedCellPicture((byte) 0);
												drawCellValue(picture.beginRecording(drawRight - drawLeft, bottom - top), paint,
														cellValue, format, iconWidth, 0, 0, drawRight - drawLeft, bottom - top, false,
														mergeFirstRow, mergeFirstColumn);
												picture.endRecording();
												SparseArray cachedRow = (SparseArray) pictureCache.get(mergeFirstRow);
												if (cachedRow == null) {
													cachedRow = new SparseArray();
													pictureCache.put(mergeFirstRow, cachedRow);
												}
												cachedRow.put(mergeFirstColumn, picture);
											}
											pictureRect.set(drawLeft, top, drawRight, bottom);
											canvas.drawPicture(picture, pictureRect);
										} else {
											drawCellValue(canvas, paint, cellValue, format, iconWidth, drawLeft, top,
													drawRight - drawLeft, bottom - top, false, mergeFirstRow, mergeFirstColumn);
										}
										canvas.restoreToCount(save);
									}
									// only the outer borders of the merged area are kept
									int rowIndex = Math.max(mergeFirstRow, firstRow);
									int lastVisibleRow = Math.min(mergeLastRow, lastRow);
									int columnStart = Math.max(mergeFirstColumn, firstColumn);
									int columnEnd = Math.min(mergeLastColumn, lastColumn);
									// Inside the range the grid keeps only outer edges: top and
									// left on the first row and column when they differ from the
									// neighbour's bottom or right border, bottom and right on the
									// last row and column; inner edges are cleared.
									for (; rowIndex <= lastVisibleRow; rowIndex++) {
										for (int columnIndex = columnStart; columnIndex <= columnEnd; columnIndex++) {
											CellFormat cellFormat = oSheet.getCellFormat(rowIndex, columnIndex);
											int rangeFirstRow = range.getFirstRow();
											int rangeLastRow = range.getLastRow();
											int rangeFirstColumn = range.getFirstCol();
											int rangeLastColumn = range.getLastCol();
											if (rowIndex == rangeFirstRow) {
												boolean changed = false;
												if (rowIndex > 0) {
													CellFormat above = oSheet.getCellFormat(rowIndex - 1, columnIndex);
													if (cellFormat.topBorder != above.bottomBorder
															|| cellFormat.topColor != above.bottomColor) {
														changed = true;
													}
												} else {
													changed = true;
												}
												if (changed) {
													borderGrid.setTopLine(rowIndex, columnIndex, cellFormat.topBorder,
															cellFormat.topColor);
												}
											} else {
												borderGrid.clearTop(rowIndex, columnIndex);
											}
											if (columnIndex == rangeFirstColumn) {
												boolean changed = false;
												if (columnIndex > 0) {
													CellFormat before = oSheet.getCellFormat(rowIndex, columnIndex - 1);
													if (cellFormat.leftBorder != before.rightBorder
															|| cellFormat.leftColor != before.rightColor) {
														changed = true;
													}
												} else {
													changed = true;
												}
												if (changed) {
													borderGrid.setLeftLine(rowIndex, columnIndex, cellFormat.leftBorder,
															cellFormat.leftColor);
												}
											} else {
												borderGrid.clearLeft(rowIndex, columnIndex);
											}
											if (rowIndex == rangeLastRow) {
												borderGrid.setTopLine(rowIndex + 1, columnIndex, cellFormat.bottomBorder,
														cellFormat.bottomColor);
											} else {
												borderGrid.clearTop(rowIndex + 1, columnIndex);
											}
											if (columnIndex == rangeLastColumn) {
												borderGrid.setLeftLine(rowIndex, columnIndex + 1, cellFormat.rightBorder,
														cellFormat.rightColor);
											} else {
												borderGrid.clearLeft(rowIndex, columnIndex + 1);
											}
										}
									}
									CellAttributeGrid grid = borderGrid;
									MergeBorder mergeBorder = new MergeBorder();
									mergeBorder.left = left;
									mergeBorder.right = right;
									mergeBorder.top = top;
									mergeBorder.bottom = bottom;
									byte diagonalFlags = format.diagonalStyle;
									// diagonalStyle holds the direction bits, 2 for rising and 1
									// for falling, while diagonalBorder supplies the line style.
									if (diagonalFlags != 0) {
										mergeBorder.diagonalStyle = format.diagonalBorder;
										mergeBorder.diagonalColor = format.diagonalColor;
										mergeBorder.diagonalUp = (diagonalFlags & 2) == 2;
										mergeBorder.diagonalDown = (diagonalFlags & 1) == 1;
									}
									grid.mergedRanges.add(mergeBorder);
									CellKey comment = null;
									// Only the first comment matching the range is checked; the
									// marker goes at the top right of the merged area.
									Iterator iterator = oSheet.getCommentManager().commentsMatching(range);
									if (iterator.hasNext()) {
										comment = (CellKey) iterator.next();
									}
									if (comment != null) {
										if (oSheet.isRightToLeft()) {
											drawRight = viewWidth - (0 + drawRight);
										}
										drawCommentMarker(canvas, drawRight, top);
									}
									// The pane offset is removed again before the rectangle is
									// cached under the merge index.
									viewportModel.offsetRectReverse(rect, display.paneIndex);
									rectCache.put(index, rect);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Cached pictures are looked up by row and column alone, so they stay in use until this runs;
	 * merged rectangles are dropped as well.
	 */
	public final void clearCaches() {
		if (pictureCache != null) {
			pictureCache.clear();
		}
		if (rectCache != null) {
			rectCache.clear();
		}
	}

	/**
	 * Used for right-to-left mirroring and merged-cell clipping on later renders.
	 */
	public final void setViewSize(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}

	/**
	 * Same as render.
	 */
	public final void draw(Canvas canvas, SheetDisplay display) {
		render(canvas, display);
	}

	/**
	 * Forgets merged-cell rectangles but keeps recorded pictures.
	 */
	public final void clearMergeRects() {
		if (rectCache != null) {
			rectCache.clear();
		}
	}

	/**
	 * Sheets of type 2 are not drawn.
	 */
	public final void render(Canvas canvas, SheetDisplay display) {
		if (display.chartDoc.getSheetType() != 2) {
			// Paints, caches and the border grid are created on the first call only.
			if (!initialized) {
				defaultCell = new Row(display.chartDoc.getDefaultRowHeight(), (short) 0, true);
				textPaint = PaintFactory.createPaint();
				textPaint.setAntiAlias(true);
				// On API level 18 a Japanese text locale on the text paint is replaced by
				// Locale.US.
				if (Build.VERSION.SDK_INT == 18 && "ja".equals(textPaint.getTextLocale().getLanguage())) {
					textPaint.setTextLocale(Locale.US);
				}
				cellPaint = PaintFactory.createPaint();
				fillPaint = PaintFactory.createPaint();
				linePaint = PaintFactory.createPaint();
				gridPaint = PaintFactory.createPaint();
				pendingItems = new ArrayList<>();
				labelText = new ChartLabelText();
				pictureCache = new SparseArray();
				rectCache = new SparseArray();
				srcRect = new Rect();
				tmpRect = new RectF();
				dstRect = new RectF();
				borderGrid = new CellAttributeGrid();
				initialized = true;
			}
			if (density == -1.0F) {
				density = context.getResources().getDisplayMetrics().density;
			}
			document = display.document;
			sheet = display.chartDoc;
			colorTable = display.styleTable;
			// Document, sheet, zoom, colors and resource sizes are refreshed on every call.
			scale = display.listener.getZoom();
			linePaint.setColor(display.gridColor);
			gridPaint.setColor(display.backgroundColor);
			columnSpan = display.smallElements.count;
			textOffset = display.listener.getMinSpan();
			padding = display.listener.getView().getContext().getResources().getDimensionPixelSize(R.dimen.calc_data_bar_inset);
			strokeWidth = display.listener.getView().getContext().getResources().getDimensionPixelSize(R.dimen.calc_data_bar_border);
			// The drawing origin is one pixel above and left of the scrolled position; drawBorders
			// starts from the same point.
			int x = -display.leftMargin - 1;
			int y = -display.topMargin - 1;
			LargeElementPool rows = display.largeElements;
			SmallElementPool columns = display.smallElements;
			int rowCount = rows.count;
			if (rowCount > 0 && columnSpan > 0) {
				// prepares the border grid of the visible cells
				CellAttributeGrid grid = borderGrid;
				int firstRow = display.startOffset;
				int lastRow = ((LargeElement) rows.getCurrent()).offset;
				int firstColumn = display.scale;
				int lastColumn = ((SmallElement) columns.getCurrent()).offset;
				// The grid covers the visible rows and columns by number; edge arrays get one
				// extra row and column for the bottom and right edges of the last cells, and
				// override and pending arrays start null. Example: rows 10..19 and columns 3..7
				// give 11 by 6 edge arrays and 10 by 5 diagonal arrays.
				grid.startRow = firstRow;
				grid.endRow = lastRow;
				grid.startCol = firstColumn;
				grid.endCol = lastColumn;
				int rowSpan = lastRow - firstRow + 1;
				int columnCount = lastColumn - firstColumn + 1;
				grid.topBorderStyles = new byte[rowSpan + 1][columnCount + 1];
				grid.topBorderColors = new byte[rowSpan + 1][columnCount + 1];
				grid.leftBorderStyles = new byte[rowSpan + 1][columnCount + 1];
				grid.leftBorderColors = new byte[rowSpan + 1][columnCount + 1];
				grid.fontFamilies = new byte[rowSpan][columnCount];
				grid.fontSizes = new byte[rowSpan][columnCount];
				grid.boldFlags = new boolean[rowSpan][columnCount];
				grid.italicFlags = new boolean[rowSpan][columnCount];
				grid.mergedRanges = new ArrayList<>();
				grid.overrideValues = null;
				grid.overrideColors = null;
				grid.pendingValues = null;
				grid.pendingColors = null;
				hasData = true;
				// The comment count is read per frame; with none, drawCommentMarkerAt skips the
				// lookup.
				drawCount = sheet.getCommentManager().size();
				printing = CanvasRegistry.isRegistered(canvas);
				int column = firstColumn;
				int endColumn = ((SmallElement) display.smallElements.getCurrent()).offset;
				visibleColumns = new OutlineRange[endColumn - column + 1];
				AxisSizeTable columnInfos = sheet.getSheetModel();
				int index = 0;
				while (column <= endColumn) {
					visibleColumns[index] = columnInfos.getRange(column);
					column++;
					index++;
				}
				// Rows of zero height are skipped without moving y.
				for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
					LargeElement rowElement = (LargeElement) rows.elements[rowIndex];
					if (rowElement.index > 0) {
						drawRow(canvas, display, x, y, rowElement, columns);
						y += rowElement.index;
					}
				}
				// Merged cells are drawn over the row cells and rewrite the grid's inner edges,
				// and drawBorders runs last so it sees every border and paints on top.
				drawMergedCells(canvas, display);
				drawBorders(canvas, display, rows, columns);
				// After the frame the grid's arrays are dropped and its bounds set to -1, so it
				// holds no memory between frames.
				CellAttributeGrid usedGrid = borderGrid;
				usedGrid.startRow = -1;
				usedGrid.endRow = -1;
				usedGrid.startCol = -1;
				usedGrid.endCol = -1;
				usedGrid.topBorderStyles = null;
				usedGrid.topBorderColors = null;
				usedGrid.leftBorderStyles = null;
				usedGrid.leftBorderColors = null;
				usedGrid.fontFamilies = null;
				usedGrid.fontSizes = null;
				usedGrid.boldFlags = null;
				usedGrid.italicFlags = null;
				usedGrid.mergedRanges = null;
				usedGrid.overrideValues = null;
				usedGrid.overrideColors = null;
				usedGrid.pendingValues = null;
				usedGrid.pendingColors = null;
			}
		}
	}
	/**
	 * True for characters of strong right-to-left or right-to-left Arabic directionality.
	 */
	private static boolean isRtlChar(char c) {
		byte dir = Character.getDirectionality(c);
		return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
	}
	// Rank of each border line style (0..13) when two borders meet: thicker and more solid wins.
	private static final byte[] BORDER_RANKS = {0, 6, 11, 5, 2, 13, 12, 1, 10, 4, 9, 3, 7, 8};

	/**
	 * Styles outside 0..13 rank 0. Example: style 2 (rank 11) outranks style 1 (rank 6), and equal
	 * ranks never outrank each other.
	 */
	private static boolean outranks(byte style, byte other) {
		int a = style >= 0 && style < BORDER_RANKS.length ? BORDER_RANKS[style] : 0;
		int b = other >= 0 && other < BORDER_RANKS.length ? BORDER_RANKS[other] : 0;
		return a > b;
	}
}
