/*
 * A text run: its string t and its character properties rPr.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTRegularTextRun extends DrawingMLObject {
    public DrawingMLCTTextCharacterProperties rPr;
    public String t;
}
