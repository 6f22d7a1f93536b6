package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.SeriesPainter;
import com.tf.cvchart.view.ctrl.chart3d.Projection3D;

/**
 * Outline and clip region of the face for axis type 0 or 1, taken from the projection's corner
 * points.
 */
public final class FloorShape extends LayoutNode {

  public java.awt.i outline;

  public java.awt.i transformedOutline;

  private java.awt.i clipArea;

  public boolean rotated = false;

  public FloorShape(ChartModelBase model, LayoutNode parentNode) {
    super(model, parentNode);
    this.attachedView = new SeriesPainter(this);
  }

  private boolean isNormalOrientation() {
    return ((AxisView) this.parent).getCrossingType() == 0;
  }

  private Projection3D getChart3D() {
    return ((AxisGroupView) this.parent.parent.parent).coordinates.projection;
  }

  public final void getAbsoluteOrigin() {
    this.rotated = ((AxisGroupView) this.parent.parent.parent).getFormat().isRotated();
    Projection3D projection;
    int first;
    int second;
    int third;
    int fourth;
    // At depth 0 with rotation, outline and clipArea keep their previous values.
    if (this.getDepth() == 0) {
      if (!this.rotated) {
        projection = this.getChart3D();
        // Corners 0 and 3 are always used; the crossing type picks the other two.
        if (this.isNormalOrientation()) {
          third = 2;
          second = 1;
        } else {
          third = 7;
          second = 4;
        }

        java.awt.geom.h floorPath = new java.awt.geom.h();
        floorPath.a(projection.getScreenX(0), projection.getScreenY(0));
        floorPath.b(projection.getScreenX(second), projection.getScreenY(second));
        floorPath.b(projection.getScreenX(third), projection.getScreenY(third));
        floorPath.b(projection.getScreenX(3), projection.getScreenY(3));
        floorPath.a();
        this.outline = floorPath;
        this.clipArea = this.outline;
      }
    } else if (this.getDepth() == 1) {
      if (!this.rotated) {
        projection = this.getChart3D();
        if (this.isNormalOrientation()) {
          first = 0;
          second = 1;
          third = 2;
          fourth = 3;
        } else if (projection.isTopSide()) {
          first = 0;
          second = 4;
          third = 7;
          fourth = 3;
        } else {
          first = 1;
          second = 5;
          third = 6;
          fourth = 2;
        }

        java.awt.geom.h wallPath = new java.awt.geom.h();
        wallPath.a(projection.getScreenX(first), projection.getScreenY(first));
        wallPath.b(projection.getScreenX(second), projection.getScreenY(second));
        wallPath.b(projection.getScreenX(third), projection.getScreenY(third));
        wallPath.b(projection.getScreenX(fourth), projection.getScreenY(fourth));
        wallPath.a();
        this.outline = wallPath;
        projection = this.getChart3D();
        this.transformedOutline = projection.getFaceShape(projection.isRightSide());
        java.awt.geom.b area = new java.awt.geom.b(this.outline);
        area.a(new java.awt.geom.b(this.transformedOutline));
        this.clipArea = area;
      } else {
        // A rotated wall uses the projection's face shape for both outline and clip.
        this.outline = this.getChart3D().getFaceShape(true);
        this.clipArea = this.outline;
      }
    }
  }

  public final byte getDepth() {
    return ((AxisView) this.parent).getAxisType();
  }
}
