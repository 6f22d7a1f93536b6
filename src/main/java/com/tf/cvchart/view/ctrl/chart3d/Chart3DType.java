package com.tf.cvchart.view.ctrl.chart3d;

/**
 * Kind of 3-D view by the rotation of the chart: 10 for 0 to 44 degrees, 11 for 45 to 89, and
 * so on up to 17 for 315 to 359.
 */
public final class Chart3DType {

	private Chart3DType() {
	}

	public static int getType(int rotation, boolean visible) {
		int angle = ((rotation % 360) + 360) % 360;
		return 10 + angle / 45;
	}
}
