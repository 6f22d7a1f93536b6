package com.tf.show.util;

/**
 * Converts values between units, going through twips. Unit codes:
 * 0 inch, 1 centimetre, 2 twip (DXA), 3 EMU, 4 point.
 */
public final class UnitConverter {

    /**
     * Converts a value from a given source unit to the specified unit.
     * Unknown unit codes are treated as twips.
     * 
     * @param width   the value to be converted.
     * @param fromUnit the source unit of {@code width}.
     * @param toUnit the result unit.
     * @return the converted value.
     */
    public static final double convertUnits(double width, int fromUnit, int toUnit) {

        double convertedValue = width;
        // Equal units return the value unchanged, even for unknown codes.
        if (fromUnit != toUnit) {
            // to twips
            switch (fromUnit) {
            case 0:
                // 1 inch is 1440 twips.
                convertedValue = convertedValue * 20.0 * 72.0;
                break;
            case 1:
                // The factor 1440 * 0.39357682619647355 equals the divisor 566.7506297229219
                // below, so centimetre round trips are exact.
                convertedValue = convertedValue * 20.0 * 72.0 * 0.39357682619647355;
                break;
            case 3:
                // 12700 EMU per point and 20 twips per point give 635 EMU per twip.
                convertedValue = convertedValue * 20.0 / 12700.0;
                break;
            case 4:
                convertedValue *= 20.0;
                break;
            // Code 2 and unknown codes are already twips.
            default:
                break;
            }

            // from twips
            switch (toUnit) {
            case 0:
                convertedValue /= 1440.0;
                break;
            case 1:
                convertedValue /= 566.7506297229219;
                break;
            case 3:
                convertedValue = convertedValue * 12700.0 / 20.0;
                break;
            case 4:
                convertedValue /= 20.0;
                break;
            default:
                break;
            }
        }
        return convertedValue;
    }

    /**
     * Converts the given value from inches to twips, rounded to the nearest integer.
     * 
     * @param value a value in inches.
     * @return      the value in twips.
     */
    public static final int roundToInt(double value) {

        // For example, 0.5 inch becomes 720.
        return (int)Math.round(convertUnits(value, 0, 2));
    }

    /**
     * Scales the given value by 4/10, rounded to the nearest integer.
     * 
     * @param value an integer value.
     * @return the scaled value.
     */
    public static final int scaleInt(int value) {

        double value1 = (double)value * 4.0 / 10.0;
        // For example, 10 becomes 4, 3 becomes 1, and 1 becomes 0.
        return (int)Math.round(value1);
    }

    /**
     * Converts the given value from EMU to twips, rounded to the nearest integer.
     * The unit arguments are ignored.
     * 
     * @param value    a value in EMU.
     * @param fromUnit ignored.
     * @param toUnit   ignored.
     * @return      the value in twips.
     */
    public static final int convertIntUnits(final int value, final int fromUnit, final int toUnit) {

        // For example, 12700 EMU becomes 20 and 635 EMU becomes 1.
        return (int)Math.round(convertUnits(value, 3, 2));
    }

    /**
     * Scales the given value by 10/4, rounded to the nearest integer.
     * 
     * @param value a value.
     * @return the scaled value.
     */
    public static final int scaleLong(long value) {

        double value1 = (double)value / 4.0 * 10.0;
        // For example, 4 becomes 10. Results beyond int range wrap, because the long from
        // Math.round is narrowed to int.
        return (int)Math.round(value1);
    }
}
