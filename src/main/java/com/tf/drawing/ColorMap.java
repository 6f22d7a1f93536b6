package com.tf.drawing;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Maps color scheme keys to other color scheme keys.
 */
public class ColorMap implements Serializable, Cloneable {
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 4944492246766380582L;

    /**
     * A map for converting original color to the new color. 
     * 
     * @serial color map
     */
    private Hashtable clrMap = null;

    
    /**
     * The copy gets its own table but shares the key objects with this map, because
     * Hashtable.clone is shallow.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public final ColorMap copy() {
        ColorMap copied = new ColorMap();
        if (clrMap != null) {
            copied.clrMap = (Hashtable) clrMap.clone();
        }
        return copied;
    }
    
    /**
     * A key with no mapping, or any key when no map has been created yet, maps to itself.
     */
    public final ColorSchemeKey getMappedKey(ColorSchemeKey key) {
        ColorSchemeKey value = (clrMap != null) ? (ColorSchemeKey) clrMap.get(key) : null;
        
        return (value != null) ? value : key;
    }
    
    
    /**
     * The table is created on the first mapping. Hashtable rejects null, so a null key or value
     * throws.
     */
    public final void putMapping(ColorSchemeKey oldKey, ColorSchemeKey newKey) {
        if (clrMap == null) {
            clrMap = new Hashtable();
        }
        
        clrMap.put(oldKey, newKey);
    }
    
    /**
     * method for clone 
     */
    @Override
    public Object clone() {
        return copy();        
    }
    
    /**
     * method for equals
     * @param o the object
     * @return equals, when the object is same the color map property
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ColorMap) {
            ColorMap other = (ColorMap) o;
                        
            // A map that was never created and an empty map compare unequal.
            return (this.clrMap == null) ? other.clrMap == null : this.clrMap.equals(other.clrMap);
        }
        else {
            return false;
        }        
    }
    
    /**
     * method for hashCode
     * @return hashcode
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        
        result = PRIME * result + ((clrMap == null) ? 0 : clrMap.hashCode());

        return result;
    }
}
