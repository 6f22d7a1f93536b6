/*
 * Holds the crop state of one picture shape. The constructor captures the crop ratios, the
 * document crop rectangle, rotation, zoom and scroll. CropView.initTrackers later fills the
 * derived twip values and the pixel rects bgBounds and shapeBounds. equals and hashCode compare
 * those rects together with the source data.
 */
package com.tf.thinkdroid.drawing.view.crop;

import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Positionable;

import java.awt.Rectangle;

/**
 * 
 * CropRectInfo 속성
 * 
 */
public final class CropInfo {

  //Picture의 Crop 영역 비율
  RatioBounds ratioBounds;

  // 해당 이미지의 실제 Crop영역 rect
  Rectangle cropRectangle;

  // Ratio 값을 실제 rect로 변환
  float cropX, cropY;
  float cropWidth, cropHeight;

  // Background Bound
  public RectF bgBounds;
  // Shape Bound
  public RectF shapeBounds;
  /**
   * Document position of the whole uncropped image; scaleX/scaleY hold its full width and height
   * rather than a factor, and all of them are derived from the crop ratios.
   */
  float bgX, bgY;

  // scale
  float scaleX, scaleY;
  /**
   * Zoom multiplied into every twip-to-pixel conversion of the two rects.
   */
  float scale = 1f;

  // Rotation angle
  float rotation = 0f;

  // Document 기준 Scroll 정보
  int scrollX = 0;
  /**
   * Scroll offsets subtracted after scaling, which makes the rects view-relative.
   */
  int scrollY = 0;

  IShape shape;

  /**
   * CropRectInfo를 생성한다.
   * 
   * @param shape
   * @param scale
   */
  public CropInfo(IShape shape, float scale, int scrollX, int scrollY) {
    // Reads the shape's blip format and bounds at once, so shape must not be null and its bounds
    // must be a Positionable.
    this.shape = shape;

    this.ratioBounds = shape.getBlipFormat().getCropBounds();
    this.cropRectangle = ((Positionable) shape.getBounds()).getRectangle(shape);

    // caution : shape scale 비율을 전달 받는다.
    this.scale = scale;

    // shape의 rotation 정보 설정
    this.rotation = (float) shape.getRotation();

    this.scrollX = scrollX;
    this.scrollY = scrollY;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || this.getClass() != object.getClass()) {
      return false;
    }

    boolean retValue = false;
    CropInfo other = (CropInfo) object;

    // 엄격한 비교를 위해서 서로 연관성이 없는 두 rect의 자료 모두를 비교한다.
    if (!this.ratioBounds.equals(other.ratioBounds)) {
      retValue = false;
    } else if (!this.cropRectangle.equals(other.cropRectangle)) {
      retValue = false;
    } else if (!this.shapeBounds.equals(other.shapeBounds)) {
      retValue = false;
    } else if (!this.bgBounds.equals(other.bgBounds)) {
      retValue = false;
    } else {
      retValue = true;
    }
    return retValue;
  }

  @Override
  public final int hashCode() {

    // Sums the hashes of three of the four fields that equals compares, so equal objects still
    // hash alike.
    int hashCode = 0x00;

    hashCode += this.shapeBounds.hashCode();
    hashCode += this.bgBounds.hashCode();
    hashCode += this.ratioBounds.hashCode();
    return hashCode;
  }

  @Override
  public final String toString() {
    StringBuilder strB = new StringBuilder();
    strB.append(" corp bounds ratio = ( " + ratioBounds.left + ", " + ratioBounds.top + ", "
            + ratioBounds.right + ", " + ratioBounds.bottom + " )");
    strB.append("\n crop Rectangle = ( " + cropRectangle.x + ", " + cropRectangle.y + ", "
            + cropRectangle.width + ", " + cropRectangle.height + " )");
    strB.append("\n ==================================================\n ==================================================");
    strB.append("\n Shape bounds = (" + shapeBounds.left + ", " + shapeBounds.top + ", "
            + shapeBounds.right + ", " + shapeBounds.bottom + ")");
    strB.append("\n Bg bounds = (" + bgBounds.left + ", " + bgBounds.top + ", " + bgBounds.right + ", "
            + bgBounds.bottom + ")");
    strB.append("\n ==================================================");
    return strB.toString();
  }

}
