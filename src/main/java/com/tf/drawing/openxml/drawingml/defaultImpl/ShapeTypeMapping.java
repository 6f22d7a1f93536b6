package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * Shape types for DrawingML presets that have no binary shape type. Such a preset is given the
 * type BASE plus its position in NAMES; getMappedType gives that position back as the drawing
 * type the renderer uses.
 */
public final class ShapeTypeMapping {

    static final int BASE = 1000;

    private static final String[] NAMES = {
        "pie", "chord", "teardrop", "frame", "halfFrame", "corner", "diagStripe", "decagon",
        "dodecagon", "heptagon", "star6", "star7", "star10", "star12", "round1Rect",
        "round2SameRect", "round2DiagRect", "snipRoundRect", "snip1Rect", "snip2SameRect",
        "snip2DiagRect", "cloud", "pieWedge", "funnel", "gear6", "gear9", "mathPlus", "mathMinus",
        "mathMultiply", "mathDivide", "mathEqual", "mathNotEqual", "squareTabs", "plaqueTabs",
        "cornerTabs", "leftCircularArrow", "leftRightCircularArrow", "swooshArrow",
        "leftRightRibbon", "nonIsoscelesTrapezoid" };

    private ShapeTypeMapping() {
    }

    /** The mapped type of a DrawingML-only preset, or 0 for an unknown name. */
    static int toMappedType(String prst) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(prst)) {
                return BASE + i;
            }
        }
        return 0;
    }

    public static boolean isMappedType(int shapeType) {
        return shapeType >= BASE && shapeType < BASE + NAMES.length;
    }

    /** The drawing type of a mapped shape type, or -1. */
    public static int getMappedType(Integer shapeType) {
        int type = shapeType.intValue();
        return isMappedType(type) ? type - BASE : -1;
    }
}
