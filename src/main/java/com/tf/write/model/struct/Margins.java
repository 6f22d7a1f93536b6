/*
 * Keeps four margins and their units in parallel arrays indexed top 0, left 1, bottom 2, right 3.
 * Integer.MIN_VALUE marks a side or unit as unset: the has methods test for it, and the get
 * methods turn it into 0.
 */
package com.tf.write.model.struct;

import java.util.Arrays;

public final class Margins  {

    /**
     * Because the sentinel is Integer.MIN_VALUE, that value cannot be stored as a real margin. A
     * stored 0 and an unset side both read as 0 through getTop and the like, so hasTop and its
     * siblings are the way to tell them apart.
     */
    public int[] marginValues = new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };

    public int[] marginUnits = new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };

    public final boolean hasTop() {
        return marginValues[0] != Integer.MIN_VALUE;
    }

    public final boolean hasTopUnit() {
        return marginUnits[0] != Integer.MIN_VALUE;
    }

	public final boolean hasLeft() {
        return marginValues[1] != Integer.MIN_VALUE;
    }

    @Override
    public final Object clone() {
        Margins m = new Margins();
        // The arrays are cloned so that changing the copy's values or units leaves this instance
        // untouched.
        m.marginValues = this.marginValues.clone();
        m.marginUnits = this.marginUnits.clone();
        return m;
    }

    public final boolean hasLeftUnit(){
        return marginUnits[1] != Integer.MIN_VALUE;
    }

	public final boolean hasBottom() {
        return marginValues[2] != Integer.MIN_VALUE;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            result = true;
        } else if (getClass() == obj.getClass()) {
            Margins other = (Margins) obj;
            // Arrays.equals compares element by element, so two instances with the same values and
            // units are equal even though they hold distinct arrays.
            if (Arrays.equals(marginValues, other.marginValues)
                    && Arrays.equals(marginUnits, other.marginUnits)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

	public final boolean hasBottomUnit() {
        return marginUnits[2] != Integer.MIN_VALUE;
    }

	public final boolean hasRight() {
        return marginValues[3] != Integer.MIN_VALUE;
    }

    public final boolean hasRightUnit() {
        return marginUnits[3] != Integer.MIN_VALUE;
    }

	public final int getTop() {
        return marginValues[0] != Integer.MIN_VALUE ? marginValues[0] : 0;
    }

	public final int getLeft() {
        return marginValues[1] != Integer.MIN_VALUE ? marginValues[1] : 0;
    }

	public final int getBottom() {
        return marginValues[2] != Integer.MIN_VALUE ? marginValues[2] : 0;
    }

	public final int getRight() {
        return marginValues[3] != Integer.MIN_VALUE ? marginValues[3] : 0;
    }

    @Override
    public final String toString() {
        // Units are printed raw, so an unset unit shows as -2147483648 while an unset value shows
        // as 0.
        return String.format("[Margins : top=%d(%d), left=%d(%d), bottom=%d(%d), right=%d(%d)]",
            getTop(), marginUnits[0],
            getLeft(), marginUnits[1],
            getBottom(), marginUnits[2],
            getRight(), marginUnits[3]
        );
    }
}
