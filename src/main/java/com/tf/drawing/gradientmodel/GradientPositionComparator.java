/*
 * Orders gradient stops by position; the difference of the positions times 100 is truncated, so
 * gaps under 0.01 compare equal.
 */
package com.tf.drawing.gradientmodel;

import com.tf.drawing.GradientColorElement;

import java.util.Comparator;

public final class GradientPositionComparator implements Comparator {
	public final int compare(Object o1, Object o2) {
		GradientColorElement elem1 = (GradientColorElement) o1;
		GradientColorElement elem2 = (GradientColorElement) o2;
		return (int) (elem1.getPos() * 100 - elem2.getPos() * 100);
	}

}
