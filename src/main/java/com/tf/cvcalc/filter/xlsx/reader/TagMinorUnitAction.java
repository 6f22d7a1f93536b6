/*
 * Parses a minor unit value and applies it to the axis named by the element's parent. On a date
 * axis it becomes the count of the category axis series record, with showLegendKey cleared. On a
 * value axis it becomes the minor unit of the current axis scale, and automatic minor unit is
 * switched off. Other parents are ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.rec.AxisScale;

import org.xml.sax.Attributes;

class TagMinorUnitAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagMinorUnitAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        double yVal;
        try
        {
            // Text that does not parse as a number is logged at debug level, and the element is
            // skipped, leaving both axes untouched.
            yVal = Double.parseDouble(val);
        }
        catch (NumberFormatException ex)
        {
            TFLog.debug(TFLog.Category.FILTER, ex.getMessage(), ex);
            return;
        }
        
        if (drawingMLChartImporter.getParent().equals("dateAx")) 
        {
            // The double is truncated toward zero before narrowing, so 2.7 is stored as 2. The
            // category axis seriesRecord must already exist here, because this branch does not
            // create it.
            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis().seriesRecord.count = (short)(int) yVal;
            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis().seriesRecord.showLegendKey = false;
        } 
        else if (drawingMLChartImporter.getParent().equals("valAx")) 
        {
            // The axis scale is created only when the current axis has none yet, so scale values
            // set earlier on an existing scale survive.
            if (drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat == null)
                drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat = new AxisScale();
            drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.minorUnit = yVal;
            drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.autoMinorUnit = false;
        }        
        
    }

}
