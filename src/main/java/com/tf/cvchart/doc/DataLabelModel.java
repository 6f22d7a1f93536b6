package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.DefaultTextRec;

/**
 * A default text: which labels it applies to (0 and 1 the labels of a chart format, 2 all data
 * labels, 3 the labels of the second axis group) and the text that gives their format.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DataLabelModel extends ChartRecordCopier {

    public DefaultTextRec labelRecord;
    public ChartSeries labelFormat;

    public DataLabelModel(ChartDocument doc) {
        this(doc, new DefaultTextRec(), new ChartSeries(doc));
    }

    public DataLabelModel(ChartDocument doc, DefaultTextRec labelRecord, ChartSeries labelFormat) {
        super(doc);
        this.labelRecord = labelRecord;
        this.labelFormat = labelFormat;
    }

    public final short getLabelType() {
        return labelRecord.textType;
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        return new DataLabelModel(doc, labelRecord == null ? null : (DefaultTextRec) labelRecord.clone(),
                labelFormat == null ? null : (ChartSeries) labelFormat.createCopy(doc));
    }

    /** Font index of the default label text. */
    public final short getFlags() {
        return labelFormat == null ? 0 : ChartSeries.resolveIndex(labelFormat);
    }
}
