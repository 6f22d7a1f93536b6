package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.PlotRenderer;

import java.awt.Rectangle;

/**
 * Plot 영역 렌더러
 */
public final class ChartPlot extends ViewGroup2 {
    /**
     * Plot layer. getBounds2 returns this live rectangle, not a copy.
     */
    public Rectangle bounds = new Rectangle();
    
    public com.tf.cvchart.view.ctrl.render.SeriesRenderer renderer;
    
    public ChartPlot(ChartModelBase objContext, LayoutNode objLayout) {
        super(objContext, objLayout);
        // Replaces the renderer that the LayoutNode constructor attached.
        this.attachedView = new PlotRenderer(this);
    }

    @Override
    public final void rebuild() {
    }

    /**
     * With ignoreDepth set, pointIndex is ignored and the category point of seriesIndex is used.
     * The renderer must be set. The result is a copy, so callers may change it without touching
     * the renderer's point.
     */
    public final com.tf.cvchart.view.ctrl.coordinates.PlotPoint findCoordinate(int seriesIndex, int pointIndex, boolean ignoreDepth) {        
        com.tf.cvchart.view.ctrl.coordinates.PlotPoint pt;
        
        if(ignoreDepth) {
            pt = this.renderer.getCategoryPoint(seriesIndex);   
        } else {
            pt = this.renderer.getPoint(seriesIndex, pointIndex);
    
        }
        return (pt != null) ? pt.copy() : null;
    }
    
    public final com.tf.cvchart.view.ctrl.coordinates.PlotPoint findCoordinateAt(int seriesIndex, int dataIndex) {
        com.tf.cvchart.view.ctrl.coordinates.PlotPoint pt = this.renderer.getSecondaryPoint(seriesIndex, dataIndex);
        return (pt != null) ? pt.copy() : null;
    }

    /**
     * Scans from the last child to the first, so the most recently added match wins. A negative
     * dataIndex matches any point of the series. Every child must be an ElementView.
     */
    public final ElementView findMarker(int seriesIndex, int dataIndex) {        
        for(int i = this.getChildCount() - 1; i >= 0; i--) {
            ElementView objNode = (ElementView) this.getChild(i);
            // find marker
            if(objNode.rowIndex == seriesIndex) {                
                if((objNode instanceof MarkerView) && ((dataIndex < 0) || (((MarkerView)objNode).markerIndex == dataIndex))) {                                                                                                                                                    
                    return objNode;
                }                    

                // A MarkerView whose markerIndex did not match can still be returned here through
                // columnIndex.
                if((dataIndex < 0) || (objNode.columnIndex == dataIndex)) {
                    if(objNode instanceof PieShapeView) {
                        PieShapeView pvsObj = (PieShapeView) objNode;
                        // only slice types 4 and 5 match
                        if(pvsObj.sliceType == 4 || pvsObj.sliceType == 5) {
                            return objNode;
                        }
                    } else {
                        return objNode;
                    }
                }
            }
        }
        
        return null;
    }

    @Override
    public final Rectangle getBounds2() {
        return this.bounds;
    }
}
