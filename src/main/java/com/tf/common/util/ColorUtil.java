package com.tf.common.util;

/** 색을 다루는 함수들이 정이된 java class 입니다. */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ColorUtil {

  /**
   * 빛의 양에 따라 색의 어두운 정도를 리턴합니다.
   *
   * <pre>
   * 1 - ((0.59 * green) + (0.30 * red) + (0.11 * blue)) / 255
   * </pre>
   *
   * @param rgb
   * @return darkness ( 0 ~ 1 )
   */
  public static double darkness(int rgb) {
    return 1D - (0.59D * ((rgb >> 8) & 0xff) + 0.30D * ((rgb >> 16) & 0xff) + 0.11D * (rgb & 0xff)) / 255D;
  }
}
