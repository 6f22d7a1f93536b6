package com.tf.cvchart.view.ctrl.chart3d;

import com.tf.cvchart.doc.rec.FormatRec;

/**
 * The view transform of a 3-D chart from its 3-D record (rotation, elevation, perspective
 * distance, depth): a rotation about the vertical axis, then about the horizontal one, then the
 * move away from the eye.
 */
public final class Transform3D {

	/** Affine 3x4 matrix. */
	public static final class Matrix {
		public double m00, m01, m02, m03;
		public double m10, m11, m12, m13;
		public double m20, m21, m22, m23;
	}

	public final Matrix matrix = new Matrix();
	public double focalLength;
	public double depth;
	public final FormatRec options;
	public final int rotationType;

	public Transform3D(FormatRec view) {
		this.options = view == null ? new FormatRec() : view;
		double rotation = Math.toRadians(options.left);
		double elevation = Math.toRadians(options.top);
		this.depth = options.stride;
		this.rotationType = Chart3DType.getType(options.left, options.isVisible());
		double cr = Math.cos(rotation), sr = Math.sin(rotation);
		double ce = Math.cos(elevation), se = Math.sin(elevation);
		matrix.m00 = cr;
		matrix.m01 = 0;
		matrix.m02 = -sr;
		matrix.m10 = -se * sr;
		matrix.m11 = ce;
		matrix.m12 = -se * cr;
		matrix.m20 = ce * sr;
		matrix.m21 = se;
		matrix.m22 = ce * cr;
		// A larger perspective distance brings the eye closer: 0 is nearly parallel, 100 strong.
		double eye = 2.0 + (100 - Math.max(0, Math.min(100, options.right))) / 100.0 * 18.0;
		matrix.m23 = -eye;
		this.focalLength = eye;
	}
}
