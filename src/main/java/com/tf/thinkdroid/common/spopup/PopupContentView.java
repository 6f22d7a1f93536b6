package com.tf.thinkdroid.common.spopup;

import android.view.View;

/**
 * Views are addressed by view id throughout, including removeViewAt. hasContent and isEmpty are
 * declared separately, so implementations keep them consistent.
 */
public interface PopupContentView {

    /**
     * Gets the container {@link View}.
     */
    public View getView();

    /**
     * Gets the {@link View} specified by the id of View.
     * @param viewId (int)
     * @return The view having the specified id.
     */
    public View getViewById(int viewId);

    /**
     * Removes views.
     */
    public void clear();

    /**
     * Removes view 
     * @param viewId (int)
     */
    public void removeViewAt(int viewId);

    /**
     * Checks if this PopupContentView has anything put in it.
     */
    public boolean hasContent();

    /**
     * Checks if this PopupContentView has a view for the given id.
     * @param viewId (int)
     */
    public boolean hasViewAt(int viewId);

    /**
     * Checks if this PopupContentView is empty.
     */
    public boolean isEmpty();

    /**
     * Shows the content view for the given id.
     */
    public void show(int viewId);

}
