package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.FormulaValueCell;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaProcessor {
    protected final SpreadsheetDocument doc;

    public FormulaProcessor(SpreadsheetDocument doc) {
        this.doc = doc;
    }

    /**
     * Evaluates every formula cell of the workbook again and stores the results. Passes repeat
     * until no result changes, so formulas that read later formula cells settle; true when they
     * settled, false when they still changed after the last pass (a circular reference).
     */
    public boolean recalculate() {
        FormulaValueEvaluator evaluator = doc.getFormulas().getEvaluator();
        for (int pass = 0; pass < 100; pass++) {
            boolean changed = false;
            for (int s = 0; s < doc.getSheetCount(); s++) {
                Sheet sheet = doc.getSheetOrNull(s);
                if (sheet == null) continue;
                for (int row = sheet.getFirstRow(); row <= sheet.getLastRow(); row++) {
                    CellRun run = sheet.getRow(row);
                    if (run == null) continue;
                    for (int col = run.getFirstIndex(); col <= run.getLastIndex(); col++) {
                        CellValueAccessor cell = run.getCell(col);
                        if (!(cell instanceof FormulaValueCell)) continue;
                        FormulaValueCell formula = (FormulaValueCell) cell;
                        Object value = evaluator.evaluate(formula.getRawBytes(), s, row, col);
                        if (value == null) continue;
                        Object old = formula.getValue(doc);
                        if (old == null || !old.equals(value)) {
                            formula.setResult(value);
                            changed = true;
                        }
                    }
                }
            }
            if (!changed) {
                return true;
            }
        }
        return false;
    }
}
