/*
 * Turns a minor time unit word into a small code and writes it to the series options of the
 * current chart group's category axis. When those options are absent, it first creates them with
 * the importer's default units.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.rec.SeriesOptions;

import org.xml.sax.Attributes;

class TagMinorTimeUnitAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagMinorTimeUnitAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        
        // days = 0, months = 1, years = 2
        int xval = 0;
        // Null, days and any unrecognized word all end as 0; for example, months gives 1 and years
        // gives 2.
        if (val != null && !val.equals("days")) 
        {
            if (val.equals("months"))
                xval = 1;
            else if (val.equals("years"))
                xval = 2;
        }
        
        ChartGroup axisAChartGroup = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis();
        if (axisAChartGroup != null){
            // The options are created on demand and seeded by setAxcExtRecDefaultUnit before order
            // is overwritten, so every other field keeps the importer's defaults.
            if(axisAChartGroup.seriesRecord == null){
                axisAChartGroup.seriesRecord =  new SeriesOptions();
                drawingMLChartImporter.setAxcExtRecDefaultUnit(axisAChartGroup.seriesRecord);
            }
            axisAChartGroup.seriesRecord.showLegendKey = false;
            axisAChartGroup.seriesRecord.order = (short) xval;
        }
    }
}
