/*
 * Identifies a cached slide background bitmap by a slide or layout id plus a master flag; two keys
 * are equal only when both parts match, and the hash negates the id when the flag is false.
 */
package com.tf.thinkdroid.show.graphics;

final class CacheKey {
	
	private long slideId;
	private boolean master;

	public CacheKey(long slideId, boolean master) {
		super();
		this.slideId = slideId;
		this.master = master;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof CacheKey) {
			CacheKey another = (CacheKey) obj;
			return (this.slideId == another.slideId && this.master == another.master);
		}
		
		return false;
	}

	@Override
	public final int hashCode() {
		return (int) (this.slideId * (this.master ? 1 : -1));
	}
}
