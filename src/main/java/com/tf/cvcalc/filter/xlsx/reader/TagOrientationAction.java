/*
 * Reads an axis orientation value, with maxMin meaning reversed and any other word meaning normal.
 * It writes the result to the axis chosen by the ancestor tag.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupModel;

import org.xml.sax.Attributes;

class TagOrientationAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagOrientationAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        // A missing or empty val returns early, so the axis keeps its previous orientation.
        if (val == null || val.length() == 0) {
            return;
        }
        boolean b = false;
        if (val.equals("maxMin")) {
            b= true;
        }
        
        // catAx, dateAx and serAx all set hasLegend on the category axis chart record. valAx sets
        // reverseOrder on the current axis scale, which must already exist because it is not
        // created here.
        if (drawingMLChartImporter.getAncestor().equals("catAx") ||drawingMLChartImporter.getAncestor().equals("dateAx")||drawingMLChartImporter.getAncestor().equals("serAx")) {
        	ChartGroupModel temp = drawingMLChartImporter.chartDoc.getChartGroup((int)drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        	temp.getCategoryAxis().chartRecord.hasLegend = b;
        	
        } 
        else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
        	drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.reverseOrder = b;
        }
    }

}
