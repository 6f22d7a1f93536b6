package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.util.Map;

/**
 * Turns the adjust values of a DrawingML preset (adj, adj1, adj2, ... in 1/100000) into the
 * adjust values of the shape type (in 1/21600).
 */
public final class GeometryGuideSolver {

    private GeometryGuideSolver() {
    }

    /**
     * Returns one value per adjust value found, in the order adj/adj1, adj2, ...; null when there
     * is none.
     */
    public static Integer[] solve(Map<String, Integer> adjustValues, Integer shapeType, int width, int height) {
        if (adjustValues == null || adjustValues.isEmpty()) {
            return null;
        }
        int count = 0;
        for (int i = 1; adjustValues.containsKey("adj" + i) || (i == 1 && adjustValues.containsKey("adj")); i++) {
            count = i;
        }
        if (count == 0) {
            return null;
        }
        Integer[] result = new Integer[count];
        for (int i = 1; i <= count; i++) {
            Integer value = adjustValues.get("adj" + i);
            if (value == null && i == 1) {
                value = adjustValues.get("adj");
            }
            result[i - 1] = Integer.valueOf((int) Math.round(value.intValue() * 21600.0 / 100000.0));
        }
        return result;
    }
}
