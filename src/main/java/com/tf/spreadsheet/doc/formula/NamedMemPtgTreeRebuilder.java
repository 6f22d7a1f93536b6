package com.tf.spreadsheet.doc.formula;

/**
 * Rebuilder of defined name formulas (type 105): reference operators stay
 * as they are and are evaluated when the formula is.
 */
public final class NamedMemPtgTreeRebuilder extends BaseMemPtgTreeRebuilder {
}
