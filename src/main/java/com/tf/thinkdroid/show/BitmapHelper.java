/*
 * Allocates and resamples bitmaps only after the shared MemoryMonitor instance's releaseMemory()
 * returns true, and returns null when it returns false. Both factory methods hold ShowUnits.lock
 * while they allocate, so bitmap creation is serialized with any other code that locks that
 * object. decodeSampled downsamples by compressing the source to a JPEG byte array and decoding it
 * again with inSampleSize, reusing a scratch buffer kept per thread. isOverLimit compares the sum
 * of usedMemory() and MountUtils.getAvailableMemory() against highThreshold, which is 95% of the
 * enlarged heap budget.
 */
package com.tf.thinkdroid.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tf.show.util.MemoryMonitor;
import com.tf.thinkdroid.common.util.MountUtils;

import java.io.ByteArrayOutputStream;

public final class BitmapHelper extends MemoryMonitor {

	/** Heap budget with room for the ARGB slide bitmaps: a quarter above the VM's maximum heap. */
	private static final double MEMORY_ON_ARGB = maxMemory * 1.25;
	/**
	 * For a maxMemory of 64 MB, MEMORY_ON_ARGB is 80 MB and this threshold is 76 MB.
	 */
	protected static final double highThreshold = MEMORY_ON_ARGB * 0.95;
	/**
	 * With the same 64 MB maximum, this gives 72 MB.
	 */
	protected static final double lowThreshold = MEMORY_ON_ARGB * 0.9;
	
	/**
	 * Holds one 16 KB decode scratch array per thread; the ThreadLocal is raw, so the value is
	 * cast back to byte[] on read.
	 */
	private static ThreadLocal sampleBuffer = new ThreadLocal();
	private static double lastCheckTime = 0;
	
	private final Context context;
	private int cachedSize = -1;
	
	public BitmapHelper(Context context){
		this.context = context;
	}

	/**
	 * Callers must handle null, which is returned without allocating whenever releaseMemory()
	 * returns false.
	 */
	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		Bitmap bitmap = null;
		if (MemoryMonitor.instance.releaseMemory()) {
			synchronized (ShowUnits.lock) {
				bitmap = Bitmap.createBitmap(width, height, config);
			}
		}
		return bitmap;
	}

	public static Bitmap decodeSampled(Bitmap bitmap, int quality, int inSampleSize) {
		Bitmap sampledBitmap = null;
		if (MemoryMonitor.instance.releaseMemory()) {
			synchronized (ShowUnits.lock) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG has no alpha channel and is lossy below quality 100, so the sampled result
				// is an opaque approximation of the source.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				byte[] bytes = baos.toByteArray();

				final BitmapFactory.Options opts = new BitmapFactory.Options();
				// For example, 2 decodes a 1024x768 image to 512x384.
				opts.inSampleSize = inSampleSize;

				// Per-thread decode buffer, created lazily
				Object value = sampleBuffer.get();
				byte[] tempStorage = (byte[])value;
				if (value == null) {
					tempStorage = new byte[16 * 1024];
					sampleBuffer.set(tempStorage);
					tempStorage = (byte[])sampleBuffer.get();
				}
				tempStorage[0] = 0;
				opts.inTempStorage = tempStorage;

				sampledBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			}
		}
		return sampledBitmap;
	}

	protected final boolean isOverLimit() {
		// True once usedMemory() plus the available memory reported by MountUtils exceeds
		// highThreshold.
		return !(usedMemory() + MountUtils.getAvailableMemory() <= highThreshold);
	}

}
