/*
 * Fits a trend curve to one chart series and turns it into a drawable path with an optional
 * equation label. The constructor reads the series' x and y values and sorts them by x. Depending
 * on the settings' type, it computes coefficients for a least-squares line or polynomial, an
 * exponential, logarithmic or power fit, or a moving average. It then samples the curve into
 * trendX/trendY and records the x and y extents and an equation string. build() attaches a label
 * view when the referenced trend data has an auto title, and layoutPath() later maps the samples
 * through the axis group's coordinate converter into a GeneralPath.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.IndexedRef;
import com.tf.cvchart.doc.FilteredRef;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.ChartValueRangeRec;
import com.tf.cvchart.view.SymbolPainter;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.view.ctrl.text.TextStyle;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.text.TextRun;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class TrendLine extends ViewGroup2 {

  /**
   * Number of evenly spaced samples for curved fits; a straight line is sampled with only two
   * points.
   */
  private static int pointCount = 20;

  /**
   * Extents of the sampled trend, reported per axis by getMinValue/getMaxValue and used to anchor
   * labels; they keep their default 0 when no trend is computed.
   */
  private double minX;

  private double minY;

  private double maxX;

  private double maxY;

  private double[] xValues;

  private double[] yValues;

  private double[] trendX;

  private double[] trendY;

  /**
   * Index 0 holds the intercept or scale factor and index 1 the slope or exponent; for a
   * polynomial, index j multiplies x to the power j. Null for a moving average.
   */
  private double[] coefficients;

  /**
   * Outline 4 units wide built around the path by layoutPath into markerArea.
   */
  private static java.awt.BasicStroke markerStroke = new java.awt.BasicStroke(4.0F);

  private java.awt.Shape markerArea;

  /**
   * Taken from the settings' minimum and passed to linearRegression as a fixed intercept (its
   * logarithm for exponential fits).
   */
  private double fixedIntercept;

  private java.awt.geom.GeneralPath path;

  private String equation;

  public TrendLine(ChartModelBase model, LayoutNode parentNode) {
    super(model, parentNode);
    // The data must be a FilteredRef and the grandparent a SeriesController, or these casts throw.
    int seriesIndex = ((FilteredRef) this.data).getSeriesIndex();
    DataSet dataSet = ((SeriesController) this.parent.parent).data2;
    // The points are sorted ascending by x, each x keeping its y. The extents and the moving-average
    // x positions below rely on first and last being the extremes.
    this.xValues = fetchValues((byte) 1, seriesIndex, dataSet);
    this.yValues = fetchValues((byte) 0, seriesIndex, dataSet);
    sortByX(this.xValues, this.yValues);
    this.equation = "";
    byte type = this.getSettings().type;
    boolean valid = true;
    // Exponential and power fits need positive y values.
    if (type == 1 || type == 3) {
      int count = this.yValues == null ? 0 : this.yValues.length;

      for (int index = 0; index < count; ++index) {
        if (this.yValues[index] <= 0.0D) {
          valid = false;
          break;
        }
      }
    }

    // When the check fails, no trend arrays are set, so the extents stay 0, layoutPath builds no
    // path and the equation stays empty.
    if (valid) {
      double[] coeffs;
      double[] samples;
      switch (type) {
        case 0 :
          // For type 0 the mode is the polynomial order; order 1 is a straight line fitted through
          // the configured intercept.
          byte order = this.getSettings().mode;
          this.fixedIntercept = this.getSettings().minimum;
          if (order == 1) {
            this.coefficients = linearRegression(this.xValues, this.yValues, this.fixedIntercept);
            this.trendX = this.sampleX(this.xValues, 2);
            samples = this.trendX;
            coeffs = this.coefficients;
            if (samples != null) {
              this.trendY = new double[samples.length];

              for (int index = 0; index < samples.length; ++index) {
                this.trendY[index] = coeffs[0] + coeffs[1] * samples[index];
              }
            } else {
              this.trendY = null;
            }

            this.equation = this.buildEquation((byte) 0);
          } else {
            // Least-squares polynomial fit: build the normal equations, eliminate, then back-substitute.
            double[] xs = this.xValues;
            double[] ys = this.yValues;
            // Augmented matrix of the normal equations: (order+1) rows, with the extra last column
            // holding the right-hand side.
            double[][] normal = new double[order + 1][order + 2];
            double[] solution = new double[order + 1];
            // powers[i][j] is x_i to the power j, so row i is the design-matrix row for point i.
            double[][] powers = new double[xs.length][order + 1];

            int j;

            int i;
            for (i = 0; i < xs.length; ++i) {
              for (j = 0; j < order + 1; ++j) {
                if (j == 0) {
                  powers[i][j] = 1.0D;
                } else {
                  powers[i][j] = Math.pow(xs[i], j);
                }
              }
            }

            // normal[i][j] becomes the sum over points of x to the power (i+j).
            for (i = 0; i < order + 1; ++i) {
              for (j = 0; j < order + 1; ++j) {
                double sum = 0.0D;

                for (int k = 0; k < xs.length; ++k) {
                  sum += powers[k][i] * powers[k][j];
                }

                normal[i][j] = sum;
              }
            }

            // Right-hand side: the sum of x to the power i times y.
            for (i = 0; i < order + 1; ++i) {
              double sum = 0.0D;

              for (int k = 0; k < xs.length; ++k) {
                sum += powers[k][i] * ys[k];
              }

              normal[i][order + 1] = sum;
            }

            // Forward elimination reduces the rows below pivot i using normal[i][i]. Column i
            // below the diagonal is never cleared, because k starts at i+1 and back-substitution
            // never reads those cells.
            for (i = 0; i < order; ++i) {
              for (j = i + 1; j < order + 1; ++j) {
                for (int k = i + 1; k < order + 2; ++k) {
                  normal[j][k] -= normal[i][k] / normal[i][i] * normal[j][i];
                }
              }
            }

            // The last unknown comes straight from the reduced last row; an infinite result is
            // replaced by 0 before back-substitution uses it.
            solution[order] = normal[order][order + 1] / normal[order][order];
            if (solution[order] == Double.POSITIVE_INFINITY || solution[order] == Double.NEGATIVE_INFINITY) {
              solution[order] = 0.0D;
            }

            for (int row = order - 1; row >= 0; --row) {
              double sum = 0.0D;

              for (int col = row + 1; col < order + 1; ++col) {
                double term = normal[row][col] * solution[col];
                sum += term;
              }

              solution[row] = (normal[row][order + 1] - sum) / normal[row][row];
            }

            this.coefficients = solution;
            this.trendX = this.sampleX(this.xValues, pointCount);
            samples = this.trendX;
            coeffs = this.coefficients;
            if (samples != null && coeffs != null) {
              this.trendY = new double[samples.length];

              for (i = 0; i < samples.length; ++i) {
                this.trendY[i] = 0.0D;

                // Evaluates the polynomial as the sum of coeffs[j] times x to the power j at each
                // sample.
                for (j = 0; j < coeffs.length; ++j) {
                  double[] values = this.trendY;
                  values[i] += coeffs[j] * Math.pow(samples[i], j);
                }
              }
            } else {
              this.trendY = null;
            }

            this.equation = this.buildEquation((byte) 0);
          }
          break;
        case 1 :
          this.fixedIntercept = this.getSettings().minimum;
          // Exponential fit linearises ln y = ln a + b x, so ln y is regressed on x through
          // ln(minimum) and the intercept is exponentiated back into a.
          double logIntercept = Math.log(this.fixedIntercept);
          this.coefficients = linearRegression(this.xValues, logValues(this.yValues), logIntercept);
          this.coefficients[0] = Math.pow(2.718281828459045D, this.coefficients[0]);
          this.trendX = this.sampleX(this.xValues, pointCount);
          samples = this.trendX;
          coeffs = this.coefficients;
          if (samples == null) {
            this.trendY = null;
          } else {
            this.trendY = new double[samples.length];

            for (int index = 0; index < samples.length; ++index) {
              this.trendY[index] = coeffs[0] * Math.pow(2.718281828459045D, coeffs[1] * samples[index]);
            }
          }

          this.equation = this.buildEquation((byte) 1);
          break;
        case 2 :
          // Logarithmic fit regresses y on ln x; NaN lets linearRegression fit the intercept
          // freely.
          this.coefficients = linearRegression(logValues(this.xValues), this.yValues, Double.NaN);
          this.trendX = this.sampleX(this.xValues, pointCount);
          samples = this.trendX;
          coeffs = this.coefficients;
          if (samples == null) {
            this.trendY = null;
          } else {
            this.trendY = new double[samples.length];

            for (int index = 0; index < samples.length; ++index) {
              this.trendY[index] = coeffs[0] + coeffs[1] * Math.log(samples[index]);
            }
          }

          this.equation = this.buildEquation((byte) 2);
          break;
        case 3 :
          // Power fit linearises ln y = ln a + b ln x, and the intercept is exponentiated back
          // into a.
          this.coefficients = linearRegression(logValues(this.xValues), logValues(this.yValues), Double.NaN);
          this.coefficients[0] = Math.pow(2.718281828459045D, this.coefficients[0]);
          this.trendX = this.sampleX(this.xValues, pointCount);
          samples = this.trendX;
          coeffs = this.coefficients;
          if (samples == null) {
            this.trendY = null;
          } else {
            this.trendY = new double[samples.length];

            for (int index = 0; index < samples.length; ++index) {
              // A zero scale factor gives a flat zero line.
              if (coeffs[0] == 0.0D) {
                this.trendY[index] = 0.0D;
              } else {
                this.trendY[index] = coeffs[0] * Math.pow(samples[index], coeffs[1]);
              }
            }
          }

          this.equation = this.buildEquation((byte) 3);
          break;
        case 4 :
          // Moving average over the configured period.
          byte period = this.getSettings().mode;
          // A period longer than length-1 falls back to 2.
          if (period > this.xValues.length - 1) {
            period = 2;
          }

          // One average per full window: with 5 points and period 3 there are 3 windows, ending at
          // indices 2, 3 and 4.
          int windowCount = this.xValues.length - period + 1;
          this.trendX = new double[windowCount];
          this.trendY = new double[windowCount];
          double sum = 0.0D;

          for (int index = 0; index < windowCount; ++index) {
            int next = index + period;
            int last = next - 1;

            // Sums y over indices last-period+1 through last. The average is plotted at the x of
            // the window's last point.
            for (int source = last; source > last - period; --source) {
              sum += this.yValues[source];
            }

            this.trendX[index] = this.xValues[last];
            this.trendY[index] = sum / period;
            sum = 0.0D;
          }

          this.coefficients = null;
      }
    }

    // trendX is taken as ascending, so its ends give the x extents. The y values are sorted
    // because a curve need not be monotonic.
    if (this.trendX != null) {
      this.minX = this.trendX[0];
      this.maxX = this.trendX[this.trendX.length - 1];
      double[] sortedY = ChartMath.sortedCopy(this.trendY);
      this.minY = sortedY[0];
      this.maxY = sortedY[sortedY.length - 1];
    }

    this.attachedView = new SymbolPainter(this);
  }

  /**
   * Formats the magnitude with the default NumberFormat and reattaches the sign, choosing
   * precision by where "." falls. Example: 1.23456789 gives pointIndex 1, so 4 fraction digits
   * give "1.2346". 1234.5678 gives pointIndex 4, so 1 fraction digit gives "1234.6". 123456789.5
   * gives pointIndex 9: scaled 0.1234... formats as "0.1", so the result is "1E + 8". Indices 5 to
   * 7 are truncated at the point, and text without "." is left unchanged.
   */
  private String formatNumber(double value) {
    NumberFormat format = NumberFormat.getInstance();
    double magnitude = value < 0.0D ? -1.0D * value : value;
    String text = removeCommas(format.format(magnitude));
    int pointIndex = text.indexOf(".");
    if (pointIndex != -1) {
      if (pointIndex < 3) {
        format.setMaximumFractionDigits(5 - pointIndex);
        text = format.format(magnitude);
      } else if (pointIndex < 5) {
        format.setMaximumFractionDigits(5 - pointIndex);
        text = removeCommas(format.format(magnitude));
      } else if (pointIndex > 7) {
        double scaled = magnitude / Math.pow(10.0D, pointIndex);
        format.setMaximumFractionDigits(1);
        String scaledText = format.format(scaled);
        char digit = scaledText.charAt(2);
        text = digit + "E + " + (pointIndex - 1);
      } else {
        text = text.substring(0, text.indexOf("."));
      }
    }

    text = value < 0.0D ? "-" + text : text;
    return text;
  }

  /**
   * Spaces the sign for joining into an equation: "-3" becomes "- 3", and a positive value gets "+
   * " except for types 1 and 3, where the value sits directly after "e" or "x".
   */
  private String formatSigned(double value, byte type) {
    String text = this.formatNumber(value);
    if (text.indexOf("-") != -1) {
      text = text.replaceFirst("-", "- ");
    } else {
      text = type != 3 && type != 1 ? "+ " + text : text;
    }

    return text;
  }

  private static String removeCommas(String text) {
    if (text.indexOf(",") != -1) {
      return text.replaceAll(",", "");
    } else {
      return text;
    }
  }

  /**
   * Values are returned in series order.
   */
  private static double[] fetchValues(byte kind, int seriesIndex, DataSet dataSet) {
    return ChartMath.toPrimitives(dataSet.getValues(kind, seriesIndex));
  }

  /**
   * Sorts the points ascending by x in place, moving each y with its x.
   */
  private static void sortByX(double[] xs, double[] ys) {
    if (xs == null || ys == null) {
      return;
    }
    // When the lengths differ, only the common prefix of pairs is sorted.
    int count = Math.min(xs.length, ys.length);
    for (int i = 1; i < count; ++i) {
      double x = xs[i];
      double y = ys[i];
      int j = i - 1;
      // Strict comparison makes this insertion sort stable, so points with equal x keep their
      // original order.
      while (j >= 0 && xs[j] > x) {
        xs[j + 1] = xs[j];
        ys[j + 1] = ys[j];
        --j;
      }
      xs[j + 1] = x;
      ys[j + 1] = y;
    }
  }

  private static double[] logValues(double[] values) {
    double[] result;
    if (values == null) {
      result = null;
    } else {
      result = new double[values.length];

      for (int index = 0; index < values.length; ++index) {
        result[index] = Math.log(values[index]);
      }
    }

    return result;
  }

  /**
   * Evenly spaced x positions over the data range, extended by the backward and forward settings.
   * @param values X data points.
   * @param count The number of points.
   * @return The array of sampled points.
   */
  private double[] sampleX(double[] values, int count) {
    double[] result = new double[count];
    // Works on a sorted copy, so the caller's order does not matter and only the minimum and
    // maximum are used.
    double[] sorted = ChartMath.sortedCopy(values);
    double start = sorted[0];
    double end = sorted[sorted.length - 1];
    // Example: data from 1 to 5 with both extensions 0 and count 20 gives step 4/19, so samples
    // run 1, 1.2105, ..., 5.
    start -= this.getSettings().majorUnit;
    end += this.getSettings().maximum;
    double range = end - start;
    double step = range / (count - 1);

    for (int index = 0; index < result.length; ++index) {
      result[index] = start + index * step;
    }

    return result;
  }

  /**
   * Returns {intercept, slope}, or null when either input is null. Example of a free fit: xs 1,2,3
   * and ys 2,4,6 give sumX 6, sumY 12, sumXY 28 and sumXX 14. The slope is (3*28-12*6)/(3*14-36) =
   * 2 and the intercept is 4-2*2 = 0.
   */
  private static double[] linearRegression(double[] xs, double[] ys, double intercept) {
    double[] result;
    if (xs != null && ys != null) {
      result = new double[2];
      double sumX = 0.0D;
      double sumY = 0.0D;
      double sumXY = 0.0D;
      double sumXX = 0.0D;

      double slope;
      for (int index = 0; index < xs.length; ++index) {
        sumX += xs[index];
        sumY += ys[index];
        sumXY += xs[index] * ys[index];
        sumXX += Math.pow(xs[index], 2.0D);
      }

      // A NaN intercept means it is fitted as well; otherwise the line goes through the given intercept.
      if (Double.isNaN(intercept)) {
        double meanX = sumX / xs.length;
        double meanY = sumY / ys.length;
        slope = xs.length * sumXY - sumY * sumX;
        double denominator = xs.length * sumXX - Math.pow(sumX, 2.0D);
        slope /= denominator;
        intercept = meanY - slope * meanX;
      } else {
        // With the intercept c fixed, minimising the sum of (y-c-bx) squared gives b = (sumXY -
        // c*sumX)/sumXX.
        slope = sumXY - intercept * sumX;
        slope /= sumXX;
      }

      result[0] = intercept;
      result[1] = slope;
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Builds the label text from the coefficients: for example "y = 2x + 1" for a line, "y = 2e
   * 0.5x" for an exponential and "y = 2x1.5" for a power fit. Polynomials above order 1 and moving
   * averages give an empty string, which suppresses the label in build().
   */
  private String buildEquation(byte type) {
    String text = "";
    if (this.coefficients != null) {
      switch (type) {
        case 0 :
          if (this.getSettings().mode == 1) {
            text = "y = " + this.formatNumber(this.coefficients[1]) + "x " + this.formatSigned(this.coefficients[0], type);
          } else {
            text = "";
          }
          break;
        case 1 :
          text = "y = " + this.formatNumber(this.coefficients[0]) + "e " + this.formatSigned(this.coefficients[1], type) + "x";
          break;
        case 2 :
          text = "y = " + this.formatNumber(this.coefficients[1]) + "Ln(x) " + this.formatSigned(this.coefficients[0], type);
          break;
        case 3 :
          text = "y = " + this.formatNumber(this.coefficients[0]) + "x" + this.formatSigned(this.coefficients[1], type);
          break;
        case 4 :
          text = "";
          break;
        default :
          text = "";
      }
    }

    return text;
  }

  /**
   * The trend options (type, mode, minimum, majorUnit, maximum) are read from the legendRecord of
   * the referenced ChartData.
   */
  private ChartValueRangeRec getSettings() {
    return ((IndexedRef) this.data).getReference().legendRecord;
  }

  /**
   * Axis 0 is y and axis 1 is x; any other value falls back to y.
   */
  public final double getMaxValue(byte axis) {
    double value;
    switch (axis) {
      case 0 :
        value = this.maxY;
        break;
      case 1 :
        value = this.maxX;
        break;
      default :
        value = this.maxY;
    }

    return value;
  }

  @Override
  public final void draw(AbstractChartPainter view) {
    super.draw(view);
  }

  public final double getMinValue(byte axis) {
    double value;
    switch (axis) {
      case 0 :
        value = this.minY;
        break;
      case 1 :
        value = this.minX;
        break;
      default :
        value = this.minY;
    }

    return value;
  }

  @Override
  public final void build() {
    // A label view is created only for auto-titled trend data with a non-empty equation.
    ChartData trendLine = ((IndexedRef) this.data).getReference();
    if (trendLine.isAutoTitle()) {
      ChartDocument owner = trendLine.context;
      // The label series is looked up by this trend data's index in its owning document.
      ChartSeries label = owner.findTrendById(owner.indexOf(trendLine));
      if (label != null && !this.equation.equals("")) {
        TextRun[] runs;
        FontFormat font;
        if (this.getSettings().type == 1 || this.getSettings().type == 3) {
          runs = label.textRuns;
          // With no runs yet, the text is split into two runs: the label's own font from the
          // start, and a copy of that font with different style flags (added to or reused from the
          // font table) for the exponent part.
          if (runs == null) {
            // Give the exponent part of the equation its own font run.
            FontTable fonts = this.getOwnerView().getFontTable();
            font = (FontFormat) fonts.getAt(ChartSeries.resolveIndex(label));
            FontFormat exponentFont = new FontFormat(font.getName(), font.getSize(), font.color, false, false, font.family, false, true, false);
            int fontIndex = fonts.addOrReuse(exponentFont);
            int exponentStart;
            if (this.getSettings().type == 1) {
              exponentStart = this.equation.indexOf("e");
            } else {
              exponentStart = this.equation.indexOf("x");
            }

            TextRun baseRun = new TextRun((short) 0, ChartSeries.resolveIndex(label));
            // The exponent run starts one character after the first "e" (exponential) or "x"
            // (power). In "y = 2e 0.5x", "e" is at index 5, so the run starts at 6.
            TextRun exponentRun = new TextRun((short) ++exponentStart, (short) fontIndex);
            label.textRuns = new TextRun[] {baseRun, exponentRun};
          } else if (runs.length > 2) {
            TextRun firstRun = new TextRun(runs[0].charPos, runs[0].fontIndex);
            TextRun secondRun = new TextRun(runs[1].charPos, runs[1].fontIndex);
            label.textRuns = new TextRun[] {firstRun, secondRun};
          }
        }

        TrendLineLabel labelView = new TrendLineLabel(label, this);
        labelView.initialize();
        this.attachView(labelView);
      }
    }
  }

  public final java.awt.geom.GeneralPath getPath() {
    return this.path;
  }

  public final LineFormatRec getDataRecord() {
    return ((IndexedRef) this.data).getReference().seriesGroup.chartFormat;
  }

  public final String getEquation() {
    return this.equation;
  }

  public final void layoutPath() {
    // The coordinate converter belongs to the axis group four levels up the parent chain.
    CoordinateConverter coordinates = ((AxisGroupView) this.parent.parent.parent.parent).coordinates;
    if (this.trendY != null) {
      this.path = new java.awt.geom.GeneralPath();

      int index;
      for (index = 0; index < this.trendX.length; ++index) {
        // The trend x maps to the first model coordinate and the trend y to the third, with 0 in
        // the middle.
        java.awt.geom.Point2D point = coordinates.toShape(coordinates.toPoint3D(this.trendX[index], 0.0D, this.trendY[index], true, false));
        double x = point.getX();
        double y = point.getY();
        if (index == 0) {
          this.path.moveTo((float) x, (float) y);
        } else {
          this.path.lineTo((float) x, (float) y);
        }
      }

      this.markerArea = markerStroke.createStrokedShape(this.path);
    }

    ArrayList children = this.getChildren();

    // Labels are anchored at the center of the trend line's range.
    for (int index = 0; index < children.size(); ++index) {
      // Every label gets the same anchor, the midpoint of the trend's x and y extents.
      double centerX = this.minX + Math.abs(this.maxX - this.minX) / 2.0D;
      double centerY = this.minY + Math.abs(this.maxY - this.minY) / 2.0D;
      java.awt.geom.Point2D anchor = coordinates.toShape(coordinates.toPoint3D(centerX, 0.0D, centerY, true, false));
      TrendLineLabel labelView = (TrendLineLabel) children.get(index);
      TextStyle style = labelView.label;
      ChartTextLayout layout = labelView.shape;
      // The label is given zero-size bounds located at the anchor point.
      labelView.setBounds(anchor.getX(), anchor.getY(), 0.0D, 0.0D);
    }
  }
}
