package com.tf.spreadsheet.doc.format;

import java.awt.Color;

public class CellFormatState {
    public Color getColor(byte arg0) { return null; }
    public int getHeight(byte arg0) { return 0; }
}
