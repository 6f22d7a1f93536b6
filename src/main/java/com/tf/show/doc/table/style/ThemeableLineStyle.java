/*
 * Table style line element that stores a line style reference under "lnRef" and explicit line
 * properties under "ln" in its TableElement attributes.
 */
package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ElementInfo;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.TableLineProperties;

public class ThemeableLineStyle extends TableElement {
    
    @ElementInfo("com.tf.show.doc.table.style.StyleMatrixReference")
    private static final String LineReference = "lnRef";
    @ElementInfo("com.tf.show.doc.table.style.LineProperties")
    private static final String Outline = "ln";
    
    public ThemeableLineStyle(String attrName) {
        super(attrName);
    }

    /**
     * Both getters cast the stored attribute and return null when it was never set, so callers
     * must check for null before use.
     */
    public StyleMatrixReference getLineReference() {
        Object value = getAttribute(LineReference);
        return value != null ? (StyleMatrixReference) value : null; 
    }

    public TableLineProperties getOutline() {
        Object value = getAttribute(Outline);
        return value != null ? (TableLineProperties) value : null; 
    }

    public void setLineReference(StyleMatrixReference lineReference) {
        setAttribute(LineReference, lineReference);
    }
    
    public void setOutline(TableLineProperties lineProperties) {
        setAttribute(Outline, lineProperties);
    }

}
