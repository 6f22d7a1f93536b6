/*
 * Default settings for one kind of object: shape properties, body and list text styles, shape
 * style and an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTDefaultShapeDefinition extends DrawingMLObject {
    public DrawingMLCTTextBodyProperties bodyPr;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTTextListStyle lstStyle;
    public DrawingMLCTShapeProperties spPr;
    public DrawingMLCTShapeStyle style;
}
