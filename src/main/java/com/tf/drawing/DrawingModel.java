package com.tf.drawing;

/**
 * Drawing interface.
 */
public interface DrawingModel {

    ShapeContainer getLayer(int layer);

    /** The same as getLayer. */
    default ShapeContainer getShapeContainer(int layer) {
        return getLayer(layer);
    }

    /** The same as getLayer. */
    default ShapeContainer getDrawing(int layer) {
        return getLayer(layer);
    }

    DrawingIDMap getIdMap();

    /**
     * Shape ids are longs here, as in ShapeContainer.findShapeById.
     */
    IShape findShapeById(long id);

    PictureTable getPictureTable();

    IShape getRootShape();

    DrawingStyle getStyle();
}
