/*
 * Builds print pages for the active sheet of the workbook and draws them for the platform print
 * framework through the AbstractPrintAction hooks it overrides. The constructor works out one
 * print scale per sheet from its page setup. getPageCount then clears the per-sheet page lists and
 * calls collectPages, which uses a PageCursor2 walk to split the print area into page-sized
 * CellRanges, or the used range when no print area is set. drawPage takes one of those ranges by
 * index and renders its cells and shapes onto the given Canvas. The sheet's header model is shared
 * state that each step rewrites (first row, first column, bounds), and pages stays empty until
 * getPageCount has run.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.print.PrintAttributes;
import android.util.Log;

import com.tf.cvcalc.doc.AxisInfo;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.DocProperty;
import com.tf.cvcalc.doc.LayoutCalculator;
import com.tf.cvcalc.doc.Row;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.CellGridRenderer;
import com.tf.thinkdroid.calc.view.ShapeRenderer;
import com.tf.thinkdroid.calc.view.SheetDisplay;
import com.tf.thinkdroid.calc.view.SheetViewport;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.common.action.AbstractPrintAction;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.print.PrintPage;

import java.awt.Dimension;
import java.util.Vector;

/**
 * This is for kitkat printing feature.
 * Abstract methods of the super class -{@link AbstractPrintAction} are overridden by this class.
 */
public final class KitkatPrintAction extends AbstractPrintAction {

	public static String logTag = "KitkatPrintAction";
	private int itemCount;
	/**
	 * One page cursor per sheet index, replaced for a sheet each time collectPages runs on it.
	 */
	private transient PageCursor2[] pageCursors = null;
	private SpreadsheetDocument book = null;
	/**
	 * Per sheet, the page CellRanges found so far; addPageRange appends to these lists and
	 * getPageCount recreates every list before collecting.
	 */
	private Vector[] pageRects = null;
	/**
	 * Last row index of the sheet, used by collectPages as the row end of the default range; set
	 * by updateBounds.
	 */
	private int maxCol = 0;
	/**
	 * Last column index, used as the column end of the default range; set by updateBounds.
	 */
	private int maxRow = 0;
	private DocProperty[] drawables = null;
	private Paint paint = PaintFactory.createPaint();
	private TextLayoutState pageProvider = null;
	private Boolean printable = null;
	/**
	 * Copy of the active sheet's page list, indexed by page number in drawPage.
	 */
	private Vector pages = new Vector();
	private short scale = 0;
	/**
	 * Print scale factor per sheet index (1.0 is 100%), read by PageCursor2 when it measures rows
	 * and columns and by drawPage for the viewport.
	 */
	double[] scales;
	private int reserved = 0;
	private PrintPage printer = null;
	private int unusedCount = 0;
	/**
	 * Placeholder page recorded for a sheet that is treated as protected.
	 */
	public static final CellRange emptyRange = new CellRange(0, 0, 0, 0);

	public KitkatPrintAction(ActionFrameWorkActivity activity, int actionId) {
		super(activity, R.id.calc_menu_kitkat_calc_print);

		Log.w(logTag, "KitkatPrintAction<init>");
		CalcViewerActivity calcActivity = (CalcViewerActivity) activity;
		book = calcActivity.getWorkbook();

		// Scales are computed for every sheet up front, though pages are later built only for the
		// active one.
		scales = new double[book.getSheetCount()];

		pageCursors = new PageCursor2[book.getSheetCount()];
		pageRects = new Vector[book.getSheetCount()];
		for (int i = 0; i < book.getSheetCount(); i++) {
			book.getSheetOrNull(i).getNamedRange();
			scales[i] = calculateScale((CVSheet) book.getSheetOrNull(i));
			pageRects[i] = new Vector();

		}
		pageProvider = new TextLayoutState((CVSheet) book.getActiveSheet(), this);
	}

