/*
 * Declares the class ShapeProvider, which holds no fields and has no methods.
 */
package com.tf.spreadsheet.doc;

import com.tf.drawing.IShape;

public class ShapeProvider {
}
