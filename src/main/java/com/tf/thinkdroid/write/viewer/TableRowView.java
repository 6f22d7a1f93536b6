/*
 * Lays out one table row by creating a BlockView for each cell and deriving the row height from
 * the cell heights. During layout it handles vertically merged cells: a cell whose earlier layout
 * overflowed is resumed in a later table part, and a continuing cell borrows the view of the cell
 * above that restarted the merge. Layout, hit testing, bounds and painting each push the row's
 * model node on the TableCellStateTracker and pop it afterwards. Start and end offsets, cell
 * spacing, the widest cell border and the bottom border width are computed once and cached.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.write.rendering.RenderUtils;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.properties.BorderPropertyAccess;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertyResolver;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.util.CellPositionCheck;

import java.awt.Rectangle;

/**
 * Each child is a BlockView, one per laid-out cell, and the code casts children to BlockView on
 * that basis.
 */
public final class TableRowView extends AbstractCompositeView {
    /**
     * Assigned the second argument of layoutAtPosition; getStartY returns it.
     */
    float startY;
    /**
     * Set at the end of layout; getHeight returns it, so it reads 0 until a layout has placed at
     * least one cell.
     */
    float rowHeight;
    /**
     * Receives requestedHeight, the tallest cell height in horizontal flow, not a width sum.
     */
    public float contentWidth;
    private Margins cellSpacing;
    boolean useFullHeight = true;
    /**
     * These counters are incremented once per Continue or Restart cell in each layout pass;
     * getMergedCellCount returns their sum.
     */
    public int continueCount = 0;
    public int restartCount = 0;
    /**
     * Integer.MAX_VALUE and -1 are the "not yet computed" sentinels for the start and end offset
     * caches.
     */
    private int cachedStartColumn = Integer.MAX_VALUE;
    private int cachedEndColumn = -1;
    /**
     * Negative means not computed, so a computed width of 0 is still cached.
     */
    private int cachedCellWidth = -1;
    private int cachedRowWidth = -1;

    public TableRowView(ViewerElement parent, ModelNode root) {
        super(parent, root);
    }

