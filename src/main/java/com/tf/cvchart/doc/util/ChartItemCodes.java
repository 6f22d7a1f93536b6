package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;

/**
 * This class provides us the item code information of the given series.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartItemCodes {
    /**
     * Returned whenever no rule below matches.
     */
    private static final byte ERROR_INVALID_LIB_DATA_ITEM_CODE = 99;
    
    /**
     * Primary axis: 3 entries with a trendline gives 48, and 4 entries with a plus error bar gives
     * 49. The secondary axis needs one more entry and adds 2 to the code.
     */
    public static byte getItemCode(ChartDocument chart, SeriesModel series, boolean secondaryAxis) {
        // only a line series without the curve flag can get an item code.
        byte itemCode = ERROR_INVALID_LIB_DATA_ITEM_CODE;
        if (series.isLineType() && !series.hasCurveFlag()) {
            PlotAreaModel dataLabels = series.dataLabels;
            // A code is given only when data labels exist and carry a chart format.
            if (dataLabels != null && dataLabels.chartFormat != null) {
                // data label is not null
                int entryCount = chart.getEntryCount();
                if (secondaryAxis) {
                    if (entryCount == 4) {
                        //series that has the trendline
                        if (series.hasTrendLine()) {
                            itemCode = 50;
                        }
                    } else if (entryCount == 5) {
                        //series that has the plus error bar
                        if (series.errorBarPlus != null) {
                            itemCode = 51;
                        }
                    }
                } else if (entryCount == 3) {
                    //series that has the trendline
                    if (series.hasTrendLine()) {
                        itemCode = 48;
                    }
                } else if (entryCount == 4) {
                    if (series.errorBarPlus != null) {
                        itemCode = 49;
                    }
                }
            }
        }
        
        return itemCode;
    }
}
