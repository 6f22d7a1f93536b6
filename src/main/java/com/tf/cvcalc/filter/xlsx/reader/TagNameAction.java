/*
 * Takes the text of a name element inside a trendline and stores it as a string record on the most
 * recently added chart data entry. Pivot charts, other parents and empty text are skipped.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.rec.ChartStringRec;

import java.util.List;

class TagNameAction extends StringTagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagNameAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    protected void handleString(String val) {
        if (!drawingMLChartImporter.axisInformation.isPivot &&
                drawingMLChartImporter.getParent().equals("trendline") && val != null && val.length() != 0) {
            List<ChartData> dataList = drawingMLChartImporter.chartDoc.getChartDataList();
            // The last chart data entry is taken to be the trendline being read, so that trendline
            // must already have been added when its name arrives.
            ChartData data = dataList.get(dataList.size() - 1);
            data.chartRecord = new ChartStringRec(val);
        }        
        
    }

}
