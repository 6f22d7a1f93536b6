/*
 * Orders width ranges ascending by their first value; elements that are not width ranges make it
 * throw.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Comparator;

/** For sorting width ranges. */
final class WidthComparator implements Comparator {
	@Override
	public final int compare(Object arg1, Object arg2) {
		WidthRange r1 = (WidthRange)arg1;
		WidthRange r2 = (WidthRange)arg2;
		// Example: first values 10 and 20 give -10, so r1 sorts before r2.
		return r1.first - r2.first;
	}
}
