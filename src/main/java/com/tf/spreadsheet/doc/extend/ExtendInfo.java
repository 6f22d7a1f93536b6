package com.tf.spreadsheet.doc.extend;

/**
 * Settings of a document's extended features: whether they are on.
 */
public class ExtendInfo {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
