/*
 * Identifies a cached bitmap by picture index plus the shape's effect settings, so one picture
 * with different adjustments gets separate cache entries. equals matches both, treating two null
 * settings as equal. hashCode mixes the index with selected settings fields and keeps the result
 * in the inherited cachedHash.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.common.imageutil.ShapeFormat;

public final class CacheKey extends CacheKeyBase {
    
	private int pictureId;
    private ShapeFormat effectSettings;

    public CacheKey(int pictureId, ShapeFormat effectSettings) {
        this.pictureId = pictureId;
        this.effectSettings = effectSettings;
    }

    @Override
    public final boolean equals(Object object) {
        boolean isEqual = false;

        if (object instanceof CacheKey) {
            CacheKey temp = (CacheKey) object;

            if (temp.pictureId == pictureId) {
            	ShapeFormat attributes = temp.effectSettings;
                isEqual = effectSettings == null ? attributes == null : effectSettings.equals(attributes);
            }
        }

        return isEqual;
    }

    @Override
    public final int hashCode() {
        // A hash that works out to 0 looks the same as "not yet computed", so such a key
        // recomputes on every call. Keys with null settings hash on the index alone.
        if (cachedHash == 0) {
            int hash = 23;

            hash = hash * 37 + pictureId;
            if(effectSettings != null) {
            	ShapeFormat attributes = effectSettings;
	            hash = hash * 37 + attributes.brightness;
	            hash = hash * 37 + attributes.contrast;
	            hash = combineHash(hash, attributes.mirrored);
	            hash = combineHash(hash, attributes.outlined);
	            hash = combineHash(hash, attributes.hidden);
	            hash = combineHash(hash, attributes.shadowColor);
	            hash = combineHash(hash, attributes.highlightColor);
            }
            cachedHash = hash;
        }

        return cachedHash;
    }
}