	/**
	 * Returns a copy of the sheet's page list, so later changes to pageRects do not alter the
	 * caller's list; itemCount grows by that sheet's page count. callFromPrintAction is not read.
	 */
	private Vector collectPages(int sheetIndex, CellRegion printArea, boolean callFromPrintAction) {
		CVSheet sheet = (CVSheet) book.getSheetOrNull(sheetIndex);
		boolean isProtected = false; // sheet protection is not modelled
		if (!isProtected) {
			float xscale = sheet.getScale();
			// Bounds are read with zoom at 1, then the previous zoom is put back, so the view's
			// zoom is unchanged after the call.
			sheet.setZoom(1);
			updateBounds(sheet);
			sheet.setZoom(xscale);
			// The header model gets the sheet's print scale before any page is measured.
			sheet.getHeaderModel().setScale((float) scales[sheetIndex]);
			// A fresh cursor per call, so no start or end index from an earlier walk carries over.
			pageCursors[sheetIndex] = new PageCursor2(this, sheetIndex);

			if (printArea == null) { // no print area: use the printable range
				// The default range runs from the first cell to the cached last row (maxCol) and
				// last column (maxRow).
				addPageRange(sheetIndex, new CellRange(0, // firstRow,
						0, // firstCol,
						maxCol, // lastRow,
						maxRow), sheet); // lastCol,
			} else {
				int rangeCount = printArea.getRangeCount();
				for (int rci = 0; rci < rangeCount; rci++) {
					CellRange range = printArea.getRange(rci);
					int pageRangeFirstRow = range.getFirstRow();
					int pageRangeLastRow = range.getLastRow();
					int pageRangeFirstColumn = range.getFirstCol();
					int pageRangeLastColumn = range.getLastCol();
					// A range that spans all rows is cut down to the last existing row at or above
					// min(range last row, maxCol). For example, with maxCol 50 and rows present
					// only up to 40, the walk from 50 stops at 40. If no row exists, the last row
					// stays -1 and addPageRange skips the range.
					if (range.coversRowsOf(book)) {
						pageRangeLastRow = -1;
						pageRangeFirstColumn = range.getFirstCol();
						for (int i = pageRangeFirstColumn; i <= pageRangeLastColumn; i++) {
							int j = Math.min(range.getLastRow(), maxCol); // last row with contents
							for (; j >= 0 && sheet.getRowAt(j) == null; j--)
								; // skip missing rows
							if (j > pageRangeLastRow) {
								pageRangeLastRow = j;
							}
						}
					}
					// A range that spans all columns ends at the largest getLastIndex among the
					// existing rows inside it; for example, rows ending at columns 3 and 7 give 7.
					// With no existing rows the end stays -1 and the range is skipped.
					if (range.coversColumnsOf(book)) {
						pageRangeLastColumn = -1;
						pageRangeFirstRow = range.getFirstRow();
						for (int i = pageRangeFirstRow; i <= range.getLastRow(); i++) {
							Row row = sheet.getRowAt(i); // could be null
							if (row != null) {
								int j = row.getLastIndex(); // last column with contents in row i
								if (j > pageRangeLastColumn) {
									pageRangeLastColumn = j;
								}
							}
						}
					}

					// The first row and column are those of the original range; only the ends are
					// trimmed.
					CellRange rng = new CellRange(range.getFirstRow(), range.getFirstCol(), pageRangeLastRow,
							pageRangeLastColumn);
					addPageRange(sheetIndex, rng, sheet);
				}
			}
			itemCount += pageRects[sheetIndex].size();
		} else {
			pageRects[sheetIndex].add(emptyRange);
		}
		return (Vector) pageRects[sheetIndex].clone();
	}

