package com.tf.thinkdroid.print;

import android.graphics.Canvas;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of canvases in print process and tells the current status of those canvases
 */
public final class CanvasRegistry {
	/**
	 * Records are matched by canvas identity. A canvas registered twice appears twice, and
	 * unregister removes only the first match.
	 */
	private static List records = new ArrayList();

	/**
	 * Registers a canvas to the registry
	 * 
	 * @param pageType
	 *            Page type
	 * @param canvas
	 *            The canvas
	 */
	public synchronized static void register(byte pageType, Canvas canvas) {
		records.add(new CanvasRecord(pageType, canvas));
	}

	/**
	 * Unregisters the canvas from the registry
	 * 
	 * @param canvas
	 *            The canvas to remove from the registry
	 */
	public synchronized static void unregister(Canvas canvas) {
		int size = records.size();
		for (int i = 0; i < size; i++) {
			CanvasRecord r = (CanvasRecord) records.get(i);
			if (r.canvas == canvas) {
				// The loop must stop here because size was read before removal, and another pass
				// could index past the shrunk list.
				records.remove(i);
				break;
			}
		}
	}

	/**
	 * Whether or not to directly draw to the given canvas
	 * 
	 * @param canvas
	 *            A canvas to test
	 * @return <code>false</code> below API level 19 if the canvas is registered with type 0, <code>true</code> otherwise
	 */
	public synchronized static boolean canDrawDirectly(Canvas canvas) {
		// Before KITKAT (API 19), only a type 0 canvas refuses direct drawing. On 19 or later this
		// always returns true.
		if (Build.VERSION_CODES.KITKAT > Build.VERSION.SDK_INT) {
			int size = records.size();
			for (int i = 0; i < size; i++) {
				CanvasRecord r = (CanvasRecord) records.get(i);
				if (r.canvas == canvas && r.type == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Whether or not the given canvas is a hardware canvas
	 * 
	 * @param canvas
	 *            A canvas to test
	 * @return for a canvas registered with type 0 or 2, <code>true</code> only with type 0 on API level 19 or later;
	 *         <code>true</code> for any other canvas
	 */
	public synchronized static boolean isHardwareRecording(Canvas canvas) {
		int size = records.size();
		for (int i = 0; i < size; i++) {
			CanvasRecord r = (CanvasRecord) records.get(i);
			// Type 2 always yields false, and type 0 yields true only on API 19 or later. Type 1
			// and unregistered canvases fall through to true.
			if (r.canvas == canvas && (r.type == 0 || r.type == 2)) {
				return (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && r.type == 0) ? true : false;
			}
		}
		return true;
	}

	/** Whether or not the given canvas is a PDF page (type 0), whose content is written as PDF */
	public synchronized static boolean isPrintable(Canvas canvas) {
		int size = records.size();
		for (int i = 0; i < size; i++) {
			CanvasRecord r = (CanvasRecord) records.get(i);
			if (r.canvas == canvas) {
				return r.type == 0;
			}
		}
		return false;
	}

	/** Whether or not drawing on the given canvas is rendered to pixels: any canvas but a PDF page */
	public static boolean isRenderable(Canvas canvas) {
		return !isPrintable(canvas);
	}

	/** Whether or not the given canvas is a page canvas of a print in progress */
	public synchronized static boolean isRegistered(Canvas canvas) {
		int size = records.size();
		for (int i = 0; i < size; i++) {
			if (((CanvasRecord) records.get(i)).canvas == canvas) {
				return true;
			}
		}
		return false;
	}

	/** Whether or not the given canvas is a picture canvas */
	public synchronized static boolean isPictureRecording(Canvas canvas) {
		int size = records.size();
		for (int i = 0; i < size; i++) {
			CanvasRecord r = (CanvasRecord) records.get(i);
			if (r.canvas == canvas && (r.type == 2)) {
				return true;
			}
		}
		return false;
	}
}
