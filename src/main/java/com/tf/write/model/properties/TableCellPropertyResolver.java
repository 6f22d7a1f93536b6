/*
 * Resolves table cell properties for one cell node by walking a fixed chain of sources and
 * returning the first that supplies a value. getCellProperties fetches the cell's entry from its
 * pool by the cell's index, or one shared default, and every other method starts from it.
 * resolveCellBorder tries the cell's own border, then the table's section borders, then the
 * conditional regions of the table style, chosen by flags in the row and cell style names, then
 * the style's section borders, and finally a new zeroed line. getCellShading and
 * getCellIntProperty follow a similar chain: revision data, the cell's value, conditional regions,
 * the style's align entry, then built-in defaults. getCellShading passes each candidate through a
 * merger. The border, shading and int lookups assume the node's parent is a row whose parent is
 * the table.
 */
package com.tf.write.model.properties;

import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.util.CellPositionCheck;

import java.awt.Color;

//stateless
public final class TableCellPropertyResolver {

    /**
     * One instance serves every cell without its own properties. Changing it would change what all
     * of those cells resolve to.
     */
    private static final TableCellProperties defaultCellProperties = new TableCellProperties();

    /**
     * This never returns null. A cell with no pool, or whose index has no entry in the pool, gets
     * the shared default instead.
     */
    public static TableCellProperties getCellProperties(ModelNode tableCell) {
        // The pool is taken from the cell itself, so two cells in different pools resolve
        // independently even when they share an index value.
        PropertyPool pp = tableCell.getLayout();
        TableCellProperties cp = null;
        if (pp != null) {
            // The cell's own index is the key into its pool. A pool with no entry at that index
            // yields null here, and the line below swaps in the shared default.
            cp = pp.getTableCellProperties(tableCell.index);
        }
        // Example: a cell whose pool returns null gets defaultCellProperties, so callers can call
        // isFieldSet or getStyleName on the result without a null test.
        return cp != null ? cp : defaultCellProperties;
    }

    /**
     * This entry always passes isHorizontal, so the table and section lookups map edges 0 to 3
     * onto 4 and 5.
     */
    public static BorderLine getCellBorder(ModelNode modelNode, int positon) {
        // A caller that wants the table's own entries 0 to 3 at their own indexes has to call
        // resolveCellBorder with isHorizontal false; this entry point cannot reach them.
        return resolveCellBorder(modelNode, positon, true);
    }

