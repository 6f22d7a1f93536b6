/*
 * Lays out a table model node as a vertical stack of row views, places it horizontally on the
 * page, and paints the rows together with a grid of cell borders. layoutAtPosition starts at the
 * model row holding the given position and adds one TableRowView per row. It stops when a row no
 * longer fits or a row reports a stopping status, then stretches vertically merged cells over the
 * rows they span and mirrors cells in right-to-left tables. paint turns the laid-out rows into
 * pixel rectangles for every grid slot and, when needed, rebuilds the cached GridCell matrix and
 * per-slot border arrays through buildBorders. Layout clears that cache, so the next paint
 * rebuilds it. Layout, hit testing, bounds and painting each push the table node on a
 * TableCellStateTracker before reaching rows and pop it afterwards.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.rendering.GridCell;
import com.tf.thinkdroid.write.rendering.RenderUtils;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Direction;
import com.tf.write.model.properties.BorderPropertyAccess;
import com.tf.write.model.properties.PropertiesResolver;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellPropertyResolver;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableGrid;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.util.CellPositionCheck;
import com.tf.write.util.UnitConverter;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

public final class TableView extends AbstractCompositeView {
	/**
	 * Border that buildBorders puts on any side left null or with style 0 or 66535, but only when
	 * the renderer's bold flag is set and its italic flag is not.
	 */
	private static final BorderLine defaultBorder = new BorderLine(5, 2, 0, false, false, new Color(99, 154, 231));
	
	/**
	 * Sum of the table grid column widths, set in layoutAtPosition; getWidth returns it, and
	 * horizontal alignment and right-to-left mirroring measure against it.
	 */
	private float width;
	/**
	 * Map from a cell's block start offset to its BlockView, created on the first setCell call;
	 * while it is null, getCell returns null and getCellCount returns 0.
	 */
	private HashMap cells;
	/**
	 * Chosen from the section properties on each layout; it mirrors cell positions after layout
	 * and reverses column order when painting and building borders.
	 */
	private boolean rightToLeft = false;
	/**
	 * Last row handed to setCurrentRow, either during layout or from outside.
	 */
	private TableRowView currentRow;
	
    /**
     * Grid of rows by grid columns; each slot covered by a cell holds that cell's GridCell, and
     * slots no cell covers stay null.
     */
    private GridCell[][] renderCells = null;
    /**
     * Per grid slot, an eight-entry border array built by buildBorders and indexed 0 top, 1 left,
     * 2 bottom, 3 right, 6 and 7 diagonal.
     */
    private IndexedArray[][] cellBorders = null;
    /**
     * Per grid slot, four flags in the same top, left, bottom, right order, marking sides that lie
     * inside a merged cell.
     */
    private boolean[][][] borderFlags = null;
    /**
     * Renderer bold flag seen at the last rebuild; paint rebuilds the cache when the current flag
     * differs.
     */
    private boolean lastFlag = false;
	
	public TableView(ViewerElement parent, ModelNode node) {
		super(parent, node);
	}
	
	@Override
	public final int layoutAtPosition(int position, float paperWidth, float remainHeight, boolean trailingDelete) {
		// Every path out of this method, including the paused-layout break out of the labelled
		// block, reaches the matching popBlock below.
		TableCellStateTracker tracker = context.getLayoutContext().getFormatter().getProperties();
		tracker.pushBlock(modelNode);
		// a new layout makes the cached grid and borders stale
		this.renderCells = null;
		SectionProperties props = PropertiesResolver.getSectionProperties(modelNode);
		// Whether isBoolSet(536870912) holds decides which of the two section flags gives the
		// direction.
		rightToLeft = props.isBoolSet(536870912) ? props.isDifferentFirst() : props.isDifferentOdd();

		// 1. resolve the table grid
		TableGrid tableGrid = PropertiesResolver.getHeaderFooter(modelNode);
		int tableWidth = 0;
		// Example: grid columns 1440, 2880 and 1440 give a table width of 5760.
		for (int i = tableGrid.size()-1; i >= 0; i--) {
			tableWidth += tableGrid.get(i);
		}
		this.width = tableWidth;

		// 2. the first new row starts below the last laid out child
		float yPos = getChildCount() > 0 ? ((TableRowView)getChildAt(getChildCount() - 1)).yPosition + getChildAt(getChildCount() - 1).getHeight() : 0.0F;
		float layoutWidth = this.width;

		ModelNode table = getModelRoot();
		int rightIndex = table.getChildCount();

		PageStackView pageStack = context.getLayoutContext();

		FlowBlockView flowBlock = ViewContext.getFlowBlock(this);
		// Only the first row can skip the fit check, and only when the flow block's first and last
		// positions are equal; the loop sets this to true after each row.
		boolean checkRowHeight = flowBlock.getFirstPosition() != flowBlock.getLastPosition();
		// Index of the model row that contains the layout position; rows before it are not
		// visited.
		int index = table.findChildIndex(position);

		float boxHeight = 0;
		float maxRowWidth = 0;
		int status = 0;
		float remain = remainHeight;

		// 3. layout the rows
		layout: {
			rows:
			while (index < rightIndex) {
				ModelNode row = table.getChild(index);

				// a row that does not fit stops the table on this page
				if (checkRowHeight) {
					// A row whose height exceeds the space left stops the table here unless its
					// rule is 1.
					RowHeight rowHeight = BorderPropertyAccess.getShading(row);
					if (rowHeight.height > remain) {
						if (rowHeight.rule != 1) {
							status = 1;
							break rows;
						}
						// A rule-1 row that is too tall is still laid out when this table was
						// given the page's whole available height, because a new page would offer
						// no more room.
						if (remainHeight != ViewContext.getPage(this).computeAvailableHeight(trailingDelete)) {
							status = 1;
							break rows;
						}
					}
				}

				// Only the first row visited can begin in the middle at the given position; each
				// later row starts at its own start offset.
				int start = Math.max(position, row.getStart());

				TableRowView rowView = new TableRowView(this, row);
				rowView.yPosition = yPos;

				// remain is reduced by the row height plus any growth of the flow block's
				// leftFloatWidth during the row's layout; growth from 100 to 150 with a 300 high
				// row takes 350 from remain.
				float savePadding = flowBlock.leftFloatWidth;
				status = rowView.layoutAtPosition(start, layoutWidth, remain, trailingDelete);
				// A paused layout leaves through the outer label, which skips the last-row stretch
				// and merged-cell adjustment but still applies alignment and pops the tracker.
				if (pageStack.isLayoutPaused()) {
					status = 3;
					break layout;
				}
				float rowHeight = rowView.getHeight();
				remain -= flowBlock.leftFloatWidth - savePadding + rowHeight;

				boxHeight += rowHeight;
				maxRowWidth = Math.max(maxRowWidth, rowView.contentWidth);

				if (remain != Float.NaN) {
					// Statuses 1, 2, 3 and 10 end the loop without adding this row; 9 adds the row
					// and ends the loop; any other status falls through to add the row and
					// continue.
					switch (status) {
					case 1:
					case 2:
					case 3:
						break rows;
					case 9:
						setChild(rowView);
						index++;
						// When the row holds merged cells, the following rows are laid out from
						// this row's end offset and kept while each stays strictly shorter than
						// the space left.
						if (rowView.getMergedCellCount() > 0 && index < rightIndex) {
							float newChildYPos = rowView.getHeight() + yPos;
							int startCol = rowView.getEndOffset();
							while (index < rightIndex) {
								ModelNode nextRow = table.getChild(index);
								TableRowView nextView = new TableRowView(this, nextRow);
								float sLeftPadding = flowBlock.leftFloatWidth;
								int newStatus = nextView.layoutAtPosition(startCol, layoutWidth, remain, trailingDelete);
								// Status 10 from a following row clears the current row and ends
								// layout with status 1; that row is not added.
								if (newStatus == 10) {
									setCurrentRow(null);
									status = 1;
									break rows;
								}
								// The first following row that does not fit is dropped, and status
								// 1 is set after the loop.
								if (newStatus == 10 || !(nextView.getHeight() < remain)) {
									break;
								}
								nextView.yPosition = newChildYPos;
								setChild(nextView);
								float nextHeight = nextView.getHeight();
								remain -= flowBlock.leftFloatWidth - sLeftPadding + nextHeight;
								maxRowWidth = Math.max(maxRowWidth, nextView.contentWidth);
								// The last following row that was added becomes the current row.
								setCurrentRow(nextView);
								index++;
								boxHeight += nextHeight;
								newChildYPos += nextHeight;
							}
						} else {
							setCurrentRow(rowView);
						}
						// A status-9 row always ends this pass with status 1, whatever the
						// merged-row loop added.
						status = 1;
						break rows;
					case 10:
						status = 1;
						break rows;
					default:
						break;
					}
				}

				// A row view without cells is not added, but its height still moves yPos and it
				// still counts as a visited row.
				if (rowView.getChildCount() > 0) {
					setChild(rowView);
				}
				yPos += rowHeight;
				checkRowHeight = true;
				index++;
			}

			// the last row and its cells take up the height still missing
			if (maxRowWidth > boxHeight) {
				// Example: maxRowWidth 500 against boxHeight 400 adds 100 to the last row's height
				// and sets each of its cells' current Y to that cell's height plus 100.
				float diffWidth = maxRowWidth - boxHeight;
				TableRowView row = (TableRowView)children[childCount - 1];
				row.rowHeight = row.getHeight() + diffWidth;
				for (int i = 0; i < row.getChildCount(); i++) {
					BlockView cell = (BlockView)row.getChildAt(i);
					cell.setCurrentY(cell.getHeight() + diffWidth);
				}
			}
			
			// 세로병합된 테이블셀의 boxHeight를 조정하기 위한 코드
			int mergedCellRowCount;
			int childRowCount = getChildCount();
			float cellBoxHeight = 0;
			float prevRowHeightSum;
			for (int i = 0; i < childRowCount; i++) {// row 단위로 merge된 테이블셀을 갖는지 확인
				TableRowView tblRow = (TableRowView)getChildAt(i);
				if (tblRow.getMergedCellCount() > 0) {
					int colChildCount = tblRow.getChildCount();
					for (int j = 0; j < colChildCount; j++) {// col 단위로
						BlockView blockChild = (BlockView)tblRow.getChildAt(j);
						// Span minus one is the number of rows below this one that the cell
						// covers; the inner loop stops early at the last laid-out row.
						mergedCellRowCount = CellPositionCheck.getVerticalMergeSpan(blockChild.getModelRoot()) - 1;
						prevRowHeightSum = tblRow.getHeight();
						// Example: a span of 3 from a row of height 300, followed by rows of 200
						// and 250, gives the cell a current Y of 750; if only two rows are laid
						// out, it gets 500.
						for (int k = i + 1; k < childRowCount && mergedCellRowCount > 0; k++, mergedCellRowCount--) {
							TableRowView nextTblRow = (TableRowView)getChildAt(k);
							prevRowHeightSum += nextTblRow.getHeight();
						}
						blockChild.setCurrentY(prevRowHeightSum);
						cellBoxHeight = Math.max(prevRowHeightSum, cellBoxHeight);
					}
				}
			}
		}

		props = PropertiesResolver.getSectionProperties(modelNode);
		// Horizontal placement: case 0 shifts by the TableWidth offset only in left-to-right
		// tables, case 1 centres (paper 12000, width 9000 gives x 1500), and case 2 aligns the
		// right edge with the paper width.
		switch (props.getHeaderDistance()) {
		case 0: {
			TableWidth tw = props.getFooterMargins();
			if (tw != null) {
				float x = getXPosition();
				setXPosition((rightToLeft ? 0 : tw.width) + x);
			}
			break;
		}
		case 1:
			setXPosition((paperWidth - width) / 2.0F);
			break;
		case 2: {
			TableWidth tw = props.getFooterMargins();
			setXPosition(getXPosition() + paperWidth - width - (rightToLeft && tw != null ? tw.width : 0));
			break;
		}
		default:
			break;
		}

		// The tracker is popped before mirroring because mirroring only moves already laid-out
		// cells.
		tracker.popBlock();
		if (rightToLeft) {
			int rowCount = childCount;
			float blockWidth = width;
			for (int i = 0; i < rowCount; i++) {
				ViewerElement[] newChildren;
				TableRowView row = (TableRowView)children[i];
				int colCount = row.childCount;
				newChildren = new ViewerElement[colCount];
				for (int j = 0; j < colCount; j++) {
					ViewerElement col = row.children[j];
					// Example: with a width of 9000, a cell at x 1000 and 2000 wide moves to x
					// 6000; filling the array from the end keeps children ordered by x.
					col.setXPosition(blockWidth - col.getXPosition() - col.getWidth());
					newChildren[colCount - j - 1] = col;
				}
				row.layoutChildren(0, colCount, newChildren);
			}
		}
		return status;
	}
	
	public final BlockView getCell(int blockStart) {
		// Returns null both when no cell has been registered yet and when none is stored under
		// this offset.
		return cells == null ? null : (BlockView)cells.get(blockStart);
	}
	
	@Override
	public final Range2 hitTest(TableCellStateTracker tracker, float pt, float pr, float pb, float pl) {
		// Row hit tests receive coordinates shifted by the table's own x and y; the first row that
		// returns a range wins, and null means no row matched.
		final float px = pt + getXPosition();
		final float py = pr + yPosition;
		
		tracker.pushBlock(getModelRoot());

		Range2 position = null;
		final int rowCount = childCount;
		
		for (int i = 0; i < rowCount; i++) {
			TableRowView row = (TableRowView)children[i];
			if (row != null) {
				float rowX = px;
				float rowY = py;
				position = row.hitTest(tracker, rowX, rowY, pb, pl);
				if (position != null) {
					break;
				}
			}
		}
		
		tracker.popBlock();
		
		return position;
	}

	@Override
	public final Rectangle computeBounds(TableCellStateTracker tracker, float x, float y, int start, int end,
			Direction position) {
		// The table node is pushed so the inherited per-child computation runs with the table on
		// the tracker, just as layout and paint do.
		tracker.pushBlock(getModelRoot());
		Rectangle bounds = super.computeBounds(tracker, x, y, start, end, position);
		tracker.popBlock();
		return bounds;
	}
	
	public final void setCell(int blockStart, BlockView cell) {
		if (cells == null) {
			cells = new HashMap();
		}
		// Registering a second cell under the same offset replaces the first.
		cells.put(blockStart, cell);
	}
	
	public final void setCurrentRow(TableRowView row) {
		// Null is accepted and only clears the current row; a non-null row also has its
		// useFullHeight turned off.
		if (row != null) {
			row.useFullHeight = false;
		}
		this.currentRow = row;
	}
	
	@Override
	public final void paint(TextRenderer g, Rectangle clipArea, float px, float py) {
		final float x = px + getXPosition();
		final float y = py + yPosition;

		TableCellStateTracker tracker = g.properties;

		tracker.pushBlock(this.modelNode);
		
		int rowCount = this.childCount;
		for (int i = 0; i < rowCount; i++) {
			TableRowView row = (TableRowView)getChildAt(i);
			float rowX = x + row.getXPosition();
			float rowY = y + row.yPosition;
			// Rows with merged cells are always painted because their cells can extend below their
			// own row; other rows are painted only when they meet the clip area, with a width of
			// at least 1.
			if (row.getMergedCellCount() == 0 && !clipArea.intersects(rowX, rowY, Math.max(1.0F, row.getWidth()), row.getHeight())) {
				int clipRight = clipArea.x + clipArea.width;
				int clipBottom = clipArea.y + clipArea.height;
				// rows past the clip area are not painted
				if (AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.topToBottom && clipBottom < rowY
						|| AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.leftToRight && clipRight < rowX) {
					// Rows run top to bottom, so once a skipped row starts below the clip area's
					// bottom edge, no later row can be visible.
					break;
				}
			} else {
				row.paint(g, clipArea, x, y);
			}
		}

		// Pixel rectangles are built for every row and grid column even when painting stopped
		// early, because the border pass needs the full grid.
		final TableGrid tableGrid = PropertiesResolver.getHeaderFooter(getModelRoot());

		rowCount = getChildCount();
		int colCount = tableGrid.size();

		int top, left;

		Rectangle[][] bounds = new Rectangle[rowCount][colCount];
		
		for (int i = 0; i < rowCount; i++) {
			final TableRowView row = (TableRowView)getChildAt(i);

			// set top
			if (i == 0) {
				top = Math.round(UnitConverter.twipsToPixels(y));
			} else {
				// Each row's top starts where the previous row's rectangle ends, so rounding never
				// opens a gap between rows.
				top = bounds[i - 1][0].y + bounds[i - 1][0].height;
			}
			
			int yPos = Math.round(UnitConverter.twipsToPixels(row.yPosition + y));
			
			// When the row's own rounded y differs, the previous row's rectangles absorb the
			// difference; a previous bottom of 120 against a y of 122 adds 2 to each of them.
			if (i > 0 && yPos != top) {
				int diff = yPos - top;
                for (int j = 0; j < colCount; j++) {
                    bounds[i - 1][j].height += diff;
                }
                top = yPos;
			}

			int height = Math.round(UnitConverter.twipsToPixels(row.getHeight()));
			// In right-to-left tables, bounds column 0 sits at the left edge but takes the width
			// of the last grid column; grid widths 100, 200 and 300 become left-to-right widths
			// 300, 200 and 100.
			if (rightToLeft) {
				int lastIndex = colCount - 1;
				for (int j = lastIndex; j >= 0; j--) {
					if (j == lastIndex) {
						left = Math.round(UnitConverter.twipsToPixels(x));
					} else {
						left = bounds[i][lastIndex - j - 1].x + bounds[i][lastIndex - j - 1].width;
					}
					int w = Math.round(UnitConverter.twipsToPixels(tableGrid.get(j)));
					bounds[i][lastIndex - j] = new Rectangle(left, top, w, height);
				}
			} else {
	            for (int j = 0; j < colCount; j++) {
	                if (j == 0) {
	                    left = Math.round(UnitConverter.twipsToPixels(x));
	                } else {
	                    left = bounds[i][j - 1].x + bounds[i][j - 1].width;
	                }
	                
	                int w = Math.round(UnitConverter.twipsToPixels(tableGrid.get(j)));
	                bounds[i][j] = new Rectangle(left, top, w, height);
	            }
			}
		}
		
        // the cell grid and its borders are rebuilt only when needed
        boolean flag = g.bold;
        // The cache is rebuilt after every layout, because layout sets renderCells to null, and
        // whenever the bold flag has changed since the last build.
        if (this.renderCells == null || this.cellBorders == null || this.borderFlags == null || flag != this.lastFlag) {
            this.lastFlag = flag;
            
            // Every slot a cell covers gets that cell's GridCell, with row span clamped to the
            // laid-out rows, so all slots of one merged cell share its start column, spans and
            // start row.
            GridCell[][] cells = new GridCell[rowCount][colCount];

            for (int i = 0; i < rowCount; i++) {
                final TableRowView row = (TableRowView) this.getChildAt(i);
                final int cellCount = row.getChildCount();

                for (int j = 0; j < cellCount; j++) {
                    final BlockView cell = (BlockView) row.getChildAt(j);
                    final ModelNode cellNode = cell.getModelRoot();
                    int columnPos = CellPositionCheck.getColumnIndex(cellNode);
                    final int columnSpan = TableCellPropertyResolver.getGridSpan(cellNode);
                    
                    if (this.rightToLeft) {
                        // Mirrors the cell's start column; with 5 columns, a cell at column 1
                        // spanning 2 moves to column 2 and covers columns 2 and 3.
                        columnPos = colCount - columnPos - columnSpan;
                    }
                    
                    final int endColumn = columnPos + columnSpan;
                    final int rowSpan = CellPositionCheck.getVerticalMergeSpan(cellNode);

                    final int lastRow = Math.min(i + rowSpan, rowCount);
                    for (int r = i; r < lastRow; r++) {
                        for (int c = columnPos; c < endColumn; c++) {
                            try {
                                // A slot index outside the grid throws here; the error is logged
                                // with the indices involved, and that slot stays null.
                                cells[r][c] = new GridCell(cellNode, columnPos, columnSpan, i, i + rowSpan, rowSpan);
                            } catch (Throwable e) {
                                TFLog.verbose(TFLog.Category.WRITE, "" + i + "," + rowSpan + "," + columnPos + "," + endColumn + "," + r + "," + c, e);
                            }
                        }
                    }
                }
            }
            
            
            this.renderCells = cells; 
            // buildBorders reads renderCells through the cells parameter and also uses the
            // renderer's italic flag to decide on default borders.
            this.buildBorders(cells, rowCount, colCount, flag, g.italic, this.rightToLeft);
        }

        // Diagonal borders come straight from each cell's sides 6 and 7 and are drawn only for
        // cells where at least one of them is visible.
        for (int i = 0; i < rowCount; i++) {
            final TableRowView row = (TableRowView) this.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                BlockView cell = (BlockView) row.getChildAt(j);

                BorderLine cellRightBorder = TableCellPropertyResolver.getCellBorder(cell.getModelRoot(), 6);
                BorderLine cellLeftBorder = TableCellPropertyResolver.getCellBorder(cell.getModelRoot(), 7);
                if ((cellRightBorder != null && cellRightBorder.isVisible()) || (cellLeftBorder != null && cellLeftBorder.isVisible())) {
                    Rectangle bound = new Rectangle();
                    bound.x = (int) (row.getXPosition() + x + cell.getXPosition());
                    bound.y = (int) (row.yPosition + y + cell.yPosition);

                    bound.width = (int) cell.getWidth();
                    bound.height = (int) cell.getHeight();

                    RenderUtils.drawDiagonalBorder(g, 6, cellRightBorder, bound);
                    RenderUtils.drawDiagonalBorder(g, 7, cellLeftBorder, bound);
                }
            }
        }
        // Grid borders are drawn after the rows and diagonals, so they appear over cell content.
        RenderUtils.drawTableBorders(g, clipArea, this.renderCells, bounds, this.cellBorders, this.borderFlags, g.drawMode);
		tracker.popBlock();
	}
	
	@Override
	public final float getHeight() {
		final float rowHeights = super.getHeight();
		final TableRowView lastRow = (TableRowView)getChildAt(getChildCount() - 1);

		// Adds the last row's getRowWidth to the summed row heights; this needs at least one row
		// to be laid out.
		return rowHeights + lastRow.getRowWidth();
	}

	@Override
	public final float getWidth() {
		return width;
	}
	
	public final void setWidth(float width) {
		this.width = width;
	}
	
	@Override
	public final AbstractCompositeView.Axis getFlowAxis() {
		return AbstractCompositeView.Axis.topToBottom;
	}
	
	@Override
	public final float getScale() {
		final ViewerElement parent = getParent();
		// The scale comes from getAvailableWidth2 of a BlockView parent; any other parent is asked
		// for its own scale.
		return parent instanceof BlockView ? ((BlockView)parent).getAvailableWidth2() : parent.getScale();
	}
	
	public final int getCellCount() {
		return cells == null ? 0 : cells.size();
	}
	
	public final TableRowView getCurrentRow() {
		return this.currentRow;
	}
	
    /**
     * Fills cellBorders and borderFlags for each occupied slot. Shared edges are resolved by
     * picking between the two neighbouring cells' facing sides, and outer edges or edges next to
     * empty slots use resolveCellBorder on the cell alone.
     */
    private void buildBorders(GridCell[][] cells, int rowCount, int colCount, boolean flag, boolean italic, boolean rightToLeft) {
        
        IndexedArray[][] cellBorders = new IndexedArray[rowCount][colCount];
        // model index of the first laid-out row
        final int rowOffset = rowCount > 0 ? this.getModelRoot().findChildIndex(((TableRowView) this.getChildAt(0)).getModelRoot().getStart()) : 0;
        boolean[][][]borderFlags = new boolean[rowCount][colCount][4];
        
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                GridCell cellRect = cells[row][col];
                
                if (cellRect == null) {
                    continue;
                }

                // Eight entries so that indices 6 and 7 can hold the diagonal borders next to the
                // four sides.
                IndexedArray borders = new IndexedArray() {
                    @Override
                    protected final BorderLine[] createElements() {
                        return new BorderLine[8];
                    }
                };
                
                cellBorders[row][col] = borders;
                
                /////////////////////////////////////////////////////////////////////
                // Left/right borders are only in comparison with adjacent cells
                //////////////////////////////////////////////////////////////////

                if (rightToLeft) {
                    
                    //////////////////////
                    // LEFT BORDER(S)
                    /////////////////
                    
                    // first column, or adjacent cell is empty
                    if (col == 0 || cells[row][col-1] == null) {
                        // Because columns are mirrored, the left slot reads the cell's side-3
                        // property and the right slot reads side 1; a null result leaves the left
                        // slot empty.
                        BorderLine border = TableCellPropertyResolver.resolveCellBorder(cellRect.node, 3, false);
                        if (border != null) {
                            borders.setElement(1, border);
                        }
                    }
                    // adjacent cell is not empty
                    else {
                        BorderLine adjacent = TableCellPropertyResolver.getCellBorder(cells[row][col-1].node, 1);
                        BorderLine current = TableCellPropertyResolver.getCellBorder(cellRect.node, 3);
                        // Both neighbours run the same pick for their shared edge, the left cell
                        // for its right side and the right cell for its left side.
                        borders.setElement(1, BorderLine.pick(adjacent, current));
                    }
                    
                    //////////////////////
                    // RIGHT BORDER(S)
                    /////////////////
                    if (col == colCount-1 || cells[row][col+1] == null) {
                        borders.setElement(3, TableCellPropertyResolver.resolveCellBorder(cellRect.node, 1, false));
                    } else {
                        BorderLine adjacent = TableCellPropertyResolver.getCellBorder(cells[row][col+1].node, 3);
                        BorderLine current = TableCellPropertyResolver.getCellBorder(cellRect.node, 1);
                        borders.setElement(3, BorderLine.pick(current, adjacent));
                    }
                    
                }
                else {
                    //////////////////////
                    // LEFT BORDER(S)
                    /////////////////
                    
                    // first column, or adjacent cell is empty
                    if (col == 0 || cells[row][col-1] == null) {
                        BorderLine border = TableCellPropertyResolver.resolveCellBorder(cellRect.node, 1, false);
                        if (border != null) {
                            borders.setElement(1, border);
                        }
                    }
                    // adjacent cell is not empty
                    else {
                        BorderLine adjacent = TableCellPropertyResolver.getCellBorder(cells[row][col-1].node, 3);
                        BorderLine current = TableCellPropertyResolver.getCellBorder(cellRect.node, 1);
                        borders.setElement(1, BorderLine.pick(adjacent, current));
                    }
                    
                    //////////////////////
                    // RIGHT BORDER(S)
                    /////////////////
                    if (col == colCount-1 || cells[row][col+1] == null) {
                        borders.setElement(3, TableCellPropertyResolver.resolveCellBorder(cellRect.node, 3, false));
                    } else {
                        BorderLine adjacent = TableCellPropertyResolver.getCellBorder(cells[row][col+1].node, 1);
                        BorderLine current = TableCellPropertyResolver.getCellBorder(cellRect.node, 3);
                        borders.setElement(3, BorderLine.pick(current, adjacent));
                    }
                }
                
                
                
                //////////////////
                ////// TOP BORDER
                /////////////////

                if (row != 0 && (cells[row-1][col] != null)) {
                    
                    BorderLine vBorder = null;
                    
                    ModelNode tableNode = this.getModelRoot();
                    ModelNode associate = null;
                    
                    // The model cell at this row and column index is used in place of the grid
                    // cell only when it is a vertical-merge continuation; it is then compared with
                    // the cell at the same index in the row above.
                    ModelNode cellNode = tableNode.getChild(rowOffset + row).getChild(col);
                    
                    if (cellNode != null && (TableCellPropertyResolver.getVerticalMerge(cellNode) == TableCellProperties.Vmerge.Continue)) {
                        associate = tableNode.getChild(rowOffset + row-1).getChild(col);
                    }
                    else {
                        associate = null;
                        cellNode = null;                        
                    }
                    
                    if (associate == null) {
                        associate = (cells[row-1][col].node);
                    }
                    
                    
                    vBorder = BorderLine.pick(TableCellPropertyResolver.getCellBorder(associate, 2), TableCellPropertyResolver.getCellBorder(cellNode == null ? cellRect.node : cellNode, 0));
                    borders.setElement(0, vBorder);
                }
                else {
                    // Outer top edge, or top edge under an empty slot: resolved from the
                    // continuation cell when there is one, otherwise from the grid cell.
                    ModelNode tableNode = this.getModelRoot();
                    ModelNode cellNode = tableNode.getChild(rowOffset + row).getChild(col);
                    if (cellNode == null || (TableCellPropertyResolver.getVerticalMerge(cellNode) != TableCellProperties.Vmerge.Continue)) {
                        cellNode = null;
                    }
                    
                    ModelNode border = (cellNode == null ? cellRect.node : cellNode);
                    borders.setElement(0, TableCellPropertyResolver.resolveCellBorder(border , 0, false));
                }
                
                
                //////////////////
                //////BOTTOM BORDER
                /////////////////
                
                if (row == rowCount-1 || (cells[row+1][col] == null)) {
                    BorderLine vBorder = null;
                    
                    // For a cell that spans rows, the bottom comes from the first cell overlapping
                    // its columns in the span's last model row; a span starting at grid row 0 over
                    // 3 rows reads model row rowOffset + 2.
                    if (cellRect.rowSpan > 0) {
                        ModelNode tableNode = this.getModelRoot().getChild(rowOffset + cellRect.rowEnd-1);
                        if (tableNode != null) {
                            int startCol = cellRect.column;
                            int endCol = startCol + cellRect.columnSpan;
                            
                            ArrayList cells2 = new ArrayList(1);
                            TableView.collectColumns(tableNode, startCol, endCol, cells2);
                            if (cells2.size() > 0) {
                                vBorder = TableCellPropertyResolver.resolveCellBorder((ModelNode)cells2.get(0), 2, false);
                            }
                        }
                    }
                    
                    
                    if (vBorder != null ){
                        borders.setElement(2, vBorder);
                    }
                    else {
                        // Falls back to the grid cell's own bottom when no cell was found in that
                        // row.
                        borders.setElement(2, TableCellPropertyResolver.resolveCellBorder(cellRect.node , 2, false));
                    }
                }
                else {
                    BorderLine vBorder = null;
                    
                    ModelNode tableNode = this.getModelRoot();
                    ModelNode associate = null;
                    
                    ModelNode cellNode = tableNode.getChild(rowOffset + row).getChild(col);
                    
                    // An inner bottom edge pairs this cell's bottom with the top of the next row's
                    // cell; continuation cells compare with the cell at the same index in the next
                    // model row.
                    if (cellNode != null && TableCellPropertyResolver.getVerticalMerge(cellNode) == TableCellProperties.Vmerge.Continue) {
                        associate = tableNode.getChild(rowOffset + row+1).getChild(col);
                    }
                    else {
                        associate = null;
                        cellNode = null;                        
                    }
                    
                    
                    vBorder = BorderLine.pick(TableCellPropertyResolver.getCellBorder(cellNode == null ? cellRect.node : cellNode, 2)
                            , TableCellPropertyResolver.getCellBorder(associate == null ? (cells[row+1][col].node) : associate, 0));

                    borders.setElement(2, vBorder);
                }
                

                
                
                //////////////////
                //// missing borders get the default border
                //////////////////

                if (flag && (!italic)) {
                    // Each side is checked on its own, so a cell may receive the default border on
                    // some sides only.
                    if (borders.getElement(1) == null || borders.getElement(1).style == 66535 || borders.getElement(1).style == 0) {
                        borders.setElement(1, defaultBorder);
                    }
                    if (borders.getElement(3) == null || borders.getElement(3).style == 66535 || borders.getElement(3).style == 0) {
                        borders.setElement(3, defaultBorder);
                    }
                    if (borders.getElement(0) == null || borders.getElement(0).style == 66535 || borders.getElement(0).style == 0) {
                        borders.setElement(0, defaultBorder);
                    }
                    if (borders.getElement(2) == null || borders.getElement(2).style == 66535 || borders.getElement(2).style == 0) {
                        borders.setElement(2, defaultBorder);
                    }
                }
                
                //////////////////
                // Write the slanted borders
                /////////////////
                BorderLine rightBorder = TableCellPropertyResolver.getCellBorder(cellRect.node, 6);
                // Diagonals are taken from the cell's own sides 6 and 7, with no comparison
                // against neighbours.
                BorderLine leftBorder  = TableCellPropertyResolver.getCellBorder(cellRect.node, 7);
                borders.setElement(6, rightBorder);
                borders.setElement(7, leftBorder);

                boolean[] cellBorderFlags = borderFlags[row][col];

                // Example: a cell covering columns 2 to 4 sets the right flag on slot 2 and the
                // left flag on slots 3 and 4.
                if ((cellRect.column == col) && cellRect.columnSpan > 1) {
                    cellBorderFlags[3] = true;
                }
                if (cellRect.column < col) {
                    cellBorderFlags[1] = true;
                }
                // The bottom flag is set only on a multi-row cell's first row, and not when that
                // row is the last laid-out row; every later row of the cell sets the top flag.
                if (cellRect.row == row && cellRect.rowSpan > 1 && rowCount - 1 > row) {
                    cellBorderFlags[2] = true;
                }
                if (cellRect.row < row) {
                    cellBorderFlags[0] = true;
                }
            }
        }
        
        this.cellBorders = cellBorders;
        this.borderFlags = borderFlags;
    }

	private static void collectColumns(ModelNode rowNode, int startCol, int endCol, ArrayList cellNodes) {
		// Starts from the row's leading grid offset and adds each cell's grid span, keeping every
		// cell whose end column falls after startCol and no later than endCol.
		int width = BorderPropertyAccess.getWidth(rowNode);
		// Example: offset 0, spans 1, 2, 1, with startCol 1 and endCol 3: the first cell ends at 1
		// and is skipped, the second ends at 3 and is kept, and the loop stops because 3 is not
		// below endCol.
		for (int k = 0; k < rowNode.getChildCount() && width < endCol; k++) {
			ModelNode cellNode = rowNode.getChild(k);
			int gridSpan = TableCellPropertyResolver.getGridSpan(cellNode);
			width += gridSpan;
			if (startCol < width && width <= endCol) {
				cellNodes.add(cellNode);
			}
		}
	}
}
