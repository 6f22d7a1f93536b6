package com.tf.drawing;

import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.RoBinary;

/**
 * Picture Table
 */
public interface PictureTable {

  int getCount();

  /**
   * get index of the picture.
   */
  int indexOfPicture(TFPicture tfpicture);

  /**
   * get picture.
   */
  TFPicture getPicture(int i);

  void writePicture(int i, int j, RoBinary romanip, int k);

}
