package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextColumnCount;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;

/**
 * A group of text body properties.
 */
public class DrawingMLCTTextBodyProperties extends DrawingMLObject {

    /**
     * Child elements; each stays null when its element was not present.
     */
    public DrawingMLCTPresetTextShape prstTxWarp = null; // optional
    public DrawingMLEGTextAutofit _EG_TextAutofit = null;// optional
    public DrawingMLCTScene3D scene3d = null; // optional
    public DrawingMLEGText3D _EG_Text3D = null; // optional
    public DrawingMLCTOfficeArtExtensionList extLst = null;  // optional
    
    /**
     * Attributes are kept as parsed. Null means the attribute was absent, so any default is for
     * the reader to apply.
     */
    public DrawingMLSTAngle rot = null; // optional; attribute
    /**
     * Boxed Booleans hold three states: null when absent, otherwise the parsed true or false.
     */
    public Boolean spcFirstLastPara = null; // optional; attribute
    private String vertOverflow = null; // optional; attribute
    public String horzOverflow = null;
    public DrawingMLSTTextVerticalType vert = null; // optional; attribute
    public String wrap = null; // optional; attribute
    public DrawingMLSTCoordinate32 lIns = null; // optional; attribute
    public DrawingMLSTCoordinate32 tIns = null; // optional; attribute
    public DrawingMLSTCoordinate32 rIns = null; // optional; attribute
    public DrawingMLSTCoordinate32 bIns = null; // optional; attribute
    public DrawingMLSTTextColumnCount numCol = null; // optional; attribute
    public DrawingMLSTPositiveCoordinate32 spcCol = null; // optional; attribute
    public Boolean rtlCol = null; // optional; attribute
    public Boolean fromWordArt = null; // optional; attribute
    public String anchor = null; // optional; attribute
    public Boolean anchorCtr = null; // optional; attribute
    public Boolean forceAA = null; // optional; attribute
    public Boolean upright = null; // optional; attribute
    public Boolean compatLnSpc = null; // optional; attribute
    
    public DrawingMLCTTextBodyProperties() {}
    
    /**
     * Overwrites any earlier value; passing null marks the attribute absent again.
     */
    public final void setVertOverflow(String p) {
        vertOverflow = p;
    }
}
