package com.tf.write.filter.drawing;

/**
 * image Url을 만드는 클래스. Wordml 엔진에서 확장 스킴을 사용하여 binary image 데이터를 참조한다.
 *
 */
public final class ImageUrls {
  
  public static String imageUrl(int id) {
    return ("wordml://" + id);
  }

}
