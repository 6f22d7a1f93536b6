package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * Type 6 (Coons) and type 7 (tensor-product) patch mesh shading: each patch has 16 control points
 * (row-major 4x4; the inner four of a Coons patch are derived from its boundary) and a colour at
 * each of its four corners.
 */
final class PatchShading extends Shading {
	/** Each patch: 32 floats, the x and y of the 16 points. */
	private final Vector<float[]> points = new Vector<float[]>();
	/** Each patch: four corner colours (p00, p03, p33, p30). */
	private final Vector<ColorValue[]> colors = new Vector<ColorValue[]>();
	private Function[] functions = new Function[0];

	private PatchShading(int type) {
		super(type);
	}

	/** Boundary order of the 12 Coons points, as (row, column) in the 4x4 grid. */
	private static final int[][] BOUNDARY = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {3, 1}, {3, 2}, {3, 3}, {2, 3}, {1, 3}, {0, 3}, {0, 2}, {0, 1}};
	/** Inner points of a tensor patch, in stream order after the boundary. */
	private static final int[][] INNER = {{1, 1}, {2, 1}, {2, 2}, {1, 2}};

	static PatchShading create(int type, PDFDict dict, PdfStream stream) {
		Object o = dict.lookup("/BitsPerCoordinate");
		Object c = dict.lookup("/BitsPerComponent");
		Object f = dict.lookup("/BitsPerFlag");
		Object d = dict.lookup("/Decode");
		if (!(o instanceof Integer) || !(c instanceof Integer) || !(f instanceof Integer) || !(d instanceof PdfArray) || ((PdfArray)d).size() < 6) {
			ErrorLog.error(-1, "Missing or invalid patch mesh parameters in shading dictionary");
			return null;
		}
		int bpCoord = (Integer)o;
		int bpComp = (Integer)c;
		int bpFlag = (Integer)f;
		PdfArray dec = (PdfArray)d;
		float[] decode = new float[dec.size()];
		for (int i = 0; i < decode.length; i++) {
			Object v = dec.get(i);
			decode[i] = v instanceof Number ? ((Number)v).floatValue() : 0;
		}
		PatchShading sh = new PatchShading(type);
		Object fn = dict.lookup("/Function");
		if (fn instanceof PdfArray) {
			sh.functions = new Function[((PdfArray)fn).size()];
			for (int i = 0; i < sh.functions.length; i++) {
				sh.functions[i] = Function.create(((PdfArray)fn).get(i));
			}
		} else if (fn != null) {
			sh.functions = new Function[] {Function.create(fn)};
		}
		if (!sh.parseParams(dict)) {
			return null;
		}
		int nComps = sh.functions.length > 0 ? 1 : sh.getColorSpace().getComponentCount();
		double coordMax = Math.pow(2, bpCoord) - 1;
		double compMax = Math.pow(2, bpComp) - 1;
		BitReader in = new BitReader(stream);
		float[] prev = null;
		ColorValue[] prevColors = null;
		while (true) {
			Long flagBits = in.readBits(bpFlag);
			if (flagBits == null) {
				break;
			}
			int flag = flagBits.intValue();
			float[] p = new float[32];
			ColorValue[] cc = new ColorValue[4];
			int firstPoint = 0;
			int firstColor = 0;
			if (flag != 0 && prev != null) {
				// the shared edge of the previous patch becomes this patch's first edge
				int[][] edge = flag == 1 ? new int[][] {{3, 0}, {3, 1}, {3, 2}, {3, 3}} : flag == 2 ? new int[][] {{3, 3}, {2, 3}, {1, 3}, {0, 3}} : new int[][] {{0, 3}, {0, 2}, {0, 1}, {0, 0}};
				for (int k = 0; k < 4; k++) {
					setPoint(p, BOUNDARY[k], prev[(edge[k][0] * 4 + edge[k][1]) * 2], prev[(edge[k][0] * 4 + edge[k][1]) * 2 + 1]);
				}
				cc[0] = prevColors[flag];
				cc[1] = prevColors[(flag + 1) % 4];
				firstPoint = 4;
				firstColor = 2;
			}
			boolean ok = true;
			int count = type == 7 ? 16 : 12;
			for (int k = firstPoint; k < count && ok; k++) {
				Long x = in.readBits(bpCoord);
				Long y = in.readBits(bpCoord);
				if (x == null || y == null) {
					ok = false;
					break;
				}
				float fx = (float)(decode[0] + x * (decode[1] - decode[0]) / coordMax);
				float fy = (float)(decode[2] + y * (decode[3] - decode[2]) / coordMax);
				setPoint(p, k < 12 ? BOUNDARY[k] : INNER[k - 12], fx, fy);
			}
			for (int k = firstColor; k < 4 && ok; k++) {
				ColorValue cv = new ColorValue();
				for (int j = 0; j < nComps; j++) {
					Long v = in.readBits(bpComp);
					if (v == null) {
						ok = false;
						break;
					}
					int di = 4 + 2 * j;
					float lo = di + 1 < decode.length ? decode[di] : 0;
					float hi = di + 1 < decode.length ? decode[di + 1] : 1;
					cv.values[j] = ColorValue.toFixed(lo + v * (hi - lo) / compMax);
				}
				cc[k] = cv;
			}
			in.reset();
			if (!ok) {
				break;
			}
			if (type == 6) {
				deriveInner(p);
			}
			sh.points.add(p);
			sh.colors.add(cc);
			prev = p;
			prevColors = cc;
		}
		in.stream.close();
		return sh;
	}

	private static void setPoint(float[] p, int[] rc, float x, float y) {
		int i = (rc[0] * 4 + rc[1]) * 2;
		p[i] = x;
		p[i + 1] = y;
	}

	/** The inner control points of a Coons patch, from its boundary (PDF 32000-1, 8.7.4.5.7). */
	private static void deriveInner(float[] p) {
		for (int axis = 0; axis < 2; axis++) {
			float p00 = g(p, 0, 0, axis), p03 = g(p, 0, 3, axis), p30 = g(p, 3, 0, axis), p33 = g(p, 3, 3, axis);
			p[(1 * 4 + 1) * 2 + axis] = (-4 * p00 + 6 * (g(p, 0, 1, axis) + g(p, 1, 0, axis)) - 2 * (g(p, 0, 3, axis) + g(p, 3, 0, axis)) + 3 * (g(p, 3, 1, axis) + g(p, 1, 3, axis)) - p33) / 9;
			p[(1 * 4 + 2) * 2 + axis] = (-4 * p03 + 6 * (g(p, 0, 2, axis) + g(p, 1, 3, axis)) - 2 * (g(p, 0, 0, axis) + g(p, 3, 3, axis)) + 3 * (g(p, 3, 2, axis) + g(p, 1, 0, axis)) - p30) / 9;
			p[(2 * 4 + 1) * 2 + axis] = (-4 * p30 + 6 * (g(p, 3, 1, axis) + g(p, 2, 0, axis)) - 2 * (g(p, 3, 3, axis) + g(p, 0, 0, axis)) + 3 * (g(p, 0, 1, axis) + g(p, 2, 3, axis)) - p03) / 9;
			p[(2 * 4 + 2) * 2 + axis] = (-4 * p33 + 6 * (g(p, 3, 2, axis) + g(p, 2, 3, axis)) - 2 * (g(p, 3, 0, axis) + g(p, 0, 3, axis)) + 3 * (g(p, 0, 2, axis) + g(p, 2, 0, axis)) - p00) / 9;
		}
	}

	private static float g(float[] p, int r, int c, int axis) {
		return p[(r * 4 + c) * 2 + axis];
	}

	final int getPatchCount() {
		return points.size();
	}

	/** x (axis 0) or y (axis 1) of control point (row, col) of a patch. */
	final float getPoint(int patch, int row, int col, int axis) {
		return points.get(patch)[(row * 4 + col) * 2 + axis];
	}

	final ColorValue getCornerColor(int patch, int corner) {
		return colors.get(patch)[corner];
	}

	@Override
	public final Object clone() {
		PatchShading copy = new PatchShading(getType());
		copyInto(copy);
		copy.points.addAll(points);
		copy.colors.addAll(colors);
		copy.functions = functions;
		return copy;
	}
}
