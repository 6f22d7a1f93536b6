package com.tf.thinkdroid.drawing.view.crop;

import com.tf.common.awt.AwtToolkit;

/**
 * 문서의 전체 Display scale. twip 값을 화면 pixel 값으로 변환한다.
 */
public final class DisplayScale {
  private static float dpiScale = AwtToolkit.getValue();

  public static float twipsToPixels(int screenDpi, float srcOriginal, int dstDpi) {
    // 1440 twips make an inch, so 720 twips give dpiScale / 2 pixels.
    return (srcOriginal / 1440f) * dpiScale;
  }
}
