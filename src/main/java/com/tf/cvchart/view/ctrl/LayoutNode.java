package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.ChartRenderer;
import com.tf.cvchart.view.abs.AbstractChartPainter;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * View Layer를 위한 기본 클래스.
 *<br>
 * 모든 Layer는 이 클래스의 파생 클래스.
 */
public abstract class LayoutNode {

    /** Position and size of the layer, relative to the parent layer */
    public int width, height, offsetX, offsetY;

    /** Model of this layer */
    public ChartModelBase data;
    
    /** Parent layer */
    public LayoutNode parent;
    
    /** View attached to this layer */
    ChartRenderer attachedView;

    /** Constructor.  */
    public LayoutNode(ChartModelBase data, LayoutNode parent) {
        this.data = data;
        this.parent = parent;
        this.attachedView = new ChartRenderer(this);
    }

    /** Sums up the offsets of all ancestor layers. */
    private Point getAbsoluteOrigin() {
        LayoutNode objLayout = this.parent;
        
        Point pt = new Point();
        while(objLayout != null) {
            pt.x += objLayout.offsetX;
            pt.y += objLayout.offsetY;
            objLayout = objLayout.parent;
        }
        return pt;
    }

    /** Number of layers between this layer and the enclosing ChartViewController. */
    private int getDepth() {
        int iDepth = 0;
        LayoutNode objLayout = this.parent;
        if(objLayout == null)
            return iDepth;
        for(; objLayout instanceof ChartViewController == false; objLayout = objLayout.parent)
            iDepth++;

        return iDepth + 1;
    }

    
    /** Horizontal center of the layer. */
    public final double getCenterX() {
        // For example, offsetX 10 with width 5 gives 12.5.
        return offsetX + (double) width / 2;
    }

    /** Layer 크기를 설정합니다. 좌표 값은 정수로 설정 됩니다. */
    public final void setBounds(double x, double y, double width, double height) {
        // The casts truncate toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
        updateBounds((int) x, (int) y, (int) width, (int) height);
    }

    /** Sets the position of the layer, relative to the parent layer. */
    public final void setPosition(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /** Sets position and size of the layer when either has changed. */
    public void updateBounds(int x, int y, int width, int height) {
        // Fields are written only on a real change. Subclasses that override this method keep that
        // contract.
        boolean isSizeChanged = ((this.width == width) && (this.height == height)) ? false : true;
        boolean isPosChanged = ((this.offsetX == x) && (this.offsetY == y)) ? false : true;

        if(isSizeChanged || isPosChanged) {
            this.offsetX = x;
            this.offsetY = y;
            this.width = width;
            this.height = height;
        }
    }

    /** Passes the painter to the attached view. */
    public void draw(AbstractChartPainter aaChartRenderer) {
        attachedView.draw(aaChartRenderer);
    }

    /** Builds the layer from its model; layers without children have nothing to build. */
    public void build() {
    }

    public final void setBoundsRect(Rectangle rect) {
        this.updateBounds(rect.x, rect.y, rect.width, rect.height);
    }

    /** Vertical center of the layer. */
    public final double getCenterY() {
        return offsetY + (double) height / 2;
    }

    /** Layer 크기를 설정합니다. 위치는 변경하지 않음에 유의 */
    public final void setSize(int width, int height) {
        // Keeps the current offsets and changes only width and height.
        this.updateBounds(offsetX, offsetY, width, height);
    }

    // Indents the class name and bounds by the layer depth.
    @Override
    public String toString() {
        StringBuffer objBuff = new StringBuffer();
        // Indents two spaces per depth level, so the nesting shows in dumps.
        int iLayerDepth = this.getDepth();
        int i;
        
        for(i = 0; i < iLayerDepth; i++)
            objBuff.append("  ");
        objBuff.append("-" + this.getClass().getName() + ", bounds=" + this.getBounds());

        return objBuff.toString();
    }
    
    public Rectangle getBounds() {
        return new Rectangle(offsetX, offsetY, width, height);
    }

    
    public final int getAbsoluteX() {
        return getAbsoluteOrigin().x;
    }

    public final int getAbsoluteY() {
        return getAbsoluteOrigin().y;
    }

    /**
     * Walks up from the parent, so the chain must reach a ChartViewController.
     */
    public ChartRenderContext getOwnerView() {        
        LayoutNode objNode;
        for(objNode = this.parent; objNode instanceof ChartViewController == false; objNode = objNode.parent);
        
        return ((ChartViewController) objNode).chartView;        
    }
}
