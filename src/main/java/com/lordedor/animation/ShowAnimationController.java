/*
 * Wraps a native animation manager: the constructor creates it and keeps its handle, attach hands
 * actors to it, and release or finalization destroys it.
 */
package com.lordedor.animation;

import com.lordedor.animation.jni.JNIAnimationManager;

public final class ShowAnimationController {

	public JNIAnimationManager nativeController = null;
	public long handle;
	
	public ShowAnimationController() {
		nativeController = new JNIAnimationManager();
		handle=nativeController.CreateShowAnimationManager();
	}
	
	/**
	 * A second call skips the destroy, since nativeController is already null.
	 */
	public final void release() {
		if(nativeController!=null) {
			nativeController.DestroyShowAnimationManager(handle);
		}
		nativeController = null;
		handle = 0;
	}
	
	/**
	 * Call only before release, because release nulls nativeController.
	 */
	public final void attach(long pActor, int order) {
		nativeController.Attach(handle, pActor, order);
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		release();
	}	
}
