/*
 * Pairs a row height rule with a height value, both public ints that start at 0 and are set
 * directly by callers; equals and toString use both.
 */
package com.tf.write.model.struct;

public final class RowHeight {

    private RowHeight(int heightRule, int heightVal) {
    }

    /** rule for row height */
    public int rule = 0;

    /**
     * height value for row height
     * */
    public int height = 0;

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            result = true;
        } else if (getClass() == obj.getClass()) {
            RowHeight other = (RowHeight) obj;
            // The rule is compared first, then the height; an object of another class gives false.
            if (rule != other.rule) {
                result = false;
            } else if (height != other.height) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Default values print as "[trHeight : rule=0, height=0]".
        return String.format("[trHeight : rule=%d, height=%d]", rule, height);
    }

	public RowHeight() {
		this(0, 0);
	}
}
