package com.tf.thinkdroid.show.animation;

import android.util.SparseBooleanArray;

public final class ShowFlags {

	private static SparseBooleanArray flags = new SparseBooleanArray();

	/** The flow view (all slides in one column) is shown. */
	public static boolean flowViewActive = false;
	/** The flow view is being switched on or off. */
	public static boolean flowViewChanging = false;
	/** The device offers the flow (remote control) input. */
	public static boolean flowSupported = false;
	private static Boolean nativeLoaded = null;
	
	public static void setFlag(int which,
            boolean on){
		flags.put(which, on);
	}
	
	/**
	 * A key that was never set reads as false, the same as one set to false.
	 */
	public static boolean getFlag(int which){
		Boolean result =flags.get(which);
		if(result!=null){
			return result.booleanValue();
		}
		return false;
	}
	
	/**
	 * True only for keys never set, which lets callers tell "unset" apart from "set to false".
	 */
	public static boolean hasNoFlag(int which){
		return flags.indexOfKey(which) < 0;
	}
	
	/**
	 * The load is attempted once; later calls return the cached result. Throwable is caught
	 * because a failed load raises an Error, not an Exception.
	 */
	public static boolean loadNativeLibrary() {
		if (nativeLoaded == null) {
			try {
				System.loadLibrary("AndroidExport");
				nativeLoaded = Boolean.TRUE;
			} catch (Throwable e) {
				e.printStackTrace();
				nativeLoaded = Boolean.FALSE;
			}
		}
		return nativeLoaded;
	}
}
