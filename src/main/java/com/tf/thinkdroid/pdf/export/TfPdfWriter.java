/*
 * Static JNI bindings to a native PDF writer, with a static initializer that loads its libraries
 * only on API 16–18. Below API 19, TfPdfDocument calls initialize, createPdfDocument,
 * setFileStoragePath and initFontManager when constructed, then setCanvas and pdfAppendPage for
 * each page, then saveAsPDF and finish.
 */
package com.tf.thinkdroid.pdf.export;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;

/**
 * This class is pdf wrapping class.
 * It wraps the native TfPdfWriter library.
 */
public class TfPdfWriter {
	public static final String TAG = "TfPdfWriter";

	/**
	 * Declares whether the PDF lib is loaded
	 */
	private static boolean isLoadedPdfLib = false;
	
	/**
	 * Returns whether the native PDF libraries were loaded.
	 */
	public static boolean isLoadedPdfLib() {
		return isLoadedPdfLib;
	}

	public static native int createPdfDocument(int pageCount,int width,int height);
	public static native boolean initialize();
	public static native boolean finish();

	public static native int setCanvas(Canvas canvas);
	public static native int pdfAppendPage();
	public static native int saveAsPDF(String filePath); 

	public static native void changeLayout(int paperWidth,int paperHeigh);

	/**
	 * TfPdfDocument treats 0 as the font manager being available; otherwise it only sets
	 * Typeface.DEFAULT for Hangul text.
	 */
	public static native int initFontManager();

	public static native int getFontIndex(String fontName);
	/**
	 * Returns the index that TfPdfDocument passes straight to setFontByIndex, which sets the font
	 * on the Paint.
	 */
	public static native int confirmVisibleChar(String aChar);
	public static native void setFontByIndex(int fontIndex,Paint paint);
	
	public static native void setFileStoragePath(String path);

	// Loads the native libraries only on API 16~18.
	static {
    	Log.w(TAG, "static init Start");
		try {
    		Log.w(TAG, "SDK  jellbybean version is : " + "16~18");
    		Log.w(TAG, "SDK_Version : " + Build.VERSION.SDK_INT);
    		
    		// Outside this range nothing is loaded and isLoadedPdfLib stays false, so any native
    		// call throws UnsatisfiedLinkError.
    		if (16 <= Build.VERSION.SDK_INT && 18 >= Build.VERSION.SDK_INT) {
    			Log.w(TAG, "try to load tfextenal");
    			System.loadLibrary("tfexternal");

    			Log.w(TAG, "try to load tffont");
    			System.loadLibrary("tffont"); 
    			
    			Log.w(TAG, "try to load tfPdfWriter_" + Build.VERSION.SDK_INT);
    			System.loadLibrary("tfPdfWriter_" + Build.VERSION.SDK_INT);
    			Log.w(TAG, "try to load tfPdfWriter_" + Build.VERSION.SDK_INT + " : load successed");
    			
    			isLoadedPdfLib = true;
    		}
        } catch(Throwable t) {
        	Log.w(TAG, "exception", t);
        	t.printStackTrace();
        	// Catching Throwable also covers UnsatisfiedLinkError, an Error, so a failed load
        	// leaves the flag false instead of failing class initialization.
        	isLoadedPdfLib = false;
        }
    	Log.w(TAG, "static init End");
    }
}
