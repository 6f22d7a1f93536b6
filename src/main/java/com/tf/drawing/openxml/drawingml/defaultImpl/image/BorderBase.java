package com.tf.drawing.openxml.drawingml.defaultImpl.image;

/**
 * Gives the document's image index for a DrawingML fill: a pattern preset or an embedded blip
 * named by its relationship id.
 */
public interface BorderBase {
    int getImageIndexFromPatternIndex(int patternIndex);

    int getImageIndexFromRelationId(String relationId);
}
