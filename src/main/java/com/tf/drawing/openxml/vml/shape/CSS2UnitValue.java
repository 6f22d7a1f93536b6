package com.tf.drawing.openxml.vml.shape;

import com.tf.common.awt.AwtToolkit;

/** Static factory class for converting CSS2 length values between twips, inches,
 *  points, pixels, picas, millimeters, centimeters and EMUs.
 *  <ul> 
 *  <li> <b>20 TWIPS</b> = 1 POINT.
 *  </ul> 
 */ 
public final class CSS2UnitValue {

    /** Length units with the code convertUnits uses for them. */
    public static enum Unit {
        twip(0), in(1), pt(2), px(3), pc(4), mm(6), cm(7), emu(9);

        private final int code;

        private Unit(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Standard display device screen DPI (dots per inch).
     */
    private static float screenDpi = AwtToolkit.getValue();
    
    /**
     * Takes a value in pixels and returns the value in inches.
     * 
     * @param sourceValue - Source unit value.
     * @return x value in inches
     */
    public static float toTwips(float sourceValue) {
        // 3 = pixels, 1 = inches
        return convertUnits(3, sourceValue, 1);
    }

    /**
     * Converts in two stages through twips. When both codes are equal, the value is returned
     * unchanged, even for an unknown code. For example, 3 points (code 2) become 60 twips, then 60
     * / 1440 ≈ 0.0417 inches (code 1).
     */
    private static float convertUnits(int sourceUnitType, float sourceValue, int desUnitType) {
        if (sourceUnitType != desUnitType) {
            // convert the source value to twips
            switch (sourceUnitType) {
            case 0:
                break;
            case 1:
                sourceValue = sourceValue * 1440.0F;
                break;
            case 2:
                sourceValue = sourceValue * 20.0F;
                break;
            case 3:
                // Pixels depend on screenDpi, which is read once when the class loads. At 96 dpi,
                // 10 px gives 150 twips.
                sourceValue = (sourceValue * 1440.0F) / screenDpi;
                break;
            case 4:
                sourceValue = sourceValue * 240.0F;
                break;
            case 5:
                sourceValue = 2400.0F / sourceValue;
                break;
            case 6:
                // 56.7 twips per millimetre and 567 per centimetre.
                sourceValue = sourceValue * 56.7F;
                break;
            case 7:
                sourceValue = sourceValue * 567.0F;
                break;
            case 8:
                sourceValue = sourceValue * 0.0451074F;
                break;
            case 9:
                // Code 9 counts 635 units per twip, so 635 becomes 1 twip.
                sourceValue = sourceValue / 635.0F;
                break;
            default:
                // An unknown source code yields 0 instead of throwing.
                sourceValue = 0.0F;
            }

            // convert twips to the destination unit
            switch (desUnitType) {
            case 0:
                break;
            case 1:
                // Each case here is the inverse of the matching source case above, so they must be
                // changed in pairs.
                sourceValue = sourceValue / 1440.0F;
                break;
            case 2:
                sourceValue = sourceValue / 20.0F;
                break;
            case 3:
                sourceValue = (sourceValue / 1440.0F) * screenDpi;
                break;
            case 4:
                sourceValue = sourceValue / 240.0F;
                break;
            case 5:
                sourceValue = 2400.0F / sourceValue;
                break;
            case 6:
                sourceValue = sourceValue / 56.7F;
                break;
            case 7:
                sourceValue = sourceValue / 567.0F;
                break;
            case 8:
                sourceValue = sourceValue * 22.169312F;
                break;
            case 9:
                sourceValue = sourceValue * 635.0F;
                break;
            default:
                // An unknown destination code also yields 0.
                sourceValue = 0.0F;
            }
        }
        return sourceValue;
    }

    /**
     * Takes a symbolic representation of a unit value pair and returns a float
     * representing the value in twips.
     * 
     * @param symbolicString
     *            - Symbolic unit value
     * @param defaultUnit
     *            - Default unit if not specified in the symbolicString
     * @return float value in twips
     */
    public static float parseTwips(String symbolicString, Unit defaultUnit) {
        // Throws NumberFormatException for null or unparsable text.
        return parseLength(symbolicString, defaultUnit, Unit.twip);
    }

    /**
     * Can handle a symbolic representation of the following types - <br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;x , where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xcm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xmm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xin, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpt, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpx, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpc, where x is a number.
     * 
     * @param symbolicString
     *            to be parsed
     * @param defaultSourceUnit
     *            to be used if the value is not in explicit unit value form
     * @param desUnit
     *            converted value will be expressed in this
     * @return value in desUnit
     */
    private static float parseLength(String symbolicString, Unit defaultSourceUnit, Unit desUnit) {
        // The default unit applies only when none of the six suffixes matches.
        Unit sourceUnit = defaultSourceUnit;

        // Null is rejected with the same exception as bad numbers, so callers need only one catch.
        if (symbolicString == null)
            throw new NumberFormatException();

        // Suffixes match case-insensitively, and the number is taken from the lowercased text.
        String lower = symbolicString.toLowerCase();

        if (lower.endsWith("mm")) {
            sourceUnit = Unit.mm;
            // A bare suffix such as "mm" has no number and is rejected.
            if (lower.length() < 3)
                throw new NumberFormatException();
            symbolicString = lower.substring(0, lower.length() - 2);
        } else if (lower.endsWith("cm")) {
            sourceUnit = Unit.cm;
            if (lower.length() < 3)
                throw new NumberFormatException();
            symbolicString = lower.substring(0, lower.length() - 2);
        } else if (lower.endsWith("in")) {
            sourceUnit = Unit.in;
            if (lower.length() < 3)
                throw new NumberFormatException();
            symbolicString = lower.substring(0, lower.length() - 2);
        } else if (lower.endsWith("pt")) {
            sourceUnit = Unit.pt;
            if (lower.length() < 3)
                throw new NumberFormatException();
            symbolicString = lower.substring(0, lower.length() - 2);
        } else if (lower.endsWith("px")) {
            sourceUnit = Unit.px;
            if (lower.length() < 3)
                throw new NumberFormatException();
            symbolicString = lower.substring(0, lower.length() - 2);
        } else if (lower.endsWith("pc")) {
            sourceUnit = Unit.pc;
            if (lower.length() < 3)
                throw new NumberFormatException();
            symbolicString = lower.substring(0, lower.length() - 2);
        }

        // Only the part before the suffix is trimmed, so "12 pt" parses, but "12pt " misses the
        // suffix check and then fails in parseFloat.
        float convertedValue = Float.parseFloat(symbolicString.trim());
        // Unit codes must match the case labels in convertUnits, or the result becomes 0.
        return convertUnits(sourceUnit.getCode(), convertedValue, desUnit.getCode());
    }

    /**
     * Can handle a symbolic representation of the following types - <br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;x , where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xcm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xmm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xin, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpt, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpx, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpc, where x is a number.
     * 
     * @param symbolicString
     *            to be parsed
     * @param defaultSourceUnit
     *            to be used if the value is not in explicit unit value form
     * @return value in points
     */
    public static float parsePoints(String symbolicString, Unit defaultSourceUnit) {
        return parseLength(symbolicString, defaultSourceUnit, Unit.pt);
    }

    /**
     * Can handle a symbolic representation of the following types - <br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;x , where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xcm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xmm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xin, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpt, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpx, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpc, where x is a number.
     * 
     * @param symbolicString
     *            to be parsed
     * @param defaultSourceUnit
     *            to be used if the value is not in explicit unit value form
     * @return value in display device pixel
     */
    public static float parsePixels(String symbolicString, Unit defaultSourceUnit) {
        return parseLength(symbolicString, defaultSourceUnit, Unit.px);
    }

    /**
     * Can handle a symbolic representation of the following types - <br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;x , where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xcm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xmm, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xin, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpt, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpx, where x is a number.<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;xpc, where x is a number.
     * 
     * @param symbolicString
     *            to be parsed
     * @param defaultSourceUnit
     *            to be used if the value is not in explicit unit value form
     * @return length in emus (English Measure Units)
     */
    public static float parseEmus(String symbolicString, Unit defaultSourceUnit) {
        return parseLength(symbolicString, defaultSourceUnit, Unit.emu);
    }
}
