package com.tf.spreadsheet.doc;

public class CellRant {
    public boolean containsCell(int arg0, int arg1) { return false; }
    public void unionWith(CellRant arg0) { }
}
