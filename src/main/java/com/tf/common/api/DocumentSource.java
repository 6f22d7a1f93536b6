package com.tf.common.api;

import com.tf.common.framework.documentloader.DocumentImportSource;

import java.util.List;

/**
 * An identifiable source that also carries its loader, element, item list and resources.
 */
public interface DocumentSource extends Identifiable {

    DocumentImportSource getLoader();

    Element getElement();
    
    List getItems();

    Resource getResources2();
    /** The title of the window showing the document (an Activity's own getTitle). */
    CharSequence getTitle();

}
