/*
 * Holds a length as a unit code and a float value, and converts it between units by first scaling
 * the value to twips and then scaling twips to the target unit. The unit code indexes the units
 * array, and pixel conversions use a resolution read once from AwtToolkit.
 */
package com.tf.drawing.vml.util;

import com.tf.common.awt.AwtToolkit;

/**
 * VML에서의 길이값을 저장하는 클래스
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LengthValue implements Cloneable {
    private int unit;
    private float value;
    /**
     * The position of each name is the unit code used by convert: 0 is twip and 5 is px.
     */
    public static final String[] units = {
        "twip", "pt", "mm", "cm", "in", "px"
    };

    /** 1 inch에 몇개의 pixel이 들어가는지를 뜻하는 변수 */
    private static float pixelsPerInch = AwtToolkit.getValue();

    public LengthValue() {
        this(0, 0);
    }

    public LengthValue(int unit, float value) {
        this.unit = unit;
        this.value = value;
    }

    /* 
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() {
        // convert(unit) targets the same unit, so the copy keeps the stored value unchanged.
        return new LengthValue(unit, convert(unit));
    }

    /* 
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        
        return convert(unit) + " " + units[unit];
    }

    private float convert(final int target) {
        float result = value;

        // 같은 단위면 변환하지 않는다.
        if (unit != target) {
            switch (unit) {
            case 0: break;
            case 1: result *= 20.0F; break;
            case 2: result *= 56.7F; break;
            case 3: result *= 567.0F; break;
            case 4: result *= 1440.0F; break;
            // Pixels go through inches: with a pixelsPerInch of 96, 96 px gives 96 × 1440 / 96 =
            // 1440 twips, and an unknown unit code gives 0.
            case 5: result = (((result*1440.0F))/pixelsPerInch); break;
            default: result = 0;
            }

            switch (target) {
            case 0: break;
            case 1: result /= 20.0F; break;
            case 2: result /= 56.7F; break;
            case 3: result /= 567.0F; break;
            case 4: result /= 1440.0F; break;
            case 5: result = (result/1440.0F)*(pixelsPerInch); break;
            default: result = 0;
            }
        }

        return result;
    }

    /**
     * twip 단위로 길이값을 반환한다.
     */
    public final int getTwips() {
        return Math.round(convert(0));
    }
}