	/**
	 * Cuts one range into pages with the sheet's cursor and appends them to pageRects. Nothing is
	 * added when the visibility flags equal 32 or when either end is -1.
	 */
	private final void addPageRange(int sheetIndex, CellRange pageRange, CVSheet sheet) {
		if (sheet.getVisibilityFlags() != 32 && pageRange.getLastRow() != -1
				&& pageRange.getLastCol() != -1) {
			int firstRow = pageRange.getFirstRow();
			int firstCol = pageRange.getFirstCol();
			// setStartCol takes the row index and writes the header model's first row, and
			// setStartRow takes the column and writes its first column. The cursor's startCol and
			// endCol fields hold rows throughout.
			pageCursors[sheetIndex].setStartCol(firstRow, sheet);
			pageCursors[sheetIndex].setStartRow(firstCol, sheet);
			LayoutCalculator headerModel = sheet.getHeaderModel();
			headerModel.setMaxBounds(pageRange.getLastRow(), pageRange.getLastCol());
			headerModel.layoutCells();

			AxisInfo axisInfo = sheet.getBuiltInNames();
			int mcd = sheet.getMaxColumn();
			int mrd = sheet.getMaxRow();
			// Over-then-down fills one band of rows across all its columns before moving down; the
			// else branch fills one band of columns down all its rows before moving right.
			if (axisInfo.isOverThenDown()) {
				while (firstRow <= pageRange.getLastRow() && firstRow <= mrd) {
					for (; firstCol <= pageRange.getLastCol() && firstCol <= mcd;) {
						pageCursors[sheetIndex].computeRange(sheet);
						// endCol and endRow from computeRange are one past the page's last row and
						// column, hence the -1, and the ends are then clamped to the range. For
						// example, start row 0, endCol 45 and range last row 100 give a last row
						// of 44.
						int lRow = Math.min(pageRange.getLastRow(), pageCursors[sheetIndex].endCol - 1);
						int lCol = Math.min(pageRange.getLastCol(), pageCursors[sheetIndex].endRow - 1);

						CellRange r = new CellRange(pageCursors[sheetIndex].startCol, pageCursors[sheetIndex].startRow, lRow, lCol);
						pageRects[sheetIndex].addElement(r);
						// A last row of -1 (cursor end at 0) ends the whole walk for this range.
						if (lRow == -1)
							return;
						// The next page starts where this one ended, and the header model is laid
						// out again for the new start.
						firstCol = pageCursors[sheetIndex].endRow;
						pageCursors[sheetIndex].setStartRow(firstCol, sheet);
						headerModel.layoutCells();
					}

					// At the end of a band the column resets to the range's first column and the
					// row moves to the band's end.
					firstCol = pageRange.getFirstCol();
					pageCursors[sheetIndex].setStartRow(firstCol, sheet);
					firstRow = pageCursors[sheetIndex].endCol;
					pageCursors[sheetIndex].setStartCol(firstRow, sheet);
					headerModel.layoutCells();
				}
			} else {
				// Mirrors the branch above, with rows as the inner step.
				while (firstCol <= pageRange.getLastCol() && firstCol <= mcd) {
					for (; firstRow <= pageRange.getLastRow() && firstRow <= mrd;) {
						pageCursors[sheetIndex].computeRange(sheet);
						int lRow = Math.min(pageRange.getLastRow(), pageCursors[sheetIndex].endCol - 1);
						int lCol = Math.min(pageRange.getLastCol(), pageCursors[sheetIndex].endRow - 1);

						CellRange r = new CellRange(pageCursors[sheetIndex].startCol, pageCursors[sheetIndex].startRow, lRow, lCol);
						pageRects[sheetIndex].addElement(r);
						if (lRow == -1)
							return;
						firstRow = pageCursors[sheetIndex].endCol;
						pageCursors[sheetIndex].setStartCol(firstRow, sheet);
						headerModel.layoutCells();
					}

					firstRow = pageRange.getFirstRow();
					pageCursors[sheetIndex].setStartCol(firstRow, sheet);
					firstCol = pageCursors[sheetIndex].endRow;
					pageCursors[sheetIndex].setStartRow(firstCol, sheet);
					headerModel.layoutCells();
				}
			}
		}
	}

