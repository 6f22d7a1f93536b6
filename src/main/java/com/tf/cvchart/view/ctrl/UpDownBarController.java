/*
 * Adds one child per point of the parent series controller, comparing the first series' value
 * (open) with the last series' value (close). If either is null, a null child is added, so the
 * child count matches the point count. Otherwise close above open gives an up bar built on
 * errorBarPlus. Any other case, including equal values, gives a down bar built on errorBarMinus.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.BarsDoc;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.ctrl.data.DataSet;

/**
 * controller for up-down bars
 */
public final class UpDownBarController extends ViewGroup2 {

    public UpDownBarController(ChartModelBase data, LayoutNode parent) {
        super(data, parent);
    }

    /**
     * Calculates the up-down bars.
     */
    @Override
    public final void build() {
        clearChildren();

        SeriesModel data = (SeriesModel) this.data;
        BarsDoc upBars = data.errorBarPlus;
        BarsDoc downBars = data.errorBarMinus;
        int count = ((SeriesController)this.parent).data2.getPointCount();
        // With a single series, maxIdx is 0, so open and close are the same value and every
        // non-null point becomes a down bar.
        int maxIdx = ((SeriesController)this.parent).data2.getSeriesCount() - 1;
        DataSet data2 = ((SeriesController)this.parent).data2;

        for (int i = 0; i < count; i++) {
            Double open = data2.getValueAt((byte) 0, 0, i);
            Double close = data2.getValueAt((byte) 0, maxIdx, i);

            if (open == null || close == null) {
                attachView((LayoutNode) null);
                continue;
            }

            UpDownBarView v;

            if (close > open) { // - up bar
                v = new UpDownBarView(upBars, this);
                v.barType = 0;
            } else {
                v = new UpDownBarView(downBars, this);
                v.barType = 1;
            }

            attachView(v);
        }
    }
}
