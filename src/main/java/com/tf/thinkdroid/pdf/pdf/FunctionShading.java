/*
 * Reads a type 1 shading. Optional /Domain and /Matrix arrays overwrite the defaults [0 1 0 1] and
 * the identity matrix. /Function is read as one function or as an array of them. Any function that
 * fails, or a false result from parseParams, makes create return null. getColor evaluates the
 * functions at a domain point into fixed-point components. clone copies the arrays but shares the
 * functions.
 */
package com.tf.thinkdroid.pdf.pdf;

/** Type 1 shading: the colour at each point of the domain is given by functions of (x, y). */
final class FunctionShading extends Shading {
	private final float[] domain = {0, 1, 0, 1};
	private final float[] matrix = {1, 0, 0, 1, 0, 0};
	private Function[] functions = new Function[0];

	private FunctionShading() {
		super(1);
	}

	static FunctionShading create(PDFDict dict) {
		FunctionShading sh = new FunctionShading();
		Object obj = dict.lookup("/Domain");
		// An array of the wrong length is ignored entirely; a non-numeric entry keeps its default.
		if (obj instanceof PdfArray && ((PdfArray)obj).size() == 4) {
			for (int i = 0; i < 4; i++) {
				Object v = ((PdfArray)obj).get(i);
				if (v instanceof Number) {
					sh.domain[i] = ((Number)v).floatValue();
				}
			}
		}
		obj = dict.lookup("/Matrix");
		if (obj instanceof PdfArray && ((PdfArray)obj).size() == 6) {
			for (int i = 0; i < 6; i++) {
				Object v = ((PdfArray)obj).get(i);
				if (v instanceof Number) {
					sh.matrix[i] = ((Number)v).floatValue();
				}
			}
		}
		obj = dict.lookup("/Function");
		if (obj instanceof PdfArray) {
			PdfArray a = (PdfArray)obj;
			sh.functions = new Function[a.size()];
			for (int i = 0; i < a.size(); i++) {
				sh.functions[i] = Function.create(a.get(i));
				if (sh.functions[i] == null) {
					return null;
				}
			}
		} else {
			Function f = Function.create(obj);
			if (f == null) {
				ErrorLog.log(-1, "Missing or invalid Function in shading dictionary");
				return null;
			}
			sh.functions = new Function[] {f};
		}
		return sh.parseParams(dict) ? sh : null;
	}

	/** Colour at domain point (x, y): one function with n outputs, or n one-output functions. */
	final void getColor(float x, float y, ColorValue color) {
		double[] in = {x, y};
		double[] out = new double[ColorValue.MAX_COMPONENTS];
		int n = 0;
		for (Function f : functions) {
			double[] r = new double[ColorValue.MAX_COMPONENTS];
			f.evaluate(in, r);
			// A single function supplies as many outputs as the colour space has components; with
			// several functions, each one's first output becomes the next component in order.
			if (functions.length == 1) {
				out = r;
				n = getColorSpace().getComponentCount();
			} else {
				out[n++] = r[0];
			}
		}
		for (int i = 0; i < n; i++) {
			color.values[i] = ColorValue.toFixed(out[i]);
		}
	}

	final float[] getDomain() {
		return domain;
	}

	final float[] getMatrix() {
		return matrix;
	}

	@Override
	public final Object clone() {
		FunctionShading copy = new FunctionShading();
		copyInto(copy);
		System.arraycopy(domain, 0, copy.domain, 0, 4);
		System.arraycopy(matrix, 0, copy.matrix, 0, 6);
		copy.functions = functions;
		return copy;
	}
}