	/**
	 * Returns the print scale as a factor. When fit-to-page is off it is the page setup
	 * percentage, so 75 gives 0.75. Otherwise it is the largest factor, truncated to two decimals,
	 * at which the content plus margins fits within fit-width by fit-height pages.
	 */
	private double calculateScale(CVSheet sheet) {
		double scale = 1.0;
		AxisInfo AxisInfo = sheet.getBuiltInNames();
		if (!AxisInfo.isFitToPage()) {
			scale = (double) AxisInfo.getScale() / 100;
		} else {
			CellRegion printArea = sheet.findPrintArea();
			int lastRow = 0;
			int lastCol = 0;

			// A fit count of 0 or less leaves that direction unbounded, taken as 32767 pages.
			int pageCountX = (AxisInfo.getFitWidth() > 0) ? AxisInfo.getFitWidth() : 32767;
			int pageCountY = (AxisInfo.getFitHeight() > 0) ? AxisInfo.getFitHeight() : 32767;
			int pageWidth = pageCountX * (int) AxisInfo.getPageWidth();
			int pageHeight = pageCountY * (int) AxisInfo.getPageHeight();

			int pixelWidth;
			int pixelHeight;
			// The content size at scale 1 comes from the last range of the sorted print area, or
			// from the cached bounds when there is none; lastRow and lastCol stay 0 in the print
			// area case.
			if (printArea != null && printArea.getRangeCount() > 0) {
				CellRegion pRegion = printArea.sortedCopy();
				CellRange pageRange;
				if (pRegion.getRangeCount() == 0) {
					pageRange = pRegion.getRange(pRegion.getRangeCount());
				} else {
					pageRange = pRegion.getRange(pRegion.getRangeCount() - 1);
				}
				pixelWidth = sheet.getPixelRange(pageRange.getFirstCol(), pageRange.getLastCol() + 1, 1f);
				pixelHeight = sheet.scaledSize(pageRange.getFirstRow(), pageRange.getLastRow() + 1, 1f);
			} else {
				int[] thePrintable = updateBounds(sheet);
				lastRow = thePrintable[0];
				lastCol = thePrintable[1];

				pixelWidth = sheet.getPixelRange(0, lastCol + 1, 1f);
				pixelHeight = sheet.scaledSize(0, lastRow + 1, 1f);
			}

			pixelWidth += AxisInfo.getLeftMargin() + AxisInfo.getRightMargin();
			pixelHeight += AxisInfo.getTopMargin() + AxisInfo.getBottomMargin();
			// Content that already fits is printed at 100%; fit-to-page never enlarges.
			if (pixelWidth <= pageWidth && pixelHeight <= pageHeight) {
				scale = 1.0;
				AxisInfo.setScale(100);
			} else {
				Dimension sheetSize = new Dimension(pixelWidth, pixelHeight);
				Dimension pageSize = new Dimension(pageWidth, pageHeight);

				// The larger of the two overflow ratios sets the shrink. For example, content of
				// 2000x1000 on a 1000x1000 page area gives denom 2, a fitted size of 1000x500 and
				// a scale of 1000/2000 = 0.5.
				double denom = Math.max((double) sheetSize.width / pageSize.width, (double) sheetSize.height
						/ pageSize.height);

				Dimension sSize = new Dimension((int) (sheetSize.width / denom), (int) (sheetSize.height / denom));
				scale = (int) (((sSize.width / (double) pixelWidth) * 100) + 0) / 100.0;

				// Below 10% the scale is clamped to 0.1 and the stored percentage to 10.
				if (scale < 0.1f) {
					AxisInfo.setScale(10);
					scale = 0.1f;
				} else {
					// fitScale only rewrites the stored percentage; this method still returns the
					// two-decimal scale computed above.
					fitScale(sheet, pageWidth, pageHeight, lastRow, lastCol, (float) scale);
				}
			}
		}
		return scale;
	}

