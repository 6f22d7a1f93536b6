package com.tf.drawing.openxml.drawingml.im.chart;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;

/**
 * DrawingML Import Filter와 Chart간의 데이터 처리 및 통신을 위한 interface.
 */
public interface ChartImageMaker {
    /**
     * Builds the image of the chart part at path inside file and hands it to holder.
     */
    public void makeChartImage(CachedZipFile file, String path,
			ThemeCore themeCore, ChartPictureHolder holder);
    public void setChartImageHelper(ChartImageHelper chartImageHelper);
}
