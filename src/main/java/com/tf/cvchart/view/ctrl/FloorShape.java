/*
 * Builds the screen-space outline of one chart face as a closed four-corner path through projected
 * corner points. It picks the corners by the parent axis's type and crossing type, and by whether
 * the group format is rotated. The parent must be an AxisView, and its great-grandparent an
 * AxisGroupView that supplies both the format and the projection. Each build call overwrites
 * rotated and, for axis types 0 and 1, the shapes; any other type leaves every shape as it was.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.SeriesPainter;
import com.tf.cvchart.view.ctrl.chart3d.Projection3D;

/**
 * Outline and clip region of the face for axis type 0 or 1, taken from the projection's corner
 * points.
 */
public final class FloorShape extends LayoutNode {

  /**
   * Null until a build reaches a branch that sets it.
   */
  public java.awt.Shape outline;

  /**
   * Set only for an unrotated type-1 face; other builds leave the earlier value.
   */
  public java.awt.Shape transformedOutline;

  /**
   * Same shape as outline, except for an unrotated type-1 face, where it is the union of outline
   * and transformedOutline.
   */
  private java.awt.Shape clipArea;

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

  public final void build() {
    // Read before the type check, so it is refreshed even when no shape is rebuilt.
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

        java.awt.geom.GeneralPath floorPath = new java.awt.geom.GeneralPath();
        floorPath.moveTo(projection.getScreenX(0), projection.getScreenY(0));
        floorPath.lineTo(projection.getScreenX(second), projection.getScreenY(second));
        floorPath.lineTo(projection.getScreenX(third), projection.getScreenY(third));
        floorPath.lineTo(projection.getScreenX(3), projection.getScreenY(3));
        floorPath.closePath();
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

        java.awt.geom.GeneralPath wallPath = new java.awt.geom.GeneralPath();
        wallPath.moveTo(projection.getScreenX(first), projection.getScreenY(first));
        wallPath.lineTo(projection.getScreenX(second), projection.getScreenY(second));
        wallPath.lineTo(projection.getScreenX(third), projection.getScreenY(third));
        wallPath.lineTo(projection.getScreenX(fourth), projection.getScreenY(fourth));
        wallPath.closePath();
        this.outline = wallPath;
        projection = this.getChart3D();
        this.transformedOutline = projection.getFaceShape(projection.isRightSide());
        // Area merges both regions, so the clip covers the wall and the projected face together.
        java.awt.geom.Area area = new java.awt.geom.Area(this.outline);
        area.add(new java.awt.geom.Area(this.transformedOutline));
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
