package com.tf.show.doc.table.style;

/** The parts of a table a style can be switched on for. */
public enum TableStyleType {
    First_Row, Last_Row, First_Column, Last_Column, Row_Banding, Column_Banding
}
