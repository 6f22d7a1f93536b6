/*
 * Gives the spreadsheet engine the number of bytes currently allocated on Android's native heap.
 */
package com.tf.thinkdroid.calc.util;

import android.os.Debug;

import com.tf.spreadsheet.doc.util.SystemMemoryAdapter;

public final class NativeHeapMonitor implements SystemMemoryAdapter {
	public final long getNativeHeapSize() {
		return Debug.getNativeHeapAllocatedSize();
	}
}
