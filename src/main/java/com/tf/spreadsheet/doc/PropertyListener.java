/*
 * Receives java.beans property change events, CVEvent included, through its single propertyChange
 * method.
 */
package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeEvent;

public interface PropertyListener {
    void propertyChange(PropertyChangeEvent arg0);
}
