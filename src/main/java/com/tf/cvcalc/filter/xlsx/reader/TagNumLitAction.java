/*
 * Marks one data record of the last series as auto-formatted when a numeric literal element
 * appears. The parent tag picks the record: bubbleSize uses flagRecord, val or yVal uses
 * valueRecord, and cat or xVal uses titleRecord.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.ShapeDataRec;

import org.xml.sax.Attributes;

class TagNumLitAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagNumLitAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        ShapeDataRec shapeDataRec = null;
		if(drawingMLChartImporter.getParent().equals("bubbleSize")){
            shapeDataRec = drawingMLChartImporter.chartDoc.getSeriesData(drawingMLChartImporter.chartDoc.getSeriesCount() - 1).flagRecord;
        }else if (drawingMLChartImporter.getParent().equals("val") || drawingMLChartImporter.getParent().equals("yVal")) {
            shapeDataRec = drawingMLChartImporter.chartDoc.getSeriesData(drawingMLChartImporter.chartDoc.getSeriesCount() - 1).valueRecord;
        }else if (drawingMLChartImporter.getParent().equals("cat") || drawingMLChartImporter.getParent().equals("xVal")) {
            shapeDataRec = drawingMLChartImporter.chartDoc.getSeriesData(drawingMLChartImporter.chartDoc.getSeriesCount() - 1).titleRecord;
        }
        
        // Any other parent selects no record, so the element is ignored; unlike the numeric cache
        // handler, the record's data bytes are left in place.
        if(shapeDataRec != null){
            shapeDataRec.autoFormat = 1;
        }
    }
}
