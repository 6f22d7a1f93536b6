package com.tf.spreadsheet.doc.format;

import java.awt.Color;

public class ColorTable {
    public Color getColor(byte arg0) { return null; }
}
