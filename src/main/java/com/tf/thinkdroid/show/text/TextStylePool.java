/*
 * Keeps one shared, lazily created pool of TextStyle objects. obtain pops the most recently
 * recycled style or builds a new one, and recycle resets a style before pushing it back. Access to
 * the pool list is synchronized on the shared instance. A shared rule style and marker paint for
 * selection handles are also built on first use.
 */
package com.tf.thinkdroid.show.text;

import android.graphics.Paint;

import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.util.TextSelectionResources;

import java.util.ArrayList;
import java.util.List;

// Pool for TextStyle reuse.
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextStylePool {
    public static final float density = DisplayConfig.scale / 160.0f;

    private static TextStyle styleCache1 = null;
    private static TextStyle styleCache2 = null;
    private static TextStyle ruleStyle = null;
    private static TextStyle underlineStyle = null;
    private static Paint measurePaint = null;
    private static Paint markerPaint = null;
    private static Paint fillPaint = null;
	
	

	private static TextStylePool instance = null;
    static int instanceCount = 0;
    private List pool = new ArrayList(2);

	//----------------------------------------------------------------------
	// TextStyle pool
	
	public static TextStyle obtain() {
		return getInstance().acquire();
	}

    /**
     * The style is reset before pooling, so obtain hands back default settings; a caller must not
     * keep using a style after recycling it.
     */
    public static void recycle(TextStyle style) {
        TextStylePool inst = getInstance();
        synchronized (inst) {
        		style.reset();
            inst.pool.add(style);
        }
    }

	public static void clearPool() {
		TextStylePool instance = getInstance();
		synchronized (instance) {
			instance.pool.clear();
		}
		// The shared instance is kept, so every caller goes on using the same, now empty, pool.
	}
	
	/**
	 * Built once and shared, so any change a caller makes to it is seen by every later caller.
	 */
	public static TextStyle getRuleStyle() {
		if (ruleStyle == null) {
			ruleStyle = new TextStyle();
			ruleStyle.setColor(TextSelectionResources.getHandleColor(3));
			StrokeStyle strokeStyle = new StrokeStyle();
			strokeStyle.width = 3.0f;
			ruleStyle.border = strokeStyle;
		}
		return ruleStyle;
	}
	
	public static Paint getMarkerPaint() {
		if (markerPaint == null) {
			markerPaint = new Paint();
			markerPaint.setStrokeWidth(3);
			markerPaint.setColor(TextSelectionResources.getHandleColorAlt(3));
			markerPaint.setAlpha(230);
		}
		
		return markerPaint;
	}

    private static TextStylePool getInstance() {
        if( instance == null ) {
            instance = new TextStylePool();
        }
        return instance;
    }

	/**
	 * Takes from the end of the list, so the last recycled style is reused first; an empty pool
	 * falls through to a new style outside the lock.
	 */
	private TextStyle acquire() {
		synchronized (this) {
			int idx = pool.size();
			if (idx > 0) {
				return (TextStyle) pool.remove(idx - 1);
			}
		}
		return new TextStyle();
	}

}
