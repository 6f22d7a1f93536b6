/*
 * Draws a binary image straight onto a canvas by passing either a file identifier or the raw bytes
 * to TFDirectRenderer's native draw calls, together with the format given at construction. It has
 * no size of its own and reports its current bounds instead.
 */
package com.tf.thinkdroid.common.imageutil.direct;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

/**
 * TFDirectRenderer을 이용하여 RoBinary로 부터 발생하는 객체를 그린다.
 */
public class DirectBinaryDrawable extends Drawable {
  protected RoBinary binary;
  /**
   * Holds the format code given to the constructor, which is passed to the native draw calls.
   */
  protected int handle;
  
  /** CONSTRUCTOR */
  public DirectBinaryDrawable(RoBinary binary, int format) {
    this.binary = binary;
    handle = format;
  }

//=============================
// 그리는 영역 지정
//-----------------------------
  public void drawInto(Canvas canvas, int left, int top, int right, int bottom) {
    if (binary != null) {
      if (binary instanceof FileRoBinary) {
        // File-backed binaries pass the result of computeMd4 as the file name; other binaries pass
        // their full byte content and its length.
        String fileName = ((FileRoBinary)binary).computeMd4();
        TFDirectRenderer.drawWithFile(handle, fileName, canvas, left, top, right, bottom);
      } else {
        byte[] binaries = binary.getBytes();
        TFDirectRenderer.drawWithMemory(handle, binaries, binaries.length, canvas, left, top, right, bottom);
      }
    }
  }

//=============================
// override
//-----------------------------
  /**
   * {@inheritDoc} 화면에 직접 그린다.
   */
  @Override
  public void draw(Canvas canvas) {
    Rect bounds = copyBounds();
    drawInto(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  /**
   * {@inheritDoc} Bounds 높이를 전달.
   */
  @Override
  public int getIntrinsicHeight() {
    // Equal to the bounds height, so it is 0 until bounds are set.
    return getBounds().height();
  }

  /**
   * {@inheritDoc} Bounds 폭을 전달.
   */
  @Override
  public int getIntrinsicWidth() {
    return getBounds().width();
  }

  /**
   * {@inheritDoc} 알 수 없는 불투명도를 반환.
   */
  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }
  
  @Override
  public void setAlpha(int alpha) {

  }
  
  @Override
  public void setColorFilter(ColorFilter cf) {

  }
}
