/*
 * Wraps a MotionEvent and calls its multi-touch methods by reflection. The static block looks them
 * up once, trying getPointerCount, getX(int) and getY(int) first and then getFingers, getX2 and
 * getY2. Parceling and describeContents pass straight to the wrapped event, and toString adds the
 * finger count.
 */
package com.tf.thinkdroid.common.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class DualMotionEvent implements Parcelable {

	/**
	 * True for the first method set, false for the second, and null when neither was found.
	 */
	private static final Boolean dualTouchSupported;
	
	private static final Method getPointerCountMethod;

	private static final Method getX2Method;

	private static final Method getY2Method;

	static {
		Method getPointerCount = null;
		Method getX2 = null, getY2 = null;
		Boolean dualToTouchSupported ; 
		try {
			getPointerCount = MotionEvent.class.getDeclaredMethod("getPointerCount");
			getX2 = MotionEvent.class.getDeclaredMethod("getX", int.class);
			getY2 = MotionEvent.class.getDeclaredMethod("getY", int.class);
			dualToTouchSupported = true;
			
		} catch (Exception e) {
			// Runs only when the first lookup fails; if this one fails too, all the methods stay
			// null.
			try {
				getPointerCount = MotionEvent.class.getDeclaredMethod("getFingers");
				getX2 = MotionEvent.class.getDeclaredMethod("getX2");
				getY2 = MotionEvent.class.getDeclaredMethod("getY2");
				dualToTouchSupported = false;
			} catch (Exception e2) {
				getPointerCount = null;
				getX2 = null;
				getY2 = null;
				dualToTouchSupported = null;
			}
		}
		dualTouchSupported = dualToTouchSupported;
		getPointerCountMethod = getPointerCount;
		getX2Method = getX2;
		getY2Method = getY2;
	}

	private MotionEvent event;

	/**
	 * Returns 1 when no count method was found or the call throws.
	 */
	private int getFingerCount() {
		int count = 1;
		if (getPointerCountMethod != null) {
			try {
				count = (Integer) getPointerCountMethod.invoke(event);
			} catch (Exception e) {
			}
		}
		return count;
	}

	@Override
	public int describeContents() {
		return this.event.describeContents();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		this.event.writeToParcel(dest, flags);
	}

	@Override
	public String toString() {
		return "DualMotionEvent{" + Integer.toHexString(System.identityHashCode(this))
				+ " fingers=" + getFingerCount()
				+ " src=" + this.event 
				+ "}";
	}


}
