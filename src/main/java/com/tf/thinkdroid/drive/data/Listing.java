package com.tf.thinkdroid.drive.data;

/**
 * Listing.
 * 
 */
public final class Listing {
    
	/** file */
    public ResultPage files = new ResultPage();
    /** directory */
    public ResultPage folders = new ResultPage();
}
