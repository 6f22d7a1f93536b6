/*
 * Maps the text vertical type names to fixed integer codes, from horz at 0 to wordArtVert at 10,
 * skipping 2 to 5.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * DrawingML Text Vertical Type. ST_TextVerticalType
 */
public enum DrawingMLSTTextVerticalType {
    horz("horz", 0), eaVert("eaVert", 1), vert("vert", 6), vert270("vert270", 7), wordArtVertRtl("wordArtVertRtl", 8), mongolianVert("mongolianVert", 9), wordArtVert("wordArtVert", 10);

    private String name = null;
    private Integer value;

    private DrawingMLSTTextVerticalType(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    public static DrawingMLSTTextVerticalType fromName(String str) {
        // Matches the exact, case-sensitive name. Any other string, null included, throws
        // IllegalArgumentException with that string.
        for (DrawingMLSTTextVerticalType ttyp : values()) {
            if (ttyp.name.equals(str)) {
                return ttyp;
            }
        }

        throw new IllegalArgumentException(str);
    }

    public final Integer getValue() {
        return value;
    }

}
