/*
 * Parses a period value and writes it, narrowed to a byte, as the legend record type of the last
 * chart data entry. This is the same field TagOrderAction fills under a trendline, and no parent
 * check is made here.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;

class TagPeriodAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagPeriodAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        short yVal = 0;
        try
        {
            // Unparsable or out-of-range text is logged and skipped; a value above 127 wraps when
            // cast, so 200 is stored as -56.
            yVal = Short.parseShort(val);
        }
        catch (NumberFormatException ex)
        {
            TFLog.debug(TFLog.Category.FILTER, ex.getMessage(), ex);
            return;
        }
        
        drawingMLChartImporter.chartDoc.getChartData(drawingMLChartImporter.chartDoc.getChartDataList().size() - 1).legendRecord.type = (byte) yVal;
    }

}
