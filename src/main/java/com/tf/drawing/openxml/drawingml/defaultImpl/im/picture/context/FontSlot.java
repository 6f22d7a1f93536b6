package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

/**
 * Definition of the theme font slots.
 * 
 */
public final class FontSlot {

    /** The Font slot. */
    public static final FontSlot MAJOR_LATIN = new FontSlot(1000, "+mj-lt");

    /**
     * These six slots use codes 1000 to 1005. The private constructor keeps them the only
     * instances, so they can be compared with ==.
     */
    public static final FontSlot MAJOR_EA = new FontSlot(1001, "+mj-ea");

    public static final FontSlot MAJOR_CS = new FontSlot(1002, "+mj-cs");

    public static final FontSlot MINOR_LATIN = new FontSlot(1003, "+mn-lt");

    public static final FontSlot MINOR_EA = new FontSlot(1004, "+mn-ea");

    public static final FontSlot MINOR_CS = new FontSlot(1005, "+mn-cs");

    /** The code for slot. */
    /** The same slots under their long names. */
    public static final FontSlot MAJOR_EAST_ASIAN = MAJOR_EA;

    public static final FontSlot MAJOR_COMPLEX_SCRIPT = MAJOR_CS;

    public static final FontSlot MINOR_EAST_ASIAN = MINOR_EA;

    public static final FontSlot MINOR_COMPLEX_SCRIPT = MINOR_CS;

    private int code;

    /** The slot name. */
    private String name;

    /**
     * Instantiates a new font slot.
     * 
     * @param code the code for slot
     * @param name the slot name
     */
    private FontSlot(int code, String name) {

        this.code = code;
        this.name = name;
    }

    /**
     * Returns the font slot for the code.
     * 
     * @param code the code of each font
     * @return the font slot, or null if none matches
     */
    public static FontSlot fromCode(int code) {
        // Codes outside 1000 to 1005 return null.
        if (MAJOR_LATIN.code == code) {
            return MAJOR_LATIN;
        } else if (MAJOR_EA.code == code) {
            return MAJOR_EA;
        } else if (MAJOR_CS.code == code) {
            return MAJOR_CS;
        } else if (MINOR_LATIN.code == code) {
            return MINOR_LATIN;
        } else if (MINOR_EA.code == code) {
            return MINOR_EA;
        } else if (MINOR_CS.code == code) {
            return MINOR_CS;
        }

        return null;
    }

    /**
     * Returns the font slot for the name string.
     * 
     * @param name the name of each font
     * @return the font slot, or null if none matches
     */
    public static FontSlot fromName(String name) {
        // The match is exact and case-sensitive; an unknown or null name returns null.
        if (MAJOR_LATIN.name.equals(name)) {
            return MAJOR_LATIN;
        } else if (MAJOR_EA.name.equals(name)) {
            return MAJOR_EA;
        } else if (MAJOR_CS.name.equals(name)) {
            return MAJOR_CS;
        } else if (MINOR_LATIN.name.equals(name)) {
            return MINOR_LATIN;
        } else if (MINOR_EA.name.equals(name)) {
            return MINOR_EA;
        } else if (MINOR_CS.name.equals(name)) {
            return MINOR_CS;
        }

        return null;
    }

    /**
     * Checks if it is the valid font code.
     * 
     * @param code the font code to check
     * @return true, if a font slot has this code
     */
    public static boolean isValidCode(int code) {
        // True only for codes 1000 to 1005.
        return fromCode(code) != null;
    }

    /**
     * Returns the font code.
     * 
     * @return the code
     */
    public final int getCode() {
        return code;
    }
}
