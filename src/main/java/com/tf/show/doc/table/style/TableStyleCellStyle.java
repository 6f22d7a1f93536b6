package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/** The cell look of a table style part (a:tcStyle): borders and fill. */
public class TableStyleCellStyle extends TableElement {
    private static final long serialVersionUID = 1L;

    public TableStyleCellStyle(String name) {
        super(name);
    }
}
