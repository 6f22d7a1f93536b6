package com.tf.drawing.openxml.drawingml.im.chart;

import com.tf.common.imageutil.TFPicture;

/**
 * 필터에서 생성된 차트 이미지를 해당 이미지를 필요로 하는 객체로 전달하기 위한 interface이다.
 */
public interface ChartPictureHolder {

    /**
     * Receives the image made for the chart this holder is waiting for.
     */
    public void setPicture(TFPicture p);

 
    public int getImageType();
    public int getImageIndex();
}