    // for the inherited lookups with isHorizontal set:
    // 0,2 --> 4
    // 1,3 --> 5
    // 6 and 7 always resolve to null
    public static BorderLine resolveCellBorder(ModelNode modelNode,
            int position, boolean isHorizontal) {

        // cp is never null here; at worst it is the shared default, which sets no fields.
        TableCellProperties cp = getCellProperties(modelNode);

        // first check if the border is set in Cell explicitly
        if (cp.isFieldSet(1073741829)) {
            // An explicit cell border wins over every inherited source, at any position. A null
            // element means the cell does not set this edge, so resolution falls through to the
            // table instead of yielding null.
            IndexedArray cellBorders = cp.getBorders();
            // Example: a cell whose border array sets only edge 0 returns its own line for
            // position 0, while a request for position 2 finds null and continues to the table.
            if (cellBorders.getElement(position) != null) {
                return cellBorders.getElement(position);
            }
        }

        // Each path below assigns borderLine before the final return: a style-region hit, the
        // zeroed default, or null for positions 6 and 7.
        BorderLine borderLine;
        // Only the inherited lookups skip positions 6 and 7. An explicit cell border at 6 or 7 was
        // already returned above. Every other position, including values above 7, goes through the
        // lookups below.
        if (position != 6 && position != 7) {
            // refPosition is used only by the table and section lookups; the conditional-style
            // lookups below still pass the raw position. Example: position 2 with isHorizontal
            // reads element 4 of the table's borders but edge 2 of each style region.
            int refPosition = position;
            // With isHorizontal false, refPosition stays equal to position, so positions 0 to 3
            // read the table's entries at their own indexes.
            if (isHorizontal) {
                // Positions 4, 5 and values above 7 match no case and keep their own value even
                // when isHorizontal is set.
                switch (position) {
                    case 0:
                    case 2:
                        refPosition = 4;
                        break;
                    case 1:
                    case 3:
                        refPosition = 5;
                        break;
                }
            }

            // This assumes the cell sits in a row that sits in a table; parent and parent.parent
            // are both dereferenced.
            ModelNode table = modelNode.parent.parent;
            // The section properties come from the table node, not the cell, so every cell of one
            // table gets the same line from this step for a given refPosition.
            SectionProperties pL =
                    PropertiesResolver.getSectionProperties(table);

            // if the table has a border at that position return it
            if (pL != null && pL.isFieldSet(1073741827)) {
                // getPageSize on the table's section properties holds the borders, indexed by
                // refPosition. A null entry falls through to the table style.
                IndexedArray pageLayouts = pL.getPageSize();
                // Example: position 3 with isHorizontal reads element 5 here. If element 5 is
                // null, the table style's regions are tried next with the raw position 3.
                if (pageLayouts.getElement(refPosition) != null) {
                    return pageLayouts.getElement(refPosition);
                }
            }

            // styleProps is dereferenced without a check, so every table reaching this point must
            // resolve to a table style.
            CellLayoutProperties styleProps = PropertiesResolver.getTableStyle(table);
            // A table style without conditional regions skips the whole region search and goes
            // straight to the style's section borders.
            FixedPropertySet set = styleProps.getCellFormat();

            // if display regions are set check if the border is set there
            if (set != null) {

                // pp may be null for a cell without a pool; it is handed to findCellEdge
                // unchanged.
                PropertyPool pp = modelNode.getLayout();
                // The same properties fetched at the top of the method are read again here. Their
                // style name carries the cell flags that isFlagSet tests below.
                String cellStyleId = getCellProperties(modelNode)
                        .getStyleName();
                // The row flags below are read from the row's style name and the cell flags from
                // cellStyleId.
                String rowStyleId =
                        BorderPropertyAccess.getBorderProperties(
                                modelNode.parent).getStyleName();

                // row regions are checked first, then the cell's own regions
                resolved: {
                    // The two nested labels work as an exit switch. break resolved keeps the
                    // borderLine just found and skips the clearing below. break unresolved, or
                    // running off the end of this block, ends the search with borderLine cleared.
                    unresolved: {
                        // Row flags are tried in the order 1, 2, 7, 8, and the cell's own flags 3
                        // to 6 decide only when none is set. A row with flag 1 never reaches the
                        // row-2 branch, even if both flags are set.
                        if (TableCellHelper.isFlagSet(rowStyleId, 1)) {
                            // Within a row-1 row, only the first set flag among 3, 4, 5, 6, 9, 10
                            // is tried. Whether or not it yields an edge, the region 1 fallback
                            // after this chain runs next.
                            if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                                // Region 10 is tried only for the first row's first cell, and only
                                // when the cell also carries flag 10; a miss continues with region
                                // 3.
                                if (CellPositionCheck.isFirstCell(modelNode)
                                        && TableCellHelper.isFlagSet(cellStyleId, 10)) {
                                    // A null result from findCellEdge counts as a miss, here and
                                    // in every later lookup. A miss falls through to the next step
                                    // instead of ending the search.
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 10, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                }
                                // Positions outside 0 to 3 match no case here and go straight to
                                // the region 1 fallback after the flag chain.
                                switch (position) {
                                    case 0:
                                    case 1:
                                    case 3: {
                                        // Region 3 edges here belong to the first row's first
                                        // cell. The exception is when region 1 has an edge at this
                                        // position and the first row carries flag 1; then they
                                        // belong to the second row's first cell, which needs a
                                        // second row in the table.
                                        ModelNode firstRow = table.getChild(0);
                                        // The first row's style name is read only to test flag 1
                                        // on it. This row may differ from the row that holds the
                                        // requesting cell.
                                        String firstRowStyle =
                                                BorderPropertyAccess.getStyleName(firstRow);
                                        // Example: if region 1 has an edge at this position and
                                        // row 0 carries flag 1, the owner is child 0 of row 1. A
                                        // cell in row 0 then skips region 3 here and goes on to
                                        // the region 1 fallback.
                                        ModelNode firstCell =
                                                TableCellHelper.findCellEdge(position, set, 1, pp) != null
                                                        && TableCellHelper.isFlagSet(firstRowStyle, 1)
                                                        ? table.getChild(1).getChild(0)
                                                        : firstRow.getChild(0);
                                        // This is an identity test, so the region applies only to
                                        // that exact node.
                                        if (firstCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 3, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        // A cell that is not the owner, or an owner whose region 3
                                        // has no edge here, leaves the switch and reaches the
                                        // region 1 fallback.
                                        break;
                                    }
                                    case 2: {
                                        // The bottom edge belongs to the last row's first cell. If
                                        // the last row carries flag 2 it belongs to the previous
                                        // row's first cell, which needs at least two rows.
                                        ModelNode lastRow =
                                                table.getChild(table.getChildCount() - 1);
                                        // Only the last row's flag 2 is tested here, with no check
                                        // of region 1 or 2 edges. Example: a 3-row table whose
                                        // last row carries flag 2 makes child 0 of row 1 the
                                        // owner.
                                        ModelNode lastRowFirstCell =
                                                TableCellHelper.isFlagSet(
                                                        BorderPropertyAccess.getStyleName(lastRow), 2)
                                                        ? table.getChild(table.getChildCount() - 2).getChild(0)
                                                        : lastRow.getChild(0);
                                        // The identity test means that, in a table with flag 2 on
                                        // its last row, the first cell of the last row never takes
                                        // region 3's bottom edge here.
                                        if (lastRowFirstCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 3, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                                // Region 9 is tried only for the first row's last cell that also
                                // carries flag 9; a miss continues with region 4.
                                if (CellPositionCheck.isLastCellInFirstRow(modelNode)
                                        && TableCellHelper.isFlagSet(cellStyleId, 9)) {
                                    // A cell carrying both flag 4 and flag 9 that is not the first
                                    // row's last cell skips region 9 and goes to the region 4
                                    // tests below.
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 9, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                }
                                // Region 4 mirrors region 3 on the last-cell side, and the owner
                                // is always found at child count - 2 of the chosen row.
                                switch (position) {
                                    case 0: {
                                        // The top-edge case repeats the side-edge case below with
                                        // its own variables, so a change to one must be made in
                                        // both.
                                        ModelNode firstRow = table.getChild(0);
                                        String firstRowStyle =
                                                BorderPropertyAccess.getStyleName(firstRow);
                                        ModelNode firstRowLastCell;
                                        // For the top edge, the switch to the second row depends
                                        // on region 1 having a top edge and the first row carrying
                                        // flag 1.
                                        if (TableCellHelper.findCellEdge(position, set, 1, pp) != null
                                                && TableCellHelper.isFlagSet(firstRowStyle, 1)) {
                                            ModelNode secondRow = table.getChild(1);
                                            // The last cell is taken as the second-to-last child
                                            // (count - 2); for a row with 4 children that is child
                                            // 2. A row with a single child gives index -1.
                                            firstRowLastCell =
                                                    secondRow.getChild(secondRow.getChildCount() - 2);
                                        } else {
                                            // Example: a first row with 5 children makes child 3
                                            // the owner of region 4's top edge.
                                            firstRowLastCell =
                                                    firstRow.getChild(firstRow.getChildCount() - 2);
                                        }
                                        // Only the single node chosen above can take region 4's
                                        // edge here; all other cells of the row fall to the region
                                        // 1 fallback.
                                        if (firstRowLastCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 4, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                    case 1:
                                    case 3: {
                                        ModelNode firstRow = table.getChild(0);
                                        String firstRowStyle =
                                                BorderPropertyAccess.getStyleName(firstRow);
                                        ModelNode firstRowLastCell;
                                        // For the side edges, the switch to the second row depends
                                        // on region 1 having this edge and the first row carrying
                                        // flag 1.
                                        if (TableCellHelper.findCellEdge(position, set, 1, pp) != null
                                                && TableCellHelper.isFlagSet(firstRowStyle, 1)) {
                                            // Here the second row is dereferenced, so a table that
                                            // reaches this branch needs at least two rows.
                                            ModelNode secondRow = table.getChild(1);
                                            firstRowLastCell =
                                                    secondRow.getChild(secondRow.getChildCount() - 2);
                                        } else {
                                            // Example: a first row with 3 children makes child 1
                                            // the owner of region 4's side edges.
                                            firstRowLastCell =
                                                    firstRow.getChild(firstRow.getChildCount() - 2);
                                        }
                                        if (firstRowLastCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 4, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                    case 2: {
                                        // The last row is found by child count, so a table with no
                                        // rows would index -1 here.
                                        ModelNode lastRow =
                                                table.getChild(table.getChildCount() - 1);
                                        ModelNode lastRowLastCell;
                                        // For the bottom edge, the owner is the previous row's
                                        // second-to-last child when the last row carries flag 2,
                                        // otherwise the last row's second-to-last child.
                                        if (TableCellHelper.isFlagSet(
                                                BorderPropertyAccess.getStyleName(lastRow), 2)) {
                                            // Example: in a 4-row table whose row 3 carries flag
                                            // 2, previousRow is row 2 and the owner is its child
                                            // at count - 2.
                                            ModelNode previousRow =
                                                    table.getChild(table.getChildCount() - 2);
                                            lastRowLastCell =
                                                    previousRow.getChild(previousRow.getChildCount() - 2);
                                        } else {
                                            lastRowLastCell =
                                                    lastRow.getChild(lastRow.getChildCount() - 2);
                                        }
                                        // A miss for the owner, or a non-owner cell, leaves the
                                        // switch and reaches the region 1 fallback.
                                        if (lastRowLastCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 4, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                                // For column regions 5 and 6, the top edge applies only in the
                                // first row and the bottom edge only in the last row. Side edges
                                // apply in every row.
                                switch (position) {
                                    // Example: a cell in row 2 of 5 asking for its top edge skips
                                    // region 5 entirely and goes on to the region 1 fallback.
                                    case 0:
                                        if (CellPositionCheck.isInFirstRow(modelNode)) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 5, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                        // Side edges of region 5 are accepted in any row. A miss
                                        // here still goes on to region 1's side-edge checks.
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 5, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 2:
                                        // Example: in a 5-row table only cells in row 4 take
                                        // region 5's bottom edge; others fall to region 1.
                                        if (CellPositionCheck.isInLastRow(modelNode)) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 5, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                                // Region 6 uses the same row tests as region 5: top edge in the
                                // first row only, bottom edge in the last row only, and side edges
                                // everywhere.
                                switch (position) {
                                    case 0:
                                        if (CellPositionCheck.isInFirstRow(modelNode)) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 6, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 6, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 2:
                                        if (CellPositionCheck.isInLastRow(modelNode)) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 6, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 9)) {
                                // Flags 9 and 10 without 3 or 4 try their region at any position
                                // for any cell, with no position test.
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 9, pp);
                                // A miss in region 9 does not try region 10, even if the cell
                                // carries both flags, because the chain is an else-if.
                                if (borderLine != null) {
                                    break resolved;
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 10)) {
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 10, pp);
                                if (borderLine != null) {
                                    break resolved;
                                }
                            }

                            // Region 1 fallback, reached whatever the cell flags above produced.
                            // Top and bottom edges (0, 2) come straight from region 1, and a miss
                            // ends the search, with no edge 5 retry.
                            switch (position) {
                                // For positions 0 and 2 the region 1 result is final. A hit
                                // returns, and a miss uses break unresolved, which skips the edge
                                // 3 and edge 5 checks and clears borderLine.
                                case 0:
                                case 2:
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 1, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                    break unresolved;
                                // Region 1's edge 1 is accepted only for the first row's first
                                // cell; any other cell uses region 1's edge 5 instead.
                                case 1:
                                    // Example: position 1 in the first row's first cell takes
                                    // region 1's edge 1. For any other cell this fetched line is
                                    // not used, and region 1's edge 5 is tried instead.
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 1, pp);
                                    if (borderLine != null
                                            && CellPositionCheck.isFirstCell(modelNode)) {
                                        break resolved;
                                    }
                                    // Edge 5 is requested as a literal position, independent of
                                    // the caller's position and of refPosition.
                                    borderLine = TableCellHelper.findCellEdge(
                                            5, set, 1, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                    // Edge 1 leaves the switch unresolved and also runs the checks
                                    // after it. Those checks accept region 1's edge 1 for the
                                    // first row's last cell and retry edge 5.
                                    break;
                                // Position 3 skips the edge 1 checks and goes straight to the edge
                                // 3 checks after the switch.
                                case 3:
                                    break;
                                // Positions other than 0 to 3 get nothing from region 1 and end
                                // the search.
                                default:
                                    break unresolved;
                            }
                            // Edge 3 of region 1 is accepted only for the first row's last cell;
                            // other cells fall back to region 1's edge 5.
                            borderLine = TableCellHelper.findCellEdge(
                                    position, set, 1, pp);
                            // For a position 1 request that reaches here, this repeats the region
                            // 1 edge 1 fetch. It then accepts the line only for the first row's
                            // last cell, which differs from the first-cell test above.
                            if (borderLine != null
                                    && CellPositionCheck.isLastCellInFirstRow(modelNode)) {
                                break resolved;
                            }
                            // Both positions 1 and 3 end with this edge 5 retry. If it also
                            // misses, control runs off the end of unresolved and borderLine is
                            // cleared.
                            borderLine = TableCellHelper.findCellEdge(
                                    5, set, 1, pp);
                            if (borderLine != null) {
                                break resolved;
                            }
                        } else if (TableCellHelper.isFlagSet(rowStyleId, 2)) {
                            // This branch mirrors the row-1 branch for the last row, with regions
                            // 12 and 11 and last-row cell tests, then region 2 as the fallback. It
                            // has no step for cell flags 5 and 6, so those cells go straight to
                            // region 2.
                            if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                                // The last-row corner is region 12, tested with
                                // isFirstCellInLastRow. A miss continues with the region 3 owner
                                // tests below.
                                if (CellPositionCheck.isFirstCellInLastRow(modelNode)
                                        && TableCellHelper.isFlagSet(cellStyleId, 12)) {
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 12, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                }
                                // As in the row-1 branch, positions outside 0 to 3 skip the owner
                                // tests and go straight to the region 2 fallback.
                                switch (position) {
                                    case 0:
                                    case 1:
                                    case 3: {
                                        // The owner tests here look at the last row and flag 2,
                                        // where the row-1 branch looked at the first row and flag
                                        // 1.
                                        ModelNode lastRow =
                                                table.getChild(table.getChildCount() - 1);
                                        String lastRowStyle =
                                                BorderPropertyAccess.getStyleName(lastRow);
                                        // Region 3 edges 0, 1 and 3 belong to the last row's first
                                        // cell. When region 2 has an edge here and the last row
                                        // carries flag 2, they belong to the previous row's first
                                        // cell instead.
                                        ModelNode lastRowFirstCell =
                                                TableCellHelper.findCellEdge(position, set, 2, pp) != null
                                                        && TableCellHelper.isFlagSet(lastRowStyle, 2)
                                                        ? table.getChild(table.getChildCount() - 2).getChild(0)
                                                        : lastRow.getChild(0);
                                        // Example: in a 4-row table where region 2 has an edge
                                        // here and row 3 carries flag 2, only child 0 of row 2 can
                                        // take region 3's edge.
                                        if (lastRowFirstCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 3, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                    // The bottom-edge owner test is the same one the row-1 branch
                                    // uses for position 2.
                                    case 2: {
                                        ModelNode lastRow =
                                                table.getChild(table.getChildCount() - 1);
                                        ModelNode lastRowFirstCell =
                                                TableCellHelper.isFlagSet(
                                                        BorderPropertyAccess.getStyleName(lastRow), 2)
                                                        ? table.getChild(table.getChildCount() - 2).getChild(0)
                                                        : lastRow.getChild(0);
                                        if (lastRowFirstCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 3, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                                // The last row's last-cell corner is region 11, tried only when
                                // the cell also carries flag 11. A miss continues with region 4
                                // below.
                                if (CellPositionCheck.isLastCellInLastRow(modelNode)
                                        && TableCellHelper.isFlagSet(cellStyleId, 11)) {
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 11, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                }
                                // Region 4 side and top edges share one case here, unlike the
                                // row-1 branch, which splits position 0 from positions 1 and 3.
                                switch (position) {
                                    case 0:
                                    case 1:
                                    case 3: {
                                        ModelNode lastRow =
                                                table.getChild(table.getChildCount() - 1);
                                        String lastRowStyle =
                                                BorderPropertyAccess.getStyleName(lastRow);
                                        // The owner is always found at child count - 2, as in the
                                        // row-1 branch.
                                        ModelNode lastRowLastCell;
                                        // The owner is the previous row's second-to-last child
                                        // when region 2 has an edge here and the last row carries
                                        // flag 2; otherwise it is the last row's second-to-last
                                        // child.
                                        if (TableCellHelper.findCellEdge(position, set, 2, pp) != null
                                                && TableCellHelper.isFlagSet(lastRowStyle, 2)) {
                                            ModelNode previousRow =
                                                    table.getChild(table.getChildCount() - 2);
                                            lastRowLastCell =
                                                    previousRow.getChild(previousRow.getChildCount() - 2);
                                        } else {
                                            lastRowLastCell =
                                                    lastRow.getChild(lastRow.getChildCount() - 2);
                                        }
                                        // Example: a last row with 4 children makes child 2 the
                                        // owner, unless the region 2 and flag 2 test moves
                                        // ownership to the previous row.
                                        if (lastRowLastCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 4, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                    case 2: {
                                        ModelNode lastRow =
                                                table.getChild(table.getChildCount() - 1);
                                        ModelNode lastRowLastCell;
                                        // The bottom edge tests only the last row's flag 2, with
                                        // no region 2 edge check, matching the row-1 branch.
                                        if (TableCellHelper.isFlagSet(
                                                BorderPropertyAccess.getStyleName(lastRow), 2)) {
                                            ModelNode previousRow =
                                                    table.getChild(table.getChildCount() - 2);
                                            lastRowLastCell =
                                                    previousRow.getChild(previousRow.getChildCount() - 2);
                                        } else {
                                            lastRowLastCell =
                                                    lastRow.getChild(lastRow.getChildCount() - 2);
                                        }
                                        // A miss for the owner, or a non-owner cell, continues to
                                        // the region 2 fallback.
                                        if (lastRowLastCell == modelNode) {
                                            borderLine = TableCellHelper.findCellEdge(
                                                    position, set, 4, pp);
                                            if (borderLine != null) {
                                                break resolved;
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 9)) {
                                // As in the row-1 branch, flags 9 and 10 without flag 3 or 4 try
                                // their region for any cell at any position.
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 9, pp);
                                if (borderLine != null) {
                                    break resolved;
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 10)) {
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 10, pp);
                                if (borderLine != null) {
                                    break resolved;
                                }
                            }

                            // Region 2 fallback, the mirror of region 1 for the last row. Edge 1
                            // is accepted only for the last row's first cell and edge 3 only for
                            // its last cell; otherwise edge 5 is used. Edge 1 also runs the edge 3
                            // checks below.
                            switch (position) {
                                // Positions 0 and 2 take region 2's own edge as final; a miss ends
                                // the search through break unresolved.
                                case 0:
                                case 2:
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 2, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                    break unresolved;
                                case 1:
                                    // Example: position 1 in the last row's first cell takes
                                    // region 2's edge 1. Any other cell skips it and tries region
                                    // 2's edge 5.
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 2, pp);
                                    if (borderLine != null
                                            && CellPositionCheck.isFirstCellInLastRow(modelNode)) {
                                        break resolved;
                                    }
                                    borderLine = TableCellHelper.findCellEdge(
                                            5, set, 2, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                    // Position 1 leaves the switch unresolved and runs the edge 3
                                    // checks below with position 1, as the row-1 branch does.
                                    break;
                                case 3:
                                    break;
                                default:
                                    break unresolved;
                            }
                            // The fetched line is accepted only for the last row's last cell; for
                            // other cells the edge 5 retry decides.
                            borderLine = TableCellHelper.findCellEdge(
                                    position, set, 2, pp);
                            if (borderLine != null
                                    && CellPositionCheck.isLastCellInLastRow(modelNode)) {
                                break resolved;
                            }
                            // If this edge 5 retry also misses, the block ends and borderLine is
                            // cleared.
                            borderLine = TableCellHelper.findCellEdge(
                                    5, set, 2, pp);
                            if (borderLine != null) {
                                break resolved;
                            }
                        } else if (TableCellHelper.isFlagSet(rowStyleId, 7)) {
                            // In a row-7 row the cell's region 3 is tried first. Its top and
                            // bottom edges are accepted as fetched only for the first-row first
                            // cell and the last-row first cell respectively; otherwise its edge 4
                            // is used. Side edges are accepted directly.
                            if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                                // The region 3 line for the requested position is fetched once and
                                // then judged per position in the switch below.
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 3, pp);
                                switch (position) {
                                    case 0:
                                        // Example: position 0 for a cell in row 3 with region 3's
                                        // top edge set is not accepted here, because only the
                                        // first row's first cell passes. That cell then gets
                                        // region 3's edge 4 if it is set.
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCell(modelNode)) {
                                            break resolved;
                                        }
                                        // Edge 4 is requested as a literal edge and replaces the
                                        // top edge for every cell that is not the first row's
                                        // first cell.
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 3, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                        // Side edges from region 3 need no position test in a
                                        // row-7 row.
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 2:
                                        // For the bottom edge the test is the last row's first
                                        // cell; other cells also fall back to region 3's edge 4.
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCellInLastRow(modelNode)) {
                                            break resolved;
                                        }
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 3, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                                // Flag 4 applies the same position tests as flag 3, including the
                                // first-cell tests, with region 4's own edges.
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 4, pp);
                                // The same per-position tests as for region 3 are applied to
                                // region 4's line.
                                switch (position) {
                                    case 0:
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCell(modelNode)) {
                                            break resolved;
                                        }
                                        // Example: position 0 for a cell that is not the first
                                        // row's first cell returns region 4's edge 4 when it is
                                        // set.
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 4, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 2:
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCellInLastRow(modelNode)) {
                                            break resolved;
                                        }
                                        // As with region 3, a bottom edge for any cell other than
                                        // the last row's first cell is replaced by region 4's edge
                                        // 4.
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 4, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                }
                            }
                            // Region 7 is reached when the cell's region gave nothing. Top and
                            // bottom edges always apply, edge 1 only in the first column, and edge
                            // 3 only in the last column.
                            borderLine = TableCellHelper.findCellEdge(
                                    position, set, 7, pp);
                            // Region 7 is fetched once for the requested position; whether it
                            // counts depends on the position and the cell's column.
                            switch (position) {
                                case 0:
                                case 2:
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                    break;
                                case 1:
                                    // Example: in a row of 4 cells, region 7's edge 1 is accepted
                                    // only for child 0, and a miss for other cells ends the search
                                    // with borderLine cleared.
                                    if (CellPositionCheck.isFirstInRow(modelNode)
                                            && borderLine != null) {
                                        break resolved;
                                    }
                                    break;
                                case 3:
                                    // Edge 3 of region 7 is accepted only where
                                    // isSecondToLastInRow holds, the same column test region 4
                                    // uses below.
                                    if (CellPositionCheck.isSecondToLastInRow(modelNode)
                                            && borderLine != null) {
                                        break resolved;
                                    }
                                    break;
                            }
                        } else if (TableCellHelper.isFlagSet(rowStyleId, 8)) {
                            // Row-8 rows repeat the row-7 steps for the cell's regions 3 and 4,
                            // then finish with region 8 instead of region 7.
                            if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 3, pp);
                                switch (position) {
                                    case 0:
                                        // As in the row-7 branch, only the first row's first cell
                                        // takes region 3's top edge directly; others get its edge
                                        // 4.
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCell(modelNode)) {
                                            break resolved;
                                        }
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 3, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 2:
                                        // Only the last row's first cell takes region 3's bottom
                                        // edge directly here.
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCellInLastRow(modelNode)) {
                                            break resolved;
                                        }
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 3, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                }
                            } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 4, pp);
                                switch (position) {
                                    case 0:
                                        // Region 4's top edge is tested with isFirstCell, exactly
                                        // as region 3's is.
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCell(modelNode)) {
                                            break resolved;
                                        }
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 4, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                    case 2:
                                        if (borderLine != null
                                                && CellPositionCheck.isFirstCellInLastRow(modelNode)) {
                                            break resolved;
                                        }
                                        borderLine = TableCellHelper.findCellEdge(
                                                4, set, 4, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                        break;
                                }
                            }
                            // Region 8, unlike region 7, applies at every position with no column
                            // test.
                            borderLine = TableCellHelper.findCellEdge(
                                    position, set, 8, pp);
                            // A miss in region 8 runs off the end of unresolved and clears
                            // borderLine.
                            if (borderLine != null) {
                                break resolved;
                            }
                        } else if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                            // The corner regions are 10 for the first row's first cell and 12 for
                            // the last row's first cell. A cell for which both tests hold tries
                            // only 10.
                            if (CellPositionCheck.isFirstCell(modelNode)
                                    && TableCellHelper.isFlagSet(cellStyleId, 10)) {
                                // This branch is reached only when the row carries none of flags
                                // 1, 2, 7 and 8, so the corners are chosen by cell position alone.
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 10, pp);
                                if (borderLine != null) {
                                    break resolved;
                                }
                            } else if (CellPositionCheck.isFirstCellInLastRow(modelNode)
                                    && TableCellHelper.isFlagSet(cellStyleId, 12)) {
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 12, pp);
                                if (borderLine != null) {
                                    break resolved;
                                }
                            }
                            // Positions outside 0 to 3 match no case and end the search with
                            // borderLine cleared.
                            switch (position) {
                                case 0: {
                                    // The first row is dereferenced for every position-0 request,
                                    // whatever row the requesting cell is in.
                                    ModelNode firstRow = table.getChild(0);
                                    // Region 3's top edge belongs to the first row's first cell,
                                    // or to the second row's first cell when the first row carries
                                    // flag 1.
                                    ModelNode firstCell =
                                            TableCellHelper.isFlagSet(
                                                    BorderPropertyAccess.getStyleName(firstRow), 1)
                                                    ? table.getChild(1).getChild(0)
                                                    : firstRow.getChild(0);
                                    // Example: when row 0 carries flag 1, the top edge of region 3
                                    // goes to child 0 of row 1, and child 0 of row 0 gets nothing
                                    // from this step.
                                    if (firstCell == modelNode) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 3, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                }
                                case 1:
                                case 3:
                                    // Edges 1 and 3 of region 3 are tried only for the first cell
                                    // of a row. The row-flag test leaves only cells in rows
                                    // without flag 1.
                                    if (CellPositionCheck.isFirstInRow(modelNode)
                                            && !TableCellHelper.isFlagSet(rowStyleId, 1)) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 3, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                case 2: {
                                    // The bottom-edge owner is the first cell of the last row, or
                                    // of the previous row when the last row carries flag 2.
                                    ModelNode lastRow =
                                            table.getChild(table.getChildCount() - 1);
                                    ModelNode lastRowFirstCell =
                                            TableCellHelper.isFlagSet(
                                                    BorderPropertyAccess.getStyleName(lastRow), 2)
                                                    ? table.getChild(table.getChildCount() - 2).getChild(0)
                                                    : lastRow.getChild(0);
                                    // Only the owner node takes region 3's bottom edge; any other
                                    // cell ends the search.
                                    if (lastRowFirstCell == modelNode) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 3, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                }
                            }
                        } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                            // The corners for region 4 are 9 for the first row's last cell and 11
                            // for the last row's last cell. A cell for which both tests hold tries
                            // only 9.
                            if (CellPositionCheck.isLastCellInFirstRow(modelNode)
                                    && TableCellHelper.isFlagSet(cellStyleId, 9)) {
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 9, pp);
                                if (borderLine != null) {
                                    break resolved;
                                }
                            } else if (CellPositionCheck.isLastCellInLastRow(modelNode)
                                    && TableCellHelper.isFlagSet(cellStyleId, 11)) {
                                borderLine = TableCellHelper.findCellEdge(
                                        position, set, 11, pp);
                                if (borderLine != null) {
                                    break resolved;
                                }
                            }
                            // Positions outside 0 to 3 leave the switch and end the search with
                            // borderLine cleared.
                            switch (position) {
                                case 0: {
                                    // The owner row is the first row, or the second row when the
                                    // first row carries flag 1. The owner is the child at count -
                                    // 2 of that row.
                                    ModelNode firstRow = table.getChild(0);
                                    // Region 4's top edge is matched against the last cell
                                    // (count - 2) of the first row, or of the second row.
                                    ModelNode firstCell =
                                            TableCellHelper.isFlagSet(
                                                    BorderPropertyAccess.getStyleName(firstRow), 1)
                                                    ? table.getChild(1).getChild(table.getChild(1).getChildCount() - 2)
                                                    : firstRow.getChild(firstRow.getChildCount() - 2);
                                    // Example: with a 5-child second row and flag 1 on row 0, only
                                    // child 3 of row 1 takes region 4's top edge.
                                    if (firstCell == modelNode) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 4, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                }
                                case 1:
                                case 3:
                                    // Region 4's side edges are tried only for the cell for which
                                    // isSecondToLastInRow holds in each row.
                                    if (CellPositionCheck.isSecondToLastInRow(modelNode)) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 4, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                case 2: {
                                    // The last row is read by child count, so a table reaching
                                    // this case needs at least one row, or two when flag 2 is set.
                                    ModelNode lastRow =
                                            table.getChild(table.getChildCount() - 1);
                                    ModelNode lastRowLastCell;
                                    // With flag 2 the owner is the previous row's second-to-last
                                    // child; without it, the last row's second-to-last child.
                                    if (TableCellHelper.isFlagSet(
                                            BorderPropertyAccess.getStyleName(lastRow), 2)) {
                                        ModelNode previousRow =
                                                table.getChild(table.getChildCount() - 2);
                                        lastRowLastCell =
                                                previousRow.getChild(previousRow.getChildCount() - 2);
                                    } else {
                                        lastRowLastCell =
                                                lastRow.getChild(lastRow.getChildCount() - 2);
                                    }
                                    // Any non-owner cell, or a miss for the owner, ends the search
                                    // with borderLine cleared.
                                    if (lastRowLastCell == modelNode) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 4, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                }
                            }
                        } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                            // Without row flags, region 5 follows the same row tests as in the
                            // row-1 branch, but a miss here ends the search instead of trying
                            // region 1.
                            switch (position) {
                                case 0:
                                    if (CellPositionCheck.isInFirstRow(modelNode)) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 5, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                case 1:
                                case 3:
                                    // Side edges from region 5 apply in every row.
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 5, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                    break;
                                case 2:
                                    if (CellPositionCheck.isInLastRow(modelNode)) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 5, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                            }
                        } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                            // Region 6 mirrors region 5, with a miss ending the search.
                            switch (position) {
                                case 0:
                                    if (CellPositionCheck.isInFirstRow(modelNode)) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 6, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                                case 1:
                                case 3:
                                    // Side edges from region 6 apply in every row.
                                    borderLine = TableCellHelper.findCellEdge(
                                            position, set, 6, pp);
                                    if (borderLine != null) {
                                        break resolved;
                                    }
                                    break;
                                case 2:
                                    if (CellPositionCheck.isInLastRow(modelNode)) {
                                        borderLine = TableCellHelper.findCellEdge(
                                                position, set, 6, pp);
                                        if (borderLine != null) {
                                            break resolved;
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    // This runs only when no step broke out of resolved. A line fetched for a test
                    // that then failed is dropped here rather than returned, for example a region
                    // 1 edge for a cell that is not the first row's first cell. Assigning on every
                    // path also keeps borderLine definitely assigned.
                    borderLine = null;
                }

                // A miss in the conditional styles continues with the table style's section
                // borders and then the zeroed default.
                if (borderLine != null) {
                    // Only a non-null line left by a break resolved returns here; a cleared
                    // borderLine goes on to the style's section step.
                    return borderLine;
                }
            }

            // -1 means the table style names no section properties.
            int sectionIndex = styleProps.getMargin();

            // Example: a table style whose getMargin is 3 reads the pool's section properties at 3
            // and takes their getPageSize entry at refPosition.
            if (sectionIndex != -1) {
                // This is indexed by refPosition, like the table lookup. The cell's pool is
                // dereferenced here, so a cell reaching this step must have one, whereas
                // getCellProperties tolerates none.
                SixBorders sectionBorders = modelNode.getLayout()
                        .getSectionProperties(sectionIndex).getPageSize();
                // A null border set or a null entry at refPosition falls through to the zeroed
                // default.
                if (sectionBorders != null
                        && sectionBorders.getElement(refPosition) != null) {
                    return sectionBorders.getElement(refPosition);
                }
            }

            // else return default border line -- all with zero
            borderLine = new BorderLine();
            // A new zeroed line is built on every call, so a caller may change it without
            // affecting later results. For positions other than 6 and 7 the method therefore never
            // returns null.
            borderLine.style = 0;
            // The zeroed line has style, size and space 0 and no frame or shadow.
            borderLine.size = 0;
            borderLine.space = 0;
            borderLine.frame = false;
            borderLine.shadow = false;
            // Color.BLACK is the one non-zero field, so a caller reading only style or size sees
            // the default as no border.
            borderLine.color = Color.BLACK;
        } else {
            // Only positions 6 and 7 with no explicit cell border end here.
            borderLine = null;
        }
        // The only value returned here is either the new zeroed line or null for positions 6 and
        // 7.
        return borderLine;
    }

    /**
     * Returns the Vmerge value of the cell's properties, or of the shared default when the cell
     * has no entry in its pool.
     */
    public static TableCellProperties.Vmerge getVerticalMerge(
            ModelNode tableCell) {
        return getCellProperties(tableCell).getVmerge();
    }

    /**
     * Returns the getTextDirection value of the cell's properties, with the shared default used
     * when the cell has no pool entry.
     */
    public static int getGridSpan(ModelNode tableCell) {
        return getCellProperties(tableCell).getTextDirection();
    }
    
    /** Gets the cell margins. */
    public static Margins getCellShading(ModelNode tableCell) {
        // One merger receives each candidate in turn. A step returns only when the merger reports
        // a value set after that step's setValue; otherwise the next step runs.
        DirtyValue shading =
                new TableMarginsMerger(tableCell.getLayout());

        // 1. -----------------------------------
        TableCellProperties cp = getCellProperties(tableCell);
        // retMar ends as the revision value, the key's default, or null; only a non-null result
        // ends the method before the cell step.
        Margins retMar = null;
        // In revision mode the revision data overrides the rest. If it lacks the key while the
        // cell itself sets it, the key's default is returned, not the cell's value. A revision
        // value is returned as is, without passing through the merger.
        if (true == tableCell.getDocument().isRevisionMode()) {
            // A null getRevision leaves revProp null, and the whole revision step is skipped.
            RevisionProperties rp = cp.getRevision();
            AbstractProperties revProp = (rp != null ? rp.getRevisionData() : null);
            if (revProp != null) {
                // The object stored under this key is cast to Margins, so revision data that holds
                // the key must hold a Margins there.
                retMar = (Margins)revProp.getObject
                    (1073741827);
                // if no data...
                if (retMar==null && cp!=null 
                        && cp.isFieldSet(1073741827)) {
                    retMar = (Margins) TableCellProperties.createDefaultValue
                        (1073741827);
                }
            }
        }
        // retMar stays null outside revision mode or without revision data, and resolution
        // continues with the cell.
        if (retMar != null) return retMar;

        // Unlike the revision value, the cell's own value goes through the merger.
        if (cp.isFieldSet(1073741827)) {
            // Example: when the cell sets the key but the merger does not take the value, isSet
            // stays false and the table's section step runs next.
            shading.setValue(cp.getObject(1073741827));
            if (shading.isSet()) { return (Margins) shading.getValue(); }
        }

        // 2. -----------------------------------
        SectionProperties sp = PropertiesResolver.getSectionProperties(tableCell.parent.parent);
        // The table's section properties are read under key 1073741826 rather than the cell's key.
        // They are dereferenced without a check, whereas resolveCellBorder checks for null.
        if (sp.isFieldSet(1073741826)) {
            // The section value goes through the same merger instance, so whatever the merger kept
            // from the cell step is still in it.
            shading.setValue(sp.getObject(1073741826));
            if (shading.isSet()) { return (Margins) shading.getValue(); }
        }

        // 3. -----------------------------------
        PropertyPool pp = tableCell.getLayout();

        // tcpp is assigned only in step 4, from the entry the style's align index names.
        TableCellProperties tcpp = null;
        // The table style is read again from the table node, and styleProps is dereferenced
        // without a null test, as in resolveCellBorder.
        CellLayoutProperties styleProps = PropertiesResolver.getTableStyle(tableCell.parent.parent);
        // A style without conditional regions skips step 3 and goes to the align step.
        FixedPropertySet set = styleProps.getCellFormat();

        // if display regions are set check if the value is set there
        if (set != null) {

            // pp1 is the same pool as pp. An index from getPadding that is not -1 is assumed to
            // address an existing table cell properties entry.
            PropertyPool pp1 = tableCell.getLayout();
            String rowStyleId = null;
            // Index -1 leaves the style id null, and it is passed to isFlagSet that way.
            if (tableCell.parent.index != -1) {
                // The row's style name comes from its border properties, the same source
                // resolveCellBorder uses.
                rowStyleId = BorderPropertyAccess.getBorderProperties(
                        tableCell.parent).getStyleName();
            }
            String cellStyleId = null;
            if (tableCell.index != -1) {
                // This reads the same properties as cp, looked up again through getCellProperties.
                cellStyleId = getCellProperties(tableCell).getStyleName();
            }

            // found is handed to the merger after the lookup. It may be null when no region
            // supplies the key.
            Object found;
            lookup: {
                // Row flags are tried in the order 1, 2, 7, 8, 5, 6, then cell flags 1 to 8. Only
                // the first flag that is set is tried, and a miss in its branch goes straight to
                // the whole-table region. Unlike border resolution, a row-1 or row-2 row consults
                // its own region before the cell's regions 3 to 6.
                if (TableCellHelper.isFlagSet(rowStyleId, 1)) {
                    // Within a row-1 row, region 10 is tried when the cell carries flag 10,
                    // otherwise region 9 when it carries flag 9. Unlike border resolution, no
                    // cell-position test applies here.
                    if (TableCellHelper.isFlagSet(cellStyleId, 10)) {
                        // A missing region 10, 9 or 1 counts as -1. A corner region without the
                        // key falls through to region 1.
                        int styleIndex = set.get(10) != null ? set.get(10).getPadding() : -1;
                        // isObjectSet tests the key on the region's properties. The object is read
                        // a second time only after that test passes.
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 9)) {
                        int styleIndex = set.get(9) != null ? set.get(9).getPadding() : -1;
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    }
                    // Example: a cell carrying flag 10 whose region 10 has index -1 falls to
                    // region 1, and then to the cell's region 3 to 6 if region 1 also lacks the
                    // key.
                    int styleIndex = set.get(1) != null ? set.get(1).getPadding() : -1;
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                    // Regions 3 to 6 are read with set.get(n).getPadding() and no null test, so
                    // the matching region must be present in the set when the cell carries that
                    // flag.
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        int regionIndex = set.get(3).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                        int regionIndex = set.get(4).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int regionIndex = set.get(5).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int regionIndex = set.get(6).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 2)) {
                    // Row-2 rows mirror row-1 rows with corners 12 and 11 and region 2. Here
                    // set.get(12), set.get(11) and set.get(2) are dereferenced without the null
                    // test used for regions 10, 9 and 1.
                    if (TableCellHelper.isFlagSet(cellStyleId, 12)) {
                        int styleIndex = set.get(12).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 11)) {
                        int styleIndex = set.get(11).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    }
                    // Region 2 is reached when neither corner flag is set or the chosen corner
                    // lacks the key.
                    int styleIndex = set.get(2).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                    // Only the first of the cell flags 3, 4, 5 and 6 that is set is tried; a miss
                    // goes to region 0.
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        int regionIndex = set.get(3).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                        int regionIndex = set.get(4).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int regionIndex = set.get(5).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int regionIndex = set.get(6).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(regionIndex).getObject(1073741827);
                            break lookup;
                        }
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 7)) {
                    // Row-7 and row-8 rows consult the cell's regions 3, 5 and 6 before the row's
                    // own region; region 4 is not consulted here.
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        // A cell carrying flag 3 that also carries flag 5 tries only region 3,
                        // because the chain is an else-if.
                        int styleIndex = set.get(3).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int styleIndex = set.get(5).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int styleIndex = set.get(6).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    }
                    // Example: in a row-7 row, a cell carrying flag 3 whose region 3 lacks the key
                    // reads region 7 next, and region 0 after that.
                    int styleIndex = set.get(7).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 8)) {
                    // Row-8 rows repeat the row-7 steps, finishing with region 8.
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        int styleIndex = set.get(3).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int styleIndex = set.get(5).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int styleIndex = set.get(6).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                            found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                            break lookup;
                        }
                    }
                    int styleIndex = set.get(8).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 5)) {
                    // Rows with flag 5 or 6 consult only that region and ignore every cell flag,
                    // so a miss goes straight to region 0.
                    int styleIndex = set.get(5).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 6)) {
                    int styleIndex = set.get(6).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 1)) {
                    // The cell's own flags decide only when the row carries none of flags 1, 2, 5,
                    // 6, 7 and 8, and only the first of cell flags 1 to 8 that is set is tried.
                    int styleIndex = set.get(1).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 2)) {
                    // Example: a cell carrying flags 2 and 3 tries region 2 only; if region 2
                    // lacks the key, region 3 is skipped and region 0 follows.
                    int styleIndex = set.get(2).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                    int styleIndex = set.get(3).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                    int styleIndex = set.get(4).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                    int styleIndex = set.get(5).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                    int styleIndex = set.get(6).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 7)) {
                    // Regions 7 and 8 can be reached from a cell flag here as well as from a row
                    // flag above.
                    int styleIndex = set.get(7).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 8)) {
                    int styleIndex = set.get(8).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isObjectSet(1073741827)) {
                        found = pp1.getTableCellProperties(styleIndex).getObject(1073741827);
                        break lookup;
                    }
                }

                // whole table
                CellMarginProperties temp = set.get(0);
                // Region 0 runs after any miss above, because each failed branch leaves its if and
                // reaches this code inside lookup.
                int padding;
                // Region 0 is the last conditional source. found is null when the region is
                // absent, has index -1 or lacks the key.
                if (temp != null && (padding = temp.getPadding()) != -1
                        && pp1.getTableCellProperties(padding).isObjectSet(1073741827)) {
                    // Region 0 is read with a null test on its entry, unlike regions 2 to 8 above.
                    found = pp1.getTableCellProperties(padding).getObject(1073741827);
                } else {
                    found = null;
                }
            }
            // Every path through lookup assigns found, so it is definitely assigned here.
            shading.setValue(found);
            // A null found is still handed to the merger; when isSet stays false, the align step
            // follows.
            if (shading.isSet()) { 
                return (Margins) shading.getValue();
            }
        }

        // 4. -----------------------------------
        if (styleProps.isFieldSet(CellLayoutProperties.ALIGN_INDEX)) {
            // The table style's getAlign value serves as an index into the pool's table cell
            // properties. A null entry skips this step.
            tcpp = pp.getTableCellProperties(styleProps.getAlign());
            // The key tested on the align entry is the cell key 1073741827, while the two section
            // steps read key 1073741826.
            if (tcpp != null && tcpp.isFieldSet(
                    1073741827)) {

                shading.setValue(tcpp.getObject(
                        1073741827));

                // A value the merger does not take falls through to the style's section step.
                if (shading.isSet()) { return (Margins) shading.getValue(); }
            }
        }

        // 5. -----------------------------------
        if (styleProps.getMargin() != -1) {

            // This is the last step and every branch returns. Without section properties, or when
            // they lack key 1073741826 or the merger does not take it, the result is the default
            // for key 1073741827.
            SectionProperties tableProps =
                    pp.getSectionProperties(
                            styleProps.getMargin());

            // Example: a style whose getMargin is 2 reads pool section properties 2. If they set
            // key 1073741826 and the merger takes it, that value is returned.
            if (tableProps != null && tableProps.isFieldSet(
                    1073741826)) {

                shading.setValue(tableProps.getObject(
                        1073741826));

                if (shading.isSet()) {
                    return (Margins)
                            shading.getValue();
                } else {
                    // When the merger does not take the section value, the key's default goes
                    // through the same merger, and getValue is returned without testing isSet.
                    shading.setValue(
                            TableCellProperties.createDefaultValue(
                                    1073741827));
                    return (Margins) shading.getValue();
                }
            } else {
                // Missing section properties, or ones without key 1073741826, also end with the
                // key's default passed through the merger.
                shading.setValue(
                        TableCellProperties.createDefaultValue(
                                1073741827));
                return (Margins) shading.getValue();
            }
        } else {
            // A table style whose getMargin is -1 goes straight to the default, with no section
            // lookup.
            shading.setValue(
                    TableCellProperties.createDefaultValue(
                            1073741827));
            return (Margins) shading.getValue();
        }
    }

    /**
     * Resolves int key 1 in the order revision data, cell, conditional table-style regions, the
     * table style's align entry, then the built-in default. Unlike getCellShading, there is no
     * table section step.
     */
    public static int getCellIntProperty(ModelNode tableCell) {
        // cp is never null, so isFieldSet(1) below can be called whatever the pool holds.
        TableCellProperties cp = getCellProperties(tableCell);
        
        // When revision data exists, the cell's own value for key 1 is never used. The revision
        // value wins if set; if only the cell sets the key, the built-in default is returned
        // instead; if neither does, the style lookup follows.
        if (true == tableCell.getDocument().isRevisionMode()) {
            // As in getCellShading, a null getRevision skips the revision step.
            RevisionProperties rp = cp.getRevision();
            AbstractProperties revProp = (rp != null ? rp.getRevisionData() : null);
            if (revProp != null) {
                if (revProp.isFieldSet(1)) {
                    // Example: revision data with key 1 set to 3 returns 3 even if the cell sets
                    // key 1 to another value.
                    return revProp.getInt(1);
                } else if (cp != null && cp.isFieldSet(
                        1)) {
                    // This default replaces the cell's own value, so in revision mode a cell-only
                    // value for key 1 is never seen.
                    return TableCellProperties.getDefaultInt(
                            1);
                }
            }
        }
        
        // This is reached outside revision mode, without revision data, or when neither the
        // revision data nor the cell set the key.
        if (cp.isFieldSet(1)) {
            // Unlike getCellShading, no merger is involved, so a set cell value is returned as
            // stored.
            return cp.getInt(1);
        }

        // 3. -----------------------------------
        PropertyPool pp = tableCell.getLayout();

        // The table style is read from the table node and dereferenced without a null test, as in
        // getCellShading.
        CellLayoutProperties styleProps = PropertiesResolver.getTableStyle(tableCell.parent.parent);
        FixedPropertySet set = styleProps.getCellFormat();

        // if display regions are set check if the value is set there
        if (set != null) {
            // tmp only records whether a region supplied the value; value carries the result.
            DirtyValue tmp = new DirtyValue();
            
            // pp1 is the same pool as pp, and both region and align lookups index into it.
            PropertyPool pp1 = tableCell.getLayout();
            String rowStyleId = null;
            // Index -1 leaves rowStyleId null, and it is passed to isFlagSet that way.
            if (tableCell.parent.index != -1) {
                rowStyleId = BorderPropertyAccess.getBorderProperties(
                        tableCell.parent).getStyleName();
            }
            String cellStyleId = null;
            if (tableCell.index != -1) {
                cellStyleId = getCellProperties(tableCell).getStyleName();
            }

            // value is assigned on every path through lookup, so it is definitely assigned after
            // the block.
            int value;
            lookup: {
                // The region order is the same as in getCellShading, testing isIntSet(1) instead
                // of the object key.
                if (TableCellHelper.isFlagSet(rowStyleId, 1)) {
                    // As in getCellShading, only regions 10, 9 and 1 in a row-1 row tolerate a
                    // missing entry in the set.
                    if (TableCellHelper.isFlagSet(cellStyleId, 10)) {
                        int styleIndex = set.get(10) != null ? set.get(10).getPadding() : -1;
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            // markSet is called just before the value is read. The two calls must
                            // stay together so that tmp and value agree.
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 9)) {
                        int styleIndex = set.get(9) != null ? set.get(9).getPadding() : -1;
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    }
                    // Example: a cell carrying flag 9 whose region 9 does not set key 1 falls to
                    // region 1; if region 1 has index -1, the cell's region 3 to 6 is tried.
                    int styleIndex = set.get(1) != null ? set.get(1).getPadding() : -1;
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                    // Regions 3 to 6 are read without a null test on their entries here too.
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        int regionIndex = set.get(3).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                        int regionIndex = set.get(4).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int regionIndex = set.get(5).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int regionIndex = set.get(6).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 2)) {
                    // Row-2 rows use corners 12 and 11 and region 2, read without the null test
                    // used for regions 10, 9 and 1.
                    if (TableCellHelper.isFlagSet(cellStyleId, 12)) {
                        int styleIndex = set.get(12).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 11)) {
                        int styleIndex = set.get(11).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    }
                    // Region 2 is reached when neither corner flag is set or the corner lacks key
                    // 1.
                    int styleIndex = set.get(2).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        int regionIndex = set.get(3).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                        int regionIndex = set.get(4).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int regionIndex = set.get(5).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int regionIndex = set.get(6).getPadding();
                        if (regionIndex != -1 && pp1.getTableCellProperties(regionIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(regionIndex).getInt(1);
                            break lookup;
                        }
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 7)) {
                    // Row-7 rows try only the first of the cell's regions 3, 5 and 6 that is
                    // flagged, then region 7.
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        int styleIndex = set.get(3).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int styleIndex = set.get(5).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int styleIndex = set.get(6).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    }
                    // A miss in region 7 goes to region 0 at the end of lookup.
                    int styleIndex = set.get(7).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 8)) {
                    // Row-8 rows repeat the row-7 steps, finishing with region 8.
                    if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                        int styleIndex = set.get(3).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                        int styleIndex = set.get(5).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                        int styleIndex = set.get(6).getPadding();
                        if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                            tmp.markSet();
                            value = pp1.getTableCellProperties(styleIndex).getInt(1);
                            break lookup;
                        }
                    }
                    int styleIndex = set.get(8).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 5)) {
                    // Rows with flag 5 or 6 ignore the cell's flags and consult only that region
                    // before region 0.
                    int styleIndex = set.get(5).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(rowStyleId, 6)) {
                    int styleIndex = set.get(6).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 1)) {
                    // The cell's own flags 1 to 8 decide only when the row carries none of the
                    // flags tested above.
                    int styleIndex = set.get(1).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 2)) {
                    int styleIndex = set.get(2).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 3)) {
                    // Example: a cell carrying flags 3 and 4 tries region 3 only; a miss there
                    // goes to region 0, not to region 4.
                    int styleIndex = set.get(3).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 4)) {
                    int styleIndex = set.get(4).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 5)) {
                    int styleIndex = set.get(5).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 6)) {
                    int styleIndex = set.get(6).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 7)) {
                    int styleIndex = set.get(7).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                } else if (TableCellHelper.isFlagSet(cellStyleId, 8)) {
                    // After the last cell flag, every miss reaches the whole-table region below.
                    int styleIndex = set.get(8).getPadding();
                    if (styleIndex != -1 && pp1.getTableCellProperties(styleIndex).isIntSet(1)) {
                        tmp.markSet();
                        value = pp1.getTableCellProperties(styleIndex).getInt(1);
                        break lookup;
                    }
                }

                // whole table
                CellMarginProperties temp = set.get(0);
                // Region 0 is read with a null test on its entry, as in getCellShading.
                int padding;
                if (temp != null && (padding = temp.getPadding()) != -1
                        && pp1.getTableCellProperties(padding).isIntSet(1)) {
                    tmp.markSet();
                    // Region 0 is the last conditional source; a hit here sets tmp just like the
                    // earlier regions.
                    value = pp1.getTableCellProperties(padding).getInt(1);
                } else {
                    // This 0 only satisfies definite assignment. tmp stays unset on this path, so
                    // it is never returned.
                    value = 0;
                }
            }
            
            // Only a region that passed isIntSet returns here. Because tmp, not value, decides, a
            // stored 0 is returned as a real value.
            if (tmp.isSet()) { 
                return value;
            }
        }

        // rest
        if (styleProps.isFieldSet(CellLayoutProperties.ALIGN_INDEX)) {
            // A null entry or an unset key falls through to the default.
            TableCellProperties tcpp = pp.getTableCellProperties(styleProps.getAlign());
            // tcpp is the pool entry at the table style's getAlign value, and its key 1 is
            // returned as stored.
            if (tcpp != null && tcpp.isFieldSet(
                    1)) {
                return tcpp.getInt(1);
            }
        }
        
        // The built-in default for key 1 ends the chain. It is also what revision mode returns
        // when only the cell sets the key.
        return TableCellProperties.getDefaultInt(1);
    }
}
