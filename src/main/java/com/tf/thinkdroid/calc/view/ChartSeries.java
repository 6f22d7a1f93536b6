/*
 * Wraps one series record of a sheet and, once at construction, derives a value and an enabled
 * flag for each of its items; later changes to the record are not reflected.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.cvcalc.doc.AnchoredItem;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ListRecord;

public final class ChartSeries {
    
    ListRecord series;
    double[] values;
    boolean[] flags;
    
    private CVSheet chartDoc;

    public ChartSeries(CVSheet chartDoc, ListRecord series) {
        this.chartDoc = chartDoc;
        this.series = series;
        
        computeValues();
    }
    
    private void computeValues() {
        // The series' values come back sorted, so the first and last entries serve as the minimum
        // and maximum passed to calcAxisValue for every item.
        double[] originalValues = com.tf.cvchart.doc.util.ChartStatistics.collectSortedValues(
                chartDoc, series.index);
        // For an empty result, values and flags stay null.
        if (originalValues.length > 0) {
            double min = originalValues[0];
            double max = originalValues[originalValues.length - 1];
            
            int n = series.getItemCount();
            values = new double[n];
            flags = new boolean[n];
            for (int i = 0; i < n; i++) {
                AnchoredItem item = series.getItem(i);
                values[i] = com.tf.cvchart.doc.util.ChartStatistics.calcAxisValue(chartDoc, item.anchor, min, max,
                        originalValues);
                flags[i] = item.enabled;
            }
        }
    }
}
