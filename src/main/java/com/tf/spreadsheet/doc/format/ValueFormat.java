package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.ObjectList;

/** The differential formats (ValueFormatter) that conditional formatting rules point at by index. */
public class ValueFormat extends ObjectList {
}
