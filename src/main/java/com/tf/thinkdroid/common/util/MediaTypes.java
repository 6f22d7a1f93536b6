/*
 * Holds two static lookups. The first maps file extensions to MIME type strings and is filled once
 * in the static initializer. The second is a pair of parallel arrays that turn a paper size name
 * into a javax.print MediaSizeName. getMediaSizeName scans the names ignoring case and returns the
 * MediaSizeName at the same index, so both arrays must keep the same length and order. isEnabled
 * reports the paper size conversion as off for every context.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;

import java.util.HashMap;

import javax.print.attribute.standard.MediaSizeName;

public final class MediaTypes 
{

    /**
     * Map to hold mime type mappings. 
     */
    private static HashMap mimeTypes = new HashMap();
    
    private static boolean loaded = false;
    
    static {
    	// Keys are lower-case extensions without a dot, and HashMap lookups are case-sensitive, so
    	// a key such as "DOC" would not match.
    	mimeTypes.put("doc", "application/msword");
    	mimeTypes.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    	mimeTypes.put("xls", "application/vnd.ms-excel");
    	mimeTypes.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    	mimeTypes.put("ppt", "application/vnd.ms-powerpoint");
    	mimeTypes.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    	mimeTypes.put("pdf", "application/pdf");

    	mimeTypes.put("jpeg", "image/jpeg");
    	// The two JPEG spellings map to different strings: "jpg" gives image/jpg and "jpeg" gives
    	// image/jpeg.
    	mimeTypes.put("jpg", "image/jpg");
    	mimeTypes.put("png", "image/png");
    	mimeTypes.put("tiff", "image/tiff");
    	mimeTypes.put("gif", "image/gif");
    	
    	mimeTypes.put("vcard", "text/x-vcard");
    	mimeTypes.put("eml", "message/rfc822");
        mimeTypes.put("txt", "text/plain");
        
    	mimeTypes.put("ics", "text/calendar");
    }
    
    /**
     * Checks whether paper size conversion to media sizes is enabled. Currently 
     * always returns false. 
     * @param context
     * @return
     */
    public static boolean isEnabled(Context context){
    	
    	// The context is ignored and a constant is returned, so callers always take the disabled
    	// path.
    	return false;
    }
    
    /**
     * Gets the corresponding media size name for the specified paper size name.
     * @param sizeName
     * @return
     */
    public static MediaSizeName getMediaSizeName(String sizeName){
    	// Linear scan over all 56 names, where index i picks paperSizes[i]; e.g. "a4" matches "A4"
    	// at index 4 and yields ISO_A4.
    	for (int i=0 ; i < paperSizeNames.length ; i++){
    		if (paperSizeNames[i].equalsIgnoreCase(sizeName)){
    			return paperSizes[i];
    		}
    	}
    	// Reached for unknown names and for null, since equalsIgnoreCase(null) is false.
    	return null;
    }
    
    /**
     * Each entry pairs by position with paperSizes, e.g. "Env C3" at index 36 pairs with ISO_C3
     * and the last entry, "Env DL", pairs with ISO_DESIGNATED_LONG. Case is ignored when matching,
     * but spaces and hyphens must match exactly.
     */
    private static final String[] paperSizeNames = new String[]{"A0",
                    "A1",
                    "A2",
                    "A3",
                    "A4",
                    "A5",
                    "A6",
                    "A7",
                    "A8",
                    "A9",
                    "A10",
                    "B0",
                    "B1",
                    "B2",
                    "B3",
                    "B4",
                    "B5",
                    "B6",
                    "B7",
                    "B8",
                    "B9",
                    "B10",
                    "B0 JIS",
                    "B1 JIS",
                    "B2 JIS",
                    "B3 JIS",
                    "B4 JIS",
                    "B5 JIS",
                    "B6 JIS",
                    "B7 JIS",
                    "B8 JIS",
                    "B9 JIS",
                    "B10 JIS",
                    "C0",
                    "C1",
                    "C2",
                    "Env C3",
                    "Env C4",
                    "Env C5",
                    "Env C6",
                    "Letter",
                    "Legal",
                    "Executive",
                    "Ledger",
                    "Tabloid",
                    "Invoice",
                    "Folio",
                    "Quarto",
                    "Japanese-postcard",
                    "Japanese-double-postcard",
                    "A",
                    "B",
                    "C",
                    "D",
                    "E",
                    "Env DL"};
			    	
	/**
	 * Any insertion or removal in paperSizeNames needs the matching change at the same index here.
	 * Otherwise lookups return the wrong size, or throw ArrayIndexOutOfBoundsException if this
	 * array is shorter.
	 */
	private static final MediaSizeName[] paperSizes = new MediaSizeName[]{MediaSizeName.ISO_A0,
                    MediaSizeName.ISO_A1,
                    MediaSizeName.ISO_A2,
                    MediaSizeName.ISO_A3,
                    MediaSizeName.ISO_A4,
                    MediaSizeName.ISO_A5,
                    MediaSizeName.ISO_A6,
                    MediaSizeName.ISO_A7,
                    MediaSizeName.ISO_A8,
                    MediaSizeName.ISO_A9,
                    MediaSizeName.ISO_A10,
                    MediaSizeName.ISO_B0,
                    MediaSizeName.ISO_B1,
                    MediaSizeName.ISO_B2,
                    MediaSizeName.ISO_B3,
                    MediaSizeName.ISO_B4,
                    MediaSizeName.ISO_B5,
                    MediaSizeName.ISO_B6,
                    MediaSizeName.ISO_B7,
                    MediaSizeName.ISO_B8,
                    MediaSizeName.ISO_B9,
                    MediaSizeName.ISO_B10,
                    MediaSizeName.JIS_B0,
                    MediaSizeName.JIS_B1,
                    MediaSizeName.JIS_B2,
                    MediaSizeName.JIS_B3,
                    MediaSizeName.JIS_B4,
                    MediaSizeName.JIS_B5,
                    MediaSizeName.JIS_B6,
                    MediaSizeName.JIS_B7,
                    MediaSizeName.JIS_B8,
                    MediaSizeName.JIS_B9,
                    MediaSizeName.JIS_B10,
                    MediaSizeName.ISO_C0,
                    MediaSizeName.ISO_C1,
                    MediaSizeName.ISO_C2,
                    MediaSizeName.ISO_C3,
                    MediaSizeName.ISO_C4,
                    MediaSizeName.ISO_C5,
                    MediaSizeName.ISO_C6,
                    MediaSizeName.NA_LETTER,
                    MediaSizeName.NA_LEGAL,
                    MediaSizeName.EXECUTIVE,
                    MediaSizeName.LEDGER,
                    MediaSizeName.TABLOID,
                    MediaSizeName.INVOICE,
                    MediaSizeName.FOLIO,
                    MediaSizeName.QUARTO,
                    MediaSizeName.JAPANESE_POSTCARD,
                    MediaSizeName.JAPANESE_DOUBLE_POSTCARD,
                    MediaSizeName.A,
                    MediaSizeName.B,
                    MediaSizeName.C,
                    MediaSizeName.D,
                    MediaSizeName.E,
                    MediaSizeName.ISO_DESIGNATED_LONG
    };

}
