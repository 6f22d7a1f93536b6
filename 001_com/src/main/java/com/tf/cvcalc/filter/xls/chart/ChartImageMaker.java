package com.tf.cvcalc.filter.xls.chart;

import com.tf.common.imageutil.TFPicture;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.Bounds;

public interface ChartImageMaker {
    TFPicture makeChartImage(CVHostControlShape arg0);
    TFPicture makeChartImage(CVHostControlShape arg0, Bounds arg1);
}
