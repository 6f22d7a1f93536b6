/*
 * Dark 2 variant that swaps in accent3 for the whole-table, band and last-row backgrounds and
 * accent4 for the first row.
 */
package com.tf.show.doc.table.style.template.dark;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.DocumentContext;

public class TableStyle_Dark2_Accent34 extends TableStyle_Dark2 {

        public TableStyle_Dark2_Accent34(DocumentContext doc) {
            super(doc);
        }

        protected ColorSchemeKey getFirstRowBackgroundColor() {
            return ColorSchemeKey.accent4;
        }

        protected ColorSchemeKey getMainColor() {
            return ColorSchemeKey.accent3;
        }
}
