/*
 * Empty Serializable root type; each model class shown extends it and inherits Serializable.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLObject implements java.io.Serializable {
}
