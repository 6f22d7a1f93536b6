package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Base of the records that give the type of a chart group (bar, line, pie, area, scatter,
 * radar, surface, bubble and so on).
 */
public abstract class ChartRecordBase extends ChartModelBase {
}
