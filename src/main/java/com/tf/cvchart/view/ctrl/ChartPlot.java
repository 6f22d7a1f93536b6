/*
 * Chooses a chart renderer for the series model it holds and keeps it to answer coordinate and
 * marker lookups from other layers. Its parent is a SeriesController, and that controller's
 * grandparent is the AxisGroupView that owns the coordinate converter. build does nothing until
 * both that converter and the series data exist. The lookups go through the renderer that build
 * creates, so they need a completed build.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.PlotRenderer;

import java.awt.Rectangle;

/**
 * Plot 영역 렌더러
 */
public final class ChartPlot extends ViewGroup2 {
    public Rectangle bounds = new Rectangle();
    
    public com.tf.cvchart.view.ctrl.render.ChartRenderer renderer;
    
    public ChartPlot(ChartModelBase objContext, LayoutNode objLayout) {
        super(objContext, objLayout);
        // Drawing of this layer goes through a PlotRenderer instead of the default ChartRenderer
        // that LayoutNode sets.
        this.attachedView = new PlotRenderer(this);
    }

    /**
     * Lays out the data points of the series group with the renderer of its chart type, once the
     * axes of the group are computed.
     */
    @Override
    public final void build() {
        // Children are cleared even when build returns early, and in that case the renderer from
        // an earlier build is kept.
        clearChildren();
        SeriesController series = (SeriesController) this.parent;
        AxisGroupView group = (AxisGroupView) series.parent.parent;
        if (group.coordinates == null || series.data2 == null) {
            return;
        }
        // The 3D flag passed to createRenderer is the parent's hasCache result.
        this.renderer = createRenderer((com.tf.cvchart.doc.SeriesModel) this.data, series.hasCache());
        this.renderer.initScale();
        this.renderer.computePoints();
        this.renderer.buildSlices();
        this.renderer.sortElements();
    }

    private com.tf.cvchart.view.ctrl.render.ChartRenderer createRenderer(com.tf.cvchart.doc.SeriesModel model, boolean threeD) {
        // The tests run in order and the first match wins, so a SeriesStyleRecord chart type gets
        // PieRenderer before isPieType is asked. A line type gets LineRenderer only with the flag
        // set, and every type left over gets SplineLineRenderer.
        if (model.getChartType() instanceof com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord) {
            return new com.tf.cvchart.view.ctrl.render.PieRenderer(this);
        } else if (model.isPieType()) {
            return threeD ? (com.tf.cvchart.view.ctrl.render.ChartRenderer) new com.tf.cvchart.view.ctrl.render.PieRenderer3(this)
                    : new com.tf.cvchart.view.ctrl.render.PieRenderer2(this);
        } else if (model.isBarType()) {
            return threeD ? (com.tf.cvchart.view.ctrl.render.ChartRenderer) new com.tf.cvchart.view.ctrl.render.BarRenderer2(this)
                    : new com.tf.cvchart.view.ctrl.render.BarRenderer(this);
        } else if (model.isAreaType()) {
            return new com.tf.cvchart.view.ctrl.render.AreaRenderer(this);
        } else if (model.isBubbleType()) {
            return new com.tf.cvchart.view.ctrl.render.BubbleRenderer(this);
        } else if (model.isRadarType()) {
            return new com.tf.cvchart.view.ctrl.render.RadarRenderer(this);
        } else if (model.isSurfaceType()) {
            return new com.tf.cvchart.view.ctrl.render.SurfaceRenderer(this);
        } else if (model.isLineType() && threeD) {
            return new com.tf.cvchart.view.ctrl.render.LineRenderer(this);
        }
        return new com.tf.cvchart.view.ctrl.render.SplineLineRenderer(this);
    }

    public final com.tf.cvchart.view.ctrl.coordinates.PlotPoint findCoordinate(int seriesIndex, int pointIndex, boolean ignoreDepth) {        
        com.tf.cvchart.view.ctrl.coordinates.PlotPoint pt;
        
        // With ignoreDepth the point comes from getCategoryPoint and pointIndex is ignored; a copy
        // is returned, or null when the renderer has no point.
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
     * Scans children from last to first, so the most recently added match wins. A negative
     * dataIndex matches any point of the series. Pie slices match only with sliceType 4 or 5, and
     * other elements match on their columnIndex.
     */
    public final ElementView findMarker(int seriesIndex, int dataIndex) {        
        for(int i = this.getChildCount() - 1; i >= 0; i--) {
            ElementView objNode = (ElementView) this.getChild(i);
            // find marker
            if(objNode.rowIndex == seriesIndex) {                
                if((objNode instanceof SeriesPointController) && ((dataIndex < 0) || (((SeriesPointController)objNode).columnIndex == dataIndex))) {                                                                                                                                                    
                    return objNode;
                }                    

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
