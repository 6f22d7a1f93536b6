/*
 * Describes one draggable adjust handle of a shape and finds which handle drives a given adjust
 * index.
 */
package com.tf.drawing;

import java.io.Serializable;

public class AdjustHandle implements Serializable {
	public int handleType = -1;
	public Argument x, y;
	public Argument cx, cy;
	public Range xRange, yRange;
	public boolean switching;
	
	public static int findSwitchingCode(AutoShape autoshape, int index) {
		AdjustHandle[] handles = autoshape.getAdjustHandles();
		if (handles == null) {
			return -1;
		}
		
		for (int i=0; i<handles.length; i++) {
			Argument handleX = handles[i].x;
			Argument handleY = handles[i].y;
			int type = handles[i].handleType;
			// Type 0 tests only x, 1 only y, 2 both with x first; the first hit returns 0 for x or
			// 1 for y, 3 or 4 if the handle is switching, and -1 means no handles or no match.
			if ((type == 0 || type == 2) && index == handleX.value) {
				return handles[i].switching ? 3 : 0;
			} else if((type == 1 || type == 2) && index == handleY.value) {
				return handles[i].switching ? 4 : 1;
			}
		}
		return -1;
	}
	
	public String toString() {
		return "<handle type=" + handleType +
				" x=" + x + " y="+ y +
				" xrange=" + xRange +
				" yrange=" + yRange +
				" s=" + switching + " >";
	}
}
