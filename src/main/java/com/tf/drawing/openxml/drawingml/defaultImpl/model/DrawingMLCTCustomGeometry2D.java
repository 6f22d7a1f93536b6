/*
 * Holds the parts of a custom shape definition: adjust-value and guide lists, adjust handles,
 * connection sites, a geometry rectangle and the path list. Every part starts null and each setter
 * replaces it; only the rectangle and the path list have getters, so the other lists are
 * write-only from here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTCustomGeometry2D extends DrawingMLObject {

    /**
     * avLst and gdLst share one list type and are told apart only by which setter stored them.
     */
    private DrawingMLCTGeomGuideList avLst = null;
    private DrawingMLCTGeomGuideList gdLst = null;
    private DrawingMLCTAdjustHandleList ahLst = null;
    private DrawingMLCTConnectionSiteList cxnLst = null;
    private DrawingMLCTGeomRect rect = null;
    private DrawingMLCTPath2DList pathLst = null;

    public final DrawingMLCTGeomRect getRect() {
        return rect;
    }

    public final void setAhLst(DrawingMLCTAdjustHandleList ahLst) {
        this.ahLst = ahLst;
    }

    public final void setCxnLst(DrawingMLCTConnectionSiteList cxnLst) {
        this.cxnLst = cxnLst;
    }

    public final void setAvLst(DrawingMLCTGeomGuideList avLst) {
        this.avLst = avLst;
    }

    public final void setRect(DrawingMLCTGeomRect rect) {
        this.rect = rect;
    }

    public final void setPathLst(DrawingMLCTPath2DList pathLst) {
        this.pathLst = pathLst;
    }

    /**
     * @return the pathLst
     */
    public final DrawingMLCTPath2DList getPathLst() {
        return pathLst;
    }

    public final void setGdLst(DrawingMLCTGeomGuideList gdLst) {
        this.gdLst = gdLst;
    }
}
