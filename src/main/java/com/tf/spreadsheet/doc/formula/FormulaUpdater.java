/*
 * Applies two passes to an array formula token in a fixed order: the function rewriter built from
 * the document's functions visits it first, then the name resolver resolves it.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public final class FormulaUpdater {
    private FunctionRewriter calcBuffer;
    NameResolver nameResolver;

    FormulaUpdater(SpreadsheetDocument doc) {
        this.calcBuffer = new FunctionRewriter(doc.getFunctions());
        this.nameResolver = new NameResolver(doc);
    }

    public final void process(ArrayFormulaToken2 poi) {
        this.calcBuffer.visit(poi);
        this.nameResolver.resolve(poi);
    }
}
