/*
 * Handles a numeric cache element for the series being read, and acts only while the importer
 * reports both isAnotherModuleSupported and haveNoXLSX. On start it marks the value or category
 * data record of the last series as auto-formatted and clears its data bytes. On end it caps the
 * series header's colOffset, rowOffset or colScale at a count derived from the keys in the
 * importer's value, category or bubble map. The ancestor tag decides which record, header field
 * and map are used.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.ChartLayoutRec;
import com.tf.cvchart.doc.rec.ShapeDataRec;

import java.util.Set;

import org.xml.sax.Attributes;

class TagNumCacheAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagNumCacheAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    // highest used key plus one
    private short getKeyCount(Set<Short> usedKeys) {
        // Starting at 0 means negative keys never raise the result; an empty set yields 1, and
        // keys {0, 3, 5} yield 6.
        short key = 0;
        for (Short temp : usedKeys) {
            key = (key < temp) ? temp : key;
        }
        return (short)(key + 1);
    }

    @Override
    public void end(String nsURI) {
        if((drawingMLChartImporter.isAnotherModuleSupported() && drawingMLChartImporter.haveNoXLSX())){
            String ancestor = drawingMLChartImporter.getAncestor();
            ChartLayoutRec layoutRec = drawingMLChartImporter.chartDoc.getSeriesData(drawingMLChartImporter.chartDoc.getSeriesCount() - 1).header;
            
            if (ancestor.equals("val") || ancestor.equals("yVal")) {
                // An empty map returns without touching the header, since getKeyCount would
                // otherwise report 1 and shrink the field to it.
                if (drawingMLChartImporter.chartDataValue.isEmpty()) {
                    return;
                }
                
                short val = getKeyCount(drawingMLChartImporter.chartDataValue.keySet());
                // The header field is only ever lowered: with value keys {0, 1, 2, 3} the count is
                // 4, so a colOffset of 10 becomes 4 while a colOffset of 2 stays 2.
                if (layoutRec.colOffset > val) {
                    layoutRec.colOffset = val;
                }
            } else if ((ancestor.equals("cat") || ancestor.equals("xVal"))) {
                if (drawingMLChartImporter.chartDataCategory.isEmpty()) {
                    return;
                }                
                
                short val = getKeyCount(drawingMLChartImporter.chartDataCategory.keySet());
                if (layoutRec.rowOffset > val) {
                    layoutRec.rowOffset = val;
                }
            } else if (ancestor.equals("bubbleSize")) {
                if (drawingMLChartImporter.chartDataBubble.isEmpty()) {
                    return;
                }                
                
                short val = getKeyCount(drawingMLChartImporter.chartDataBubble.keySet());
                if (layoutRec.colScale > val) {
                    layoutRec.colScale = val;
                }
            }
        }
        
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
    	
        if(drawingMLChartImporter.isAnotherModuleSupported() && drawingMLChartImporter.haveNoXLSX()){
            
            ShapeDataRec shapeDataRec = null;
            
            // A bubbleSize ancestor selects no record, so start changes nothing for it, while end
            // still caps colScale from the bubble map.
            if (drawingMLChartImporter.getAncestor().equals("val") || drawingMLChartImporter.getAncestor().equals("yVal")) {
                shapeDataRec = drawingMLChartImporter.chartDoc.getSeriesData(drawingMLChartImporter.chartDoc.getSeriesCount() - 1).valueRecord;
            }else if (drawingMLChartImporter.getAncestor().equals("cat") || drawingMLChartImporter.getAncestor().equals("xVal")) {
                shapeDataRec = drawingMLChartImporter.chartDoc.getSeriesData(drawingMLChartImporter.chartDoc.getSeriesCount() - 1).titleRecord;
            }
            
            if (shapeDataRec != null) {
                shapeDataRec.autoFormat = 1;
                // Clearing the data bytes discards whatever the record held before this cache was
                // reached.
                shapeDataRec.setDataBytes(null);
            }
        }
        
    }

}
