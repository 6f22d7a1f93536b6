package com.tf.spreadsheet.doc;

public interface OutlineItem {
    Object getStyle();
    Object isHidden();
    int getSize();
    void setSize(short arg0);
    boolean getFlags();
    void setStoredSize(short arg0);
    Object getStoredSize();
    boolean isCollapsed();
}
