/*
 * Computes error-bar values for one series when the controller is built. The constructor reads the
 * series' x and y values from the parent series controller's data set. It applies the error
 * record's amount in the record's direction, then stores the resulting bar ends plus the x and y
 * extent they cover. applyErrorAmount picks the formula by error type. The custom type pulls
 * per-point amounts from a data grid or from an evaluated cell reference.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.DataGrid;
import com.tf.cvchart.doc.FilteredRef;
import com.tf.cvchart.doc.IndexedRef;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.exception.ReferenceFunctionException;
import com.tf.cvchart.doc.rec.ScaleRecord;
import com.tf.cvchart.doc.rec.ShapeDataRec;
import com.tf.cvchart.view.ErrorBarView;
import com.tf.cvchart.view.ctrl.data.DataSet;

import java.util.ArrayList;

/**
 * This is a view class that computes the error-bar values of a series.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ErrorBarController extends LayoutNode {
    
    public java.awt.geom.Point2D.Float[] upperPoints;
    public java.awt.geom.Point2D.Float[] lowerPoints;
    /**
     * The series' x values, or 0..n-1 when the series has none.
     */
    public double[] xValues;
    public double[] yValues;
    /**
     * One bar end per point, on the x or y side chosen by the record's direction.
     */
    public double[] errorValues;
    
    /**
     * Extent of the bars: the data range on the axis without error, and the min and max of
     * errorValues on the axis that carries it.
     */
    double minX, maxX, minY, maxY;

    public ErrorBarController(ChartModelBase doc, LayoutNode parent) {
        super(doc, parent);
        // The series index comes from the FilteredRef data; the data set belongs to the
        // SeriesController two levels up.
        int seriesIdx = ((FilteredRef) data).getSeriesIndex();
        DataSet dataSet = ((SeriesController) this.parent.parent).data2;
        Double[] xValues = dataSet.getValues((byte) 1, seriesIdx);
        // Without x values, points are numbered by position, so three points give 0, 1, 2.
        if (xValues == null) {
            this.xValues = new double[dataSet.getCount(seriesIdx)];
            for (int i = 0; i < this.xValues.length; i++) {
                this.xValues[i] = i;
            }
        } else {
            this.xValues = ChartMath.toPrimitives(xValues);
        }
        this.yValues = ChartMath.toPrimitives(dataSet.getValues((byte) 0, seriesIdx));
        if (this.yValues != null && this.xValues != null) {
            // Directions 1 and 2 apply error to x, 3 and 4 to y; the odd direction adds the amount
            // and the even one subtracts it.
            switch(getErrorBarRecord().direction) {
                case 1: {
                    errorValues = applyErrorAmount(this.xValues, false);
                    break;
                }
                case 2: {
                    errorValues = applyErrorAmount(this.xValues, true);
                    break;
                }
                case 3: {
                    errorValues = applyErrorAmount(yValues, false);
                    break;
                }
                case 4: {
                    errorValues = applyErrorAmount(yValues, true);
                    break;
                }
            }
            // Starting from the opposite extremes lets the first error value set both; an empty
            // array leaves min at MAX_VALUE and max at -MAX_VALUE.
            double minErrValue = Double.MAX_VALUE;
            double maxErrValue = -Double.MAX_VALUE;
            for (int i = 0; i < errorValues.length; i++) {
                if (minErrValue > errorValues[i]) {
                    minErrValue = errorValues[i];
                }
                if (maxErrValue < errorValues[i]) {
                    maxErrValue = errorValues[i];
                }
            }
            dataSet = ((SeriesController) this.parent.parent).data2;
            switch (getErrorBarRecord().direction) {
                case 2:
                case 1: {
                    minY = dataSet.getMin((byte) 0);
                    maxY = dataSet.getMax((byte) 0);
                    minX = minErrValue;
                    maxX = maxErrValue;
                    break;
                }                
                case 4:
                case 3: {
                    minX = dataSet.getMin((byte) 1);
                    maxX = dataSet.getMax((byte) 1);
                    minY = minErrValue;
                    maxY = maxErrValue;
                    break;
                }
            }
            
        }
        
        attachedView = new ErrorBarView(this);
    }
    
    /**
     * An empty array gives 0/0, which is NaN.
     */
    public static double average(double[] values) {
        double average = 0.0;
        for (int i = 0; i < values.length; i++) {
            average += values[i];
        }
        return average/values.length;
    }
    
    /**
     * Returns one bar end per value, values[i] plus or minus an amount whose formula depends on
     * errorType; an unknown type returns null.
     */
    private double[] applyErrorAmount(double[] values, boolean subtract) {
        
        boolean isVaried = ((SeriesController) parent.parent).isVarying();
        double[] errors = null;
        switch (getErrorBarRecord().errorType) {
            case 1: {   
                errors = new double[values.length];
                // Percentage of each value: 50 with 10 percent gives 55 added or 45 subtracted.
                double percent = getErrorBarRecord().amount;
                for (int i = 0; i < values.length; i++) {
                    if (subtract) {
                        errors[i] = values[i] - (values[i] * (percent/100.0));
                    } else {
                        errors[i] = values[i] + (values[i] * (percent/100.0));
                    }                    
                }
                break;
            }
            case 2: {
                errors = new double[values.length];
                double percent = getErrorBarRecord().amount;
                DataSet dataSet = ((SeriesController) parent.parent).data2;
                for (int i = 0; i < values.length; i++) {
                    double error = percent; 
                    if (isVaried) {
                        // When the series varies per point, the fixed amount is rescaled by the
                        // point's total: amount 5 and total 50 give 10.
                        error = ((percent / dataSet.getTotal(i)) * 100.0);
                    }
                    if (subtract) {
                        errors[i] = values[i] - error;
                    } else {
                        errors[i] = values[i] + error;
                    }                    
                }
                break;
            }
            case 3: {
                errors = new double[values.length];
                double errAmount = getErrorBarRecord().amount;
                // Sample standard deviation times the amount, centred on the mean and equal for
                // every point. Values 2, 4, 6 have mean 4, squared deviations summing to 8 and
                // deviation sqrt(8/2) = 2, so amount 1 gives 6 or 2. A single value gives
                // deviation 0.
                double average = average(values);
                double sdv = 0.0;
                for (int i = 0; i < values.length; i++) {
                    sdv += Math.pow(values[i] - average, 2);
                }
                sdv = values.length > 1 ? Math.sqrt((sdv / (values.length - 1))) : 0.0;
                sdv = (errAmount * sdv);
                for (int i = 0; i < values.length; i++) {
                    if (subtract) {
                        errors[i] = average - sdv;
                    } else {
                        errors[i] = average + sdv;
                    }
                }
                break;
            }
            case 5: {
                errors = new double[values.length];
                // Half the root of the sum of squares over n(n-1): values 3 and 4 give
                // sqrt(25/2)/2, about 1.77, added to or subtracted from each value; fewer than two
                // values give 0.
                double yi2 = 0.0;
                for (int i = 0; i < values.length; i++) {
                    yi2 += Math.pow(values[i], 2);
                }
                double denominator = ((values.length - 1) * values.length);
                double errAmount = denominator > 0 ? Math.sqrt(yi2 / denominator) / 2.0 : 0.0;
                for (int i = 0; i < values.length; i++) {
                    if (subtract) {
                        errors[i] = values[i] - errAmount;
                    } else {
                        errors[i] = values[i] + errAmount;
                    }
                }
                break;
            }
            case 4: {
                errors = applyCustomErrors(values, subtract);
                break;
            }
        }
        return errors;
    }
    
    /**
     * Adds or subtracts a per-point amount read from the referenced custom data, using the
     * record's count to limit how many points get one.
     */
    private double[] applyCustomErrors(double[] values, boolean subtract) {
        double[] errors = new double[values.length];
        short count = getErrorBarRecord().count;
        Double[] customErrors = null;
        
        ChartData refersTo = ((IndexedRef) data).getReference();
        ShapeDataRec referFrom = null;
        // X directions read the title record of the reference, Y directions its value record.
        switch (getErrorBarRecord().direction) {
            
            case 2:
            case 1: {
                   referFrom = refersTo.titleRecord;
                   break;
            }
                
            case 4:
            case 3: {
                referFrom = refersTo.valueRecord;
                break;
            }
                
        }
        if (referFrom != null) {
            byte type = referFrom.autoFormat;
            byte[] refToData = referFrom.getDataBytes();                   
            ChartDocument chartDoc = refersTo.context;
            DataGrid dataGrid = chartDoc.dataGrid;
            
            // For type 1 the reference is found in the tertiary entry list, and its grid dimension
            // is the entry count plus its position there; if it is not found, no custom errors are
            // read.
            if (type == 1 && dataGrid != null) {
            
                short dimension = -1;
                
                ArrayList list;
                list = chartDoc.getTertiaryEntries();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (refersTo.equals(list.get(i))) {
                        dimension = (short) (chartDoc.getEntryCount() + i);
                        break;
                    }
                }
                if (dimension != -1) {
                    switch (getErrorBarRecord().direction) {
                        case 2:
                        case 1: {
                            // The first argument of getNumbers is 2 for x directions and 1 for y
                            // directions.
                            customErrors = dataGrid.getNumbers(2, dimension);
                            break;
                        }
                        case 4:
                        case 3: {
                            customErrors = dataGrid.getNumbers(1, dimension);
                            break;
                        }
                    }
                    
                }
            } else if (type == 2 && refToData != null) {
                
                try {
                    // For type 2 the record's bytes are evaluated through the document's cell
                    // source; a failure is logged and leaves no custom errors.
                    customErrors = chartDoc.cellSource.evaluateNumbers(refToData, false);
                } catch (ReferenceFunctionException ex) {
                    TFLog.debug(TFLog.Category.CHART, ex.getMessage(), ex);
                }
 
            }
        }
        // Points past count or past the custom list get no error: count 3 with five values leaves
        // the last two at their own values.
        for (int i = 0; i < values.length; i++) {
            if (customErrors != null && i < customErrors.length && i < count) {
                if (subtract) {
                    errors[i] = values[i] - customErrors[i];
                } else {
                    errors[i] = values[i] + customErrors[i];
                }
                continue;
            }
            errors[i] = values[i];
        }
        return errors;
    }
    
    public final boolean isStacked() {
        // Reads the stacking flag from the parent's SeriesModel.
        return ((SeriesModel) parent.data).isBarStacked();
    }

    public ScaleRecord getErrorBarRecord() {
        // The record is read again from the IndexedRef's reference on every call, so changes to it
        // show up at once.
        return ((IndexedRef) data).getReference().labelRecord;
    }
}
