package com.tf.thinkdroid.common.spopup;

import android.view.View;

/**
 * This interface marks a type which has a {@link View} instance 
 * and provides it.
 */
public interface ViewProvider {

    /**
     * Gets the contained {@link View} instance.
     * 
     * @return a {@link View} instance
     */
    public View getView();

}
