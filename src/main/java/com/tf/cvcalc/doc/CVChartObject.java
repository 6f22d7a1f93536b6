/*
 * Chart object tied to a spreadsheet sheet. When it is built with a sheet, its cell source
 * resolves through that sheet's book. createInstance and clone both keep the same sheet, so copies
 * refer to the original sheet rather than to a copy. The public fields hold the chart's parts.
 */
package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartSeries;
import java.util.List;

import com.tf.common.openxml.types.Relationship;
import com.tf.cvchart.doc.ChartCellSource;
import com.tf.cvchart.doc.ChartObject;
import com.tf.spreadsheet.doc.Sheet;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CVChartObject extends ChartObject
		implements Copyable {

	public Sheet sheet;
	public long version;
	public Relationship paintInfo;
	
	public CVChartObject() {
	}

	public CVChartObject(Sheet sheet) {
		this.sheet = sheet;
		cellSource = new ChartCellSource(sheet.getBook());
	}

	@Override
	protected final ChartObject createInstance() {
		return new CVChartObject(sheet);
	}
	
    @Override
    public final Object clone() {
        CVChartObject obj = (CVChartObject)super.clone();
        // The clone shares the sheet reference with the original.
        obj.sheet = sheet;
        
        return obj;
    }
    public Object series;
    public ChartSeries title;
    public Object chartData;
    public Object axisGroupInfo;
    public Object chartGroupList;
    public Object chartSpace;
    public Object chartTitle;
    public Object dataTable;
    public ChartSeries trendLine;
}
