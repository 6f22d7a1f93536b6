package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartOptionsRec;

/**
 * The data table of a chart: its options (horizontal, vertical and outline borders, legend keys)
 * and its legend.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartOptions extends ChartRecordCopier {

    public ChartOptionsRec lineFlags = new ChartOptionsRec();
    public AxisFormatModel extraFormat;

    public ChartOptions(ChartDocument doc) {
        super(doc);
        extraFormat = new AxisFormatModel(doc);
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        ChartOptions copy = new ChartOptions(doc);
        copy.lineFlags = (ChartOptionsRec) lineFlags.clone();
        copy.extraFormat = extraFormat == null ? null : (AxisFormatModel) extraFormat.createCopy(doc);
        return copy;
    }

    /** The data table shows the legend keys of the series. */
    public final boolean isDataLabelShown() {
        return (lineFlags.options & 0x8) != 0;
    }
}
