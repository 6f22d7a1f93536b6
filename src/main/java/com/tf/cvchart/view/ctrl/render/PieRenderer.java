package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.util.PieSlice;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.PieHoleView;
import com.tf.cvchart.view.ctrl.PieShapeView;
import com.tf.cvchart.view.ctrl.SeriesController;
import com.tf.cvchart.view.ctrl.ShapedElementView;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.view.ctrl.util.PieLayout;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.LegendRecord;
import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;

/**
 * PieRenderer builds the view of a pie chart whose points are split between
 * the main pie and a secondary plot, which is either a smaller pie or a stack
 * of rectangles.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PieRenderer extends ChartRenderer {

  /** Slices of the main pie; the last one stands for all secondary slices. */
  private PieSlice[] primarySlices;
  /** Slices of the secondary plot. */
  private PieSlice[] secondarySlices;

  /**
   * Both are filled in place by buildSlices. pieBounds is the square of the main pie and
   * sectorBounds is the area of the secondary plot.
   */
  private Rectangle pieBounds = new Rectangle();
  private Rectangle sectorBounds = new Rectangle();


  /**
   * CONSTRUCTOR
   * @param chart the Chart instance we'll operate on
   */
  public PieRenderer(ChartPlot chart) {
    super( chart);
  }

  /**
   * Returns the value of the last main pie slice, which sums up the
   * secondary slices.
   * @return the summed value, or 0 if there are no main pie slices
   */
  public static double getTotal(SeriesController cell) {
    double total = 0;
    // The slice model is rebuilt on every call.
    SliceModel slices = buildSliceModel( cell);
    if ((slices != null)
        && (slices.primary != null) && (slices.primary.length != 0)) {
      total = slices.primary[(slices.primary.length) - 1].value;
    }
    return total;
  }

  private static double sumAbsolute( PieSlice[] s) {
    double total = 0;
    if ( s != null) {
      for ( int i = 0 ; i < s.length ; i++) {
        total += Math.abs( s[i].value);
      }
    }
    return total;
  }

  /**
   * Keeps the last topCount points for the secondary plot. With 5 points and topCount 2, primary
   * holds points 0..2 plus the combined slice, and secondary holds points 3 and 4.
   */
  private static SliceModel collectTopSlices( SeriesController cell, short topCount) {
    DataSet data = cell.data2;
    int rowCount = data.getCount( 0);

    // A limit above the point count is clamped, so every point goes to the secondary plot.
    if ( rowCount - topCount < 0) {
      topCount = (short) rowCount;
    }

    SliceModel result = new SliceModel();
    result.primary = new PieSlice[ rowCount - topCount + 1];
    result.secondary = new PieSlice[ topCount];

    // secondary slices: the last points
    int i = 0;
    double secTotal = 0;
    // Blank points count as 0. The combined total sums absolute values, so negative points still
    // add to it.
    for ( int r = rowCount - topCount ; r < rowCount ; i++, r++) {
      result.secondary[i] = new PieSlice( r,
          data.isBlank( 0, r) ? 0 : data.getValue( (byte) 0, 0, r).doubleValue());

      secTotal += Math.abs( data.isBlank( 0, r) ? 0 : data.getValue( (byte) 0, 0, r).doubleValue());
    }

    // primary slices
    for ( int r = 0; r < rowCount - topCount; r++) {
      result.primary[r] = new PieSlice( r,
          data.isBlank( 0, r) ? 0 : data.getValue( (byte) 0, 0, r).doubleValue());
    }

    // The combined slice takes index rowCount, one past the last point, and always fills the final
    // primary slot.
    result.primary[result.primary.length - 1] = new PieSlice( rowCount, secTotal);
    return result;
  }

  private void layoutSlices( PieSlice[] slices, Rectangle bounds, boolean secondary) {
    if ( slices != null && slices.length != 0) {
      // Sweeps are proportional to absolute values, so the slices of one plot add up to 360
      // degrees.
      double angPerUnit = 360.0 / sumAbsolute( slices);
      short maxSerial = getMaxSerial();

      // A point without its own format takes the explosion of the data labels.
      short defaultExplosion = (getChartType().dataLabels != null
             && getChartType().dataLabels.plotAxes != null)?
                 getChartType().dataLabels.plotAxes.explosion : (short) 0;

      PieLayout pl = new PieLayout( bounds, maxSerial);

      double factor = 360.0 / sumAbsolute( slices);
      // The secondary pie centres its first slice on 270 degrees. The main pie centres its last
      // (combined) slice on 90 degrees: if that slice sweeps 60 degrees, startAngle is 120.
      pl.startAngle = secondary ? (short) (int) (270.0 - factor * Math.abs( slices[0].value) / 2.0)
                                : (short) (int) (factor * Math.abs( slices[slices.length - 1].value) / 2.0 + 90.0);

      pl.setCached(getChartCtrl().hasCache());
      double sliceOffset = 0;
      for (int i = 0; i < slices.length; i++) {
        PlotAreaModel xCell = getChartCtrl().getCell(0, slices[i].index);
        LegendRecord rec;
        if (xCell != null) {
          rec = xCell.plotAxes;
        } else {
          rec = null;
        }
        // A point with its own record uses that record's explosion. Otherwise it uses the
        // data-label default.
        short explosion = rec != null ? rec.explosion : defaultExplosion;

        double sweep = Math.abs( slices[i].value) * angPerUnit;

        // Slices are laid out back to back, each starting where the previous sweep ended.
        PieSlice sliceLayout = pl.layoutSlice( sliceOffset, sweep, explosion, i, false);

        int index = slices[i].index;
        java.awt.Shape ps = sliceLayout.shape;

        PlotAreaModel ioCell = getChartCtrl().getCell( 0, index);
        PieShapeView pv = new PieShapeView(ioCell, view);
        pv.setShapeAt(0, index, ps);
        pv.sliceType = 4;
        pv.outline = sliceLayout.outline;
        pv.sweepAngle = sliceLayout.arc.getAngleExtent();
        pv.radius = sliceLayout.arc.getWidth() / 2;
        // Secondary pie slices are built hidden.
        pv.visible = !secondary;
        view.attachView(pv);

        sliceOffset += sweep;
      }
    }
  }

  private static SliceModel buildSliceModel( SeriesController cell) {
    // Splits the points of the series between the main pie and the secondary
    // plot according to the split kind of the style record.
    SliceModel result = null;

    SeriesStyleRecord styleRec =
      (SeriesStyleRecord) ((SeriesModel) cell.data).getChartType();
    if (styleRec.enabled) {  // the last third of the points goes to the secondary plot
      // For example, 7 points give ceil(7 / 3) = 3 secondary slices, which are points 4 to 6.
      result = collectTopSlices(cell, (short) (int) Math.ceil( cell.data2.getCount( 0) / 3.0F));
    } else {

    // Any kind other than 0..3 leaves the result null.
    int slicing = styleRec.getStyleKind();
    switch (slicing) {
      case 0:
        // the last points go to the secondary plot
        result = collectTopSlices( cell, styleRec.sizeA);
        break;

      case 1:
      {
        // Slices of a value below the threshold go to the secondary plot.
        double sliceSizeMin = styleRec.value;

        DataSet data = cell.data2;
        int candidateCount = data.getCount( 0);
        double secTotal = 0;
        int secondarySliceCount = 0;

        // Calculate secondary slices summary value and count
        for ( int r = 0; r < candidateCount; r++) {
          double curr = data.isBlank( 0, r) ? 0 : data.getValue( (byte) 0, 0, r);
          // The raw value is compared, not its absolute value, so any negative point below the
          // threshold goes to the secondary plot. Both arrays keep the data order.
          if ( sliceSizeMin > curr) {
            secondarySliceCount ++;
            secTotal += Math.abs( curr);
          }
        }

        result = new SliceModel();

        // primary slices count is total minus secondary slices count
        result.primary = new PieSlice[ candidateCount - secondarySliceCount + 1];
        // secondary slices count is the count that we calculated
        result.secondary = new PieSlice[ secondarySliceCount];

        int primarySliceIdx = 0;
        int secondarySliceIdx = 0;
        for ( int p = 0; p < candidateCount; p++) {
          double value = data.isBlank( 0, p)? 0 : data.getValue((byte) 0, 0, p);
          // value < limit value, so this slice is in the sub-pie chart
          if ( sliceSizeMin > value) {
            result.secondary[ secondarySliceIdx++] = new PieSlice( p, value);
          } else {
            result.primary[ primarySliceIdx++] = new PieSlice( p, value);
          }
        }
        // collect secondary slices to a category
        result.primary[ result.primary.length - 1] = new PieSlice( candidateCount, secTotal);
        break;
      }
      case 2:
      {
        // Slices below the given percentage of the sum go to the secondary plot.
        short pcntLim = styleRec.sizeB;

        DataSet data = cell.data2;
        int candidateCount = data.getCount( 0);
        double sum = data.getSum( 0);
        int secondarySliceCount = 0;
        double secTotal = 0;

        // Calculate secondary slices summary value and count
        for ( int r = 0; r < candidateCount; r++) {
          double cur = data.isBlank( 0, r) ? 0 : data.getValue( (byte) 0, 0, r);
          // With a sum of 100 and pcntLim 5, a point of 4 (4%) goes to the secondary plot and a
          // point of 5 stays in the main pie.
          if ( pcntLim > (cur / sum * 100)) {
            secondarySliceCount++;
            secTotal += Math.abs( cur);
          }
        }

        result = new SliceModel();

        // primary slices count is total minus secondary slices count
        result.primary = new PieSlice[ candidateCount - secondarySliceCount + 1];
        // secondary slices count is the count that we calculated
        result.secondary = new PieSlice[ secondarySliceCount];

        int primarySliceIdx = 0;
        int secondarySliceIdx = 0;
        for ( int r = 0; r < candidateCount; r++) {
          double value = data.isBlank(0, r) ? 0 : data.getValue((byte) 0, 0, r);
          if ( pcntLim > (value / sum * 100)) {
            result.secondary[ secondarySliceIdx++] = new PieSlice( r, value);
          } else {
            result.primary[ primarySliceIdx++] = new PieSlice( r, value);
          }
        }
        // collect secondary slices to a category
        result.primary[ result.primary.length - 1] = new PieSlice( candidateCount, secTotal);
        break;
      }

      case 3:
      {
        // A bit mask chooses the points of the secondary plot.
        BopPopCustomRec in = ((SeriesModel) cell.data).shapeInfo;

        DataSet data = cell.data2;
        int candidateCount = data.getCount( 0);

        short bitCount = in.size;
        byte[] bits = in.bits;
        int primarySliceCount = 0;
        int secondarySliceCount = 0;
        double secTotal = 0;

        // Bytes needed for bitCount bits. For example, 10 bits give ceil(1.25) = 2.
        int byteCount = (int) Math.ceil( bitCount / 8.0F);
        // lIndex - the index of current byte, from high to low
        int lIndex = byteCount - 1;

        // the mask walks through the bits of the current byte
        byte mask = 0x1;
        // Bits are read from the highest byte index downward while points are walked from the last
        // one back.
        byte splitVal = bits[lIndex];
        // Calculate primary and secondary slices values summary value and count
        for ( int r = candidateCount - 1; r >= 0; r--) {

          // check current bit
          mask = (mask == (byte)0x80) ? (byte)0x1 : (byte)(mask << 1);

          // A set bit sends the point to the secondary plot.
          if ( (byte)(mask & splitVal) == mask) {
            secondarySliceCount++;
            secTotal += Math.abs( data.isBlank(0, r)? 0 :data.getValue( (byte) 0, 0, r));
          } else {
            primarySliceCount++;
          }

          // After the top bit of a byte has been tested, reading moves to the next lower byte.
          if ( mask == (byte)0x80) {
            splitVal = bits[--lIndex];
          }
        }

        result = new SliceModel();

        // primary slices count is total minus secondary slices count
        result.primary = new PieSlice[ primarySliceCount + 1];
        // secondary slices count is the count that we calculated
        result.secondary = new PieSlice[ secondarySliceCount];

        // Both arrays are filled from their ends because the walk runs backwards, so each array
        // ends up in data order. This pass must test the same bits as the counting pass, or the
        // array sizes will not match.
        int primarySliceIdx = result.primary.length - 2;
        int secondarySliceIdx = result.secondary.length - 1;
        // Assign the information to the result instance
        mask = 1; //xxxxxxx1
        lIndex = byteCount - 1;
        splitVal = bits[lIndex];
        for ( int r = candidateCount - 1; r >= 0; r--) {
          // check current bit
          mask = (mask == (byte)0x80) ? (byte)0x01 : (byte)(mask << 1);

          int dataIdx = r;

          double val = data.isBlank(0, r) ? 0 : data.getValue( (byte) 0, 0, r);
          if ( (byte)(mask & splitVal) == mask) {
            result.secondary[ secondarySliceIdx--] = new PieSlice( dataIdx, val);
          } else {
            result.primary[ primarySliceIdx--] = new PieSlice( dataIdx, val);
          }

          if ( mask == (byte)0x80) {
            splitVal = bits[--lIndex];
          }
        }

        // collect secondary slices in to a category
        result.primary[ result.primary.length - 1] = new PieSlice( candidateCount, secTotal);
        break;
      }
    }
    }
    return result;
  }

  @Override
  public final void buildSlices() {


    // If no model is built, the slice arrays keep whatever they held before.
    SliceModel slices = buildSliceModel( getChartCtrl());
    if ( slices != null) {
      primarySlices = slices.primary;
      secondarySlices = slices.secondary;
    }

    AxisGroupView toc = (AxisGroupView)getChartCtrl().parent.parent;
    LayoutNode labelSeriesV = toc.getLabelSeriesView();
    SeriesStyleRecord sR = maxPointLength();
    // Size and gap are percentages. Size 75 becomes 0.75.
    float size = sR.sizeC/100f;
    float gap = sR.sizeD/100f;
    boolean dounut = (sR.mode == 2);
    int lsW = labelSeriesV.width;
    int lsH = labelSeriesV.height;
    int w,h,g,t;
    // g is the extent of the secondary plot and t is the spacing between the two plots, both
    // derived from the label series height.
    if (dounut) {
      g = (int)(lsH/2.0F*gap);
      t = (int)(lsH/4.0F*size);
    } else {
      g = (int)(lsH*gap);
      t = (int)(lsH/2.0F*size);
    }
    w = lsH+t+g;
    h = lsH;
    // When the layout is too wide, it is scaled to the available width. With lsW 400, lsH 200, gap
    // 100 and size 75, w is 475 at first, h becomes 168, g becomes 168, t becomes 63 and w becomes
    // 399. Note that h/2 is an integer division.
    if (w > lsW) {
      w = lsW;
      h = (int)((float)w/(lsH+t+g)*lsH);
      if (dounut) {
        g = (int)(h/2*gap);
        t = (int)(h/4*size);
      } else {
        g = (int)(h*gap);
        t = (int)(h/2*size);
      }
      w = h+t+g;
    }
    // Centres the layout. In the example above, x = 0 and y = 16.
    int x = (lsW-w)/2;
    int y = (lsH-h)/2;

    pieBounds.setBounds(x+0,y+0, h,h);
    if (dounut) {
      // For kind 2, the secondary area is g wide and 2g tall. Otherwise it is a g by g square.
      // Either way it is centred vertically against the pie.
      int oy = (int)((pieBounds.height-g*2)/2.F);
      sectorBounds.setBounds(x+(t+h),oy+y, g,g*2);
    } else {

      int oy = (int)((pieBounds.height-g)/2.F);
      sectorBounds.setBounds(x+(t+h),oy+y, g,g);
    }

    SeriesStyleRecord styleRec = maxPointLength();

    layoutSlices( primarySlices, pieBounds, false);

    if ( styleRec.mode == 2) {
      // Create the secondary slices as rectangles
      PieSlice[] ss = secondarySlices;
      Rectangle ring =sectorBounds;

      double total = sumAbsolute( ss);
      // Pixels per unit of absolute value. With a height of 120 and values 1, 2 and 3, the
      // rectangles are 20, 40 and 60 tall. Truncation can leave a few pixels unfilled at the
      // bottom.
      double angle = ring.height / total;
      int currPixel = ring.y;
     for ( int i = 0; i < ss.length; i++) {
        int miniH = (int)(Math.abs( ss[ i].value)*angle);
        Rectangle s = new Rectangle( ring.x, currPixel, ring.width, miniH);

        int index = ss[i].index;
        PlotAreaModel IOCell = getChartCtrl().getCell(0, index);
        ShapedElementView se = new ShapedElementView( IOCell, view);
        se.setShapeAt( 0, index, s);
        se.visible = false;
        view.attachView( se);
        currPixel += miniH;
     }

    } else {
      layoutSlices( secondarySlices, sectorBounds, true);
    }

    // A hole view fills the secondary area only when it holds no slices. It uses the column index
    // of the combined slice.
    if ((secondarySlices == null) || (secondarySlices.length == 0)) {
      SeriesController cell = getChartCtrl();
      PieHoleView pieHoleView;
      if (maxPointLength().mode == 2) {
        pieHoleView = new PieHoleView( cell.getCell(0,primarySlices.length - 1), view);
        pieHoleView.setShape( (java.awt.Shape) sectorBounds);
      } else {
        short chartExplosion = (getChartType().dataLabels != null
            && getChartType().dataLabels.plotAxes != null)?
                getChartType().dataLabels.plotAxes.explosion : (short) 0;
        // Shrinks the circle by the explosion. With a width of 100 and an explosion of 25, the
        // diameter is 80, inset by 10 on each side.
        float dia = sectorBounds.width/(chartExplosion/100.0F+1.0F);
        pieHoleView = new PieHoleView(cell.getCell(0,primarySlices.length - 1), view);
        pieHoleView.setShape( new Ellipse2D.Float(sectorBounds.x+(sectorBounds.width-dia)/2.0F,
            sectorBounds.y+(sectorBounds.height-dia)/2.0F,dia,dia));
      }
      pieHoleView.rowIndex = 0;
      pieHoleView.columnIndex = primarySlices.length - 1;
      view.attachView( pieHoleView);
    }
  }

  private SeriesStyleRecord maxPointLength() {
    return (SeriesStyleRecord) getChartType().getChartType();
  }
}
