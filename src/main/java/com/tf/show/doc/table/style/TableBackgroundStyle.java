package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/** The background of a table style (a:tblBg) and of its bands and whole-table part. */
public class TableBackgroundStyle extends TableElement {
    private static final long serialVersionUID = 1L;

    public TableBackgroundStyle(String name) {
        super(name);
    }
}