	/**
	 * Steps fitPercent down by 0.1 until columns 0..lastCol and rows 0..lastRow, measured at that
	 * factor, fit the page area, then stores the factor as a truncated percentage. For example,
	 * 0.55 that fails twice ends near 0.35 and is stored as about 35.
	 */
	private static void fitScale(CVSheet sheet, int pageWidth, int pageHeight, int lastRow, int lastCol,
			float fitPercent) {
		while (true) {
			int needWidth = sheet.getPixelRange(0, lastCol + 1, fitPercent);
			int needHeight = sheet.scaledSize(0, lastRow + 1, fitPercent);

			if (pageWidth >= needWidth && pageHeight >= needHeight) {
				break;
			}
			fitPercent -= 0.1;
		}
		int scale = (int) (fitPercent * 100);
		sheet.getBuiltInNames().setScale(scale);
	}

	/**
	 * Caches the sheet's last row (maxCol) and last column (maxRow), crossed as the page ranges take
	 * them, and returns them as {maxCol, maxRow}.
	 */
	private int[] updateBounds(CVSheet sheet) {
		maxCol = sheet.getLastColIndex();
		maxRow = sheet.getLastColumnIndex();
		sheet.getHeaderModel().setMaxBounds(maxCol, maxRow);
		return new int[] { maxCol, maxRow };
	}

	/*************************************
	 ****** starting of kitkat code ******
	 *************************************/

	@Override
	protected final PrintAttributes.MediaSize getMediaSize() {
		Log.w(logTag, "KitkatPrintAction.getPreparedMediaSize");
		return null;
	}

