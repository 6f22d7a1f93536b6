package com.tf.write.model;

import com.tf.write.model.event.DocumentListener;

/**
 * 문서 이벤트에 따라 문서의 특정 정보들을 업데이트하는 {@link DocumentListener}.
 * 
 */
public interface DocumentUpdater extends DocumentListener {

  /**
   * 업데이트를 반영한다.
   */
    public abstract void flush();
}