    @Override
    public final int layoutAtPosition(int modelOffset, float xExtent, float yExtent, boolean partial) {
        // Stays 0 unless a cell reports 1 from its own layout, which turns it into 9.
        int result = 0;
        TableCellStateTracker properties = this.context.getLayoutContext().getFormatter().getProperties();
        try {
            // Paired with popBlock in the finally block, so the tracker stays balanced on the
            // early returns 3 and 10.
            properties.pushBlock(this.getModelRoot());
            this.startY = xExtent;
            float preferredHeight = 0.0F;
            float requestedHeight = 0.0F;
            FlowBlockView fb = ViewContext.getFlowBlock(this);
            PageStackView stackView = this.context.getLayoutContext();
            TableView tableView = (TableView) this.getParent();
            TableView pTable = ViewContext.findTable(this.getParent());
            ModelNode modelRow = this.getModelRoot();
            // The row's last model child is not treated as a cell and is skipped by this loop.
            int cellsLen = modelRow.getChildCount() - 1;

            for (int i = 0; i < cellsLen; ++i) {
                // Checked before each cell, so a paused layout leaves only the cells placed so far
                // as children.
                if (stackView.isLayoutPaused()) {
                    return 3;
                }

                ModelNode cellNode = modelRow.getChild(i);
                TableCellProperties cp = TableCellPropertyResolver.getCellProperties(cellNode);
                TableCellProperties.Vmerge vMerge = cp.getVmerge();
                BlockView block;
                switch (vMerge) {
                    case Continue:
                        ++this.continueCount;
                        break;
                    case Restart:
                        ++this.restartCount;
                        break;
                    default:
                        break;
                }

                int ret;
                float w;
                if (vMerge != TableCellProperties.Vmerge.Continue) {
                    // Layout starts at the later of the requested offset and the cell's own start.
                    int cellOffset = Math.max(modelOffset, cellNode.getStart());
                    int columnIndex = CellPositionCheck.getCellWidth(cellNode);
                    block = new BlockView(this, cellNode, columnIndex);
                    block.setXPosition(CellPositionCheck.getColumnStart(cellNode));
                    w = fb.leftFloatWidth;
                    ret = block.layoutAtPosition(cellOffset, columnIndex, yExtent, partial);
                    // Shrinks yExtent by how much the left float width grew during this cell's
                    // layout; for example a width going from 10 to 25 takes 15 off yExtent.
                    yExtent -= fb.leftFloatWidth - w;
                    // A result of 1 means the cell did not finish; with no children at all the row
                    // cannot be placed and 10 is returned.
                    if (ret == 1) {
                        if (block.getChildCount() == 0) {
                            return 10;
                        }

                        // The unfinished cell is disabled and stored in the table at index i so a
                        // later table part can resume it.
                        block.enabled = false;
                        tableView.setCell(i, block);
                        result = 9;
                    }

                    this.setChild(block);
                    // In vertical flow cell heights add up; otherwise the row takes the tallest
                    // cell, and only unmerged cells feed preferredHeight.
                    if (Axis.leftToRight.isVertical()) {
                        preferredHeight += block.getHeight();
                    } else {
                        if (vMerge == TableCellProperties.Vmerge.None) {
                            preferredHeight = Math.max(preferredHeight, block.getHeight());
                        }

                        requestedHeight = Math.max(requestedHeight, block.getHeight());
                    }
                } else if (this.getParent().getChildCount() == 0 && pTable != null) {
                    block = pTable.getCell(i);
                    // The saved cell is reused only if it is still disabled and belongs to the
                    // same table as this cell.
                    if (block != null && !block.enabled && block.getModelRoot().parent.parent == cellNode.parent.parent) {
                        int offset = CellPositionCheck.getCellWidth(cellNode);
                        BlockView cell = new BlockView(this, block.getModelRoot(), offset);
                        cell.setXPosition(CellPositionCheck.getColumnStart(cellNode));
                        w = fb.leftFloatWidth;
                        // Resumes the unfinished cell from where its earlier view ended.
                        ret = cell.layoutAtPosition(block.getEndOffset(), offset, yExtent, partial);
                        yExtent -= fb.leftFloatWidth - w;
                        if (ret == 1) {
                            if (cell.getChildCount() == 0) {
                                return 10;
                            }

                            tableView.setCell(i, cell);
                            cell.enabled = false;
                            result = 9;
                        }

                        // Re-enables the earlier view once its content has been carried into this
                        // row.
                        block.enabled = true;
                        this.setChild(cell);
                        if (Axis.leftToRight.isVertical()) {
                            preferredHeight += cell.getHeight();
                        } else {
                            if (cp.getVmerge() == null) {
                                preferredHeight = Math.max(preferredHeight, cell.getHeight());
                            }

                            requestedHeight = Math.max(requestedHeight, cell.getHeight());
                        }
                    } else {
                        // Look upwards in the previous table part for the cell that starts this vertical merge.
                        search:
                        for (int rowIndex = pTable.getChildCount() - 1; rowIndex >= 0; --rowIndex) {
                            TableRowView row = (TableRowView) pTable.getChildAt(rowIndex);
                            ModelNode rowModel = row.getModelRoot();
                            // Skips rows that have no cell at index i.
                            if (rowModel.getChildCount() - 1 > i) {
                                if (stackView.isLayoutPaused()) {
                                    return 3;
                                }

                                ModelNode aboveCell;
                                if (i > 0) {
                                    // When the rows differ in cell count, widened cells before
                                    // index i shift the column. Example: spans 2 and 1 before i =
                                    // 2 give spanOffset (2-1)+(1-1) = 1, so child 3 of the upper
                                    // row is used.
                                    if (modelRow.getChildCount() != rowModel.getChildCount()) {
                                        int spanOffset = TableCellPropertyResolver.getGridSpan(modelRow.getChild(0)) - 1;

                                        for (int k = 1; k < i; ++k) {
                                            spanOffset += TableCellPropertyResolver.getGridSpan(modelRow.getChild(k)) - 1;
                                        }

                                        aboveCell = rowModel.getChild(i + spanOffset);
                                    } else {
                                        aboveCell = rowModel.getChild(i);
                                    }
                                } else {
                                    aboveCell = rowModel.getChild(i);
                                }

                                if (aboveCell != null && TableCellPropertyResolver.getVerticalMerge(aboveCell) == TableCellProperties.Vmerge.Restart) {
                                    int childCount = row.getChildCount();

                                    for (int j = 0; j < childCount; ++j) {
                                        BlockView bv = (BlockView) row.getChildAt(j);
                                        if (aboveCell == bv.getModelRoot()) {
                                            // The new view reuses the restarting cell's model
                                            // node, third constructor argument and x position,
                                            // with no layout of its own.
                                            BlockView view = new BlockView(this, bv.getModelRoot(), bv.getScale());
                                            view.setXPosition(bv.getXPosition());
                                            this.setChild(view);
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (pTable == null && this.continueCount == cellsLen) {
                    block = new BlockView(this, cellNode, CellPositionCheck.getCellWidth(cellNode));
                    block.setXPosition(CellPositionCheck.getColumnStart(cellNode));
                    this.setChild(block);
                    RowHeight height = BorderPropertyAccess.getShading(cellNode.parent);
                    // A non-zero height from the row node overrides preferredHeight.
                    if (height != null && height.height != 0) {
                        preferredHeight = (float) height.height;
                    }
                }
            }

            int childCount = this.getChildCount();
            if (childCount > 0) {
                for (int index = 0; index < childCount; ++index) {
                    BlockView cell = (BlockView) this.getChildAt(index);
                    // Cells shorter than the row are stretched to preferredHeight before
                    // distributeSpace runs.
                    if (cell.getHeight() < preferredHeight) {
                        cell.setCurrentY(preferredHeight);
                    }

                    cell.distributeSpace();
                }

                // If only merged cells were measured preferredHeight is 0, so the row falls back
                // to the tallest cell; for example 0 and 40 give 40.
                this.rowHeight = preferredHeight == 0.0F ? requestedHeight : preferredHeight;
                this.contentWidth = requestedHeight;
            }
        } finally {
            properties.popBlock();
        }

        return result;
    }

    @Override
    public final Range2 hitTest(TableCellStateTracker properties, float xExtent, float yExtent, float xOffset, float yOffset) {
        // Row properties are pushed so the inherited hit test resolves cell properties in this
        // row's context.
        properties.pushBlock(this.getModelRoot());
        Range2 range2 = super.hitTest(properties, xExtent, yExtent, xOffset, yOffset);
        properties.popBlock();
        return range2;
    }

    @Override
    public final Rectangle computeBounds(TableCellStateTracker properties, float xExtent, float yExtent, int position, int depth, Direction dir) {
        properties.pushBlock(this.getModelRoot());
        // Converts to this row's coordinates before asking the cells.
        xExtent += this.getXPosition();
        yExtent += this.yPosition;
        int size = this.getChildCount();

        Rectangle rect;
        for (int i = 0; i < size; ++i) {
            BlockView cell = (BlockView) this.getChildAt(i);
            // Only cells with content that contain the position are asked; the first match wins.
            if (cell.getChildCount() > 0 && cell != null && cell.containsPositionAt(depth, dir, position)) {
                rect = cell.computeBounds(properties, xExtent, yExtent, position, depth, dir);
                properties.popBlock();
                return rect;
            }
        }

        // No cell contained the position, so null is returned after the pop.
        rect = null;
        properties.popBlock();
        return rect;
    }

    @Override
    public final void paint(TextRenderer renderer, Rectangle dirtyRect, float xOffset, float yOffset) {
        TableCellStateTracker properties = renderer.properties;
        properties.pushBlock(this.getModelRoot());
        super.paint(renderer, dirtyRect, xOffset, yOffset);
        properties.popBlock();
    }

    @Override
    public final float getHeight() {
        return this.rowHeight;
    }

    @Override
    public final float getStartY() {
        return this.startY;
    }

    @Override
    public final Axis getFlowAxis() {
        return Axis.leftToRight;
    }

    @Override
    public final int getStartOffset() {
        // Returns the cached value once a minimum has been found; while it is Integer.MAX_VALUE
        // the children are scanned again.
        if (this.cachedStartColumn != Integer.MAX_VALUE) {
            return this.cachedStartColumn;
        } else {
            int childCount = this.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                ViewerElement cell = this.getChildAt(i);
                // Cells with a negative start or end offset are ignored when taking the minimum
                // start.
                if (cell.getStartOffset() >= 0 && cell.getEndOffset() >= 0) {
                    this.cachedStartColumn = Math.min(cell.getStartOffset(), this.cachedStartColumn);
                }
            }

            return this.cachedStartColumn;
        }
    }

    @Override
    public final int getEndOffset() {
        ModelNode root = this.getModelRoot();
        // useFullHeight starts true, and then the row always ends at its model node's end.
        if (this.useFullHeight) {
            return root.getEnd();
        } else {
            ViewerElement lastChildElement = this.getChildAt(this.getChildCount() - 1);
            // The second-to-last model child is the last real cell, since the final child is not
            // laid out.
            ModelNode lastChild = root.getChild(root.getChildCount() - 2);
            // If the last cell view reaches that cell's end, the whole row is complete.
            if (lastChildElement.getEndOffset() == lastChild.getEnd()) {
                return root.getEnd();
            } else if (this.cachedEndColumn != -1) {
                return this.cachedEndColumn;
            } else {
                int childCount = this.getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    ViewerElement cell = this.getChildAt(i);
                    // Cells whose start and end are both 0 are skipped; if all are, -1 is returned
                    // and the scan repeats on the next call.
                    if (cell.getStartOffset() != 0 || cell.getEndOffset() != 0) {
                        this.cachedEndColumn = Math.max(cell.getEndOffset(), this.cachedEndColumn);
                    }
                }

                return this.cachedEndColumn;
            }
        }
    }

    public final int getMergedCellCount() {
        return this.continueCount + this.restartCount;
    }

    /**
     * Computed on the first call and reused afterwards.
     */
    final Margins getCellSpacing() {
        if (this.cellSpacing == null) {
            Margins spacing = new Margins();
            ModelNode root = this.getModelRoot();

            for (int i = 0; i < root.getChildCount(); ++i) {
                Margins margins = TableCellPropertyResolver.getCellShading(root.getChild(i));
                if (margins != null) {
                    // Keeps the largest top (index 0) and bottom (index 2) margins over all model
                    // children; the other sides keep their defaults.
                    spacing.marginValues[0] = Math.max(margins.getTop(), spacing.getTop());
                    spacing.marginValues[2] = Math.max(margins.getBottom(), spacing.getBottom());
                }
            }

            this.cellSpacing = spacing;
        }

        return this.cellSpacing;
    }

    public final int getMaxCellWidth() {
        if (this.cachedCellWidth < 0) {
            // True when the parent table already holds rows, and this is passed to the border
            // resolver.
            boolean hasCellSpacing = this.getParent().getChildCount() != 0;
            ModelNode root = this.getModelRoot();
            int cellCount = root.getChildCount();
            int width = 0;

            for (int i = 0; i < cellCount; ++i) {
                ModelNode cellNode = root.getChild(i);
                // Continue cells are skipped so only cells that start content add their side-0
                // border measure.
                if (cellNode != null && TableCellPropertyResolver.getVerticalMerge(cellNode) != TableCellProperties.Vmerge.Continue) {
                    width = Math.max(width, RenderUtils.measure(TableCellPropertyResolver.resolveCellBorder(cellNode, 0, hasCellSpacing)));
                }
            }

            this.cachedCellWidth = width;
        }

        return this.cachedCellWidth;
    }

    public final int getRowWidth() {
        if (this.cachedRowWidth < 0) {
            ModelNode rowNode = this.getModelRoot();
            // Only the last row of the table contributes a bottom border width.
            if (rowNode.getEnd() == rowNode.parent.getEnd()) {
                int cellCount = rowNode.getChildCount();
                int width = 0;

                for (int i = 0; i < cellCount; ++i) {
                    ModelNode cell = rowNode.getChild(i);
                    // Takes the widest side-2 border over all model children, with no cell spacing
                    // assumed.
                    width = Math.max(width, RenderUtils.measure(TableCellPropertyResolver.resolveCellBorder(cell, 2, false)));
                }

                this.cachedRowWidth = width;
            } else {
                this.cachedRowWidth = 0;
            }
        }

        return this.cachedRowWidth;
    }
}
