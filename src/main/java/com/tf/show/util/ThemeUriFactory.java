package com.tf.show.util;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.show.doc.Slide;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A factory for creating an Uri.
 */
public final class ThemeUriFactory {
	
	/**
	 * Creates and returns an Uri according to the type of {@code slide}.
	 *
	 * @param slide a slide to create an Uri.
	 * @return an Uri.
	 */
    public static URI getThemeUri(Slide slide) {
    	String prefix = "themeOverride";
    	if (slide.isMaster()) {
    		prefix = "theme";
    	}
    	// The URI is relative, for example "theme12345" or "themeOverride-42". Slides with equal
    	// hash codes get the same URI.
    	return toUri((prefix + slide.hashCode()));
    
    }
    
    /**
     * Returns a newly created URI instance by using specified {@code pathname}.
     * 
     * @param pathname a pathname string.
     * @return an URI which is created by using specified {@code pathname}, or {@code null} if it is not valid.
     */
    public static URI toUri(String pathname) {
        
        URI uri = null;
        try {
            // Returns null and logs a warning when the string is not a valid URI.
            uri = new URI(pathname);
        } catch (URISyntaxException e) {
            TFLog.warning(Category.SHOW, e.getMessage(), e);
        }
        return uri;
    }
}
