package com.tf.drawing;

/**
 * Data attached to a shape by the host application; copied with the shape.
 */
public interface ClientData {
    Object clone();
}
