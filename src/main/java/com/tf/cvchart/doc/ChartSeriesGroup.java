/*
 * Holds data point records in insertion order with optional header, legend and layout records;
 * createCopy clones each record for another chart document.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.DataPointRecord;
import com.tf.cvchart.doc.rec.LegendRec;
import com.tf.cvchart.doc.rec.SecondEndRec;

import java.util.ArrayList;

/**
 * A group of series records.
 */
public final class ChartSeriesGroup extends ChartRecordCopier {
	
	/**
	 * getItem indexes this list directly, so an out-of-range index throws from the list.
	 */
	private ArrayList items;

	public DataLabelRec header;

	public LegendRec legend;

	public SecondEndRec layout;

	public ChartSeriesGroup(ChartDocument doc) {
		super(doc);
		items = new ArrayList();
	}

	public final DataPointRecord getItem(int index) {
		return (DataPointRecord) items.get(index);
	}
	
	/**
	 * @see com.tf.cvchart.doc.ChartRecordCopier#createCopy(ChartDocument)
	 */
	@Override
	public final Object createCopy(ChartDocument doc) {
		ChartSeriesGroup group = new ChartSeriesGroup(doc);

		if (header != null)
			group.header = (DataLabelRec) header.clone();
		
		// Items are cloned and appended in source order, so an index in the copy names the same
		// item as in the original.
		for (int i = 0, size = items.size(); i < size; i++) {
			DataPointRecord dpr = (DataPointRecord) items.get(i);
			group.addItem((DataPointRecord) dpr.clone());
		}

		if (legend != null)
			group.legend = (LegendRec) legend.clone();
		if (layout != null)
			group.layout = (SecondEndRec) layout.clone();
		return group;
	}

	public final void addItem(DataPointRecord dpr) {
		items.add(dpr);
	}
}
