/*
 * Reads the val attribute of a minor tick mark element and stores it as the minor tick type on one
 * axis of the current chart group. The importer's parent tag picks the axis. catAx and dateAx both
 * map to the category axis, serAx to the series axis and valAx to the value axis. Any other parent
 * returns without touching the model.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroup;

import org.xml.sax.Attributes;

class TagMinorTickMarkAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagMinorTickMarkAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        // A missing or empty val changes nothing, so the axis keeps whatever minorType it already
        // had.
        if (val != null && val.length() != 0) 
        {
        	ChartGroup grp = null;
        	
            if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx"))
            {
                grp = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis();
            }          
            else if (drawingMLChartImporter.getParent().equals("serAx"))
            {
            	grp = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeriesAxis();
            }
            else if (drawingMLChartImporter.getParent().equals("valAx"))
            {
            	grp = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getValueAxis();
            }
            else
            	return;
            
            // cross maps to 3, in to 1, none to 0 and out to 2; an unrecognized word falls through
            // every branch and leaves minorType as it was.
            if(val.equals("cross")){
            	grp.axisInfo.minorType = 3;
            }else if(val.equals("in")){
            	grp.axisInfo.minorType = 1;
            }else if(val.equals("none")){
            	grp.axisInfo.minorType = 0;
            }else if(val.equals("out")){
            	grp.axisInfo.minorType = 2;
            }
        }        
    }
}
