package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * Handles elements which contain only characters.
 */
public final class StringValueHandler extends TextValueHandler {

    /**
     * Converts parsed text into raw string type.
     * 
     * @see com.tf.drawing.openxml.drawingml.im.taghandlers.base.TextValueHandler#parseValue(java.lang.String)
     */
    @Override
    protected final Object parseValue(String parsedBuff) {
        // Returns the buffered text unchanged, whitespace included. An element with no text gives
        // an empty string.
        return parsedBuff;
    }

}
