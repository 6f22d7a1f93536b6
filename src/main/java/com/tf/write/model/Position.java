package com.tf.write.model;

/**
 * 절대 위치를 명기하는 방법이다.
 * 
 */
public interface Position {
  
    /**
     * 위치 정보를 돌려준다.
     * 
     * @return 이 객체의 모델에서의 절대 위치.
     */
    public int getOffset();
}
