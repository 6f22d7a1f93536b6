package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTStyleMatrixReference extends DrawingMLObject {
    public DrawingMLEGColorChoice _EG_ColorChoice;
    public DrawingMLSTStyleMatrixColumnIndex idx;
}
