package com.tf.spreadsheet.doc;

import com.tf.drawing.IShape;

public class ShapeProvider {
    public IShape findShape(int arg0, boolean arg1, boolean arg2) { return null; }
}
