/*
 * Computes, in its constructor, the axis values at a control record's start and end anchors from
 * the sheet's sorted values for its index, and their difference as span.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.cvchart.doc.util.ChartStatistics;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ControlRecord;

public final class ChartSeriesSpan {
    
    CVSheet container;
    
    ControlRecord series;
    
    double startValue;
    
    double endValue;
    
    double span;
    
    public ChartSeriesSpan(CVSheet rec,ControlRecord series)
    {
        container = rec;
        this.series = series;
        
        double values[] = ChartStatistics.collectSortedValues(container, 
                this.series.index);
        // With no values, all three fields stay 0. A null anchor leaves its value at 0, so a null
        // start with an end of 7 gives a span of 7.
        if(values.length > 0) {
            double minValue = values[0];
            double maxValue = values[values.length - 1];
            if(this.series.startAnchor != null) {
                startValue = ChartStatistics.calcAxisValue(container, this.series.startAnchor, 
                        minValue, maxValue, values);
            }
            if(this.series.endAnchor != null) {
                endValue = ChartStatistics.calcAxisValue(container, this.series.endAnchor, 
                        minValue, maxValue, values);
            }
            span = endValue - startValue;
        }
    }
    
}
