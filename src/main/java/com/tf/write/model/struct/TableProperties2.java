/*
 * Holds a table width, starting at 180, plus a table look code and version; equality covers all
 * three, and toString prints them with labels.
 */
package com.tf.write.model.struct;

public final class TableProperties2  {

    public int tableWidth = 180;

    public String tableLookCode;
    private int tableLookVersion;

    public TableProperties2(int width, String tblLookVal, int tableLookVer){
        this.tableLookCode = tblLookVal;
        tableLookVersion = 2;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (getClass() == obj.getClass()) {
            TableProperties2 other = (TableProperties2) obj;
            if (tableWidth != other.tableWidth) {
                result = false;
            } else {
	            // A null look code equals only another null one. A mismatch returns false at once,
	            // without reaching the version check.
	            if (tableLookCode != null) {
	                if (!tableLookCode.equals(other.tableLookCode)) {
	                    return false;
	                }
	            } else if (other.tableLookCode != null) {
	                return false;
	            }
                if (tableLookVersion != other.tableLookVersion) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + tableWidth;
        result = prime * result + tableLookVersion;
        result = prime * result + tableLookCode.hashCode();
        return result;
    }

    @Override
    public final String toString(){
        return "wTab : "+tableWidth+" , tlc : "+tableLookCode+" , cTlc : "+tableLookVersion;
    }

}
