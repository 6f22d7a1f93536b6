package com.tf.thinkdroid.drawing.image;

import java.awt.Color;

/**
 * Cache key made of an index and a pair of colors.
 */
public final class ColorPairKey extends CacheKeyBase {
    
    private int index;
    
    private Color fromColor, toColor;
    
    /**
     * Either color may be null. Two keys whose null colors are in the same place compare equal.
     */
    public ColorPairKey(int index, Color from, Color to) {
        super();
        this.index = index;
        fromColor = from;
        toColor = to;
    }
    
    /**
     * Returns <code>true</code> if this <code>ColorPairKey</code> is equivalent
     * to the argument; <code>false</code> otherwise.
     * 
     * @param obj
     *            the <code>ColorPairKey</code> to compare with this
     *            <code>ColorPairKey</code>
     * @return <code>true</code> if the <code>ColorPairKey</code>s are equal;
     *         <code>false</code> otherwise
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ColorPairKey) && ((ColorPairKey)obj).index == index &&
                colorsEqual(fromColor, ((ColorPairKey)obj).fromColor) &&
                colorsEqual(toColor, ((ColorPairKey)obj).toColor);
    }
    
    /**
     * Computes a hashcode for this <code>ColorPairKey</code>.
     * 
     * @return a hashcode for this <code>ColorPairKey</code>
     */
    @Override
    public final int hashCode() {
        // The fields are assigned only in the constructor, so the cached value stays valid. A hash
        // that is really 0 is recomputed each time.
        if (cachedHash == 0) {
            // For example, index 1 with two null colors gives 23*37+1 = 852, then 852*37 = 31524,
            // then 31524*37 = 1166388.
            cachedHash = combineHash(combineHash(combineHash(23, index), fromColor), toColor);
        }
        return cachedHash;
    }
}
