/*
 * Holds the chart space records and copies them into another chart document: createCopy builds a
 * fresh instance for the target, clones each record, and copies the legend frame through its own
 * createCopy so it binds to the target document.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartRec;
import com.tf.cvchart.doc.rec.PlotGrowthRec;
import com.tf.cvchart.doc.rec.SclRec;

/**
 * The chart space: the chart record, its zoom, its frame and the plot growth.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class BackgroundFillStyleListHandler extends ChartRecordCopier {

    public SclRec sclRecord = new SclRec();
    public ChartRec chartRecord = new ChartRec();
    public LegendModel legendFrame;
    public PlotGrowthRec plotGrowth = new PlotGrowthRec();

    public BackgroundFillStyleListHandler(ChartDocument doc) {
        super(doc);
    }

    @Override
    public Object createCopy(ChartDocument doc) {
        BackgroundFillStyleListHandler copy = new BackgroundFillStyleListHandler(doc);
        copy.sclRecord = (SclRec) sclRecord.clone();
        copy.chartRecord = (ChartRec) chartRecord.clone();
        // The frame may be null and stays null in the copy; the three records are cloned without a
        // null check, so they are expected to be set.
        copy.legendFrame = legendFrame == null ? null : (LegendModel) legendFrame.createCopy(doc);
        copy.plotGrowth = (PlotGrowthRec) plotGrowth.clone();
        return copy;
    }
}
