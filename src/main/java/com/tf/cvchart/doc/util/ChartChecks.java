package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartGroupModel;

public final class ChartChecks {

    /**
     * Checks the first series of the given chart group.
     * 
     * @param chartGroup
     *            the chart group, may be null
     * @return the pie-or-doughnut flag of the first series, false if the group is null.
     */
    public static boolean isValidChart(ChartGroupModel chartGroup) {
    	if (chartGroup != null) {
    		// Only series 0 is examined, so a non-null group must hold at least one series.
    		if (chartGroup.getSeries(0).isPieOrDoughnut()) {
    	        return true;
    	    }
        }
        
        return false;
    }

}
