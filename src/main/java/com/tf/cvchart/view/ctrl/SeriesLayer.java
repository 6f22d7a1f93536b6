package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Holds one AxisGroupView per chart group, ordered by axis group.
 */
public final class SeriesLayer extends ViewGroup2 {
    public SeriesLayer(ChartModelBase objData, LayoutNode objLayout) {
        super(objData, objLayout);
        // The axis groups are drawn through the plot's ordered lists, not from here.
        this.attachedView = new com.tf.cvchart.view.ChartRenderer(this);
    }

    @Override
    public final void build() {
        // One AxisGroupView is built per chart group, empty groups are dropped, and the rest are
        // ordered by axis group.
        this.clearChildren();
        
        ChartDocument objCD = (ChartDocument) this.data;
        int pn = objCD.series.size();
        for(int i = 0; i < pn; i++) {
            ChartGroupModel seriesModel = objCD.getSeries(i);
            AxisGroupView seriesItem = new AxisGroupView(seriesModel, this);
            this.addChild(seriesItem);
            seriesItem.build();
        }
        
        // removing groups with empty items.
        int cnt = this.getChildCount();
        // Decrementing both i and cnt after a removal keeps the loop on the element that shifted
        // into slot i.
        for(int i = 0; i < cnt; i++) {
            AxisGroupView objItem = (AxisGroupView) this.getChild(i);

            if((objItem.getSeriesView().getChildCount() == 0)) {
                this.removeChild(objItem);                            
                cnt--;                          
                i--;
            }
        }
   
        // Axis인덱스에 재 정렬.
        cnt = this.getChildCount();
        // Each later child with a smaller getSeries(0).getAxisGroup() than the child held from slot i
        // is swapped with it. This relies on every remaining group having at least one child.
        for(int i = 0; i < cnt; i++) {
            AxisGroupView pvsItem = (AxisGroupView) this.getChild(i);
            
            for(int j = i + 1; j < cnt; j++) {
                AxisGroupView pvsCheckedItem = (AxisGroupView) this.getChild(j);
                if(pvsItem.getSeries(0).getAxisGroup() > pvsCheckedItem.getSeries(0).getAxisGroup()) {
                    this.children.set(j, pvsItem);                
                    this.children.set(i, pvsCheckedItem);                
                    pvsItem = pvsCheckedItem;
                }
            }
        }
    }

    /**
     * Returns the first group whose axis type equals groupIndex, or null.
     */
    public final AxisGroupView findSeries(int groupIndex) {
        for(int i = 0, n = this.getChildCount(); i < n; i++) {
            AxisGroupView igl = (AxisGroupView) this.getChild(i);

            if(igl.getAxisType() == groupIndex) {                
                return igl;
            }
        }
        
        return null;
    }
}
