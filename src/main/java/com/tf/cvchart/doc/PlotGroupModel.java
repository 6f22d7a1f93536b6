package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.DataLabelRecord;
import com.tf.cvchart.doc.rec.DataPointRecord;
import com.tf.cvchart.doc.rec.RawDataRec;
import com.tf.cvchart.doc.rec.SeriesLinkRecord;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.cvchart.doc.rec.TextRecord;

import java.util.ArrayList;

/**
 * An extended data label block: the label record, its item records, the begin/end/parent records,
 * the label options, the fill effect data and the series (or default text) the labels belong to.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PlotGroupModel extends ChartRecordCopier {

    public DataLabelRec styleInfo = new DataLabelRec();

    /** the DataPointRecord items of the block */
    public ArrayList itemList = new ArrayList();

    public TextRecord wrapperInfo;
    public DataLabelRecord titleInfo;
    public SeriesLinkRecord seriesGroupInfo;
    public TextRec axisInfo;
    public RawDataRec gridInfo;

    /** the series the labels belong to */
    public ChartSeries chartGroupRef;

    /** the default text the labels belong to, when there is no series */
    public DataLabelModel labelInfo;

    public PlotGroupModel(ChartDocument doc) {
        super(doc);
    }

    public final DataPointRecord getItem(int index) {
        return (DataPointRecord) itemList.get(index);
    }

    private ChartSeries getOwner() {
        if (chartGroupRef != null) {
            return chartGroupRef;
        }
        return labelInfo == null ? null : labelInfo.labelFormat;
    }

    /** The row of the cell reference of the owning text. */
    public final int getDefaultStyle() {
        ChartSeries owner = getOwner();
        return owner == null || owner.cellRef == null ? -1 : owner.getRow();
    }

    /** The column of the cell reference of the owning text. */
    public final int getSubStyle() {
        ChartSeries owner = getOwner();
        return owner == null || owner.cellRef == null ? -1 : owner.getColumn();
    }

    public final boolean matchesCell(int row, int column) {
        ChartSeries owner = getOwner();
        return owner != null && owner.matchesCell(row, column);
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        PlotGroupModel copy = new PlotGroupModel(doc);
        copy.styleInfo = styleInfo == null ? null : (DataLabelRec) styleInfo.clone();
        for (int i = 0; i < itemList.size(); i++) {
            copy.itemList.add(getItem(i).clone());
        }
        copy.wrapperInfo = wrapperInfo == null ? null : (TextRecord) wrapperInfo.clone();
        copy.titleInfo = titleInfo == null ? null : (DataLabelRecord) titleInfo.clone();
        copy.seriesGroupInfo = seriesGroupInfo == null ? null : (SeriesLinkRecord) seriesGroupInfo.clone();
        copy.axisInfo = axisInfo == null ? null : (TextRec) axisInfo.clone();
        copy.gridInfo = gridInfo == null ? null : (RawDataRec) gridInfo.clone();
        copy.chartGroupRef = chartGroupRef == null ? null : (ChartSeries) chartGroupRef.createCopy(doc);
        copy.labelInfo = labelInfo == null ? null : (DataLabelModel) labelInfo.createCopy(doc);
        return copy;
    }
}
