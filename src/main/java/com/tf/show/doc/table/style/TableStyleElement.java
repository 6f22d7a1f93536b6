/*
 * Lists the parts of a table style, each tied to the XML element name it is read from, and finds a
 * part by that name.
 */
package com.tf.show.doc.table.style;

public enum TableStyleElement {
    
    Whole_Table("wholeTbl"),
    
    Band_1_Horizontal("band1H"),
    
    Band_2_Horizontal("band2H"),
    
    Band_1_Vertical("band1V"),
    
    Band_2_Vertical("band2V"),
    
    Last_Colume("lastCol"),
    
    First_Colume("firstCol"),
    
    First_Row("firstRow"),
    
    Last_Row("lastRow"),
    
    NorthEast_Cell("neCell"),
    
    NorthWest_Cell("nwCell"),
    
    SouthEast_Cell("seCell"),
    
    SouthWest_Cell("swCell");
    
    private String name;
    
    private TableStyleElement(String name) {
        this.name = name;
    }
    
    public final String getName() {
        return name;
    }
    
    /**
     * Scans every constant for an exact, case-sensitive match; the names are distinct, so at most
     * one matches, and an unknown or null name gives null.
     */
    public static TableStyleElement getTableStyleElement(String name) {
        TableStyleElement result = null;
        TableStyleElement[] values = TableStyleElement.values();
        
        for (TableStyleElement e : values) {
            if (e.getName().equals(name)) {
                result = e;
            }
        }
        
        return result;
    }
}
