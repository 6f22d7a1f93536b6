package com.tf.write.model.list;

import java.util.EventListener;

/**
 * 글머리가 바껴있는 객체
 *  
 */
public interface ListChangeListener extends EventListener {
    /**
     * 글머리가 변경이 되는 경우 
     */
    public void onListChanged();

}
