package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Text field (a:fld): a run whose text the application may update.
 */
public class DrawingMLCTTextField extends DrawingMLObject {
    public String id = null; // required; attribute
    public String type = null; // optional; attribute
    public DrawingMLCTTextCharacterProperties rPr = null; // optional
    public DrawingMLCTTextParagraphProperties pPr = null; // optional
    public String t = null; // optional
}
