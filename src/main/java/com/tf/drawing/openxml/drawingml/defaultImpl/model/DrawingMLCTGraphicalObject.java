/*
 * Holds one graphic-data object, replaced by each setGraphicData call; the class has no getter for
 * it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGraphicalObject extends DrawingMLObject {

    private DrawingMLCTGraphicalObjectData graphicData = null;

    public final void setGraphicData(DrawingMLCTGraphicalObjectData graphicData) {
        this.graphicData = graphicData;
    }

}
