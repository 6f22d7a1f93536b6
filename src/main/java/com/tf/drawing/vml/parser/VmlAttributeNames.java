package com.tf.drawing.vml.parser;

/**
 * Names of the Office attributes of VML shape types.
 */
public final class VmlAttributeNames {
    /** The shape type number of a shapetype (o:spt). */
    public static final String SHAPE_TYPE_ID = VmlConstants.OFFICE_PREFIX + ":spt";

    private VmlAttributeNames() {
    }
}
