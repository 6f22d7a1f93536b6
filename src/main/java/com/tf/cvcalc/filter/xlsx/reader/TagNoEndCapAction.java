/*
 * Applies a noEndCap flag to every error bar of the last series read. It stores the inverse as
 * endCap, so a true attribute turns the caps off.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

class TagNoEndCapAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagNoEndCapAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {

		boolean val = XlsxReadUtil.isTrue(attributes.getValue("val"));
        ArrayList<ChartData> dataList = drawingMLChartImporter.chartDoc.getErrorBars(drawingMLChartImporter.chartDoc.getSeriesCount() - 1);
        // A series with no error bars leaves the loop with nothing to update.
        for(int i = 0; i < dataList.size(); i++){
            ChartData data = dataList.get(i);
            data.labelRecord.endCap = !val;
        }
		
    }
}
