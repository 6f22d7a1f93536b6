/*
 * Computes where the tick marks of one axis are drawn. buildTicks first fills two index-aligned
 * lists, tick values and plot positions, choosing power-of-ten, calendar-stepped or evenly spaced
 * values by axis kind. It then turns them into screen points in tickPoints. The 3D builder is used
 * when the axis group's isTitleVisible() is true and the 2D builder otherwise. The 3D builder
 * reads values back through getTickValue and places each one against bounds of the plot box from
 * getAxisBound, while the 2D builder stretches each converted position across the label series
 * frame. hasTicks gates the whole build, and secondary picks both the unit and the format record.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.AxisTickView;
import com.tf.cvchart.view.ctrl.chart3d.Projection3D;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialDateConverter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This view controller is proxy to draw tick of axis. It would calculate 
 * position of tick of axis.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxisTickController extends LayoutNode {
    
    /**
     * When true, ticks use the major unit and the secondary axis line format; when false, they use
     * the minor unit and the category axis format.
     */
    public boolean secondary;
    /**
     * Plot positions of the ticks, in the same order and count as tickValues; cleared and refilled
     * by each build.
     */
    private ArrayList tickPositions = new ArrayList();
    /**
     * Tick values as Double, index-aligned with tickPositions; the 3D point builders read them
     * back by index through getTickValue.
     */
    private ArrayList tickValues = new ArrayList();
    /**
     * Screen points indexed [row][tick]: two rows from buildPoints2D, three from buildPoints3D, so
     * each column holds the points for one tick.
     */
    public java.awt.geom.Point2D[][] tickPoints;
        
    /**
     * The attached AxisTickView draws from the points this controller computes.
     */
    public AxisTickController(ChartModelBase doc, LayoutNode parent) {
        super(doc, parent);
        attachedView = new AxisTickView(this);
    }
    
    /**
     * With upperBound true this returns max, unless the axis is reversed, in which case the XOR
     * picks min. A missing axis gives 9999 or -9999. When isFormatted() is true, min and max are
     * base-10 exponents, so a bound of 2 becomes 100.
     */
    private double getAxisBound(byte axis, boolean upperBound) {
        double bound;
        if (getAxisOf(axis) == null) {
            bound = (upperBound) ? 9999 : -9999;
        } else {
            bound = (upperBound ^ (getAxisOf(axis).isReversed())) ? getAxisOf(axis).max : getAxisOf(axis).min;
            if (getAxisOf(axis).isFormatted()) {
                bound = Math.pow(10, bound);
            }
        }
        return bound;
    }
    
    /**
     * Unboxes a stored value; index must be below tickValues.size().
     */
    private double getTickValue(int index) {
        return ((Double) tickValues.get(index)).doubleValue();
    }
    
    private static LineFormatRec getFormatOf(DisplayState displayState) {

        return (displayState != null) ? displayState.properties : null;
    }
    
    /**
     * Looks up an axis by its data-axis code in the AxisGroupView two levels above the owning
     * axis; getAxisBound allows for a null result.
     */
    private AxisView getAxisOf(byte dataAxis) {
        AxisGroupView asgView = (AxisGroupView) getAxis().parent.parent;
        return asgView.getAxisView(dataAxis);
    }
    
    /**
     * Maps an (x, y, z) data triple to a screen point through the group's converter: first to a 3D
     * plot point, then projected to the drawing.
     */
    private java.awt.geom.Point2D toPoint(double xValue, double yValue, double zValue) {
        AxisGroupView adsView = (AxisGroupView) getAxis().parent.parent;
        CoordinateConverter converter = adsView.coordinates;
        return converter.toShape((Point3D) converter.toPoint3D(xValue, yValue, zValue, false, false));
    }
    
    /**
     * Fills the tick lists with evenly spaced values from min to max, placing each value on the x,
     * y or z coordinate by axis type.
     */
    private void buildLinearTicks(boolean major) {
        
        ArrayList positions = tickPositions;
        positions.clear();
        tickValues.clear();
        AxisView linearView = getAxis();
        AxisGroupView adsView = (AxisGroupView) linearView.parent.parent;
        CoordinateConverter converter = adsView.coordinates;
        double tickUnit = (major) ? linearView.majorUnit : linearView.minorUnit;
        double tickIntervals = linearView.tickLabelMode;
        double start = linearView.min;
        double end = linearView.max;
        // Axis type 0 carries the value on x, type 2 on y, and any other type on z.
        boolean isCategory = (linearView.getAxisType() == 0) ? true : false;
        boolean isSeries = (linearView.getAxisType() == 2) ? true : false;
        boolean format = linearView.hasTitle();
        boolean logarithmic = linearView.hasFormat();
        // For category and series axes where neither hasTitle() nor hasFormat() is true, spacing
        // comes from tickLabelMode instead of the units: with tickLabelMode 2, major ticks fall
        // every 2 and minor ticks every 1.
        if (!format && !logarithmic && (isCategory || isSeries)) {
            tickUnit = (major) ? tickIntervals : tickIntervals / 2;
        }
        // Without isTitleVisible() the tick at min is skipped: min 0 and unit 1 start at 1.
        if (!adsView.isTitleVisible()) {
            start += tickUnit;
        }
        // end is inclusive, so min 0, max 4 and unit 2 give ticks at 0, 2 and 4 when the first
        // tick is kept.
        for (double t = start; t <= end; t += tickUnit) {
            PlotPoint point;
            if (isCategory) {
                point = converter.toPoint3D(t, 1, 0, false, false);
            } else if (isSeries) {
                point = converter.toPoint3D(1, t, 0, false, false);
            } else {
                point = converter.toPoint3D(1, 1, t, false, false);
            }
            tickValues.add(new Double(t));
            positions.add(point);
        }
    }
    /**
     * Walks calendar time from min to max for a date axis, recording each serial value and a plot
     * position with the value on x.
     */
    private void buildDateTicks(boolean major) {   
        ArrayList positions = tickPositions;
        positions.clear();
        tickValues.clear();
        AxisView dateView = getAxis();
        // Units are truncated to whole steps, so 1.5 becomes 1, but a step is never below one.
        int steps = Math.max(1, (major) ? (int) dateView.majorUnit : (int) dateView.minorUnit);
        // unitType 0 adds steps directly to the serial value, 1 steps by months and 2 by years;
        // tickMarkMode then decides how a calendar step becomes a serial offset.
        short unitType = (major) ? dateView.majorTickMode : dateView.minorTickMode;
        boolean date1904 = dateView.getOwnerView().isDate1904();
        CoordinateConverter converter = ((AxisGroupView) dateView.parent.parent).coordinates;
        double start = dateView.min;
        double end = dateView.max;
        double levelStart = start;
        double t = start;
        try {
            // The calendar starts at min and advances on its own, so each month or year step is
            // measured from the calendar's date, not from t.
            Calendar calendar = SerialDateConverter.serialToCalendar(date1904,levelStart);
            
        while (t <= end) {
            PlotPoint point = converter.toPoint3D(t, 1, 0, false, false);
            positions.add(point);
            tickValues.add(new Double(t));
            // Serial of the calendar before this step; its difference from the serial after adding
            // months or years gives the step length.
            double tLast = SerialDateConverter.calendarToSerial(date1904,calendar);
            switch (unitType) {
                case 0: {
                    t += steps;
                    break;
                }
                case 1: {
                    double levelEnd;
                    // In tickMarkMode 0 the offset is the real span of the months: from 1 January
                    // one month adds 31, and from 1 February in a non-leap year it adds 28. Mode 1
                    // adds steps as a plain number.
                    calendar.add(Calendar.MONTH, steps);
                    levelEnd = SerialDateConverter.calendarToSerial(date1904,calendar);
                    switch (dateView.tickMarkMode) {
                        case 0: {
                            t += (levelEnd - tLast);
                            break;
                        }
                        case 1: {
                            t += steps;
                            break;
                        }
                    }
                    break;
                }
                case 2: {
                    double tNext;
                    calendar.add(Calendar.YEAR, steps);
                    tNext = SerialDateConverter.calendarToSerial(date1904,calendar);
                   
                    // Year and month parts of both calendar dates feed tickMarkMode 1, which
                    // counts months between them: one year adds 12.
                    int tlastYear = SerialDateConverter.yearOfSerial(date1904, tLast);
                    int tNextYear = SerialDateConverter.yearOfSerial(date1904, tNext);
                    
                    int tlastMonth = SerialDateConverter.monthOfSerial(date1904, tLast);
                    int tNextMonth = SerialDateConverter.monthOfSerial(date1904, tNext);
                
                    switch (dateView.tickMarkMode) {
                        case 0: {
                            // Adds the serial span of the years, 365 or 366 for a one-year step.
                            t += (tNext - tLast);
                            break;
                        }
                        case 1: {
                            t += ((tNextYear - tlastYear) * 12 + (tNextMonth - tlastMonth));
                            break;
                        }
                        case 2: {
                            t += steps;
                            break;
                        }
                    }
                }
            }
        }
        } catch (SerialNumberConversionException e) {
            // A conversion failure ends the walk; ticks already added are kept and the build goes
            // on with them.
            TFLog.debug(TFLog.Category.CHART, e.getMessage(), e);
        }
    }
    
    /**
     * Takes the tick value as x, with y and z from the bounds of axes 2 and 1. Corner 0 uses both
     * lower bounds, 3 the upper y, 4 the upper z and 7 both upper bounds. Any other corner returns
     * null.
     */
    private java.awt.geom.Point2D getCornerPoint(int corner, int index) {
        java.awt.geom.Point2D point = null;
        switch (corner) {
            case 0: {
                point =
                        toPoint(getTickValue(index), getAxisBound((byte) 2, false), getAxisBound((byte) 1, false));
                break;
            }
            case 3: {
                point =
                        toPoint(getTickValue(index), getAxisBound((byte) 2, true), getAxisBound((byte) 1, false));
                break;
            }
            case 4: {
                point =
                        toPoint(getTickValue(index), getAxisBound((byte) 2, false), getAxisBound((byte) 1, true));
                break;
            }
            case 7: {
                point =
                        toPoint(getTickValue(index), getAxisBound((byte) 2, true), getAxisBound((byte) 1, true));
                break;
            }
        }
        return point;
    }
    
    /**
     * Takes the tick value as z, with x and y from the bounds of axes 0 and 2. Sides 0 to 3 go
     * round the box: lower/lower, upper/lower, upper/upper, then lower/upper. Other sides return
     * null.
     */
    private java.awt.geom.Point2D getSidePoint(int side, int index) {
        java.awt.geom.Point2D point = null;
        switch (side) {
            case 0: {
                point = toPoint(getAxisBound((byte) 0, false), getAxisBound((byte) 2, false), getTickValue(index));
                break;
            }
            case 1: {
                point = toPoint(getAxisBound((byte) 0, true), getAxisBound((byte) 2, false), getTickValue(index));
                break;
            }
            case 2: {
                point = toPoint(getAxisBound((byte) 0, true), getAxisBound((byte) 2, true), getTickValue(index));
                break;
            }
            case 3: {
                point = toPoint(getAxisBound((byte) 0, false), getAxisBound((byte) 2, true), getTickValue(index));
                break;
            }
        }
        return point;
    }
    
    /**
     * Takes the tick value as y, with x and z from the bounds of axes 0 and 1. Corner 0 is
     * lower/lower, 1 upper/lower, 4 lower/upper and 5 upper/upper; other corners return null.
     */
    private java.awt.geom.Point2D getFloorPoint(int corner, int index) {
        java.awt.geom.Point2D point = null;
        switch (corner) {
            case 0: {
                point = toPoint(getAxisBound((byte) 0, false), getTickValue(index), getAxisBound((byte) 1, false));
                break;
            }
            case 1: {
                point = toPoint(getAxisBound((byte) 0, true), getTickValue(index), getAxisBound((byte) 1, false));
                break;
            }
            case 4: {
                point = toPoint(getAxisBound((byte) 0, false), getTickValue(index), getAxisBound((byte) 1, true));
                break;
            }
            case 5: {
                point = toPoint(getAxisBound((byte) 0, true), getTickValue(index), getAxisBound((byte) 1, true));
                break;
            }
        }
        return point;
    }
    
    /**
     * Builds three points per tick for 3D plots. Which corners or sides are used depends on the
     * axis type and, when hasPerspective() is false, on which side the projection views from.
     */
    private void buildPoints3D() {
        
        int[] dim = { 3, tickPositions.size() };
        AxisView view = getAxis();
        // The array is 3 by the tick count; an empty position list gives three empty rows.
        tickPoints = (java.awt.geom.Point2D.Double[][]) Array.newInstance(java.awt.geom.Point2D.Double.class, dim);
        AxisGroupView adsView = (AxisGroupView) view.parent.parent;
        CoordinateConverter coordinates = adsView.coordinates;
        boolean is3D = adsView.getFormat().hasPerspective();
        Projection3D projection = coordinates.projection;
        // With perspective only axis types 0 and 1 are filled; a type 2 axis keeps null entries.
        if (is3D) {
            switch (view.getAxisType()) {
                case 0 : {
                    for (int i = 0; i < tickPoints[0].length; i++) {
                        tickPoints[0][i] = getCornerPoint(4, i);
                        tickPoints[1][i] = getCornerPoint(0, i);
                        tickPoints[2][i] = getCornerPoint(3, i);
                    }
                    break;
                }
                case 1 : {
                    for (int i = 0; i < tickPoints[0].length; i++) {
                        tickPoints[0][i] = getSidePoint(0, i);
                        tickPoints[1][i] = getSidePoint(1, i);
                        tickPoints[2][i] = getSidePoint(2, i);
                    }
                    break;
                }
            }
        } else {
            switch (view.getAxisType()) {
                case 0 : {
                  for (int i = 0; i < tickPoints[0].length; i++) {
                      // Viewed from the right, the points are the upper-y corner, the base corner,
                      // then the upper-z corner. Otherwise they are the base corner, the upper-y
                      // corner, then the corner with both bounds upper.
                      if (projection.isRightSide())   {
                          tickPoints[0][i] = getCornerPoint(3, i);
                          tickPoints[1][i] = getCornerPoint(0, i);

                          tickPoints[2][i] = getCornerPoint(4, i);
                      } else  {
                          tickPoints[0][i] = getCornerPoint(0, i);
                          tickPoints[1][i] = getCornerPoint(3, i);

                          tickPoints[2][i] = getCornerPoint(7, i);
                      }
                  }
                  break;
                }
                case 1 : {
                    for (int i = 0; i < tickPoints[0].length; i++) {
                        // Each of the four projection quadrants picks three consecutive sides in
                        // the cycle 0-1-2-3, for example right and top give 1, 0, 3.
                        if (projection.isRightSide()) {
                            if (projection.isTopSide()) {
                                tickPoints[0][i] = getSidePoint(1, i);
                                tickPoints[1][i] = getSidePoint(0, i);

                                tickPoints[2][i] = getSidePoint(3, i);
                            } else  {
                                tickPoints[0][i] = getSidePoint(2, i);
                                tickPoints[1][i] = getSidePoint(1, i);

                                tickPoints[2][i] = getSidePoint(0, i);
                            }
                        } else {
                            if (projection.isTopSide()) {
                                tickPoints[0][i] = getSidePoint(0, i);
                                tickPoints[1][i] = getSidePoint(3, i);

                                tickPoints[2][i] = getSidePoint(2, i);
                            } else   {
                                tickPoints[0][i] = getSidePoint(1, i);
                                tickPoints[1][i] = getSidePoint(2, i);

                                tickPoints[2][i] = getSidePoint(3, i);
                            }
                        }
                    }
                    break;
                }
                case 2 : {
                    for (int i = 0; i < tickPoints[0].length; i++) {
                        // From the top the points run through floor corners 1, 0, 4; from below
                        // they run through 0, 1, 5.
                        if (projection.isTopSide()) {
                            tickPoints[0][i] = getFloorPoint(1, i);
                            tickPoints[1][i] = getFloorPoint(0, i);

                            tickPoints[2][i] = getFloorPoint(4, i);
                        } else {
                          tickPoints[0][i] = getFloorPoint(0, i);
                          tickPoints[1][i] = getFloorPoint(1, i);

                          tickPoints[2][i] = getFloorPoint(5, i);
                        }
                    }
                    break;
                }        
            }
        }
    }
    
    /**
     * Builds a start and an end point per tick across the label series frame. Each tick position
     * is converted to a screen point, then one coordinate of each end is overwritten.
     */
    private void buildPoints2D() {

        CoordinateConverter coordinates = ((AxisGroupView) getAxis().parent.parent).coordinates;
        int[] dim = { 2, tickPositions.size() };
        LayoutNode chartFrame = ((AxisGroupView) getAxis().parent.parent).getLabelSeriesView();
        tickPoints = (java.awt.geom.Point2D[][]) Array.newInstance(java.awt.geom.Point2D.class, dim);
        // Crossing type 0 keeps each tick's x and spans y; type 1 keeps y and spans x; other types
        // leave the rows null.
        switch (getAxis().getCrossingType()) {
            case 0: {
                
                // Example: offsetY 10 and frame height 200 give y from -10 to 190.
                int tickAdjust = -getAxis().offsetY;
                int maxVertex = chartFrame.height - Math.abs(tickAdjust);
            
                for (int i = 0; i < tickPoints[0].length; i++) {
                    tickPoints[0][i] = coordinates.toShape((PlotPoint) tickPositions.get(i));
                    // Row 1 is a clone, so setting row 0's coordinate does not move the end point.
                    tickPoints[1][i] = (java.awt.geom.Point2D) tickPoints[0][i].clone();
           
                    tickPoints[0][i].setLocation(tickPoints[0][i].getX(), tickAdjust);
                    tickPoints[1][i].setLocation(tickPoints[1][i].getX(), maxVertex);
                    
                }
                break;
            }
            case 1: {
                int tickAdjust = -getAxis().offsetX;
                int maxVertex = chartFrame.width - Math.abs(tickAdjust);
                // An axis hidden by format collapses both ends to x 0, giving zero-length lines.
                if (getAxis().isHiddenByFormat()) {
                    tickAdjust = 0;
                    maxVertex = 0;
                }
                
                for (int i = 0; i < tickPoints[0].length; i++) {
                    tickPoints[0][i] = coordinates.toShape((PlotPoint) tickPositions.get(i));
                    tickPoints[1][i] = (java.awt.geom.Point2D) tickPoints[0][i].clone();
                    tickPoints[0][i].setLocation(tickAdjust, tickPoints[0][i].getY());
                    tickPoints[1][i].setLocation(maxVertex, tickPoints[1][i].getY());
                }
                
                break;
            }
        }
    }
    
    /**
     * The parent node must be an AxisView for this cast and every lookup that builds on it.
     */
    public final AxisView getAxis() {
        return (AxisView) parent;
    }

    /**
     * Entry point for a layout pass. It does nothing unless hasTicks(); otherwise it refills the
     * tick lists and tickPoints. The value scheme is chosen in order: isFormatted() gives
     * power-of-ten ticks, then hasTitle() gives date ticks, else linear ticks.
     */
    public final void buildTicks() {
        if (hasTicks()) {
            tickPositions.clear();
            boolean majorTicks = secondary;
            AxisView linearView = getAxis();
            if (linearView.isFormatted()) {
                
                ArrayList positions = tickPositions;
                positions.clear();
                tickValues.clear();
                AxisView view = getAxis();
                AxisGroupView adsView = (AxisGroupView) view.parent.parent;
                CoordinateConverter converter = adsView.coordinates;
                // min and max are truncated to whole exponents, so 0.5 to 2.7 covers exponents 0
                // to 2. The first exponent is skipped by the same isTitleVisible() rule as linear
                // ticks.
                int start = (int) view.min;
                int end = (int) view.max;
                int step = Math.max(1, (int) (majorTicks ? view.majorUnit : view.minorUnit));
                if (!adsView.isTitleVisible()) {
                    start += step;
                }
                if (majorTicks) {
                    for (int t = start; t <= end; t += step) {
                        // Major ticks sit at each power of ten on z: exponents 0 to 2 give 1, 10
                        // and 100.
                        double value = Math.pow(10D, t);
                        PlotPoint point = converter.toPoint3D(1, 1, value, false, false);
                        positions.add(point);
                        tickValues.add(new Double(value));
                    }

                } else {
                    // ten ticks per decade
                    for (int t = start; t <= end; t += step) {
                        // Each exponent fills the decade below it, so t = 2 gives 10, 20, ...,
                        // 100, and with step 1 the top of one decade repeats the next decade's
                        // first value.
                        double base = Math.pow(10D, t - 1);
                        for (int tn = 1; tn <= 10; tn++) {
                            double value = base * tn;
                            PlotPoint point = converter.toPoint3D(1, 1, value, false, false);
                            positions.add(point);
                            tickValues.add(new Double(value));
                        }
                    }
                }
            } else if (linearView.hasTitle()) {
                buildDateTicks(secondary);
            } else {
                buildLinearTicks(secondary);
            }
            // Runs after the lists are filled, since both builders size tickPoints from
            // tickPositions and the 3D builder reads tickValues.
            AxisGroupView adsView = (AxisGroupView) getAxis().parent.parent;
            if (adsView.isTitleVisible()) {
                buildPoints3D();
            } else {
                buildPoints2D();
            }
        }
    }
    
    /**
     * False for any group but the first, for a type 0 axis hidden by format, for a zero or
     * negative selected unit, or for a missing line format or linePattern 5. The unit check keeps
     * loops that step by that unit from stepping by a non-positive amount.
     */
    public final boolean hasTicks() {
        boolean result = true;
        if (!((AxisGroupView) getAxis().parent.parent).isFirstAxis()) {
            result = false;
        } else if (getAxis().isHiddenByFormat()
                && getAxis().getAxisType() == 0) {
            result = false;
        } else if ((secondary ? getAxis().majorUnit : getAxis().minorUnit) <= 0) {
            result = false;
        } else {
            LineFormatRec lineFormat = getAxisRecord();
            if (lineFormat == null || lineFormat.linePattern == 5) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Both records come from the ChartGroup data; a null DisplayState gives null, which hasTicks
     * treats as no ticks.
     */
    public final LineFormatRec getAxisRecord() {
        if (secondary) {
            return getFormatOf(((ChartGroup) data).getSecondaryAxis());
        } else {
            return getFormatOf(((ChartGroup) data).getCategoryAxis());
        }
    }
}
