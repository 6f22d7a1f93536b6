package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * CT_WrapNone: no text wrapping.
 */
public class DrawingMLImportCTWrapNone extends DrawingMLObject {
}
