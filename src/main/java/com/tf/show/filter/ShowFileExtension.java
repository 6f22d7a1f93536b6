package com.tf.show.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * Show file extensions
 */
public enum ShowFileExtension {
    
    /** PPTX file extension */
    PPTX("pptx", ShowFormat.PPTX),
    /** PPTX template file extension */
    POTX("potx", ShowFormat.PPTX),
    /** PPTX auto playing file extension */
    PPSX("ppsx", ShowFormat.PPTX),
    /** PPT file extension */
    PPT("ppt", ShowFormat.PPT),
    /** PPS auto playing file extension */
    PPS("pps", ShowFormat.PPT),
    /** POT template file extension */
    POT("pot", ShowFormat.PPT),
    /** PPT theme file extension */
    SBF("sbf", ShowFormat.PPT),
    /** PDF file extension */
    PDF("pdf", ShowFormat.PDF),
    /** SVG file extension */
    SVG("svg", ShowFormat.SVG),
    /** HTML file extension */
    HTM("htm", ShowFormat.HTML),
    /** HTML file extension */
    HTML("html", ShowFormat.HTML),
    /* ODP file extension */
    ODP("odp", ShowFormat.ODP),
    /** Unknown file extension */
    UNKNOWN(null, ShowFormat.NONE);
    
    /**
     * Sized for every constant but filled with the PPTX entry only; fromFileName scans values()
     * instead of reading this map.
     */
    private static final Map EXTENSION_MAP = new HashMap(ShowFileExtension.values().length);
    static {
        EXTENSION_MAP.put(PPTX.extension, PPTX);
    }
    
    private final String extension;
    private final ShowFormat format; 

    /**
     * Constructor
     * @param extension extension
     * @param format format type
     */
    private ShowFileExtension(String extension, ShowFormat format) {
        this.extension = extension;
        this.format = format;
    }
    
    /**
     * Return show file extension from file name
     * @param fileName
     * @return show file extension
     */
    public static final ShowFileExtension fromFileName(String fileName) {
        String extension = null;
        String extensionLowerCase = null;
        
        if(fileName != null) {
            int index = fileName.lastIndexOf(".");
            if (index < 0) {
                extension = "";
            } else {
                extension = fileName.substring(index+1);
            }
        }
        
        if(extension != null) {
            extensionLowerCase = extension.toLowerCase();
            ShowFileExtension result = UNKNOWN;
            if(extensionLowerCase != null) {
                for(ShowFileExtension ext: ShowFileExtension.values()) {
                    // UNKNOWN has a null extension, so the scan can never select it; it is only
                    // the default.
                    if(extensionLowerCase.equals(ext.extension)) {
                        result = ext;
                        break;
                    }
                }
            }
            return result;
        } else {
            return UNKNOWN;
        }
    }
    
    /**
     * Return file format extension
     * @return file extension
     */
    public final String getExtension() {
		// Null for UNKNOWN.
		return extension;
	}

    /**
     * Return format type by file extension
     * @return format type
     */
    public final ShowFormat getFormat() {
    	// Several extensions share one format, e.g. pot, pps and sbf all give ShowFormat.PPT.
    	return format;
    }
}
