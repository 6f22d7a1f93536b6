/*
 * Parses an overlap value and stores its negation as the overlap of the chart type record on the
 * last series of the current chart group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;

import org.xml.sax.Attributes;

class TagOverlapAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagOverlapAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        short xVal = 0;
        try
        {
            // A missing attribute, non-numeric text or an out-of-range number is logged and leaves
            // the record unchanged.
            xVal = Short.parseShort(val);
        }
        catch (NumberFormatException ex)
        {
            TFLog.debug(TFLog.Category.FILTER, ex.getMessage(), ex);
            return;
        }
        
        // The sign is flipped when stored, so val 25 becomes -25 and val -100 becomes 100. The
        // cast requires a ThreeFieldFlagRecord chart type.
        ChartGroupModel grp = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        ((ThreeFieldFlagRecord) grp.getSeries(grp.seriesList.size() - 1).getChartType()).overlap = (short) -xVal;        
        
    }

}
