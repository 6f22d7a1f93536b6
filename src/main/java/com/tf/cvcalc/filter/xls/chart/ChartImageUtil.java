package com.tf.cvcalc.filter.xls.chart;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.PlatformInfo;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.Bounds;
import com.tf.spreadsheet.dex.ChartData;

import java.lang.reflect.Constructor;

/** Convenience class for getting the chart image. */
public class ChartImageUtil {
	
	/**
	 * gets the chart image without passed bounds by its platform.
	 * @param host a host control shape
	 * @return the image
	 */
	public static TFPicture makeChartImage(CVHostControlShape host) {
		
		TFPicture image = null;
		
		// The helper is loaded by name, so this class has no compile-time tie to either platform's
		// renderer. It must have a public no-argument constructor and implement ChartData.
		String chartImageHelperClassName = PlatformInfo.isDalvik() ?
				"com.tf.thinkdroid.calcchart.view.filter.xls.AndroidChartImageHelper" :
				"com.tf.cvchart.view.filter.xls.SwingChartImageHelper";
		
		try {
			Class<?> imageHelperClazz = Class.forName(chartImageHelperClassName);
			final Constructor<?> ctor = imageHelperClazz.getConstructor();
			
			final ChartData chartData = (ChartData)ctor.newInstance();
			
			final ChartImageMaker imageMaker = new ChartImageMaker(chartData);
			image = imageMaker.makeChartImage(host);
			
		} catch (final Throwable t) {
			TFLog.warning(TFLog.Category.FILTER, t.getMessage(), t);
		}
		
		return image;
	}
	
	/**
	 * Gets the chart image with the given bounds by its platform.
	 * @param host a host control shape
	 * @param bounds a size
	 * @return the image
	 */
	public static TFPicture makeChartImage(CVHostControlShape host, Bounds bounds) {
		
		TFPicture image = null;
		
		// The lookup is the same as in the bounds-free overload; only the final call passes
		// bounds.
		String chartImageHelperClassName = PlatformInfo.isDalvik() ?
				"com.tf.thinkdroid.calcchart.view.filter.xls.AndroidChartImageHelper" :
				"com.tf.cvchart.view.filter.xls.SwingChartImageHelper";
		
		try {
			Class<?> imageHelperClazz = Class.forName(chartImageHelperClassName);
			final Constructor<?> ctor = imageHelperClazz.getConstructor();
			
			final ChartData chartData = (ChartData)ctor.newInstance();
			
			final ChartImageMaker imageMaker = new ChartImageMaker(chartData);
			image = imageMaker.makeChartImage(host, bounds);
			
		} catch (final Throwable t) {
			TFLog.warning(TFLog.Category.FILTER, t.getMessage(), t);
		}
		
		return image;
	}
}
