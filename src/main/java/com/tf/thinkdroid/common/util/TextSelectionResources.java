/*
 * Caches text selection visuals from the current theme in static fields: handle bitmaps, a
 * highlight color, density-scaled handle sizes and a selection drawable. init must run before the
 * getters, because until then the bitmaps and drawable are null and the colors and sizes are zero.
 * init does its work only once per process, and later calls return at once even with another
 * context or theme. Every handle color, normal and alt, receives the theme's highlight color.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.amlite.R;

public final class TextSelectionResources {
    /** Default highlight color. */
    private static int highlightColor;
    private static int highlightColorAlt;
    private static int startHandleColor;
    private static int startHandleColorAlt;
    private static int endHandleColor;
    private static int endHandleColorAlt;
    private static int cursorHandleColor;
    private static int cursorHandleColorAlt;

    private static boolean initialized;
    
    private static Bitmap rightHandleBitmap = null;
	private static Bitmap leftHandleBitmap = null;
	private static Bitmap centerHandleBitmap = null;
	
	/* Handle width in pixels. */
	private static float handleWidth;
	
	/* Handle inset in pixels. */
	private static float handleInset;
    
	/**
	 * Types 1, 2 and 3 select the start, end and cursor colors, and any other value gets the
	 * highlight color. After init all four hold the same value; before init they are 0.
	 */
	public static int getHandleColor(final int handleType){
    	switch (handleType) {
		case 1:
			return startHandleColor;
		case 2:
			return endHandleColor;
		case 3:
			return cursorHandleColor;
		}
		return highlightColor;
	}
	
	/**
	 * Same type mapping for the alt set, which init also fills with the highlight color.
	 */
	public static int getHandleColorAlt(final int handleType){
    	switch (handleType) {
		case 1:
			return startHandleColorAlt;
		case 2:
			return endHandleColorAlt;
		case 3:
			return cursorHandleColorAlt;
		}
		return highlightColorAlt;
	}
	
	private static Drawable selectionDrawable;
	
	public static void drawSelection(Canvas canvas, int left, int top, int right, int bottom){
		// Does nothing until init has loaded the drawable.
		if(selectionDrawable != null){
			selectionDrawable.setBounds(left, top, right, bottom);
			selectionDrawable.draw(canvas);
		}
	}
    
    public static void init(final Context context) {
        if (TextSelectionResources.initialized) {
            return;
        }
        /* Read the system selection handle drawables and highlight color from the theme. */
        final int[] attrs = new int[] {
        		android.R.attr.textSelectHandle,
        		android.R.attr.textSelectHandleLeft,
        		android.R.attr.textSelectHandleRight,
                android.R.attr.textColorHighlight
        };
        // Indices 0 to 3 read below follow the order of attrs.
        final TypedArray arr = context.getTheme().obtainStyledAttributes(attrs);

        Object centerHandle  = arr.getDrawable(0);
        Object leftHandle  = arr.getDrawable(1);
        Object rightHandle  = arr.getDrawable(2);
        // The parsed color is used only when the theme defines no textColorHighlight.
        TextSelectionResources.highlightColor = arr.getColor(3, Color.parseColor("#6633b5e5"));
        TextSelectionResources.highlightColorAlt = TextSelectionResources.highlightColor;

        // The drawables and color are read before recycling, because the TypedArray must not be
        // used afterwards.
        arr.recycle();
        
		// Requires all three theme handle drawables to be BitmapDrawables.
		centerHandleBitmap = ((BitmapDrawable)centerHandle).getBitmap();
        leftHandleBitmap = ((BitmapDrawable)leftHandle).getBitmap();
		rightHandleBitmap = ((BitmapDrawable)rightHandle).getBitmap();

        TextSelectionResources.startHandleColorAlt = TextSelectionResources.highlightColorAlt;
        TextSelectionResources.endHandleColorAlt = TextSelectionResources.highlightColorAlt;
        TextSelectionResources.cursorHandleColorAlt = TextSelectionResources.highlightColorAlt;

        TextSelectionResources.startHandleColor = TextSelectionResources.highlightColor;
        TextSelectionResources.endHandleColor = TextSelectionResources.highlightColor;
        TextSelectionResources.cursorHandleColor = TextSelectionResources.highlightColor;

        final float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, e.g. density 2.0 gives a 21-pixel width and an 8-pixel inset.
        handleWidth = 10.5f * density;
        handleInset = 4.0f * density;
        
        if (selectionDrawable == null) {
			selectionDrawable = context.getResources().getDrawable(R.drawable.obj_selection);
		}
        
        // Set last, so an exception earlier in init leaves it false and the next call tries again.
        initialized = true;
    }

	public static float getHandleWidth() {
		return handleWidth;
	}
	
	public static float getHandleInset() {
		return handleInset;
	}

	public static Bitmap getCenterHandleBitmap() {
		return centerHandleBitmap;
	}

	public static Bitmap getLeftHandleBitmap() {
		return leftHandleBitmap;
	}

	public static Bitmap getRightHandleBitmap() {
		return rightHandleBitmap;
	}

	/**
	 * Needs init first, because the bitmap is null until then.
	 */
	public static int getCenterHandleWidth() {
		return centerHandleBitmap.getWidth();
	}

	public static int getCenterHandleHeight() {
		return centerHandleBitmap.getHeight();
	}
	
	public static int getLeftHandleWidth() {
		return leftHandleBitmap.getWidth();
	}
}
