/*
 * Turns a shape's reflection format, together with a distance and two orientation flags, into an
 * immutable key of rescaled numbers instead of holding the format object. The public constructor
 * runs the private one to convert the format, then stores the three extra values. equals compares
 * every field, floating-point ones by bit pattern. hashCode mixes the same fields in a fixed order
 * and caches the result in cachedHash.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.ReflectionFormat;

/**
 * A cache key for "reflection" format per shape basis. 
 */
public final class ReflectionKey extends CacheKeyBase {

	private int tileX, tileY;

	private int tileScaleX;

	private double tileScaleY;

	private int tileSkewX, tileSkewY;

	private int tileAlignX, tileAlignY;

	private int tileFlipX, tileFlipY;

	private int shapeId;

	int position;

	float angle;

	public float alpha;

	float scaleX, scaleY;

	float skewX, skewY;

	float reflectionRotation;

	float blurRadius;

	float offsetX, offsetY;

	float stretchX;

	float stretchY;

	private double distance;

	private boolean rotateWithShape;

	private boolean flipX;

	/**
	 * This constructor is reached only through the public constructor below, which sets distance,
	 * rotateWithShape and flipX right after it.
	 */
	private ReflectionKey(int shapeId, ReflectionFormat rf) {
		this.shapeId = shapeId;
		String name = rf.getName();
		// Nine names map to 0 through 8 in the order listed: "tl" gives 0, "ctr" gives 4 and "b"
		// gives 7. Every other name, including null, falls through to 8, because a string
		// literal's equals is false for null.
		this.position = "tl".equals(name) ? 0
                : "t".equals(name) ? 1
                    : "tr".equals(name) ? 2
                        : "l".equals(name) ? 3
                            : "ctr".equals(name) ? 4
                                : "r".equals(name) ? 5
                                    : "bl".equals(name) ? 6
                                        : "b".equals(name) ? 7 : 8;
		// Raw integers are divided down to floats. For example, a width of 5400000 gives an angle
		// of 90.0, and 60000 gives 1.0.
		this.angle = rf.getWidth() / 60000.0f;
		this.alpha = rf.getDelay();
		this.scaleX = rf.getHeight() / 100000.0f;
		// Unlike the neighbouring fields, this one has 20000 added before dividing. A left margin
		// of 80000 gives 1.0, and a margin of 0 gives 0.2.
		this.scaleY = (rf.getLeftMargin() + 20000) / 100000.0f;
		this.skewX = rf.getGutter() / 100000.0f;
		this.skewY = rf.getSpacing() / 100000.0f;
		this.reflectionRotation = rf.getTopMargin() / 60000.0f;
		this.blurRadius = rf.getDuration();
		this.offsetX = rf.getIndent() / 100000.0f;
		this.offsetY = rf.getRightMargin() / 60000.0f;
		this.stretchX = rf.getTabStop() / 100000.0f;
		this.stretchY = rf.getBottomMargin() / 60000.0f;
	}

	public ReflectionKey(int shapeId, ReflectionFormat rf, double distance, boolean rotateWithShape, boolean flipX) {
		this(shapeId, rf);
		this.distance = distance;
		this.rotateWithShape = rotateWithShape;
		this.flipX = flipX;
	}

