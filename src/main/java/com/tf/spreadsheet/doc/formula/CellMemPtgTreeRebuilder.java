package com.tf.spreadsheet.doc.formula;

/**
 * Rebuilder of cell formulas (types 100, 102): reference operators stay
 * as they are and are evaluated when the formula is.
 */
public final class CellMemPtgTreeRebuilder extends BaseMemPtgTreeRebuilder {
}
