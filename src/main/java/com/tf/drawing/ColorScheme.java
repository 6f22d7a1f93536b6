/*
 * Holds one MSOColor for each ColorSchemeKey, each starting as white, and lets callers read or
 * replace a color by key or by index. Index lookups go through ColorSchemeKey.fromIndex. copy and
 * clone build a new scheme and carry each key's color across. equals compares colors key by key
 * after converting them to AWT colors.
 */
package com.tf.drawing;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The color scheme of the theme.
 *
 */
public class ColorScheme implements Serializable, Cloneable {

    /**
     * Default serial version UID
     */
    private static final long serialVersionUID = -7712694541520318517L;
    
    /**
     * THe map of the color scheme.
     * 
     * @serial The color scheme
     */
    private final HashMap colorScheme = createDefaultMap();

    public ColorScheme() {
        createDefaultMap();
    }
    
    /**
     * Puts an entry for every ColorSchemeKey value, so a lookup by any key finds a color until
     * setColor replaces it.
     */
    private static HashMap createDefaultMap() {
        final HashMap result = new HashMap();
        final ColorSchemeKey [] schemeKeys = ColorSchemeKey.values();
        
        for (ColorSchemeKey schemeKey : schemeKeys) {
            result.put(schemeKey, MSOColor.WHITE);
        }
        
        return result;
    }
    
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public final ColorScheme copy () {
          // The new scheme starts all white, then each key takes this scheme's color; the same
          // MSOColor references are stored, not duplicates.
          ColorScheme copied = new ColorScheme();
          ColorSchemeKey [] schemeKeys = ColorSchemeKey.values();
          
          for (ColorSchemeKey key : schemeKeys) {          
              copied.setColor(key, (MSOColor) colorScheme.get(key));
          }
          
          return copied;
    }
    
    
    /**
     * The index is an ordinal, for example 3 gives tx2; an index out of range makes fromIndex log
     * a warning and return lt1, so lt1's color comes back instead of an exception.
     */
    public final MSOColor getColor(int id) {        
        return (MSOColor) colorScheme.get(ColorSchemeKey.fromIndex(id));
    }
    
    public final MSOColor getColor(ColorSchemeKey key) {        
        return (MSOColor) colorScheme.get(key);
    }
    
    public final void setColor(ColorSchemeKey key, MSOColor col) {
        colorScheme.remove(key);
        colorScheme.put (key, col);
    }
    
    public final void setAwtColor(ColorSchemeKey key, Color col) {
        setColor(key, new MSOColor(col));
    }
    
    public final Color getAwtColor (int id) {
      // Throws NullPointerException when the key's color was set to null.
      return ((MSOColor) colorScheme.get(ColorSchemeKey.fromIndex(id))).toColor(null);
    }
    
    public final Color getAwtColor (ColorSchemeKey key) {
      return ((MSOColor) colorScheme.get(key)).toColor(null);
    }
    
    
    
    @Override
    public Object clone () {
        return copy();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ColorScheme) {
            ColorScheme other = (ColorScheme) o;
            
            ColorSchemeKey [] schemeKeys = ColorSchemeKey.values();
            for (ColorSchemeKey key : schemeKeys) {
                // Colors count as equal when they convert to the same AWT Color, even if the
                // MSOColor objects differ.
                if (((MSOColor) this.colorScheme.get(key)).toColor(null).equals(other.getAwtColor(key)) == false) {
                    return false;
                }
            }
            return true;
        }
        else {
            return false;
        }
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        
        result = PRIME * result + ((colorScheme == null) ? 0 : colorScheme.hashCode());

        return result;
    }
}
