package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeEvent;

/**
 * A property change of a workbook or sheet, fired through the document's EventDispatcher.
 */
public class CVEvent extends PropertyChangeEvent {
    private static final long serialVersionUID = 1L;

    public CVEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }
}
