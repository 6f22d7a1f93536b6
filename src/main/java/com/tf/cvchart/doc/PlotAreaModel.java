package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.ChartScaleRec;
import com.tf.cvchart.doc.rec.DataFormatRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LegendRecord;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.OptionFlags;

/**
 * The data format of a series or of one of its points: line, marker, area, pie explosion,
 * attached labels, picture fill, series options and fill effect.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PlotAreaModel extends ChartRecordCopier {

    /** which series and point this format belongs to */
    public DataFormatRec plotAreaBounds = new DataFormatRec();

    public LineFormatRec chartFormat;
    public MarkerFormatRec wallFormat;
    public AnchorRec plotFormat;
    public LegendRecord plotAxes;
    public ChartScaleRec floorFormat;
    public ChartOptionsRec gridFormat;
    public ExtraRec plotAreaLayout = new ExtraRec();
    public FillEffectRec legendFormat;

    /** the attached labels; null when none is shown */
    private OptionFlags position;

    public PlotAreaModel(ChartDocument doc) {
        super(doc);
    }

    public final DataFormatRec getBounds() {
        return plotAreaBounds;
    }

    public final DataFormatRec getDataFormat() {
        return plotAreaBounds;
    }

    /** Sets the series index of this format. */
    public final void setLayoutMode(short seriesIndex) {
        plotAreaBounds.seriesIndex = seriesIndex;
    }

    public final OptionFlags getPosition() {
        return position;
    }

    public final void setPosition(OptionFlags position) {
        this.position = position;
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        PlotAreaModel copy = new PlotAreaModel(doc);
        copy.plotAreaBounds = (DataFormatRec) plotAreaBounds.clone();
        copy.chartFormat = chartFormat == null ? null : (LineFormatRec) chartFormat.clone();
        copy.wallFormat = wallFormat == null ? null : (MarkerFormatRec) wallFormat.clone();
        copy.plotFormat = plotFormat == null ? null : (AnchorRec) plotFormat.clone();
        copy.plotAxes = plotAxes == null ? null : (LegendRecord) plotAxes.clone();
        copy.floorFormat = floorFormat == null ? null : (ChartScaleRec) floorFormat.clone();
        copy.gridFormat = gridFormat == null ? null : (ChartOptionsRec) gridFormat.clone();
        copy.plotAreaLayout = plotAreaLayout == null ? null : (ExtraRec) plotAreaLayout.clone();
        copy.legendFormat = legendFormat == null ? null : (FillEffectRec) legendFormat.clone();
        copy.position = position == null ? null : (OptionFlags) position.clone();
        return copy;
    }

    /** The point has a format of its own: an area, a line or a fill effect. */
    public final boolean hasGrid() {
        return plotFormat != null || chartFormat != null || legendFormat != null;
    }
}
