package com.tf.drawing;

/**
 * The text attached to a shape by the host application; copied with the shape.
 */
public interface ClientTextbox {
    Object clone();
}
