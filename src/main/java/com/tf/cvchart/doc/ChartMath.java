package com.tf.cvchart.doc;

public final class ChartMath {

	public static final double LN10 = Math.log(10);


	/**
	 * Gets the equivalent angle of the angle within the range of 0 - 360. Ex) 369 -> 9, -9 -> 351
	 */
	public static final double normalizeAngle(double angle) {
		// Integer division truncates: 369 gives timesX 1 and 9, 369.5 gives 9.5, and -9 gives
		// timesX 0, so 360 is added to reach 351.
		int timesX = (int) angle / 360;

		if (timesX == 0) {
			if (angle < 0.0) {
				angle += 360.0;
			}
		} else {
			angle = angle - timesX * 360.0;
			if (angle < 0.0) {
				angle += 360.0;
			}
		}

		return angle;
	}


	public static final double projectX(double radius, double angle) {
		double rad = Math.toRadians(angle);
		return radius * Math.cos(rad);
	}


	public static final double projectY(double radius, double angle) {
		double rad = Math.toRadians(angle);
		return radius * Math.sin(rad);
	}


	/**
	 * Gets the standard angle of the angle that starts from the 3 o'clock position.
	 * 
	 * @param diff
	 *            the different angle between angle and standard angle.
	 */
	public static final double toStandardAngle(double angle, double diff) {
		// Angle 0 with diff 0 gives 450, normalized to 90; angle 90 gives 360, normalized to 0.
		return normalizeAngle(450.0 - (angle + diff));
	}


	public static final boolean isInFirstQuadrant(double angle) {
		double rad = Math.toRadians(angle);
		boolean sin0 = Math.sin(rad) >= 0.0;
		boolean cos0 = Math.cos(rad) >= 0.0;
		// Boundary angles count as first quadrant wherever sin, cos and tan are all at least 0, so
		// 0 is included.
		boolean tan0 = Math.tan(rad) >= 0.0;

		if (!sin0 || !cos0 || !tan0)
			return false;
		else
			return true;
	}


	public static final boolean isInSecondQuadrant(double angle) {
		double rad = Math.toRadians(angle);
		boolean dashed = Math.sin(rad) > 0.0 && Math.tan(rad) < 0.0;

		if (dashed)
			return true;
		else
			return false;
	}


	public static final boolean isInThirdQuadrant(double angle) {
		double rad = Math.toRadians(angle);
		boolean dashed = Math.tan(rad) > 0.0 && Math.sin(rad) < 0.0;

		if (dashed)
			return true;
		else
			return false;
	}


	public static final boolean isInFourthQuadrant(double angle) {
		double rad = Math.toRadians(angle);
		boolean sin0 = Math.sin(rad) != 0.0 || Math.sin(rad) < 0.0;
		boolean cos0 = Math.cos(rad) > 0.0;
		boolean tan0 = Math.tan(rad) < 0.0;

		if (!sin0 || !cos0 || !tan0)
			return false;
		else
			return true;
	}


	/**
	 * Converts boxed values to primitives; null entries become 0.
	 * 
	 * @return the array of primitive values, or null if values is null
	 */
	public static final double[] toPrimitives(Double[] values) {

		if (values == null) {
			return null;
		}

		double[] primitiveValues = new double[values.length];
		for (int i = 0; i < primitiveValues.length; i++) {
			primitiveValues[i] = (values[i]) == null ? 0.0 : values[i].doubleValue();
		}
		return primitiveValues;
	}


	/**
	 * Each position selects a single bit: 2 gives 1 << 24, 3 gives 1 << 25, 4 gives 1 << 27, and 1
	 * or any other value gives 1 << 23.
	 */
	public static final int getUnitMask(byte tickLabelPos) {
		int unitPosition = 0;

		switch (tickLabelPos) {
		case 2:
			unitPosition = 16777216;
			break;
		case 3:
			unitPosition = 33554432;
			break;
		case 4:
			unitPosition = 134217728;
			break;
		case 1:
		default:
			unitPosition = 8388608;
		}
		return unitPosition;
	}


	/**
	 * Position 1 sets no bit; 3 gives 1 << 20, 4 gives 1 << 21, and 2 or any other value gives 1
	 * << 19.
	 */
	public static final int getOtherMask(byte tickLabelPos) {
		int unitPosition = 0;

		switch (tickLabelPos) {
		case 1:
			unitPosition = 0;
			break;
		case 2:
			unitPosition = 524288;
			break;
		case 3:
			unitPosition = 1048576;
			break;
		case 4:
			unitPosition = 2097152;
			break;
		default:
			unitPosition = 524288;
		}
		return unitPosition;
	}


	public static final double[] sortedCopy(double[] positiveValues) {

		double[] positiveValuesCopy = new double[positiveValues.length];

		for (int i = 0; i < positiveValues.length; i++) {
			positiveValuesCopy[i] = positiveValues[i];
		}

		// Bubble sort into ascending order on the copy, so the input array is left unchanged; runs
		// in O(n²).
		for (int i = 0; i < positiveValuesCopy.length; i++) {
			for (int j = 0; j < positiveValuesCopy.length; j++) {
				if (j + 1 <= positiveValuesCopy.length - 1) {
					if (positiveValuesCopy[j] > positiveValuesCopy[j + 1]) {
						double temp = positiveValuesCopy[j];
						positiveValuesCopy[j] = positiveValuesCopy[j + 1];
						positiveValuesCopy[j + 1] = temp;
					}
				}
			}
		}
		return positiveValuesCopy;
	}


	/**
	 * @param bits
	 *            Flags
	 * @param mask
	 *            The mask
	 * @param on
	 *            true to set the masked bits, false to clear them.
	 * 
	 * @return The flags with the masked bits set or cleared according to the {@code on} argument
	 */
	public static final short selectBits(short bits, short mask, boolean on) {
		return on ? (short) (bits | mask) : (short) (bits & (~mask));
	}


	/**
	 * @param bits
	 *            Flags.
	 * @param mask
	 *            The mask.
	 * @param shift
	 *            Number of bits to shift the masked value right.
	 * 
	 * @return True if the shifted masked value equals 1.
	 */
	public static final boolean testBit(short bits, short mask, int shift) {
		// Only a shifted value of exactly 1 counts: with mask 0x0006 and shift 1, bits 0x0006 give
		// 3 and return false.
		return ((bits & mask) >> shift == 1);
	}


	public static final double log10(double x) {
		return Math.log(x) / LN10;
	}


	public static final double safeLog10(double x) {
		// Zero and negative input give 0, where log10 would give -Infinity or NaN.
		return x <= 0 ? 0 : Math.log(x) / LN10;
	}

}
