package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * DrawingML Percentage. ST_Percentage
 */
public class DrawingMLSTPercentage implements Serializable {
    private static final long serialVersionUID = 2647799397969652390L;
    public Integer value;

    public DrawingMLSTPercentage() {
        value = null;
    }

    public static DrawingMLSTPercentage parse(String percentString) {
        DrawingMLSTPercentage result = new DrawingMLSTPercentage();

        try {
            // Plain integers are already in thousandths of a percent, for example "50000" is 50%.
            result.value = Integer.parseInt(percentString);
        } catch (NumberFormatException e) {
            // "NN%" form: convert to thousandths of a percent
            int idx = percentString.indexOf("%");
            // For example, "50%" gives 50 / 100 * 100000 = 50000. Text that is neither an integer
            // nor contains "%" makes indexOf return -1, and substring then throws.
            String numericPart = percentString.substring(0, idx);
            Float floatValue = Float.valueOf(numericPart);
            result.value = (int) ((floatValue / 100f) * 100000f);
        }

        return result;
    }

    public final float getFraction() {
        // For example, 50000 gives 0.5.
        return value / 100000f;
    }

    public final Integer getValue() {
        return value;
    }

    /** The value as a fraction, as getFraction: 75000 gives 0.75. */
    public final float floatValue() {
        return getFraction();
    }

    /** The value as a fraction, as getFraction. */
    public final double getDouble() {
        return value / 100000.0;
    }

    /** The value as a fraction, as getFraction. */
    public final float getRatio() {
        return getFraction();
    }
}
