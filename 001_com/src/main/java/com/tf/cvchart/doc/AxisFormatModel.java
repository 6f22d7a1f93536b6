package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.LegendPosRec;
import com.tf.cvchart.doc.rec.PosRec;

/**
 * The legend of a chart format: legend record, its text, its frame and its position.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxisFormatModel extends ChartRecordCopier {

    public LegendPosRec legendRecord = new LegendPosRec();
    public ChartSeries axisTicks;
    public LegendModel dataFormat;
    public PosRec axisLine = new PosRec((short) 5, (short) 2);

    public AxisFormatModel(ChartDocument doc) {
        super(doc);
        axisTicks = new ChartSeries(doc);
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        AxisFormatModel copy = new AxisFormatModel(doc);
        copy.legendRecord = (LegendPosRec) legendRecord.clone();
        copy.axisTicks = axisTicks == null ? null : (ChartSeries) axisTicks.createCopy(doc);
        copy.dataFormat = dataFormat == null ? null : (LegendModel) dataFormat.createCopy(doc);
        copy.axisLine = axisLine == null ? null : (PosRec) axisLine.clone();
        return copy;
    }
}
