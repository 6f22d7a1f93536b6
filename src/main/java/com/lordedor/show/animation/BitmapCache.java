/*
 * Process-wide store of AnimationBitmap entries keyed by node name, plus a list of ids, a current
 * index and a screen size, all held in static fields. Public methods synchronize on the class.
 * setBounds, setDrawable and createDrawable create an entry on first use. remove, clearAll and
 * out-of-memory recovery reset entries, which recycles their bitmaps. Bitmap allocation first
 * checks heap headroom and, on OutOfMemoryError, empties the whole cache.
 */
package com.lordedor.show.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.common.util.MountUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The cache for storing the drawing objects (AnimationBitmap: Drawable and Bounds)
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BitmapCache {
	/**
	 * Raw map from Long node name to AnimationBitmap. Keys must be Long, because a boxed Integer
	 * with the same value would not match.
	 */
	private static final HashMap bitmaps = new HashMap();
	
	/**
	 * Holds boxed Long ids; containsId boxes its argument the same way, so equality lookups match.
	 */
	private static Vector ids = new Vector();
	
	private static int currentIndex;
	
	private static Point screenSize;
	
    /**
     * Example: with a 64 MB max heap the margin is 6.4 MB. A 1000x800 request, 3.2 MB at the 4
     * bytes per pixel that callers pass, then succeeds only while used memory is below 54.4 MB.
     */
    private static boolean hasMemoryFor(final long size) {
        // Allocate only if at least max(4 MB, 10% of the max heap) stays free
    	return MountUtils.getUsedMemory() + size + (long) Math.max(THUMBNAIL_MARGIN_WIDTH, Runtime.getRuntime().maxMemory() * 0.10)
    			< Runtime.getRuntime().maxMemory();

    }
    
    private static final double THUMBNAIL_MARGIN_WIDTH = 4194304d;
    
	/****************************************************************************************************
	 * [Functional name] 	: createBitmapSafe
	 * [Purpose] 				: To create the bitmap image
	 * [Description]			:
	 * [Parameters] 			: width - the width of image
	 *							  height - the height of image
	 * 							  config - the configuration for image
	 * [Return values] 		: the bitmap
	 * [Reference document]
	 * [Precautions] 			:
	 * [Notes] 				: 
	 ****************************************************************************************************/	
	private static Bitmap createBitmapSafe(final int width, final int height, Bitmap.Config config) {
		Bitmap bitmap = null;
	
		// Sized at 4 bytes per pixel whatever the config.
		if (hasMemoryFor((long)width * height * 4)) {
			try {
				// The reassigned config also applies to the retry in the catch below.
				if (config == null) config = Bitmap.Config.ARGB_4444;
				
				bitmap = Bitmap.createBitmap(width, height, config);
	
			} catch (OutOfMemoryError ex) {
	
				// Empties the whole cache and retries once. A second OutOfMemoryError is outside
				// the try and reaches the caller. This runs under the class lock that
				// createDrawable holds.
				recycleAll();
	
				bitmap = Bitmap.createBitmap(width, height, config);
	
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
	
		return bitmap;
	}
	
	/**
	 * Returns the cached RectF itself, so edits by the caller change the cache.
	 */
	public static synchronized RectF getBounds(final Long nodeName) {
		final AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);
		
		return ab == null ? null : ab.bounds;
	}
	
	/**
	 * Copies the coordinates into the existing RectF rather than replacing it, so references
	 * obtained from getBounds see the update. bounds must not be null.
	 */
	public synchronized static void setBounds(final Long nodeName, final RectF bounds) {
		AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);

		if (ab == null) {
			ab = new AnimationBitmap();
			bitmaps.put(nodeName, ab);
		}
		if (ab.bounds == null) {
			ab.bounds = new RectF();
		}
		ab.bounds.left = bounds.left;
		ab.bounds.top = bounds.top;
		ab.bounds.right = bounds.right;
		ab.bounds.bottom = bounds.bottom;
	}

	/**
	 * Null when no entry exists or when its drawable is not a BitmapDrawable.
	 */
	public static synchronized Bitmap getBitmap2(final Long nodeName) {
		final AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);
		
		if (ab == null) return null;
		final Drawable d = ab.drawable;
		
		return d instanceof BitmapDrawable ? ((BitmapDrawable)d).getBitmap() : null;
	}
	
	/**
	 * The entry builds its matrix lazily from its bounds; null when there is no entry or no bounds
	 * yet.
	 */
	public static synchronized Matrix getMatrix(final Long nodeName) {
		final AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);
		return ab == null ? null : ab.getMatrix();
	}
	
	/**
	 * An entry is created only when allocation succeeds; on failure nothing is registered and null
	 * is returned. The new drawable replaces any earlier one without resetting it.
	 */
	public synchronized static BitmapDrawable createDrawable(final Long nodeName, int width, int height, final Bitmap.Config config) {

		Bitmap bm = createBitmapSafe(width, height, config);
		
		BitmapDrawable d = null;
		if (bm != null) {
			AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);
			
			if (ab == null) {
				ab = new AnimationBitmap();
				bitmaps.put(nodeName, ab);
			}
			d = new BitmapDrawable(Resources.getSystem(), bm);

			ab.drawable = d;
		}
		
		return d;
	}
	
	public synchronized static void setDrawable(final Long nodeName, final BitmapDrawable d) {
		AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);
		if (ab == null) {
			ab = new AnimationBitmap();
			bitmaps.put(nodeName, ab);
		}

		ab.drawable = d;
	}
	
	/**
	 * Clear the cache.
	 */
	public synchronized static void clearAll() {
		ids.clear();
		// -1 marks that no index is current.
		currentIndex = -1;
		recycleAll();
	}
	
	public synchronized static void addId(final long id) {
		ids.add(id);
	}

	public synchronized static boolean containsId(final long id) {
		return ids.contains(id);
	}
	
	public synchronized static void setScreenSize(final Point screenSize){
	    BitmapCache.screenSize = screenSize;
	}
	
	/**
	 * Reset all cached entries, empty the cache and request a garbage collection.
	 */
	private static void recycleAll() {
		// Not synchronized itself; every caller holds the class lock. Each reset recycles that
		// entry's bitmap before the map is cleared.
		if (!bitmaps.isEmpty()) {
            final Collection values = bitmaps.values();
			
			for(Iterator iter= values.iterator(); iter.hasNext();) {
				((AnimationBitmap) iter.next()).reset();
			}
			bitmaps.clear();
		}
		
		System.gc();
	}

	/**
	 * Runs only if an instance is created and then collected; it clears the shared static map.
	 */
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		
		if (bitmaps != null) {
			bitmaps.clear();
		}
	}

	public synchronized static AnimationBitmap getAnimationBitmap(final Long nodeName) {
		final AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);
	
		return ab;
	}
	/**
	 * Resets before removal, so the entry's bitmap is recycled.
	 */
	public static synchronized void remove(final Long nodeName) {
		final AnimationBitmap ab = (AnimationBitmap)bitmaps.get(nodeName);
		if (ab != null) {
			ab.reset();
			bitmaps.remove(nodeName);
		}
	}
	public static synchronized void setCurrentIndex(final int currentIndex2) {
		currentIndex = currentIndex2;
	}
	
	public static synchronized int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Unlike createBitmapSafe, an OutOfMemoryError empties the cache and returns null with no
	 * retry. Other failures are printed and also give null.
	 */
	public static synchronized Bitmap createBitmap(final int width, final int height, final Bitmap.Config config) {
		Bitmap b = null;
		
		if (hasMemoryFor((long)width * height * 4)) {
	        Bitmap bm;
	        try {
	        	Bitmap.Config c = config;
	        	if (config == null) c = Bitmap.Config.ARGB_4444;
	        	
	        	bm = Bitmap.createBitmap(width, height, c);
	            b = bm;
	            
	        } catch (OutOfMemoryError e) {
	        	recycleAll();
	       
	        } catch (Throwable e) {
	        	e.printStackTrace();
	        }
		}
        return b;
	}
}
