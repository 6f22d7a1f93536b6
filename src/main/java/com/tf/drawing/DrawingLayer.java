package com.tf.drawing;

/**
 * A layer of a drawing model that holds shapes, such as a sheet or a chart sheet.
 */
public interface DrawingLayer extends ShapeContainer {
}
