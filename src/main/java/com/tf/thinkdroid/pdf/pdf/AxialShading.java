package com.tf.thinkdroid.pdf.pdf;

/** A shading of type 2 (axial shading).  */
final class AxialShading extends Shading {
	/** the x-coordinate of the start of the shading. */
	private float x0;
	/** the y-coordinate of the start of the shading. */
	private float y0;
	/** the x-coordinate of the end of the shading. */
	private float x1;
	/** the y-coordinate of the end of the shading. */
	private float y1;
	/** the parameter corresponding to the start of the shading. */
	private float t0;
	/** the parameter corresponding to the end of the shading. */
	private float t1;
	/** the functions for the shading. */
	private Function functions[];
	/** the number of function in the functions array. */
	private int functionCount;
	/** true iff areas off the start of the shading axis should be shaded. */
	private boolean extendStart;
	/** true iff areas off the end of the shading axis should be shaded. */
	private boolean extendEnd;

	AxialShading() {
	}

	private AxialShading(float x0, float y0, float x1, float y1,
				float t0, float t1, Function functions[], int functionCount,
				boolean extendStart, boolean extendEnd) {
		super(2);
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.t0 = t0;
		this.t1 = t1;
		this.functions = functions;
		this.functionCount = functionCount;
		this.extendStart = extendStart;
		this.extendEnd = extendEnd;
	}

	/** Create an axial shading record from a PDF shading dictionary.
	 * Returns null on error.
	 */
	static AxialShading create(PDFDict dict) {
		AxialShading sh = null;
		Function functions[] = new Function[32];
		int functionCount = 1;
		float t0 = 0;
		float t1 = 1;
		boolean extendStart = false;
		boolean extendEnd = false;
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		Object obj;

		obj = dict.lookup("/Coords");
		if (obj instanceof PdfArray && ((PdfArray)obj).items.size() == 4) {
			Object part1 = ((PdfArray)obj).get(0);
			if (part1 instanceof Number)
				x0 = ((Number)part1).floatValue();

			Object part2 = ((PdfArray)obj).get(1);
			if (part2 instanceof Number)
				y0 = ((Number)part2).floatValue();

			Object part3 = ((PdfArray)obj).get(2);
			if (part3 instanceof Number)
				x1 = ((Number)part3).floatValue();

			Object part4 = ((PdfArray)obj).get(3);
			if (part4 instanceof Number)
				y1 = ((Number)part4).floatValue();
		} else {
			ErrorLog.error(-1, "Missing or invalid Coords in shading dictionary");
			return null;
		}

		obj = dict.lookup("/Domain");
		if (obj instanceof PdfArray && ((PdfArray)obj).items.size() == 2) {
			Object part1 = ((PdfArray)obj).get(0);
			if (part1 instanceof Number)
				t0 = ((Number)part1).floatValue();

			Object part2 = ((PdfArray)obj).get(1);
			if (part2 instanceof Number)
				t1 = ((Number)part2).floatValue();
		}

		obj = dict.lookup("/Function");
		if (obj instanceof PdfArray) {
			functionCount = ((PdfArray)obj).items.size();
			if (functionCount > 32) {
				ErrorLog.error(-1, "Invalid Function array in shading dictionary");
				return null;
			}
			for (int i = 0; i < functionCount; ++i) {
				if ((functions[i] = Function.parse(((PdfArray)obj).get(i))) == null)
					return null;
			}
		} else {
			if ((functions[0] = Function.parse(obj)) == null)
				return null;
		}

		obj = dict.lookup("/Extend");
		if (obj instanceof PdfArray && ((PdfArray)obj).items.size() == 2) {
			Object part1 = ((PdfArray)obj).get(0);
			if (part1 instanceof Boolean)
				extendStart = ((Boolean)part1).booleanValue();

			Object part2 = ((PdfArray)obj).get(1);
			if (part2 instanceof Boolean)
				extendEnd = ((Boolean)part2).booleanValue();
		}

		sh = new AxialShading(x0, y0, x1, y1, t0, t1, functions, functionCount, extendStart, extendEnd);
		if (!sh.parseParams(dict)) {
			sh = null;
		}
		return sh;
	}

	/** Returns the x-coordinate of the start of the shading. */
	final float getX0() {
		return x0;
	}

	/** Returns the colour at the given parameter value, in 16.16 fixed point. */
	final ColorValue colorAt(double param) {
		ColorValue p = new ColorValue();
		double x[] = new double[1];
		double y[] = new double[32];
		int yCount = 32;

		for (int i = 0; i < yCount; ++i) {
			y[i] = 0;
		}

		x[0] = param;
		if (functionCount == 1) {
			functions[0].transform(x, y);
			for (int i = 0; i < yCount; ++i) {
				p.components[i] = (int)(y[i] * 65536);
			}
		} else {
			// there are separate functions for each color component
			for (int i = 0; i < functionCount; ++i) {
				functions[i].transform(x, y);
				p.components[i] = (int)(y[0] * 65536);
			}
		}
		return p;
	}

	/** Returns the y-coordinate of the start of the shading. */
	final float getY0() {
		return y0;
	}

	/** Returns the x-coordinate of the end of the shading. */
	final float getX1() {
		return x1;
	}

	/** Makes a copy of this object. */
	@Override
	public final Object clone() {
		AxialShading obj = new AxialShading();
		super.copyInto(obj);
		obj.x0 = x0;
		obj.y0 = y0;
		obj.x1 = x1;
		obj.y1 = y1;
		obj.t0 = t0;
		obj.t1 = t1;
		obj.functions = new Function[functions.length];
		for (int i = functions.length - 1; i >= 0; --i) {
			if (functions[i] != null)
				obj.functions[i] = (Function)functions[i].clone();
		}
		obj.functionCount = functionCount;
		obj.extendStart = extendStart;
		obj.extendEnd = extendEnd;
		return obj;
	}

	/** Returns the y-coordinate of the end of the shading. */
	final float getY1() {
		return y1;
	}

	/** Returns the parameter corresponding to the start of the shading. */
	final float getT0() {
		return t0;
	}

	/** Returns the parameter corresponding to the end of the shading. */
	final float getT1() {
		return t1;
	}

	/** Returns true iff areas off the start of the shading axis should be shaded. */
	final boolean getExtendStart() {
		return extendStart;
	}

	/** Returns true iff areas off the end of the shading axis should be shaded. */
	final boolean getExtendEnd() {
		return extendEnd;
	}
}
