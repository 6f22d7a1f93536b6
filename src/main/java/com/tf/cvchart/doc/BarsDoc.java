package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.DataFormatRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.ValueRec;

/**
 * Up bars or down bars of a line chart: the gap width, the border line and the area.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BarsDoc extends ChartRecordCopier {

    /** the gap width between the bars, in percent of the bar width */
    public ValueRec options = new ValueRec();
    public LineFormatRec lineFormat = new LineFormatRec();
    public AnchorRec areaFormat = new AnchorRec();
    /** Fill effect (gradient, picture, pattern) of the bars, from DrawingML spPr. */
    public FillEffectRec fillRec;
    /** overlap and gap of the bars */
    public ExtraRec spacing = new ExtraRec();
    private DataFormatRec dataFormat = new DataFormatRec();

    public BarsDoc(ChartDocument doc) {
        super(doc);
        options.value = 150;
    }

    public final DataFormatRec getDataFormat() {
        return dataFormat;
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        BarsDoc copy = new BarsDoc(doc);
        copy.options = (ValueRec) options.clone();
        copy.lineFormat = lineFormat == null ? null : (LineFormatRec) lineFormat.clone();
        copy.areaFormat = areaFormat == null ? null : (AnchorRec) areaFormat.clone();
        copy.spacing = (ExtraRec) spacing.clone();
        copy.fillRec = fillRec == null ? null : (FillEffectRec) fillRec.clone();
        copy.dataFormat = (DataFormatRec) dataFormat.clone();
        return copy;
    }
}
