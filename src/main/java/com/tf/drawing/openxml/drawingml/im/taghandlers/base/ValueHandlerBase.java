package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * Handles text nodes with or without attributes.
 * 
 * Subclasses must implement {@link #parseValue(String)} to convert text into a proper data holder Object.
 */
public abstract class ValueHandlerBase extends TextValueHandler {
}
