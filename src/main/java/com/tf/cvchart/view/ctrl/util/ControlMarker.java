package com.tf.cvchart.view.ctrl.util;

import com.tf.spreadsheet.doc.format.FontTable;

/**
 * A layer whose text scales with the chart: applyFormat rescales its font by the width ratio.
 */
public interface ControlMarker {
	void applyFormat(FontTable table, float widthRatio);
}
