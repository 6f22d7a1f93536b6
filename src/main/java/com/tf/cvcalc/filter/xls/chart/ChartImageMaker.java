package com.tf.cvcalc.filter.xls.chart;

import com.tf.common.imageutil.TFPicture;

import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.view.filter.xlsx.SwingOpenXMLChartImageHelper;
import com.tf.drawing.Bounds;
import com.tf.drawing.RectangularBounds;
import com.tf.spreadsheet.dex.ChartData;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;

/** Makes the picture of a sheet's chart through a platform chart image helper. */
public class ChartImageMaker {

    private final ChartData helper;

    public ChartImageMaker(ChartData helper) {
        this.helper = helper;
    }

    public TFPicture makeChartImage(CVHostControlShape host) {
        return makeChartImage(host, host.getBounds());
    }

    /** The chart of the host drawn at the size of the bounds; null when nothing is drawn. */
    public TFPicture makeChartImage(CVHostControlShape host, Bounds bounds) {
        if (!(host.getHostControl() instanceof CVChartObject) || !(bounds instanceof RectangularBounds)) {
            return null;
        }
        Rectangle rect = ((RectangularBounds) bounds).getRect();
        if (helper instanceof SwingOpenXMLChartImageHelper) {
            ((SwingOpenXMLChartImageHelper) helper).setChart((CVChartObject) host.getHostControl(), rect.width, rect.height);
        }
        byte[] bytes = helper.getBytes();
        if (bytes == null) {
            return null;
        }
        TFPicture picture = new TFPicture(RoBinary.fromBytes(bytes), 4);
        picture.chartImage = true;
        return picture;
    }
}
