package com.tf.write.model;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.PictureTable;

import java.util.Enumeration;

/**
 * {@link TFPicture}들을 저장하기 위한, 데이터 컨테이너 규격을 정의하는 특정 인터페이스.
 * 
 */
public interface PictureContainer extends PictureTable { 
    /**
     * 주어진 {@link TFPicture}객체를 저장한다.
     * 
     * @param picture {@link TFPicture}객체.
     * @param id {@link TFPicture}의 id.
     */
    void addPicture(TFPicture picture, int id);

    /**
     * 이 문서가 가지고 있는 모든 {@link TFPicture}객체들을 돌려준다.
     * 
     * @return {@link TFPicture}객체들의 Enumeration. 
     */
    Enumeration getPictures();

    /**
     * 이 문서가 가지고 있는 모든 {@link TFPicture}객체들을 제거한다.
     *
     */
    void clearPictures();
}
