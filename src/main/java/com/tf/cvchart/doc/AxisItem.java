package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ShortPairRec;

/**
 * A legend entry exception: the entry index (flags, -1 for all), its options (order) and the text
 * of the entry.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxisItem extends ChartRecordCopier {

    public ShortPairRec header = new ShortPairRec((short) 0, (short) 0);
    public ChartSeries text;

    public AxisItem(ChartDocument doc) {
        super(doc);
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        AxisItem copy = new AxisItem(doc);
        copy.header = (ShortPairRec) header.clone();
        copy.text = text == null ? null : (ChartSeries) text.createCopy(doc);
        return copy;
    }
}
