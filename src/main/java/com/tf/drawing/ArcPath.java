/*
 * Builds arc outlines whose start and end angles come from the shape's first two adjust values;
 * fill uses a pie arc (type 2), stroke an open arc (type 0), and no shadow path is built.
 */
package com.tf.drawing;

import com.tf.common.util.GeometryPool;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

public class ArcPath extends ShapePath {

  private static java.awt.geom.GeneralPath createArcPath (
    IShape shape,
    Rectangle bounds,
    int type) {
    
    // Get arc angle information.
    int st = shape.getAdjustValue(0);
    int en = shape.getAdjustValue(1);
    Rectangle drawingSpace = new Rectangle(0, 0, 43200, 43200);
    // Dividing by 65536 yields degrees; adding 360 before the modulo maps anything from -360
    // upward into [0, 360), so -90 becomes 270.
    double startAngle = ((st / 65536.0) + 360.0) % 360.0;
    double endAngle   = ((en / 65536.0) + 360.0) % 360.0;

    // Obtain arc path.
    Arc2D arc = new Arc2D.Double(drawingSpace, -startAngle, -((endAngle - startAngle + 360.0) % 360.0), 2);
    Rectangle targetRect = arc.getBounds();
    Rectangle2D arcRect = arc.getBounds2D();

    // Scale unit coordinate space to fit arc bound.
    int width = (int) Math.round(arcRect.getWidth());
    int height = (int) Math.round(arcRect.getHeight());
    CoordinateSpace coordinateSpace = new CoordinateSpace(0, 0, width, height);

    AffineTransform translation = new AffineTransform();
    translation.translate(targetRect.getX() - arcRect.getX(), targetRect.getY() - arcRect.getY());

    arc.setArcType(type);
    java.awt.geom.GeneralPath originalPath = GeometryPool.obtainInitialized(arc);
    originalPath.transform(translation);
    java.awt.geom.GeneralPath converted = coordinateSpace.toPath(originalPath, bounds);
    // The pooled path is handed back once converted and must not be touched afterwards.
    GeometryPool.release(originalPath);

    return converted;
  }

  @Override
  public final java.awt.geom.GeneralPath getFillPath (
    IShape shape,
    Rectangle bounds) {

    return createArcPath(shape, bounds, 2);
  }

  @Override
  public final java.awt.geom.GeneralPath getStrokePath (
    IShape shape,
    Rectangle bounds) {

    return createArcPath(shape, bounds, 0);  
  }

  @Override
  public final java.awt.geom.GeneralPath getShadowPath (
    IShape shape,
    Rectangle bounds) {
    
    return null;
  }
}
