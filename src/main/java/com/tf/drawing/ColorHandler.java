package com.tf.drawing;

/**
 * Receives the colors a binary drawing records as last used (split menu colors).
 */
public interface ColorHandler {
}
