/*
 * Static table-cell helpers: looking up one edge border of a cell via the property pool, and
 * testing a character mask.
 */
package com.tf.write.model.properties;

import com.tf.base.TFLog;

public final class TableCellHelper {
    
    /**
     * Uses cell.get(field).getPadding() as a pool index (-1 means none) to reach pooled
     * TableCellProperties and returns its border at edge, or null when any step is missing.
     */
    static com.tf.write.model.struct.BorderLine findCellEdge(int edge, com.tf.write.model.struct.FixedPropertySet cell, int field, com.tf.write.model.PropertyPool pool) {
        if (com.tf.base.DebugLog.isDebugEnabled() && cell.get(field) == null) {
            com.tf.base.TFLog.verbose(TFLog.Category.WRITE, "cnf내용과 if문이 일치하지 않습니다");
        }
        if (cell.get(field) == null) {
            return null;
        }
        int pool_idx = cell.get(field).getPadding();
        TableCellProperties table_cell_props = pool_idx != -1 ? pool.getTableCellProperties(pool_idx) : null;
        if (table_cell_props != null) {
            com.tf.write.model.struct.IndexedArray cell_border = table_cell_props.getBorders();
            if (cell_border != null) {
                com.tf.write.model.struct.BorderLine edge_border = cell_border.getElement(edge);
                if (edge_border != null) {
                    return edge_border;
                }
            }
        }
        return null;
    }
    
    /**
     * The index is 1-based: mask "0100" at index 2 reads charAt(1) and gives true; a null mask
     * gives false.
     */
    public static boolean isFlagSet(String mask, int index) {
        return mask != null && mask.charAt(index - 1) == '1';
    }
}
