/*
 * Converts shape geometry arrays into VML. Point and segment arrays become a VML path string, and
 * raw equation and handle records become Formula and AdjustHandle objects. pathString walks the
 * segment types, maps each command to a letter with commandLetter and to a point count with
 * argCount, and lets pointsString take that many points from one shared vertex iterator.
 * coordString writes each coordinate either as a number or as a guide reference. formulas and
 * adjustHandles decode fixed-layout int records, turning each raw parameter into an Argument
 * through guideArgument or adjustArgument.
 */
package com.tf.drawing.vml.util;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.Argument;
import com.tf.drawing.Equation;
import com.tf.drawing.Formula;
import com.tf.drawing.Range;
import com.tf.drawing.filter.ArrayProperty;
import com.tf.drawing.filter.ByteUtil;
import com.tf.drawing.filter.MsoBytesArray;

import java.awt.Point;
import java.util.Iterator;

/**
 * Generates a path string from 'MsoArrayProperty' objects.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class VmlPathBuilder implements GuideNames {

	/**
	 * Returns the VML path command letter for the given segment command.
	 */
	public static String commandLetter(int command) {
		// Unknown command codes give an empty string, so they add no letter to the path.
		String letter = "";
		switch (command) {
			case -5:
				letter = "qb";
				break;
			case -4:
				letter = "al";
				break;
			case -3:
				letter = "ae";
				break;
			case 0:
			case 1:
				letter = "l";
				break;
			case 32:
				letter = "c";
				break;
			case 64:
				letter = "m";
				break;
			case 96:
				letter = "x";
				break;
			case 128:
				letter = "e";
				break;
			case 163:
				letter = "at";
				break;
			case 164:
				letter = "ar";
				break;
			case 165:
				letter = "wa";
				break;
			case 166:
				letter = "wr";
				break;
			case 167:
				letter = "qx";
				break;
			case 168:
				letter = "qy";
				break;
			case 170:
				letter = "nf";
				break;
			case 171:
				letter = "ns";
				break;
			case 172:
				letter = "ha";
				break;
			case 173:
				letter = "hb";
				break;
			case 174:
				letter = "hc";
				break;
			case 175:
				letter = "hd";
				break;
			case 176:
				letter = "he";
				break;
			case 177:
				letter = "hf";
				break;
			case 178:
				letter = "hg";
				break;
			case 179:
				letter = "hh";
				break;
			default:
				break;
		}
		return letter;
	}

	/**
	 * Returns the number of points taken by one repetition of the given command.
	 */
	public static int argCount(int command) {
		// Points taken per repetition: 1 unless changed below, 3 for c, al and ae, 2 for qb, and 0
		// for x, e, nf, ns, the h-letter commands and any unknown code.
		int count = 1;
		switch (command) {
			case 64:
				break;
			case 0:
			case 1:
				break;
			case 32:
				count = 3;
				break;
			case 96:
			case 128:
			case 171:
			case 170:
				count = 0;
				break;
			case -4:
			case -3:
				count = 3;
				break;
			case -5:
				count = 2;
				break;
			case 163:
				break;
			case 164:
				break;
			case 165:
				break;
			case 166:
				break;
			case 167:
				break;
			case 168:
				break;
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 178:
			case 179:
				count = 0;
				break;
			default:
				count = 0;
				break;
		}
		return count;
	}

	/**
	 * Generates a path string from given vertices and segment types.
	 *
	 * @param vertices points array
	 * @param segmentTypes segment type array
	 * @return path string
	 */
	public static String pathString(ArrayProperty vertices, ArrayProperty segmentTypes) {
		String result = "";

		// Null or empty vertices give an empty path, whatever the segment types hold.
		if (vertices == null || vertices.isEmpty()) {
			// no-op
		} else if (segmentTypes == null || segmentTypes.isEmpty()) {
			// Without segment types the vertices form one closed polyline: "m" with the first
			// point, "l" with the rest, then "x" and "e". For example, (10,10), (100,10) and
			// (100,100) give "m10,10l100,10,100,100xe".
			Iterator<?> verticesIterator = vertices.iterator();

			StringBuffer sb = new StringBuffer();
			final int lCommand = 0;
			sb.append(commandLetter(64));
			sb.append(pointsString(verticesIterator, argCount(64)*1));

            int numOfLines = vertices.size() - 1;
			sb.append(commandLetter(lCommand));
			sb.append(pointsString(verticesIterator, numOfLines* argCount(lCommand)));
			sb.append(commandLetter(96));
			sb.append(commandLetter(128));
			result = sb.toString();

		} else {
			Iterator<?> verticesIterator = vertices.iterator();
			Iterator<?> segmentTypesIterator = segmentTypes.iterator();

			StringBuffer sb = new StringBuffer();
			boolean bStartAt = false;
			while (segmentTypesIterator.hasNext()) {
				Integer segType = (Integer) segmentTypesIterator.next();
				// The high byte is the command and the low byte is its repeat count. For example,
				// 0x2002 is c repeated twice, which takes 2 * 3 = 6 points from the shared
				// iterator.
				int command = (segType.intValue() & 0xff00) >> 8;
				int repeatCount = (segType.intValue() & 0xff) >> 0;

				int argCount = argCount(command);
				// an "x" directly following an "ns" is skipped
				if (command == 96) {
					// The flag set by ns is cleared only by the x it suppresses, so other commands
					// in between do not cancel the skip.
					if (bStartAt) {
						bStartAt = false;
						continue;
					}
				} else if (command == 171) {
					bStartAt = true;
				}
				if (command == 1) {
					// For example, 0x0102 takes 258 points; pointsString stops early if the
					// vertices run out first.
					repeatCount += 0x100;
				}

                if ((command == 64) && (repeatCount <= 0)) {
                    repeatCount = 1;
                }

				// command
				sb.append(commandLetter(command));
				// parameters
				sb.append(pointsString(verticesIterator, repeatCount*argCount));
			}

			result = sb.toString();
		}

		return result;
	}


	/**
	 * Writes up to count points, each as x then y, and the first point of each call loses its
	 * leading comma, so (100,200) and (300,400) give "100,200,300,400". Plain numbers and zero
	 * always start with a comma. Only a guide reference in y can therefore leave an empty first x,
	 * and that x is then written as "0".
	 */
	private static String pointsString(Iterator<?> vertices, int count) {
        String result = "";
        if (vertices != null && count > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < count && vertices.hasNext(); i++) {
                Point point = (Point)vertices.next();
                String px = coordString(point.x);
                String py = coordString(point.y);

                if (i == 0 && px.startsWith(",")) {
                    px = px.substring(1);
                    final boolean isDigit = Character.isDigit(py.charAt(0));
                    final String comma = ",";
                    final boolean isComma = py.charAt(0) == comma.charAt(0);					
                    if (px.length() == 0 && !isDigit && !isComma) {
                        px = "0";
                    }
                }
                sb.append(px);
                sb.append(py);
            }
            result = sb.toString();
        }
        return result;
    }

	/**
	 * Returns the string locating the given coordinate component.
	 * 
	 * @param v the component of a coordinate
	 * @return coordinate string
	 */
	private static String coordString(int v) {
		// Widened to long, the test holds exactly for negative values. A negative value whose bits
		// below the sign bit lie in 0..127 becomes a guide reference, so 0x80000005 gives
		// xGuideName followed by 5. Any other value gets a leading comma, and zero is a bare
		// comma.
		String s = null;
		if ((v & Long.MIN_VALUE) != 0) {
			int idx = v ^ 0x80000000;
			if (0 <= idx && idx <= 0x7f) {
				s = xGuideName+String.valueOf(idx);
			}
		}
		if (s == null) {
			s = ",";
			if (v != 0)
				s = ","+String.valueOf(v);
		}
		return s;
	}

	/**
	 * Returns new formulas generated from the given array data.
	 *
	 * @param equationsArr input array data
	 * @return a new formula array
	 */
	public static Formula[] formulas(MsoBytesArray equationsArr) {
		Formula[] formulas = null;

		// Returns null for a null or empty array. Otherwise there is one slot per entry, and
		// entries shorter than 8 ints leave their slot null.
		if (equationsArr == null || equationsArr.isEmpty()) {
			formulas = null;
		} else {
			formulas = new Formula[equationsArr.size()];
			for (int i = 0; i < equationsArr.size(); i++) {
				int[] data = (int[])equationsArr.get(i);

				Formula formula = null;

				if (data == null || data.length < 8) {
					formula = null;
				} else {
					formula = new Formula();
					Equation eq = null;
					int offset = 0;
					if (data == null || data.length < 4 + 4) {
						eq = null;
					} else {
						// Record layout: the equation index, the flag bits, then three parameters,
						// each built from two ints by ByteUtil.toShort.
						int equationIdx = data[offset++];
						int flags = data[offset++];
						short x = ByteUtil.toShort(data[offset++], data[offset++]);
						short y = ByteUtil.toShort(data[offset++], data[offset++]);
						short z = ByteUtil.toShort(data[offset++], data[offset++]);
						// A clear bit (0x20, 0x40 or 0x80 for the three parameters) marks a
						// literal number. A set bit marks a reference, which guideArgument
						// decodes.
						boolean flagX = (flags & 0x20) == 0;
						boolean flagY = (flags & 0x40) == 0;
						boolean flagZ = (flags & 0x80) == 0;
						Argument[] args = new Argument[] { guideArgument(x, flagX), guideArgument(y, flagY),
								guideArgument(z, flagZ) };
						// The stored index is zero-based, so index 0 gives equation type 1.
						eq = Equation.create(equationIdx + 1);
						eq.type = equationIdx + 1;
						eq.params = args;
					}
					formula.setEquation(eq);
				}
				formulas[i] = formula;
			}
		}
		return formulas;
	}

	/**
	 * Constructs and returns the guide variable by the given param.
	 * 
	 * @param param raw value
	 * @param isNum whether the value is a plain number
	 * @return guide argument
	 */
	private static Argument guideArgument(int param, boolean isNum) {
		// Literals become argument 21 holding the value. A reference with bit 0x400 set and a low
		// part in 0..127 becomes argument 0 with that part, so 0x405 gives 5. 1271 to 1273 also
		// have bit 0x400 set, but their low part is above 127, so they reach the switch.
		Argument arg = null;
		if (isNum) {
			arg = Argument.forIndex(21);
			arg.value = param;
		} else {
			boolean isG = ((param & 0x400) != 0);
			if (isG) {
				int idx = param ^ 0x400;
				isG = (0 <= idx && idx <= 0x7f);
			}
			if (isG) {
				arg = Argument.forIndex(0);
				arg.value = param ^ 0x400;
			} else {
				switch (param) {
					case 322:
						arg = Argument.forIndex(2);
						break;
					case 323:
						arg = Argument.forIndex(3);
						break;
					case 508:
						arg = Argument.forIndex(20);
						break;
					case 1271:
						arg = Argument.forIndex(13);
						break;
					case 1272:
						arg = Argument.forIndex(14);
						break;
					case 1273:
						arg = Argument.forIndex(15);
						break;
					default:
						// Codes 327 to 336 become argument 1 with a zero-based offset, so 329
						// gives 2. Any other code falls back to argument 0 with bit 0x400 flipped.
						if (327 <= param && param <= 336) {
							arg = Argument.forIndex(1);
							arg.value = param - 327;
						} else {
							arg = Argument.forIndex(0);
							arg.value = param ^ 0x400;
						}
						break;
				}
			}
		}
		return arg;
	}

	/**
	 * Returns new adjust handles generated from the given array data.
	 *
	 * @param handlesArr input array data
	 * @return a new adjust handle array
	 */
	public static AdjustHandle[] adjustHandles(MsoBytesArray handlesArr) {
		AdjustHandle[] adjustHandles = null;

		if (handlesArr == null || handlesArr.isEmpty()) {
			adjustHandles = null;
		} else {
			adjustHandles = new AdjustHandle[handlesArr.size()];
			for (int i = 0; i < handlesArr.size(); i++) {
				int[] data = (int[])handlesArr.get(i);

				AdjustHandle handle = null;

				// A record needs nine four-int groups, 36 ints in all: flag bits, position x and
				// y, center x and y, then min x, max x, min y and max y. Shorter entries leave
				// their slot null.
				if (data == null || data.length < 4 + 4*8) {
					handle = null;
				} else {
					int offset = 0;

					int bits = ByteUtil.toInt(data[offset++], data[offset++],
							data[offset++], data[offset++]);

					int px = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);
					int py = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);
					int cx = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);
					int cy = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);
					int minX = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);
					int maxX = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);
					int minY = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);
					int maxY = ByteUtil.toInt(data[offset++], data[offset++], data[offset++],
							data[offset++]);

					// In the flag bits, 4 marks switching, 8 polar, 0x20 an x range and 0x2000 a
					// polar range. A clear bit from 0x80 to 0x400 means the matching limit is a
					// literal number.
					boolean switching = ((bits & 4) != 0);
					boolean polar = ((bits & 8) != 0);
					boolean hasXRange = ((bits & 0x20) != 0);
					boolean minXIsNum = ((bits & 0x80) == 0);
					boolean maxXIsNum = ((bits & 0x100) == 0);
					boolean minYIsNum = ((bits & 0x200) == 0);
					boolean maxYIsNum = ((bits & 0x400) == 0);
					boolean hasPolarRange = ((bits & 0x2000) != 0);
					
					// Positions are always decoded as references, and centers always as literals.
					Argument gargX = adjustArgument(px, false);
					Argument gargY = adjustArgument(py, false);
					Argument gargCenterX = adjustArgument(cx, true);
					Argument gargCenterY = adjustArgument(cy, true);
					Argument gargMinX = adjustArgument(minX, minXIsNum);
					Argument gargMaxX = adjustArgument(maxX, maxXIsNum);
					Argument gargMinY = adjustArgument(minY, minYIsNum);
					Argument gargMaxY = adjustArgument(maxY, maxYIsNum);
					
					Range xRange = new Range(gargMinX, gargMaxX);
					Range yRange = new Range(gargMinY, gargMaxY);
					
					handle = new AdjustHandle();
					handle.switching = switching;
					handle.handleType = polar ? 3 : 2;
					
					handle.x = gargX;
					handle.y = gargY;
					
					// Polar handles (type 3) keep their center and get xRange only when the
					// polar-range bit is set. Other handles (type 2) get xRange only when its bit
					// is set, and they always get yRange.
					if (polar) {				
						handle.cx = gargCenterX;
						handle.cy = gargCenterY;
						
						if (hasPolarRange) {
							handle.xRange = xRange;
						}
					} else {
						if (hasXRange) {
							handle.xRange = xRange;
						}
						handle.yRange = yRange;
					}
				}
				adjustHandles[i] = handle;
			}
		}
		return adjustHandles;
	}
	
	/**
	 * Literals become argument 21. References with bit 0x100 set become argument 1 with that bit
	 * removed, so 0x102 gives 2. Codes 0, 1 and 2 map to arguments 4, 5 and 6, and any other code
	 * becomes argument 0 with 3 subtracted, so 5 gives 2.
	 */
	private static Argument adjustArgument(int param, boolean isNum) {
		Argument arg = null;
		if (isNum) {
			arg = Argument.forIndex(21);
			arg.value = param;
		} else {
			boolean isG = (param & 0x100) != 0;
			if (isG) {
				arg = Argument.forIndex(1);
				arg.value = param ^ 0x100;
			} else {
				switch (param) {
					case 0:
						arg = Argument.forIndex(4);
						break;
					case 1:
						arg = Argument.forIndex(5);
						break;
					case 2:
						arg = Argument.forIndex(6);
						break;
					default:
						arg = Argument.forIndex(0);
						arg.value = param - 3;
						break;
				}
			}
		}
		return arg;
	}	
}
