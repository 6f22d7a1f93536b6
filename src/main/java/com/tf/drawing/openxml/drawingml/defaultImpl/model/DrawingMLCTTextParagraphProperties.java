package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Text paragraph properties (a:pPr).
 */
public class DrawingMLCTTextParagraphProperties extends DrawingMLObject {
    public String algn = null; // optional; attribute, ST_TextAlignType
    public Integer lvl = null; // optional; attribute
    public Boolean rtl = null; // optional; attribute
}
