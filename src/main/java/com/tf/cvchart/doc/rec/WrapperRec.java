package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * A record that wraps a future record: its type and size.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class WrapperRec extends ChartModelBase {

	public short type;
	public short size;
}
