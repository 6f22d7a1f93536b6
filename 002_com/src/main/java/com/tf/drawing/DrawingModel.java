package com.tf.drawing;

/**
 * Drawing interface.
 */
public interface DrawingModel {

    ShapeContainer getLayer(int layer);

    DrawingIDMap getIdMap();

    /**
     * Shape ids are longs here, as in ShapeContainer.findShapeById.
     */
    IShape findShapeById(long id);

    PictureTable getSettings();

    IShape getRootShape();

    DrawingStyle getStyle();
}
