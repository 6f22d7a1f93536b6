/*
 * Three default shape definitions, for shapes, lines and text, in spDef, lnDef and txDef.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTObjectStyleDefaults extends DrawingMLObject {
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTDefaultShapeDefinition lnDef;
    public DrawingMLCTDefaultShapeDefinition spDef;
    public DrawingMLCTDefaultShapeDefinition txDef;
}
