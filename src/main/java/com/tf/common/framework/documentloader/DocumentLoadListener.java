package com.tf.common.framework.documentloader;

import com.tf.common.api.Element;

/**
 * A listener for document loading.<br>
 * 
 */
public interface DocumentLoadListener {
    
    /**
     * An event indiates document initialize starts. this event fires before document is initialized.<br>
     * 
     * @param doc the document.
     */
    public void beforeLoad(Element doc);

    /**
     * the load result handler. this event call after loaded document.<br>
     * 
     * @param doc
     *            the document that is loaded.
     */
    public void afterLoad(Element doc, ImportResult result);

    /**
     * the load result handler. this event call when r binary making works are done.<br>
     * 
     * @param doc
     *            the document that is loaded.
     */
    public void afterBinaryLoad(Element doc);    
}
