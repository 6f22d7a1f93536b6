package com.tf.cvchart.view.ctrl.render;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import com.tf.cvchart.view.ctrl.BubbleShapeView;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.doc.rec.charttype.FlagGroupRecord;

/** BubbleRenderer represent a "Bubble" chart. Creates a graphic shapes
 * representing the chart. The rendering is based on {@link BubbleShapeView}
 * which represents a bubble with {@link Ellipse2D} shape..
 */
public final class BubbleRenderer extends ChartRenderer {

  private double bubbleScale;
  private boolean sizeRepresentsArea;
  private double scaleFactor;
  private boolean useAbsoluteValue;

  /** CONSTRUCTOR
   * @param chart the Chart instance we'll operate on
   */
  public BubbleRenderer(ChartPlot chart) {
    super( chart);
    // The settings are read once, here, and kept for every build.
    FlagGroupRecord rec = maxPointLength();
    sizeRepresentsArea = rec.size == 1;
    // The square root turns a percentage into a linear factor. A percent of 100 gives 1 and a
    // percent of 25 gives 0.5.
    scaleFactor = Math.sqrt( rec.id / 100.);
    useAbsoluteValue = !rec.flagTwo;
  }

  /** return a size of the bubble in a pixels.
   * @param bubbleValue the real value
   * @param scaleFactor factor of scaling
   * @param bubbleScale an arbitrary scaling of the bubble size
   * @param sizeRepresentsArea indicate if the value should represent an area (true)
   *        or just a diameter of the bubble (false)
   * @param userBubbleScale the scale applied by the user
   * @return double
   */
  public static double computeBubbleSize( double bubbleValue,
                                                 double scaleFactor,
                                                 double bubbleScale,
                                                 boolean sizeRepresentsArea,
                                                 float userBubbleScale) {
    // In area mode, the diameter grows with the square root of the value, so the bubble's area is
    // proportional to the value.
    double result = sizeRepresentsArea ? (Math.sqrt( bubbleValue*bubbleScale)*scaleFactor*2*userBubbleScale)
                                       : (scaleFactor*bubbleValue*bubbleScale*userBubbleScale);
    return result;
  }

  /**
   * Paired with the linear formula, the reference value maps to 0.24 of pixelsSize. With
   * pixelsSize 200 and value 4, the scale is 12, and a value of 4 gives a diameter of 48.
   */
  public static double scaleForArea( int pixelsSize, double maxBubbleValue) {
    return .24f*pixelsSize/maxBubbleValue;
  }

  /**
   * Paired with the square-root formula, the reference value also maps to 0.24 of pixelsSize. With
   * 200 and 4, the scale is 144, and sqrt(4 * 144) * 2 = 48.
   */
  public static double scaleForDiameter( int pixelsSize, double maxBubbleValue) {
    return Math.pow(0.12f*pixelsSize,2)/maxBubbleValue;
  }

  private FlagGroupRecord maxPointLength() {
    return (FlagGroupRecord) getChartType().getChartType();
  }

  @Override
  public final void buildSlices() {


    double maxBubbleValue = getChartCtrl().data2.getMax( (byte) 2);

    // With absolute values, a negative bubble of larger magnitude sets the scale.
    if (useAbsoluteValue) {
      double maxVal = Math.abs( getChartCtrl().data2.getMin( (byte) 2));
      if (maxVal > maxBubbleValue) {
        maxBubbleValue = maxVal;
      }
    }
    // The reference length is the shorter of the two axes, so the bubbles fit both.
    if ( sizeRepresentsArea) {
      bubbleScale = scaleForDiameter(
          Math.min(getChart().getAxisView((byte) 1).getLengthView().getLength(),
                   getChart().getAxisView((byte) 0).getLengthView().getLength()),
         maxBubbleValue);
    } else {
      bubbleScale = scaleForArea( Math.min(getChart().getAxisView((byte) 1).getLengthView().getLength(),
          getChart().getAxisView((byte) 0).getLengthView().getLength()),
          maxBubbleValue);
    }


    CoordinateConverter converter = getAxisCoordinates();
    DataSet data = getChartCtrl().data2;

    for ( int serialIdx = 0; serialIdx < getRowCount(); ++serialIdx) {
      for ( int pointIdx = 0; pointIdx < getColumnCount(); ++pointIdx) {
        if ( data.isBlank( serialIdx, pointIdx)) {
          continue;
        }

          // Points lacking a size value get no bubble.
          Double[] bbl = getChartCtrl().data2.getValues((byte) 2, serialIdx, false);
          if (bbl == null || pointIdx > (bbl.length -1) || bbl[pointIdx] == null) {
            continue;
          }

          double diameter = getChartCtrl().data2.getValue( (byte) 2, serialIdx, pointIdx);

          if (useAbsoluteValue) {
            diameter = Math.abs( diameter);
          }

          // A size that is zero or negative after the optional absolute value gives a zero-size
          // bubble that is still attached.
          if (diameter > 0) {

            float userBubbleScale = getChartCtrl().getOwnerView().getScale();

            diameter = computeBubbleSize( diameter, scaleFactor, bubbleScale,sizeRepresentsArea, userBubbleScale);
          } else {
            diameter = 0;
          }

          PlotPoint point = super.getPoint( serialIdx, pointIdx);
          if (point!=null) {
            Point2D p = converter.toShape( point);

            // Round the bubble to whole pixels
            Ellipse2D.Double bubble = new Ellipse2D.Double(
                Math.round(p.getX() -diameter / 2),
                Math.round(p.getY() -diameter / 2),
                Math.round(diameter), Math.round(diameter));

            // The view keeps the serial/point order of this loop. The bar renderer passes its
            // indices to getCell in the other order.
            BubbleShapeView bv = new BubbleShapeView(getChartCtrl().getCell(serialIdx, pointIdx), view);
            bv.setShapeAt(serialIdx, pointIdx, bubble);
            view.attachView(bv);
          }
        }
      }
    }

}
