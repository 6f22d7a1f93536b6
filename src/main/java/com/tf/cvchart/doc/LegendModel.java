package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.ChartScaleRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.LineFormatRec;

/**
 * The frame of a chart element: frame record, border line, area, picture fill and fill effect.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LegendModel extends ChartRecordCopier {

    public FrameRec legendRecord = new FrameRec();
    public LineFormatRec legendText = new LineFormatRec();
    public AnchorRec legendFill = new AnchorRec();
    public ChartScaleRec titleExtra;
    public FillEffectRec titleFormat;

    public LegendModel(ChartDocument doc) {
        super(doc);
    }

    /**
     * A frame with automatic size and position, an automatic border and an automatic area.
     */
    public static LegendModel createDefault(ChartDocument doc) {
        LegendModel frame = new LegendModel(doc);
        frame.legendRecord.setFlags((short) 0x3);
        frame.legendText = new LineFormatRec((short) 0, true, true);
        frame.legendFill.setFlags((short) 0x1);
        return frame;
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        LegendModel copy = new LegendModel(doc);
        copy.legendRecord = legendRecord == null ? null : (FrameRec) legendRecord.clone();
        copy.legendText = legendText == null ? null : (LineFormatRec) legendText.clone();
        copy.legendFill = legendFill == null ? null : (AnchorRec) legendFill.clone();
        copy.titleExtra = titleExtra == null ? null : (ChartScaleRec) titleExtra.clone();
        copy.titleFormat = titleFormat == null ? null : (FillEffectRec) titleFormat.clone();
        return copy;
    }

    /** The frame is drawn with a shadow. */
    public final boolean isLegendVisible() {
        return legendRecord != null && legendRecord.frameType == 4;
    }
}
