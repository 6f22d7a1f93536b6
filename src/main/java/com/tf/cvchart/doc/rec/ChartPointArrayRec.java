/*
 * Holds an array of short points and keeps its length in count. setPoints keeps the two in step,
 * and clone gives the copy its own array.
 */
package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Chart.PointArray Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartPointArrayRec extends ChartModelBase {

	/** number of points */
	public short count;

	/** constructor */
	public ChartPointArrayRec() {

	}

	/** points to draw */
	private short[] points;

	/** method to set points. */
	@SuppressFBWarnings("EI_EXPOSE_REP2")
	public final void setPoints(short[] points) {
		this.points = points;
		// A null array gives count 0; for example, an array of three points gives count 3.
		this.count = (short) (points == null ? 0 : points.length);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		ChartPointArrayRec newRec = new ChartPointArrayRec();
		newRec.count = this.count;
		if (this.points != null) {
			// The copy gets its own array, so later writes to one record's points leave the other
			// unchanged.
			newRec.points = new short[count];
			System.arraycopy(this.points, 0, newRec.points, 0, points.length);
		}
		return newRec;
	}
}
