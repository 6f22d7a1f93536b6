package com.tf.spreadsheet.doc.formula;

public class TableCell2 {
    public int flagC;
    public int flagD;
}
