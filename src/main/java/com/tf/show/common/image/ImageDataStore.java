package com.tf.show.common.image;

import com.tf.drawing.PictureTable;

import java.util.Iterator;

public interface ImageDataStore extends PictureTable {
    
    /**
     * 할당된 자원을 제거한다.
    */
    public void clear();
    
    /**
     * 지정된 인덱스에 해당되는 그림 헤더를 제거한다
     * 
     * @param idx 그림의 인덱스.
     * @return 제거 성공시 true 아닐경우 false
     */
    public boolean removePicture(int idx);

    /**
     * Iterates over the Integer indices of the stored pictures.
     */
    public Iterator keyIterator();
}
