package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SheetContext;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Binds the name tokens of a formula tree to the document's defined names: a name of the
 * formula's sheet first, then a global one.
 */
public class NameResolver {
    private final SpreadsheetDocument doc;

    public NameResolver(SpreadsheetDocument doc) {
        this.doc = doc;
    }

    public void resolve(FormulaToken token) {
        if (token instanceof NameToken) {
            NameToken name = (NameToken) token;
            SheetContext names = doc.getCache();
            if (name.name != null && names != null) {
                int i = name.cachedIndex >= 0 ? names.indexOfDefinedName(name.name, name.cachedIndex) : -1;
                if (i < 0) {
                    i = names.indexOfDefinedName(name.name, -1);
                }
                if (i >= 0) {
                    name.index = i + 1;
                }
            }
        }
        for (int i = 0; i < token.getChildCount(); i++) {
            resolve(token.getChild(i));
        }
    }
}
