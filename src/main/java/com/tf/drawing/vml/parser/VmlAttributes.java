package com.tf.drawing.vml.parser;

/**
 * Names of VML attributes.
 */
public final class VmlAttributes {
    /** The Office shape id (o:spid). */
    public static final String SHAPE_ID = VmlConstants.OFFICE_PREFIX + ":spid";
    /** The equation of a formula (v:f eqn). */
    public static final String EQN = "eqn";

    private VmlAttributes() {
    }
}
