/*
 * Converts between row and column indices and pixel positions so a sheet can be drawn and
 * scrolled, with two panes per axis; in the pane arrays, index 0 is the frozen pane and index 1
 * the scrolling pane. Column widths come from the sheet's size ranges and row heights from its Row
 * records, each falling back to a zoom-scaled default, and the span helpers columnSpanWidth and
 * pixelSpan turn cell ranges into pixel sizes for the position methods. Each pane keeps a first
 * cell with a pixel offset into it, plus a pool of the cells that fill its recorded size, which
 * drawing code fetches through columnCellsFor and rowCellsFor. A "movedBy" property change moves
 * the scrolling panes, refills their pools and writes the new first cells back to the sheet, and
 * the step-scroll methods announce such moves through the view. The view and sheet must be bound
 * by attach before any other call, and later property changes rebuild the parts of this state they
 * affect.
 */
package com.tf.thinkdroid.calc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewConfiguration;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.ControlRecord;
import com.tf.cvcalc.doc.GroupRecord;
import com.tf.cvcalc.doc.ListRecord;
import com.tf.cvcalc.doc.Row;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.BlockCellIterator;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.LargeElementPool;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.calc.view.data.SmallElementPool;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Holds what is needed to draw a sheet: the visible row and column cells,
 * the scroll position of the viewport and the frozen panes.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SheetViewport implements PropertyChangeListener {

  /**
   * Current zoom factor, which every zoom-scaled size and default here is computed from. applyZoom
   * scales stored pixel offsets by the ratio of a new zoom to this value before it replaces it.
   */
  float zoom;

  /**
   * In the code below, defaultColWidth is the fallback pixel height of a row with no Row record
   * and defaultRowHeight is the fallback pixel width of a column with no size range;
   * recomputeLayout derives both from the zoom.
   */
  private short defaultColWidth;
  private short defaultRowHeight;

  /**
   * Copied from the sheet in attach; lineSizePixels reads it for every column size.
   */
  private boolean rightToLeft;

  /** Set while a formula reference or a fill range is dragged; a tap then does not reselect. */
  boolean rangeSelecting;
  boolean autoFilling;
  /**
   * Recomputed in attach and applyZoom from the row and column limits, the extents and the total
   * pixel sizes.
   */
  boolean atRightLimit;
  boolean atBottomLimit;

  /**
   * Set in attach to the pixel width of columns 0..contentHeight and the pixel height of rows
   * 0..contentWidth; applyZoom scales both by the zoom ratio.
   */
  int scrollX;
  int scrollY;
  /**
   * Row extent (contentWidth) and column extent (contentHeight) from CalcUtil, or the sheet maxima
   * when that lookup throws. They are compared with row and column indices respectively, and
   * propertyChange widens them to cover the active cell after cell edits.
   */
  private int contentWidth;
  private int contentHeight;
  /**
   * Minimum text indent of the default font at scale 1, measured once in the constructor;
   * recomputeLayout multiplies it by the zoom when deriving minSpan.
   */
  private float fontMetricSize;

  /**
   * The same Point and the same event object are sent with every "movedBy" notification, and the
   * next notification overwrites them.
   */
  Point scrollDelta = new Point();
  CVMutableEvent movedEvent = new CVMutableEvent(this);

  /**
   * Visible-cell pools per pane. In each element, offset holds the row or column number and index
   * holds that cell's pixel size; count says how many elements are valid.
   */
  LargeElementPool[] rowCells = {new LargeElementPool(), new LargeElementPool()};
  SmallElementPool[] columnCells = {new SmallElementPool(), new SmallElementPool()};

  /**
   * First cell of each pane. Here index is the row or column number and offset is the number of
   * its pixels already scrolled out of view, the reverse of how pool elements use the two fields.
   */
  LargeElement[] rowPositions = {new LargeElement(), new LargeElement()};
  SmallElement[] columnPositions = {new SmallElement(), new SmallElement()};

  /**
   * Index [0] is the first frozen row or column shown and [1] is the frozen count, both set by
   * recomputeLayout; both are zero when nothing is frozen.
   */
  private int[] visibleRowRange = {0, 0};
  private int[] visibleColRange = {0, 0};

  /**
   * Frozen counts and their pixel spans, set by recomputeLayout. frozen*Span is the size of the
   * frozen cells still shown, from the first shown one to the last frozen one, and leading*Span is
   * the size of the frozen cells before it. Example: three frozen 20 px rows with row 1 on top
   * give frozenRowsSpan 40 and leadingRowSpan 20.
   */
  int frozenCols;
  int frozenRows;
  int frozenColsSpan;
  int frozenRowsSpan;
  int leadingColSpan;
  int leadingRowSpan;
  boolean hasFrozenRows;
  boolean hasFrozenCols;

  /**
   * Smallest absolute scroll offset each pane may take, which is the start pixel of its first
   * allowed cell; this keeps the scrolling pane from moving up or left into the frozen cells.
   */
  int[] minOffsetX = { 0, 0 };
  int[] minOffsetY = { 0, 0 };

  /**
   * Absolute pixel offset, from the sheet origin, of each pane's top-left point; it stays -1 until
   * attach places the panes. offsetRect and offsetRectReverse shift rectangles by index 1.
   */
  int[] scrollOffsetX = {-1, -1};
  int[] scrollOffsetY = {-1, -1};

  /**
   * Pixel width or height last used to fill each pane's pool. columnCellsFor and rowCellsFor
   * refill a pool only when a different size is asked for, columnToX and rowToY read these values
   * as pane extents, and resetScrollState sets them to 0 to force a refill.
   */
  int[] colVersion = {0, 0};
  int[] rowVersion = {0, 0};

  /**
   * Velocity of the last accepted fling; only fling writes these, and isFlinging compares them
   * with its threshold.
   */
  private float flingVelocityX = 0;
  private float flingVelocityY = 0;

  ScrollAnimator scroller;

  BookView view;
  CVSheet sheet;

  /**
   * Highest row index (visibleLimit) and column index (maxColIndex) the panes may show, set in
   * attach; the row and column lookups and scroll updates clamp to them.
   */
  int visibleLimit;
  int maxColIndex;

  /**
   * Set by a "pivotZoomStarted" event. The pivot-zoom adjust events read it outside page view, so
   * a start event must come before them.
   */
  private PivotState pivotZoomParams = null;

  /**
   * Views per drawing record, keyed by record id and built on first request. attach and cell-data
   * changes empty these caches, so new views are built afterwards.
   */
  private SparseArray shapeCache;
  private SparseArray chartCache;
  private SparseArray listCache;
  /**
   * Hit distance in pixels for the row and column boundary searches: 10 density-independent
   * pixels, which is 20 px on a display with density 2.
   */
  private int touchSlop;

  /**
   * Measures the default font and reads the screen density. The context must be an Activity,
   * because the display metrics come from its window manager and any other Context fails the cast.
   * The sheet and view stay null until attach.
   */
  SheetViewport(Context context) {
    super();

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextSize(FontFormat
      .computePixels(FontTable.defaultHeight, 1));

    fontMetricSize = PaintUtils.getMinimumIndent(paint, 1);
    shapeCache = new SparseArray();
    chartCache = new SparseArray();
    listCache = new SparseArray();

    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    touchSlop = (int) (10 * dm.density);
  }

  /**
   * Builds the viewport and binds it at once through attach, so it is ready to use on return.
   */
  public SheetViewport(BookView view, CVSheet sheet, float zoom) {
    this(view.getContext());
    attach(view, sheet, zoom);
  }

  /**
   * Gives the pixel height of a Row passed in as a CellRun: its getStyleIndex value is converted
   * from twips to pixels, times the zoom and rounded half up. For example, a value that converts
   * to 20 px gives 30 at zoom 1.5. A hidden row gives 0 unless includeHidden is set, and a null
   * row gives defaultColWidth.
   */
  private int columnPixelWidth(CellRun cell, boolean includeHidden) {
    int size = 0;
    if (cell != null) {
      if (!cell.isHiddenRun() || includeHidden) {
        size = (int) (UnitConverter.twipsToPixels(cell.getStyleIndex()) * zoom + 0.5);
      }
    } else {
      size = defaultColWidth;
    }
    return size;
  }

  /**
   * Gives the pixel size of one column covered by a size range: the range size times the zoom,
   * rounded. It is 0 when the range is hidden, unless includeHidden is set, and defaultRowHeight
   * when no range covers the column.
   */
  private int lineSizePixels(OutlineRange range, boolean includeHidden) {
    int size = defaultRowHeight;
    if (range != null) {
      if (!range.isHidden() || includeHidden) {
        size = (int) (range.getSize() * zoom + 0.5f);
      } else {
        size = 0;
      }
    }
    // widths are doubled for right-to-left sheets
    if (rightToLeft) {
      size *= 2;
    }
    return size;
  }

  /**
   * Fills pool with the columns that cover width pixels, starting offset pixels into column
   * origin. Each element gets its column and pixel width, with 0 for hidden columns. Filling stops
   * once the covered width reaches width or the column passes maxColIndex. Example: width 200 and
   * offset 10 with 64 px columns from column 5 give columns 5..8, since -10 + 4 × 64 = 246 is at
   * least 200.
   */
  private int fillColumnCells(SmallElementPool pool, int width, int origin, int offset) {
    int count = 0;
    if (pool != null) {
      CVSheet sheetRef = sheet;
      short defaultRowHeight = this.defaultRowHeight;

      AxisSizeTable model = sheetRef.getSheetModel();
      if (model != null) {
        int traversedWidth = -offset;
        int col = origin;
        int limit = maxColIndex;

        // A column without a range keeps the default width; the loop ends early only when that
        // default is 0.
        for (int i = 0; ; i++) {
          int size = defaultRowHeight;
          OutlineRange range = model.findRangeAt(col, col);
          if (range != null) {
            if (!range.isHidden()) {
              size = lineSizePixels(range, false);
            } else {
              size = 0;
            }
          } else if (size == 0) {
            break;
          }

          count = i + 1;

          SmallElement element = (SmallElement) pool.get(i);
          if (element != null) {
            element.offset = col;
            element.index = size;
          }

          traversedWidth += size;
          col++;

          if (traversedWidth >= width || col > limit) break;
        }

        // pool.count is written only when the sheet model exists; otherwise the pool keeps its
        // previous count and 0 is returned.
        pool.count = count;
      }
    }

    return count;
  }

  /**
   * Row counterpart of fillColumnCells, except that hidden rows get no element at all, so
   * consecutive elements can skip row numbers. When the default row height is 0 or less, the pool
   * is emptied and only the origin row is recorded in its first element.
   */
  private int fillRowCells(LargeElementPool pool, int height, int origin, int offset) {
    int count = 0;
    if (pool != null) {
      CVSheet sheetRef = sheet;
      short defaultColWidth = this.defaultColWidth;
      if (defaultColWidth > 0) {
        int traversedHeight = -offset;
        int row = origin;
        int limit = visibleLimit;

        do {
          int size = defaultColWidth;
          Row rowRef = sheetRef.getRowAt(row);
          if (rowRef != null) {
            if (rowRef.isHidden()) {
              // hidden rows take no cell; the loop condition is still checked
              row++;
              continue;
            }
            size = columnPixelWidth(rowRef, false);
          }

          LargeElement element = (LargeElement) pool.get(count);
          element.offset = row;
          element.index = size;

          count++;

          traversedHeight += size;
          row++;
        } while (traversedHeight < height && row <= limit);

        pool.count = count;
      } else {
        ((LargeElement) pool.get(0)).offset = origin;
        pool.count = 0;
      }
    }

    return count;
  }

  /**
   * Converts a pixel position, measured from the sheet origin, into a column index and the pixels
   * into that column, writing into output or into a new element. Negative x is laid out at the
   * default width to the left of column 0: with 64 px columns, x = -10 gives column -1, 54 px in.
   */
  private SmallElement pixelToColumnBounds(int x, SmallElement output, boolean includeHidden) {
    if (output == null) {
      output = new SmallElement();
    }

    if (x == 0) {
      output.index = 0;
      output.offset = 0;
    } else if (x < 0) {
      short defaultColWidth = this.defaultRowHeight;
      if (defaultColWidth > 0)  {
        output.index = (x / defaultColWidth) - 1;
        output.offset = defaultColWidth - (-x % defaultColWidth);
      }
    } else {
      short defaultColWidth = this.defaultRowHeight;

      AxisSizeTable model = sheet.getSheetModel();
      int count = model.getRangeCount();

      // Walks the size ranges in stored order, so it relies on them being sorted by position. Each
      // gap before a range counts at the default width and the range itself at its own width.
      // Example with 64 px defaults and columns 2..3 sized 100: x = 200 passes the 128 px gap,
      // falls inside the 200 px range, and gives column 2 with 72 px.
      if (count > 0) {
        int traversedWidth = 0;
        int row = 0;
        int limit = 0;
        if (defaultColWidth > 0) {
          limit = this.maxColIndex;
        } else {
          limit = model.getLastIndex();
        }

        int index = 0;

        while (index < count && row <= limit) {
          OutlineRange range = model.getRange(index);
          int rangeStart = range.getStart();

          // A gap that passes x ends the walk, and the default-width division after the loop then
          // places x inside that gap.
          if (rangeStart > row) {
            int size = (rangeStart - row) * defaultColWidth;

            traversedWidth += size;

            if (traversedWidth > x) {
              traversedWidth -= size;

              break;
            }
          } else {
            rangeStart = row;
          }

          row = range.getEnd();

          // Clipping to the limit stops the range from counting columns past the last allowed one.
          if (row > limit) {
            row = limit;
          }

          int lineSize = lineSizePixels(range, includeHidden);
          int size = (row - rangeStart  + 1) * lineSize;

          traversedWidth += size;

          if (traversedWidth > x) {
            x -= traversedWidth - size;

            output.index = (x / lineSize) + rangeStart;
            output.offset = x % lineSize;

            return output;
          }

          index++;
          row++;
        }

        // Past the last range, columns have the default width; with no positive default, every
        // later pixel maps to the column after the limit.
        x -= traversedWidth;

        if (defaultColWidth > 0) {
          output.index = (x / defaultColWidth) + row;
          output.offset = x % defaultColWidth;
        } else {
          output.index = limit + 1;
          output.offset = 0;
        }
      } else if (defaultColWidth > 0) {
        output.index = x / defaultColWidth;
        output.offset = x % defaultColWidth;
      }
    }

    return output;
  }

  /**
   * Row counterpart of pixelToColumnBounds: it adds up row heights from row 0 until the total
   * passes y. output is left unchanged when the default row height is not positive. Example with
   * 20 px rows: y = 45 stops after row 2 (total 60) and gives row 2 with 5 px.
   */
  private LargeElement pixelToRowBounds(int y, LargeElement output, boolean includeHidden) {
    if (output == null)  {
      output = new LargeElement();
    }

    short defaultColWidth = this.defaultColWidth;
    if (defaultColWidth > 0) {
      if (y == 0) {
        output.index = 0;
        output.offset = 0;
      } else if (y < 0) {
        // Negative y uses default-height rows above row 0, in the same way as for columns.
        output.index = (y / defaultColWidth) - 1;
        output.offset = defaultColWidth - (-y % defaultColWidth);
      } else {
        int height = 0;
        int row = 0;
        int size = 0;

        for (; height <= y; row++) {
          size = defaultColWidth;
          Row rowRef = sheet.getRowAt(row);
          if (rowRef != null) {
            size = columnPixelWidth(rowRef, includeHidden);
          }
          height += size;
        }

        output.index = row - 1;
        output.offset = y - (height - size);
      }
    }

    return output;
  }

  /**
   * Changes the zoom while keeping each pane on the same cells. The total sizes and each pane's
   * in-cell offset are scaled by the new zoom over the old, the defaults are recomputed, and the
   * absolute scroll offsets are rebuilt from the cell starts at the new zoom plus the scaled
   * offsets. Example: going from zoom 1 to 2 with a pane 10 px into column 4 leaves it 20 px into
   * column 4.
   */
  private void applyZoom(float zoom) {
    float adjustRatio = zoom / this.zoom;

    SmallElement pos = columnPositions[0];
    SmallElement pos1 = columnPositions[1];

    LargeElement pos2 = rowPositions[0];
    LargeElement pos3 = rowPositions[1];

    scrollX *= (zoom / this.zoom);
    scrollY *= (zoom / this.zoom);

    this.zoom = zoom;

    // Must run before the offsets are rebuilt, because columnStartPixel and rowStartPixel read the
    // new defaults it sets.
    recomputeLayout();

    atRightLimit = (maxColIndex - contentHeight) * defaultRowHeight + scrollX <= 0;
    atBottomLimit = (visibleLimit - contentWidth) * defaultColWidth + scrollY <= 0;

    pos.offset *= adjustRatio;
    pos1.offset *= adjustRatio;
    pos2.offset *= adjustRatio;
    pos3.offset *= adjustRatio;

    scrollOffsetX[0] = columnStartPixel(pos.index, false) + pos.offset;
    scrollOffsetX[1] = columnStartPixel(pos1.index, false) + pos1.offset;

    scrollOffsetY[0] = rowStartPixel(pos2.index, false) + pos2.offset;
    scrollOffsetY[1] = rowStartPixel(pos3.index, false) + pos3.offset;
  }

  /**
   * Places each pane on a cell boundary taken from the sheet's stored position. With frozen rows,
   * pane 0 starts at getTopRow and pane 1 at getRowTop; without them, pane 0 stays at row 0 and
   * pane 1 starts at getTopRow. Columns follow the same rule with getLeftCol and getColLeft.
   */
  private void updateScrollRanges(CVSheet sheet) {
    int y = sheet.getTopRow();

    if (hasFrozenRows) {
      int rowTop = sheet.getRowTop();

      scrollOffsetY[0] = rowStartPixel(y, false);
      scrollOffsetY[1] = rowStartPixel(rowTop, false);

      rowPositions[0].index = y;
      rowPositions[1].index = rowTop;

      rowPositions[0].offset = 0;
      rowPositions[1].offset = 0;
    } else {
      scrollOffsetY[0] = 0;
      scrollOffsetY[1] = rowStartPixel(y, false);

      rowPositions[0].index = 0;
      rowPositions[1].index = y;

      rowPositions[0].offset = 0;
      rowPositions[1].offset = 0;
    }

    int x = sheet.getLeftCol();
    if (hasFrozenCols) {
      int colLeft = sheet.getColLeft();

      scrollOffsetX[0] = columnStartPixel(x, false);
      scrollOffsetX[1] = columnStartPixel(colLeft, false);

      columnPositions[0].index = x;
      columnPositions[1].index = colLeft;

      columnPositions[0].offset = 0;
      columnPositions[1].offset = 0;
    } else {
      scrollOffsetX[0] = 0;
      scrollOffsetX[1] = columnStartPixel(x, false);

      columnPositions[0].index = 0;
      columnPositions[1].index = x;

      columnPositions[0].offset = 0;
      columnPositions[1].offset = 0;
    }
  }

  /**
   * The refills use the pane sizes recorded in rowVersion and colVersion, so the pools match the
   * new zoom at the sizes last drawn.
   */
  private void onZoomChanged(float zoom) {
    applyZoom(zoom);
    refreshRows();
    refreshColumns();
  }

  /**
   * Moves the scrolling row pane by xOut pixels, a delta that is positive downward, then fills
   * rowCells[1] for a pane origin pixels tall and records both. The new absolute offset is clamped
   * to minOffsetY[1], so the pane cannot scroll into the frozen rows.
   */
  private LargeElementPool updateRowScroll(int offset, int origin, int xOut) {
    CVSheet sheet = this.sheet;

    int yOut = scrollOffsetY[1] + xOut;

    if (yOut < minOffsetY[1])  {
      xOut = minOffsetY[1] - scrollOffsetY[1];
      yOut = minOffsetY[1];
    }

    if (rowVersion[1] != origin || xOut != 0) {
      LargeElement pos = rowPositions[1];

      // Moving down: if the delta fits in what is left of the current row, only the offset grows;
      // otherwise whole rows are used up. Example with 20 px rows from row 5, 5 px in, and a delta
      // of 40: 15 px finish row 5, 20 px pass row 6, and the pane ends in row 7, 5 px in.
      if (xOut > 0) {
        int span = rowHeight(pos.index, false) - pos.offset;

        if (span > xOut) {
          pos.offset += xOut;
        } else {
          int index = pos.index;

          while (true) {
            xOut -= span;
            span = rowHeight(++index, false);

            if (span >= xOut) break;
          }

          pos.index = index;
          pos.offset = xOut;
        }
      } else if (pos.offset > Math.abs(xOut)) {
        pos.offset += xOut;
      } else {
        int index = pos.index;
        int offset3 = pos.offset;

        do {
          xOut += offset3;
          index--;
          offset3 = rowHeight(index, false);
        } while (offset3 < Math.abs(xOut));

        pos.index = index;
        pos.offset = xOut + offset3;
      }

      // The top clamp is row 0 when the sheet has a scroll offset and its scroll-y row otherwise.
      // Clamping at either end puts the pane at offset 0 in that row.
      int bottomRow = sheet.hasScrollOffset() ? 0 : sheet.getScrollY();

      if (pos.index < bottomRow) {
        pos.index = bottomRow;
        pos.offset = 0;

        yOut = minOffsetY[1];
      } else if (pos.index >= visibleLimit) {
        pos.index = visibleLimit;
        pos.offset = 0;

        yOut = rowStartPixel(pos.index, false);
      }

      fillRowCells(rowCells[1], origin, pos.index, pos.offset);

      scrollOffsetY[1] = yOut;
      rowVersion[1] = origin;
    }

    return rowCells[1];
  }

  /**
   * Moves the scrolling column pane to the absolute pixel offset xOut, unlike updateRowScroll,
   * which takes a delta. pixelToColumnBounds writes the new position straight into
   * columnPositions[1], then it is clamped to columns 0..maxColIndex and the pool is refilled for
   * a pane origin pixels wide.
   */
  private SmallElementPool updateColumnScroll(int offset, int origin, int xOut) {
    if (xOut < minOffsetX[1]) {
      xOut = minOffsetX[1];
    }

    // Nothing is recomputed when neither the pane width nor the offset has changed.
    if (colVersion[1] != origin || scrollOffsetX[1] != xOut) {
      SmallElement pos = pixelToColumnBounds(xOut, columnPositions[1], false);

      if (pos.index < 0) {
        pos.index = 0;
        pos.offset = 0;

        xOut = 0;
      } else {
        if (pos.index >= maxColIndex) {
          pos.index = maxColIndex;
          pos.offset = 0;

          xOut = columnStartPixel(pos.index, false);
        }
      }

      fillColumnCells(columnCells[1], origin, pos.index, pos.offset);

      scrollOffsetX[1] = xOut;
      colVersion[1] = origin;
    }

    return columnCells[1];
  }

  /**
   * Gives the x of a column's left edge within the drawn area. A frozen column is measured from
   * pane 0's position; any other column is placed after pane 0's recorded width, colVersion[0].
   * Columns before a pane's first column map to that pane's start, and columns past the last
   * pooled one map to the right edge, colVersion[0] + colVersion[1].
   */
  private int columnToX(int column) {
    int x = 0;

    if (column < frozenCols) {
      SmallElement pos = columnPositions[0];

      if (column > pos.index) {
        x = pixelDelta(column, pos.index, pos.offset);

        if (x <= 0) {
          x = 0;
        }
      }
    } else {
      SmallElement pos = columnPositions[1];

      if (column <= pos.index) {
        x = colVersion[0];
      } else if (columnCells[1].count <= 0 || column <= ((SmallElement) columnCells[1].getCurrent()).offset) {
        x = pixelDelta(column, pos.index, pos.offset);

        if (x <= 0) {
          x = 0;
        }

        x += colVersion[0];
      } else {
        x = colVersion[0] + colVersion[1];
      }
    }

    return x;
  }

  /**
   * Row counterpart of columnToX, using rowPositions, rowCells and rowVersion.
   */
  private int rowToY(int row) {
    int y = 0;

    if (row < frozenRows) {
      LargeElement pos = rowPositions[0];

      if (row > pos.index) {
        y = columnSpanPixels(row, pos.index, pos.offset);

        if (y <= 0) {
          y = 0;
        }
      }
    } else {
      LargeElement pos = rowPositions[1];

      if (row <= pos.index) {
        y = rowVersion[0];
      } else if (rowCells[1].count <= 0 || row <= ((LargeElement) rowCells[1].getCurrent()).offset) {
        y = columnSpanPixels(row, pos.index, pos.offset);

        if (y <= 0) {
          y = 0;
        }

        y += rowVersion[0];
      } else {
        y = rowVersion[0] + rowVersion[1];
      }
    }

    return y;
  }

  /**
   * Applies a scroll delta; on a right-to-left sheet, a positive dx moves the column pane toward
   * lower offsets. Afterwards the first scrolling column and row are stored in the sheet, in the
   * frozen-pane fields when panes are frozen, which updateScrollRanges later reads to put pane 1
   * back on the same cells.
   */
  private void applyScrollDelta(int dx, int dy) {
    if (dx != 0) {
      if (sheet.isRightToLeft()) {
        // Passing the current colVersion[1] as the size means only a changed offset triggers a
        // refill.
        updateColumnScroll(1, colVersion[1], scrollOffsetX[1] - dx);
      } else {
        updateColumnScroll(1, colVersion[1], scrollOffsetX[1] + dx);
      }
    }

    if (dy != 0) {
      updateRowScroll(2, rowVersion[1], dy);
    }

    CVSheet sheet = this.sheet;
    if (sheet.getLeftCol() != columnPositions[1].index) {
      if (hasFrozenCols) {
        sheet.setColLeft(columnPositions[1].index);
      } else {
        sheet.setLeftCol(columnPositions[1].index);
      }
    }

    if (sheet.getTopRow() != rowPositions[1].index) {
      if (hasFrozenRows) {
        sheet.setRowTop(rowPositions[1].index);
      } else {
        sheet.setTopRow(rowPositions[1].index);
      }
    }
  }

  /**
   * Zeroes the recorded pane sizes, so the next columnCellsFor or rowCellsFor call with a positive
   * size refills its pool.
   */
  private void resetScrollState() {
    colVersion[0] = 0;
    colVersion[1] = 0;

    rowVersion[0] = 0;
    rowVersion[1] = 0;
  }

  /**
   * Recomputes the zoom-dependent defaults, the frozen counts, the frozen spans and the minimum
   * scroll offsets. The frozen counts are read from the sheet's scroll-x and scroll-y only in page
   * view. It reads the sheet's top row and left column but does not move the panes;
   * updateScrollRanges does that.
   */
  private void recomputeLayout() {
    CVSheet sheet = this.sheet;
    int topRow = sheet.getTopRow();
    int leftCol = sheet.getLeftCol();

    boolean hasFrozenRows = false;
    boolean hasFrozenCols = false;
    int frozenRows = 0;
    int frozenCols = 0;
    if (sheet.isPageView()) {
      frozenRows = sheet.getScrollY();
      frozenCols = sheet.getScrollX();
      hasFrozenRows = frozenRows > 0;
      hasFrozenCols = frozenCols > 0;
    }

    this.hasFrozenRows = hasFrozenRows;
    this.hasFrozenCols = hasFrozenCols;
    this.frozenRows = frozenRows;
    this.frozenCols = frozenCols;

    float zoom = this.zoom;
    this.defaultColWidth = sheet.scaleToPixels(zoom);
    this.defaultRowHeight = sheet.getSheetModel().toScaledDefault(zoom);
    // At least 3 px per unit of zoom, or the scaled font indent when that is larger.
    this.minSpan = Math.max(3 * zoom, fontMetricSize * zoom);

    int[] range1 = visibleRowRange;
    int[] range2 = visibleColRange;

    int[] offset1 = minOffsetX;
    int[] offset2 = minOffsetY;

    if (hasFrozenRows) {
      range1[0] = topRow;
      range1[1] = frozenRows;

      int span;
      if (range1[0] < range1[1]) {
        span = pixelSpan(range1[0], range1[1] - 1, false);
      } else {
        span = 0;
      }
      this.frozenRowsSpan = span;

      if (range1[0] > 0) {
        span = pixelSpan(0, range1[0] - 1, false);
      } else {
        span = 0;
      }
      this.leadingRowSpan = span;
    } else {
      range1[0] = 0;
      range1[1] = 0;
      this.frozenRowsSpan = 0;
      this.leadingRowSpan = 0;
    }

    if (hasFrozenCols) {
      range2[0] = leftCol;
      range2[1] = frozenCols;

      offset1[0] = columnStartPixel(leftCol, false);

      int span;
      if (range2[0] < range2[1]) {
        span =  columnSpanWidth(range2[0], range2[1] - 1, false);
      } else {
        span = 0;
      }
      this.frozenColsSpan = span;

      if (range2[0] > 0) {
        span = columnSpanWidth(0, range2[0] - 1, false);
      } else {
        span = 0;
      }
      this.leadingColSpan = span;
    } else {
      range2[0] = 0;
      range2[1] = 0;
      this.frozenColsSpan = 0;
      this.leadingColSpan = 0;
    }

    // Pane 1 may not scroll before the first non-frozen cell, and pane 0's minimum is the start of
    // the first frozen cell shown. Without frozen panes, both are 0.
    offset1[0] = columnStartPixel(range2[0], false);
    offset1[1] = columnStartPixel(range2[1], false);

    offset2[0] = rowStartPixel(range1[0], false);
    offset2[1] = rowStartPixel(range1[1], false);
  }

  /**
   * Refills both row pools at their recorded pane heights and positions. A NullPointerException
   * during this is logged at debug level and dropped, leaving the pools as far as they were
   * filled.
   */
  private void refreshRows() {
    try{
      fillRowCells(rowCells[0], rowVersion[0], rowPositions[0].index, rowPositions[0].offset);
      fillRowCells(rowCells[1], rowVersion[1], rowPositions[1].index, rowPositions[1].offset);
    } catch (NullPointerException npe) {
      TFLog.debug(TFLog.Category.CALC, npe.getMessage(), npe);
    }
  }

  private void refreshColumns() {
    fillColumnCells(columnCells[0], colVersion[0], columnPositions[0].index, columnPositions[0].offset);
    fillColumnCells(columnCells[1], colVersion[1], columnPositions[1].index, columnPositions[1].offset);
  }

  /**
   * Gives the x of a column from the start of the drawn columns. When columns are frozen, a
   * non-frozen column is placed after the frozen columns shown (from pane 0's first column to the
   * last frozen one, less pane 0's offset), plus its distance from pane 1's position.
   */
  public final int columnOffset(int column) {
    int offset = 0;
    if (hasFrozenCols) {
      if (column < frozenCols) {
        offset = columnOffsetInSegment(column);
      } else {
        SmallElement pos = columnPositions[0];
        offset = columnSpanWidth(pos.index, frozenCols - 1, false) - pos.offset;

        pos = columnPositions[1];
        offset += pixelDelta(column, pos.index, pos.offset);
      }
    } else {
      offset = columnOffsetInSegment(column);
    }
    return offset;
  }

  /**
   * Returns the row at pixel y in the pane chosen by bit 2 of area, measured from the pane's top.
   * It walks the pooled rows, goes on past the pool with rowHeight when y lies below it, and for
   * negative y walks upward from the pane's first row. The result is clamped to 0..visibleLimit;
   * for y of 0 or more, an empty pool gives row 0.
   */
  public final int rowAt(int area, int y) {
    int position = (area & 2) != 0 ? 1 : 0;

    LargeElement pos = rowPositions[position];

    int row = pos.index;
    int traversedHeight = -pos.offset;

    if (y >= 0) {
      LargeElementPool pool = rowCells[position];

      int count = pool.count;
      if (count <= 0)  {
        return 0;
      }

      // traversedHeight2 is the index of the pool element being checked, and traversedHeight is
      // the bottom edge of that element's row.
      int traversedHeight2 = 0;

      while (true) {
        int origin = traversedHeight2 + 1;

        LargeElement element = (LargeElement) pool.elements[traversedHeight2];
        row = element.offset;
        traversedHeight += element.index;

        if (origin >= count) {
          while (y > traversedHeight) {
            row++;
            traversedHeight += rowHeight(row, false);
          }

          break;
        }

        if (y <= traversedHeight)  {
          break;
        }

        traversedHeight2 = origin;
      }
    } else {
      // Example with 20 px rows and the pane at row 10, 0 px in: y = -5 steps up once, to row 9,
      // whose top is at -20.
      while (y <= traversedHeight) {
        row--;
        traversedHeight -= rowHeight(row, false);
      }
    }

    if (row < 0) {
      row = 0;
    } else if (row > visibleLimit) {
      row = visibleLimit;
    }

    return row;
  }

  /**
   * Gives the signed pixel distance from the point originOffset pixels into currentColumn to the
   * left edge of column. Example with 64 px columns: from column 3, 10 px in, to column 5 is -10 +
   * 128 = 118.
   */
  public final int pixelDelta(int column, int currentColumn, int originOffset) {
    int delta = -originOffset;

    if (column > currentColumn) {
      delta += columnSpanWidth(currentColumn, column - 1, false);
    } else if (column < currentColumn) {
      delta -= columnSpanWidth(column, currentColumn - 1, false);
    }

    return delta;
  }

  /**
   * Gives the total pixel height of rows fromColumn..toColumn; an empty range gives 0, and rows
   * before 0 count at the default height.
   */
  public final int pixelSpan(int fromColumn, int toColumn, boolean includeHidden) {
    int width = 0;

    if (fromColumn <= toColumn) {
      if (fromColumn == toColumn) {
        width = rowHeight(fromColumn, includeHidden);
      } else {
        short defaultColWidth = this.defaultColWidth;

        if (toColumn <= 0) {
          width = (toColumn - fromColumn + 1) * defaultColWidth;
        } else {
          int column = fromColumn;

          if (column < 0) {
            width = -column * defaultColWidth + 0;

            column = 0;
          }

          // Up to row 1000 each row is looked up in turn. Beyond that, only the rows the sheet's
          // iterator yields are read, and the gaps between them count at the default height.
          // Example: rows 0..2000 with the iterator yielding only rows 5 and 10 give 5 default
          // rows, row 5, 4 default rows, row 10 and then 1990 default rows.
          if (column <= 1000 && toColumn <= 1000) {
            for (; column <= toColumn; column++) {
              int size = defaultColWidth;
              Row rowRef = sheet.getRowAt(column);
              if (rowRef != null) {
                size = columnPixelWidth(rowRef, includeHidden);
              }
              width += size;
            }
          } else {
            BlockCellIterator iterator = sheet.createColumnIterator(toColumn, column);
            // temp is the last row already counted, so region - temp - 1 is the number of default
            // rows in the gap before the current one.
            int temp = column - 1;

            while (iterator.next()) {
              CellRun cell = iterator.current;
              int region = iterator.getPosition();

              if (region > toColumn)  {
                break;
              }

              column = region - temp - 1;

              if (column > 0) {
                width += column * defaultColWidth;
              }

              width += columnPixelWidth(cell, includeHidden);

              if (region > temp) {
                temp = region;
              }
            }

            if (temp < toColumn) {
              width += (toColumn - temp) * defaultColWidth;
            }
          }
        }
      }
    }

    return width;
  }

  /**
   * Gives the pixel height of one row, or the default for a row without a record.
   */
  public final int rowHeight(int row, boolean includeHidden) {
    return columnPixelWidth(sheet.getRowAt(row), includeHidden);
  }

  /**
   * Converts a pixel rectangle, measured from the sheet origin, into a cell anchor: a start and
   * end row and column, each with a fraction of the cell, in 1024ths across a column and 256ths
   * down a row. Negative x or y is clamped to 0 and written back into rect.
   */
  public final ShapeBounds rectToCellBounds(Rectangle rect, boolean includeHidden) {
    int x = rect.x;
    int y = rect.y;

    if (x < 0) {
      x = 0;
      rect.x = 0;
    }

    if (y < 0) {
      y = 0;
      rect.y = 0;
    }

    SmallElement pos = pixelToColumnBounds(x, null, includeHidden);
    LargeElement pos2 = pixelToRowBounds(y, null, includeHidden);

    int refCol = pos.index;
    int refRow = pos2.index;

    int width = columnWidth(refCol, includeHidden);
    int height = rowHeight(refRow, includeHidden);

    // Example: 16 px into a 64 px column gives 16 × 1024 / 64 = 256; a cell of size zero gives
    // fraction 0.
    int fracCol = width > 0 ? (int) ((pos.offset << 10) / width + 0.5) : 0;
    int fracRow = height > 0 ? (int) ((pos2.offset << 8) / height + 0.5) : 0;

    pixelToColumnBounds(x + rect.width, pos, includeHidden);
    pixelToRowBounds(y + rect.height, pos2, includeHidden);

    int lastRefCol = pos.index;
    int lastRefRow = pos2.index;

    width = columnWidth(lastRefCol, includeHidden);
    height = rowHeight(lastRefRow, includeHidden);

    int lastFracCol = width > 0 ? (int) ((pos.offset << 10) / width + 0.5) : 0;
    int lastFracRow = height > 0 ? (int) ((pos2.offset << 8) / height + 0.5) : 0;

    // When the rectangle ends past the last row, the end is pinned to the bottom of that row
    // (fraction 255) and the start is moved up so the anchor keeps rect.height. Columns are
    // handled the same way, with 1023.
    if (lastRefRow > sheet.getMaxRow()) {
      lastRefRow = sheet.getMaxRow();
      lastFracRow = 255;

      LargeElement top = pixelToRowBounds(rowStartPixel(lastRefRow + 1, includeHidden) - rect.height, null,
        includeHidden);

      refRow = top.index;
      height = rowHeight(refRow, includeHidden);

      fracRow = height > 0 ? (top.offset << 8) / height : 0;
    }

    if (lastRefCol > sheet.getMaxColumn()) {
      lastRefCol = sheet.getMaxColumn();
      lastFracCol = 1023;

      SmallElement left = pixelToColumnBounds(columnStartPixel(lastRefCol + 1, includeHidden) - rect.width, null,
        includeHidden);

      refCol = left.index;
      width = columnWidth(refCol, includeHidden);

      fracCol = width > 0 ? (left.offset << 10) / width : 0;
    }

    CellBoundsData data = new CellBoundsData(
      refRow,
      fracRow,
      refCol,
      fracCol,
      lastRefRow,
      lastFracRow,
      lastRefCol,
      lastFracCol);

    return new ShapeBounds(data);
  }

  public final CVSheet getSheet() {
    return sheet;
  }

  /**
   * Copies the pane's position into outpos and returns the column pool of pane 0 or pane 1, chosen
   * by bit 1 of area. The pool is refilled only when width differs from the width recorded for it.
   */
  public final SmallElementPool columnCellsFor(int area, int width, SmallElement outpos) {
    int offset = (area & 1) != 0 ? 1 : 0;

    SmallElement pos = columnPositions[offset];
    outpos.index = pos.index;
    outpos.offset = pos.offset;

    if (colVersion[offset] != width) {
      fillColumnCells(columnCells[offset], width, pos.index, pos.offset);

      colVersion[offset] = width;
    }

    return columnCells[offset];
  }

  /**
   * Row counterpart of columnCellsFor, with the pane chosen by bit 2 of area.
   */
  public final LargeElementPool rowCellsFor(int area, int height, LargeElement outpos) {
    int offset = (area & 2) != 0 ? 1 : 0;

    LargeElement pos = rowPositions[offset];
    outpos.index = pos.index;
    outpos.offset = pos.offset;

    if (rowVersion[offset] != height) {
      fillRowCells(rowCells[offset], height, pos.index, pos.offset);

      rowVersion[offset] = height;
    }

    return rowCells[offset];
  }

  /**
   * Returns the cached view for the record's id, creating and caching one on first use.
   */
  public final ChartAxisLayout getObjectView(GroupRecord record) {
    ChartAxisLayout view = (ChartAxisLayout) shapeCache.get(record.id);

    if (view == null) {
      view = new ChartAxisLayout(sheet, record);
      shapeCache.put(record.id, view);
    }
    return view;
  }

  /**
   * Same caching as getObjectView, in a separate cache for control records.
   */
  public final ChartSeriesSpan getChartView(ControlRecord chart) {
    ChartSeriesSpan view = (ChartSeriesSpan) chartCache.get(chart.id);

    if (view == null) {
      view = new ChartSeriesSpan(sheet, chart);
      chartCache.put(chart.id, view);
    }
    return view;
  }

  public final ChartSeries getShapeView(ListRecord shape) {
    ChartSeries view = (ChartSeries) listCache.get(shape.id);

    if (view == null) {
      view = new ChartSeries(sheet, shape);
      listCache.put(shape.id, view);
    }
    return view;
  }

  /**
   * Inverse of rectToCellBounds: each corner is the start pixel of its cell plus the stored
   * fraction of that cell's size. refCol holds data.startRow and is used for the row, while
   * rowFrac holds data.startCol and is used for the column. Example: startColOffset 256 in a 64 px
   * column adds 64 × 256 >> 10 = 16 px.
   */
  public final Rectangle cellBoundsToRect(ShapeBounds bounds, boolean isBackground) {
    CellBoundsData data = bounds.getAnchor();
    int refCol = data.startRow;
    int rowFrac = data.startCol;
    int frow = data.endRow;
    int fcol = data.endCol;

    Rectangle rect = new Rectangle();

    int offset = columnStartPixel(rowFrac, isBackground);
    int offset2 = rowStartPixel(refCol, isBackground);

    int width = columnWidth(rowFrac, isBackground);
    int height = rowHeight(refCol, isBackground);

    rect.x = (int) ((width * data.startColOffset >> 10) + 0.5) + offset;
    rect.y = (int) ((height * data.startRowOffset >> 8) + 0.5) + offset2;

    offset = columnStartPixel(fcol, isBackground);
    offset2 = rowStartPixel(frow, isBackground);

    width = columnWidth(fcol, isBackground);
    height = rowHeight(frow, isBackground);

    rect.width = ((offset + (int) ((width * data.endColOffset >> 10) + 0.5)) - rect.x);
    rect.height = ((offset2 + (int) ((height * data.endRowOffset >> 8) + 0.5)) - rect.y);

    return rect;
  }

  /**
   * Places a shape in pixels. A cell-anchored shape converts directly, and a child shape is placed
   * inside its container's rectangle, recursing up through nested containers. Any other bounds
   * type throws IllegalArgumentException.
   */
  public final Rectangle shapeRect(IShape shape, boolean isBackground) {
    Rectangle rect = null;

    Bounds bounds = shape.getBounds();

    if (bounds instanceof  ShapeBounds) {
      rect = cellBoundsToRect((ShapeBounds) bounds, isBackground);
    } else if (bounds instanceof ChildBounds) {
      ChildBounds bnds = (ChildBounds) bounds;

      rect = bnds.convertRectangle(shapeRect((IShape) shape.getContainer(), isBackground));
    } else {
      throw new IllegalArgumentException("WTH... " + shape);
    }

    return rect;
  }

  /**
   * Gives the pixel rectangle of a cell range, clipped to the cells pooled in the chosen panes and
   * relative to their position; bit 1 of area picks the column pane and bit 2 the row pane. A
   * reversed range is put in order in place, so the caller's range object is changed.
   */
  public final void cellRangeToRect(int area, CellRange range, Rect outrect) {
    int offset = (area & 1) != 0 ? 1 : 0;
    int offset2 = (area & 2) != 0 ? 1 : 0;

    LargeElement pos1 = rowPositions[offset2];
    SmallElement pos2 = columnPositions[offset];

    if (range.getFirstRow() > range.getLastRow()) {
      range.setRange(range.getLastRow(), range.getFirstCol(), range.getFirstRow(), range.getLastCol());
    }
    if (range.getFirstCol() > range.getLastCol()) {
      range.setRange(range.getFirstRow(), range.getLastCol(), range.getLastRow(), range.getFirstCol());
    }

    int fromRow = Math.max(pos1.index, range.getFirstRow());
    int fromCol = Math.max(pos2.index, range.getFirstCol());
    // Adding one makes right and bottom the far edge of the last included cell.
    int toRow = Math.min(((LargeElement) rowCells[offset2].getCurrent()).offset, range.getLastRow()) + 1;
    int toCol = Math.min(((SmallElement) columnCells[offset].getCurrent()).offset, range.getLastCol()) + 1;

    outrect.left = pixelDelta(fromCol, pos2.index, pos2.offset);
    outrect.top = columnSpanPixels(fromRow, pos1.index, pos1.offset);
    outrect.right = pixelDelta(toCol, pos2.index, pos2.offset);
    outrect.bottom = columnSpanPixels(toRow, pos1.index, pos1.offset);
  }

  /**
   * Shifts a rectangle on each axis that area selects: for bit 1, right by frozenColsSpan plus
   * scrollOffsetX[1]; for bit 2, down by frozenRowsSpan plus scrollOffsetY[1]. Example: a 100 px
   * frozen span and an offset of 500 move it 600 px right. offsetRectReverse applies the opposite
   * shift.
   */
  public final void offsetRect(Rect rect, int area) {
    int dx = 0;
    int dy = 0;

    int offsetX = rect.left;
    int offsetY = rect.top;

    if ((area & 1) == 1) {
      if (frozenColsSpan > 0) {
        offsetX += frozenColsSpan;
      }

      dx = offsetX + scrollOffsetX[1] - rect.left;
    }

    if ((area & 2) == 2) {
      if (frozenRowsSpan > 0) {
        offsetY += frozenRowsSpan;
      }

      dy = offsetY + scrollOffsetY[1] - rect.top;
    }

    rect.offset(dx, dy);
  }

  /**
   * Gives the pixel rectangle of a range within the drawn area. Right and bottom are the left and
   * top edges of the cells after the range, so they are exclusive.
   */
  public final void rangeToRect(CellRange range, Rect rect) {
    int x = columnToX(range.getFirstCol());
    int x2 = columnToX(range.getLastCol() + 1);
    int y = rowToY(range.getFirstRow());
    int y2 = rowToY(range.getLastRow() + 1);

    rect.left = x;
    rect.right = x2;
    rect.top = y;
    rect.bottom = y2;
  }

  /**
   * Binds the viewport to a view and a sheet and rebuilds all of its state. The order matters:
   * applyZoom sets the zoom-dependent defaults that the limits, totals and limit flags then use,
   * and updateScrollRanges needs the frozen flags that recomputeLayout sets.
   */
  public final void attach(BookView view, CVSheet sheet, float zoom) {
    this.view = view;
    this.sheet = sheet;
    this.scroller= new ScrollAnimator(this);

    // If the extent lookup throws, the sheet's maximum row is used instead, and the maximum column
    // for the lookup below.
    try {
      this.contentWidth = Math.max(0, CalcUtil.maxSheetSize(sheet));
    } catch(Exception e) {
      this.contentWidth = sheet.getMaxRow();
    }

    try {
      this.contentHeight = Math.max(0, CalcUtil.maxVisibleSize(sheet));
    } catch(Exception e) {
      this.contentHeight = sheet.getMaxColumn();
    }

    this.rightToLeft = sheet.isRightToLeft();
    applyZoom(zoom);

    // With no positive default size, the limits are the extents; otherwise they are the sheet
    // maxima.
    this.visibleLimit = defaultColWidth <= 0 ? contentWidth : sheet.getMaxRow();
    this.maxColIndex = defaultRowHeight <= 0 ? contentHeight : sheet.getMaxColumn();

    scrollX = columnSpanWidth(0, contentHeight, false);
    atRightLimit = (maxColIndex - contentHeight) * defaultRowHeight + scrollX <= 0;

    try {
      scrollY = pixelSpan(0, contentWidth, false);
    } catch(Exception e) {
      scrollY = rowHeight(0, false);
    }

    atBottomLimit = (visibleLimit - contentWidth) * defaultColWidth + scrollY <= 0;

    resetScrollState();
    recomputeLayout();
    updateScrollRanges(sheet);

    shapeCache.clear();
    chartCache.clear();
    listCache.clear();
  }

  /**
   * Stops any running animation, then animates the scrolling panes to an absolute offset with a
   * duration argument of 600. A negative target becomes 0, a target inside the frozen and leading
   * span keeps that axis at its current offset, and no animation starts when neither axis changes.
   */
  public final void scrollTo(Object source, int xOut, int yOut) {
    scroller.stop();

    if (xOut < 0) {
      xOut = 0;
    } else if (xOut < frozenColsSpan + leadingColSpan) {
      xOut = scrollOffsetX[1];
    }

    if (yOut < 0) {
      yOut = 0;
    } else if (yOut < frozenRowsSpan + leadingRowSpan) {
      yOut = scrollOffsetY[1];
    }

    if (scrollOffsetX[1] != xOut || scrollOffsetY[1] != yOut) {
      scroller.startScroll(source, xOut, yOut, 600);
    }
  }

  /**
   * Starts a fling, unless its speed is below the platform's minimum fling velocity, in which case
   * it returns false. A fling more than twice as fast vertically as horizontally loses its
   * horizontal part: velX 100 with velY 300 gives a ratio of 3, so only the vertical 300 is used.
   */
  public final boolean fling(Object source, float velX, float velY) {
    boolean handled = false;

    ViewConfiguration conf = ViewConfiguration.get(view.getContext());
    int minimumFlingVelocity = conf.getScaledMinimumFlingVelocity();

    scroller.stop();

    if (minimumFlingVelocity > (int) Math.hypot(velX, velY)) {
      handled = false;
    } else {
      flingVelocityX = velX;
      flingVelocityY = velY;

      if (flingVelocityX != 0) {
        double mag = Math.abs(flingVelocityY / flingVelocityX);
        if (mag > 2) flingVelocityX = 0;
      }

      scroller.fling(source, (int) (flingVelocityX + 0.5f), (int) (flingVelocityY + 0.5f));

      handled = true;
    }

    return handled;
  }

  /**
   * Minimum span in pixels, set by recomputeLayout from the zoom and the font indent.
   */
  float minSpan;

  public final float getMinSpan() {
    return minSpan;
  }

  /**
   * Row counterpart of columnOffset: the frozen rows shown are added up with pixelSpan, and the
   * rest is measured from pane 1 with columnSpanPixels.
   */
  public final int rowOffset(int row) {
    int y = 0;

    if (hasFrozenRows) {
      if (row < frozenRows) {
        y = rowOffsetInSegment(row);
      } else {
        LargeElement pos = rowPositions[0];

        int offset = -pos.offset;
        offset += pixelSpan(pos.index, frozenRows - 1, false);

        pos = rowPositions[1];
        offset += columnSpanPixels(row, pos.index, pos.offset);

        y = offset;
      }
    } else {
      y = rowOffsetInSegment(row);
    }

    return y;
  }

  /**
   * Column counterpart of rowAt, with bit 1 of area choosing the pane and the result clamped to
   * 0..maxColIndex. For negative x, the walk starts at the column before the pane's first one:
   * with 64 px columns and the pane at column 10, 0 px in, x = -5 gives column 9.
   */
  public final int columnAt(int area, int x) {
    int position = (area & 1) != 0 ? 1 : 0;

    SmallElement pos = columnPositions[position];

    int column = pos.index;
    int traversedWidth = -pos.offset;

    if (x >= 0) {
      SmallElementPool pool = columnCells[position];

      int count = pool.count;
      if (count <= 0) {
        return 0;
      }

      int i = 0;

      while (true) {
        int next = i + 1;

        SmallElement element = (SmallElement) pool.elements[i];
        column = element.offset;
        traversedWidth += element.index;

        if (next >= count) {
          while (x > traversedWidth) {
            column++;
            traversedWidth += columnWidth(column, false);
          }

          break;
        }

        if (x <= traversedWidth) {
          break;
        }

        i = next;
      }
    } else {
      column--;
      int left = traversedWidth - columnWidth(column, false);

      while (x <= left) {
        column--;
        left -= columnWidth(column, false);
      }
    }

    if (column < 0) {
      column = 0;
    } else if (column > maxColIndex) {
      column = maxColIndex;
    }

    return column;
  }

  /**
   * Row counterpart of pixelDelta: the signed pixel distance from the point originOffset pixels
   * into currentRow to the top of row.
   */
  public final int columnSpanPixels(int row, int currentRow, int originOffset) {
    int delta = -originOffset;

    if (row > currentRow) {
      delta += pixelSpan(currentRow, row - 1, false);
    } else if (row < currentRow) {
      delta -= pixelSpan(row, currentRow - 1, false);
    }

    return delta;
  }

  /**
   * Gives the total pixel width of columns fromColumn..toColumn from the sheet's size ranges,
   * walked in stored order. Ranges ending before the start are skipped, each gap before a range
   * counts at the default width, and the part of a range inside the span counts at that range's
   * width. Example with 64 px defaults and columns 2..4 sized 100: columns 0..5 give 128 + 300 +
   * 64 = 492.
   */
  public final int columnSpanWidth(int fromColumn, int toColumn, boolean isBackground) {
    int width = 0;

    if (fromColumn <= toColumn) {
      if (fromColumn == toColumn) {
        width = columnWidth(fromColumn, isBackground);
      } else {
        short defaultColWidth = this.defaultRowHeight;

        AxisSizeTable model = sheet.getSheetModel();
        int count = model.getRangeCount();

        if (toColumn <= 0 || count == 0) {
          width = defaultColWidth * (toColumn - fromColumn + 1);
        } else {
          int column = fromColumn;

          if (column < 0) {
            width = -column * defaultColWidth + 0;

            column = 0;
          }

          int index = 0;

          while (index < count) {
            OutlineRange range = model.getRange(index);
            int rangeEnd = range.getEnd();

            if (rangeEnd < column) {
              ++index;
            } else {
              break;
            }
          }

          while (index < count) {
            if (column > toColumn) {
              break;
            } else {
              OutlineRange range = model.getRange(index);
              int rangeStart = range.getStart();

              if (rangeStart > toColumn) {
                break;
              } else {
                if (rangeStart > column) {
                  width += (rangeStart - column) * defaultColWidth;
                } else {
                  rangeStart = column;
                }

                column = range.getEnd();
                if (column > toColumn) {
                  column = toColumn;
                }

                width += (column - rangeStart + 1) * lineSizePixels(range, isBackground);
              }

              ++index;
              column++;
            }
          }

          // Columns after the last range reached count at the default width.
          if (column <= toColumn) {
            width += (toColumn - column + 1)* defaultColWidth;
          }
        }
      }
    }

    return width;
  }

  /**
   * Gives the pixel width of one column from the size range covering it, or the default when no
   * range does.
   */
  public final int columnWidth(int column, boolean isBackground) {
    AxisSizeTable model = sheet.getSheetModel();
    return lineSizePixels(model.findRangeAt(column, column), isBackground);
  }

  /**
   * Refills the scrolling column pool from the caller's position without touching columnPositions
   * or colVersion, so a later columnCellsFor call with the recorded width returns these cells
   * unchanged.
   */
  public final SmallElementPool columnCellsForTrailing(int area, int width, SmallElement outpos) {
    fillColumnCells(columnCells[1], width, outpos.index, outpos.offset);
    return columnCells[1];
  }

  /**
   * Row counterpart of columnCellsForTrailing, with the same effect on rowCellsFor.
   */
  public final LargeElementPool rowCellsForTrailing(int area, int width, LargeElement outpos) {
    fillRowCells(rowCells[1], width, outpos.index, outpos.offset);
    return rowCells[1];
  }

  /**
   * Inverse of offsetRect: on each axis area selects, it moves the rectangle back by the frozen
   * span plus the scrolling pane's offset.
   */
  public final void offsetRectReverse(Rect rect, int area) {
    int offX = 0;
    int offY = 0;

    int xOut = rect.left;
    int yOut = rect.top;

    if ((area & 1) == 1) {
      if (frozenColsSpan > 0) {
        xOut -= frozenColsSpan;
      }

      offX = xOut - scrollOffsetX[1] - rect.left;
    }

    if ((area & 2) == 2) {
      if (frozenRowsSpan > 0) {
        yOut -= frozenRowsSpan;
      }

      offY = yOut - scrollOffsetY[1] - rect.top;
    }

    rect.offset(offX, offY);
  }

  /**
   * Gives a column's distance from the position of the pane that shows it: pane 0 for frozen
   * columns, pane 1 for the others or when nothing is frozen.
   */
  public final int columnOffsetInSegment(int column) {
    boolean isVisibleColumn = !hasFrozenCols ? true : column >= frozenCols;
    int position = isVisibleColumn ? 1 : 0;
    SmallElement pos = columnPositions[position];
    return pixelDelta(column, pos.index, pos.offset);
  }

  /**
   * Returns the column whose boundary lies within the touch slop of the given x, or -1.
   */
  public final int columnAtCoordinate(int area, int x) {
    int position = (area & 1) != 0 ? 1 : 0;

    SmallElement pos = columnPositions[position];

    int traversedWidth = -pos.offset;

    if (x >= 0) {
      SmallElementPool pool = columnCells[position];

      int count = pool.count;
      if (count <= 0) {
        return 0;
      }

      // The walk starts at the right edge of the pane's first pooled column, and each step
      // compares x with the next edge; it stops with -1 at the sheet's maximum column. An empty
      // pool gives 0 rather than -1.
      SmallElement element = (SmallElement) pool.elements[0];

      int origin = element.offset;
      traversedWidth += element.index;
      int column = origin;

      while (origin < sheet.getMaxColumn()) {
        if ((x + touchSlop > traversedWidth) && x - touchSlop < traversedWidth) {
          // Zero-width columns after a matched edge share that edge, so this loop steps past them
          // and returns the last of them. Example: if column 4 ends near x and column 5 is hidden,
          // 5 is returned.
          while (x + touchSlop > traversedWidth) {
            traversedWidth += columnWidth(++column, false);
            origin++;
          }

          return origin - 1;
        } else if (x + touchSlop < traversedWidth) {
          return -1;
        }

        traversedWidth += columnWidth(++column, false);
        origin++;
      }
    }

    return -1;
  }

  public final boolean hasFrozenPanes() {
    return hasFrozenRows || hasFrozenCols;
  }

  public final int getScrollOffsetX() {
    return scrollOffsetX[1];
  }

  /**
   * Row counterpart of columnOffsetInSegment.
   */
  public final int rowOffsetInSegment(int row) {
    boolean isVisibleRow = !hasFrozenRows ? true : row >= frozenRows;
    int position = isVisibleRow ? 1 : 0;
    LargeElement pos = rowPositions[position];
    return columnSpanPixels(row, pos.index, pos.offset);
  }

  /**
   * Returns the row whose boundary lies within the touch slop of the given y, or -1.
   */
  public final int rowAtCoordinate(int area, int y) {
    int position = (area & 2) != 0 ? 1 : 0;

    LargeElement pos = rowPositions[position];

    int row = pos.index;
    int traversedHeight = -pos.offset;

    if (y >= 0) {
      LargeElementPool pool = rowCells[position];

      int count = pool.count;
      if (count <= 0)  {
        return 0;
      }

      // Same walk as in columnAtCoordinate, over row heights and bounded by the sheet's maximum
      // row.
      LargeElement element = (LargeElement) pool.elements[0];

      int origin = element.offset;
      traversedHeight += element.index;
      row = origin;

      while (origin < sheet.getMaxRow()) {
        if ((y + touchSlop > traversedHeight) && y - touchSlop < traversedHeight) {
          while (y + touchSlop > traversedHeight) {
            traversedHeight += rowHeight(++row, false);
            origin++;
          }
          return origin - 1;
        } else if (y + touchSlop < traversedHeight) {
          return -1;
        }
        traversedHeight += rowHeight(++row, false);
        origin++;
      }
    }
    return -1;
  }

  /**
   * Gives the absolute x of a column's left edge from the sheet origin. Columns at or before 0 are
   * placed at the default width, so column -2 starts at minus twice that width. Example with 64 px
   * columns and no ranges: column 3 starts at 192.
   */
  public final int columnStartPixel(int column, boolean isBackground) {
    if (column <=  0) {
      return defaultRowHeight * column;
    } else {
      return columnSpanWidth(0, column - 1, isBackground);
    }
  }

  /**
   * Gives the absolute y of a row's top edge, worked out the same way from row heights.
   */
  public final int rowStartPixel(int row, boolean isBackground) {
    if (row <= 0) {
      return defaultColWidth * row;
    } else {
      return pixelSpan(0, row - 1, isBackground);
    }
  }

  /**
   * Fills the scrolling row pool from row outpos.index through row height or visibleLimit,
   * whichever comes first; height is a row index here, not pixels. Unlike fillRowCells, hidden
   * rows get elements of size 0. When the default row height is positive, at least one element is
   * written.
   */
  public final LargeElementPool rowCellsFromPosition(int area, int height, LargeElement outpos) {
    LargeElementPool cellPool = rowCells[1];

    int y = outpos.index;

    if (cellPool != null) {
      CVSheet sheetRef = this.sheet;
      short defaultColWidth = this.defaultColWidth;
      if (defaultColWidth > 0) {
        int limit = visibleLimit;
        int count = 0;

        for (;;) {
          int size = defaultColWidth;
          Row rowRef = sheetRef.getRowAt(y);
          if (rowRef != null) {
            size = columnPixelWidth(rowRef, false);
          }

          LargeElement pool = (LargeElement) cellPool.get(count);
          pool.offset = y;
          pool.index = size;

          count++;
          y++;

          if (y > height || y > limit) {
            break;
          }
        }
        cellPool.count = count;
      } else {
        ((LargeElement) cellPool.get(0)).offset = y;
        cellPool.count =0;
      }
    }

    return rowCells[1];
  }

  public final int getScrollOffsetY() {
    return scrollOffsetY[1];
  }

  /**
   * Passes x to pixelDelta as a column index, so the result is the pixel distance from the chosen
   * pane's position to the left edge of column x.
   */
  public final int columnFromPixel(int area, int x) {
    int position = (area & 1) != 0 ? 1 : 0;
    SmallElement pos = columnPositions[position];
    return pixelDelta(x, pos.index, pos.offset);
  }

  public final float getZoom() {
    return zoom;
  }

  /**
   * Row counterpart: the pixel distance from the chosen pane's position to the top of row y.
   */
  public final int rowFromPixel(int area, int y) {
    int position = (area & 2) != 0 ? 1 : 0;
    LargeElement pos = rowPositions[position];
    return columnSpanPixels(y, pos.index, pos.offset);
  }

  /**
   * Returns pane 0's first column when columns are frozen, otherwise the scrolling pane's first
   * column.
   */
  public final int getFirstVisibleColumn() {
    return columnPositions[hasFrozenCols ? 0 : 1].index;
  }

  /**
   * Turns an absolute target offset into a delta from the scrolling panes' current offsets and
   * announces it as "movedBy", the property propertyChange applies with applyScrollDelta.
   */
  protected final void dispatchMovedBy(int xOut, int yOut) {
    scrollDelta.x = xOut - scrollOffsetX[1];
    scrollDelta.y = yOut - scrollOffsetY[1];
    view.notifyEvent(movedEvent.update("movedBy", null, scrollDelta));
  }

  public final int getFirstVisibleRow() {
    return rowPositions[hasFrozenRows ? 0 : 1].index;
  }

  /**
   * Scrolls so the given cell sits at the panes' top-left: the column pane gets the absolute start
   * pixel, and the row pane gets the difference from its current offset.
   */
  public final void applyScrollPosition(int row, int column) {
    int x = columnStartPixel(column, false);
    int y = rowStartPixel(row, false);

    if (x != scrollOffsetX[1]) {
      if (sheet.isRightToLeft()) {
        updateColumnScroll(1, colVersion[1], x);
      } else {
        updateColumnScroll(1, colVersion[1], x);
      }
    }

    if (y != scrollOffsetY[1]) {
      updateRowScroll(2, rowVersion[1], y - scrollOffsetY[1]);
    }
  }

  /**
   * Returns the column of the element getCurrent returns, from pane 0 when columns are frozen; any
   * exception gives 0.
   */
  public final int getSelectedColumn() {
    int column = 0;
    try {
      column = ((SmallElement) columnCells[hasFrozenCols ? 0 : 1].getCurrent()).offset;
    } catch(Exception e) {
    }
    return column;
  }

  /**
   * Announces a move up by up to three visible rows. It first goes back to the top of the current
   * row, which counts as one row if more than half of it was scrolled off, then over whole rows
   * above, skipping rows of height zero. Example with 20 px rows and 15 px scrolled into the
   * current row: -15, then -20 twice, for -55.
   */
  protected final void scrollUpByRows() {
    final int maxRows = 3;

    int row = rowPositions[1].index;
    int scrollY = -rowPositions[1].offset;
    int count = 0;

    int size = rowHeight(row, false);
    if (rowPositions[1].offset > size / 2) count++;
    row--;

    for (; row >= 0; --row) {
      size = rowHeight(row, false);
      if (size <= 0) continue;

      scrollY -= size;
      if (++count >= maxRows)  break;
    }

    scrollDelta.x = 0;
    scrollDelta.y = scrollY;
    view.notifyEvent(movedEvent.update("movedBy", null, scrollDelta));
  }

  /**
   * Announces a move down by up to three rows: the rest of the current row, which counts as one if
   * less than half of it was scrolled off, then whole rows below, up to visibleLimit. Example with
   * 20 px rows and 5 px scrolled in: 15 + 20 + 20 = 55.
   */
  protected final void scrollDownByRows() {
    final int maxRows = 3;

    int row = rowPositions[1].index;
    int size = rowHeight(row, false);
    int count = 0;

    int scrolledY = rowHeight(row, false) - rowPositions[1].offset;
    if (rowPositions[1].offset < size / 2) count++;
    row++;

    for (; row <= visibleLimit; ++row) {
      size = rowHeight(row, false);
      if (size <= 0) continue;

      scrolledY += size;
      if (++count >= maxRows)  break;
    }

    scrollDelta.x = 0;
    scrollDelta.y = scrolledY;
    view.notifyEvent(movedEvent.update("movedBy", null, scrollDelta));
  }

  /**
   * Announces a move left. A partly scrolled column moves back to its start; otherwise the move is
   * the width of the nearest earlier column with a non-zero width, and the delta stays 0 when
   * there is none.
   */
  protected final void scrollLeftByColumns() {
    int col = columnPositions[1].index;
    int offset = columnPositions[1].offset;

    if (offset <= 0) {
      scrollDelta.x = 0;
      col--;

      while (col >= 0) {
        scrollDelta.x = -columnWidth(col, false);
        if (scrollDelta.x != 0) {
          break;
        }
        col--;
      }
    } else {
      scrollDelta.x = -offset;
    }

    scrollDelta.y = 0;
    view.notifyEvent(movedEvent.update("movedBy", null, scrollDelta));
  }

  /**
   * Announces a move right to the start of the next column: the rest of the current column, or its
   * full width when the pane sits on its start.
   */
  protected final void scrollRightByColumns() {
    int col = columnPositions[1].index;
    int offset = columnPositions[1].offset;

    int width = columnWidth(col, false);
    int extra = 0;

    if (offset > 0) {
      extra = width - offset;
    } else {
      extra = width;
    }

    scrollDelta.x = extra;
    scrollDelta.y = 0;
    view.notifyEvent(movedEvent.update("movedBy", null, scrollDelta));
  }

  /**
   * Announces a move up by the recorded scrolling pane height less 30 px, so 30 px of the previous
   * view stay visible.
   */
  protected final void scrollUpSmall() {
    scrollDelta.x = 0;
    scrollDelta.y = -(rowVersion[1] - 30);
    view.notifyEvent(movedEvent.init(this, "movedBy", null, scrollDelta));
  }

  /**
   * Same as scrollUpSmall, but downward.
   */
  protected final void scrollDownSmall() {
    scrollDelta.x = 0;
    scrollDelta.y = rowVersion[1] - 30;
    view.notifyEvent(movedEvent.init(this, "movedBy", null, scrollDelta));
  }

  /**
   * Only fling writes the velocities, so an animation started by scrollTo is judged by the speeds
   * of the last fling.
   */
  public final boolean isFlinging() {
    return scroller.isScrolling()
        && (Math.abs(flingVelocityX) > 1500.0f ||
          Math.abs(flingVelocityY) > 1500.0f);
  }

  @Override
  public final void propertyChange(PropertyChangeEvent e) {
    // Property names are compared with ==, so events must carry the same interned string constants
    // as the ones used here.
    String propertyName = e.getPropertyName();

    if (propertyName == "movedBy") {
      Point p = (Point) e.getNewValue();

      applyScrollDelta(p.x, p.y);
    } else if (propertyName == "cellData" || propertyName == "cellContent") {
      // After a cell edit, the extents grow to include the active cell, the recorded sizes are
      // reset, the pools are refilled and the cached views are dropped.
      SheetSelection selection = sheet.getOrCreateSelection();

      int activeCellRow = selection.getActiveRow();
      int activeCellColumn = selection.getActiveCol();

      if (activeCellRow > contentWidth) {
        contentWidth = activeCellRow;
      }

      if (activeCellColumn > contentHeight) {
        contentHeight = activeCellColumn;
      }

      resetScrollState();
      refreshRows();
      refreshColumns();

      chartCache.clear();
      shapeCache.clear();
      listCache.clear();
    } else if (propertyName == "zoom") {
      Float f = (Float) e.getNewValue();

      onZoomChanged(f.floatValue());
    } else if (propertyName == "sizeChanged" || propertyName == "hiddenAttributeChanged" || propertyName == "cellDataShifted" || propertyName == "autofit") {
      resetScrollState();
      recomputeLayout();
      refreshRows();
      refreshColumns();
    } else if (propertyName == "x" || propertyName == "colLeft") {
      resetScrollState();
      recomputeLayout();
      updateScrollRanges(sheet);
      refreshColumns();
    } else if (propertyName == "y" || propertyName == "rowTop") {
      resetScrollState();
      recomputeLayout();
      updateScrollRanges(sheet);
      refreshRows();
    } else if (propertyName == "cellFormat") {
      refreshRows();
    } else if (propertyName == "sheetFrozen") {
      resetScrollState();
      recomputeLayout();
      updateScrollRanges(sheet);
    } else if (propertyName == "pivotZoomAdjusting" || propertyName == "pivotZoomAdjusted") {
      // Keeps the pinch point fixed while zooming, except in page view. After the zoom, the pixel
      // of the stored anchor (its cell plus colOffset in 1024ths and rowOffset in 256ths) is
      // computed again. The zoom-scaled header size is added: the column header always, and the
      // row header on left-to-right sheets. The difference from the stored screen point becomes a
      // scroll delta.
      float oldZoom = zoom;
      Float f = (Float) e.getNewValue();
      float newZoom = f.floatValue();

      onZoomChanged(newZoom);

      if (!sheet.isPageView()) {
        float zoomScale = newZoom / oldZoom;

        float x = pivotZoomParams.x;
        float y = pivotZoomParams.y;

        int colLeft = columnFromPixel(pivotZoomParams.flags, pivotZoomParams.col);
        int rowTop = rowFromPixel(pivotZoomParams.flags, pivotZoomParams.row);

        int colWidth = columnWidth(pivotZoomParams.col, false);
        int rowHeight = rowHeight(pivotZoomParams.row, false);

        int xOut = 0;
        if (sheet.isRightToLeft()) {
          xOut = (int) TextUtils2.distanceFrom(colLeft + colWidth * pivotZoomParams.colOffset / 1024.0f + 0.5f, 0, view.getWidth() - view.getRowHeaderWidth());
        } else {
          xOut = (int) (colLeft + colWidth * pivotZoomParams.colOffset / 1024.0f + view.getRowHeaderWidth() * zoomScale + 0.5f);
        }

        float yOut = rowTop + (rowHeight * pivotZoomParams.rowOffset / 256.0f);

        xOut = xOut - (int) x;
        int yDelta = (int) (zoomScale * view.getColHeaderHeight() + yOut + 0.5f) - (int) y;

        applyScrollDelta(xOut, yDelta);
      }
    } else if (propertyName == "pivotZoomStarted") {
      // Must arrive before the adjusting events, which read these parameters.
      PivotState params = (PivotState) e.getNewValue();
      pivotZoomParams = params;
    }
  }

  public final BookView getView() {
    return view;
  }

  public final boolean isScrolling() {
    return scroller.isScrolling();
  }

  public final void stopScroll() {
    scroller.updateScroll();
  }
}
