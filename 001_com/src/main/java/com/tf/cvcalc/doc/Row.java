package com.tf.cvcalc.doc;

public class Row {
    public boolean isHidden() { return false; }
    public Row(short arg0, short arg1, boolean arg2) { }
    public void setHidden(boolean arg0) { }
    public int getOutlineLevel() { return 0; }
    public void setCollapsed(boolean arg0) { }
    public Object getFormatIndex() { return null; }
    public boolean hasCells(int arg0, int arg1) { return false; }
}
