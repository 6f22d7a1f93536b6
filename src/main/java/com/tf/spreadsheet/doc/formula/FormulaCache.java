/*
 * Keeps the documents behind extern sheet entries, loading each local supporting book at most once
 * and reusing it from a map keyed by its supporting book index. loadCell only makes sure the
 * document is cached. applyCell does the same and then loads the entry's sheet span for a range.
 * getCell reads the map, and clear drops every cached document.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches the documents loaded for extern sheet entries, keyed by their supporting book index.
 */
public class FormulaCache {
    protected SpreadsheetDocument document;
    /**
     * Maps each supporting book index to its loaded document.
     */
    protected Map cache;

    public FormulaCache(SpreadsheetDocument doc) {
        document = doc;
        cache = new HashMap();
    }

    public final void clear() {
        cache.clear();
    }

    public final void loadCell(int idx) {
        // the entry exists
        if (document.sheetSet.isValidIndex(idx)) {
            ExternSheetEntry item = (ExternSheetEntry) document.sheetSet.getEntry(idx);

            SheetTable table = (SheetTable) document.sheetTable.getEntry(item.getSupBookIndex());

            // Only local tables are loaded; other entries leave the cache untouched.
            if (table.isLocal()) {
                // get the cached doc
                SpreadsheetDocument doc = (SpreadsheetDocument) cache.get(item.getSupBookIndex());

                // load the document
                if (doc == null) {
                    boolean shallow = false;
                    doc = document.sheetTable.loadDocument(table, item.getSupBookIndex(), shallow);
                    cache.put(item.getSupBookIndex(), doc);
                }
            }
        }
    }

    public final void applyCell(int idx, CellRange range) {
        // the entry exists
        if (document.sheetSet.isValidIndex(idx)) {
            ExternSheetEntry item = (ExternSheetEntry) document.sheetSet.getEntry(idx);

            SheetTable table = (SheetTable) document.sheetTable.getEntry(item.getSupBookIndex());

            if (table.isLocal()) {
                // get the cached doc
                SpreadsheetDocument doc = (SpreadsheetDocument) cache.get(item.getSupBookIndex());

                // load the document
                if (doc == null) {
                    boolean shallow = false;
                    doc = document.sheetTable.loadDocument(table, item.getSupBookIndex(), shallow);
                    cache.put(item.getSupBookIndex(), doc);
                }

                // load the referenced sheets for the range
                document.sheetTable.loadSheets(table, doc, item.firstSheet, item.lastSheet, range);
            }
        }
    }

    /**
     * The key is a supporting book index, as stored by the load methods, not the extern sheet
     * index they take. Returns null when nothing was loaded for it.
     */
    public final SpreadsheetDocument getCell(int idx) {
        return (SpreadsheetDocument) cache.get(idx);
    }
}
