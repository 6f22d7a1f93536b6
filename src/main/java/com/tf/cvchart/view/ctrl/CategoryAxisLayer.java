/*
 * Builds the category axis labels as DataLabelCtrl children, taking the source from the labelType
 * of the parent ChartAreaCtrl. Type 0 makes one label per visible series and type 1 one label per
 * visible point of the first series. Both types can append labels for the secondary entries
 * through addLabels. Each label gets a running item index that counts only the labels actually
 * added, and is built as soon as it is added.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.AxisItem;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.IndexedRef;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.util.ChartUtil;

import java.util.ArrayList;

/**
 * Category 축에 대한 클래스.
 */
public final class CategoryAxisLayer extends ViewGroup2 {
    public CategoryAxisLayer(ChartModelBase objContext, LayoutNode objLayout) {
        super(objContext, objLayout);
    }

    /**
     * True when exactly one flag holds: the first series of group 0 has the invert flag, or it
     * reports isBarStacked; with both set the order is not reversed.
     */
    public final boolean isReversed() {
        SeriesModel objAxis = ((ChartDocument) this.data).getSeries(0).getSeries(0);
        boolean boolReversed = objAxis.hasInvertFlag();
        boolean boolHorizontal = objAxis.isBarStacked();
        return (boolHorizontal ^ boolReversed);
    }

    private String formatLabel(int seriesIndex) {        
        return this.getOwnerView().formatValue(seriesIndex, true);
    }

    @Override
    public final void build() {
        // Old labels are dropped first, so repeated builds do not pile up children; a labelType
        // other than 0 or 1 leaves the layer empty.
        this.clearChildren();

        ChartAreaCtrl areaCtrl = (ChartAreaCtrl) this.parent;        
        
        switch(areaCtrl.labelType) {
            case 0:
                {
                    ChartDocument chartType = (ChartDocument) this.data;
                    ArrayList seriesModelmap = chartType.getEntries();
                    int seriesCount = seriesModelmap.size();

                    boolean reversed = isReversed();
                    int iCnt = 0;
                    // In reverse order the last series gets item index 0, but its IndexedRef still
                    // carries its own position sn.
                    if(reversed) {
                        for(int sn = seriesCount - 1; sn >= 0; sn--) {                                 
                            ChartData seriesModel = (ChartData)seriesModelmap.get(sn);                            
                            if(!isHidden(seriesModel, -1)) {                                
                                DataLabelCtrl catLab = createItem(iCnt, new IndexedRef(chartType, sn, seriesModel), formatLabel(sn));
                                this.addChild(catLab);
                                catLab.build();
                                iCnt++;
                            }
                        }
                    } else {
                        for(int sn = 0; sn < seriesCount; sn++) {
                            ChartData seriesModel = (ChartData)seriesModelmap.get(sn);                            
                            if(!isHidden(seriesModel, -1)) {
                                DataLabelCtrl catLab = createItem(iCnt, new IndexedRef(chartType, sn, seriesModel), formatLabel(sn));
                                this.addChild(catLab);
                                catLab.build();
                                iCnt++;
                            }
                        }
                    }
                    // Secondary labels are appended here only when the area's axis format reports
                    // the axis not visible.
                    if(!((AxisFormatModel) areaCtrl.data).isAxisVisible()) {
                        addLabels();
                    }
                } 
				break;
            
            case 1:
                 {
                     ChartDocument chartType = (ChartDocument) this.data;
                     // With no entries nothing is built, and addLabels is not reached.
                     if (chartType.getEntryCount() == 0) {
                         break;
                     }
                     ChartData seriesModel = chartType.getEntryAt(0);
                     // The point count comes from the first entry's header colOffset; a null
                     // labels array, or a label missing from it, gives an empty string.
                     int cnt = seriesModel.header.colOffset;
                     String[] labels = getOwnerView().getLabels(0, true);
                     for(int i = 0, ii = 0; i < cnt;i++) {
                         if(!isHidden(seriesModel, i)) {
                             String txt = "";
                             if (labels != null && labels.length-1 >= i ) {
                                 txt = labels[i];
                             } 
                             DataLabelCtrl catLab = createItem(ii, new IndexedRef(chartType, i, seriesModel), txt);
                             this.addChild(catLab);
                             catLab.build();
                             ii++;
                         }
                     }    
                     addLabels();
                 }                                                                     
				break;
            
		    default:
				break;
        }
    }

	/**
	 * Callers pass -1 to test the series as a whole and a point index for one point; a missing
	 * axis item counts as shown.
	 */
	private static boolean isHidden(ChartData seriesModel, int point_index) {
		AxisItem axisItem = seriesModel.findAxis(point_index);
	    if(axisItem != null && axisItem.header.isHidden()) {
			return true;			
		}
	    return false;	    
	}
	
    // adds the labels of the secondary axis series
    private void addLabels() {
        ChartDocument chartType = (ChartDocument) this.data;
        ArrayList seriesModelmap = chartType.getSecondaryEntries();
        int seriesCount = seriesModelmap.size();
        
        ChartGroupModel group = chartType.getSeries(0);
        // Nothing is added when the first group's first series is hidden or the group has no axis
        // 1. Item indexes continue from the current child count: with 3 children, the first shown
        // secondary series gets item index 3 and an IndexedRef index of 4 + sn.
        if (!group.isFirstSeriesHidden() && group.getAxis((byte) 1) != null) {        
            int iCnt = this.getChildCount();
            for(int sn = 0; sn < seriesCount; sn++) {
                ChartData seriesModel = (ChartData)seriesModelmap.get(sn);
                if(!isHidden(seriesModel, -1)) {
                    int nextCnt = iCnt + 1;
                    IndexedRef indexModels = new IndexedRef(chartType, nextCnt + sn, seriesModel);
                    int axisIndex = seriesModel.axisRecord.parentIndex - 1;
                    String axisName;
                    // A series with a chartRecord is named by its text; otherwise ChartUtil builds
                    // the name from the legend record and the axis index, which is the axis
                    // record's parentIndex minus one.
                    if ( seriesModel.chartRecord!=null) {
                        String text = seriesModel.chartRecord.getText();
                        axisName = text;
                    } else {
                        axisName = ChartUtil.getSeriesName(this.getOwnerView(), seriesModel.legendRecord, axisIndex); 
                    }
                    
                    DataLabelCtrl catLab = createItem(iCnt, indexModels, axisName);
                    this.addChild(catLab);
                    catLab.build();
                    iCnt = nextCnt;
                }
            }                        
        }        
    }
    
    /**
     * Formats both ends with the same format and joins them max first, so max 10 and min 2 give
     * "10-2" when the format shows plain numbers.
     */
    public String formatRange(double max, double min, short iCategoryLabelFormat, boolean categoryDate, short baseUnit) {
        String fmz = ChartUtil.formatValue(iCategoryLabelFormat, max, categoryDate, this, baseUnit);
        String fmz2 = ChartUtil.formatValue(iCategoryLabelFormat, min, categoryDate, this, baseUnit);
        return fmz + "-" + fmz2;
    }

    /**
     * Only creates and fills in the label; the caller must add it as a child and call build.
     */
    public DataLabelCtrl createItem(int seriesIndex, IndexedRef dataModel, String labelText) {

        DataLabelCtrl labelItem = new DataLabelCtrl(dataModel, this);
        labelItem.seriesIndex = seriesIndex;
        labelItem.labelText = labelText;

        return labelItem;
    }
}
