/*
 * Controls one series point node. The constructor picks labelMode from the series chart type code,
 * and getLabelValue and createLabelData switch on that mode. Point indices come from
 * ChartUtil.getPointIndex, built from the reference's group type together with kind, index and
 * flag. getDepth resolves a series model from mode, kind and the parent LabelView.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.IndexedRef;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.util.ChartUtil;
import com.tf.cvchart.view.SeriesFillRenderer;
import com.tf.cvchart.view.ctrl.data.FillSpec;

public final class SeriesPointCtrl extends LayoutNode {

	public byte mode = 0;
	public int index = 0;
	public byte kind = 0;
	public boolean flag = false;

	public byte labelMode;

	public SeriesPointCtrl(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
		ChartData chartdata = ((IndexedRef) data).getReference();
		short id = chartdata.getLegend().index;
		byte serieslink;
		// A reference with a legend record takes code -1, which maps to label mode 3.
		if (chartdata.legendRecord == null) {
			serieslink = getOwnerView().getChart().getSeriesModel(id).chartTypeCode;
		} else {
			serieslink = -1;
		}
		// The fill flag always comes from the chart's first series of its first group, not from
		// this point's series.
		boolean layerFillLine = getOwnerView().getChart().getSeries(0).getSeries(0).hasFillFlag();
		switch (serieslink) {
			case -1: {
				labelMode = 3;
				break;
			}
			case 2:
			case 3:
			case 5:
			case 9: {
				// Codes 2, 3, 5 and 9 give mode 0 when that fill flag is set and mode 1 otherwise;
				// code 11 gives 2, and any other code gives 0.
				labelMode = (byte) (layerFillLine ? 0 : 1);
				break;
			}
			case 11: {
				labelMode = 2;
				break;
			}
			default: {
				labelMode = 0;
				break;
			}
		}

		attachedView = new SeriesFillRenderer(this);
	}

	public short getPointValue(byte dim) {
		// Kinds other than 0 and 2 ignore index and flag, passing -1 and true instead.
		if ((kind != 0) && (kind != 2)) {
			return (short) ChartUtil.getPointIndex(dim, getColumnIndex(), -1, true);
		} else {
			return (short) ChartUtil.getPointIndex(dim, getColumnIndex(), index, flag);
		}
	}

	public PlotAreaModel getAbsoluteOrigin() {
		ChartDocument target = (ChartDocument) getOwnerView().getRootNode().data;

		IndexedRef ref = (IndexedRef) data;

		ChartData chartdata = ref.getReference();

		short id = chartdata.getLegend().index;

		return target.findSeries(id).dataLabels;
	}

	public PlotAreaModel getDepth() {
		ChartData chartdata = ((IndexedRef) data).getReference();
		PlotAreaModel model = null;
		switch (mode) {
			case 1:
			case 2: {
				model = chartdata.findSeries(index);
				if (model == null) {
					model = chartdata.seriesGroup;
				}
				break;
			}
			default: {
				if (kind == 2) {
					// For kind 2, the parent LabelView's textHeight serves as the series index,
					// with seriesGroup as the fallback.
					model = chartdata.findSeries(((LabelView) parent).textHeight);
					if (model == null) {
						model = chartdata.seriesGroup;
					}
				} else {
					model = chartdata.seriesGroup;
				}
				break;
			}
		}
		return model;
	}

	public final int getColumnIndex() {
		return ((IndexedRef) data).getReference().getGroupType();
	}

	public final short getLabelValue() {
		short labelValue = 0;
		// Only modes 0 and 2 compute a value; modes 1 and 3 return 0.
		switch (labelMode) {
			case 0:
			case 2: {
				labelValue = getPointValue((byte) 0);
				break;
			}
		}
		return labelValue;
	}

	public final FillSpec createLabelData() {
		FillSpec spec = null;
		switch (labelMode) {
			case 1: {
				spec = new FillSpec((short) 0, getPointValue((byte) 1));
				break;
			}
			case 3: {
				spec = new FillSpec((short) 1, 0);
				break;
			}
			default: {
				spec = new FillSpec();
				break;
			}
		}
		return spec;
	}
}
