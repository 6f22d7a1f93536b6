package com.tf.cvcalc.filter.xls.chart;

public interface ChartImageMaker {
}
