/*
 * Canonicalises WordColor values through a shared weak cache so equal colors share one instance;
 * WordColor.AUTO is returned untouched.
 */
package com.tf.write.filter.xmlmodel;

import com.tf.write.model.struct.WordColor;

public final class StructInterner {

	public StructInterner() {
	}

	public static final WordColor intern(WordColor src) {
		if(src != WordColor.AUTO)
			src = (WordColor)cache.intern(src);
		return src;
	}

	private static WeakInterner cache = new WeakInterner();

}
