package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.util.HashMap;

/**
 * Maps DrawingML preset geometry names (prst) to shape types. Presets that have a binary (VML)
 * shape type get that type; presets that exist only in DrawingML get a type from
 * ShapeTypeMapping.
 */
public final class PresetGeometryUtils {

    private static final String[] NAMES = {
        "rect", "roundRect", "ellipse", "diamond", "triangle", "rtTriangle", "parallelogram",
        "trapezoid", "hexagon", "octagon", "plus", "star5", "rightArrow", "homePlate", "cube",
        "arc", "line", "plaque", "can", "donut", "straightConnector1", "bentConnector2",
        "bentConnector3", "bentConnector4", "bentConnector5", "curvedConnector2", "curvedConnector3",
        "curvedConnector4", "curvedConnector5", "chevron", "pentagon", "noSmoking", "star8",
        "star16", "star32", "wedgeRectCallout", "wedgeRoundRectCallout", "wedgeEllipseCallout",
        "wave", "foldedCorner", "leftArrow", "downArrow", "upArrow", "leftRightArrow",
        "upDownArrow", "irregularSeal1", "irregularSeal2", "lightningBolt", "heart", "quadArrow",
        "bevel", "leftBracket", "rightBracket", "leftBrace", "rightBrace", "bentArrow",
        "notchedRightArrow", "blockArc", "smileyFace", "verticalScroll", "horizontalScroll",
        "circularArrow", "uturnArrow", "curvedRightArrow", "curvedLeftArrow", "curvedUpArrow",
        "curvedDownArrow", "cloudCallout", "ribbon2", "ribbon", "doubleWave", "sun", "moon",
        "bracketPair", "bracePair", "star4", "star24", "flowChartProcess", "flowChartDecision",
        "flowChartTerminator", "flowChartConnector" };

    /** Shape types in the order of NAMES. */
    private static final int[] TYPES = {
        1, 2, 3, 4, 5, 6, 7,
        8, 9, 10, 11, 12, 13, 15, 16,
        19, 20, 21, 22, 23, 32, 33,
        34, 35, 36, 37, 38,
        39, 40, 55, 56, 57, 58,
        59, 60, 61, 62, 63,
        64, 65, 66, 67, 68, 69,
        70, 71, 72, 73, 74, 76,
        84, 85, 86, 87, 88, 91,
        94, 95, 96, 97, 98,
        99, 101, 102, 103, 104,
        105, 106, 53, 54, 188, 183, 184,
        185, 186, 187, 92, 109, 110,
        116, 120 };

    private static final HashMap INDEX = new HashMap();

    static {
        for (int i = 0; i < NAMES.length; i++) {
            INDEX.put(NAMES[i], Integer.valueOf(TYPES[i]));
        }
    }

    private PresetGeometryUtils() {
    }

    /** The shape type of the preset; a DrawingML-only preset gives a mapped type. */
    public static int toPresetIndex(String prst) {
        Integer type = (Integer) INDEX.get(prst);
        if (type != null) {
            return type.intValue();
        }
        return ShapeTypeMapping.toMappedType(prst);
    }
}
