/*
 * Lists the option choices an animation effect can carry, each with a display string and an int
 * code, and turns a stored code back into a constant. fromEffectAndValue picks the Entrance,
 * Emphasis, Exit or MotionPaths enum from the effect, asks it for the PropertyType of the preset
 * ID, then searches that PropertyType's sub-type array for the code. Many constants share a code,
 * so a code alone does not identify a constant; only the per-property array narrows it down.
 */
package com.tf.show.editor.filter.slidetiming.type;

/**
 * An enumeration contains all subtypes of animation info 
 * according to animation effect type and property type.
 */
public enum AnimationInfoSubType {

    None("NONE", 0), 
    // Horizontal, Vertical
    Horizontal("HORIZONTAL", 0x000A), 
    Vertical("VERTICAL", 0x0001 | 0x0004), 
    // Across, Down, Up
    Across("ACROSS", 0x000A), 
    Down("DOWN", 0x0001 | 0x0004), 
    Up("UP", 0x0001 | 0x0004), 
    // In, Out
    In("IN", 0x0010), 
    Out("OUT", 0x0020), 
    // Bottom, Left, Right, Top
    Bottom("BOTTOM", 0x0004), 
    Left("LEFT", 0x0008), 
    Right("RIGHT", 0x0002), 
    Top("TOP", 0x0001), 
    // BottomFrom, LeftFrom, RightFrom, TopFrom
    BottomFrom("BOTTOMFROM", 0x0004), 
    LeftFrom("LEFTFROM", 0x0008), 
    RightFrom("RIGHTFROM", 0x0002), 
    TopFrom("TOPFROM", 0x0001), 
    // BottomTo, LeftTo, RightTo, TopTo
    BottomTo("BOTTOMTO", 0x0004), 
    LeftTo("LEFTTO", 0x0008), 
    RightTo("RIGHTTO", 0x0002), 
    TopTo("TOPTO", 0x0001), 
    // BottomLeft, TopLeft, BottomRight, TopRight
    BottomLeft("BOTTOMLEFT", 0x0004 | 0x0008), 
    TopLeft("TOPLEFT", 0x0001 | 0x0008), 
    BottomRight("BOTTOMRIGHT", 0x0004 | 0x0002), 
    TopRight("TOPRIGHT", 0x0001 | 0x0002), 
    // BottomLeftTo, TopLeftTo, BottomRightTo, TopRightTo
    BottomLeftTo("BOTTOMLEFTTO", 0x0004 | 0x0008), 
    TopLeftTo("TOPLEFTTO", 0x0001 | 0x0008), 
    BottomRightTo("BOTTOMRIGHTTO", 0x0004 | 0x0002), 
    TopRightTo("TOPRIGHTTO", 0x0001 | 0x0002), 
    // BottomLeftFrom, TopLeftFrom, BottomRightFrom, TopRightFrom
    BottomLeftFrom("BOTTOMLEFTFROM", 0x0004 | 0x0008), 
    TopLeftFrom("TOPLEFTFROM", 0x0001 | 0x0008), 
    BottomRightFrom("BOTTOMRIGHTFROM", 0x0004 | 0x0002), 
    TopRightFrom("TOPRIGHTFROM", 0x0001 | 0x0002), 
    // HorizontalIn, HorizontalOut, VerticalIn,
    // VerticalOut
    HorizontalIn("HORIZONTALIN", 0x000A | 0x0010), 
    HorizontalOut("HORIZONTALOUT", 0x000A | 0x0020), 
    VerticalIn("VERTICALIN", 0x0004 | 0x0001 | 0x0010), 
    VerticalOut("VERTICALOUT", 0x0004 | 0x0001 | 0x0020), 
    // Line1, Line2, Line3, Line4, Line8
    Line1("LINE1", 0x0001), 
    Line2("LINE2", 0x0002), 
    Line3("LINE3", 0x0003), 
    Line4("LINE4", 0x0004), 
    Line8("LINE8", 0x0008), 
    // InFromScreenCenter, InSlightly,
    // OutFromScreenBottom, OutSlightly,
    // OutToScreenCenter, InToScreenBottom
    InFromScreenCenter("INFROMSCREENCENTER", 0x0200 | 0x0010), 
    InSlightly("INSLIGHTLY", 0x0100 | 0x0010), 
    OutFromScreenBottom("OUTFROMSCREENBOTTOM", 0x0004 | 0x0020), 
    OutSlightly("OUTSLIGHTLY", 0x0100 | 0x0020), 
    OutToScreenCenter("OUTTOSCREENCENTER", 0x0200 | 0x0020), 
    InToScreenBottom("INTOSCREENBOTTOM", 0x0004 | 0x0010), 
    // Color_Chooser, Change_Font_Name,
    // Change_Font_Style
    Color_Chooser("COLOR CHOOSER", -1), Change_Font_Name("CHANGE FONT NAME", -1), Change_Font_Style(
            "CHANGE FONT STYLE", -1),

    /**
     * From here the codes are plain magnitudes or small flags rather than direction bits, and
     * Underline's 0x0003 equals Bold|Italic.
     */
    Tiny("TINY", 25), Small("SMALL", 50), Lager("LAGER", 150), Huge("HUGE", 400),

    QuarterSpin("QUARTERSPIN", 90), HalfSpin("HALFSPIN", 180), FullSpin("FULLSPIN", 360), TwoSpin(
            "TWOSPIN", 720),
    
    Percent25("PERCENT25", 25), Percent50("PERCENT50", 50),
    Percent75("PERCENT75", 75), Percent100("PERCENT100", 100),
    
    Bold("BOLD", 0x0001), Italic("ITALIC", 0x0002), Underline("UNDERLINE", 0x0001 | 0x0002),
    
    Both("BOTH", 0x0001),
    
    Clockwise("CLOCKWISE", 0x01), CounterClockwise("COUNTERCLOCKWISE", 0x02),
    
    /**
     * Both use 0, the same code as None.
     */
    Forward("FORWARD", 0), Backward("BACKWARD", 0);

    private int value = 0;

    private String name;

    private AnimationInfoSubType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * The effect must be non-null, and for Entrance, Emphasis and Exit preId must name one of
     * their constants. A null effect reaching this switch, or an unknown preId reaching
     * getPropertyType's switch, throws NullPointerException.
     */
    public static AnimationInfoSubType fromEffectAndValue(AnimationEffectType effect, int preId,
            int value) {
        AnimationInfoSubType[] types = null;
        switch (effect) {
        case Entrance: {
            types = Entrance.getPropertyType(preId).getSubTypes();
            break;
        }
        case Emphasis: {
            types = Emphasis.getPropertyType(preId).getSubTypes();
            break;
        }
        case Exit: {
            types = Exit.getPropertyType(preId).getSubTypes();
            break;
        }
        case MotionPaths:
            types = MotionPaths.getPropertyType(preId).getSubTypes();
            break;
        // Any other effect has no sub-type lookup, so the result is null.
        default: {
            return null;
        }
        }
        if (types != null) {
            // The first match in array order wins. For example, Entrance preset 0x03 (Blind) gives
            // Horizontal_Vertical, and value 5 then returns Vertical if that array holds it.
            for (AnimationInfoSubType type : types) {
                if (value == type.getValue()) {
                    return type;
                }
            }
        }
        // Null also covers a null sub-type array and a code that matches nothing in it.
        return null;
    }
}
