package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartSeries;
import java.util.List;

import com.tf.common.openxml.types.OpenXmlData;
import com.tf.cvchart.doc.ChartCellSource;
import com.tf.cvchart.doc.ChartObject;
import com.tf.spreadsheet.doc.Sheet;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CVChartObject extends ChartObject
		implements Copyable {

	public Sheet sheet;
	public long version;
	public OpenXmlData paintInfo;
	
	/**
	 * Leaves sheet and cellSource unset.
	 */
	public CVChartObject() {
	}

	public CVChartObject(Sheet sheet) {
		this.sheet = sheet;
		cellSource = new ChartCellSource(sheet.getCellStore());
	}

	@Override
	protected final ChartObject createInstance() {
		// Each new instance gets a fresh cell source over the same sheet's cell store.
		return new CVChartObject(sheet);
	}
	
    @Override
    public final Object clone() {
        CVChartObject obj = (CVChartObject)super.clone();
        // The sheet is shared with the clone, not copied.
        obj.sheet = sheet;
        
        return obj;
    }
    public Copyable hostControl;
    public ChartData getSeries(int arg0) { return null; }
    public Object series;
    public Object getChartGroup(int arg0) { return null; }
    public ChartSeries title;
    public Object chartData;
    public Object axisGroupInfo;
    public Object chartGroupList;
    public Object getSeriesFormatList() { return null; }
    public Object getSeriesFormat(int arg0) { return null; }
    public int getSeriesCount() { return 0; }
    public ChartData getSeriesData(int arg0) { return null; }
    public Object chartSpace;
    public AxisFormatModel getAxisFormat() { return null; }
    public Object chartTitle;
    public Object getTrendlines() { return null; }
    public ChartData getTrendlineSeries(int arg0) { return null; }
    public Object getErrorBars() { return null; }
    public ChartData getErrorBarSeries(int arg0) { return null; }
    public Object dataTable;
    public int getSeriesModelCount() { return 0; }
    public Object getSeriesList() { return null; }
    public int getLegend() { return 0; }
    public List<ChartData> getChartDataList() { return null; }
    public ChartSeries getDataLabelText(int arg0) { return null; }
    public Object getDataLabelTexts(int arg0) { return null; }
    public int getEntryCount() { return 0; }
    public ChartSeries getTrendAt(int arg0, int arg1) { return null; }
    public ChartSeries trendLine;
    public void addEntry(ChartData arg0) { }
    public Object getSecondaryEntries() { return null; }
    public Object getSecondaryEntry(int arg0) { return null; }
    public ChartSeries getDataLabel(int arg0, short arg1) { return null; }
    public Object getSeriesModel(int arg0) { return null; }
    public Object getChartData(int arg0) { return null; }
    public ChartData getEntryAt(int arg0) { return null; }
}
