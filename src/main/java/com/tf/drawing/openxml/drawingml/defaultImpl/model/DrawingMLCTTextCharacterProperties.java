package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontSize;

/**
 * Text run properties (a:rPr, a:endParaRPr, a:defRPr).
 */
public class DrawingMLCTTextCharacterProperties extends DrawingMLObject {
    public Boolean b = null; // optional; attribute
    public Boolean i = null; // optional; attribute
    public String u = null; // optional; attribute, ST_TextUnderlineType
    public String strike = null; // optional; attribute, ST_TextStrikeType
    public DrawingMLSTTextFontSize sz = null; // optional; attribute
    public DrawingMLEGFillProperties _EG_FillProperties = null; // optional
    public DrawingMLCTTextFont latin = null; // optional
    public DrawingMLCTTextFont ea = null; // optional
    public DrawingMLCTTextFont cs = null; // optional
    public DrawingMLCTTextFont sym = null; // optional
}
