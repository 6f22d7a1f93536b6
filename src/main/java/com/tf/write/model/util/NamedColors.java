package com.tf.write.model.util;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Maps a fixed set of lower-case, hyphenated color names to RGB colors.
 */
public final class NamedColors {
    
    /**
     * Table for named colors.
     */
    static private Hashtable namedColors = new Hashtable(16);  
    static private Hashtable colorTable = new Hashtable(16);
    /**
     * flag that indicates that the tables have been initialized.
     */
    static private boolean initialized = false;
    
    /**
     * Fetch a color given its name (e.g. white). Returns null for
     * null, "none" or an unknown name.
     *
     * @param key  the key for a particular color.
     */
	static public Color getColor( String key ) {
        Color c;
		
		// Hashtable.get throws NullPointerException on a null key, so null and "none" are answered
		// here before any lookup.
		if (key == null || key.equals("none"))
			return null;
		
        // The sixteen names are filled in on the first call that gets past the check above, and
        // later calls return those same Color objects.
        if (!initialized) {
            namedColors.put("black", new Color(0x000000));
            namedColors.put("blue", new Color(0x0000ff));
            namedColors.put("cyan", new Color(0x00ffff));
            namedColors.put("green", new Color(0x00ff00));
            namedColors.put("magenta", new Color(0xff00ff));
            namedColors.put("red", new Color(0xff0000));
            namedColors.put("yellow", new Color(0xffff00));
            namedColors.put("white", new Color(0xffffff));
            namedColors.put("dark-blue", new Color(0x000080));
            namedColors.put("dark-cyan", new Color(0x008080));
            namedColors.put("dark-green", new Color(0x008000));
            namedColors.put("dark-magenta", new Color(0x800080));
            namedColors.put("dark-red", new Color(0x800000));
            namedColors.put("dark-yellow", new Color(0x808000));
            namedColors.put("dark-gray", new Color(0x808080));
            namedColors.put("light-gray", new Color(0xc0c0c0));
            initialized = true;
        }
        
		// see if we've got a color name
        c = (Color) namedColors.get(key);
  
        return(c);
    }
    
    
} // NamedColors
