/*
 * Keeps CellRecords in the order they were added. findAt scans from the newest, so a later record
 * covering a cell wins over an earlier one. removeRecord deletes by identity and returns the old
 * position, or -1.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

public final class RecordList {

    private List records;
    private Marker owner;

    public RecordList() {
        records = new ArrayList();
    }

    public final CellRecord findAt(int row, int column) {
        CellRecord retVal = null;

        for (int i = records.size() - 1; i >= 0; i--) {
            CellRecord record = (CellRecord) records.get(i);
            if (record.document.containsCell(row, column)) {
                retVal = record;
                break;
            }
        }

        return retVal;
    }

    public final void addRecord(CellRecord record) {
        if (this.owner != null) {
            Marker owner = this.owner;
        }
        records.add(record);
    }

    public final int removeRecord(CellRecord record) {
        int retVal = -1;
        int max = records.size();
        int i;

        for (i = 0; i < max; i++) {
            // Compares references, not equals, which for CellRecord compares only the ranges.
            if (record == (CellRecord) records.get(i)) {
                break;
            }
        }

        if (i < max) {
            if (this.owner != null) {
                Marker owner = this.owner;
            }
            records.remove(i);
            retVal = i;
        }

        return retVal;
    }
}