	/**
	 * Returns <code>true</code> if this <code>ReflectionKey</code> is
	 * equivalent to the argument; <code>false</code> otherwise.
	 * 
	 * @param obj the <code>ReflectionKey</code> to compare with this
	 *            <code>ReflectionKey</code>
	 * @return <code>true</code> if the <code>ReflectionKey</code>s are equal;
	 *         <code>false</code> otherwise
	 */
	@Override
	public final boolean equals(Object obj) {
        if (!(obj instanceof ReflectionKey))
            return false;
        ReflectionKey kf = (ReflectionKey) obj;
		// The key matches only when no field differs. position holds 0 to 8, so comparing its
		// float casts gives the same answer as comparing the ints.
		return !(kf.shapeId != shapeId || Float.floatToIntBits(kf.angle) != Float.floatToIntBits(angle)
				|| Float.floatToIntBits(kf.alpha) != Float.floatToIntBits(alpha)
				|| Float.floatToIntBits(kf.scaleY) != Float.floatToIntBits(scaleY)
				|| Float.floatToIntBits(kf.blurRadius) != Float.floatToIntBits(blurRadius)
				|| Float.floatToIntBits(kf.skewX) != Float.floatToIntBits(skewX)
				|| Float.floatToIntBits((float) kf.position) != Float.floatToIntBits((float) position)
				|| Float.floatToIntBits(kf.scaleX) != Float.floatToIntBits(scaleX)
				|| Float.floatToIntBits(kf.reflectionRotation) != Float.floatToIntBits(reflectionRotation)
				|| Float.floatToIntBits(kf.offsetX) != Float.floatToIntBits(offsetX)
				|| Float.floatToIntBits(kf.offsetY) != Float.floatToIntBits(offsetY)
				|| Float.floatToIntBits(kf.skewY) != Float.floatToIntBits(skewY)
				|| Float.floatToIntBits(kf.stretchX) != Float.floatToIntBits(stretchX)
				|| Float.floatToIntBits(kf.stretchY) != Float.floatToIntBits(stretchY)
				|| Double.doubleToLongBits(kf.distance) != Double.doubleToLongBits(distance)
				|| rotateWithShape != kf.rotateWithShape
				|| flipX != kf.flipX
				|| !((tileX == kf.tileX && tileY == kf.tileY && tileScaleX == kf.tileScaleX
						&& Double.doubleToLongBits(tileScaleY) == Double.doubleToLongBits(kf.tileScaleY)
						&& tileSkewX == kf.tileSkewX && tileSkewY == kf.tileSkewY && tileAlignX == kf.tileAlignX
						&& tileAlignY == kf.tileAlignY && tileFlipX == kf.tileFlipX && tileFlipY == kf.tileFlipY)));
	}

	/**
	 * Computes a hashcode for this <code>ReflectionKey</code>.
	 * 
	 * @return a hashcode for this <code>ReflectionKey</code>
	 */
	@Override
	public final int hashCode() {
		// The hash is computed once and cached. A hash that comes out as 0 is computed again on
		// later calls, with the same result.
		if (cachedHash == 0) {
			int result = 23;
			result = combineHash(result, shapeId);
			result = combineHash(result, position);

			// Float fields go through Float.floatToIntBits, matching the bit-pattern comparison in
			// equals, so keys that equals accepts always hash alike.
			result = combineHash(result, angle);
			result = combineHash(result, alpha);
			result = combineHash(result, scaleX);
			result = combineHash(result, scaleY);
			result = combineHash(result, skewX);
			result = combineHash(result, skewY);

			result = combineHash(result, reflectionRotation);

			result = combineHash(result, blurRadius);
			result = combineHash(result, offsetX);
			result = combineHash(result, offsetY);
			result = combineHash(result, stretchX);
			result = combineHash(result, stretchY);

			// bitmap
			
			result = combineHash(result, tileX);
			result = combineHash(result, tileY);
			result = combineHash(result, tileScaleX);
			result = combineHash(result, tileScaleY);
			result = combineHash(result, tileSkewX);
			result = combineHash(result, tileSkewY);
			result = combineHash(result, tileAlignX);
			result = combineHash(result, tileAlignY);
			result = combineHash(result, tileFlipX);
			result = combineHash(result, tileFlipY);

			// distance is a double, so it is mixed in as its 64-bit pattern folded to an int by
			// XOR of the two halves.
			result = combineHash(result, distance);
			result = combineHash(result, rotateWithShape);
			result = combineHash(result, flipX);

			cachedHash = result;
		}
		return cachedHash;
	}
	
}
