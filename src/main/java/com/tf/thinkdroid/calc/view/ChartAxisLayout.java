/*
 * Reads a chart group's references and points once, in the constructor, and stores the resolved
 * column indexes and axis values in package fields. Up to three references and three points map to
 * an x/y/z slot or a first/second/third slot. With exactly two entries, the second one lands in
 * the last slot (z or third). With exactly three entries, it lands in the middle slot and sets
 * hasExtraSeries. Axis values are computed against the sorted values of the group, so they are
 * filled only when that set is non-empty.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.cvchart.doc.util.ChartStatistics;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.GroupRecord;
import com.tf.cvcalc.doc.ValuePoint;
import com.tf.cvcalc.doc.ValueRef;

public final class ChartAxisLayout {
    
    private CVSheet sheetDoc;
    
    private GroupRecord chartData ;
    
    int xColumn;
    
    int yColumn;
    
    int zColumn;
    
    boolean hasExtraSeries ;
    
    double firstValue; 
    
    double secondValue;
    
    double thirdValue;
    
    public ChartAxisLayout(CVSheet sheetDoc,GroupRecord chartData) {
        this.sheetDoc = sheetDoc;
        this.chartData = chartData;
        computeLayout();
    }
    
    private void computeLayout() {
        
        int refCount = chartData.getRefCount();
        // Index 1 goes to yColumn only when there are exactly three refs and falls through to
        // zColumn when there are exactly two; with any other count it is ignored. Refs past index
        // 2 are ignored.
        for (int i = 0;i < refCount; ++i)
        {
            ValueRef ref = chartData.getRef(i);
            switch(i)
            {
            case 0:
                xColumn = ref.reference.resolve(sheetDoc.getWorkbook());
                break;
            case 1:
                if(refCount!=2) {
                    if(refCount==3){
                        yColumn = ref.reference.resolve(sheetDoc.getWorkbook());
                        hasExtraSeries = true;
                    }
                    break;
                }
                // with two refs the second one falls through to the last column
            case 2:
                zColumn = ref.reference.resolve(sheetDoc.getWorkbook());
                break;
            default:
                break;
            }
        }
        
        double values[] = ChartStatistics.collectSortedValues(sheetDoc, chartData.index);
        // min and max are the first and last entries of the sorted array. With no values, all
        // three axis values stay 0.
        if(values.length > 0) {
            double minValue = values[0];
            double maxValue = values[values.length - 1];
            
            int pointCount = chartData.getPointCount();
            // Points follow the same slot rules as refs. hasExtraSeries becomes true if either the
            // refs or the points number exactly three.
            for (int i = 0;i < pointCount; ++i)
            {
                ValuePoint point = chartData.getPoint(i);
                System.out.println("");
                switch(i)
                {
                case 0:
                    firstValue = ChartStatistics.calcAxisValue(sheetDoc, point.position, 
                            minValue, maxValue, values);
                    break;
                case 1:
                    if(pointCount!=2) {
                        if(pointCount==3){
                            secondValue = ChartStatistics.calcAxisValue(sheetDoc, point.position, 
                                    minValue, maxValue, values);
                            hasExtraSeries = true;
                        }
                        break;
                        }
                    // with two points the second one falls through to the last value
                case 2:
                    thirdValue = ChartStatistics.calcAxisValue(sheetDoc, point.position, 
                            minValue, maxValue, values);
                    break;
                default:
                    break;
                }
            }
        }
    }

}