	/**
	 * Renders page pageNumber of the list built by getPageCount, so the index must lie within
	 * pages, and the active sheet must be the one the pages were collected for.
	 */
	@Override
	protected final void drawPage(int pageNumber, Canvas defaultCanvas, PrintAttributes attributes) {
		Log.w(logTag, "KitkatPrintAction.draw");
		attributes.getMediaSize().getHeightMils();

		CellRange pageRange = (CellRange) pages.get(pageNumber);
		CalcViewerActivity actvty = (CalcViewerActivity) getActivity();
		final LayoutCalculator headerModel = ((CVSheet) book.getActiveSheet()).getHeaderModel();
		// The header model is pointed at the page's range so that layoutCells yields its offsets
		// (endX, endY) and inner size for this page only.
		headerModel.firstRow = pageRange.getFirstRow();
		headerModel.firstColumn = pageRange.getFirstCol();
		headerModel.setMaxBounds(pageRange.getLastRow(), pageRange.getLastCol());
		headerModel.layoutCells();

		int left = ((CVSheet) book.getActiveSheet()).getHeaderModel().endX;
		int top = ((CVSheet) book.getActiveSheet()).getHeaderModel().endY;
		final int SaveFlags = Canvas.CLIP_SAVE_FLAG;
		// The white fill sits in its own save/restore so the canvas state is left as it was.
		int originalSc = defaultCanvas.save(Canvas.CLIP_SAVE_FLAG);
		defaultCanvas.drawColor(Color.WHITE);
		defaultCanvas.restoreToCount(originalSc);

		final ShapeRenderer renderer = new ShapeRenderer(actvty, 3);
		final CellGridRenderer grid = new CellGridRenderer(actvty);

		grid.mergeDisabled = true;
		renderer.pixelAligned = true;
		int width = ((CVSheet) book.getActiveSheet()).getHeaderModel().innerWidth;
		int height = ((CVSheet) book.getActiveSheet()).getHeaderModel().innerHeight;
		// Drawing is scaled by 72 over DisplayConfig.scale; for example, a DisplayConfig.scale of
		// 144 gives 0.5.
		float scaleFactor = 72f / DisplayConfig.scale;

		grid.setViewSize(width, height);
		renderer.setViewportSize(width, height);
		// The viewport uses the sheet's print scale and is scrolled to the page's top-left cell.
		SheetViewport vs = new SheetViewport(actvty.getBookView(), (CVSheet) book.getActiveSheet(), (float) (scales[((CVSheet) book.getActiveSheet()).indexInBook()]));
		vs.applyScrollPosition(pageRange.getFirstRow(), pageRange.getFirstCol());

		final SheetDisplay display = new SheetDisplay();
		display.setDocument(actvty.getBookView().getActiveSheet());
		renderer.setViewSettings(vs);
		display.setListener(vs);
		LargeElement rowAnchor = new LargeElement();
		SmallElement colAnchor = new SmallElement();

		rowAnchor.index = pageRange.getFirstRow();
		colAnchor.index = pageRange.getFirstCol();
		display.resetSelection(-1);
		display.showGrid = ((CVSheet) book.getActiveSheet()).getBuiltInNames().isPrintGridlines();

		display.largeElements = vs.rowCellsFromPosition(3, pageRange.getLastRow(), rowAnchor);
		display.smallElements = vs.columnCellsFor(3, ((CVSheet) book.getActiveSheet()).getHeaderModel().innerWidth, colAnchor);
		((LargeElement) display.largeElements.getCurrent()).offset = pageRange.getLastRow();
		// Row and column element counts are inclusive spans; for example, rows 10 to 39 give 30.
		display.largeElements.count = pageRange.getLastRow() - pageRange.getFirstRow() + 1;
		display.scale = pageRange.getFirstCol();
		((SmallElement) display.smallElements.getCurrent()).offset = pageRange.getLastCol();
		display.smallElements.count = pageRange.getLastCol() - pageRange.getFirstCol() + 1;
		display.setStartOffset(rowAnchor.index);
		display.scale = colAnchor.index;

		// The canvas is scaled first, so the translation by endX and endY is also scaled.
		defaultCanvas.scale(scaleFactor, scaleFactor);
		defaultCanvas.translate(left, top);
		int cw = book.getActiveSheet().sumColumnWidths(pageRange.getFirstCol(), pageRange.getLastCol());
		// The clip width is capped at the summed widths of the page's columns, so nothing right of
		// the last column is drawn.
		if (width > cw) {
			width = cw;
		}
		// Grid lines are drawn before shapes, so shapes draw over the cells.
		int sc = defaultCanvas.save(SaveFlags);
		defaultCanvas.clipRect(0, 0, width, height);
		grid.draw(defaultCanvas, display);
		renderer.drawSheet(defaultCanvas, display, false);
		defaultCanvas.restoreToCount(sc);

		renderer.pixelAligned = false;
		grid.mergeDisabled = false;
	}

	/**
	 * Always reports swapped dimensions, whatever whichPrinter is.
	 */
	@Override
	protected final boolean swapsDimensions(boolean whichPrinter) {
		return true;
	}

	/**
	 * Resets every sheet's page list and the shared pages list, then collects pages only for the
	 * active sheet using its print area; returns 0 if the result is null.
	 */
	@Override
	protected final int getPageCount() {
		Log.w(logTag, "KitkatPrintAction.getTotalPage");
		((CVSheet) book.getActiveSheet()).getHeaderModel().prepare();

		Log.w(logTag, "KitkatPrintAction.initPage");
		pageRects = new Vector[book.getSheetCount()];
		for (int i = 0; i < book.getSheetCount(); i++) {
			pageRects[i] = new Vector();
		}
		if (pages != null) {
			pages.clear();
		}

		pages = collectPages(book.getActiveIndex(), ((CVSheet) book.getActiveSheet()).findPrintArea(), false);
		return (pages != null) ? pages.size() : 0;
	}

	@Override
	protected final int getColorMode() {
		return -1;
	}
}
