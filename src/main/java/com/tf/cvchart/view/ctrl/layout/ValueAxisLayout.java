/*
 * Lays out a value axis. Each is...Visible flag picks whether a setting is computed (true) or
 * copied from the group's seriesRecord (false); applyDocumentDefaults does the copying.
 * computeRange chooses the base unit, stored in tickMarkMode, from the first series' date format
 * and value spacing. It then calls calculateTicks(20) and syncRange. adjustUnit repeats those last
 * two steps with a smaller interval count when the current major unit gives too many intervals.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.rec.SeriesOptions;
import com.tf.cvchart.doc.util.ChartDateUtil;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.SeriesController;
import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;

public final class ValueAxisLayout extends AxisLayout {
    public ValueAxisLayout(AxisView control) {
        super(control);
    }

    // Converts the value to the given base unit; returns 0 when the
    // conversion fails.
    private static int roundValue(double value, short unit, boolean isDate) {
        // A failed conversion is logged at debug level and becomes 0.
        try {
            return ChartDateUtil.toBaseUnitValue(value, unit, isDate);
        } catch (SerialNumberConversionException e) {
            TFLog.debug(TFLog.Category.CHART, e.getMessage(), e);
            return 0;
        }
    }

    // Calculate Tick Values Section
    // ---------------------------------------------------------
    private void calculateTicks(int majorNum) {
        AxisView axis = this.axis;
        // The major unit is recomputed only when both grid flags are on. With only the major grid
        // flag on, it copies the minor unit and minor tick mode instead.
        if (axis.isMajorGridVisible()) {
            // calculate major tick
            if (axis.isMinorGridVisible()) {
                double min = axis.min;
                double max = axis.max;
                if (axis.isMajorTickVisible()) {
                    max = this.maximumValue();
                }
                if (axis.isMinorTickVisible()) {
                    min = this.minimumValue();
                }
                // The +1 goes to the converted maximum only when that maximum was recomputed.
                if (axis.isMajorTickVisible() && ((axis.isDeleted()) || isAutoScale())) {
                    // The increment is applied after conversion, so it adds one base unit. A
                    // maximum from the record already holds it.
                    max++;
                }
                // The range is divided into majorNum intervals, rounded up: min 0, max 95 and
                // majorNum 20 give ceil(4.75) = 5.
                double majorTick = Math.ceil(Math.abs(max - min) / majorNum);
                axis.majorTickMode = axis.tickMarkMode;
                axis.majorUnit = majorTick;
            } else {
                axis.majorUnit = axis.minorUnit;
                axis.majorTickMode = axis.minorTickMode;
            }
        }

        if (axis.isMinorGridVisible()) {
            // The minor unit is half the major unit when that half is at least 1 and the integer
            // part of the major unit is even; otherwise it is 1. Major 6 gives 3, major 5 gives 1
            // and major 1 gives 1. The cast truncates, so 4.5 counts as even and gives 2.25.
            double minorTick = axis.majorUnit / 2;
            int tempInt = (int) axis.majorUnit;
            boolean even = (tempInt % 2 == 0) ? true : false;
            switch (axis.majorTickMode) {
            case 0:
                axis.minorTickMode = 0;
                if (minorTick < 1 || !even) {
                    axis.minorUnit = 1;
                } else {
                    axis.minorUnit = minorTick;
                }
                break;
            case 1:
                axis.minorTickMode = 1;
                if (minorTick < 1 || !even) {
                    axis.minorUnit = 1;
                } else {
                    axis.minorUnit = minorTick;
                }
                break;
            case 2:
                // Mode 2 differs: a half below 1 gives minor unit 6 with mode 1. Modes other than
                // 0, 1 and 2 leave the minor settings untouched.
                if (minorTick < 1) {
                    axis.minorUnit = 6;
                    axis.minorTickMode = 1;
                } else if (!even) {
                    axis.minorUnit = 1;
                    axis.minorTickMode = 2;
                } else {
                    axis.minorUnit = minorTick;
                    axis.minorTickMode = 2;
                }
                break;
            default:

                break;
            }
        }
    }

    // Returns whether the axis values are shown with a date format.
    private boolean isDateFormatted() {
        return this.axis.getOwnerView().isDateFormat();
    }

    // Returns the minimum value converted to the base unit
    // stored in the tickMarkMode of the axis.
    private double minimumValue() {
        // Uses the key-1 minimum combined with the other axis group, converted to the current base
        // unit.
        double value = this.minimumOf((byte) 1);
        return ValueAxisLayout.roundValue(value, this.axis.tickMarkMode, this
                .isDateFormatted());
    }

    // Returns the maximum value converted to the base unit
    // stored in the tickMarkMode of the axis.
    private double maximumValue() {
        double value = this.maximumOf((byte) 1);
        return ValueAxisLayout.roundValue(value, this.axis.tickMarkMode, this
                .isDateFormatted());
    }

    private void syncRange() {
        AxisView axis = this.axis;
        double min = axis.min;
        double max = axis.max;
        // modify min && max
        if (axis.isMajorTickVisible()) {
            // The +1 for deleted or isAutoScale axes is applied whether or not max was recomputed,
            // but max is written only when the major tick flag is on. Each bound is stored only
            // when its own flag is on.
            max = this.maximumValue();
        }
        if (axis.isMinorTickVisible()) {
            min = this.minimumValue();
        }
        if ((axis.isDeleted()) || isAutoScale()) {
            max++;
        }
        // store the computed range
        if (axis.isMinorTickVisible() && axis.isMajorTickVisible()) {
            axis.min = min;
            axis.max = max;
        } else if (axis.isMinorTickVisible()) {
            axis.min = min;
        } else if (axis.isMajorTickVisible()) {
            axis.max = max;
        }
    }

    // ------------------------------------------------------------------------
    // AxisLayout Abstract Methods Implementation
    // ------------------------------------------------------------------------
    @Override
    protected final void applyDocumentDefaults() {
        ChartGroup group = this.getDocument();
        AxisView axis = this.axis;
        SeriesOptions valueRec = group.seriesRecord;
        boolean labelNumFormat = axis.isLabelNumberFormat();
        if (!labelNumFormat) {
            // The base unit comes from the record's level unless the axis uses the label number
            // format.
            axis.tickMarkMode = valueRec.level;
        }
        boolean minorVisible = axis.isMinorTickVisible();
        if (!minorVisible) {
            axis.min = valueRec.index; // minValue
        }
        boolean majorVisible = axis.isMajorTickVisible();
        if (!majorVisible) {
            // Adds the same +1 that syncRange adds to a computed maximum, so both sources agree
            // on the end.
            axis.max = ((axis.isDeleted()) || isAutoScale()) ? valueRec.axisId + 1
                    : valueRec.axisId; // maxValue
        }
        boolean majorGridVisible = axis.isMajorGridVisible();
        if (!majorGridVisible) {
            axis.majorTickMode = valueRec.type; // majorTickMode
            axis.majorUnit = valueRec.groupId; // majorUnit
        }
        boolean minnorGridVisible = axis.isMinorGridVisible();
        if (!minnorGridVisible) {
            axis.minorTickMode = valueRec.order; // minorTickMode
            axis.minorUnit = valueRec.count; // minorUnit
        }
    }

    @Override
    public final void adjustUnit(int unit) {
        AxisView axis = this.axis;
        // Acts only when both grid flags are on and the span holds more than unit major intervals.
        // A span of 100 with major unit 2 gives 50 intervals; for unit 10 the major unit becomes
        // ceil(100 / 10) = 10.
        double max = Math.abs(axis.max - axis.min);
        if (axis.isMajorGridVisible() && axis.isMinorGridVisible() && (max / axis.majorUnit) > unit) {
            this.calculateTicks(unit);
            this.syncRange();
        }
    }

    @Override
    protected final void computeRange() {
        AxisView axis = this.axis;
        if (axis.isLabelNumberFormat()) {
            AxisGroupView axisGroup = (AxisGroupView) this.axis.parent.parent;
            SeriesController series = axisGroup.getSeries(0);
            ChartRenderContext chartView = series.getOwnerView();
            // The number format index is taken from the first series' borderStyle.
            short formatIndex = series.borderStyle;
            FormatEntry entry = (FormatEntry) chartView.getNumberFormats().get(formatIndex);
            boolean isMatched = (entry != null) && chartView.isDateFormat(entry.bytes);
            // For the case that has no date format.
            if (!isMatched) {
                // A missing or non-date format uses base unit 0.
                this.axis.tickMarkMode = 0;
            } else {
                int valueNumber = 0;
                double minTimeDiff = Double.MAX_VALUE; // minimum time difference.
                // Every pair of non-null key-1 values of the first series is compared to find the
                // smallest gap. With fewer than two non-null values both ends fall back to 0, so
                // the gap is 0.
                Double[] data = axisGroup.getSeries(0).data2.getValues((byte) 1, valueNumber);
                Double[] axisValues = new Double[2];
                for (int i = 0; i < data.length; i++) {
                    if (data[i] == null) {
                        continue;
                    }
                    for (int j = i + 1; j < data.length; j++) {
                        if (data[j] == null) {
                            continue;
                        }
                        if (minTimeDiff > Math.abs(data[i].doubleValue() - data[j].doubleValue())) {
                            minTimeDiff = Math.abs(data[i].doubleValue() - data[j].doubleValue());
                            axisValues[0] = data[i];
                            axisValues[1] = data[j];
                        }
                    }
                }
                axisValues[0] = (axisValues[0] == null) ? new Double(0) : axisValues[0];
                axisValues[1] = (axisValues[1] == null) ? new Double(0) : axisValues[1];
                axisValues[0] = new Double(axisValues[0].doubleValue());
                axisValues[1] = new Double(axisValues[1].doubleValue());
                // the base unit follows the smallest gap between two values
                double timeRange = Math.abs(axisValues[0].doubleValue() - axisValues[1].doubleValue());
                // A gap under 28 gives unit 0, under 365 gives 1, else 2: a gap of 30 gives 1.
                if (timeRange < 28) {
                    valueNumber = 0;
                } else if (timeRange < 365) {
                    valueNumber = 1;
                } else {
                    valueNumber = 2;
                }
                // When a grid flag is off, the stored tick mode caps the unit: mode 0 forces 0 and
                // mode 1 lowers 2 to 1. The minor mode is used when the major grid flag is on, the
                // major mode otherwise.
                if (!axis.isMajorGridVisible() || !axis.isMinorGridVisible()) {
                    switch ((axis.isMajorGridVisible()) ? axis.minorTickMode : axis.majorTickMode) {
                    case 0:
                        valueNumber = 0;
                        break;
                    case 1:
                        if (valueNumber == 2) {
                            valueNumber = 1;
                        }
                        break;
                    default:
                        break;
                    }
                }
                this.axis.tickMarkMode = (short) valueNumber;
            }
        }
        // Ticks are first sized for 20 major intervals; adjustUnit can later lower that count.
        this.calculateTicks(20);
        this.syncRange();
    }
}
