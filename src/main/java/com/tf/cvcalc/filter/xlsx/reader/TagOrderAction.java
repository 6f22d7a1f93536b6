/*
 * Parses an order value as a short. Under ser, it is stored as the width of the last series' group
 * bounds. Under trendline, it becomes the legend record type of the last chart data entry. Other
 * parents are ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;

class TagOrderAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagOrderAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        short yVal = 0;
        try
        {
            // A missing attribute, non-numeric text or a number outside the short range, such as
            // 40000, throws NumberFormatException and is logged and skipped.
            yVal = Short.parseShort(val);
        }
        catch (NumberFormatException ex)
        {
            TFLog.debug(TFLog.Category.FILTER, ex.getMessage(), ex);
            return;
        }
        
        if (drawingMLChartImporter.getParent().equals("ser")) 
        {
            drawingMLChartImporter.chartDoc.getSeriesData(drawingMLChartImporter.chartDoc.getSeriesCount() - 1).seriesGroup.getBounds().width = yVal;
        } 
        else if (drawingMLChartImporter.getParent().equals("trendline")) 
        {
            // The byte cast keeps only the low 8 bits, so an order of 300 is stored as 44.
            drawingMLChartImporter.chartDoc.getChartData(drawingMLChartImporter.chartDoc.getChartDataList().size() - 1).legendRecord.type = (byte) yVal;
        }
    }
}
