/*
 * Turns each plot point of a bar chart into a rectangle view attached to the chart view.
 * buildSlices sets the bar thickness shared by both drawing methods, then picks horizontal or
 * vertical bars from the chart type record's first flag. Each drawing method converts a point to
 * pixels and spans the bar from the value origin to that point. Zero-length bars and bars wholly
 * outside the label-series view are dropped, and bars crossing its edge are halved in thickness.
 */
package com.tf.cvchart.view.ctrl.render;

import java.awt.geom.Rectangle2D;
import java.awt.geom.Point2D;

import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.ShapedElementView;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;

/**
 * BarRenderer builds the view of a bar chart. Every data point is represented
 * by a {@link ShapedElementView} holding a {@link Rectangle2D.Double}.
 */
public class BarRenderer extends ChartRenderer {


  /** Thickness of one bar in pixels. */
  double barWidth = 0;

  /**
   * CONSTRUCTOR
   * @param chart the Chart instance we'll operate on
   */
  public BarRenderer(ChartPlot chart) {
    super( chart);
  }

  /**
   * Creates the bars running horizontally from the value origin, one per data point.
   */
  protected void drawColumns(){
    CoordinateConverter converter = getAxisCoordinates();
    int serialCount = getRowCount();
    int pointCount = getColumnCount();

    // The origin's x (horizontal bars) or y (vertical bars) is the fixed end of every bar.
    Point2D origin = getValuePath();

    // The outer index runs over columns and the inner over rows, and getPoint takes them as (row,
    // column).
    for ( int serialIdx = 0 ; serialIdx < pointCount ; serialIdx++){
      for ( int pointIdx = 0 ; pointIdx < serialCount ; pointIdx++){
        double x = origin.getX();
        PlotPoint point = super.getPoint( pointIdx, serialIdx);
        if (point!=null) {
          Point2D p = converter.toShape( point);
          double y = p.getY();

          double w = (float) Math.abs( origin.getX() - p.getX());

          // A point left of the origin starts the rectangle at the point, so the width stays
          // positive.
          if ( p.getX() < origin.getX()) {
            x = p.getX();
          }

          if ( w > 0) {
            Rectangle2D.Double bar;
            double bH = barWidth;
            int height = getChart().getLabelSeriesView().height;

            // The bar spans y - bH to y, so it is dropped when that band lies wholly below height
            // or at or above zero.
            if (((y - bH) >= height) || (y <= 0)) {
              //shape out of labelSeries
              bar = null;
            } else {
              // With height 200, bH 20 and y 210, y becomes 200 and bH 10, giving a bar from 190
              // to 200.
              if ( y > height) {
                y = height;
                bH /= 2;
              } else if ((y - bH) < 0) {
                bH /= 2;
              }
              bar = new Rectangle2D.Double( x, y - bH, w, bH);
            }

            if ( bar != null) {
              ShapedElementView bv = new ShapedElementView( getChartCtrl().getCell( pointIdx, serialIdx), view);
              bv.setShapeAt( pointIdx, serialIdx, bar);
              view.attachView( bv);
            }
          }
        }
      }
    }
  }

  /**
   * Creates the bars running vertically from the value origin, one per data point.
   */
  protected void maxPointLength() {
    CoordinateConverter converter = getAxisCoordinates();
    int serialCount = getRowCount();
    int pointCount = getColumnCount();

    Point2D origin = getValuePath();

    for ( int serialIdx = 0 ; serialIdx < pointCount ; serialIdx++){
      for ( int pointIdx = 0 ; pointIdx < serialCount ; pointIdx++){
        PlotPoint point = super.getPoint( pointIdx, serialIdx);
        if (point!=null) {
          Point2D p = converter.toShape( point);

          double x = p.getX();
          double y = p.getY();

          double w = (float) Math.abs( origin.getY() - p.getY());

          // Below the origin, the rectangle starts at the origin so its height stays positive.
          if ( p.getY() > origin.getY()) {
            y = origin.getY();
          }

          if ( w > 0) {
            Rectangle2D.Double bar;
            double bW = barWidth;
            int width = getChart().getLabelSeriesView().width;

            // The bar spans x to x + bW and is dropped when it lies wholly outside 0 to width.
            if (((x + bW) <= 0) || (x >= width)) {
              bar = null;
            } else {
              // With width 300, bW 20 and x -5, x becomes 0 and bW 10.
              if (x < 0) {
                x = 0;
                bW /= 2;
              } else if ((x + bW) > width) {
                bW /= 2;
              }
              bar = new Rectangle2D.Double( x, y, bW, w);
            }

            if ( bar != null) {
              ShapedElementView bv = new ShapedElementView( getChartCtrl().getCell( pointIdx, serialIdx), view);
              bv.setShapeAt( pointIdx, serialIdx, bar);
              view.attachView( bv);
            }
          }
        }
      }
    }
  }

  /**
   * @see ChartRenderer#buildSlices()
   */
  @Override
  public final void buildSlices() {
    AxisView xa = getChart().getAxisView( (byte) 0);

    // Both drawing methods read barWidth, so it must be set before either runs.
    barWidth = scale.width*xa.getLengthView().getLength();

    // Flag one set gives horizontal bars; otherwise bars are vertical.
    if ( ((ThreeFieldFlagRecord) getChartType().getChartType()).isFlagOne()) {
      // bars run horizontally
      drawColumns();
    } else {
      maxPointLength();
    }
  }



}
