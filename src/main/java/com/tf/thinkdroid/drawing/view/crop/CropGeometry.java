/*
 * Rotation helpers for the crop view. computeRotatedRect moves the background rect into the
 * unrotated frame of a tracker: it rotates the rect about one pivot, then rotates it back about
 * the tracker centre. rotatePoints undoes a rotation on x,y pairs in place.
 */
package com.tf.thinkdroid.drawing.view.crop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.util.PathPool;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.geom.GeneralPath;

/**
 * Shape crop geometry관련 계산 모음.
 *
 */
public final class CropGeometry {
  /**
   * degree단위로 주어진 rotate angle단위에 따라 RectF를 Rect로 Rotation계산.
   * 
   * @param cropTracker
   * @param bgArea 
   * @param rotateAngle
   */
  public static Rect computeRotatedRect(CropTracker cropTracker, RectF bgArea, float pivotX, float pivotY, float rotateAngle) {
    RectF trackerRect = cropTracker.getRect();
    Rectangle2D clipRect = new Rectangle2D.Float(bgArea.left, bgArea.top, bgArea.width(), bgArea.height());

    // clipRect 회전
    AffineTransform rotateClipAT = AffineTransform.getRotateInstance(Math.toRadians(rotateAngle), pivotX, pivotY);
    // Rotating about pivotX/pivotY and then inversely about the tracker centre cancels the angle,
    // so the net move is a shift; at angle 0 the result is bgArea rounded.
    GeneralPath path = PathPool.obtain(clipRect);
    path.transform(rotateClipAT);
    path.getBounds2D();

    // 회전된 clipRect를 trackerRect center 기준으로 역회전
    AffineTransform translateAT = AffineTransform.getRotateInstance(Math.toRadians(rotateAngle), trackerRect.centerX(),
        trackerRect.centerY());

    Rect retRect = null;
    try {
      path.transform(translateAT.createInverse());
      Rectangle2D cropBounds = path.getBounds2D();
      PathPool.release(path);

      // Only the origin comes from the transformed bounds; width and height stay those of bgArea.
      retRect = new Rect(
          (int) Math.round(cropBounds.getX()),
          (int) Math.round(cropBounds.getY()),
          (int) Math.round(cropBounds.getX() + clipRect.getWidth()),
          (int) Math.round(cropBounds.getY() + clipRect.getHeight()));
    }
    catch (NoninvertibleTransformException e) {
      e.printStackTrace();
    }

    return retRect;
  }

  public static void rotatePoints(float[] points, float rotateAngle) {
    if (rotateAngle != 0) {
      Matrix matrix = new Matrix();
      // Rotates by -rotateAngle degrees about the origin, so points must already be relative to
      // the pivot; a zero angle leaves the array untouched.
      matrix.setRotate(-rotateAngle, 0.0f, 0.f);
      matrix.mapPoints(points);
    }
  }
}
