/*
 * Holds a name, a string value and an int kind; name and kind stay public and writable, value is
 * read only through getValue.
 */
package com.tf.write.filter.docx.importer.model;

public final class NamedValue {

    /**
     * Kind codes 0, 1 and 2; the constructor stores any int unchecked.
     */
    public static int TYPE_NONE  = 0;
    public static int TYPE_TEXT  = 1;
    public static int TYPE_FIELD = 2;
    
    public String name;
    private String value;
    public int kind;
    
    public NamedValue(String name, String value, int kind) {
        this.name = name;
        this.value = value;
        this.kind = kind;
    }
    
    public final String getValue(){
        String rtn = value;
        return rtn;
    }
}
